/*
 * Runs the onboarding location page and Home's own location request under Robolectric, with the
 * replacement server answering place lookups and searches. Settings flags choose which onboarding
 * pages still show. Permission screens are Dexter activities built from the started intents and
 * answered by hand, and GPS fixes come from the shadow LocationManager. Each test then waits,
 * polling the main looper, until the chosen place's city, coordinates and country are saved in
 * AppSettings.
 */
package com.lanronex.qibla.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.karumi.dexter.DexterActivity;
import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.ReplacementServerRule;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.fragment.onboarding.OnboardingFindLocationFragment;
import com.lanronex.qibla.fragment.onboarding.OnboardingFragment;
import com.lanronex.qibla.fragment.onboarding.OnboardingManuelSearchActivity;
import com.lanronex.qibla.fragment.onboarding.OnboardingNotificationFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.LocationHelper;
import com.lanronex.qibla.helper.PrayerTimesHelper;
import com.lanronex.qibla.service.inapppurchase.PaywallTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** The onboarding location page: allowed, Home takes a GPS fix and looks its place up; denied, the user searches it (replacement Nominatim). */
@RunWith(AppTestRunner.class)
public class OnboardingLocationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests read and write saved values through this, and they check place results here rather
     * than on screen.
     */
    private final AppSettings settings = AppSettings.getInstance(app);
    @Rule
    public final ReplacementServerRule replacement = new ReplacementServerRule();

    /**
     * Polls up to 100 times at 100 ms, running due main-looper work each round so that work
     * finished on other threads can post back. It fails if the condition still does not hold after
     * about 10 s.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Several pages may sit in the child fragment manager, so this takes the first resumed one of
     * the wanted type and throws an AssertionError naming the type when there is none.
     */
    private static <T extends Fragment> T page(OnboardingFragment onboarding, Class<T> type) {
        for (Fragment f : onboarding.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isResumed()) return type.cast(f);
        }
        throw new AssertionError("no resumed " + type.getSimpleName());
    }

    /**
     * A false flag marks a page as still to show; the first test later checks that the flags turn
     * true as its pages are passed.
     */
    private void pagesShown(boolean location, boolean notification, boolean community) {
        settings.set(Constants.ONBOARDING_LOCATION_SHOWED, location);
        settings.set(Constants.ONBOARDING_NOTIFICATION_SHOWED, notification);
        settings.set(Constants.ONBOARDING_COMMUNITY_SHOWED, community);
    }

    private static OnboardingFragment onboarding(MainActivity main) {
        return (OnboardingFragment) main.getSupportFragmentManager().findFragmentById(R.id.screens);
    }

    /** Types a name, searches, and chooses the first place listed. */
    static void searchAndChoose(View screen, String name) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.placesList);
        ((EditText) screen.findViewById(R.id.searchPlaces)).setText(name);
        screen.findViewById(R.id.searchButton).performClick();
        // The list can lack an adapter until results arrive, so both the adapter and a laid-out
        // row are awaited before the first row is tapped.
        await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.placesContainer).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void allowedLocationAndNotificationsThenHomeFindsThePlaceByGps() throws Exception {
        // The location and notification pages are unshown and community is already shown, so the
        // location page is the one resumed first.
        pagesShown(false, false, true);
        MainActivity main = AppHost.startMain(false);
        OnboardingFragment onboarding = onboarding(main);
        // These are granted before the taps, so the test has no permission screen to answer for
        // these pages.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS);
        page(onboarding, OnboardingFindLocationFragment.class).getView().findViewById(R.id.btn_continue).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(settings.getBoolean(Constants.ONBOARDING_LOCATION_SHOWED, false));
        page(onboarding, OnboardingNotificationFragment.class).getView().findViewById(R.id.btn_continue).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(settings.getBoolean(Constants.ONBOARDING_NOTIFICATION_SHOWED, false));
        // Passing the last page brings up the paywall, which is closed before the test awaits
        // Home's lookup.
        PaywallTest.close(PaywallTest.paywallShown());

        Location istanbul = new Location(LocationManager.GPS_PROVIDER);
        istanbul.setLatitude(41.01);
        istanbul.setLongitude(28.98);
        istanbul.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The same fix is fed through both the GPS and network providers, each as its own copy
        // with the provider changed.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(istanbul);
            fix.setProvider(provider);
            shadowOf(manager).simulateLocation(fix);
        }
        // the lookup answers on OkHttp's thread here; the preset is the last thing saved
        await(() -> settings.getInt(PrayerTimesHelper.CorrectTimeConstants.Custom_Sunrise, 0) == -7);
        // Once the awaited value is in, the city, coordinates and country are expected to be saved
        // as well.
        assertEquals("Istanbul", settings.getString("saved_city_name", ""));
        assertEquals(41.01, settings.getDouble("get_lat", 0.0), 1e-9);
        assertEquals(28.98, settings.getDouble("get_lng", 0.0), 1e-9);
        assertEquals("TR", settings.getString("COUNTRY_CODE", ""));
        assertEquals("Turkey", settings.getString("COUNTRY_NAME", ""));
    }

    @Test
    public void homeAsksForLocationAndFindsThePlaceOnceAllowed() throws Exception {
        // the location helper keeps the first Home of the process: this test's Home gets its own
        Field helper = LocationHelper.class.getDeclaredField("locationHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        AppHost.startMain(true);
        Intent ask = shadowOf(app).getNextStartedActivity();
        // Home's own notification prompt comes first
        while (ask.getComponent() == null) ask = shadowOf(app).getNextStartedActivity();
        // Home's location request is answered by building its Dexter screen and reporting both
        // results as granted.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        shadowOf(app).grantPermissions(Constants.LOCATION_PERMISSIONS);
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, Constants.LOCATION_PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();

        Location istanbul = new Location(LocationManager.GPS_PROVIDER);
        istanbul.setLatitude(41.01);
        istanbul.setLongitude(28.98);
        istanbul.setTime(System.currentTimeMillis());
        // A single GPS fix is enough once permission is given, and the test waits for the city
        // name alone.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(istanbul);
        await(() -> "Istanbul".equals(settings.getString("saved_city_name", "")));
    }

    @Test
    public void deniedLocationLetsTheUserSearchThePlaceInOnboarding() throws Exception {
        // Only the location page is left to show.
        pagesShown(false, true, true);
        MainActivity main = AppHost.startMain(false);
        OnboardingFragment onboarding = onboarding(main);
        page(onboarding, OnboardingFindLocationFragment.class).getView().findViewById(R.id.btn_continue).performClick();
        Intent ask = shadowOf(app).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        // Both location permissions are reported denied, which leads to a confirm dialog.
        dexter.onRequestPermissionsResult(shadowOf(dexter).getLastRequestedPermission().requestCode, Constants.LOCATION_PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        // Confirming the dialog starts the manual search activity, which is taken from the next
        // started intent below.
        ShadowDialog.getLatestDialog().findViewById(R.id.sweet_confirm).performClick();
        ShadowLooper.idleMainLooper();

        Activity search = Robolectric.buildActivity(OnboardingManuelSearchActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Searching for cairo and taking the first result saves that place and closes the search
        // screen.
        searchAndChoose(search.getWindow().getDecorView(), "cairo");
        assertEquals("Cairo", settings.getString("saved_city_name", ""));
        assertEquals(30.0444, settings.getDouble("get_lat", 0.0), 1e-9);
        assertEquals("EG", settings.getString("COUNTRY_CODE", ""));
        assertTrue(search.isFinishing());
        // The location page is marked shown even though permission was denied.
        assertTrue(settings.getBoolean(Constants.ONBOARDING_LOCATION_SHOWED, false));
    }
}
