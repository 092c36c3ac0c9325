/*
 * Tests the paywall as an unpaid user meets it, and holds static helpers that other tests reuse.
 * remoteConfig changes remote config defaults. start launches MainActivity past onboarding.
 * paywallShown polls PurchaseService's static flag until a paywall shows. plans opens the plans
 * sheet and reads its rows. close taps the close icon and checks no paywall is left. The tests
 * cover three entry points and their paywall keys, a failed buy and an empty restore, and the
 * first-open paywall over Home.
 */
package com.lanronex.qibla.service.inapppurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser;
import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.ReplacementServerRule;
import com.lanronex.qibla.R;
import com.lanronex.qibla.StartApp;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.fragment.OtherFragment;
import com.lanronex.qibla.fragment.PaywallBottomSheetFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.FirebaseRemoteConfigHelper;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.screens.AppHost;
import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog;
import com.lanronex.qibla.widgets.helper.WidgetHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Paywalls as an unpaid user opens them: the billing stand-in serves the paywall and its priced plans, and sells nothing. */
@RunWith(AppTestRunner.class)
public class PaywallTest {

    @Rule
    public final ReplacementServerRule replacement = new ReplacementServerRule();

    /** Remote config as the console would serve it: the bundled defaults with the given keys and values changed. */
    public static void remoteConfig(String... keysAndValues) throws Exception {
        // The parsed defaults are copied into a new HashMap so they can be changed.
        Map<String, Object> values = new HashMap<>(DefaultsXmlParser.getDefaultsFromXml(RuntimeEnvironment.getApplication(), R.xml.remote_config_defaults));
        // Arguments are read as key, value pairs; ("setup_subscription", "1") puts one key. An odd
        // count throws on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) values.put(keysAndValues[i], keysAndValues[i + 1]);
        FirebaseRemoteConfig config = FirebaseRemoteConfigHelper.getInstance(RuntimeEnvironment.getApplication()).getDatas();
        // Polls up to 500 times at 10 ms, about 5 seconds, until cmp_waiting reads non-empty, and
        // goes on without failing if it never does.
        for (int i = 0; i < 500 && config.getString("cmp_waiting").isEmpty(); i++) Thread.sleep(10);
        // The changed map is applied as the config's defaults, and the completion wait below is
        // likewise capped at about 5 seconds.
        Task<Void> set = config.setDefaultsAsync(values);
        for (int i = 0; i < 500 && !set.isComplete(); i++) Thread.sleep(10);
    }

    public static MainActivity start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // Network permissions and the onboarding flag are set before the activity is built, so the
        // launch goes straight to the main screens.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        AppSettings.getInstance(app).set(Constants.ONBOARDING_SHOWED, true);
        // setup runs the activity through create, start and resume; the idle then runs work those
        // steps posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    /**
     * Depth-first search that returns the first view, the given one included, that is a TextView
     * whose text equals the string, or null. contentEquals compares characters, so styled text
     * still matches.
     */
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

    /** The app's paywall dialog, waited for until it is on screen (it shows once its images have loaded or failed). */
    public static Dialog paywallShown() throws InterruptedException {
        // Each round sleeps 50 ms and advances the main looper clock by 100 ms, so delayed posts
        // run. The limit is 100 rounds.
        for (int i = 0; i < 100 && !PurchaseService.paywallShowing; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Fails when no paywall showed within the rounds above.
        assertTrue(PurchaseService.paywallShowing);
        return PurchaseService.getInstance().getDialog();
    }

    /** Continue on the paywall opens its plans sheet; the sheet's rows as "plan: price text" once the store prices are in. */
    public static List<String> plans(MainActivity main, Dialog paywall) {
        // Continue on the paywall opens the sheet, which is found by its fragment tag once the
        // looper has idled.
        paywall.findViewById(R.id.paywall_continue_button).performClick();
        ShadowLooper.idleMainLooper();
        PaywallBottomSheetFragment sheet = (PaywallBottomSheetFragment) main.getSupportFragmentManager().findFragmentByTag("PaywallBottomSheet");
        RecyclerView rows = sheet.getDialog().findViewById(R.id.paywall_bottom_sheet_plans);
        List<String> shown = new ArrayList<>();
        // RecyclerView children are only the views laid out, so rows outside the laid-out area are
        // not listed.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            shown.add(((TextView) row.findViewById(R.id.product_plan_text)).getText() + ": " + ((TextView) row.findViewById(R.id.product_price_description)).getText());
        }
        return shown;
    }

    /** The plans of the stand-in's paywall (stubs/com/adapty/data/default.json), priced for the test's en-US locale. */
    public static final List<String> PRICED_PLANS = Arrays.asList("Weekly: $1.99 per week", "Monthly: $4.99 per month", "Yearly: $29.99 per year");

