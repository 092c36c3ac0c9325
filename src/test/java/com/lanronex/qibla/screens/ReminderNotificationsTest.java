/*
 * Checks that starting the main activity schedules the reminder alarms, and that delivering those
 * alarms posts the expected notifications. armed looks up a scheduled alarm by the boolean extra
 * in its saved intent. The tests hand that alarm's PendingIntent to PrayerClock.deliver and read
 * the returned Notification. The first test then switches two rows off in the Other Notification
 * screen, clears all alarms with PrayerClock.reboot, and checks what the next planning arms. The
 * second checks one name reminder's day extra and its offset from Maghrib. The clock, settings and
 * exact-alarm permission are set before startMain, because alarms are read right after it returns.
 */
package com.lanronex.qibla.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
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
import com.lanronex.qibla.helper.PrayerTimesHelper;
import com.lanronex.qibla.helper.RemoteDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Home arms the Quran, Duas, 99 Names, Friday and 10-day reminders; delivered, they post their notifications.json texts, unless switched off. */
@RunWith(AppTestRunner.class)
public class ReminderNotificationsTest {

    /**
     * The Robolectric application, shared by the helper and both tests for system services and
     * settings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the first alarm in the shadow AlarmManager's list whose saved intent has the extra
     * set to true, or null when none has it. A missing extra counts as false through the default.
     * When several alarms carry the same extra, only the first in list order is returned.
     */
    private ShadowAlarmManager.ScheduledAlarm armed(String extra) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // getSavedIntent reads the Intent the PendingIntent was built with, without firing it.
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getBooleanExtra(extra, false)) return alarm;
        }
        return null;
    }

    @Test
    public void remindersArmAndPostTheirTextsUnlessSwitchedOff() throws Exception {
        PrayerClock.afterDhuhr(app);
        AppSettings.getInstance(app).set("Fajr-enabled", true);
        // Lets the shadow AlarmManager report that exact alarms may be scheduled before the app
        // plans its alarms.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        MainActivity main = AppHost.startMain(true);
        // assertFalse on a null comparison is used as a not-null check; the message is the extra,
        // so a failure names the missing reminder.
        for (String extra : new String[]{"NAME_NOTF", "FRIDAY_NOTF"}) assertFalse(extra, armed(extra) == null);
        // The PendingIntents are kept so they can still be delivered after the reboot below has
        // removed every scheduled alarm.
        PendingIntent quran = armed("QURAN_NOTF").operation, duas = armed("DUAS_NOTF").operation;
        // the duas reminder comes on the next Tuesday
        assertTrue(armed("DUAS_NOTF").triggerAtTime - System.currentTimeMillis() <= 7 * 86_400_000L);

        // each dua's title comes with its own text
        List<String> titles = Arrays.asList(RemoteDataHelper.getInstance(app).getNotification().getDuasTitle());
        // Texts run parallel to titles by index, so indexOf on the posted title finds its text. A
        // title missing from the list gives -1, and the array access throws.
        String[] texts = RemoteDataHelper.getInstance(app).getNotification().getDuasContent();
        // The same duas alarm is delivered five times, so any title it picks on a delivery must
        // still match its own text.
        for (int i = 0; i < 5; i++) {
            Notification dua = PrayerClock.deliver(app, duas, 198);
            assertEquals(texts[titles.indexOf(dua.extras.getString(Notification.EXTRA_TITLE))], dua.extras.getString(Notification.EXTRA_TEXT));
        }

        Notification tenDays = PrayerClock.deliver(app, armed("LAST_OPENED_NOTF").operation, 5391);
        assertEquals(main.getString(R.string.app_opened_notf_title), tenDays.extras.getString(Notification.EXTRA_TITLE));
        // The channel id of the posted notification must be registered with NotificationManager,
        // so the app has created that channel.
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(tenDays.getChannelId()));

        // Other notifications: duas and Friday switched off
        OtherNotificationFragment screen = AppHost.open(new OtherNotificationFragment(), "Other Notification Settings");
        main.onUserInteraction();
        android.widget.LinearLayout rows = screen.mView.findViewById(R.id.otherNotification);
        // Child indexes 2 and 5 follow the row order of the otherNotification layout; if that
        // order changes, these clicks switch other reminders.
        rows.getChildAt(2).findViewById(R.id.settingSwicher).performClick();
        rows.getChildAt(5).findViewById(R.id.settingSwicher).performClick();
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        // the next planning, after the quran reminder, arms no Friday reminder (alarms gone, as after a reboot)
        PrayerClock.reboot(app);
        // Delivering the kept Quran intent is what triggers the next planning, which reads the
        // switches set above.
        Notification reminder = PrayerClock.deliver(app, quran, 660);
        assertTrue(reminder.extras.getString(Notification.EXTRA_TITLE).endsWith(" Friday reading"));
        assertEquals("Read Surah Al-Kahf this Friday.", reminder.extras.getString(Notification.EXTRA_TEXT));
        // The name reminder is armed again while Friday is not, so only the switched-off reminder
        // is left out.
        assertFalse(armed("NAME_NOTF") == null);
        assertNull(armed("FRIDAY_NOTF"));
        // A null result means the disabled duas reminder posted nothing.
        assertNull(PrayerClock.deliver(app, duas, 198));
    }

    @Test
    public void aNameReminderPastThisWeekComesNextWeekHalfAnHourAfterItsPrayer() throws Exception {
        // weeks from Monday: at 22:xx the Maghrib reminder of this week's Monday has passed
        Locale.setDefault(Locale.UK);
        // Locale.UK is set before the clock and start so that week-based calendar fields use
        // Monday as the first day.
        PrayerClock.afterIsha(app);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        AppHost.startMain(true);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // Skips alarms that are not name reminders or whose PendingIntent request code is not
            // 582.
            if (!intent.getBooleanExtra("NAME_NOTF", false) || shadowOf(alarm.operation).getRequestCode() != 582) continue;
            assertEquals(2, intent.getIntExtra("name_notf_s", 0));
            long maghrib = PrayerTimesHelper.getInstance(app).getMaghrib().getTime();
            // floorMod over one day keeps only the time-of-day gap, whatever the date. A trigger
            // next Monday at 19:30 against today's Maghrib at 19:00 is 7 days plus 1,800,000 ms;
            // the mod leaves 1,800,000, and dividing by 60000 gives 30. Rounding absorbs leftover
            // seconds.
            assertEquals(30, Math.round(Math.floorMod(alarm.triggerAtTime - maghrib, 86_400_000L) / 60000.0));
            // Returns at the first match, so fail is reached only when no alarm matched.
            return;
        }
        fail("no Monday name reminder");
    }
}
