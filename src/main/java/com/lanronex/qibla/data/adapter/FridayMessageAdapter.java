/*
 * Lists Friday messages as cards that show only the message text. A card tap shares the card's
 * content layout through Utils.shareView. The activity for sharing comes from withActivity, which
 * returns the adapter so it can be chained after the constructor.
 */
package com.lanronex.qibla.data.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanronex.qibla.R;
import com.lanronex.qibla.data.model.FridayMessage;
import com.lanronex.qibla.databinding.ListFridayMessageCardBinding;
import com.lanronex.qibla.utils.Utils;

import java.util.List;

public class FridayMessageAdapter extends RecyclerView.Adapter<FridayMessageAdapter.ViewHolder> {
    /**
     * Final reference to the caller's list; its entries are read by position, and its size is the
     * item count.
     */
    private final List<FridayMessage> _mFridayMessage;
    private Context _mContext;
    /**
     * Null until withActivity is called; the click handler reads it at tap time.
     */
    private Activity _mActivity;
    ListFridayMessageCardBinding binder;

    public FridayMessageAdapter(List<FridayMessage> fridayMessage) {
        this._mFridayMessage = fridayMessage;
    }

    /**
     * Returns this, so it can be chained as new FridayMessageAdapter(list).withActivity(activity).
     */
    public FridayMessageAdapter withActivity(Activity activity) {
        _mActivity = activity;
        return this;
    }

    @Override
    public FridayMessageAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_friday_message_card, viewGroup, false);
        // Rebound for each new row, so the field holds the binding of the most recently inflated
        // row.
        binder = ListFridayMessageCardBinding.bind(v);
        return new FridayMessageAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FridayMessageAdapter.ViewHolder holder, final int position) {
        this._mContext = holder.fridayCardContainer.getContext();

        // set the text
        holder.fridayTitle.setVisibility(View.GONE);
        holder.fridayMessage.setText(_mFridayMessage.get(position).message);

        //Linear Container
        holder.fridayCardContainer.setOnClickListener(v -> Utils.shareView(_mActivity, holder.content));
    }


    @Override
    public int getItemCount() {
        return _mFridayMessage.size();
    }

    /**
     * Looks up the card's views once per inflated row; the share image, share title and share
     * containers are found but not set by this adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView fridayTitle, fridayMessage, fridayShareTitle;
        ImageView fridayShareImage;
        LinearLayout fridayShareContainer, fridayContainer, fridayCardContainer, content;

        ViewHolder(View v) {
            super(v);
            fridayTitle = v.findViewById(R.id.fridayTitle);
            fridayMessage = v.findViewById(R.id.fridayMessage);

            fridayShareImage = v.findViewById(R.id.fridayShareImage);
            fridayShareTitle = v.findViewById(R.id.fridayShareTitle);
            fridayShareContainer = v.findViewById(R.id.fridayShareContainer);
            fridayContainer = v.findViewById(R.id.fridayContainer);
            fridayCardContainer = v.findViewById(R.id.fridayCardContainer);
            content = v.findViewById(R.id.content);
        }
    }

}
