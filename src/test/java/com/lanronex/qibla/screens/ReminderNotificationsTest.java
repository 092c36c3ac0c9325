package com.lanronex.qibla.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.PrayerClock;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.fragment.OtherNotificationFragment;
import com.lanronex.qibla.helper.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** Home arms the Quran, Duas, 99 Names, Friday and 10-day reminders; delivered, they post their notifications.json texts, unless switched off. */
@RunWith(AppTestRunner.class)
public class ReminderNotificationsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private PendingIntent armed(String extra) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getBooleanExtra(extra, false)) return alarm.operation;
        }
        return null;
    }

    @Test
    public void remindersArmAndPostTheirTextsUnlessSwitchedOff() throws Exception {
        PrayerClock.afterDhuhr(app);
        AppSettings.getInstance(app).set("Fajr-enabled", true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        MainActivity main = AppHost.startMain(true);
        for (String extra : new String[]{"NAME_NOTF", "FRIDAY_NOTF", "LAST_OPENED_NOTF"}) assertFalse(extra, armed(extra) == null);
        PendingIntent quran = armed("QURAN_NOTF"), duas = armed("DUAS_NOTF");

        OtherNotificationFragment screen = AppHost.open(new OtherNotificationFragment(), "Other Notification Settings");
        main.onUserInteraction();
        ((android.widget.LinearLayout) screen.mView.findViewById(R.id.otherNotification)).getChildAt(2).findViewById(R.id.settingSwicher).performClick();

        quran.send();
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(manager).getNotification(660);
        assertTrue(reminder.extras.getString(Notification.EXTRA_TITLE).endsWith(" Friday reading"));
        assertEquals("Read Surah Al-Kahf this Friday.", reminder.extras.getString(Notification.EXTRA_TEXT));

        AppSettings.getInstance(app).set("NOTF_TIME_CONROL", 0L);
        duas.send();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(manager).getNotification(198));
    }
}
