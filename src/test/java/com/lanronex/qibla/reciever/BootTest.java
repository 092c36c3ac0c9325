/*
 * Arms prayer alarms in the afternoon and runs PrayerClock.reboot. It then sends BOOT_COMPLETED
 * and checks that the alarm at the next prayer's time again names Asr.
 */
package com.lanronex.qibla.reciever;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.PrayerClock;
import com.lanronex.qibla.helper.NotificationHelper;
import com.lanronex.qibla.helper.PrayerTimesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** After a reboot the next prayer's alarm is armed again for the saved place. */
@RunWith(AppTestRunner.class)
public class BootTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bootRearmsTheNextPrayer() throws Exception {
        PrayerClock.afterDhuhr(app);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Alarms are armed first, so the test starts from the state of a running app.
        NotificationHelper.getInstance(app).setNotifications();
        PrayerClock.reboot(app);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling lets the receiver and any work it posts run before the alarms are read.
        shadowOf(Looper.getMainLooper()).idle();

        // After Dhuhr the next prayer is Asr, and an alarm must exist at exactly its time.
        ShadowAlarmManager.ScheduledAlarm alarm = PrayerClock.alarmAt(app, PrayerTimesHelper.getInstance(app).getNextPrayerTime().getTimeInMillis());
        assertEquals("Asr", shadowOf(alarm.operation).getSavedIntent().getStringExtra("prayerName"));
    }
}
