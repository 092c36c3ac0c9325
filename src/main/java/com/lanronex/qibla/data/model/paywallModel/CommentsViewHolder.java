/*
 * Looks up the star and comment TextViews of one row once, so binding the row to another Comment
 * only swaps text; the comment passes through Translation before display while the stars value is
 * set as given.
 */
package com.lanronex.qibla.data.model.paywallModel;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanronex.qibla.R;
import com.lanronex.qibla.service.inapppurchase.Translation;

class CommentsViewHolder extends RecyclerView.ViewHolder {
    TextView  starsText,commentText;
        public CommentsViewHolder(View itemView){
            super(itemView);

            starsText  =(TextView) itemView.findViewById(R.id.star_text);
            commentText = itemView.findViewById(R.id.comment_item_text);
        }
        void setData(Comment comment){
            commentText.setText(Translation.getInstance().translate(comment.getComment()));
            starsText.setText(comment.getStars());
        }
}
