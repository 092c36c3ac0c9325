/*
 * Declares one no-argument callback, onUpdated, that implementers receive when notified.
 */
package com.lanronex.qibla.fragment.DhikrScreen.DhikirsListener;

public interface DhikrsListener {

    void onUpdated();
}
