/*
 * Renders the next-prayer home-screen widget. On each refresh it builds a RemoteViews from the
 * widget_prayer_time layout for every placed instance. It fills in the next prayer's localized
 * name, a per-prayer image, and either a countdown or a clock time, then layers the premium screen
 * or an open-app tap target over it. Refreshes come from system widget updates, from two app
 * broadcasts handled in onReceive, and, below Nougat, from onProcess ticks delivered through
 * ListenerHelper while NextPrayerWidgetService runs. onEnabled starts that service and registers
 * this instance as the tick listener, and onDisabled undoes both.
 */
package com.lanronex.qibla.widgets.providers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.RemoteViews;

import com.lanronex.qibla.widgets.R;
import com.lanronex.qibla.widgets.helper.ListenerHelper;
import com.lanronex.qibla.widgets.helper.WidgetHelper;
import com.lanronex.qibla.widgets.helper.WidgetPrayerTimesHelper;
import com.lanronex.qibla.widgets.listeners.TimeTick;
import com.lanronex.qibla.widgets.services.NextPrayerWidgetService;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * This class represents widget that shows next prayer on home screen
 */
public class NextPrayerWidgetProvider extends AppWidgetProvider implements TimeTick {

    private final String TAG = "NextPrayerTimeWidget";
    /**
     * Context from the most recent lifecycle callback. updateWidget and the view setters read it,
     * so each callback stores it first. Ticks reach onProcess through the instance registered in
     * onEnabled, which keeps the Context from that call.
     */
    private Context mContext;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.v(TAG, "onUpdate");
        mContext = context;
        super.onUpdate(mContext, appWidgetManager, appWidgetIds);

        if (mContext == null) {
            return;
        }

        updateWidget();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(TAG, "onReceive Intent Action:" + intent.getAction());
        // super.onReceive dispatches the standard widget broadcasts to onUpdate, onEnabled and
        // onDisabled. The two app actions checked below are handled here and trigger a full
        // redraw.
        super.onReceive(context, intent);
        mContext = context;

        if (intent.getAction() == null || mContext == null) {
            return;
        }

