// Stands in for AdMob com.google.android.gms.ads.ResponseInfo; there is none without a loaded ad.
package com.google.android.gms.ads;

public abstract class ResponseInfo {

    public abstract String getMediationAdapterClassName();
}
