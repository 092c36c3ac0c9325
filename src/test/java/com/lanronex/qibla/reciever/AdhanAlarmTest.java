package com.lanronex.qibla.reciever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.PrayerClock;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.NotificationHelper;
import com.lanronex.qibla.helper.PrayerTimesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The prayer's alarm fires: AlarmReceiver posts the adhan on the chosen sound's channel and arms the next prayer. */
@RunWith(AppTestRunner.class)
public class AdhanAlarmTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Asr's alarm, as armed for it. */
    static ShadowAlarmManager.ScheduledAlarm asr;

    /** Arms Asr (sound 1, the noon adhan), lets the clock reach it and fires its alarm. */
    public static Notification fireAsr(Application app) throws Exception {
        PrayerClock.afterDhuhr(app);
        AppSettings.getInstance(app).set("Asr-enabled", true);
        AppSettings.getInstance(app).set("edit_time_song_Asr", 1);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        NotificationHelper.getInstance(app).setNotifications();
        asr = PrayerClock.alarmAt(app, PrayerTimesHelper.getInstance(app).getNextPrayerTime().getTimeInMillis());

        PrayerClock.reach(app, "Asr");
        asr.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2010);
    }

    @Test
    public void alarmPostsTheAdhanUnlessItsAtTimeSwitchIsOffAndArmsTheNextPrayer() throws Exception {
        // the app was swiped away earlier, which posts the offer notification
        NotificationHelper.getInstance(app).setNotificationPaywallClose();
        Notification adhan = fireAsr(app);

        assertEquals("adhan_2", adhan.getChannelId());
        // a tap on the adhan opens its prayer, not the offer
        Intent tap = shadowOf(adhan.contentIntent).getSavedIntent();
        assertEquals("Asr", tap.getStringExtra("prayerTimeNotf"));
        assertNull(tap.getStringExtra(NotificationHelper.offerNotificationKey));
        assertMaghribArmed();

        // the prayer's "at time" switch off: its alarm posts no adhan, and the next prayer stays armed
        AppSettings.getInstance(app).set("Asr-now", false);
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        assertNull(PrayerClock.deliver(app, asr.operation, 2010));
        assertMaghribArmed();
    }

    private void assertMaghribArmed() {
        assertEquals("Maghrib", PrayerTimesHelper.getInstance(app).getNextPrayerTimeName());
        ShadowAlarmManager.ScheduledAlarm maghrib = PrayerClock.alarmAt(app, PrayerTimesHelper.getInstance(app).getNextPrayerTime().getTimeInMillis());
        assertNotNull(maghrib);
        assertEquals("Maghrib", shadowOf(maghrib.operation).getSavedIntent().getStringExtra("prayerName"));
    }
}
