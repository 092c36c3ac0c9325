/*
 * Each test starts Home with no saved place and opens the manual search screen through search(),
 * and the @After hook closes the activity. Searches go to the replacement server, and
 * OnboardingLocationTest's helpers wait for the results and choose one. The chosen place's name,
 * coordinates and country code must land in AppSettings, and an alarm must be set for its next
 * prayer.
 */
package com.lanronex.qibla.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.ReplacementServerRule;
import com.lanronex.qibla.PrayerClock;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.PrayerTimesHelper;
import com.lanronex.qibla.service.inapppurchase.PaywallTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Home without a place: the user searches one by name (replacement Nominatim) and chooses it; offline the search asks for the internet. */
@RunWith(AppTestRunner.class)
public class ManualLocationTest {

    @Rule
    public final ReplacementServerRule replacement = new ReplacementServerRule();
    /**
     * Kept in a field so that leave() can close whichever activity the test started.
     */
    private MainActivity main;

    @After
    public void leave() {
        AppHost.leave(main);
    }

    @Test
    public void chosenPlaceIsSavedAndItsPrayerAlarmArmed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings settings = AppSettings.getInstance(app);
        // Exact alarms are allowed, so the prayer alarm is set at an exact time that
        // PrayerClock.alarmAt can find.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // the settings of an earlier place (Turkey): every prayer time moves when Cairo's apply
        PrayerTimesHelper.getInstance(app).changePrayerTimesSettings("TR");
        main = AppHost.startMain(true);
        // the location permission is refused: Home says so beside the search link
        TextView refused = main.findViewById(R.id.rejectedLocationPermission);
        assertTrue(refused.isShown());
        assertEquals(app.getString(R.string.location_permission_rejected), refused.getText().toString());
        View screen = search();
        // With an empty query, the search only shows a toast.
        screen.findViewById(R.id.searchButton).performClick();
        assertEquals(app.getString(R.string.no_empty), ShadowToast.getTextOfLatestToast());

        // while the search runs a spinner shows
        ((EditText) screen.findViewById(R.id.searchPlaces)).setText("cairo");
        screen.findViewById(R.id.searchButton).performClick();
        ViewGroup searching = screen.findViewById(R.id.progressBar);
        // While the request is in flight, the progress container is shown with a ProgressBar as
        // its first child.
        assertTrue(searching.isShown() && searching.getChildAt(0) instanceof ProgressBar);
        OnboardingLocationTest.searchAndChoose(screen, "cairo");
        assertEquals("Cairo", settings.getString("saved_city_name", ""));
        // The coordinates are doubles, so they are compared within a tolerance of 1e-9.
        assertEquals(30.0444, settings.getDouble("get_lat", 0.0), 1e-9);
        assertEquals(31.2357, settings.getDouble("get_lng", 0.0), 1e-9);
        assertEquals("EG", settings.getString("COUNTRY_CODE", ""));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.screens) instanceof CardsFragment);
        // After the place is chosen, an alarm must exist at the next prayer time computed from the
        // new place's settings.
        long next = PrayerTimesHelper.getInstance(app).getNextPrayerTime().getTimeInMillis();
        assertNotNull(PrayerClock.alarmAt(app, next));
    }

    private View search() {
        main.findViewById(R.id.getManualLocation).performClick();
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.screens).getView();
    }

    @Test
    public void aSearchFailingAfterTheScreenIsLeftShowsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        main = AppHost.startMain(true);
        View screen = search();
        ((EditText) screen.findViewById(R.id.searchPlaces)).setText("cairo");
        // Stopping the server makes the request fail. Pressing back then leaves the screen before
        // that failure arrives.
        replacement.server.stop();
        screen.findViewById(R.id.searchButton).performClick();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        View searching = screen.findViewById(R.id.progressBar);
        // A hidden spinner shows that the failed request was handled. No error toast may appear
        // for a screen that has already been left.
        OnboardingLocationTest.await(() -> searching.getVisibility() == View.GONE);
        assertFalse(ShadowToast.showedToast(app.getString(R.string.an_error_occurred_please_try_again_later)));
    }

    @Test
    public void offlineSearchAsksForTheInternet() {
        Application app = RuntimeEnvironment.getApplication();
        main = AppHost.startMain(true);
        // A null active network means offline. The screen must then show the connect message and
        // hide the search field.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View screen = search();
        assertTrue(PaywallTest.withText(screen, app.getString(R.string.please_connect_to_internet)).isShown());
        assertFalse(screen.findViewById(R.id.searchPlaces).isShown());
    }
}
