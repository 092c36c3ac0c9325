/*
 * Callback with a single no-argument stopPlayer method for implementers to handle.
 */
package com.lanronex.qibla.listeners;

public interface AdhanStopListener {
    void stopPlayer();
}
