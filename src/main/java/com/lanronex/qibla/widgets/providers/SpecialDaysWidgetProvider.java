/*
 * Renders the special-days home-screen widget. For every placed instance it builds a
 * widget_ramadan RemoteViews, fills it from a per-year JSON calendar of events, and layers the
 * premium screen or an open-app tap target over it. The calendar comes from WidgetHelper's stored
 * special days or, when none are stored, from a bundled asset. setSpecialDayView turns the year's
 * entries into SpecialDay objects chosen by device country, then shows in priority order an
 * ongoing Ramadan with the next sahari or iftar time, an ongoing celebration, the nearest upcoming
 * celebration, or an upcoming Ramadan. Below Nougat, onEnabled starts SpecialDaysWidgetService and
 * registers this instance as ListenerHelper's special-day tick target, and onDisabled undoes both.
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
import android.view.View;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.lanronex.qibla.widgets.R;
import com.lanronex.qibla.widgets.data.model.SpecialDay;
import com.lanronex.qibla.widgets.helper.ListenerHelper;
import com.lanronex.qibla.widgets.helper.WidgetHelper;
import com.lanronex.qibla.widgets.helper.WidgetPrayerTimesHelper;
import com.lanronex.qibla.widgets.listeners.TimeTick;
import com.lanronex.qibla.widgets.services.SpecialDaysWidgetService;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents widget that shows special days and Ramadan times on home screen
 */
public class SpecialDaysWidgetProvider extends AppWidgetProvider implements TimeTick {

    private final String TAG = "SpecialDaysWidget";
    /**
     * Set by each lifecycle callback before updateWidget runs. The instance registered in
     * onEnabled keeps that call's Context for onProcess ticks.
     */
    private Context mContext;
    /**
     * Set from the clock when the provider is created. setSpecialDayView may raise it
     * once to read next year's data.
     */
    int year;
    /**
     * Stops setSpecialDayView from moving to the next year more than once per provider
     * instance.
     */
    boolean isNotContainYear;
    Calendar now;
    /**
     * Reads the clock once per provider instance; year and the retry flag then last as long as the
     * instance.
     */
    public SpecialDaysWidgetProvider() {
        now = Calendar.getInstance();
         year = now.get(Calendar.YEAR);
         isNotContainYear = false;
    }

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
        // super.onReceive dispatches the standard widget broadcasts to the lifecycle methods. The
        // two app actions below trigger a full redraw.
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

