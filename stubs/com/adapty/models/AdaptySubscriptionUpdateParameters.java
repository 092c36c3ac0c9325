// Stands in for Adapty 2.x com.adapty.models.AdaptySubscriptionUpdateParameters (type only).
package com.adapty.models;

public final class AdaptySubscriptionUpdateParameters {

    private AdaptySubscriptionUpdateParameters() {
    }
}
