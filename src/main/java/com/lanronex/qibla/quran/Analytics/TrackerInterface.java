/*
 * Defines the calls each analytics backend implements: events, screen views, timings and social
 * actions, with a wrapper fanning them out.
 */
package com.lanronex.qibla.quran.Analytics;

public interface TrackerInterface {

    // event send
    public void sendHitEvent(String category, String action, String label);

    public void sendViewEvent(String page);

    public void sendTimingEvent(String category, String action, String label, Long value);

    public void sendSocialEvent(String category, String action, String label, Long value);

}
