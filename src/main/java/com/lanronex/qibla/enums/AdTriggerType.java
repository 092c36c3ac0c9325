/*
 * Two constants naming whether the interstitial ad trigger is enabled or disabled.
 */
package com.lanronex.qibla.enums;

public enum AdTriggerType {
    INTERSTITIAL_ENABLED,
    INTERSTITIAL_DISABLED
}
