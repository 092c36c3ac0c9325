/*
 * Gates ads for the app: it skips requests for premium and remove-ads users, forwards interstitial
 * and banner requests to the shared AdmobInterstitial, and decides whether an interstitial may
 * show. canShow requires that the time stored by AdmobInterstitial's updateTime has passed, that
 * no paywall is open, that MainActivity's static activity is set and that an ad for the id is
 * loaded. onStart and onStop track screen visibility in a static flag, which canShow only logs.
 */
package com.lanronex.qibla.helper.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.service.inapppurchase.PurchaseService;


public class AdsHelper {
    /**
     * Activity from the first getInstance call; later calls keep it.
     */
    private final Activity _context;
    private final static String TAG = "Interstitial";
    private static AdsHelper _adsHelper;
    /**
     * Static, so setIsActive can change it without an instance.
     */
    private static boolean _isAdsActive = false;

    private AdsHelper(Activity activity) {
        _context = activity;
    }

    public static AdsHelper getInstance(Activity activity) {
        if (_adsHelper == null) {
            _adsHelper = new AdsHelper(activity);
        }
        return _adsHelper;
    }

    public static void setIsActive(boolean isActive) {
        if (isActive == _isAdsActive) return;
        _isAdsActive = isActive;
    }

    /**
     * Shows the interstitial for the ad id on user interaction
     */
    public void onUserInteraction(String adId, Activity activity) {
        if (activity == null) return;
        // All gating, including canShow, happens inside showInterstitial.
        AdmobInterstitial.getInstance(activity).showInterstitial(adId, activity);
    }

    private boolean timeComplete() {
        // Defaults to now when no time is stored, so the first ad is allowed. A stored time 1000
        // ms ahead blocks ads for one more second.
        long interstitialCapManage = AppSettings.getInstance(_context).getLong("interstitial_cap_manage", System.currentTimeMillis());
        long current = System.currentTimeMillis();
        boolean status = current >= interstitialCapManage;
        Log.d(TAG, "Time is Complete? : " + status);
        return status;
    }

    public boolean canShow(String adId) {
        if (_context == null) {
            Log.d(TAG, "canShow context is null");
            return false;
        }
        // Inactive state is only logged, it does not block the ad
        if (!_isAdsActive) {
            Log.d(TAG, "_isAdsActive : " + _isAdsActive);
        }
        if (!timeComplete()) {
            Log.d(TAG, "timeComplete is not complated");
            return false;
        }
        if (PurchaseService.paywallShowing) {
            Log.d(TAG, "Paywall is open");
            return false;
        }
        if (MainActivity.activity == null) {
            return false;
        }
        // Reaches the shared instance through MainActivity's static activity, which is ignored if
        // the instance already exists.
        return AdmobInterstitial.getInstance(MainActivity.activity).isLoaded(adId);
    }

    //Screen visibility controls
    public void onStart() {
        _isAdsActive = true;
    }

    public void onStop() {
        _isAdsActive = false;
    }

    public void initInterstitial(String adId, boolean repeat) {
        if (_context == null) {
            return;
        }

        if (InAppPurchaseHelper.isPremium(_context)) {
            return;
        }

        if (InAppPurchaseHelper.isRemoveAds(_context)) {
            return;
        }
        Log.d(TAG, "initInterstitial : " + adId);
        // The remove-ads check above is done only here, not in AdmobInterstitial.initInterstitial.
        AdmobInterstitial.getInstance(_context).initInterstitial(adId, repeat);
    }

    public void initBanner(final FrameLayout container, final AdListener adListener) {
        if (_context == null) {
            return;
        }

        if (InAppPurchaseHelper.isPremium(_context)) {
            return;
        }

        if (InAppPurchaseHelper.isRemoveAds(_context)) {
            return;
        }

        if (AppSettings.getInstance(_context).getIsBannerLoaded()) return;

        AdmobInterstitial.getInstance(_context).initBanner(container, adListener);
    }
}
