/*
 * Declares one callback interface whose single method takes no arguments and returns nothing.
 */
package com.lanronex.qibla.view;

public interface Callback {
    void callback();
}
