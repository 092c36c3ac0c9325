/*
 * Fires Asr's adhan through AdhanAlarmTest.fireAsr and presses the notification's first action. It
 * checks that notification 2010 is gone and that an Asr alarm is scheduled about ten minutes from
 * now. It then moves the saved Asr value back by ten and delivers that alarm, expecting the adhan
 * to post again.
 */
package com.lanronex.qibla.reciever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.PrayerClock;
import com.lanronex.qibla.helper.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The adhan notification's snooze button reaches NotificationButtonReceiver, which arms the prayer again 10 minutes on; then it posts again. */
@RunWith(AppTestRunner.class)
public class NotificationButtonTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void snoozeClosesTheAdhanAndBringsItBackTenMinutesLater() throws Exception {
        Notification adhan = AdhanAlarmTest.fireAsr(app);

        // The first action is the snooze button; sending its intent reaches the receiver.
        adhan.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2010));
        // Ten minutes is 600000 ms after the current clock.
        long tenMinutesOn = System.currentTimeMillis() + 10 * 60000L;
        ShadowAlarmManager.ScheduledAlarm snooze = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // A 5 s tolerance absorbs the time between scheduling and this read, and prayerName
            // must also be Asr; if several match, the last one is kept.
            if (Math.abs(alarm.triggerAtTime - tenMinutesOn) < 5000 && "Asr".equals(intent.getStringExtra("prayerName"))) snooze = alarm;
        }
        assertNotNull(snooze);

        // ten minutes on, Asr's time has passed, and the snoozed alarm posts the adhan again
        AppSettings settings = AppSettings.getInstance(app);
        // Lowers the stored Asr value by 10, so the delivered alarm sees Asr's time as already
        // passed.
        settings.set("priyer_time_name_Asr", settings.getInt("priyer_time_name_Asr") - 10);
        // deliver returns the notification posted under id 2010, or null when none is posted.
        assertNotNull(PrayerClock.deliver(app, snooze.operation, 2010));
    }
}
