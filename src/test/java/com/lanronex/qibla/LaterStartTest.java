/*
 * Checks a later launch with onboarding marked done, a saved place and location permission
 * granted. StartApp.launch should follow the launcher to MainActivity, which shows CardsFragment.
 * That screen should carry the saved city name, the next prayer time as PrayerTimesHelper computes
 * it, and prayer texts in white with a dark shadow.
 */
package com.lanronex.qibla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.PrayerTimesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The app started from the launcher on a later run, as a phone starts it (see StartApp). */
@RunWith(AppTestRunner.class)
public class LaterStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void laterRunShowsHomeWithThePrayerTimeOfTheSavedPlace() {
        // Written before launch, so the app starts past onboarding with a saved place already in
        // AppSettings.
        AppSettings settings = AppSettings.getInstance(app);
        settings.set(Constants.ONBOARDING_SHOWED, true);
        settings.set("get_lat", 21.4225);
        settings.set("get_lng", 39.8262);
        settings.set("saved_city_name", "Mecca");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        Activity activity = StartApp.launch();
        assertTrue(activity instanceof MainActivity);
        assertTrue(((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.screens) instanceof CardsFragment);

        assertEquals("Mecca", ((TextView) activity.findViewById(R.id.locationName)).getText().toString());
        PrayerTimesHelper times = PrayerTimesHelper.getInstance(app);
        // The expected text follows the device's 24-hour setting, for example 15:30 against 03:30
        // PM, so the assertion holds under either setting.
        String format = DateFormat.is24HourFormat(app) ? "HH:mm" : "hh:mm a";
        assertEquals(new SimpleDateFormat(format, Locale.getDefault()).format(times.getNextPrayerTime().getTime()),
                ((TextView) activity.findViewById(R.id.nextPrayerTimeContent)).getText().toString());
        // Only non-empty is checked, since which prayer comes next depends on the hour the test
        // runs.
        assertNotEquals("", ((TextView) activity.findViewById(R.id.nextPrayerName)).getText().toString());
        // readable on the strong wallpaper: white with a dark shadow, as the widget writes on it
        for (int text : new int[]{R.id.nextPrayerName, R.id.nextPrayerTimeContent, R.id.nextPrayerTimeCountdown}) {
            TextView shown = activity.findViewById(text);
            assertEquals(Color.WHITE, shown.getCurrentTextColor());
            // A luminance below 0.2 means a dark shadow; a radius of zero would mean no shadow at
            // all.
            assertTrue(shown.getShadowRadius() > 0 && Color.luminance(shown.getShadowColor()) < 0.2f);
        }
    }
}
