/*
 * Fans analytics calls out to a static list of trackers that callers register through addTracker.
 * The static send methods route through a lazily created single instance, whose interface methods
 * loop over that list in insertion order. Because the list is static, a tracker stays registered
 * for the life of the process, and one added twice gets every event twice. Campaign data bypasses
 * the instance and goes only to Google Analytics trackers.
 */
package com.lanronex.qibla.quran.Analytics;

import com.lanronex.qibla.quran.Analytics.Tracker.GoogleAnalyticsTracker;

import java.util.ArrayList;

public class AnalyticsWrapper implements TrackerInterface {

    private static AnalyticsWrapper instance;
    /**
     * Shared by all calls and never emptied; with no trackers registered, every send does nothing.
     */
    private static ArrayList<TrackerInterface> trackers = new ArrayList<>();

    private static TrackerInterface getInstance() {
        if (instance == null) {
            instance = new AnalyticsWrapper();
        }
        return instance;
    }

    public static void addTracker(TrackerInterface tracker) {
        trackers.add(tracker);
    }

    /**
     * Goes through the singleton so the view reaches each registered tracker in turn.
     */
    public static void sendPageViewEvent(String screeName) {
        getInstance().sendViewEvent(screeName);
    }

    public static void sendEvent(String category, String action, String label) {
        getInstance().sendHitEvent(category, action, label);
    }

    public static void sendCampaingData(String referrer) {
        for (TrackerInterface tracker : trackers) {
            // Only the Google Analytics type has a campaign method, so other trackers are skipped
            // rather than cast.
            if (tracker instanceof GoogleAnalyticsTracker) {
                ((GoogleAnalyticsTracker) tracker).sendCampaingData(referrer);
            }
        }
    }

    @Override
    public void sendHitEvent(String category, String action, String label) {
        for (TrackerInterface tracker : trackers) {
            tracker.sendHitEvent(category, action, label);
        }
    }

    @Override
    public void sendViewEvent(String screeName) {
        for (TrackerInterface tracker : trackers) {
            tracker.sendViewEvent(screeName);
        }
    }

    @Override
    public void sendTimingEvent(String category, String action, String label, Long value) {
        // nothing
    }

    @Override
    public void sendSocialEvent(String category, String action, String label, Long value) {
        // nothing
    }
}
