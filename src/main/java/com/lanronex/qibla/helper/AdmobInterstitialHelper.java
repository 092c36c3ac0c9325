/*
 * Creates an AdMob interstitial and starts loading it in the constructor, then sets
 * InterstitialHelper._isInit, a static flag shared with InterstitialHelper. The listener clears
 * that flag when loading fails or the ad is closed. On close it first asks InterstitialHelper to
 * initialise a new interstitial. Opening the ad records the time in AppSettings, and
 * showInterstitial displays the ad only once it has loaded.
 */
package com.lanronex.qibla.helper;

import android.content.Context;

import com.bugsnag.android.Bugsnag;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobInterstitialHelper extends AdListener {

    private String TAG = "Admob Insterstitial";
    private InterstitialAd _mInterstitialAd;
    private Context _mContext;
    public static AdmobInterstitialHelper _mAdmobInterstitialHelper;

    public AdmobInterstitialHelper(Context context) {
        _mContext = context;
        _mInterstitialAd = new InterstitialAd(_mContext);
        _mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        _mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (_mContext != null) {
                    // Closing the ad asks InterstitialHelper for a fresh interstitial. The context
                    // check skips that call when no context was given.
                    InterstitialHelper.getInstance(_mContext).initInterstitial();
                }
                InterstitialHelper._isInit = false;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                InterstitialHelper._isInit = false;
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {

                // Stores the moment the ad opened, in milliseconds since the epoch, under the
                // per_day key.
                AppSettings.getInstance(_mContext).set("per_day", System.currentTimeMillis());
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        _mInterstitialAd.loadAd(adRequest);
        // The flag is raised only after the request starts. Both the failure callback and the
        // close callback lower it again.
        InterstitialHelper._isInit = true;
    }

    public static AdmobInterstitialHelper getInstance(Context _context) {
        // Each call builds a new interstitial and a new load request, and replaces the instance
        // held in the static field.
        return _mAdmobInterstitialHelper = new AdmobInterstitialHelper(_context);
    }

    // No fallback network follows AdMob, so the sorting flag changes nothing.
    public static AdmobInterstitialHelper getInstance(Context _context, boolean sorting) {
        return getInstance(_context);
    }

    public void showInterstitial() {
        try {
            // Calling this before the load completes does nothing instead of throwing. Any other
            // exception is sent to Bugsnag.
            if (_mInterstitialAd != null && _mInterstitialAd.isLoaded())
                _mInterstitialAd.show();
        } catch (Exception e) {
            Bugsnag.notify(new Exception("Show Admob Interstitial Error : " + e));
        }
    }

    public boolean isLoaded() {
        return _mInterstitialAd != null && _mInterstitialAd.isLoaded();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        _mInterstitialAd.loadAd(adRequest);
    }
}
