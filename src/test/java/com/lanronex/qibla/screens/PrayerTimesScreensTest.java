/*
 * Checks Home's prayer cards, the monthly table and the calculation settings against times
 * computed directly with the adhan library. home() puts the clock after Dhuhr, writes method index
 * 2, automatic settings on, madhab index 0 and an Asr setting of 0, then starts MainActivity;
 * leave() closes it after each test. adhan() computes the expected times from the coordinates the
 * app has saved, shown() formats them the way Home does, and homeRows() reads Home's rows in
 * order, so each assertion compares two lists. Settings are changed through the UI, and back()
 * then returns to Home, which must show the new times.
 */
package com.lanronex.qibla.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.PrayerClock;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.fragment.AllSettingsFragment;
import com.lanronex.qibla.fragment.MonthlyFragment;
import com.lanronex.qibla.helper.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Home's prayer-time cards, the monthly table and the calculation settings, against the adhan package's own times. */
@RunWith(AppTestRunner.class)
public class PrayerTimesScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity main;

    @Before
    public void home() throws InterruptedException {
        PrayerClock.afterDhuhr(app);
        // Settings are written before startMain so Home's first build uses them; method index 2
        // and madhab index 0 are what the tests compare with MUSLIM_WORLD_LEAGUE and SHAFI.
        AppSettings.getInstance(app).set("calculation_method_spinner", 2);
        AppSettings.getInstance(app).set("AUTO_SETTING", true);
        AppSettings.getInstance(app).set("asr_juristic_spinner", 0);
        AppSettings.getInstance(app).set("priyer_time_name_Asr", 0);
        main = AppHost.startMain(true);
    }

    @After
    public void leave() {
        AppHost.leave(main);
    }

    private PrayerTimes adhan(CalculationMethod method, Madhab madhab, Date day) {
        return adhan(method, madhab, day, 0);
    }

    /**
     * Sets the madhab on the method's parameters and adds asrMinutes as Asr's own adjustment. It
     * then computes the times for the given day at get_lat and get_lng as AppSettings holds them,
     * with 0 when they are unset.
     */
    private PrayerTimes adhan(CalculationMethod method, Madhab madhab, Date day, int asrMinutes) {
        CalculationParameters p = method.getParameters();
        p.madhab = madhab;
        p.adjustments.asr = asrMinutes;
        AppSettings s = AppSettings.getInstance(app);
        return new PrayerTimes(new Coordinates(s.getDouble("get_lat", 0), s.getDouble("get_lng", 0)), DateComponents.from(day), p);
    }

    private List<String> shown(PrayerTimes t) {
        // Picks 24-hour or 12-hour format from the device setting so the text matches Home's; the
        // six times go in Home's order, Fajr first and Isha last.
        SimpleDateFormat f = new SimpleDateFormat(DateFormat.is24HourFormat(app) ? "HH:mm" : "hh:mm a", Locale.getDefault());
        List<String> out = new ArrayList<>();
        for (Date d : Arrays.asList(t.fajr, t.sunrise, t.dhuhr, t.asr, t.maghrib, t.isha)) out.add(f.format(d));
        return out;
    }

    private List<String> homeRows() {
        // Reads only the rows the RecyclerView has laid out, so all six must be children for the
        // list comparison to hold.
        RecyclerView list = main.findViewById(R.id.recyclerViewPrayerTimes);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) out.add(((TextView) list.getChildAt(i).findViewById(R.id.prayertimeClock)).getText().toString());
        return out;
    }

    private static boolean tap(View root, String text) {
        // Depth-first search for a TextView with exactly this text; its parent is clicked, true
        // ends the search at the first match, and false means no view matched.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return ((View) root.getParent()).performClick();
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (tap(((ViewGroup) root).getChildAt(i), text)) return true;
        return false;
    }

    /** The user presses back (the screens' toolbar arrow sends the same key). */
    private void back() {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeShowsEveryPrayerAndCountsDownToTheNext() {
        PrayerTimes t = adhan(CalculationMethod.MUSLIM_WORLD_LEAGUE, Madhab.SHAFI, new Date());
        assertEquals(shown(t), homeRows());
        assertEquals(main.getString(R.string.Asr), ((TextView) main.findViewById(R.id.nextPrayerName)).getText().toString());
        // toMinutes drops the seconds and the screen may round the other way, so both left and
        // left+1 are accepted: with 95 minutes left, either 1 h 35 or 1 h 36 passes.
        long left = TimeUnit.MILLISECONDS.toMinutes(t.asr.getTime() - System.currentTimeMillis());
        String countdown = ((TextView) main.findViewById(R.id.nextPrayerTimeCountdown)).getText().toString();
        assertTrue(countdown, countdown.equals(main.getString(R.string.home_remaining_time, (int) left / 60, (int) left % 60))
                || countdown.equals(main.getString(R.string.home_remaining_time, (int) (left + 1) / 60, (int) (left + 1) % 60)));
    }

    @Test
    public void cardButtonOpensAMonthOfDays() {
        // The card's action button opens MonthlyFragment in R.id.screens.
        main.findViewById(R.id.actionButtonContainer).performClick();
        ShadowLooper.idleMainLooper();
        MonthlyFragment month = (MonthlyFragment) main.getSupportFragmentManager().findFragmentById(R.id.screens);
        RecyclerView days = month.mView.findViewById(R.id.prayerTimesDaysRecyclerView);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) days.getAdapter();
        // 31 rows, today and the 30 days after it, so position 30 is today plus 30 days.
        assertEquals(31, adapter.getItemCount());
        // Position 30 is bound directly through the adapter, since the list need not have laid out
        // that far.
        RecyclerView.ViewHolder row = adapter.createViewHolder(days, 0);
        adapter.bindViewHolder(row, 30);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 30);
        PrayerTimes t = adhan(CalculationMethod.MUSLIM_WORLD_LEAGUE, Madhab.SHAFI, day.getTime());
        // The table shows 24-hour times whatever the device setting is.
        SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.getDefault());
        assertEquals(f.format(t.fajr), ((TextView) row.itemView.findViewById(R.id.weeklyFajr)).getText().toString());
        assertEquals(f.format(t.isha), ((TextView) row.itemView.findViewById(R.id.weeklyIsha)).getText().toString());
    }

    @Test
    public void chosenMethodMadhabAndMinuteCorrectionShowOnHome() {
        // The toolbar menu opens a dialog, and its settings entry is tapped by its text.
        main.findViewById(R.id.toolbarRightMenu).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.settings)));
        ShadowLooper.idleMainLooper();
        AllSettingsFragment settings = (AllSettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.screens);
        View rows = settings.mView.findViewById(R.id.allSettingContainer);
        main.onUserInteraction();
        // Flips the automatic setting that home() set true, then waits a second for delayed work
        // before the spinners are changed.
        rows.findViewWithTag(R.string.auto_setting).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((Spinner) rows.findViewWithTag(R.string.calculation_method).findViewById(R.id.spinner)).setSelection(0);
        ((Spinner) rows.findViewWithTag(R.string.asr_juristic).findViewById(R.id.spinner)).setSelection(1);
        // Method index 0 and juristic index 1 must give KARACHI and HANAFI, checked once back on
        // Home.
        ShadowLooper.idleMainLooper();
        back();
        PrayerTimes karachi = adhan(CalculationMethod.KARACHI, Madhab.HANAFI, new Date());
        assertEquals(shown(karachi), homeRows());

        // the Asr row's name opens its own settings, where a +5 minute correction is chosen
        RecyclerView list = main.findViewById(R.id.recyclerViewPrayerTimes);
        // Child 3 is the Asr row, fourth after Fajr, Sunrise and Dhuhr; tapping its name opens
        // Asr's own settings.
        list.getChildAt(3).findViewById(R.id.prayertimeName).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.edit_the_prayer_time_txt).performClick();
        AlertDialog minutes = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(30, minutes.getListView().getCheckedItemPosition()); // Asr's own correction, 0
        // List positions run 30 ahead of the minutes: 30 is no change and 35 is +5, which the last
        // check computes with asrMinutes 5.
        minutes.getListView().performItemClick(null, 35, 35);
        ShadowLooper.idleMainLooper();
        // The dialog is opened again to check that position 35 was saved as Asr's choice.
        main.findViewById(R.id.edit_the_prayer_time_txt).performClick();
        assertEquals(35, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        back();
        // Home must now show KARACHI with HANAFI and Asr moved 5 minutes later.
        assertEquals(shown(adhan(CalculationMethod.KARACHI, Madhab.HANAFI, new Date(), 5)), homeRows());
    }
}
