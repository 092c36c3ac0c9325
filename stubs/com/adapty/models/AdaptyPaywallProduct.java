// Stands in for Adapty 2.x com.adapty.models.AdaptyPaywallProduct; the stand-in SDK never returns one.
package com.adapty.models;

public abstract class AdaptyPaywallProduct {

    public abstract String getVendorProductId();

    public abstract Price getPrice();

    public abstract static class Price {
        public abstract String getLocalizedString();
    }
}
