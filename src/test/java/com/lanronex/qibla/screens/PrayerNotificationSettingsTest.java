/*
 * Walks Settings > prayer notifications > a prayer's screen and checks that what is chosen there
 * is saved and then used when the adhan fires. The static helpers are shared with
 * PrayerAlarmOffTest. withText finds a view by its text. click marks a user touch, clicks, idles
 * the main looper and returns the root view now in R.id.screens, so each call yields the screen
 * that the click led to.
 */
package com.lanronex.qibla.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.PrayerClock;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.fragment.AllSettingsFragment;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.PrayerTimesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Settings > prayer notifications > a prayer: what is set there is what the adhan then does. */
@RunWith(AppTestRunner.class)
public class PrayerNotificationSettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Depth-first search that returns the view itself when it is a TextView whose text equals the
     * string, otherwise the first match among its children, otherwise null; contentEquals compares
     * against any CharSequence, so styled text still matches.
     */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * onUserInteraction comes before the click so the click counts as the user's. The looper idle
     * lets fragment transactions finish, so the returned view belongs to the new screen and not
     * the old one.
     */
    static View click(MainActivity main, View view) {
        main.onUserInteraction();
        view.performClick();
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.screens).getView();
    }

    @Test
    public void soundChosenForAsrIsTheChannelItsAdhanPostsOn() throws Exception {
        PrayerClock.afterDhuhr(app);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // Every sound source gets an empty media description, so the preview player can prepare
        // whichever ringtone is picked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        MainActivity main = AppHost.startMain(true);
        AllSettingsFragment settings = AppHost.open(new AllSettingsFragment().builder(CardsFragment.getInstance()), "SETTING");

        // The ticker text's parent is clicked, since the parent row takes the click, not the text
        // view.
        View rows = click(main, (View) withText(settings.getView(), main.getString(R.string.notf_conten_ticker)).getParent());
        View edit = click(main, rows.findViewById(R.id.Asr));
        // No sound has been chosen yet, so the pause button is gone; picking spinner entry 2 makes
        // it visible.
        assertEquals(View.GONE, edit.findViewById(R.id.sound_pause_button).getVisibility());
        // Marks the spinner change that follows as the user's.
        main.onUserInteraction();
        ((Spinner) edit.findViewById(R.id.select_ringtone_spinner)).setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.sound_pause_button).getVisibility());

        // The alarm is captured while Asr is still next, before the clock moves on.
        ShadowAlarmManager.ScheduledAlarm asr = PrayerClock.alarmAt(app, PrayerTimesHelper.getInstance(app).getNextPrayerTime().getTimeInMillis());
        PrayerClock.reach(app, "Asr");
        asr.operation.send();
        ShadowLooper.idleMainLooper();
        Notification adhan = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2010);
        assertNotNull(adhan);
        // Spinner entry 2 must give the adhan the channel adhan_3, so the sound chosen in settings
        // is the channel the adhan is posted on.
        assertEquals("adhan_3", adhan.getChannelId());
    }

    /** After the first run each prayer's screen has "At prayer time" on, so "10 minutes before" off keeps the adhan; a prayer switched Off shows no choice on its row. */
    @Test
    public void firstRunDefaultsKeepTheAdhanAtPrayerTimeAndOffShowsOnTheRow() {
        // The app is started once and left, then started again, so the prayer settings hold what
        // the first run wrote.
        AppHost.leave(AppHost.startMain(false));
        MainActivity main = AppHost.startMain(true);
        AllSettingsFragment settings = AppHost.open(new AllSettingsFragment().builder(CardsFragment.getInstance()), "SETTING");
        View rows = click(main, (View) withText(settings.getView(), main.getString(R.string.notf_conten_ticker)).getParent());
        for (String prayer : Constants.PRAYER_TIME_NAMES) {
            // Each name in PRAYER_TIME_NAMES is also the id name of its row, looked up through
            // getIdentifier.
            View edit = click(main, rows.findViewById(main.getResources().getIdentifier(prayer, "id", main.getPackageName())));
            assertTrue(prayer, ((CompoundButton) edit.findViewById(R.id.alarm_now)).isChecked());
            // Back returns to the list of rows, and the rows' view is looked up again because the
            // returned screen has its own view.
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            ShadowLooper.idleMainLooper();
            rows = main.getSupportFragmentManager().findFragmentById(R.id.screens).getView();
        }

        View asr = click(main, rows.findViewById(R.id.Asr));
        // Two clicks on ten minutes before turn it on and then off again; Asr must stay enabled
        // with its at-prayer-time choice still on.
        click(main, asr.findViewById(R.id.alarm_ten_minute));
        click(main, asr.findViewById(R.id.alarm_ten_minute));
        assertFalse(((CompoundButton) asr.findViewById(R.id.alarm_off)).isChecked());
        assertTrue(AppSettings.getInstance(app).getBoolean("Asr-now", false) && AppSettings.getInstance(app).getBoolean("Asr-enabled", false));

        click(main, asr.findViewById(R.id.alarm_off));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        rows = main.getSupportFragmentManager().findFragmentById(R.id.screens).getView();
        // Asr, now switched off, hides its row's choice text while keeping its space; Dhuhr, left
        // alone, still shows its own.
        assertEquals(View.INVISIBLE, rows.findViewById(R.id.RadioAsrText).getVisibility());
        assertEquals(View.VISIBLE, rows.findViewById(R.id.RadioDhuhrText).getVisibility());
    }
}
