/*
 * Callback with one no-argument onUserInteraction method for implementers.
 */
package com.lanronex.qibla.listeners;

public interface UserInteraction {
    void onUserInteraction();
}
