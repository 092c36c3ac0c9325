/*
 * Feeds InAppPurchaseHelper a RevenueCat CustomerInfo built from JSON with an active "premium"
 * entitlement, then checks three places that read the paid state: MainActivity's ad containers and
 * interstitial choice, the dial style picker on the Qibla tab, and the next-prayer widget. The
 * purchase is processed first so that every later check sees the paid state. Onboarding, consent
 * and a saved position are written before the activity is built. The main looper is idled after
 * each click so the work the click posts finishes before views are read.
 */
package com.lanronex.qibla.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.helper.ads.AdmobInterstitial;
import com.lanronex.qibla.view.BottomBarView;
import com.lanronex.qibla.widgets.providers.NextPrayerWidgetProvider;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.VerificationResult;
import com.revenuecat.purchases.common.CustomerInfoFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.util.Date;

/** A user whom the billing reports as paid (set here by test code): no ads, premium dials, widgets without the overlay. */
@RunWith(AppTestRunner.class)
public class PremiumGatesTest {

    @Test
    public void paidUserSeesNoAdsMayPickAPremiumDialAndGetsWidgetsWithoutOverlay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Shared body for the entitlement and the subscription, left without its closing brace so
        // each use appends its own fields and closes it; the expiry lies after the request time,
        // so the entitlement counts as active.
        String active = "{\"expires_date\":\"2099-02-01T00:00:00Z\",\"purchase_date\":\"2025-01-01T00:00:00Z\",\"original_purchase_date\":\"2025-01-01T00:00:00Z\"";
        // The object is shaped like the billing backend's subscriber response: one "premium"
        // entitlement and one subscription, both keyed to the same product identifier.
        CustomerInfo info = CustomerInfoFactory.INSTANCE.buildCustomerInfo(new JSONObject("{\"request_date\":\"2025-03-01T12:00:00Z\",\"subscriber\":{"
                + "\"original_app_user_id\":\"$RCAnonymousID:test\",\"first_seen\":\"2025-01-01T00:00:00Z\","
                + "\"original_application_version\":null,\"original_purchase_date\":null,\"management_url\":null,\"non_subscriptions\":{},"
                + "\"entitlements\":{\"premium\":" + active + ",\"product_identifier\":\"qibla_monthly\"}},"
                + "\"subscriptions\":{\"qibla_monthly\":" + active + ",\"period_type\":\"normal\",\"store\":\"play_store\",\"is_sandbox\":false}}}}"),
                new Date(), VerificationResult.NOT_REQUESTED);
        // Must return true here; the later checks rely on the paid state having been stored by
        // this call.
        assertTrue(InAppPurchaseHelper.getInstance(app).processPurchase(info));

        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        AppSettings settings = AppSettings.getInstance(app);
        settings.set(Constants.ONBOARDING_SHOWED, true);
        settings.set(Constants.IS_GDPR_GRANTED, true);
        settings.set("get_lat", 41.0082);
        settings.set("get_lng", 28.9784);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent());
        // The sensor is added to the activity's SensorManager before setup, so a rotation vector
        // sensor already exists when the activity starts.
        shadowOf((SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        MainActivity main = controller.setup().get();
        // Runs work posted to the main looper during setup before the ad views are read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, main.findViewById(R.id.nativeAdsContainer).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.adsContainer).getVisibility());
        // For this user, no interstitial is chosen for this ad unit.
        assertNull(AdmobInterstitial.getInstance(main).select("ca-app-pub-3940256099942544/1033173712"));

        // BottomBarView.mBottomBar is static, so the tab is reached without going through the
        // activity.
        BottomBarView.mBottomBar.findViewById(R.id.tab_qibla).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.edit_dial).performClick();
        ShadowLooper.idleMainLooper();
        // The picker is found by the tag it was added under after the edit click.
        Fragment picker = main.getSupportFragmentManager().findFragmentByTag("DIAL_STYLE_SCREEN");
        ((RecyclerView) picker.getView().findViewById(R.id.moduleSettingsAdapter)).findViewWithTag("compass1_shortcut").performClick();
        ShadowLooper.idleMainLooper();
        // The premium dial was saved as the chosen style, meaning the pick was not blocked for
        // this user.
        assertEquals("compass1_shortcut", settings.getString("SAVED_DIAL_EDIT_STYLE"));

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Registers a widget instance with this provider and layout and returns its id for the
        // broadcast below.
        int id = widgets.createWidget(NextPrayerWidgetProvider.class, R.layout.widget_prayer_time);
        // The update broadcast, carrying only this id, makes the provider fill that widget's
        // views.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, NextPrayerWidgetProvider.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        ShadowLooper.idleMainLooper();
        // The premium message wrapper stays hidden for a paid user.
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.w_premiummessage_wrapper).getVisibility());
    }
}
