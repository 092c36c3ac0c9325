/*
 * Two constants, FIRST and SECOND, with ordinals 0 and 1.
 */
package com.lanronex.qibla.enums;

public enum OfferType {
    FIRST,
    SECOND
}
