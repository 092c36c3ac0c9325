/*
 * Declares one no-argument callback, onProcess, for implementers to run when notified.
 */
package com.lanronex.qibla.widgets.listeners;

public interface TimeTick{
    void onProcess();
}
