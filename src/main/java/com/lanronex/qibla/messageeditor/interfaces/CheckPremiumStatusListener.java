/*
 * One no-argument callback; no status is passed, so implementers read it themselves.
 */
package com.lanronex.qibla.messageeditor.interfaces;

public interface CheckPremiumStatusListener {
    void callback();
}
