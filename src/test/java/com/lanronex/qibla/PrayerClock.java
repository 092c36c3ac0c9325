package com.lanronex.qibla;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.lanronex.qibla.data.model.PrayerTime;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.PrayerTimesHelper;

import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.TimeZone;

import static org.robolectric.Shadows.shadowOf;

/** A saved place and zone where the clock now reads 13:xx: Dhuhr has passed and Asr is ahead (Mecca's latitude). */
public class PrayerClock {

    public static void afterDhuhr(Context app) throws InterruptedException {
        at(app, 13);
    }

    /** The same place with the clock at 22:xx: Isha has passed and tomorrow's Fajr is ahead. */
    public static void afterIsha(Context app) throws InterruptedException {
        at(app, 22);
    }

    private static void at(Context app, int hour) throws InterruptedException {
        // stay inside one minute while a test runs, clear of its first seconds
        while (System.currentTimeMillis() % 60000 > 50000 || System.currentTimeMillis() % 60000 < 2000) Thread.sleep(1000);
        int offset = hour - (int) ((System.currentTimeMillis() / 3600000L) % 24);
        if (offset > 12) offset -= 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+03d:00", offset)));
        AppSettings settings = AppSettings.getInstance(app);
        settings.set("get_lat", 21.4225);
        // half an hour west of the zone's meridian: noon near 12:30, and clear of the date line at +12
        settings.set("get_lng", offset * 15.0 - 7.5);
        settings.set("saved_city_name", "Mecca");
    }

    /** The clock reaches the prayer: its time moves, by the user's minute correction, to the current minute. */
    public static void reach(Context app, String prayer) {
        String key = "priyer_time_name_" + prayer;
        AppSettings.getInstance(app).set(key, 0);
        for (PrayerTime time : PrayerTimesHelper.getInstance(app).getAllPrayerTimes()) {
            if (time.getPrayName().equals(prayer)) {
                AppSettings.getInstance(app).set(key, (int) Math.floorDiv(System.currentTimeMillis() - time.getPrayTime().getTime(), 60000L));
            }
        }
    }

    /** Delivers an armed alarm as the alarm manager does, once the five minutes the app keeps between its notifications have passed; the notification then under that id. */
    public static Notification deliver(Context app, PendingIntent alarm, int id) throws PendingIntent.CanceledException {
        AppSettings.getInstance(app).set("NOTF_TIME_CONROL", 0L);
        alarm.send();
        ShadowLooper.idleMainLooper();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** A reboot: the armed alarms are gone, the app's settings stay. */
    public static void reboot(Context app) {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm armed : shadowOf(alarms).getScheduledAlarms()) alarms.cancel(armed.operation);
    }

    /** The alarm armed for that minute, or null (the library's times keep the milliseconds of the moment they were worked out). */
    public static ScheduledAlarm alarmAt(Context app, long time) {
        for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            if (alarm.triggerAtTime / 60000 == time / 60000) return alarm;
        }
        return null;
    }
}
