// Stands in for Adapty 2.x com.adapty.utils.AdaptyLogLevel (billing service not rebuilt).
package com.adapty.utils;

public enum AdaptyLogLevel {
    NONE
}
