// Stands in for Adapty 2.x com.adapty.models.AdaptyPaywallProduct: a paywall's product with its price as the store shows it.
package com.adapty.models;

public final class AdaptyPaywallProduct {

    private final String vendorProductId;
    private final Price price;

    public AdaptyPaywallProduct(String vendorProductId, Price price) {
        this.vendorProductId = vendorProductId;
        this.price = price;
    }

    public String getVendorProductId() {
        return vendorProductId;
    }

    public Price getPrice() {
        return price;
    }

    public static final class Price {
        private final String localizedString;

        public Price(String localizedString) {
            this.localizedString = localizedString;
        }

        public String getLocalizedString() {
            return localizedString;
        }
    }
}
