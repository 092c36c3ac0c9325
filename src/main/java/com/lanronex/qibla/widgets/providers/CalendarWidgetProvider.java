/*
 * Draws every instance of the calendar home-screen widget: today's date in the default locale, a
 * date string from DateHijriHelper with digits swapped by system language, and the next prayer's
 * name and time, under a premium overlay when required. onUpdate and onReceive store the Context
 * in mContext and call updateWidget. updateWidget builds a fresh RemoteViews per widget ID through
 * setDates and setNextPrayer, then pushes it through AppWidgetManager. mContext must be set before
 * any drawing method runs; each one returns early when it is null. convertToArabic picks its digit
 * set from getLangaugeID, which matches the system locale's language against
 * Constants.ALL_SUPPORT_LANGUAGE.
 */
package com.lanronex.qibla.widgets.providers;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.Log;
import android.widget.RemoteViews;

import com.lanronex.qibla.widgets.R;
import com.lanronex.qibla.widgets.data.Constants;
import com.lanronex.qibla.widgets.helper.DateHijriHelper;
import com.lanronex.qibla.widgets.helper.WidgetHelper;
import com.lanronex.qibla.widgets.helper.WidgetPrayerTimesHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarWidgetProvider extends AppWidgetProvider {

    /**
     * Assigned by onUpdate, onEnabled and onReceive; updateWidget, setDates and setNextPrayer all
     * read it.
     */
    Context mContext;
    private final String TAG = "CalenderWidgetProvider";

    /**
     * Looks up a string resource by name in the "com.lanronex.qibla" package. If the lookup throws,
     * for example because the name has no resource, the name itself is returned.
     */
    public static String getResourceValue(Context context, String resourceName) {
        try {
            // getIdentifier returns 0 for a name with no string resource, and getString(0) then
            // throws, which sends control to the catch below.
            return context.getResources().getString(context.getResources().getIdentifier(resourceName, "string", "com.lanronex.qibla"));
        } catch (Exception e) {
            return resourceName;
        }

    }

    /**
     * Replaces each ASCII digit by the digit of another script, chosen by the index from
     * getLangaugeID. Indexes 1 and 19 get Arabic-Indic digits, 6 gets Extended Arabic-Indic
     * digits, and any other index returns value unchanged; for example "12" at index 6 becomes
     * "۱۲". The replacement characters are not ASCII digits, so the order of the replaceAll calls
     * does not affect the result.
     */
    public static String convertToArabic(String value, Context ctx) {
        int languageID = getLangaugeID();
        switch (languageID) {
            case 1:
                // Arabic-Indic digits
                value = value.replaceAll("1", "١").replaceAll("2", "٢")
                        .replaceAll("3", "٣").replaceAll("4", "٤")
                        .replaceAll("5", "٥").replaceAll("6", "٦")
                        .replaceAll("7", "٧").replaceAll("8", "٨")
                        .replaceAll("9", "٩").replaceAll("0", "٠");
                break;
            case 6:
                // Extended Arabic-Indic digits
                value = value.replaceAll("1", "۱").replaceAll("2", "۲")
                        .replaceAll("3", "۳").replaceAll("4", "۴")
                        .replaceAll("5", "۵").replaceAll("6", "۶")
                        .replaceAll("7", "۷").replaceAll("8", "۸")
                        .replaceAll("9", "۹").replaceAll("0", "۰");
                break;
            case 19:
                // Arabic-Indic digits
                value = value.replaceAll("1", "١").replaceAll("2", "٢")
                        .replaceAll("3", "٣").replaceAll("4", "٤")
                        .replaceAll("5", "٥").replaceAll("6", "٦")
                        .replaceAll("7", "٧").replaceAll("8", "٨")
                        .replaceAll("9", "٩").replaceAll("0", "٠");
                break;
        }
        return value;
    }

    /**
     * Uses Resources.getSystem(), so the device language decides, not any app-level configuration.
     * Because contains is a substring test, the first entry whose text includes the language code
     * wins, and 9 is returned when no entry matches.
     */
    public static int getLangaugeID() {
        int languageID;
        for (languageID = 0; languageID < Constants.ALL_SUPPORT_LANGUAGE.length; languageID++) {
            if (Constants.ALL_SUPPORT_LANGUAGE[languageID].contains(Resources.getSystem().getConfiguration().locale.getLanguage()))
                return languageID;
        }
        return 9;
    }

    /**
     * Ignores the appWidgetIds passed in; updateWidget redraws every instance of this provider.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        mContext = context;
        updateWidget();
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        mContext = context;

    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    /**
     * Standard widget broadcasts reach onUpdate through super.onReceive. Only the two app-specific
     * actions below trigger an extra redraw.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v(TAG, "onReceive Intent Action:" + intent.getAction());
        super.onReceive(context, intent);
        mContext = context;
        // Without this guard, the equals calls below would throw on broadcasts that carry no
        // action.
        if (intent.getAction() == null) return;

        if (intent.getAction().equals("com.lanronex.qibla.widgets.EDHAN_TRIGGERED")
                || intent.getAction().equals("com.lanronex.qibla.widgets.SUBSCRIPTION_STATUS_CHANGED")) {
            updateWidget();
        }

    }

    /**
     * updateAppWidget replaces the whole view, so each widget ID gets a newly built RemoteViews
     * with every field set again.
     */
    public void updateWidget() {
        if (mContext == null) {
            Log.d("Widget", "Calendar Update is null");
            return;
        }
        Log.d("Widget", "Calendar Update");

        AppWidgetManager widgetManager = AppWidgetManager.getInstance(mContext); // Instance of widget manager
        ComponentName thisWidget = new ComponentName(mContext,
                CalendarWidgetProvider.class);

        int[] allWidgetIds = widgetManager.getAppWidgetIds(thisWidget); // Get the IDs of all the instances of this widget
        WidgetHelper widgetHelper = WidgetHelper.getInstance(mContext);
        for (int widgetId : allWidgetIds) {
            RemoteViews views = new RemoteViews(mContext.getPackageName(),
                    R.layout.widget_calendar);

            setDates(views);
            setNextPrayer(views);
            // The free-trial string takes two format arguments; both are passed as empty strings.
            views.setTextViewText(R.id.buyBttnText, mContext.getString(R.string.x_x_free_trial, "", ""));

            // Hiding the overlay first gives both branches the same starting state, whatever the
            // layout's default.
            widgetHelper.removePremiumScreen(views);

            // If the premium alert should be shown first, add it and remove it again for premium users; otherwise show it only to non-premium users
            if (widgetHelper.shouldPremiumAlertBeShowedFirst()) {
                widgetHelper.addPremiumScreen(views);
                widgetHelper.addPremiumScreenTouchAction(views);
                if (widgetHelper.isPremium()) {
                    widgetHelper.removePremiumScreen(views);
                    // The tap action on the next-prayer area is set only for premium users, so
                    // non-premium users get only the premium screen's touch action.
                    widgetHelper.setOpenActivityOnClick(R.id.w_calendar_nextPrayerTime_wrapper, views);
                }
            } else {
                if (!widgetHelper.isPremium()) {
                    widgetHelper.addPremiumScreen(views);
                    widgetHelper.addPremiumScreenTouchAction(views);

                } else {
                    widgetHelper.setOpenActivityOnClick(R.id.w_calendar_nextPrayerTime_wrapper, views);
                }
            }
            widgetManager.updateAppWidget(widgetId, views);

        }
    }

    private void setDates(RemoteViews widgetView) {
        if (mContext == null) return;
        Date date = new Date();
        // The helper's static MONTHS is filled from the current resources right before
        // getSimpleDate runs, so each redraw uses month names in the active language.
        DateHijriHelper.MONTHS = mContext.getResources().getStringArray(R.array.month_names);
        String dateHijri = DateHijriHelper.getSimpleDate(Calendar.getInstance());
        dateHijri = convertToArabic(dateHijri, mContext);

        // "EEE, d MMM" in the default locale gives, for example, "Mon, 3 Mar" in English; unlike
        // the other date, its digits are not converted.
        String dateMiladi = new SimpleDateFormat("EEE, d MMM", Locale.getDefault()).format(date);
        widgetView.setTextViewText(R.id.w_calendar_miladi, dateMiladi);
        widgetView.setTextViewText(R.id.w_calendar_hijri, dateHijri);

    }

    private void setNextPrayer(RemoteViews widgetView) {

        if (mContext == null) return;
        // These defaults stay on screen when any lookup below throws, because the catch discards
        // every exception.
        String prayer_name = "Fajr";
        String prayer_hour = "00:00";

        try {
            String prayerName = WidgetPrayerTimesHelper.getInstance(mContext).getNextPrayerTimeName();
            // The helper's name is used as a string resource key; if no such resource exists,
            // getResourceValue returns the key itself.
            prayer_name = getResourceValue(mContext, prayerName);
            // HH gives 24-hour time, so a 5:05 pm prayer shows as "17:05".
            prayer_hour = new SimpleDateFormat("HH:mm",
                    Locale.getDefault()).format(WidgetPrayerTimesHelper.getInstance(mContext).getNextPrayerTime().getTime());
        } catch (Exception ignored) {
        }
        widgetView.setTextViewText(R.id.w_calendar_nextPrayerTime_name, prayer_name);
        widgetView.setTextViewText(R.id.w_calendar_nextPrayerTime_hour, prayer_hour);


    }


}
