// Stands in for Adapty 2.x com.adapty.models.AdaptyPaywall: a placement's paywall as the stand-in SDK reads it from its data folder.
package com.adapty.models;

import java.util.List;

public final class AdaptyPaywall {

    private final String placementId;
    private final String name;
    private final String remoteConfigString;
    private final List<String> vendorProductIds;

    public AdaptyPaywall(String placementId, String name, String remoteConfigString, List<String> vendorProductIds) {
        this.placementId = placementId;
        this.name = name;
        this.remoteConfigString = remoteConfigString;
        this.vendorProductIds = vendorProductIds;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getName() {
        return name;
    }

    public String getRemoteConfigString() {
        return remoteConfigString;
    }

    public List<String> getVendorProductIds() {
        return vendorProductIds;
    }
}
