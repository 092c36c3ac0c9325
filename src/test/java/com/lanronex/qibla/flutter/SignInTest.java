package com.lanronex.qibla.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.service.inapppurchase.PaywallTest;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        for (String[] signIn : new String[][]{{"google_sign_in", "SignInHubActivity"}, {"facebook_sign_in", "FacebookActivity"}}) {
            dart.handleMessageFromDart("com.lanronex.qibla/flutterchannel", new MethodCall("auth_spinner", null), null);
            Dialog spinner = ShadowDialog.getLatestDialog();
            assertTrue(spinner.isShowing());
            dart.handleMessageFromDart("com.lanronex.qibla/flutterchannel", new MethodCall(signIn[0], null), null);
            assertTrue(FlutterAdapter.getInstance().onAuthProcessing);
            ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
            assertTrue(asked.intent.getComponent().getClassName().endsWith(signIn[1]));
            shadowOf(main).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
            ShadowLooper.idleMainLooper();
            assertFalse(FlutterAdapter.getInstance().onAuthProcessing);
            assertFalse(spinner.isShowing());
        }
    }
}
