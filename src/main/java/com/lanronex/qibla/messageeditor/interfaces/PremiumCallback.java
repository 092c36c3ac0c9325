/*
 * One no-argument callback; it differs from CheckPremiumStatusListener only as a separate type.
 */
package com.lanronex.qibla.messageeditor.interfaces;

public interface PremiumCallback {
    void callback();
}
