/*
 * Callback with one no-argument statusChanged method that notifies its implementer.
 */
package com.lanronex.qibla.listeners;

public interface TimerEnd {
    void statusChanged();
}
