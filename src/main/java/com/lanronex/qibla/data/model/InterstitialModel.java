package com.lanronex.qibla.data.model;

import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * A loaded interstitial, the key it is looked up by, and whether it may be shown again.
 */
public class InterstitialModel {
    private InterstitialAd ad;
    private String key;
    private boolean repeatable;

    public InterstitialAd getAd() {
        return ad;
    }

    public void setAd(InterstitialAd ad) {
        this.ad = ad;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isRepeatable() {
        return repeatable;
    }

    public void setRepeatable(boolean repeatable) {
        this.repeatable = repeatable;
    }
}
