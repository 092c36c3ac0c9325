package com.lanronex.qibla.screens;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import androidx.fragment.app.Fragment;

import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.helper.AppSettings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Starts MainActivity, the app's screen host, and opens screens through it as the app's menus do. */
final class AppHost {

    static MainActivity startMain(boolean onboardingShowed) {
        Application app = RuntimeEnvironment.getApplication();
        // Install-time permissions a phone grants from the manifest; Robolectric grants none.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        AppSettings.getInstance(app).set(Constants.ONBOARDING_SHOWED, onboardingShowed);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    static <T extends Fragment> T open(T screen, String tag) {
        MainActivity.switchScreen(screen, tag, AdTriggerType.INTERSTITIAL_DISABLED);
        ShadowLooper.idleMainLooper();
        return screen;
    }
}
