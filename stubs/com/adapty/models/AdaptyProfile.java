// Stands in for Adapty 2.x com.adapty.models.AdaptyProfile; the stand-in SDK never returns one.
package com.adapty.models;

import java.util.Date;
import java.util.Map;

/**
 * Only the subscriptions here; the real profile also holds its profile id and access levels.
 */
public abstract class AdaptyProfile {

    public abstract Map<String, Subscription> getSubscriptions();

    public abstract static class Subscription {
        public abstract boolean isActive();

        public abstract boolean isLifetime();

        public abstract boolean isRefund();

        public abstract boolean isSandbox();

        public abstract boolean isInGracePeriod();

        public abstract boolean getWillRenew();

        public abstract String getVendorProductId();

        public abstract String getStore();

        public abstract String getOfferId();

        public abstract Date getActivatedAt();

        public abstract String getActiveIntroductoryOfferType();

        public abstract String getActivePromotionalOfferType();

        public abstract String getActivePromotionalOfferId();
    }
}
