/*
 * Draws every instance of the dhikr widget: a list whose rows come from DhikrRemoteViewsService,
 * an add label and a premium overlay. onUpdate, and onReceive on a subscription change or a
 * dhikr-list change, store the Context and call updateWidget. updateWidget rebuilds each widget's
 * RemoteViews and binds the list adapter. For premium users it also makes list rows, the app-name
 * area and the add label open the main activity. After each build it marks the list data stale so
 * the service reloads the rows.
 */
package com.lanronex.qibla.widgets.providers;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import com.lanronex.qibla.widgets.R;
import com.lanronex.qibla.widgets.helper.WidgetHelper;
import com.lanronex.qibla.widgets.services.DhikrRemoteViewsService;

public class DhikrWidgetProvider extends AppWidgetProvider {

    /**
     * Set by onUpdate and onReceive before updateWidget runs; updateWidget and
     * setListItemClickAction return early if it is null.
     */
    Context mContext;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        mContext = context;
        Log.d("Widgets", "Status :  1");
        updateWidget();

    }


    /**
     * The premium logic matches the other widgets. Only the premium path attaches click actions to
     * the rows, the app name and the add label.
     */
    private void updateWidget() {
        if (mContext == null) {
            Log.d("Widget", "Dhikr Update is null");
            return;
        }
        Log.d("Widget", "Dhikr Update");

        AppWidgetManager widgetManager = AppWidgetManager.getInstance(mContext); // Instance of widget manager
        ComponentName thisWidget = new ComponentName(mContext,
                DhikrWidgetProvider.class);

        int[] allWidgetIds = widgetManager.getAppWidgetIds(thisWidget); // Get the IDs of all the instances of this widget
        WidgetHelper helper = WidgetHelper.getInstance(mContext);
        for (int widgetId : allWidgetIds) {
            RemoteViews widgetView = new RemoteViews(mContext.getPackageName(),
                    R.layout.widget_dhikr);
            widgetView.setTextViewText(R.id.buyBttnText, mContext.getString(R.string.x_x_free_trial, "", ""));
            // toUpperCase uses the default locale, so the add label is uppercased by the device's
            // casing rules.
            widgetView.setTextViewText(R.id.w_dhikr_tv_addNewDhikr, "+ " + mContext.getString(R.string.add_title).toUpperCase());

            Intent svcIntent = new Intent(mContext, DhikrRemoteViewsService.class);
            // The adapter intent names the service; the rows come from that service's factory, not
            // from this method.
            widgetView.setRemoteAdapter(R.id.w_dhikr_listView, svcIntent);


            helper.removePremiumScreen(widgetView);

            // If the premium alert should be shown first, add it and remove it again for premium users; otherwise show it only to non-premium users
            if (helper.shouldPremiumAlertBeShowedFirst()) {
                helper.addPremiumScreen(widgetView);
                helper.addPremiumScreenTouchAction(widgetView);
                if (helper.isPremium()) {
                    helper.removePremiumScreen(widgetView);
                    // Installs one PendingIntent template for the whole list; each row's fill-in
                    // intent is merged into it when tapped.
                    setListItemClickAction(widgetView, widgetId);
                    helper.setOpenActivityOnClick(R.id.w_dhikr_appName_wrapper, widgetView);
                    // When no main-activity intent is available, the add label gets no click
                    // action.
                    if (WidgetHelper.getInstance(mContext).getOpenMainActivityIntent() != null) {

                        Intent i = WidgetHelper.getInstance(mContext).getOpenMainActivityIntent();
                        i.putExtra("REDIRECT_SCREEN", "active");
                        i.putExtra("DhikrWidget", true);
                        // This action differs from OPEN_ACTIVITY_ACTION in setListItemClickAction,
                        // so this PendingIntent stays distinct from the row template instead of
                        // matching it.
                        i.setAction("com.lanronex.qibla.widgets.ADD_NEW_DHIKR");
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        PendingIntent pIntent;
                        // From Android 12 a mutability flag is required: FLAG_MUTABLE is used
                        // there and FLAG_UPDATE_CURRENT on older versions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            pIntent = PendingIntent.getActivity(mContext, 0, i, PendingIntent.FLAG_MUTABLE);
                        } else {
                            pIntent = PendingIntent.getActivity(mContext, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        widgetView.setOnClickPendingIntent(R.id.w_dhikr_tv_addNewDhikr, pIntent);
                    }
                }
            } else {
                if (!helper.isPremium()) {
                    helper.addPremiumScreen(widgetView);
                    helper.addPremiumScreenTouchAction(widgetView);
                } else {
                    setListItemClickAction(widgetView, widgetId);
                    helper.setOpenActivityOnClick(R.id.w_dhikr_appName_wrapper, widgetView);
                    if (WidgetHelper.getInstance(mContext).getOpenMainActivityIntent() != null) {

                        Intent i = WidgetHelper.getInstance(mContext).getOpenMainActivityIntent();
                        i.putExtra("REDIRECT_SCREEN", "active");
                        i.putExtra("DhikrWidget", true);
                        i.setAction("com.lanronex.qibla.widgets.ADD_NEW_DHIKR");
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        PendingIntent pIntent;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            pIntent = PendingIntent.getActivity(mContext, 0, i, PendingIntent.FLAG_MUTABLE);
                        } else {
                            pIntent = PendingIntent.getActivity(mContext, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                        }
                        widgetView.setOnClickPendingIntent(R.id.w_dhikr_tv_addNewDhikr, pIntent);
                    }
                }
            }

            // Marks the list data of every instance stale so the list reloads its rows. Because it
            // sits inside the loop, it runs once per widget.
            widgetManager.notifyAppWidgetViewDataChanged(allWidgetIds, R.id.w_dhikr_listView);
            widgetManager.updateAppWidget(widgetId, widgetView);

        }

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // mContext is set before super.onReceive, so it is already assigned when super dispatches
        // to onUpdate.
        mContext = context;
        super.onReceive(context, intent);
        if (intent.getAction() == null) return;

        if (intent.getAction().equals("com.lanronex.qibla.widgets.SUBSCRIPTION_STATUS_CHANGED")) {
            updateWidget();
        }


        if (intent.getAction().equals("com.lanronex.qibla.widgets.DHIKR_LIST_CHANGED")) {
            updateWidget();

        }


    }

    /**
     * Builds the click template for one widget's list. The request code is the widget ID, so
     * widgets 12 and 15 get separate PendingIntents. FLAG_UPDATE_CURRENT then cannot overwrite one
     * widget's EXTRA_APPWIDGET_ID with the other's.
     */
    private void setListItemClickAction(RemoteViews widgetView, int appWidgetId) {
        if (mContext == null) return;
        // With no main-activity intent, no template is set and list rows do nothing when tapped.
        if (WidgetHelper.getInstance(mContext).getOpenMainActivityIntent() == null) return;
        Intent i = WidgetHelper.getInstance(mContext).getOpenMainActivityIntent();
        i.setAction("com.lanronex.qibla.widgets.OPEN_ACTIVITY_ACTION");
        i.putExtra("REDIRECT_SCREEN", "active");
        i.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent clickIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12 and later a template must be mutable so that each row's fill-in intent
            // can be merged into it.
            clickIntent = PendingIntent.getActivity(mContext, appWidgetId, i, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            clickIntent = PendingIntent.getActivity(mContext, appWidgetId, i, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        widgetView.setPendingIntentTemplate(R.id.w_dhikr_listView, clickIntent);
    }

}
