/*
 * Initializes the app's process-wide services once per process start, in onCreate, and keeps a
 * static handle to itself for code that has no Context. Each SDK or helper is started in its own
 * try block, so one failing setup does not skip the ones after it. getUniqueUserId supplies the
 * Adapty user id and saves a random UUID, so the same id is reused on later launches. Bugsnag's
 * error callback reads the prayer-time settings from Hawk only when an error is reported, and by
 * then Hawk has normally been built further down in onCreate.
 */
package com.lanronex.qibla;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.adapty.Adapty;
import com.adapty.utils.AdaptyLogLevel;
import com.anupcowkur.reservoir.Reservoir;
import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Configuration;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanronex.qibla.activity.CustomErrorActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.data.model.paywallModel.PaywallModel2;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.RamadanHelper;
import com.lanronex.qibla.helper.RemoteDataHelper;
import com.lanronex.qibla.service.CFirebaseMessagingService;
import com.lanronex.qibla.service.RemoteDataService;
import com.lanronex.qibla.utils.Utils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

import java.io.IOException;
import java.util.UUID;

import qibla.hundred.timezonedb.TimezoneDB;

public class HundredQiblaApplication extends Application {


    public static PaywallModel2 paywallRemoteConfig;

    private final String TAG = "ApplicationStart";
    /**
     * Set in onCreate, so getApplication returns null before the application's onCreate has run,
     * and getAppContext would throw at that point.
     */
    private static Application _application;

    public static Context getAppContext() {
        return _application.getApplicationContext();
    }

    public static Application getApplication() {
        return _application;
    }

    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex.install must load the secondary dex files before any class in them is touched,
        // which is why it runs here, ahead of onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Both getProcessName and WebView.setDataDirectorySuffix need API 28, and the suffix must
        // be set before any WebView is created in the process, so this runs first.
        if (Build.VERSION.SDK_INT >= 28) {
            final String processName = getProcessName();
            // Secondary processes get their own WebView data directory.
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        _application = this;

        Adapty.setLogLevel(AdaptyLogLevel.NONE);
        // getUniqueUserId reads and writes AppSettings here, before Hawk and the other helpers
        // below are initialised, so AppSettings must already be usable at this point.
        Adapty.activate(
                getApplicationContext(),
                "YOUR_ADAPTY_PUBLIC_KEY",
                true,
                getUniqueUserId()
        );

        TimezoneDB.init(this);

        try {
            Configuration configuration = Configuration.load(this);

            // The callback catches its own exceptions, so a missing setting or an unbuilt Hawk
            // never stops the report from being sent.
            configuration.addOnError(event -> {

                try {
                    event.addMetadata("prayer_time_settings", "TIMEZONE_NAME", Hawk.get("TIMEZONE_NAME", ""));
                    event.addMetadata("prayer_time_settings", "get_lng", Hawk.get("get_lng"));
                    event.addMetadata("prayer_time_settings", "get_lat", Hawk.get("get_lat"));
                    event.addMetadata("prayer_time_settings", "calculation_method_spinner", Hawk.get("calculation_method_spinner"));
                    event.addMetadata("prayer_time_settings", "high_latitude_adjustment_spinner", Hawk.get("high_latitude_adjustment_spinner"));
                    event.addMetadata("prayer_time_settings", "angel_fajr", Hawk.get("angel_fajr"));
                    event.addMetadata("prayer_time_settings", "angel_isha", Hawk.get("angel_isha"));
                } catch (Exception e) {

                }

                return true; // to send event
            });

            Bugsnag.start(this, configuration);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Hawk.init(this).setEncryption(new NoEncryption()).build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The cache limit is given in bytes: 5 * 1024 * 1024 = 5,242,880.
            Reservoir.init(this, 5 * 1024 * 1024); //5mb
        } catch (IOException e) {
            Log.d(TAG, "error detail " + e);
            e.printStackTrace();
        }

        try {
            startService(new Intent(getApplicationContext(), RemoteDataService.class));
        } catch (Exception e) {
            Log.d(TAG, "Fetch remote status" + e);
            e.printStackTrace();
        }

        try {
            AppSettings.getInstance(getApplicationContext()).getAllData();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Replaces the default crash dialog, so an uncaught crash opens CustomErrorActivity
            // with the error details shown.
            CustomActivityOnCrash.install(this);
            CustomActivityOnCrash.setShowErrorDetails(true);
            CustomActivityOnCrash.setErrorActivityClass(CustomErrorActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            FirebaseApp.initializeApp(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // set app open counter
            Utils.appOpenCount("set", this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Utils.fullSubsOpenSize("set", this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //FB CODE
        try {
            AppEventsLogger.activateApp(this);
            FacebookSdk.setAutoLogAppEventsEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            startService(new Intent(this, CFirebaseMessagingService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            RamadanHelper.ramadanStatusChecker(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RemoteDataHelper.getInstance(this).getHajjStories();
    }

    /**
     * Returns the id stored under Constants.UNIQUE_USER_ID. On first launch the lookup gives null,
     * so a random 36-character UUID string is created, saved and returned, and later calls return
     * that saved value.
     */
    public String getUniqueUserId() {
        String uniqueUserId = AppSettings.getInstance(this).getString(Constants.UNIQUE_USER_ID, null);
        if (uniqueUserId == null) {
            uniqueUserId = UUID.randomUUID().toString();
            AppSettings.getInstance(this).set(Constants.UNIQUE_USER_ID, uniqueUserId);
        }
        return uniqueUserId;
    }
}