        // From Nougat on, no service or tick listener is used. Refreshes then come only from
        // system updates and the app broadcasts.
        if (!shouldServiceBeUsed()) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            context.startForegroundService(new Intent(context, SpecialDaysWidgetService.class));
        } else {
            context.startService(new Intent(context, SpecialDaysWidgetService.class));
        }
        ListenerHelper.setSpecialDayTick(this);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // Runs when the last instance is removed and mirrors onEnabled, so the service and
        // listener exist only below Nougat.
        if (!shouldServiceBeUsed()) {
            return;
        }
        context.stopService(new Intent(context, SpecialDaysWidgetService.class));
        ListenerHelper.setSpecialDayTick(null);
    }

    @Override
    public void onProcess() {
        Log.v(TAG, "onProcess");
        updateWidget();
    }

    /**
     * Updates special days widgets main elements.
     */
    private void updateWidget() {

        if (mContext == null) {
            Log.d("Widget", "Next Prayer Update is null");
            return;
        }
        Log.d("Widget", "Next Prayer Update");

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
        // Redraws every placed instance, parsing the calendar again for each one.
        int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(mContext, SpecialDaysWidgetProvider.class));
        WidgetHelper mWidgetHelper = WidgetHelper.getInstance(mContext);

        for (int appWidgetId : ids) {

            RemoteViews views = new RemoteViews(mContext.getPackageName(), R.layout.widget_ramadan);

            setSpecialDayView(views);

            views.setTextViewText(R.id.buyBttnText, mContext.getString(R.string.x_x_free_trial, "", ""));

            // The overlay is cleared first and then rebuilt. The result is either the premium
            // overlay with its tap action, or, for premium users, a tap on widgetRamadan that
            // opens the app; in the alert-first path that tap action stays set.
            mWidgetHelper.removePremiumScreen(views);

            if (mWidgetHelper.shouldPremiumAlertBeShowedFirst()) {

                mWidgetHelper.addPremiumScreen(views);
                mWidgetHelper.addPremiumScreenTouchAction(views);

                if (mWidgetHelper.isPremium()) {
                    mWidgetHelper.removePremiumScreen(views);
                    mWidgetHelper.setOpenActivityOnClick(R.id.widgetRamadan, views);
                }

            } else {

                if (!mWidgetHelper.isPremium()) {
                    mWidgetHelper.addPremiumScreen(views);
                    mWidgetHelper.addPremiumScreenTouchAction(views);
                } else {
                    mWidgetHelper.setOpenActivityOnClick(R.id.widgetRamadan, views);
                }

            }

            // Tell the AppWidgetManager perform an update on the current app widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    /**
     * True when the current moment lies between startDate and endDate, both ends inclusive,
     * compared to the millisecond.
     */
    private boolean checkDateBetween(Date startDate, Date endDate) {

        Calendar currentDate = Calendar.getInstance();

        Calendar start=Calendar.getInstance();
        start.setTime(startDate);

        Calendar end=Calendar.getInstance();
        end.setTime(endDate);

        return currentDate.compareTo(start) >= 0 && currentDate.compareTo(end) <= 0;

    }

    /**
     * Sets the current Ramadan times, the ongoing celebration or the next special day.
     */
    public void setSpecialDayView(RemoteViews views) {

        int CelebrationNow = 0;
        int ramdanNow = 0;
        // Stored calendar text wins, and the bundled asset is parsed only when nothing is stored.
        // A parse failure leaves calendarJson null, and the views are left unfilled.
        String specialDays = WidgetHelper.getInstance(mContext).getSpecialDays();

        // The country code derived from the device language selects both the per-country event
        // entry and the message below.
        String country = WidgetHelper.getInstance(mContext).getCountry(Locale.getDefault().getLanguage());
        Log.d(TAG,"Special Days +1 "+ specialDays);
        JSONObject calendarJson = null;

        List<SpecialDay> list = null;
        if (specialDays == null) {
            try {
                Log.d(TAG, "Special" + loadJSONFromAsset());
                calendarJson = new JSONObject(loadJSONFromAsset());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                calendarJson = new JSONObject(specialDays);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (calendarJson == null) return;
        try {
            JSONObject yearDays = null;
            try {
                // Entries are keyed by the year as text, and a missing key falls back to the fixed
                // "2020" entry. If that is missing too, the JSONException is caught below and list
                // stays null. Later steps then fail into their catch blocks, with only the city
                // text set.
                yearDays = calendarJson.getJSONObject(String.valueOf(year));
            }catch (Exception e){
                yearDays = calendarJson.getJSONObject("2020");
            }
            Log.d(TAG,"User device : " + country);
            list  = new ArrayList<>();



            Collections.sort(list, (o1, o2) -> o1.getStartRealDate().compareTo(o2.getStartRealDate()));

            String messsages = "";
            Iterator<String> days = yearDays.keys();
            while (days.hasNext()) {
                // Each key is one event. Its per-country object, or else the "ZZ" one, is parsed
                // into a SpecialDay. Its message comes from the country key, or else from "en".
                JSONObject object = yearDays.getJSONObject(days.next());
                String countryEntryJson = null;

                try {
                    countryEntryJson = object.getJSONObject(country).toString();
                }catch (Exception e){
                    countryEntryJson =  object.getJSONObject("ZZ").toString();
                }

                try {
                    messsages = object.getJSONObject("message").getString(country);
                }catch (Exception e){
                    messsages = object.getJSONObject("message").getString("en");
                }

                Log.d(TAG,"setSpecialDayView: "+ messsages);
                Gson gson =new Gson();
                SpecialDay specialDay =gson.fromJson(countryEntryJson,SpecialDay.class);
                specialDay.setMessage(messsages);
                list.add(specialDay);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {

            // Takes the entry added last, in the order the keys were read, because list is sorted
            // only further down.
            SpecialDay end = list.get(list.size() - 1);
            Log.d(TAG, "Check Last : "+ end.getDayName(mContext)+" - "+end.getMessage()+ " - "+ end.getStartRealDate().getTime());

            // All events of this year are over, so retry once with next year's data
            if (System.currentTimeMillis() > end.getStartRealDate().getTime() && !isNotContainYear) {
                // Raises year and recurses. isNotContainYear blocks a second jump, so if next
                // year's last event is also past, drawing continues with that data. year stays
                // raised for later calls on this instance.
                year+=+1;
                isNotContainYear= true;
                setSpecialDayView(views);
                return;
            }

        } catch (Exception e){
            e.printStackTrace();
        }

        WidgetHelper widgetMainHelper = WidgetHelper.getInstance(mContext);

        try {
            // Shows the city name, or the loading text as its default. Later branches may replace
            // it with the next-special label.
            String name = widgetMainHelper.getCity(mContext.getString(R.string.loading));
            views.setTextViewText(R.id.specialCity,name);

            Calendar today = Calendar.getInstance();

            // Sorting by start date makes the passes below meet events in time order, so the first
            // future event they reach is the nearest one.
            Collections.sort(list, (o1, o2) -> o1.getStartRealDate().compareTo(o2.getStartRealDate()));


            for (SpecialDay day : list) {
                Log.d(TAG, "Event name : " + day.getDayName(mContext));
                Log.d(TAG, "Start date is : " + day.getStartRealDate().toString() + " today : " + today.getTime());
                Log.d(TAG, "End date is : " + day.getEndRealDate().toString() + " today : " + today.getTime());
                Log.d(TAG, "##################################");
                // First pass: an ongoing Ramadan entry shows the next meal label and its time.
                // ramdanNow stops a second ongoing Ramadan entry from repeating this.
                if (checkDateBetween(day.getStartRealDate(), day.getEndRealDate())) {
                    if (day.isRamadan() && ramdanNow == 0) {
                        Log.d(TAG, "next event is : " + day.getDayName(mContext));
                        views.setTextViewText(R.id.specialDay, timeToPray());
                        views.setTextViewText(R.id.specialTime, prayerCalculate());
                        ramdanNow = 1;
                    }
                }
            }

            int i = 0;

            for (SpecialDay day : list) {

                // i is incremented before use, so inside the body list.get(i) is the entry after
                // day.
                i++;

                // While Ramadan is ongoing, an ongoing celebration adds its message to the Ramadan
                // display. Celebrations that are not ongoing are skipped here.
                if (day.isCelebrate() && ramdanNow != 0 && CelebrationNow == 0) {
                    if(checkDateBetween(day.getStartRealDate(),day.getEndRealDate()))
                    {
                        Log.d(TAG, "You're here 1");
                        views.setTextViewText(R.id.specialDay, timeToPray());
                        views.setTextViewText(R.id.specialTime, prayerCalculate());
                        views.setTextViewText(R.id.specialBodyTittle, day.getMessage());
                        views.setViewVisibility(R.id.specialBodyTittle, View.VISIBLE);
                        CelebrationNow = 1;
                    }
                    continue;
                }

                if (day.isCelebrate() && CelebrationNow == 0 && ramdanNow == 0) {
                    Log.d(TAG,"You're here 2");

                    if(checkDateBetween(day.getStartRealDate(),day.getEndRealDate())) {

                        Log.d(TAG,"You're here 3");
                        // Shows the name and start date of the following entry, or of this one
                        // when it is last, with this celebration's message as the body.
                        views.setTextViewText(R.id.specialDay, (i < list.size() ? list.get(i) : day).getDayName(mContext));
                        views.setTextViewText(R.id.specialBodyTittle, day.getMessage());
                        views.setViewVisibility(R.id.specialBodyTittle, View.VISIBLE);
                        views.setTextViewText(R.id.specialCity, mContext.getString(R.string.next_special));
                        views.setTextViewText(R.id.specialTime, (i < list.size() ? list.get(i) : day).getStartDate());
                        CelebrationNow = 1;
                    }
                    else
                    {
                        Log.d(TAG,"You're here 4");
                        // Past and future celebrations both write their name and date, but only a
                        // future one sets CelebrationNow. In start order, later past events
                        // overwrite earlier ones. Example: with past event A and future event B, A
                        // is written, then B overwrites it and ends the pass.
                        if(System.currentTimeMillis() < day.getStartRealDate().getTime())
                        {
                            CelebrationNow = 1;
                        }
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        views.setTextViewText(R.id.specialDay, day.getDayName(mContext));
                        views.setViewVisibility(R.id.specialBodyTittle, View.GONE);
                        views.setTextViewText(R.id.specialCity, mContext.getString(R.string.next_special));
                        views.setTextViewText(R.id.specialTime, formatter.format(day.getStartRealDate()));
                    }
                    continue;

                }
            }

            for (SpecialDay day : list) {

                // Last fallback, used when no Ramadan is ongoing and no celebration was chosen.
                // Each future Ramadan entry writes its message and start date, so the last such
                // entry in start order is what remains.
                if (day.isRamadan() && ramdanNow == 0 && CelebrationNow == 0) {

                    if(System.currentTimeMillis() < day.getStartRealDate().getTime())
                    {
                        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                        views.setTextViewText(R.id.specialDay, day.getMessage());
                        views.setTextViewText(R.id.specialCity, mContext.getString(R.string.next_special));
                        views.setTextViewText(R.id.specialTime, formatter.format(day.getStartRealDate()));
                    }
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "setSpecialDayView failed", e);
        }


    }
    public String loadJSONFromAsset() {
        String json;
        try {
            InputStream is = mContext.getAssets().open("qibla_islamic_calendar.json");
            // Sizes the buffer from available() and reads once, decoding the asset as UTF-8. An
            // IOException returns null.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, Charset.forName("UTF-8"));


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    private String prayerCalculate() {
        Calendar fajr = WidgetPrayerTimesHelper.getInstance(mContext).getFajrWithCalendar();
        Calendar maghrib = WidgetPrayerTimesHelper.getInstance(mContext).getMaghribWithCalendar();
        // hh gives 12-hour hours 01–12 and kk gives 24-hour hours 01–24. The 24-hour pattern is
        // used when the user's setting asks for it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm", Locale.getDefault());

        try {
            if (android.text.format.DateFormat.is24HourFormat(mContext)) {
                simpleDateFormat = new SimpleDateFormat("kk:mm", Locale.getDefault());
            }
        } catch (Exception e) {

        }

        Log.d("DATE", "GET FAJR" + simpleDateFormat.format(fajr.getTime()));
        Log.d("DATE", "GET MAHRIP" + simpleDateFormat.format(maghrib.getTime()));


        // Picks the next of fajr and maghrib: before fajr it shows fajr, between the two it shows
        // maghrib, and after maghrib it falls back to fajr's time. Example: at 14:00, with fajr
        // 04:30 and maghrib 18:45, it returns 18:45, or 06:45 in 12-hour form.
        if (fajr.getTimeInMillis() > System.currentTimeMillis()) {
            return simpleDateFormat.format(fajr.getTime());
        } else if (maghrib.getTimeInMillis() > System.currentTimeMillis()) {
            return simpleDateFormat.format(maghrib.getTime());
        } else {
            return simpleDateFormat.format(fajr.getTime());
        }
    }

    private String timeToPray() {
        Calendar fajr = WidgetPrayerTimesHelper.getInstance(mContext).getFajrWithCalendar();
        Calendar maghrib = WidgetPrayerTimesHelper.getInstance(mContext).getMaghribWithCalendar();

        // Uses the same windows as prayerCalculate, so label and time match. Before fajr it gives
        // the sahari label and before maghrib the iftar label. After maghrib it gives sahari
        // again, paired with fajr's time.
        if (fajr.getTimeInMillis() > System.currentTimeMillis()) {
            Log.d("DATE", "SAHUR" + mContext.getResources().getString(R.string.ramadan_names_sahari));
            return mContext.getResources().getString(R.string.ramadan_names_sahari);
        } else if (maghrib.getTimeInMillis() > System.currentTimeMillis()) {
            return mContext.getResources().getString(R.string.ramadan_names_iftaree);
        } else {
            Log.d("DATE", "IFTAR" + mContext.getResources().getString(R.string.ramadan_names_iftaree));
            return mContext.getResources().getString(R.string.ramadan_names_sahari);
        }
    }


    /**
     * Helper method which returns true if foreground service should be
     * used or false if should not.
     *
     * @return Boolean
     */
    private Boolean shouldServiceBeUsed() {
        // VERSION_CODES.N is API 24. The service start and tick registration key off this check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }
}
