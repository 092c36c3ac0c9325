/*
 * Sends analytics hits to two backends: a classic Google Analytics tracker built from the
 * R.xml.app_tracker config, and Firebase Analytics. Callers get one shared instance from
 * getInstance, and its constructor sets up both clients. The event, non-interaction and
 * screen-view methods go through mTracker and do nothing when it is null. sendFirebaseEvent
 * normalizes the event name before logging it. Campaign data goes through a second tracker that is
 * created on first use.
 */
package com.lanronex.qibla.messageeditor.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanronex.qibla.messageeditor.R;

public class GoogleAnalyticsHelper {

    private static final String TRACKER_ID = "UA-00000000-0";

    /**
     * Shared instance set by getInstance; it keeps the context passed on the first call.
     */
    public static GoogleAnalyticsHelper mGoogleAnalyticsHelper;

    private FirebaseAnalytics mFirebaseAnalytics;

    private GoogleAnalytics mAnalytics;

    private Context mContext;

    private Tracker mTracker;

    /**
     * Created lazily by sendCampaingData from TRACKER_ID and reused for every later campaign hit.
     */
    private Tracker mCampaignTracker;

    public GoogleAnalyticsHelper(Context context) {
        // Obtain a reference to the mTracker.
        mAnalytics = GoogleAnalytics.getInstance(context);

        mTracker = mAnalytics.newTracker(R.xml.app_tracker);

        mContext = context;

        if (this.mFirebaseAnalytics == null) {

            // A failure here is only logged, so the Firebase Analytics instance below is still
            // requested.
            try {
                // INITIALIZE FIREBASE APP
                FirebaseApp.initializeApp(context);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // INITIALIZE FIREBASE ANALYTICS
            this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);


        }

    }

    public static GoogleAnalyticsHelper getInstance(Context context) {

        // Lazy creation: only the first call's context is used, and later calls return the same
        // helper whatever context they pass.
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

    public void sendEvent(String category, String action, String label, int value) {

        if (mTracker == null) {
            return;
        }

        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .build());
    }

    public void sendFirebaseEvent(String eventName, Bundle bundle) {

        if (mFirebaseAnalytics != null) {
            // The name is normalized first, e.g. "Prayer Time" becomes "prayer_time"; a null or
            // empty name is logged as an empty string.
            mFirebaseAnalytics.logEvent(convertEvents(eventName), bundle);
        }
    }

    private String convertEvents(String event) {

        if (event == null) {
            return "";
        } else if (event.isEmpty()) {
            return "";
        }
        event = event.replaceAll(" ", "_");
        event = event.toLowerCase();
        // This must run after lowercasing, which uses the default locale: under a Turkish locale
        // "I" becomes dotless "ı", and this replace turns it back into "i".
        event = event.replaceAll("ı", "i");
        return event;
    }

    public void sendPageViewEvent(Activity activity, String pageName) {
        if (mTracker == null) {
            return;
        }

        // The screen name is set on the tracker itself, so the screen-view hit below carries it,
        // and it stays set for later hits from this tracker.
        mTracker.setScreenName(pageName);

        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Firebase gets the screen only when the tracker exists, because of the early return
        // above.
        if (mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setCurrentScreen(activity, pageName, null /* class override */);
        }
    }

    public void sendCampaingData(String data) {
        // The main tracker is required even though the hit is sent through mCampaignTracker.
        if (mTracker == null) {
            return;
        }

        GoogleAnalytics mGA = GoogleAnalytics.getInstance(mContext);

        try {
            if (mCampaignTracker == null) {
                mCampaignTracker = mGA.newTracker(TRACKER_ID);
            }

            // Campaign parameters are parsed from data as a URL; an exception while creating the
            // tracker or sending is logged and dropped.
            mCampaignTracker.send(new HitBuilders.AppViewBuilder()
                    .setCampaignParamsFromUrl(data)
                    .build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendNonInteractionEvent(String category, String action, String label) {

        if (mTracker == null) {
            return;
        }

        // Marked non-interaction so the hit does not count as user engagement in session metrics.
        mTracker.send(new HitBuilders.EventBuilder().
                setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setNonInteraction(true)
                .build());
    }
}
