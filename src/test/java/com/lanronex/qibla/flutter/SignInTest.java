/*
 * Runs the Google and Facebook sign-in flows from the Flutter auth route, and the dynamic-link
 * token hand-off, against MainActivity. Each sign-in starts with a method call on the app's
 * Flutter channel, which makes the activity start the provider's screen for a result. The test
 * answers RESULT_CANCELED and checks that FlutterAdapter's onAuthProcessing flag and the spinner
 * are cleared. One test recreates MainActivity mid-flow and reads the new instance from
 * MainActivity.activity. The link tests build intents carrying serialized DynamicLinkData and read
 * the token back from AuthHelper.
 */
package com.lanronex.qibla.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.AuthHelper;
import com.lanronex.qibla.service.inapppurchase.PaywallTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

/** Sign-in from the auth route through the real Google and Facebook packages; with no account service both fail. */
@RunWith(AppTestRunner.class)
public class SignInTest {

    /** The auth route's sign-in buttons: the spinner opens, the account screen answers with no account, the spinner closes. */
    @Test
    public void googleAndFacebookSignInEndInTheirFailureCallbacks() {
        MainActivity main = PaywallTest.start(new Intent());
        CardsFragment.getInstance().nextPrayerTimeView.findViewById(R.id.userLogin).performClick();
        assertEquals("auth", QuranAndLoginTest.route(main));
        DartExecutor dart = FlutterEngineCache.getInstance().get(FlutterAdapter.ENGINE_ID).getDartExecutor();
        // Each pair is a channel method and the suffix of the activity class it must start, so one
        // loop covers both providers.
        for (String[] signIn : new String[][]{{"google_sign_in", "SignInHubActivity"}, {"facebook_sign_in", "FacebookActivity"}}) {
            dart.handleMessageFromDart("com.lanronex.qibla/flutterchannel", new MethodCall("auth_spinner", null), null);
            // Captured right after auth_spinner, so each round checks its own dialog, not the
            // previous round's.
            Dialog spinner = ShadowDialog.getLatestDialog();
            assertTrue(spinner.isShowing());
            dart.handleMessageFromDart("com.lanronex.qibla/flutterchannel", new MethodCall(signIn[0], null), null);
            // The flag is set as soon as the sign-in call is handled, before any result comes
            // back.
            assertTrue(FlutterAdapter.getInstance().onAuthProcessing);
            ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
            assertTrue(asked.intent.getComponent().getClassName().endsWith(signIn[1]));
            // RESULT_CANCELED with no data drives the provider's failure callback, which must
            // clear the flag and close the spinner.
            shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
            ShadowLooper.idleMainLooper();
            assertFalse(FlutterAdapter.getInstance().onAuthProcessing);
            assertFalse(spinner.isShowing());
        }
    }

    /** Home's sign-up button opens the auth route; the Dart side of its engine. */
    private static DartExecutor authRoute(MainActivity main) {
        CardsFragment.getInstance().nextPrayerTimeView.findViewById(R.id.userLogin).performClick();
        assertEquals("auth", QuranAndLoginTest.route(main));
        return FlutterEngineCache.getInstance().get(FlutterAdapter.ENGINE_ID).getDartExecutor();
    }

    /** Home turned while Facebook's screen is up: its answer reaches the turned Home, whose own sign-ins start from it. */
    @Test
    public void aHomeTurnedDuringSignInGetsTheAnswerAndSignsInFromItself() {
        MainActivity main = PaywallTest.start(new Intent());
        DartExecutor dart = authRoute(main);
        dart.handleMessageFromDart("com.lanronex.qibla/flutterchannel", new MethodCall("google_sign_in", null), null);
        // The Google attempt is answered first, so only the Facebook request is pending when the
        // activity is recreated.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        dart.handleMessageFromDart("com.lanronex.qibla/flutterchannel", new MethodCall("facebook_sign_in", null), null);
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();

        // Recreating destroys this instance; MainActivity.activity then holds the new one, which
        // receives the pending Facebook result.
        main.recreate();
        ShadowLooper.idleMainLooper();
        MainActivity turned = MainActivity.activity;
        shadowOf(turned).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        // The cleared flag shows the answer was handled even though the activity that asked is
        // gone.
        assertFalse(FlutterAdapter.getInstance().onAuthProcessing);

        dart = authRoute(turned);
        for (String[] signIn : new String[][]{{"google_sign_in", "SignInHubActivity"}, {"facebook_sign_in", "FacebookActivity"}}) {
            dart.handleMessageFromDart("com.lanronex.qibla/flutterchannel", new MethodCall(signIn[0], null), null);
            asked = shadowOf(turned).getNextStartedActivityForResult();
            // Non-null means the new sign-ins were started from the recreated activity rather than
            // from the destroyed one.
            assertNotNull(asked);
            assertTrue(asked.intent.getComponent().getClassName().endsWith(signIn[1]));
        }
    }

    /** A Firebase dynamic link opening Home, as the intent carries it. */
    private static Intent link(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Serialized under the extra key Firebase Dynamic Links reads, with the URL in both link
        // fields, so the intent arrives as an incoming link.
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData(url, url, 0, 0L, null, null), intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        return intent;
    }

    /** A link without a token keeps the stored sign-in; a later link with a token, to the open Home, signs in with it. */
    @Test
    public void linksKeepTheSignInWithoutATokenAndSignInWithALaterLinksToken() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        AppSettings.getInstance(app).set(Constants.ONBOARDING_SHOWED, true);
        AppSettings.getInstance(app).set("user_token", "stored");
        // This first link carries only a utm_source parameter, so the stored token must survive
        // setup.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, link("https://app.example/open?utm_source=mail")).setup();
        ShadowLooper.idleMainLooper();
        assertEquals("stored", AuthHelper.getInstance(app).getToken());

        // newIntent delivers the second link to the activity already open, as when the app is in
        // front.
        home.newIntent(link("https://app.example/open?token=from-link"));
        ShadowLooper.idleMainLooper();
        assertEquals("from-link", AuthHelper.getInstance(app).getToken());
    }
}
