/*
 * Feeds a RecyclerView with Yaseen entries, inflating one list_yaseen_card row per item and
 * filling it with the entry's Arabic text and, when the current language code does not contain
 * "ar", its translation. The adapter keeps one highlighted position. setCurrentItem stores it, and
 * onBindViewHolder paints that row with the cardBorderColor color while every other row gets the
 * general_whitecard_line drawable. Because the position is read only during binding, a change
 * shows once the affected rows are bound again.
 */
package com.lanronex.qibla.data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanronex.qibla.R;
import com.lanronex.qibla.data.model.Yaseen;
import com.lanronex.qibla.helper.LanguageHelper;

import java.util.ArrayList;

public class YaseenAdapter extends RecyclerView.Adapter<YaseenAdapter.YaseenViewHolder> {


    public ArrayList<Yaseen> itemList = new ArrayList<>();
    private Context mContext;
    /**
     * Highlighted position, starting at 0, so the first row is highlighted until setCurrentItem is
     * called.
     */
    private int item = 0;

    public YaseenAdapter(ArrayList<Yaseen> itemList) {
        this.itemList = itemList;
    }

    @Override
    public YaseenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_yaseen_card, parent, false);
        return new YaseenViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(YaseenViewHolder holder, final int position) {
        Yaseen yaseen = itemList.get(position);
        // The context is taken from the bound row's own view on each bind and then used for the
        // language lookup and for resources.
        mContext = holder.arabicContent.getContext();

        holder.arabicContent.setText(yaseen.getArabicText());

        if(!LanguageHelper.getInstance(mContext).getCurrentLanguage().contains("ar")){
            holder.translationContent.setText(yaseen.getTranslationText());
        }
        if(item == position){
            holder.cardView.setBackgroundColor(mContext.getResources().getColor(R.color.cardBorderColor));
        }else {
            holder.cardView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.general_whitecard_line));
        }
    }

    /**
     * Only stores the position and sends no notify call, so the caller must trigger a rebind. For
     * example, moving from 2 to 5 needs rows 2 and 5 drawn again.
     */
    public void setCurrentItem(int position){
        item = position;
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }


    public static class YaseenViewHolder extends RecyclerView.ViewHolder {
        TextView arabicContent;
        TextView translationContent;
        RelativeLayout cardView;

        public YaseenViewHolder(View itemView) {
            super(itemView);
            arabicContent = itemView.findViewById(R.id.yaseenArabicTitle);
            translationContent = itemView.findViewById(R.id.yaseenTranslationContent);
            cardView = itemView.findViewById(R.id.yaseenListView);
        }
    }
}
