/*
 * Drives Ramadan mode from remote config values. ramadan() writes start and end dates as day
 * offsets from today along with a status, then runs RamadanHelper.ramadanStatusChecker. home()
 * stores fixed coordinates and method index 2, then starts MainActivity and keeps it in the field
 * for leave(). The tests then either read the Home countdown card and its Ramadan table, or call
 * checkRamadan and check the alarm sound, enabled and status keys in AppSettings, first with the
 * dates inside Ramadan and then with them in the past.
 */
package com.lanronex.qibla.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.service.inapppurchase.PaywallTest;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.fragment.MonthlyFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.RamadanHelper;
import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.chrono.HijrahDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Ramadan dates from remote config: the Home countdown card, its Ramadan table, and the Ramadan alarm preset. */
@RunWith(AppTestRunner.class)
public class RamadanModeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AppSettings settings = AppSettings.getInstance(app);

    /** Remote values Ramadan from `from` days to `to` days from today, read as the app's next start reads them. */
    private void ramadan(int from, int to, String status) throws Exception {
        // The keys are ramadan_start_1, ramadan_end_1 and ramadan_status; a negative offset puts a
        // date in the past, so ramadan(-2, 10, ...) makes Ramadan two days old with ten days to
        // go.
        PaywallTest.remoteConfig("ramadan_start_1", day(from), "ramadan_end_1", day(to), "ramadan_status", status);
        RamadanHelper.ramadanStatusChecker(app);
    }

    /**
     * Formats today plus offset days as dd/MM/yyyy; Locale.ENGLISH keeps the digits ASCII whatever
     * the default locale is.
     */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(c.getTime());
    }

    /**
     * Set by home() so that leave() can close whichever activity the test started.
     */
    private MainActivity main;

    @After
    public void leave() {
        AppHost.leave(main);
    }

    private MainActivity home() {
        // The same coordinates and method that the table test later computes its expected Maghrib
        // with.
        settings.set("get_lat", 21.4225);
        settings.set("get_lng", 39.8262);
        settings.set("calculation_method_spinner", 2);
        main = AppHost.startMain(true);
        // One second of idle time lets delayed tasks on the main looper run before the card is
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    @Test
    public void cardCountsDownToTheEndAndOpensTheRamadanTable() throws Exception {
        ramadan(-2, 10, "0");
        MainActivity main = home();
        // The card is found anywhere in the window by its tag.
        View card = main.getWindow().getDecorView().findViewWithTag("Ramadan Countdown");
        long left = RamadanHelper.getRamadanEndMillis(app) - System.currentTimeMillis();
        // Whole days left until the end, by integer division by 86,400,000 ms and printed with two
        // digits: 10 days and 5 hours left shows 10.
        assertEquals(String.format(Locale.US, "%02d", left / 86400000), ((TextView) card.findViewById(R.id.day)).getText().toString());
        assertEquals(main.getString(R.string.ramadan_holidays), ((TextView) card.findViewById(R.id.ramadanTitle)).getText().toString());

        // The right button opens MonthlyFragment in its Ramadan form, whose first column carries
        // the Sahur title.
        card.findViewById(R.id.rightButton).performClick();
        ShadowLooper.idleMainLooper();
        MonthlyFragment table = (MonthlyFragment) main.getSupportFragmentManager().findFragmentById(R.id.screens);
        assertEquals(main.getString(R.string.ramadan_names_sahari), ((TextView) table.mView.findViewById(R.id.titleFajr)).getText().toString());
        RecyclerView days = table.mView.findViewById(R.id.prayerTimesDaysRecyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) days.getAdapter();
        // 13 rows, one for each day from two days ago to ten days ahead, both ends included.
        assertEquals(13, adapter.getItemCount());
        RecyclerView.ViewHolder row = adapter.createViewHolder(days, 0);
        // Row 0 is Ramadan's first day, two days ago, and its Maghrib is compared with the adhan
        // library's time for the same place and method, in HH:mm.
        adapter.bindViewHolder(row, 0);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, -2);
        PrayerTimes t = new PrayerTimes(new Coordinates(21.4225, 39.8262), DateComponents.from(start.getTime()),
                CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters());
        assertEquals(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(t.maghrib),
                ((TextView) row.itemView.findViewById(R.id.weeklyMaghrib)).getText().toString());
    }

    /** Before Ramadan the card counts down to its start, under the year of that Ramadan. */
    @Test
    public void cardBeforeRamadanNamesTheYearItCountsTo() throws Exception {
        // Ramadan starts 400 days ahead, so its calendar year can differ from this one, and the
        // title must name the start date's year.
        ramadan(400, 430, "0");
        MainActivity main = home();
        View card = main.getWindow().getDecorView().findViewWithTag("Ramadan Countdown");
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DATE, 400);
        assertEquals(main.getString(R.string.ramadan_with_year, String.valueOf(start.get(Calendar.YEAR))), ((TextView) card.findViewById(R.id.ramadanTitle)).getText().toString());
    }

    private static HijrahDate hijri(long millis) {
        // Turns epoch millis into a local date in the default zone and then into a HijrahDate.
        return HijrahDate.from(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate());
    }

    /** The shipped values: Ramadan 1448 by the Umm al-Qura calendar, and "ask", whose question comes once Ramadan has begun. */
    @Test
    public void shippedRamadanIs1448AndAskModeOffersTheRamadanSettingsInRamadan() throws Exception {
        // With no arguments remoteConfig restores the shipped values, which are checked first.
        PaywallTest.remoteConfig();
        assertEquals(HijrahDate.of(1448, 9, 1), hijri(RamadanHelper.getRamadanStartMillis(app)));
        // The end plus one day is 1 Shawwal 1448, so the end millis fall on Ramadan's last day.
        assertEquals(HijrahDate.of(1448, 10, 1), hijri(RamadanHelper.getRamadanEndMillis(app)).plus(1, ChronoUnit.DAYS));

        // The user's own Maghrib sound, 2, is set before Ramadan so its return afterwards can be
        // checked.
        settings.set("edit_time_song_Maghrib", 2);
        // Status 1 makes checkRamadan show a question rather than apply the preset at once.
        ramadan(-2, 10, "1");
        MainActivity main = home();
        RamadanHelper.getInstance(main).checkRamadan();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SweetAlertDialog ask = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.ramadan_alert), ask.getContentText());
        // it asks about what OK applies: the Sahur and Iftar alarms
        assertTrue(ask.getContentText().contains(main.getString(R.string.ramadan_names_sahari)) && ask.getContentText().contains(main.getString(R.string.ramadan_names_iftaree)));
        // Confirming applies the preset, whose Maghrib sound is 6.
        ask.findViewById(R.id.sweet_confirm).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(6, settings.getInt("edit_time_song_Maghrib"));

        // after Ramadan the user's own alarm comes back, without a question
        ramadan(-40, -10, "1");
        // With Ramadan between 40 and 10 days ago, checkRamadan puts the stored 2 back and asks
        // nothing.
        RamadanHelper.getInstance(main).checkRamadan();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(2, settings.getInt("edit_time_song_Maghrib"));
    }

    @Test
    public void presetIsAppliedInRamadanAndTheUsersAlarmsComeBackAfter() throws Exception {
        // User values set before Ramadan are Fajr sound 1, Maghrib sound 2, and Maghrib off with
        // status 3; each is checked again after Ramadan.
        settings.set("edit_time_song_Fajr", 1);
        settings.set("edit_time_song_Maghrib", 2);
        settings.set("Maghrib-enabled", false);
        settings.set("PRAYER_TIME_STATUS_Maghrib-enabled", 3);
        // Status 2 makes checkRamadan apply the preset directly, with no dialog to confirm.
        ramadan(-2, 10, "2");
        MainActivity main = home();
        RamadanHelper.getInstance(main).checkRamadan();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(6, settings.getInt("edit_time_song_Fajr"));
        assertEquals(6, settings.getInt("edit_time_song_Maghrib"));
        assertTrue(settings.getBoolean("Maghrib-enabled"));
        // The preset turns Maghrib on and puts a ten-minutes-before alarm in its status string.
        assertTrue(settings.getString("edit_time_status_Maghrib").contains("alarm_ten_minute"));

        // the next start after Ramadan puts the user's own alarms back
        ramadan(-40, -10, "2");
        RamadanHelper.getInstance(main).checkRamadan();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // All of the user's values come back, and the ten-minute alarm is gone from Maghrib's
        // status.
        assertEquals(1, settings.getInt("edit_time_song_Fajr"));
        assertEquals(2, settings.getInt("edit_time_song_Maghrib"));
        assertFalse(settings.getBoolean("Maghrib-enabled"));
        assertEquals(3, settings.getInt("PRAYER_TIME_STATUS_Maghrib-enabled"));
        assertFalse(settings.getString("edit_time_status_Maghrib").contains("alarm_ten_minute"));
    }
}
