/*
 * Loads, gates and shows AdMob interstitials and banners for one Activity at a time, and reports
 * paid-ad and show events to analytics. initInterstitial requests an ad. Its load callback stores
 * the ad in mInterstitialAd and wires callbacks through interstitialCallbacks. onUserInteraction
 * later shows the ad only when canShow passes and the remote-config open-count rule allows it. A
 * dismissal clears the ad, bumps a stored close counter that sometimes opens a purchase prompt,
 * and starts the next load. The static isActive flag, cleared by onStop, stops showing in every
 * instance.
 */
package com.lanronex.qibla.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bugsnag.android.Bugsnag;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.service.InAppPurchaseService;
import com.lanronex.qibla.utils.Utils;

public class AdsHelper {
    private final static String TAG = "Interstitial";
    private final FirebaseRemoteConfigHelper _firebaseRemoteConfigHelper;
    /**
     * Static, so one value gates every instance: getDisableInterstitial returns it and canShow
     * refuses while it is false; onStop clears it and setIsActive sets it.
     */
    private static boolean isActive = true;
    /**
     * True from onAdShowedFullScreenContent until dismissal or a failed show; while true, canShow
     * refuses and initInterstitial skips loading.
     */
    private boolean shown = false;
    private boolean isStart = false;
    private Handler _handler;
    private Runnable _runnable;
    private static final int USER_INTER_ACTION = 1;
    private static final int AUTO_SHOW = 2;
    private static AdsHelper _adsHelper;
    private final Activity _activity;
    /**
     * Non-null means an ad is loaded and not yet dismissed or failed; isLoaded is just this null
     * check.
     */
    private InterstitialAd mInterstitialAd;

    private AdsHelper(Activity context) {
        this._activity = context;
        this._firebaseRemoteConfigHelper = FirebaseRemoteConfigHelper.getInstance(context);
        // This runs each time the singleton is created for a new Activity.
        MobileAds.initialize(_activity, initializationStatus -> {
        });

    }

    public static boolean getDisableInterstitial() {
        return isActive;
    }

    /**
     * Only the latest caller's Activity is kept. Calls with the same Activity get the same
     * instance, and a different Activity gets a new one.
     */
    public static AdsHelper getInstance(@NonNull Activity activity) {
        // Reference comparison, so only the same Activity object reuses the instance; a recreated
        // Activity gets a fresh one with no loaded ad and shown set to false.
        if (_adsHelper == null || _adsHelper._activity != activity) {
            _adsHelper = new AdsHelper(activity);
        }
        return _adsHelper;
    }

