/*
 * Sends events and screen views to Google Analytics through the Play services analytics library.
 * The constructor configures the shared GoogleAnalytics instance and stores a new tracker in a
 * static field that every send method uses. The constructor must therefore run before any send,
 * and building a second instance replaces the tracker for all instances.
 */
package com.lanronex.qibla.quran.Analytics.Tracker;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lanronex.qibla.quran.Analytics.TrackerInterface;

public class GoogleAnalyticsTracker implements TrackerInterface {
    private static final String TRACKER_ID = "UA-XXXXXXXX-X";
    private static com.google.android.gms.analytics.Tracker tracker;

    public GoogleAnalyticsTracker(Context cntx) {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(cntx);
        // Queued hits are dispatched every 15 seconds.
        analytics.setLocalDispatchPeriod(15);

        tracker = analytics.newTracker(TRACKER_ID);
        tracker.setScreenName("Home");
        tracker.enableExceptionReporting(true);
        tracker.enableAdvertisingIdCollection(true);
        // Screen views are sent only when sendViewEvent is called, not automatically for each
        // activity.
        tracker.enableAutoActivityTracking(false);

        // False means hits are really transmitted rather than dropped locally.
        analytics.setDryRun(false);
    }

    @Override
    public void sendHitEvent(String category, String action, String label) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    @Override
    public void sendViewEvent(String page) {
        // The screen name is set on the tracker itself, so it also tags later hits from this
        // tracker until it is changed.
        tracker.setScreenName(page);
        tracker.send(new HitBuilders.ScreenViewBuilder()
                .build());
    }

    @Override
    public void sendTimingEvent(String category, String action, String label, Long value) {
        // nothing
    }

    @Override
    public void sendSocialEvent(String category, String action, String label, Long value) {
        // nothing
    }

    public void sendCampaingData(String url) {
        // A malformed referrer or a send failure is printed and swallowed, so the caller is never
        // interrupted.
        try {
            tracker.send(new HitBuilders.AppViewBuilder()
                    .setCampaignParamsFromUrl(url)
                    .build()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
