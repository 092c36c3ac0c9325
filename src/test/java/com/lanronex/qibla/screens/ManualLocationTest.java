package com.lanronex.qibla.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.ReplacementServerRule;
import com.lanronex.qibla.PrayerClock;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.PrayerTimesHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Home without a place: the user searches one by name (replacement Nominatim) and chooses it. */
@RunWith(AppTestRunner.class)
public class ManualLocationTest {

    @Rule
    public final ReplacementServerRule replacement = new ReplacementServerRule();

    @Test
    public void chosenPlaceIsSavedAndItsPrayerAlarmArmed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings settings = AppSettings.getInstance(app);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // the settings of an earlier place (Turkey): every prayer time moves when Cairo's apply
        PrayerTimesHelper.getInstance(app).changePrayerTimesSettings("TR");
        MainActivity main = AppHost.startMain(true);
        main.findViewById(R.id.getManualLocation).performClick();
        ShadowLooper.idleMainLooper();
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.screens).getView();
        screen.findViewById(R.id.searchButton).performClick();
        assertEquals(app.getString(R.string.no_empty), ShadowToast.getTextOfLatestToast());

        OnboardingLocationTest.searchAndChoose(screen, "cairo");
        assertEquals("Cairo", settings.getString("saved_city_name", ""));
        assertEquals(30.0444, settings.getDouble("get_lat", 0.0), 1e-9);
        assertEquals(31.2357, settings.getDouble("get_lng", 0.0), 1e-9);
        assertEquals("EG", settings.getString("COUNTRY_CODE", ""));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.screens) instanceof CardsFragment);
        long next = PrayerTimesHelper.getInstance(app).getNextPrayerTime().getTimeInMillis();
        assertNotNull(PrayerClock.alarmAt(app, next));
    }
}
