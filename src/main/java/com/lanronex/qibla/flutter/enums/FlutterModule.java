/*
 * Names two module targets as plain constants, carrying no fields or behavior.
 */
package com.lanronex.qibla.flutter.enums;

public enum FlutterModule {
    QURAN, LOGIN
}
