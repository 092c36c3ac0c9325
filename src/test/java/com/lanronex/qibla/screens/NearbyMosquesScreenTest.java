/*
 * Drives the nearby-mosques screen with a fake Google Map, while the replacement server rule
 * answers the mosque requests. The screen is opened first before the test saves any coordinates,
 * which checks the error path. It is then reopened after each new place is saved, checking list
 * order, markers, the saved nearest mosque, the widget broadcast and the directions link. Moving
 * the saved point a little must keep the cached list, while moving it far must fetch again.
 */
package com.lanronex.qibla.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.ReplacementServerRule;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.fragment.MosqueScreen.YakinCamilerFragment;
import com.lanronex.qibla.fragment.QiblaScreen.QiblaMapTest;
import com.lanronex.qibla.helper.PrayerTimesHelper;
import com.lanronex.qibla.widgets.helper.WidgetHelper;

import com.batoulapps.adhan.Coordinates;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/** The nearby-mosques screen against the replacement mosque host. */
@RunWith(AppTestRunner.class)
public class NearbyMosquesScreenTest {

    @Rule
    public final ReplacementServerRule replacement = new ReplacementServerRule();

    /**
     * Polls up to 100 times, sleeping 100 ms between checks so background answers can arrive, then
     * runs due main-looper work. Unlike an assertion, it simply returns after about 10 s if the
     * condition never holds.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Shared by every fake delegate and read back by method name, as with addMarker; being static,
     * it keeps its entries across every screen the test opens.
     */
    private static final Map<String, List<Object>> calls = new HashMap<>();

    private static YakinCamilerFragment open() {
        YakinCamilerFragment screen = AppHost.open(new YakinCamilerFragment(), "FIND_MOSQUE");
        // onMapReady is called by hand with a GoogleMap over a fake delegate, since no real map is
        // created here.
        screen.onMapReady(new GoogleMap(QiblaMapTest.fake(IGoogleMapDelegate.class, null, calls)));
        return screen;
    }

    /** Home, a new place saved, the screen opened again. */
    private static RecyclerView openMosques(double lat, double lng) throws InterruptedException {
        // Home is opened before the coordinates are saved and the screen is reopened, so the
        // screen reads the new place when it opens.
        AppHost.open(CardsFragment.getInstance(), "CARDS");
        PrayerTimesHelper.getInstance(MainActivity.activity).setCoordinates(new Coordinates(lat, lng));
        YakinCamilerFragment screen = open();
        RecyclerView list = screen.getView().findViewById(R.id.recyclerStore);
        waitFor(() -> list.getChildCount() > 0);
        ShadowLooper.idleMainLooper();
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void nearbyMosquesListNearestFirstAndRefetchOnlyAfterMovingFar() throws Exception {
        MainActivity main = AppHost.startMain(true);
        // Both factories get fake delegates up front, so marker icons and camera moves can be
        // built without a real map service.
        BitmapDescriptorFactory.zza(QiblaMapTest.fake(zzk.class, null, calls));
        CameraUpdateFactory.zza(QiblaMapTest.fake(ICameraUpdateFactoryDelegate.class, null, calls));

        // Opened before openMosques saves any coordinates, the screen must show the map error
        // toast and hide its spinner.
        YakinCamilerFragment empty = open();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.map_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, empty.getView().findViewById(R.id.progressBar).getVisibility());

        RecyclerView list = openMosques(41.015, 29.005);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Sultan Ahmed Mosque", text(list, 0, R.id.txtTitle));
        assertEquals(main.getString(R.string.neary_by_mosque_distance, "2", "km"), text(list, 0, R.id.txtDistance));
        assertEquals("Suleymaniye Mosque", text(list, 1, R.id.txtTitle));
        assertEquals(2, calls.get("addMarker").size());
        // Reads the whole file written to app storage; the \A delimiter makes next() return all of
        // it at once.
        JSONObject nearest = new JSONObject(new Scanner(main.openFileInput("nearest_mosque.json")).useDelimiter("\\A").next());
        assertEquals("Sultan Ahmed Mosque", nearest.getString("JSON_MOSQUE_NAME"));
        assertEquals(main.getString(R.string.neary_by_mosque_distance, "2", "km"), nearest.getString("JSON_MOSQUE_DISTANCE"));
        // The location change must also have been broadcast, found among every broadcast the app
        // has sent.
        assertTrue(shadowOf(main.getApplication()).getBroadcastIntents().stream().anyMatch(i -> WidgetHelper.LOCATION_CHANGED.equals(i.getAction())));

        list.getChildAt(0).findViewById(R.id.mosque_layout).performClick();
        ShadowLooper.idleMainLooper();
        list.getChildAt(0).findViewById(R.id.btnDirection).performClick();
        Intent directions = shadowOf(main).getNextStartedActivity();
        // The directions intent carries the nearest mosque's coordinates as its destination.
        assertEquals("http://maps.google.com/maps?daddr=41.0054,28.9768", directions.getDataString());

        // 1 km on, the cached answer stays: the server would now add the Camlica Mosque (4.5 km away).
        assertEquals(2, openMosques(41.015, 29.017).getAdapter().getItemCount());
        // 10 km on, the server is asked again.
        RecyclerView far = openMosques(41.015, 29.124);
        // The fresh answer arrives later, so the test waits until the list shrinks to the single
        // mosque near the new point.
        waitFor(() -> far.getAdapter().getItemCount() == 1);
        ShadowLooper.idleMainLooper();
        assertEquals("Camlica Mosque", text(far, 0, R.id.txtTitle));
    }
}
