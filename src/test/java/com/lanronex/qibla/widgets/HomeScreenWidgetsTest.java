package com.lanronex.qibla.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.batoulapps.adhan.Coordinates;
import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.helper.PrayerTimesHelper;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.widgets.helper.WidgetHelper;
import com.lanronex.qibla.widgets.helper.WidgetPrayerTimesHelper;
import com.lanronex.qibla.widgets.providers.CalendarWidgetProvider;
import com.lanronex.qibla.widgets.providers.NextPrayerWidgetProvider;
import com.lanronex.qibla.widgets.providers.SpecialDaysWidgetProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.time.chrono.HijrahDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.util.Calendar;
import java.util.Iterator;

/**
 * The widgets as a home screen runs them: placed, updated by broadcast, their RemoteViews applied; the user has not
 * paid. The widgets that are updated by the app's own broadcasts have their own classes (fresh WidgetHelper).
 */
@RunWith(AppTestRunner.class)
public class HomeScreenWidgetsTest {

    /** Places the widget, sends the update broadcast to it and applies what it gave the widget manager. */
    static View place(Class<? extends AppWidgetProvider> provider, int layout) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(provider, layout);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        ShadowLooper.idleMainLooper();
        return widgets.getViewFor(id);
    }

    static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /** An unpaid user sees the premium overlay; a tap on it opens the app towards the paywall. */
    static void assertUnpaidOverlay(View widget) {
        View overlay = widget.findViewById(R.id.w_premiummessage_wrapper);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        overlay.performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("active", opened.getStringExtra(WidgetHelper.BUY_PREMIUM));
    }

    /** The place saved as the app saves a found place (its coordinates; prayer settings left at their defaults). */
    static void savePlace() {
        PrayerTimesHelper.getInstance(RuntimeEnvironment.getApplication()).setCoordinates(new Coordinates(30.0459, 31.2625));
    }

    @Test
    public void nextPrayerWidgetShowsTheNextPrayerForTheSavedPlace() {
        Application app = RuntimeEnvironment.getApplication();
        savePlace();
        String name = WidgetPrayerTimesHelper.getInstance(app).getNextPrayerTimeName();
        Calendar time = WidgetPrayerTimesHelper.getInstance(app).getNextPrayerTime();

        View widget = place(NextPrayerWidgetProvider.class, R.layout.widget_prayer_time);
        assertEquals(app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName())),
                text(widget, R.id.w_nextPrayerTime_prayerName));
        assertEquals(DateFormat.getTimeFormat(app).format(time.getTime()), text(widget, R.id.w_nextPrayerTime_countDown));
        assertUnpaidOverlay(widget);
    }

    @Test
    public void calendarWidgetShowsTodaysHijriDate() {
        HijrahDate today = HijrahDate.from(LocalDate.now());
        String month = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.month_names)[today.get(ChronoField.MONTH_OF_YEAR) - 1];

        View widget = place(CalendarWidgetProvider.class, R.layout.widget_calendar);
        assertEquals(today.get(ChronoField.DAY_OF_MONTH) + " " + month + " " + today.get(ChronoField.YEAR),
                text(widget, R.id.w_calendar_hijri));
        assertUnpaidOverlay(widget);
    }

    @Test
    public void specialDaysWidgetShowsADayOfTheIslamicCalendar() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        savePlace();
        View widget = place(SpecialDaysWidgetProvider.class, R.layout.widget_ramadan);

        // the bundled calendar (no country entry for the device: "ZZ"): the day shown is one of its days still to come, with its start
        String shown = text(widget, R.id.specialTime);
        assertFalse(shown, LocalDate.parse(shown, DateTimeFormatter.ofPattern("dd-MM-yyyy")).isBefore(LocalDate.now()));
        JSONObject years = new JSONObject(Utils.loadJSONFromAsset(app, "qibla_islamic_calendar.json"));
        String day = null;
        for (Iterator<String> y = years.keys(); y.hasNext() && day == null; ) {
            JSONObject days = years.getJSONObject(y.next());
            for (Iterator<String> d = days.keys(); d.hasNext() && day == null; ) {
                JSONObject entry = days.getJSONObject(d.next()).getJSONObject("ZZ");
                if (entry.getString("start_date").equals(shown)) day = entry.getString("specialName");
            }
        }
        assertNotNull("no calendar day starts on " + shown, day);
        assertEquals(app.getString(app.getResources().getIdentifier(day, "string", app.getPackageName())),
                text(widget, R.id.specialDay));
        assertUnpaidOverlay(widget);
    }
}
