/*
 * Names the six daily time slots, FAJR through ISHA, in day order.
 */
package com.lanronex.qibla.data.enums;

public enum PrayerTimeSection {
    FAJR,
    SUNRISE,
    DHUHR,
    ASR,
    MAGHRIB, // Sunset
    ISHA
    }