        if(intent.getAction().equals("com.lanronex.qibla.widgets.EDHAN_TRIGGERED")
                || intent.getAction().equals("com.lanronex.qibla.widgets.SUBSCRIPTION_STATUS_CHANGED")){
            updateWidget();
        }
    }

    @Override
    public void onEnabled(Context context) {
        Log.v(TAG, "onEnable");
        super.onEnabled(context);
        mContext = context;

        // From Nougat on, the widget shows a clock time instead of a countdown, so no service or
        // tick listener is started.
        if (!shouldServiceBeUsed()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            context.startForegroundService(new Intent(context, NextPrayerWidgetService.class));
        } else {
            context.startService(new Intent(context, NextPrayerWidgetService.class));
        }
        // Registering this instance lets ticks from the service reach onProcess, which redraws
        // using the Context stored above.
        ListenerHelper.setTimeTick(this);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Runs when the last instance is removed and mirrors onEnabled, so the service and
        // listener exist only below Nougat.
        if (!shouldServiceBeUsed()) {
            return;
        }
        context.stopService(new Intent(context, NextPrayerWidgetService.class));
        ListenerHelper.setTimeTick(null);
    }

    @Override
    public void onProcess() {
        Log.v(TAG, "onProcess");
        updateWidget();
    }

    /**
     * Used as Time counter before prayers on OS versions below Nougat.
     *
     * @param difference difference in milliseconds between countdown time and current time
     */
    public String convertToTime(long difference) {

        // Without a Context the unit strings can't be loaded, so a fixed placeholder is returned
        // instead.
        if (mContext == null) {
            return "00:00";
        }

        // hour is the count of whole hours and mins the leftover minutes; both are already whole,
        // so roundToInt leaves positive values unchanged. Example: 5,400,000 ms gives 1 and 30,
        // formatted as "1 <hour> 30 <minute>". 45,000 ms gives 0 and 0 and falls through to the
        // less-than-a-minute text.
        double hour = TimeUnit.MILLISECONDS.toHours(difference);
        double mins = TimeUnit.MILLISECONDS.toMinutes(difference) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(difference));

        int roundedHour = roundToInt(hour);
        int roundedMin = roundToInt(mins);

        if (roundedHour > 0) {
            if (roundedMin > 0) {
                return String.format("%d %s %d %s", roundedHour, mContext.getString(R.string.hour),
                        roundedMin, mContext.getString(R.string.minute));
            }
            return String.format("%d %s", roundedHour, mContext.getString(R.string.hour));
        }

        if (roundedMin > 0) {
            return String.format("%d %s", roundedMin, mContext.getString(R.string.minute));
        }

        // Any negative difference yields hours and minutes of zero or below after rounding, so it
        // also ends here.
        return String.format("%s", mContext.getString(R.string.less_than_minute));
    }

    /**
     * Updates next prayer widgets main elements.
     */
    private void updateWidget() {

        if (mContext == null) {
            Log.d("Widget", "Next Prayer Update is null");
            return;
        }
        Log.d("Widget", "Next Prayer Update");

        // Redraws every placed instance of this provider, not only the ids passed to onUpdate.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(mContext,
                NextPrayerWidgetProvider.class));
        WidgetHelper mWidgetHelper = WidgetHelper.getInstance(mContext);

        for (int appWidgetId : ids) {

            RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.widget_prayer_time);

            setNextPrayerNameView(views);
            setNextPrayerImageView(views);
            setNextPrayerCountdownView(views);

            views.setTextViewText(R.id.buyBttnText, mContext.getString(R.string.x_x_free_trial, "", ""));

            // Clearing the overlay first lets the branches below decide from scratch. When the
            // alert comes first, the overlay and its tap action are added; for premium users the
            // overlay is then removed again while the tap action stays set. Otherwise non-premium
            // users get the overlay and premium users get a tap that opens the app.
            mWidgetHelper.removePremiumScreen(views);

            if (mWidgetHelper.shouldPremiumAlertBeShowedFirst()) {

                mWidgetHelper.addPremiumScreen(views);
                mWidgetHelper.addPremiumScreenTouchAction(views);

                if (mWidgetHelper.isPremium()) {
                    mWidgetHelper.removePremiumScreen(views);
                    mWidgetHelper.setOpenActivityOnClick(R.id.countDownWallpaper, views);
                }

            } else {

                if (!mWidgetHelper.isPremium()) {
                    mWidgetHelper.addPremiumScreen(views);
                    mWidgetHelper.addPremiumScreenTouchAction(views);

                } else {
                    mWidgetHelper.setOpenActivityOnClick(R.id.countDownWallpaper, views);
                }

            }

            // Tell the AppWidgetManager perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * Sets prayer time view background image.
     */
    public void setNextPrayerImageView(RemoteViews views) {

        WidgetPrayerTimesHelper prayerTimesHelper = WidgetPrayerTimesHelper.getInstance(mContext);

        // Names other than these five leave the layout's default image. A null name makes the
        // String switch throw.
        switch (prayerTimesHelper.getNextPrayerTimeName()) {
            case "Fajr":
                views.setImageViewResource(R.id.w_nextPrayerTime_prayerImage, R.drawable.prayer_time_line_fajr);
                break;
            case "Dhuhr":
                views.setImageViewResource(R.id.w_nextPrayerTime_prayerImage, R.drawable.prayer_time_line_dhuhr);
                break;
            case "Asr":
                views.setImageViewResource(R.id.w_nextPrayerTime_prayerImage, R.drawable.prayer_time_line_asr);
                break;
            case "Maghrib":
                views.setImageViewResource(R.id.w_nextPrayerTime_prayerImage, R.drawable.prayer_time_line_maghrib);
                break;
            case "Isha":
                views.setImageViewResource(R.id.w_nextPrayerTime_prayerImage, R.drawable.prayer_time_line_isha);
                break;
        }
    }

    /**
     * Sets next prayer name.
     */
    public void setNextPrayerNameView(RemoteViews views) {

        if (mContext == null) {
            return;
        }

        try {
            String prayerName = WidgetPrayerTimesHelper.getInstance(mContext)
                    .getNextPrayerTimeName();

            // Looks up a string resource whose name equals the prayer name, e.g. "Asr". If none
            // exists, getIdentifier returns 0, getString throws, and the catch leaves the layout's
            // text in place.
            int resourceId = mContext.getResources().getIdentifier(prayerName, "string", mContext.getPackageName());
            views.setTextViewText(R.id.w_nextPrayerTime_prayerName, mContext.getResources().getString(resourceId));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets countdown view to the next prayer or time.
     */
    public void setNextPrayerCountdownView(RemoteViews views) {
        WidgetPrayerTimesHelper prayerTimesHelper = WidgetPrayerTimesHelper.getInstance(mContext);

        Calendar prayerTime = prayerTimesHelper.getNextPrayerTime();
        String countdownText;

        // Below Nougat, the service's ticks keep a relative countdown fresh. From Nougat on, a
        // static clock time is shown in the user's 12- or 24-hour setting. Example: prayer at
        // 15:20 with now 13:50 gives 5,400,000 ms and "1 <hour> 30 <minute>" below Nougat, or
        // "15:20" / "3:20 PM" otherwise.
        if (shouldServiceBeUsed()) {
            Calendar c = Calendar.getInstance();
            long end = prayerTime.getTimeInMillis();
            long start = c.getTimeInMillis();
            countdownText = convertToTime(end - start);
            views.setTextViewText(R.id.w_nextPrayerTime_countDown, countdownText);
        } else {
            countdownText = DateFormat.getTimeFormat(mContext).format(prayerTime.getTime());
            views.setTextViewText(R.id.w_nextPrayerTime_countDown, countdownText);
        }
    }

    /**
     * Helper method which returns true if foreground service should be
     * used or false if should not.
     *
     * @return Boolean
     */
    private Boolean shouldServiceBeUsed() {
        // VERSION_CODES.N is API 24. Both the service start and the countdown mode key off this
        // check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    /**
     * Helper method for rounding time difference.
     *
     * @param value value for rounding
     * @return int
     */
    private int roundToInt(double value) {
        // Adds 0.5 and casts, which truncates toward zero, so positive values round half up: 2.5
        // becomes 3 and 2.4 becomes 2.
        return (int) (value + 0.5);
    }
}
