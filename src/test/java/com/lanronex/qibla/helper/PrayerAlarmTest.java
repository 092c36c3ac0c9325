/*
 * Checks that launching the app, with onboarding done and location granted, schedules exact alarms
 * for the next prayer that are addressed to AlarmReceiver. An alarm goes off at the prayer's time,
 * and another ten minutes before when that prayer's status setting carries the ten-minute flag.
 * Each test fixes the clock through PrayerClock and writes settings, permissions and the
 * exact-alarm grant before StartApp.launch, because arming happens during launch. It then asks
 * PrayerTimesHelper for the next prayer and looks up alarms at times derived from it: Asr after
 * Dhuhr in one case, and the next day's Fajr after Isha in the other.
 */
package com.lanronex.qibla.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.PrayerClock;
import com.lanronex.qibla.StartApp;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.reciever.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Home, opened for a saved place, arms the next prayer's alarm (and the one 10 minutes before when that is on). */
@RunWith(AppTestRunner.class)
public class PrayerAlarmTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Looks up the alarm scheduled for exactly this time, reads the intent saved in its
     * PendingIntent and fails unless that intent targets AlarmReceiver, so every lookup also
     * checks the receiver.
     */
    private Intent alarmAt(long time) {
        ShadowAlarmManager.ScheduledAlarm alarm = PrayerClock.alarmAt(app, time);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeArmsTheNextPrayerAtItsTimeAndTenMinutesBefore() throws Exception {
        PrayerClock.afterDhuhr(app);
        AppSettings.getInstance(app).set(Constants.ONBOARDING_SHOWED, true);
        // The status value for Asr carries "-alarm_ten_minute", which asks for the extra alarm ten
        // minutes earlier.
        AppSettings.getInstance(app).set("edit_time_status_Asr", "-alarm_ten_minute");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Makes the shadow AlarmManager report that exact alarms may be scheduled, so the app
        // takes its exact-alarm path during launch.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);

        StartApp.launch();

        assertEquals("Asr", PrayerTimesHelper.getInstance(app).getNextPrayerTimeName());
        long asr = PrayerTimesHelper.getInstance(app).getNextPrayerTime().getTimeInMillis();
        Intent atTime = alarmAt(asr);
        assertEquals("Asr", atTime.getStringExtra("prayerName"));
        // A default of true means a missing extra fails this check; only an explicit false passes.
        assertFalse(atTime.getBooleanExtra("tenMinute", true));
        // Ten minutes before is 10 * 60000 = 600000 ms earlier; the long literal keeps the
        // subtraction in long.
        Intent before = alarmAt(asr - 10 * 60000L);
        assertEquals("Asr", before.getStringExtra("prayerName"));
        // A default of false means the extra must be present and true.
        assertTrue(before.getBooleanExtra("tenMinute", false));
    }

    @Test
    public void afterIshaTomorrowsFajrIsArmedTenMinutesBeforeToo() throws Exception {
        PrayerClock.afterIsha(app);
        AppSettings.getInstance(app).set(Constants.ONBOARDING_SHOWED, true);
        AppSettings.getInstance(app).set("edit_time_status_Fajr", "-alarm_ten_minute");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);

        StartApp.launch();

        assertEquals("Fajr", PrayerTimesHelper.getInstance(app).getNextPrayerTimeName());
        long fajr = PrayerTimesHelper.getInstance(app).getNextPrayerTime().getTimeInMillis();
        // After Isha the next prayer is the following day's Fajr, so both alarms fall on the next
        // date.
        assertFalse(alarmAt(fajr).getBooleanExtra("tenMinute", true));
        Intent before = alarmAt(fajr - 10 * 60000L);
        assertEquals("Fajr", before.getStringExtra("prayerName"));
        assertTrue(before.getBooleanExtra("tenMinute", false));
    }
}
