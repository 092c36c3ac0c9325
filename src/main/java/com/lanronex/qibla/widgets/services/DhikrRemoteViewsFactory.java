/*
 * Supplies the rows of a dhikr collection widget; each row shows one dhikr's title, set count and
 * current/total progress, and carries a click fill-in intent with the dhikr's id. The list passed
 * in by the creating service is used until the host calls onDataSetChanged, which seeds defaults
 * and reloads every dhikr from the database. getCount, getViewAt and getItemId all index that same
 * list, so positions stay consistent only between reloads.
 */
package com.lanronex.qibla.widgets.services;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.lanronex.qibla.widgets.R;
import com.lanronex.qibla.widgets.data.db.DBHelper;
import com.lanronex.qibla.widgets.data.model.Dhikr;
import com.lanronex.qibla.widgets.helper.DhikrHelper;

import java.util.List;

class DhikrRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    public String TAG = DhikrRemoteViewsFactory.class.getSimpleName();
    private Context mContext;
    private List<Dhikr> mDhikrList;

    DhikrRemoteViewsFactory(Context context, List<Dhikr> dhikrList) {
        mContext = context;
        mDhikrList = dhikrList;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        return mDhikrList.size();
    }

    @Override
    public void onDataSetChanged() {
        // Without a context neither the database helper nor the defaults can be reached, so the
        // current list is kept unchanged.
        if (mContext == null) {
            return;
        }
        DBHelper dbHelper = DBHelper.getInstance(mContext);
        // DhikrHelper.setDefaultDhikr runs before the read, so anything it stores is part of the
        // reloaded list.
        DhikrHelper.setDefaultDhikr(mContext);
        mDhikrList = dbHelper.getAllDhikr();
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public RemoteViews getViewAt(final int position) {
        RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.widget_dhikr_item);
        Dhikr dhikr = mDhikrList.get(position);

        views.setTextViewText(R.id.w_dhikr_tv_dhikrName, dhikr.dhikrTitle);
        views.setTextViewText(R.id.w_dhikr_tv_dhikrTourCount, mContext.getString(R.string.list_set_count, String.valueOf(dhikr.dhikrSetCount)));
        views.setTextViewText(R.id.w_dhikr_tv_dhikrProgress, dhikr.dhikrCurrentCount + "/" + dhikr.dhikrCount);

        final Intent fillInIntent = new Intent();
        // On click, Android merges these extras into the pending intent template set on the list
        // view; the DhikrPosition extra carries the dhikr's id, not the row position.
        fillInIntent.putExtra("DhikrWidget", true);
        fillInIntent.putExtra("REDIRECT_SCREEN", "active");
        fillInIntent.putExtra("DhikrPosition", dhikr.dhikrId);
        fillInIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        views.setOnClickFillInIntent(R.id.w_dhikr_item_wrapper, fillInIntent);

        return views;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the dhikr itself, matching hasStableIds, so the host can keep row views
        // across reloads that reorder the list.
        return mDhikrList.get(position).getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
