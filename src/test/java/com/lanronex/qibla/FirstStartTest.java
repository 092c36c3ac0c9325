package com.lanronex.qibla;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.activity.SplashActivity;
import com.lanronex.qibla.fragment.onboarding.OnboardingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The app started at its launcher activity on its first run, installed as on a phone. */
@RunWith(AppTestRunner.class)
@Config(application = FirstStartTest.Installed.class)
public class FirstStartTest {

    /** The app as installed on a phone: the install-time permissions are granted before it starts. */
    public static class Installed extends HundredQiblaApplication {
        @Override
        public void onCreate() {
            shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK);
            super.onCreate();
        }
    }

    /** Offline the remote config fetch fails; the splash still opens the app's screen once, and that shows the onboarding. */
    @Test
    public void firstRunOpensTheOnboardingOnceAndLogsItsFirebaseEvents() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int tick = 0; tick < 30 && shadowOf(splash).peekNextStartedActivity() == null; tick++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent opened = shadowOf(splash).getNextStartedActivity();
        assertNull(shadowOf(splash).getNextStartedActivity());
        Activity activity = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(((MainActivity) activity).getSupportFragmentManager().findFragmentById(R.id.screens) instanceof OnboardingFragment);

        // Firebase Analytics queues the app's events for its measurement service
        long events = 0;
        for (int i = 0; i < 200 && events == 0; i++) {
            Thread.sleep(100);
            if (activity.getDatabasePath("google_app_measurement_local.db").exists()) {
                try (SQLiteDatabase store = SQLiteDatabase.openDatabase(activity.getDatabasePath("google_app_measurement_local.db").getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
                    events = DatabaseUtils.queryNumEntries(store, "messages", "type = 0");
                } catch (SQLiteException notYetMade) {
                    events = 0;
                }
            }
        }
        assertTrue(events > 0);
    }
}
