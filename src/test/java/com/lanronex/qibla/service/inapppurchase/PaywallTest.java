package com.lanronex.qibla.service.inapppurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser;
import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.StartApp;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.FirebaseRemoteConfigHelper;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.widgets.helper.WidgetHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Paywalls as an unpaid user opens them; the Adapty stand-in has no paywall, so each ends in the failure path. */
@RunWith(AppTestRunner.class)
public class PaywallTest {

    /** Remote config as the console would serve it: the bundled defaults with the given keys and values changed. */
    public static void remoteConfig(String... keysAndValues) throws Exception {
        Map<String, Object> values = new HashMap<>(DefaultsXmlParser.getDefaultsFromXml(RuntimeEnvironment.getApplication(), R.xml.remote_config_defaults));
        for (int i = 0; i < keysAndValues.length; i += 2) values.put(keysAndValues[i], keysAndValues[i + 1]);
        FirebaseRemoteConfig config = FirebaseRemoteConfigHelper.getInstance(RuntimeEnvironment.getApplication()).getDatas();
        for (int i = 0; i < 500 && config.getString("cmp_waiting").isEmpty(); i++) Thread.sleep(10);
        Task<Void> set = config.setDefaultsAsync(values);
        for (int i = 0; i < 500 && !set.isComplete(); i++) Thread.sleep(10);
    }

    public static MainActivity start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        AppSettings.getInstance(app).set(Constants.ONBOARDING_SHOWED, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    public static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void widgetOfferAndHomeMenuRemoveAdsAskAdaptyAndLeaveTheUserUnpaid() throws Exception {
        remoteConfig("paywall_in_app_default_status", "true");
        // the widget's overlay opens the app at its launcher, which hands the offer on
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).set(Constants.ONBOARDING_SHOWED, true);
        MainActivity main = (MainActivity) StartApp.launch(WidgetHelper.getInstance(RuntimeEnvironment.getApplication())
                .getOpenMainActivityIntent().putExtra(WidgetHelper.BUY_PREMIUM, "active"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("in_app_default", PurchaseService.getInstance().paywallKey);
        assertFalse(PurchaseService.paywallRequested);

        PurchaseService.getInstance().paywallKey = null;
        CardsFragment.getInstance().nextPrayerTimeView.findViewById(R.id.toolbarRightMenu).performClick();
        View row = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.upgrade_my_plan));
        ((View) row.getParent()).performClick();
        assertEquals("in_app_default", PurchaseService.getInstance().paywallKey);
        assertTrue(PurchaseService.paywallRequested);
        ShadowLooper.idleMainLooper();

        assertFalse(PurchaseService.paywallRequested);
        assertFalse(PurchaseService.paywallShowing);
        assertFalse(InAppPurchaseHelper.isPremium(main));
    }

    /** Third open with the first-open paywall on: Home shows, the paywall fails and counts as seen, and no review is asked meanwhile. */
    @Test
    public void firstOpenPaywallOverHomeEndsUnpaidAndHoldsBackTheRateRequest() throws Exception {
        remoteConfig("paywall_onboarding_complete_status", "true", "setup_subscription", "1");
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).set("AppOpenCount_%s", 3);
        MainActivity main = start(new Intent());
        ShadowLooper.idleMainLooper();
        assertEquals("onboarding_complete", PurchaseService.getInstance().paywallKey);
        assertFalse(PurchaseService.paywallRequested);
        assertTrue(CardsFragment.getInstance().isVisible());
        assertEquals(1, AppSettings.getInstance(main).getInt("UsersFullWatchScreen_%s", 2));
        assertFalse(InAppPurchaseHelper.isPremium(main));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg.contains("requestInAppReview"));
    }
}
