/*
 * Binds a list of Card models to a card layout that has an optional title icon, a title, an
 * optional cover image and a text body. The Card fields are read directly. A drawable id of 0
 * means no image, and the matching view is hidden.
 */
package com.lanronex.qibla.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanronex.qibla.R;
import com.lanronex.qibla.data.model.Card;

import java.util.List;

/**
 * Read-only over the given list; items are fetched by position on each bind.
 */
public class CardUIAdapter extends RecyclerView.Adapter<CardUIAdapter.ViewHolder> {
    private List<Card> _mCardUI;
    private Context _mContext;

    public CardUIAdapter(List<Card> list, Context context) {
        this._mCardUI = list;
        this._mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_card_view, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Zero means no title icon, so the view is removed from layout instead of showing an empty
        // image.
        if (_mCardUI.get(position).mTitleIcon == 0) {
            viewHolder.titleIcon.setVisibility(View.GONE);
        } else {
            // Visibility is set back explicitly, because a recycled holder may still be GONE from
            // a card that had no icon.
            viewHolder.titleIcon.setVisibility(View.VISIBLE);
            viewHolder.titleIcon.setImageResource(_mCardUI.get(position).mTitleIcon);
        }

        viewHolder.cardTitle.setText(_mCardUI.get(position).mTitle);

        // Same rule as the title icon: 0 hides the cover image and any other id shows it, with
        // visibility restored for recycled rows.
        if (_mCardUI.get(position).mCoverImage == 0) {
            viewHolder.coverImage.setVisibility(View.GONE);
        } else {
            viewHolder.coverImage.setVisibility(View.VISIBLE);
            viewHolder.coverImage.setImageResource(_mCardUI.get(position).mCoverImage);
        }

        viewHolder.content.setText(_mCardUI.get(position).mContent);



    }

    @Override
    public int getItemCount() {
        return _mCardUI.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView cardTitle, content;
        ImageView titleIcon, rightIcon, coverImage;

        public ViewHolder(View v) {
            super(v);
            titleIcon     = (ImageView) v.findViewById(R.id.titleIcon);
            cardTitle     = (TextView) v.findViewById(R.id.cardTitle);
            rightIcon     = (ImageView) v.findViewById(R.id.rightIcon);
            coverImage    = (ImageView) v.findViewById(R.id.coverImage);
            content       = (TextView) v.findViewById(R.id.content);
        }
    }
}
