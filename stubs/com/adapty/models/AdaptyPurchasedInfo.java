// Stands in for Adapty 2.x com.adapty.models.AdaptyPurchasedInfo; no purchase can succeed through the stand-in.
package com.adapty.models;

import com.android.billingclient.api.Purchase;

public abstract class AdaptyPurchasedInfo {

    public abstract AdaptyProfile getProfile();

    public abstract Purchase getPurchase();
}