    /** The user closes the paywall (its close icon): no paywall is left on screen, and the app may open another. */
    public static void close(Dialog paywall) {
        paywall.findViewById(R.id.close_icon_athens).performClick();
        ShadowLooper.idleMainLooper();
        // Any dialog still showing must lack the close icon, so no paywall remains on screen.
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing() && shown.findViewById(R.id.close_icon_athens) != null);
        // The static flag must be cleared, or the next paywallShown would return at once.
        assertFalse(PurchaseService.paywallShowing);
    }

    /**
     * Opens the toolbar menu on the Home card, finds the upgrade text in the newest dialog, and
     * clicks the row that holds that text.
     */
    private static void homeMenuGoPremium(MainActivity main) {
        CardsFragment.getInstance().nextPrayerTimeView.findViewById(R.id.toolbarRightMenu).performClick();
        View row = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.upgrade_my_plan));
        ((View) row.getParent()).performClick();
    }

    /** Widget offer, Home ⋮ "Go Premium" and the More screen's lifetime tile (the paywall's images served, so cached after the first). */
    @Test
    public void widgetOfferHomeMenuAndLifetimeTileShowThePaywallWithItsPricedPlans() throws Exception {
        // the widget's overlay opens the app at its launcher, which hands the offer on
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).set(Constants.ONBOARDING_SHOWED, true);
        // The widget's open-app intent, with BUY_PREMIUM set to "active", is launched through
        // StartApp.
        MainActivity main = (MainActivity) StartApp.launch(WidgetHelper.getInstance(RuntimeEnvironment.getApplication())
                .getOpenMainActivityIntent().putExtra(WidgetHelper.BUY_PREMIUM, "active"));
        Dialog paywall = paywallShown();
        assertEquals("in_app_default", PurchaseService.getInstance().paywallKey);
        assertEquals(PRICED_PLANS, plans(main, paywall));
        close(paywall);

        // Clearing the key means the next assertion proves the menu set it again.
        PurchaseService.getInstance().paywallKey = null;
        homeMenuGoPremium(main);
        assertEquals("in_app_default", PurchaseService.getInstance().paywallKey);
        paywall = paywallShown();
        assertEquals("Go Premium", ((TextView) paywall.findViewById(R.id.title_text)).getText().toString());
        close(paywall);

        OtherFragment more = AppHost.open(new OtherFragment(), "OTHER_SCREEN");
        // The tile is found by its text, and its image cover, a sibling in the same parent, is
        // clicked.
        View tile = withText(more.getView(), main.getString(R.string.life_time_premium_other));
        ((View) tile.getParent()).findViewById(R.id.moreImageCover).performClick();
        paywall = paywallShown();
        assertEquals("lifetime", PurchaseService.getInstance().paywallKey);
        close(paywall);
        assertFalse(InAppPurchaseHelper.isPremium(main));
    }

    /** Buying a plan from the sheet ends in the app's purchase-failed path, restoring in its no-purchase path: nothing is paid. */
    @Test
    public void planBoughtFromThePaywallSheetFailsAndRestoreFindsNothing() throws Exception {
        // A plain intent, so no offer extra is handed on.
        MainActivity main = start(new Intent());
        homeMenuGoPremium(main);
        Dialog paywall = paywallShown();
        assertEquals(PRICED_PLANS, plans(main, paywall));
        Dialog sheet = ((PaywallBottomSheetFragment) main.getSupportFragmentManager().findFragmentByTag("PaywallBottomSheet")).getDialog();

        // Continue in the sheet starts a purchase. After one idle, the spinner, purchased flag and
        // sheet flag must all be back, and the paywall still showing.
        sheet.findViewById(R.id.paywall_continue_button).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(PurchaseService.getInstance().loadingSpinner);
        assertFalse(PurchaseService.getInstance().purchased);
        assertFalse(PurchaseService.bottomSheetAttached);
        assertTrue(paywall.isShowing());
        assertFalse(InAppPurchaseHelper.isPremium(main));

        // The right footer button starts a restore, and the loop waits up to about 5 seconds for
        // its spinner to clear.
        sheet.findViewById(R.id.sheet_footer_right).performClick();
        for (int i = 0; i < 100 && PurchaseService.getInstance().loadingSpinner != null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        // The newest dialog must be the error alert shown for the restore.
        SweetAlertDialog told = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.an_error_occurred), told.getTitleText());
        assertFalse(InAppPurchaseHelper.isPremium(main));
        // The stored IS_PREMIUM setting must stay false as well.
        assertFalse(AppSettings.getInstance(main).getBoolean("IS_PREMIUM", false));
        told.dismiss();
        close(paywall);
    }

    /** Third open with the first-open paywall on: Home shows under the paywall, which counts as seen once closed, and no review is asked meanwhile. */
    @Test
    public void firstOpenPaywallOverHomeEndsUnpaidAndHoldsBackTheRateRequest() throws Exception {
        // Set before start, so the launch reads the changed value.
        remoteConfig("setup_subscription", "1");
        // The key string includes %s as written; 3 is the stored open count.
        AppSettings.getInstance(RuntimeEnvironment.getApplication()).set("AppOpenCount_%s", 3);
        MainActivity main = start(new Intent());
        Dialog paywall = paywallShown();
        assertEquals("onboarding_complete", PurchaseService.getInstance().paywallKey);
        assertTrue(CardsFragment.getInstance().isVisible());
        close(paywall);
        // The default 2 means only a stored 1 passes.
        assertEquals(1, AppSettings.getInstance(main).getInt("UsersFullWatchScreen_%s", 2));
        assertFalse(InAppPurchaseHelper.isPremium(main));
        // Scans every Robolectric log entry; no message may mention requestInAppReview.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg.contains("requestInAppReview"));
    }
}
