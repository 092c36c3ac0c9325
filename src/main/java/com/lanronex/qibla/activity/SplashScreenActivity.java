/*
 * Launch screen that may start LocationService and then routes the user. If Utils.uriToActivity
 * handles the launching intent, nothing else happens. Otherwise, users who have not finished the
 * tutorial (alarm_tutorial false) go to InstallScreenActivity. Everyone else goes to MainActivity
 * and gets one-time settings applied through currentUsers. The splash screen never finishes
 * itself.
 */
package com.lanronex.qibla.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.bugsnag.android.Bugsnag;
import com.lanronex.qibla.R;
import com.lanronex.qibla.helper.AddressInfoHelper;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.service.LocationService;
import com.lanronex.qibla.utils.Utils;

public class SplashScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);


        try {
            // On Android M and newer, the service starts only once default_setting is true. Below
            // M it always starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (AppSettings.getInstance(getApplicationContext()).getBoolean("default_setting", false)) {
                    startService(new Intent(this, LocationService.class));
                }
            }

            else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                startService(new Intent(this, LocationService.class));
            }
        } catch (Exception e) {
            Bugsnag.notify(new Exception("Start Service (Splash Screen) : " + e));
        }

        // A true return means the intent was routed elsewhere, which skips both the tutorial and
        // the main screen.
        if (!Utils.uriToActivity(getIntent(), this)) {
            if (!isAlarmTutorial()) {
                goTutorialScreen();
            } else {
                openThread();
            }
        }
    }

    private void openThread() {
        goMainActivity();
        currentUsers();
    }

    /**
     * go tutorial activity
     */
    private void goTutorialScreen() {
        startActivity(new Intent(this, InstallScreenActivity.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to an existing instance is only passed to the URI routing. The
        // tutorial and main-screen checks do not run again.
        Utils.uriToActivity(intent, this);
    }

    /**
     * go main activity
     */
    private void goMainActivity() {
        startActivity(new Intent(this, MainActivity.class));

    }

    private boolean isManuelLocation() {
        return AppSettings.getInstance(getApplicationContext()).getBoolean("LOCATION_MANUEL", false);
    }

    private boolean isAlarmTutorial() {
        return AppSettings.getInstance(getApplicationContext()).getBoolean("alarm_tutorial", false);
    }

    /**
     * applies one-time settings for users who already finished the tutorial
     */
    private void currentUsers() {
        AppSettings _appSettings = new AppSettings(getApplicationContext());
        // PREVIOUS_SETTING makes this block run once per install. It switches to automatic
        // location and resolves an address from the last stored coordinates.
        if (isAlarmTutorial() && !_appSettings.getBoolean("PREVIOUS_SETTING", false)) {
            double currentLat = _appSettings.getDouble("get_lat");
            double currentLng = _appSettings.getDouble("get_lng");
            _appSettings.set("PREVIOUS_SETTING", true);
            _appSettings.set("LOCATION_MANUEL", false);
            AddressInfoHelper.getAndSaveAddressInfo(getApplicationContext(), currentLat, currentLng);
        }

        // A separate once-only flag forces AUTO_SETTING on one time, independent of the block
        // above.
        if (isAlarmTutorial() && !_appSettings.getBoolean("PREVIOUS_SETTING_AUTO", false)) {
            AppSettings.getInstance(getApplicationContext()).set("AUTO_SETTING", true);
            _appSettings.set("PREVIOUS_SETTING_AUTO", true);
        }



    }
}
