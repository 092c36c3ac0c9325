/*
 * Callback with one no-argument process method for its implementer to run.
 */
package com.lanronex.qibla.listeners;

public interface RamadanCountdownListener {
    void process();
}
