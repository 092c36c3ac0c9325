/*
 * Listener told when a non-repeatable interstitial request loads or fails.
 */
package com.lanronex.qibla.helper.ads;

public interface InterstitialLoadCallback {
    void onLoad();
}
