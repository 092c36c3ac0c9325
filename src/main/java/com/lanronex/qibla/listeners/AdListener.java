/*
 * Callback interface that tells an implementer an ad has been dismissed.
 */
package com.lanronex.qibla.listeners;

public interface AdListener {
    void onAdDismissed();
}
