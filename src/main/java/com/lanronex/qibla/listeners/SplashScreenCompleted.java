package com.lanronex.qibla.listeners;

/**
 * Told when the start-up screens are done.
 */
public interface SplashScreenCompleted {
    void onLoaded();
}
