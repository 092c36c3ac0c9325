package com.lanronex.qibla;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.fragment.NotificationSettingScreenFragment;
import com.lanronex.qibla.helper.AppSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a phone does: the manifest's launcher activity with the launcher intent, then each activity it
 * starts. Not part of the test run; README: mvn -B test -Dtest=StartApp -Dstart.png=home.png [-Dstart.later=true]
 * [-Dstart.place=lat,lng,name] (start.later marks onboarding as done through the app's own settings, with the place it
 * found, the notification defaults the first run wrote and the permissions it asked for allowed, as a later run finds it). The replacement server answers for the
 * app's outside hosts while it runs.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Rule
    public final ReplacementServerRule replacement = new ReplacementServerRule();

    /** Launches the launcher activity and follows the activities started, up to the one that stays. */
    public static Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        return launch(launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    /** Starts the activity an intent names (the launcher's, or what a widget or shortcut sends) and follows the activities started. */
    public static Activity launch(Intent intent) {
        // a phone grants the manifest's install-time permissions when the app is installed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.RECEIVE_BOOT_COMPLETED,
                android.Manifest.permission.VIBRATE, android.Manifest.permission.WAKE_LOCK);
        Activity activity = start(intent);
        for (int i = 0; i < 10; i++) {
            for (int tick = 0; tick < 30 && shadowOf(activity).peekNextStartedActivity() == null; tick++) {
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            }
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) break;
            if (next.getComponent() == null) {
                System.out.println("asked another app: " + next);
                continue;
            }
            activity = start(next);
        }
        ShadowLooper.idleMainLooper(Duration.ofSeconds(2).toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            System.out.println("started " + type.getName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.later")) {
            AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
            settings.set(Constants.ONBOARDING_SHOWED, true);
            // the place the onboarding found: start.place=lat,lng,name (Mecca when not given)
            String[] place = System.getProperty("start.place", "21.4225,39.8262,Mecca").split(",");
            settings.set("get_lat", Double.parseDouble(place[0]));
            settings.set("get_lng", Double.parseDouble(place[1]));
            settings.set("saved_city_name", place[2]);
            // the notification defaults the first run wrote
            NotificationSettingScreenFragment.setDefaultSetting(RuntimeEnvironment.getApplication());
            // what the onboarding asked for, the user allowed
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.POST_NOTIFICATIONS);
        }
        Activity activity = launch();
        System.out.println("on screen: " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("  fragment " + fragment.getClass().getName() + (fragment.isVisible() ? " (visible)" : ""));
            }
        }
        String png = System.getProperty("start.png");
        if (png != null) {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("window written to " + png);
        }
    }
}
