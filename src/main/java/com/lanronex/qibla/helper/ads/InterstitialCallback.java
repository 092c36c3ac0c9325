/*
 * Listener told when a shown interstitial is dismissed or fails to show.
 */
package com.lanronex.qibla.helper.ads;

public interface InterstitialCallback {
    void onDone();
}
