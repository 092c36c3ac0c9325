package com.lanronex.qibla.reciever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanronex.qibla.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The adhan notification's snooze button reaches NotificationButtonReceiver, which arms the prayer again 10 minutes on. */
@RunWith(AppTestRunner.class)
public class NotificationButtonTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void snoozeClosesTheAdhanAndArmsItTenMinutesLater() throws Exception {
        Notification adhan = AdhanAlarmTest.fireAsr(app);

        adhan.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2010));
        long tenMinutesOn = System.currentTimeMillis() + 10 * 60000L;
        boolean armed = false;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (Math.abs(alarm.triggerAtTime - tenMinutesOn) < 5000 && "Asr".equals(intent.getStringExtra("prayerName"))) armed = true;
        }
        assertTrue(armed);
    }
}