    /**
     * Called from onAdLoaded right after mInterstitialAd is assigned, which is why the null check
     * passes there.
     */
    private void interstitialCallbacks() {

        if (mInterstitialAd == null) return;
        if (_activity == null) return;
        try {
            // Paid events carry the mediation adapter name, the ad unit id and the label
            // "Interstitial"; a failure while attaching goes to Bugsnag and the content callback
            // is still set.
            mInterstitialAd.setOnPaidEventListener(adValue -> {
                GoogleAnalyticsHelper.getInstance(_activity).onPaidEvent(adValue, mInterstitialAd.getResponseInfo().getMediationAdapterClassName(),
                        mInterstitialAd.getAdUnitId(), "Interstitial");
            });
        } catch (Exception e) {
            e.printStackTrace();
            Bugsnag.notify(new Exception(e));
        }

        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                Log.d(TAG, "The ad was dismissed.");
                // Order matters: the ad and the shown flag are cleared before initInterstitial,
                // which returns early while an ad is held or shown, so without them no new ad
                // would be requested.
                mInterstitialAd = null;
                setShown(false);
                interstitialClosedCount();
                initInterstitial();

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                Log.d(TAG, "The ad failed to show : " + adError.getMessage());
                Log.d(TAG, "The ad failed to show : " + adError.getCode());
                // Unlike dismissal, this neither reloads nor bumps the close counter; the next
                // load waits for another initInterstitial call.
                mInterstitialAd = null;
                setShown(false);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // isActivityGone is true when the Activity is gone or finishing, so nothing is recorded
                // in that case.
                if (isActivityGone()) {
                    return;
                }
                // Called when fullscreen content is shown.
                Log.d(TAG, "The ad was shown.");
                setShown(true);
                Bundle bundle = new Bundle();
                bundle.putString("interstitial_show", "");
                GoogleAnalyticsHelper.getInstance(_activity).sendFirebaseEvent("ad_type", bundle);
            }
        });
    }

    /**
     * Counts dismissals in AppSettings under INTERSTITIAL_CLOSED_COUNT. Starting from 0, the first
     * three store 1, 2 and 3; the fourth sees 3, resets to 0 and opens the purchase prompt
     * instead. So the prompt appears on every fourth dismissal. Exceptions go to Bugsnag rather
     * than being thrown.
     */
    private void interstitialClosedCount() {

        if (isActivityGone()) {
            return;
        }
        try {
            if (AppSettings.getInstance(_activity).getInt("INTERSTITIAL_CLOSED_COUNT",
                    0) >= 3) {
                AppSettings.getInstance(_activity).set("INTERSTITIAL_CLOSED_COUNT", 0);

                try {
                    InAppPurchaseService.INSTANCE.show(InAppPurchaseService.Actions.INTERSTITIAL_CANCEL, _activity);
                    GoogleAnalyticsHelper.getInstance(_activity).sendEvent("Remove Ads", "Interstitial 3th Dialog", "show");

                } catch (Exception e) {
                    e.printStackTrace();
                    Bugsnag.notify(e);
                }

                return;
            }
            AppSettings.getInstance(_activity).set("INTERSTITIAL_CLOSED_COUNT", AppSettings.getInstance(_activity).getInt("INTERSTITIAL_CLOSED_COUNT", 0) + 1);
        } catch (Exception e) {
            Bugsnag.notify(e);
        }
    }

    private boolean isActivityGone() {

        return _activity == null || _activity.isFinishing();
    }

    private boolean isLoaded() {
        boolean isLoaded = mInterstitialAd != null;
        Log.d(TAG, "Check Interstitial Is Loaded? : " + isLoaded);
        return isLoaded;
    }

    /**
     * Static and usable with any Context; writes 0L to interstitial_time_sorting and reads it back
     * only for the log.
     */
    public static void sessionStart(Context context) {
        AppSettings.getInstance(context).set("interstitial_time_sorting", 0L);
        Log.d(TAG, "Date : " + AppSettings.getInstance(context).getLong("interstitial_time_sorting", 0L));
    }

    public static void setIsActive(boolean isActive) {
        AdsHelper.isActive = isActive;
    }

    /**
     * show returns before the ad appears; the shown flag is set later by
     * onAdShowedFullScreenContent.
     */
    private void showInterstitial() {

        if (isActivityGone()) return;
        if (!canShow()) return;
        Log.d(TAG, "showInterstitial()");

        if (mInterstitialAd != null) {
            mInterstitialAd.show(_activity);
        }
    }

    /**
     * Checks run in this order, and the first that fails logs its reason: Activity gone, premium
     * user, no loaded ad, isActive false, ad already showing.
     */
    public boolean canShow() {
        if (isActivityGone()) {
            Log.d(TAG, "Activity is null");
            return false;
        }
        if (InAppPurchaseHelper.isPremium(_activity)) {
            Log.d(TAG, "User is premium");
            return false;
        }
        if (!isLoaded()) {
            Log.d(TAG, "Interstitial is not loaded : " + isLoaded());
            return false;
        }

        if (!getDisableInterstitial()) {
            Log.d(TAG, "Interstitial is disabled : ");
            return false;
        }
        if (isShown()) {
            Log.d(TAG, "Interstitial is showing : " + isShown());
            return false;
        }

        return true;
    }

    /**
     * Skips premium and remove-ads users. Otherwise builds a BANNER-size AdView and inserts it as
     * the first child of view, full width. It sets the caller's listener before loadAd so load
     * events reach it.
     */
    public void initBanner(@Nullable FrameLayout view, @Nullable AdListener listener) {
        if (isActivityGone()) return;
        if (InAppPurchaseHelper.isPremium(_activity) || InAppPurchaseHelper.isRemoveAds(_activity))
            return;
        AdView adView = new AdView(_activity);

        AdSize adSize = AdSize.BANNER;

        adView.setAdSize(adSize);
        adView.setAdUnitId(Constants.ADMOB_BANNER_ID);
        AdRequest adRequest = new AdRequest.Builder().build();
        try {
            adView.setOnPaidEventListener(adValue -> {
                // getResponseInfo may be null here, so an empty adapter name is sent then.
                GoogleAnalyticsHelper.getInstance(_activity).onPaidEvent(adValue, adView.getResponseInfo() != null ? adView.getResponseInfo().getMediationAdapterClassName() : "",
                        adView.getAdUnitId(), "Banner");
            });
        } catch (Exception e) {
            e.printStackTrace();
            Bugsnag.notify(new Exception(e));
        }

        view.addView(adView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        adView.setAdListener(listener);
        adView.loadAd(adRequest);

    }

    /**
     * The guards stop a new request while the Activity is gone, the user is premium, an ad is held
     * or one is on screen.
     */
    public void initInterstitial() {
        if (isActivityGone())
            return;
        if (InAppPurchaseHelper.isPremium(_activity)) {
            Log.d(TAG, "initInterstitial");
            return;
        }
        if (isLoaded()) {
            Log.d(TAG, "Activity is null or is loaded");
            return;
        }
        if (isShown()) {
            Log.d(TAG, "Is Shown true");
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(_activity, Constants.ADMOB_INTERSTITIAL_ID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // Assigned first because interstitialCallbacks reads this field and
                        // returns if it is null.
                        mInterstitialAd = interstitialAd;
                        Log.d(TAG, "onAdLoaded");
                        interstitialCallbacks();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d(TAG, loadAdError.getMessage());
                        Log.d(TAG, "Error code ads : " + loadAdError.getCode());
                        mInterstitialAd = null;

                        // Retries after 5000 ms. Each retry re-checks isActivityGone, so retrying stops
                        // once the Activity finishes.
                        new Handler().postDelayed(() -> initInterstitial(), 5000);
                    }
                });
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isStart() {
        return isStart;
    }

    public void onStart() {
    }

    /**
     * Clearing the static isActive blocks canShow in every instance until setIsActive(true) runs.
     */
    public void onStop() {
        setStart(false);
        setIsActive(false);
    }

    /**
     * After canShow passes, the ad is skipped when the stored app-open count equals the
     * remote-config first_open_count_interstitial. With the config value "1", the open whose count
     * is 1 shows none, while counts 2 and up may show.
     */
    public void onUserInteraction() {
        if (isActivityGone())
            return;

        if (!canShow())
            return;

        Log.d(TAG, "App Open Count : " + Utils.appOpenCount("get", _activity));

        String firstOpenCountInterstitial = _firebaseRemoteConfigHelper.getDatas().getString("first_open_count_interstitial");
        // The config string must parse as an int, since Integer.parseInt throws
        // NumberFormatException otherwise.
        if (Utils.appOpenCount("get", _activity) == Integer.parseInt(firstOpenCountInterstitial)) {
            Log.d(TAG, "Interstitial is not shown 'cause remote config blocked : " + firstOpenCountInterstitial);
            return;
        }

        showInterstitial();
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setStart(boolean start) {
        isStart = start;
    }
}
