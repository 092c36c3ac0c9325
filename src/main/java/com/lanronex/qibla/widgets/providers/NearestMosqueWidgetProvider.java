/*
 * Shows the cached nearest mosque on every instance of the mosque widget: its name, distance and
 * address. Premium users also get a directions button that opens a maps URL. onUpdate draws from
 * the cache at once, then calls YakinCamilerFragment.showNearbyMosque. onReceive redraws on a
 * subscription change or a location change. Each redraw reads the mosque from
 * WidgetHelper.getLocationFromCache and hides or shows the premium overlay by the same rules in
 * both branches.
 */
package com.lanronex.qibla.widgets.providers;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import com.lanronex.qibla.fragment.MosqueScreen.YakinCamilerFragment;
import com.lanronex.qibla.widgets.R;
import com.lanronex.qibla.widgets.data.model.NearestMosque;
import com.lanronex.qibla.widgets.helper.WidgetHelper;

import java.util.Locale;

public class NearestMosqueWidgetProvider extends AppWidgetProvider {

    /**
     * Set by onUpdate and onReceive; updateWidget returns early while it is null.
     * addArrowIconTouchAction is only reached from updateWidget after that check.
     */
    Context mContext;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        mContext = context;

        // Drawing first shows the cached mosque right away, before any new lookup.
        updateWidget();
        // The saved place's nearest mosque, fetched without the mosque screen; its cache write redraws the widget.
        YakinCamilerFragment.showNearbyMosque(context);

    }

    private void updateWidget() {
        if (mContext == null) {
            Log.d("Widget", "Nearest Update is null");
            return;
        }
        Log.d("Widget", "Nearest Update");
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(mContext); // Instance of widget manager
        ComponentName thisWidget = new ComponentName(mContext,
                NearestMosqueWidgetProvider.class);

        int[] allWidgetIds = widgetManager.getAppWidgetIds(thisWidget); // Get the IDs of all the instances of this widget
        WidgetHelper widgetHelper = WidgetHelper.getInstance(mContext);


        for (int widgetId : allWidgetIds) {
            RemoteViews widgetView = new RemoteViews(mContext.getPackageName(),
                    R.layout.widget_nearestmosque);
            widgetView.setTextViewText(R.id.buyBttnText, mContext.getString(R.string.x_x_free_trial, "", ""));

            // The cache is read inside the loop, so every instance shows the same stored mosque.
            NearestMosque mosque = WidgetHelper.getInstance(mContext).getLocationFromCache();
            widgetView.setTextViewText(R.id.w_nearestmosque_name, mosque.getMosqueName());
            widgetView.setTextViewText(R.id.w_nearestmosque_distance, mosque.getDistance());

            // An empty address is replaced by a fixed label so the address field is never blank.
            if (mosque.getAddress().equals("")) {
                widgetView.setTextViewText(R.id.w_nearestmosque_address, "ZenviZa");
            } else {
                widgetView.setTextViewText(R.id.w_nearestmosque_address, mosque.getAddress());
            }

            widgetHelper.removePremiumScreen(widgetView);


            // If the premium alert should be shown first, add it and remove it again for premium users; otherwise show it only to non-premium users
            if (widgetHelper.shouldPremiumAlertBeShowedFirst()) {
                widgetHelper.addPremiumScreen(widgetView);
                widgetHelper.addPremiumScreenTouchAction(widgetView);
                if (widgetHelper.isPremium()) {
                    widgetHelper.removePremiumScreen(widgetView);
                    // The directions button gets its action only on the premium path; on the
                    // non-premium path it is left without one.
                    addArrowIconTouchAction(widgetView, mosque.getLatitude(), mosque.getLongitude());
                }
            } else {
                if (!widgetHelper.isPremium()) {
                    widgetHelper.addPremiumScreen(widgetView);
                    widgetHelper.addPremiumScreenTouchAction(widgetView);
                } else {
                    addArrowIconTouchAction(widgetView, mosque.getLatitude(), mosque.getLongitude());
                }
            }

            widgetManager.updateAppWidget(widgetId, widgetView);

        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        mContext = context;
        if (intent.getAction() == null) return;

        // Either action redraws from the cache without starting a new lookup.
        if (intent.getAction().equals("com.lanronex.qibla.widgets.SUBSCRIPTION_STATUS_CHANGED") || intent.getAction().equals("com.lanronex.qibla.widgets.LOCATION_CHANGED")) {
            updateWidget();
        }


    }

    /**
     * Builds a directions URL from the coordinates, for example lat 10.5 and lng 20.25 give
     * "daddr=10.5,20.25". It attaches an ACTION_VIEW intent for that URL to the directions button.
     */
    private void addArrowIconTouchAction(RemoteViews widgetView, double lat, double lng) {
        final String geoUri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%s,%s", lat, lng);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));

        // Android 12+ requires an explicit mutability flag
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0;
        // All instances use request code 0, but intents with different data URIs are not equal.
        // Different coordinates therefore get separate PendingIntents rather than reusing an old
        // one.
        PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, mapIntent, flags);
        widgetView.setOnClickPendingIntent(R.id.w_nearestmosque_directionBtn, pIntent);


    }


}
