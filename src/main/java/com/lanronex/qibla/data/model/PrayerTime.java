/*
 * Wraps one prayer as a name and a Date, and the constructor also builds a Calendar from that
 * Date. The name serves as a string resource name for the localized label and as the prefix of a
 * settings key for the on/off state. The time is formatted either in the timezone name returned by
 * PrayerTimesHelper or in the device default timezone.
 */
package com.lanronex.qibla.data.model;

import android.content.Context;
import android.text.format.DateFormat;

import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.PrayerTimesHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

//  main pray time class.
public class PrayerTime {

    private Date prayTimeHours;
    private String prayTimeName;
    private Calendar prayerCalendar;

    public PrayerTime(String name, Date time) {
        prayTimeName = name;
        prayTimeHours = time;
        // Calendar.setTime copies the instant, so later changes to the Date object do not reach
        // prayerCalendar.
        prayerCalendar = getAsCalendar(prayTimeHours);
    }

    private Calendar getAsCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public String getPrayName() {
        return prayTimeName;
    }

    public String getPrayTimeName(Context context) {
        // getIdentifier returns 0 when no string resource matches the name, and getString(0) then
        // throws Resources.NotFoundException.
        int resourceId = context.getResources()
                .getIdentifier(prayTimeName, "string", context.getPackageName());
        return context.getResources().getString(resourceId);
    }

    public Date getPrayTime() {
        return prayTimeHours;
    }

    public String getPrayTimeFormatted(Context context) {
        // Picks the pattern from the device's 24-hour setting; for example 18:05 shows as "18:05"
        // in 24-hour mode and as "06:05 PM" in 12-hour mode under an English locale.
        return DateFormat.is24HourFormat(context) ?
                convertTimeZone(prayTimeHours,"HH:mm", context):
                convertTimeZone(prayTimeHours,"hh:mm a", context);
    }

    private String convertTimeZone(Date date, String format, Context context) {
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone(PrayerTimesHelper.getTimezoneName(context)));
        return formatter.format(date);
    }

    public String getPrayTimeUnFormatted() {
        // No timezone is set on this formatter, so it uses the JVM default zone, unlike
        // getPrayTimeFormatted.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return format.format(prayTimeHours);
    }

    public Calendar getPrayerCalendar() {
        return prayerCalendar;
    }

    public boolean isEnabled(Context context) {
        // The settings key is the raw name plus "-enabled", for example "fajr-enabled" for a
        // prayer named "fajr".
        return AppSettings.getInstance(context).getBoolean(prayTimeName + "-enabled", true);
    }

    @Override
    public String toString() {
        return prayTimeName + " - " + prayTimeHours;
    }
}
