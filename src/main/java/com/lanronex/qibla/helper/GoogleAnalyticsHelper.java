/*
 * Sends the app's analytics to two sinks held by one process-wide instance: a Universal Analytics
 * tracker configured from R.xml.app_tracker, and Firebase Analytics. The constructor builds both,
 * and each reporting method checks the sink it needs for null and returns quietly when that sink
 * is missing. Named Firebase events pass through convertEvents before logging, so callers may use
 * spaced, mixed-case names. A screen can be reported three ways: as a tracker page view, as that
 * plus Firebase's current screen, or as an explicit Firebase screen_view event.
 */
package com.lanronex.qibla.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanronex.qibla.R;

/**
 * One Universal Analytics tracker (category/action/label hits and page views) and one Firebase
 * Analytics instance (named events, screens, ad revenue, user properties) for the whole process.
 */
public class GoogleAnalyticsHelper {

    private static GoogleAnalyticsHelper mGoogleAnalyticsHelper;

    private FirebaseAnalytics mFirebaseAnalytics;

    private Tracker mTracker;

    public GoogleAnalyticsHelper(Context context) {
        mTracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);

        // An exception while initializing Firebase is printed and swallowed, so construction still
        // reaches FirebaseAnalytics.getInstance below and the tracker made above stays usable.
        try {
            FirebaseApp.initializeApp(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * The context of the first call is kept for the life of the process.
     */
    public static GoogleAnalyticsHelper getInstance(Context context) {
        if (mGoogleAnalyticsHelper == null) {
            mGoogleAnalyticsHelper = new GoogleAnalyticsHelper(context);
        }
        return mGoogleAnalyticsHelper;
    }

    public void sendEvent(String category, String action, String label) {
        if (mTracker == null) {
            return;
        }

        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    /**
     * Same as sendFirebaseEvent.
     */
    public void sendEvent(String eventName, Bundle bundle) {
        sendFirebaseEvent(eventName, bundle);
    }

    public void sendNonInteractionEvent(String category, String action, String label) {
        if (mTracker == null) {
            return;
        }

        // This is the same hit as sendEvent, but flagged non-interaction, so Universal Analytics
        // does not count it toward bounce rate.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setNonInteraction(true)
                .build());
    }

    public void sendFirebaseEvent(String eventName, Bundle bundle) {
        if (mFirebaseAnalytics != null) {
            // The name is normalized first, so "Qibla Opened" is logged as "qibla_opened"; a null
            // or empty name becomes an empty string.
            mFirebaseAnalytics.logEvent(convertEvents(eventName), bundle);
        }
    }

    /**
     * Reports the screen to both services; the UA screen name stays on the tracker for later hits.
     */
    public void sendPageViewEvent(Activity activity, String pageName) {
        // The tracker hit is sent even when activity is null; only the Firebase screen needs the
        // activity.
        sendPageViewEvent(pageName);

        if (mFirebaseAnalytics != null && activity != null) {
            mFirebaseAnalytics.setCurrentScreen(activity, pageName, null);
        }
    }

    public void sendPageViewEvent(String pageName) {
        if (mTracker == null) {
            return;
        }

        // ScreenViewBuilder carries no screen name, so the name has to be set on the tracker
        // before the hit is sent.
        mTracker.setScreenName(pageName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void sendScreenEvent(String screenName, String screenClass) {
        if (mFirebaseAnalytics == null) {
            return;
        }

        // Unlike sendPageViewEvent, this logs screen_view as an ordinary Firebase event with a
        // name and a class, and it does not touch the tracker.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass);
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Reports the revenue of one paid ad impression; the value arrives in micros of the currency.
     */
    public void onPaidEvent(AdValue adValue, String adSource, String adUnitId, String adFormat) {
        if (mFirebaseAnalytics == null || adValue == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.AD_PLATFORM, "admob");
        bundle.putString(FirebaseAnalytics.Param.AD_SOURCE, adSource);
        bundle.putString(FirebaseAnalytics.Param.AD_FORMAT, adFormat);
        bundle.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, adUnitId);
        // Floating division turns micros into currency units, so 1250000 micros becomes 1.25;
        // integer division would drop the fraction.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, adValue.getValueMicros() / 1000000.0);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, adValue.getCurrencyCode());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.AD_IMPRESSION, bundle);
    }

    public void userProperties(String name, String value) {
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setUserProperty(name, value);
        }
    }

    private String convertEvents(String event) {
        if (event == null || event.isEmpty()) {
            return "";
        }
        // For example, "Prayer Time" becomes "Prayer_Time" and then "prayer_time". replaceAll
        // takes a regex, but a space and "ı" have no special meaning in one.
        event = event.replaceAll(" ", "_");
        event = event.toLowerCase();
        // toLowerCase in a Turkish locale turns "I" into dotless "ı"; this maps it back.
        event = event.replaceAll("ı", "i");
        return event;
    }
}
