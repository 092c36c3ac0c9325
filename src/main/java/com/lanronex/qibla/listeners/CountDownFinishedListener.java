/*
 * Callback with one no-argument onCountDownFinished method for its implementer.
 */
package com.lanronex.qibla.listeners;

public interface CountDownFinishedListener {
    void onCountDownFinished();
}
