/*
 * Callback with one no-argument pressed method for back-press handling.
 */
package com.lanronex.qibla.listeners;

public interface OnBackPressListener {
    void pressed();
}
