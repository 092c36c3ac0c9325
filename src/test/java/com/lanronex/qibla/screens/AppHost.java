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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Starts MainActivity, the app's screen host, and opens screens through it as the app's menus do. */
public final class AppHost {

    private static ActivityController<MainActivity> controller;

    public static MainActivity startMain(boolean onboardingShowed) {
        Application app = RuntimeEnvironment.getApplication();
        // Install-time permissions a phone grants from the manifest; Robolectric grants none.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        AppSettings.getInstance(app).set(Constants.ONBOARDING_SHOWED, onboardingShowed);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** The user leaves the app; a later start in the same process builds Home again (the app keeps Home as one instance). */
    static void leave(MainActivity main) {
        if (controller != null && controller.get() == main) controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    public static <T extends Fragment> T open(T screen, String tag) {
        MainActivity.switchScreen(screen, tag, AdTriggerType.INTERSTITIAL_DISABLED);
        ShadowLooper.idleMainLooper();
        return screen;
    }
}
