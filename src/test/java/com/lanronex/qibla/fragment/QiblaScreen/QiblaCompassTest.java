/*
 * Starts MainActivity with a stored latitude and longitude and a shadow rotation-vector sensor,
 * then checks the compass page of the Qibla screen. turnTo feeds that sensor a synthetic heading.
 * The dial must then rotate by the negative heading, and the Qibla marker by the negative heading
 * plus the Qibla bearing the adhan library computes. A second test picks a premium dial as a
 * non-paying user and checks three things: the paywall is shown, the compass fragment is the
 * purchase callback, and the free dial stays saved in AppSettings.
 */
package com.lanronex.qibla.fragment.QiblaScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Qibla;
import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.fragment.ModuleSettingsFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.service.inapppurchase.PaywallTest;
import com.lanronex.qibla.service.inapppurchase.PurchaseService;
import com.lanronex.qibla.view.BottomBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

@RunWith(AppTestRunner.class)
public class QiblaCompassTest {

    /**
     * startResumed stores these as get_lat and get_lng, and the bearing calculation reuses them,
     * so the expected marker angle is for the same place the app reads.
     */
    private static final double LAT = 41.0082, LNG = 28.9784;

    /**
     * The Qibla screen's child fragments are its pager pages, and an AssertionError is thrown when
     * none of them is a CompassFragment.
     */
    static CompassFragment compass(MainActivity main) {
        QiblaScreenFragment qibla = (QiblaScreenFragment) main.getSupportFragmentManager().findFragmentById(R.id.screens);
        for (Fragment page : qibla.getChildFragmentManager().getFragments()) {
            if (page instanceof CompassFragment) return (CompassFragment) page;
        }
        throw new AssertionError("no compass page");
    }

    /** A rotation-vector event for a flat phone heading {@code azimuth} degrees east of north. */
    static void turnTo(MainActivity main, double azimuth) {
        SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
        // A rotation about the vertical axis by angle a has a quaternion z component of sin(a/2),
        // and x and y stay 0 so the phone lies flat; the angle is negated so the reading comes out
        // east of north. For 90 degrees, z = sin(-45°) ≈ -0.707.
        float z = (float) Math.sin(Math.toRadians(-azimuth) / 2);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)).setValues(new float[]{0f, 0f, z}).build());
    }

    @Test
    public void qiblaTabCompassTurnsDialAndMarkerWithTheHeading() {
        // An intent without extras opens the default screen, so the test reaches the compass
        // through a click on the Qibla tab.
        MainActivity main = startResumed(new Intent());
        BottomBarView.mBottomBar.findViewById(R.id.tab_qibla).performClick();
        ShadowLooper.idleMainLooper();
        CompassFragment compass = compass(main);
        // For a heading of 90 the marker is expected at -90 plus this rounded bearing, within half
        // a degree.
        long bearing = Math.round(new Qibla(new Coordinates((float) LAT, (float) LNG)).direction);

        turnTo(main, 90);
        assertEquals(-90f, compass.binder.compassPosition.getRotation(), 0.5f);
        assertEquals(-90f + bearing, compass.binder.qiblaLocationImage.getRotation(), 0.5f);
        // A flat reading keeps the hold-horizontal hint hidden.
        assertEquals(View.INVISIBLE, compass.binder.getRoot().findViewById(R.id.tooltipPhoneHorizontal).getVisibility());

        turnTo(main, 135);
        assertEquals(-135f, compass.binder.compassPosition.getRotation(), 0.5f);
        assertEquals(-135f + bearing, compass.binder.qiblaLocationImage.getRotation(), 0.5f);
    }

    @Test
    public void premiumDialPickedByUnpaidUserOpensQiblaOfferAndKeepsFreeDial() throws Exception {
        MainActivity main = startResumed(new Intent().putExtra("screen_status", "qibla"));
        CompassFragment compass = compass(main);
        QiblaScreenFragment qibla = (QiblaScreenFragment) compass.getParentFragment();
        qibla.binder.editDial.performClick();
        ShadowLooper.idleMainLooper();
        ModuleSettingsFragment picker = (ModuleSettingsFragment) main.getSupportFragmentManager().findFragmentByTag("DIAL_STYLE_SCREEN");
        RecyclerView dials = picker.getView().findViewById(R.id.moduleSettingsAdapter);
        View premiumDial = dials.findViewWithTag("compass1_shortcut");
        premiumDial.performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("in_app_default", PurchaseService.getInstance().paywallKey);
        // assertSame checks identity, so the purchase service must hold this exact compass
        // fragment as its callback.
        assertSame(compass, PurchaseService.getInstance().callback);
        Dialog paywall = PaywallTest.paywallShown();
        assertEquals(PaywallTest.PRICED_PLANS, PaywallTest.plans(main, paywall));
        PaywallTest.close(paywall);
        // Closing the paywall without paying keeps compass4_shortcut as the saved dial rather than
        // the chosen compass1_shortcut.
        assertEquals("compass4_shortcut", AppSettings.getInstance(main).getString("SAVED_DIAL_EDIT_STYLE"));
    }

    /** Starts MainActivity for a user past onboarding, with a saved place and a phone's rotation-vector sensor. */
    static MainActivity startResumed(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        AppSettings.getInstance(app).set(Constants.ONBOARDING_SHOWED, true);
        AppSettings.getInstance(app).set("get_lat", LAT);
        AppSettings.getInstance(app).set("get_lng", LNG);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent);
        // The sensor is added after the controller is built but before setup, so it already exists
        // when the activity's lifecycle runs.
        shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        controller.setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }
}
