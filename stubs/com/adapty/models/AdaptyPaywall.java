// Stands in for Adapty 2.x com.adapty.models.AdaptyPaywall; the stand-in SDK never returns one.
package com.adapty.models;

import java.util.List;

public abstract class AdaptyPaywall {

    public abstract String getName();

    public abstract String getRemoteConfigString();

    public abstract List<String> getVendorProductIds();
}
