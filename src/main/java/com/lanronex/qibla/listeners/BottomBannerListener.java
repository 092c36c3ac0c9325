package com.lanronex.qibla.listeners;

/**
 * Receives a bottom banner status code.
 */
public interface BottomBannerListener {
    void adStatus(int status);
}
