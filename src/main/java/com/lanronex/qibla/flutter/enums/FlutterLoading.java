/*
 * Names three loading states as plain constants, carrying no fields or behavior.
 */
package com.lanronex.qibla.flutter.enums;

public enum FlutterLoading {
    FLUTTER_LOAD, LOADING_CLOSE, AUTH_LOADING
}
