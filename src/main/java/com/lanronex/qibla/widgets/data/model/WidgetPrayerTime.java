package com.lanronex.qibla.widgets.data.model;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.Log;

import com.lanronex.qibla.widgets.helper.WidgetAppSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class WidgetPrayerTime {
    /**
     * prayerCalendar is a date varibale to get the day and month of the specific
     * prayer time
     */
    private Calendar prayerCalendar;
    /**
     * prayTimeHours holds the time of that prayer as date
     */
    private Date prayTimeHours;
    /**
     * prayTimeName holds the prayer time name as string
     */
    private String prayTimeName;

    /**
     * Constructor for WidgetPrayerTime
     */
    public WidgetPrayerTime(String name, Date time) {

        // time must not be null; Calendar.setTime dereferences it.
        this.prayTimeName = name;
        this.prayTimeHours = time;
        prayerCalendar = getAsCalendar(time);
    }

    private Calendar getAsCalendar(Date prayerTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(prayerTime);
        return calendar;
    }

    /**
     * get the prayer name
     *
     * @return prayTimeName
     */
    public String getPrayName() {
        return prayTimeName;
    }

    /**
     * get the prayer translated for the specific language
     *
     * @return prayer time in string
     */
    public String getPrayTimeName(Context context) {
        Log.d("WidgetPrayerTime", prayTimeName);
        // prayTimeName must equal a string resource name. Otherwise getIdentifier returns 0 and
        // getString throws Resources.NotFoundException.
        int id = context.getResources().getIdentifier(prayTimeName, "string", context.getPackageName());
        return context.getResources().getString(id);
    }

    /**
     * get the prayer time
     *
     * @return prayTimeHours
     */
    public Date getPrayTime() {
        return prayTimeHours;
    }

    /**
     * get the prayer time formated for the system 12/24 hour setting
     *
     * @return prayer time fotmated as string
     */
    public String getPrayTimeFormatted(Context context) {

        // Locale.US keeps ASCII digits and AM/PM markers whatever the device language. hh runs 01
        // to 12, so half past noon shows as 12:30 PM.
        if (DateFormat.is24HourFormat(context)) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.US);
            return formatter.format(prayTimeHours);
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a", Locale.US);
            return formatter.format(prayTimeHours);
        }
    }

    /**
     * get the prayer date
     *
     * @return prayerCalendar
     */
    public Calendar getPrayerCalendar() {
        return prayerCalendar;
    }

    @Override
    public String toString() {
        return prayTimeName + " - " + prayTimeHours;
    }

    /**
     * Return if the prayer enabled or not
     */
    public boolean isEnabled(Context context) {
        // The key is the prayer name plus "-enabled". A missing key counts as enabled, matching
        // PrayerTime.isEnabled.
        return WidgetAppSettings.getInstance(context)
                .getBoolean(prayTimeName + "-enabled", true);
    }

}
