/*
 * Loads a Facebook interstitial ad as soon as the helper is constructed, with this object as its
 * listener. Showing uses that ad if it is loaded; otherwise, when sorting is on and a load error
 * created an AdMob helper, it delegates to that helper. Displaying stores the current time under
 * "per_day" in AppSettings, and dismissal asks InterstitialHelper to set up the next interstitial.
 */
package com.lanronex.qibla.helper;

import android.content.Context;
import android.content.Intent;

import com.bugsnag.android.Bugsnag;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FacebookInterstitialHelper implements InterstitialAdListener {

    /**
     * Replaced by each getInstance call, which builds a new helper and starts a new load.
     */
    public static FacebookInterstitialHelper _mFacebookInterstitialHelper;
    private String TAG = "Facebook Interstitial";
    private Context _mContext;
    private boolean _mSorting;
    private AdmobInterstitialHelper _mAdmobInterstitialHelper;
    private InterstitialAd _mInterstitialAd;
    private Intent _mIntent;

    public FacebookInterstitialHelper(Context context, boolean sorting) {

        _mContext = context;
        _mSorting = sorting;

        // Loading begins here, so isLoaded stays false until the SDK finishes.
        requestInterstitialAd();
    }

    public static FacebookInterstitialHelper getInstance(Context context, boolean sorting) {

        return _mFacebookInterstitialHelper = new FacebookInterstitialHelper(context, sorting);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

        AppSettings.getInstance(_mContext).set("per_day", System.currentTimeMillis());
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

        if (_mContext != null) {

            InterstitialHelper.getInstance(_mContext).initInterstitial();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {

        // Fall back to AdMob when the Facebook ad fails to load
        if (_mSorting) {

            // The AdMob fallback is created only when sorting is on, and showInterstitial uses it
            // only under the same flag.
            _mAdmobInterstitialHelper = AdmobInterstitialHelper.getInstance(_mContext, false);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    public void showInterstitial() {

        try {

            if (_mInterstitialAd != null && _mInterstitialAd.isAdLoaded()) {

                _mInterstitialAd.show();

            } else {

                // Reached when the Facebook ad is missing or not loaded; without an earlier
                // onError, nothing is shown.
                if (_mAdmobInterstitialHelper != null && _mSorting) {

                    _mAdmobInterstitialHelper.showInterstitial();
                }
            }

        } catch (Exception e) {

            // Exceptions from showing go to Bugsnag instead of the caller.
            Bugsnag.notify(new Exception("Facebook Interstitial Error : " + e));
        }
    }

    public void onDestroy() {

        if (_mInterstitialAd != null) {

            _mInterstitialAd.destroy();
        }
    }

    public boolean isLoaded() {

        return _mInterstitialAd != null && _mInterstitialAd.isAdLoaded();
    }

    private void requestInterstitialAd() {

        // With a null context no ad exists, so isLoaded returns false.
        if (_mContext != null) {

            _mInterstitialAd = new InterstitialAd(_mContext, "YOUR_FACEBOOK_PLACEMENT_ID");

            _mInterstitialAd.setAdListener(this);

            _mInterstitialAd.loadAd();
        }


    }
}
