// Stands in for AdMob com.google.android.gms.ads.AdValue; no paid event happens without ads.
package com.google.android.gms.ads;

public abstract class AdValue {

    public abstract long getValueMicros();

    public abstract String getCurrencyCode();

    public abstract int getPrecisionType();
}
