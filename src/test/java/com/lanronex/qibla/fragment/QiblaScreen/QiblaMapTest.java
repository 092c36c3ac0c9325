/*
 * Covers the Qibla screen's map page, which with location permission granted is expected at pager
 * position 0. The first test checks that page's one-time rotation tooltip and the AppSettings
 * counters it writes. The second replaces the Google Maps service with dynamic proxies built by
 * fake and passes onMapReady a GoogleMap around a fake delegate. It then reads back the recorded
 * calls to check the markers, the geodesic line, the distance and bearing texts, and the map type
 * cycle.
 */
package com.lanronex.qibla.fragment.QiblaScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Qibla;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.helper.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class QiblaMapTest {

    @Test
    public void mapPageFirstWhenOnlineWithLocationAndShowsTheRotationTooltipOnce() {
        // with location allowed and a network the map page comes first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = QiblaCompassTest.startResumed(new Intent().putExtra("screen_status", "qibla"));
        QiblaScreenFragment qibla = (QiblaScreenFragment) main.getSupportFragmentManager().findFragmentById(R.id.screens);
        // Asking the pager's adapter for position 0 yields the page fragment that is shown first.
        Fragment first = (Fragment) qibla.binder.container.getAdapter().instantiateItem(qibla.binder.container, 0);
        assertEquals(QiblaOnLocationFragment.class, first.getClass());

        // the phone has a rotation sensor: the first opening asks to turn towards the blue line
        View tooltip = first.getView().findViewById(R.id.tooltipRotate);
        assertEquals(View.VISIBLE, tooltip.getVisibility());
        assertEquals(View.GONE, first.getView().findViewById(R.id.tooltipMoveMarker).getVisibility());
        // The first opening stores an open count of 1, and dismissing the tooltip stores 1 under
        // the tooltip's own key, so it is shown once.
        assertEquals(1, AppSettings.getInstance(main).getInt("qibla_open_count_%s"));
        first.getView().findViewById(R.id.tooltipRotateOkay).performClick();
        assertEquals(View.GONE, tooltip.getVisibility());
        assertEquals(1, AppSettings.getInstance(main).getInt("get_tooltipRotate_%s"));
    }

    /** Plays the Maps service's side: a delegate that records each call's first argument by method name; a marker keeps its tag. */
    @SuppressWarnings("unchecked")
    public static <T> T fake(Class<T> type, Object origin, Map<String, List<Object>> calls) {
        // A one-element array lets the lambda hold a changeable value, and each call of fake gets
        // its own, so every proxy keeps its own tag.
        Object[] tag = {null};
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            Class<?> r = m.getReturnType();
            // Object methods are answered without being recorded: equals compares identity,
            // hashCode is the identity hash, and toString, the remaining case, returns the
            // interface name.
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? (Object) System.identityHashCode(p) : type.getName();
            // Every other call is logged under its method name with only its first argument, or
            // null when there are no arguments, and overloads with the same name share one list.
            calls.computeIfAbsent(m.getName(), k -> new ArrayList<>()).add(a == null ? null : a[0]);
            // On a zzaj proxy, the value passed to zzz is what a later zzi call returns.
            if (type == zzaj.class && m.getName().equals("zzz")) tag[0] = a[0];
            if (type == zzaj.class && m.getName().equals("zzi")) return tag[0];
            // Camera queries get a fixed position at 0,0 with zoom 13, and LatLng queries return
            // the position of the MarkerOptions this proxy was created from.
            if (r == CameraPosition.class) return CameraPosition.fromLatLngZoom(new LatLng(0, 0), 13);
            if (r == LatLng.class) return ((MarkerOptions) origin).getPosition();
            // An interface result is itself a fake whose origin is the call's first argument,
            // which is how the MarkerOptions given to addMarker reach the returned delegate.
            if (r.isInterface()) return fake(r, a == null ? null : a[0], calls);
            // Other primitive results are the zero value read from a fresh one-element array, and
            // void and object results are null.
            return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
        });
    }

    @Test
    public void mapShowsLineMarkersAndGreatCircleDistanceToTheKaabaAndTogglesMapType() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = QiblaCompassTest.startResumed(new Intent().putExtra("screen_status", "qibla"));
        QiblaScreenFragment qibla = (QiblaScreenFragment) main.getSupportFragmentManager().findFragmentById(R.id.screens);
        QiblaOnLocationFragment map = (QiblaOnLocationFragment) qibla.binder.container.getAdapter().instantiateItem(qibla.binder.container, 0);
        Map<String, List<Object>> calls = new HashMap<>();
        // Fakes are set as the static delegates of CameraUpdateFactory and BitmapDescriptorFactory
        // before onMapReady, so camera updates and marker icons can be built, and all three fakes
        // log into the same calls map.
        CameraUpdateFactory.zza(fake(ICameraUpdateFactoryDelegate.class, null, calls));
        BitmapDescriptorFactory.zza(fake(zzk.class, null, calls));
        map.onMapReady(new GoogleMap(fake(IGoogleMapDelegate.class, null, calls)));

        LatLng home = new LatLng(41.0082, 28.9784), kaaba = new LatLng(21.4224698, 39.8262066);
        List<Object> markers = calls.get("addMarker");
        // The Kaaba marker is added first and the saved place second.
        assertEquals(kaaba, ((MarkerOptions) markers.get(0)).getPosition());
        assertEquals(home, ((MarkerOptions) markers.get(1)).getPosition());
        PolylineOptions line = (PolylineOptions) calls.get("addPolyline").get(0);
        assertEquals(Arrays.asList(home, kaaba), line.getPoints());
        assertTrue(line.isGeodesic());
        double f1 = Math.toRadians(home.latitude), f2 = Math.toRadians(kaaba.latitude);
        // The expected distance uses the spherical law of cosines with an Earth radius of 6371 km,
        // rounded to whole kilometres.
        long km = Math.round(6371 * Math.acos(Math.sin(f1) * Math.sin(f2) + Math.cos(f1) * Math.cos(f2) * Math.cos(Math.toRadians(kaaba.longitude - home.longitude))));
        View page = map.getView();
        assertEquals(main.getString(R.string.qibla_distance_km, String.valueOf(km)), ((TextView) page.findViewById(R.id.qibla_distance)).getText().toString());
        long bearing = Math.round(new Qibla(new Coordinates(home.latitude, home.longitude)).direction);
        assertEquals(main.getString(R.string.degree_qibla, String.valueOf(bearing)), ((TextView) page.findViewById(R.id.qibla_degree)).getText().toString());

        List<Object> types = calls.get("setMapType");
        // The map starts as hybrid, and each tap on the icon moves it on to satellite, then
        // hybrid, then normal, checked against the latest setMapType call.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, types.get(types.size() - 1));
        for (int type : new int[]{GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_NORMAL}) {
            page.findViewById(R.id.mapTypeIcon).performClick();
            assertEquals(type, types.get(types.size() - 1));
        }
    }
}
