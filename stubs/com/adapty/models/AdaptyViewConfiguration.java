// Stands in for Adapty 2.x com.adapty.models.AdaptyViewConfiguration (type only; never returned).
package com.adapty.models;

public final class AdaptyViewConfiguration {

    private AdaptyViewConfiguration() {
    }
}
