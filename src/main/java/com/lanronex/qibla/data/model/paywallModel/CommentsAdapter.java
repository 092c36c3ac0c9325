/*
 * Feeds a RecyclerView with Comment rows: each row is inflated from comments_list_item without
 * attaching it to the parent, and CommentsViewHolder.setData fills it with the Comment at that
 * position.
 */
package com.lanronex.qibla.data.model.paywallModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanronex.qibla.R;

import java.util.ArrayList;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsViewHolder> {
    ArrayList<Comment> comments;
    LayoutInflater layoutInflater;

    public CommentsAdapter(Context context, ArrayList<Comment> comments){
        // The caller's list is kept by reference, not copied, so row count and contents follow
        // that list; it must be non-null or getItemCount throws.
        this.comments = comments;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public CommentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.comments_list_item,parent,false);
        return new CommentsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CommentsViewHolder holder, int position){
       Comment comment=comments.get(position);
      holder.setData(comment);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }



}
