/*
 * Callback interface asking an implementer to switch to a compass type given as an integer.
 */
package com.lanronex.qibla.listeners;

public interface CompassSwitchListener {

    void switchTo(int compassType);
}
