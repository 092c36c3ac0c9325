/*
 * Checks that switching Asr's alarm off from Home's prayer list stops the Asr adhan but keeps the
 * chain of alarms going. The setting is turned off through the UI. The scheduled Asr alarm is then
 * fired by sending its PendingIntent after the clock is moved to Asr. Finally the test checks that
 * nothing was posted under id 2010 and that the alarm armed next carries Maghrib.
 */
package com.lanronex.qibla.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.PrayerClock;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.PrayerTimesHelper;
import com.lanronex.qibla.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** Home's Asr row > "alarm off": when Asr's alarm comes, no adhan is posted, and the next prayer is still armed. */
@RunWith(AppTestRunner.class)
public class PrayerAlarmOffTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void asrTurnedOffFromHomePostsNoAdhan() throws Exception {
        // The clock is set so that Asr is the next prayer, and exact alarms are allowed so the app
        // can arm them.
        PrayerClock.afterDhuhr(app);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        MainActivity main = AppHost.startMain(true);
        View home = main.getSupportFragmentManager().findFragmentById(R.id.screens).getView();

        // Tapping the Asr row, found by its localized name, opens that prayer's edit screen, whose
        // root view click returns.
        View edit = PrayerNotificationSettingsTest.click(main, PrayerNotificationSettingsTest.withText(home.findViewById(R.id.recyclerViewPrayerTimes), Utils.getResourceValue(main, "Asr")));
        PrayerNotificationSettingsTest.click(main, edit.findViewById(R.id.alarm_off));
        // Read with true as the default, so only a stored false passes.
        assertFalse(AppSettings.getInstance(app).getBoolean("Asr-enabled", true));

        // The alarm is captured while Asr is still next; once the clock reaches Asr, the next
        // prayer time moves on to Maghrib's.
        ShadowAlarmManager.ScheduledAlarm asr = PrayerClock.alarmAt(app, PrayerTimesHelper.getInstance(app).getNextPrayerTime().getTimeInMillis());
        PrayerClock.reach(app, "Asr");
        // Sending the alarm's PendingIntent does what the alarm manager would do when the time
        // comes; the idle lets the receiver's work finish.
        asr.operation.send();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2010));
        // The alarm now armed for the next prayer time must carry Maghrib in its prayerName extra,
        // so turning Asr off did not stop the rescheduling.
        assertEquals("Maghrib", shadowOf(PrayerClock.alarmAt(app, PrayerTimesHelper.getInstance(app).getNextPrayerTime().getTimeInMillis()).operation).getSavedIntent().getStringExtra("prayerName"));
    }
}
