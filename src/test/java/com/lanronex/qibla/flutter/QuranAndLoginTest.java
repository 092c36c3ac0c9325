/*
 * Drives MainActivity through the bottom bar, the home sign-up button and the Quran shortcut
 * intent, and checks which Flutter route is shown. The route helper reads it from the TextView the
 * FlutterFragment shows, and SignInTest reuses that helper.
 */
package com.lanronex.qibla.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.service.inapppurchase.PaywallTest;
import com.lanronex.qibla.view.BottomBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

/** The Flutter screens: the Flutter stand-in shows the route the app's engine was started on. */
@RunWith(AppTestRunner.class)
public class QuranAndLoginTest {

    static String route(MainActivity main) {
        // Idling first lets the click's pending fragment transactions commit before the container
        // is read.
        ShadowLooper.idleMainLooper();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.screens);
        // Assumes the shown fragment is a FlutterFragment whose view is a TextView; anything else
        // throws ClassCastException.
        return ((TextView) ((FlutterFragment) shown).getView()).getText().toString();
    }

    @Test
    public void quranTabShowsTheQuranRouteAndSignUpOnHomeTheAuthRoute() {
        MainActivity main = PaywallTest.start(new Intent());
        BottomBarView.mBottomBar.findViewById(R.id.tab_quran).performClick();
        assertEquals("quran", route(main));

        BottomBarView.mBottomBar.findViewById(R.id.tab_home).performClick();
        ShadowLooper.idleMainLooper();
        CardsFragment.getInstance().nextPrayerTimeView.findViewById(R.id.userLogin).performClick();
        assertEquals("auth", route(main));

        // the route asks for the stored token; with none the spinner closes
        DartExecutor dart = FlutterEngineCache.getInstance().get(FlutterAdapter.ENGINE_ID).getDartExecutor();
        // auth_spinner opens a dialog, which is captured as the latest dialog right afterwards.
        dart.handleMessageFromDart("com.lanronex.qibla/flutterchannel", new MethodCall("auth_spinner", null), null);
        Dialog spinner = ShadowDialog.getLatestDialog();
        dart.handleMessageFromDart("com.lanronex.qibla/flutterchannel", new MethodCall("USER_TOKEN", null), null);
        assertFalse(spinner.isShowing());
    }

    /** The launcher's Quran shortcut. */
    @Test
    public void quranShortcutShowsTheQuranRoute() {
        // screen_status set to quran on an ACTION_VIEW intent makes the activity open straight on
        // the Quran route.
        MainActivity main = PaywallTest.start(new Intent(Intent.ACTION_VIEW).putExtra("screen_status", "quran"));
        assertEquals("quran", route(main));
    }
}
