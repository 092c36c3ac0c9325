/*
 * Keeps one shared holder of AdMob interstitial ads, keyed by ad unit id, and also places a banner
 * into a given container. initInterstitial adds a placeholder entry for the key and starts a load.
 * On success it replaces the placeholder with an entry carrying the ad; on failure it drops the
 * entry and retries after a remote-configured delay. The two show methods show a loaded ad only
 * while no other is on screen, tracked by _isShown, and then attach full-screen callbacks. Those
 * callbacks clear the entry, set the next allowed show time, count dismissals toward a paywall on
 * every third one, reload repeatable ads and notify the registered listener.
 */
package com.lanronex.qibla.helper.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;

import com.bugsnag.android.Bugsnag;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.data.model.InterstitialModel;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.FirebaseRemoteConfigHelper;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.service.inapppurchase.PaywallActions;
import com.lanronex.qibla.service.inapppurchase.PurchaseService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AdmobInterstitial {

    private final static String TAG = "Interstitial";
    /**
     * Application context taken from the activity passed to the first getInstance call; used for
     * loads, remote config and settings.
     */
    private Context _context;
    /**
     * Created on the first getInstance call; later calls ignore their activity argument.
     */
    private static AdmobInterstitial _instance;
    /**
     * True from the moment an ad is shown until it is dismissed or fails to show, and shared
     * across all ad ids.
     */
    private boolean _isShown = false;
    /**
     * An entry with no ad marks a request in flight; an entry with an ad is ready to show.
     */
    private List<InterstitialModel> _interstitialAds = new ArrayList<>();
    /**
     * Used for the AdsHelper lookup in showInterstitial and for the dismissal counter;
     * withActivity replaces it.
     */
    private Activity _activity;
    /**
     * Set through addListener, which showInterstitialWithCallback calls for the splash unit id;
     * notified after a dismissal or a failed show.
     */
    private InterstitialCallback interstitialCallback;
    /**
     * Notified when a non-repeatable request finishes loading or fails.
     */
    private InterstitialLoadCallback interstitialLoadCallback;

    /**
     * If anything here throws, such as for a null activity, the exception is reported and the
     * fields stay null, so initInterstitial returns early.
     */
    private AdmobInterstitial(Activity activity) {
        try {
            if (activity.getApplicationContext() != null) {
                _context = activity.getApplicationContext();
            } else {
                _context = MainActivity.activity.getApplicationContext();
            }
            _activity = activity;
        } catch (Exception e) {
            Bugsnag.notify(e);
        }
    }

    /**
     * Only the first activity is kept; call withActivity to change the activity afterwards.
     */
    public static AdmobInterstitial getInstance(Activity activity) {
        if (_instance == null) {
            _instance = new AdmobInterstitial(activity);
        }
        return _instance;
    }

    /**
     * Keeps the same application context and changes only the activity.
     */
    public AdmobInterstitial withActivity(Activity activity) {
        _activity = activity;
        return this;
    }

    /**
     * Update time for interstitial ads
     */
    private void updateTime() {
        // Sets the earliest time the next interstitial may show, read by AdsHelper.timeComplete. A
        // remote value of "30" gives now + 30000 ms. A missing or non-numeric value is reported
        // and sets no time, so the dismissal still finishes.
        try {
            FirebaseRemoteConfigHelper rHelper = FirebaseRemoteConfigHelper.getInstance(_context);
            int interstitialValue = Integer.parseInt(rHelper.getDatas().getString("interstitial_cap_manage"));
            long time = System.currentTimeMillis() + (interstitialValue * 1000L);
            // Stored as an absolute time in epoch milliseconds, not as a duration.
            AppSettings.getInstance(_context).set("interstitial_cap_manage", time);
        } catch (Exception e) {
            Bugsnag.notify(e);
        }
    }

    /**
     * Adds the ad to the list, replacing any ad with the same key
     */
    private void add(InterstitialModel interstitialModel) {
        try {
            // Removing first keeps at most one entry per key, so a loaded entry replaces the
            // pending placeholder.
            remove(interstitialModel.getKey());
            _interstitialAds.add(interstitialModel);
        } catch (Exception e) {
            Log.d(TAG, "add exception : " + e.getMessage());
            Bugsnag.notify(new Exception(e));
        }
    }

    /**
     * Removes every ad with the given key from the list
     */
    private void remove(String adId) {
        try {
            Log.d(TAG, "Remove the interstitial : " + adId);
            // Builds a new list instead of removing while iterating, which would throw
            // ConcurrentModificationException.
            List<InterstitialModel> filteredList = new ArrayList<>();
            for (InterstitialModel item : _interstitialAds) {
                if (!item.getKey().equals(adId)) {
                    filteredList.add(item);
                }
            }
            _interstitialAds = filteredList;
        } catch (Exception e) {
            Log.d(TAG, "remove exception : " + e.getMessage());
            Bugsnag.notify(new Exception(e));
        }
    }

    /**
     * Select unique ads with ad id
     */
    public InterstitialModel select(String adId) {
        InterstitialModel interstitialModel = null;
        if (_interstitialAds != null && !_interstitialAds.isEmpty()) {
            // Scans the whole list and keeps the last match; add keeps at most one entry per key.
            for (InterstitialModel item : _interstitialAds) {
                if (item.getKey().equals(adId)) {
                    interstitialModel = item;
                }
            }
            Log.d(TAG, "select : " + (interstitialModel != null));
        }
        // Null when the list is empty or no entry has the key.
        return interstitialModel;
    }

    /**
     * Ads loaded status check method
     */
    public boolean isLoaded(String adId) {
        try {
            InterstitialModel item = select(adId);
            // A pending placeholder with no ad counts as not loaded.
            boolean status = item != null && item.getAd() != null;
            Log.d(TAG, "status : " + status);
            return status;
        } catch (Exception e) {
            Log.d(TAG, "status Exception : false");
            // Any exception from the lookup is treated as not loaded.
            return false;
        }
    }

    /**
     * Requests an interstitial ad for the ad id unless one is already loaded or requested
     * On failure the request is repeated after a remote-configured delay
     */
    public void initInterstitial(String adId, final boolean repeat) {
        // Premium users get no request; a null context falls through to the logged return below.
        if ((_context != null) && InAppPurchaseHelper.isPremium(_context)) {
            return;
        }
        try {
            Log.d(TAG, "init ads : " + adId);
            if (_context == null) {
                Log.d(TAG, "Context is empty, and initInterstitial is not work");
                return;
            }
            if (isLoaded(adId)) {
                Log.d(TAG, "isLoaded not loaded");
                return;
            }
            // An entry without an ad means a load is already in flight, so no duplicate request is
            // started.
            if (select(adId) != null) {
                Log.d(TAG, "Already requested ads : " + adId);
                return;
            }

            InterstitialModel interstitialModel = new InterstitialModel();
            interstitialModel.setKey(adId);
            interstitialModel.setRepeatable(repeat);
            // The placeholder is added before the load starts, so calls made during the load stop
            // at the check above.
            add(interstitialModel);

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            InterstitialAd.load(_context, adId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    InterstitialModel itemModel = new InterstitialModel();
                    // Keyed by the unit id the ad reports; add replaces the placeholder when that
                    // equals adId.
                    itemModel.setKey(interstitialAd.getAdUnitId());
                    itemModel.setRepeatable(repeat);
                    itemModel.setAd(interstitialAd);
                    add(itemModel);
                    // The load listener is told only for non-repeatable requests, both here and on
                    // failure below.
                    if (interstitialLoadCallback != null && !repeat) {
                        interstitialLoadCallback.onLoad();
                    }
                    Log.d(TAG, adId + " is onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d(TAG, loadAdError.getMessage());
                    Log.d(TAG, "Error code ads : " + loadAdError.getCode());
                    // Dropping the placeholder lets the delayed retry pass the already-requested
                    // check.
                    remove(adId);
                    if (interstitialLoadCallback != null && !repeat) {
                        interstitialLoadCallback.onLoad();
                    }
                    FirebaseRemoteConfigHelper remoteConfigHelper = FirebaseRemoteConfigHelper.getInstance(_context);
                    String interstitialNoFillCap = remoteConfigHelper.getDatas().getString(Constants.INTERSTITIAL_NO_FILL_CAP);
                    if (interstitialNoFillCap == null || interstitialNoFillCap.isEmpty()) {
                        // Falls back to 10 seconds when the remote value is missing or empty; a
                        // value of "15" delays the retry by 15000 ms.
                        interstitialNoFillCap = "10";
                    }
                    //Interstitial ads request again with delay
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GoogleAnalyticsHelper.getInstance(_context).sendFirebaseEvent("admob_interstitial_failed_and_called_again", new Bundle());
                            // The retry passes through every check above again, so a premium user
                            // or an ad loaded in the meantime ends the retry loop.
                            initInterstitial(adId, repeat);
                        }
                    }, Integer.parseInt(interstitialNoFillCap) * 1000L);
                }
            });
            Log.d(TAG, "Interstitial Requested : " + adId);
        } catch (Exception e) {
            Log.d(TAG, "initInterstitial exception : " + e.getMessage());
            Bugsnag.notify(new Exception(e));
        }
    }

    /**
     * Holds a single callback, so a new one replaces the previous one.
     */
    AdmobInterstitial addListener(InterstitialCallback interstitialCallback) {
        this.interstitialCallback = interstitialCallback;
        return this;
    }

    /**
     * Holds a single listener; a new one replaces the previous one.
     */
    public AdmobInterstitial addLoadListener(InterstitialLoadCallback interstitialLoadCallback) {
        this.interstitialLoadCallback = interstitialLoadCallback;
        return this;
    }

    public void removeLoadListener() {
        this.interstitialLoadCallback = null;
    }

    public void removeCallback() {
        this.interstitialCallback = null;
    }

    /**
     * Show interstital method for all interstitial ad
     * Checking premium and other status for new ads
     * interstitialCallbacks method will call to show ads
     * To show ads we will select fresh ads, check if is already shown and so on
     */
    public void showInterstitial(String adId, Activity activity) {
        try {
            if (activity == null || activity.getApplicationContext() == null)
                return;
            if (InAppPurchaseHelper.isPremium(activity.getApplicationContext())) {
                return;
            }
            if (activity.isFinishing())
                return;

            InterstitialModel interstitialModel = select(adId);
            if (interstitialModel == null) {
                Log.d(TAG, adId + " is interstitial is now loaded");
                return;
            }
            // canShow checks the time cap, the paywall state and the load status; AdsHelper keeps
            // the activity from its own first getInstance call.
            if (!AdsHelper.getInstance(_activity).canShow(adId)) return;

            if (interstitialModel.getAd() == null) return;

            // Only one interstitial may be on screen at a time, whatever its ad id.
            if (_isShown) {
                Log.d(TAG, adId + " is interstitial is shown");
                return;
            }
            // Set before show, so a second call made before the callbacks fire returns early.
            _isShown = true;
            Log.d(TAG, "showInterstitial()");
            interstitialModel.getAd().show(activity);
            // Attaches the full-screen callbacks by looking the ad up again by its key.
            interstitialCallbacks(adId, interstitialModel.isRepeatable());
        } catch (Exception e) {
            Bugsnag.notify(new Exception(e));
        }
    }

    /**
     * Works like showInterstitial but skips the AdsHelper.canShow time and paywall checks.
     */
    public void showInterstitialWithCallback(String adId, Activity activity, InterstitialCallback callback) {
        try {
            if (activity == null || activity.getApplicationContext() == null)
                return;
            if (InAppPurchaseHelper.isPremium(activity.getApplicationContext())) {
                return;
            }
            final FirebaseRemoteConfigHelper globalSettingHelper = FirebaseRemoteConfigHelper.getInstance(activity);
            String id = globalSettingHelper.getDatas().getString("splash_interstitial_unit_id");
            // For other ids the callback is not stored, and any callback registered earlier stays
            // in place.
            if (Objects.equals(adId, id)) addListener(callback);

            if (activity.isFinishing())
                return;

            InterstitialModel interstitialModel = select(adId);
            if (interstitialModel == null) {
                Log.d(TAG, adId + " is interstitial is now loaded");
                return;
            }

            if (interstitialModel.getAd() == null) return;

            if (_isShown) {
                Log.d(TAG, adId + " is interstitial is shown");
                return;
            }
            _isShown = true;
            Log.d(TAG, "showInterstitial()");
            interstitialModel.getAd().show(activity);
            interstitialCallbacks(adId, interstitialModel.isRepeatable());
        } catch (Exception e) {
            Bugsnag.notify(new Exception(e));
        }
    }

    /**
     * Counts dismissals in settings; every third one resets the count and opens the paywall. For
     * example, a stored 2 becomes 3, passes the check, is set back to 0, and the paywall shows.
     */
    private void interstitialClosedCount() {
        try {
            // A dismissal is not counted when the stored activity is missing or finishing.
            if (_activity != null && !_activity.isFinishing()) {
                AppSettings appSettings = AppSettings.getInstance(_activity);
                appSettings.set("INTERSTITIAL_CLOSED_COUNT", appSettings.getInt("INTERSTITIAL_CLOSED_COUNT", 0) + 1);
                if (appSettings.getInt("INTERSTITIAL_CLOSED_COUNT", 0) < 3) return;
                appSettings.set("INTERSTITIAL_CLOSED_COUNT", 0);
                try {
                    // Static flag on MainActivity, set before the paywall opens.
                    MainActivity.interstitalPaywallShown = true;

                    PurchaseService.getInstance().showPaywall(PaywallActions.INTERSTITIAL_CANCEL, _activity);
                    GoogleAnalyticsHelper.getInstance(_activity).sendEvent("Remove Ads", "Interstitial 3th Dialog", "show");
                } catch (Exception e) {
                    e.printStackTrace();
                    Bugsnag.notify(e);
                }
            }
        } catch (Exception e) {
            Bugsnag.notify(e);
        }
    }

    /**
     * All interstitial callbacks will implement with this method
     * Fullscreen callback, etc
     */
    private void interstitialCallbacks(final String adId, final boolean repeat) {
        try {
            final InterstitialModel interstitialModel = select(adId);
            // Without a loaded ad there is nothing to attach callbacks to.
            if (interstitialModel == null || interstitialModel.getAd() == null) {
                return;
            }

            interstitialModel.getAd().setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // The next-show time is set first, so canShow blocks further ads until the cap
                    // passes.
                    updateTime();
                    Log.d(TAG, "onAdDismissedFullScreenContent");
                    // Dropping the entry lets the reload below pass initInterstitial's
                    // already-requested check.
                    remove(adId);
                    _isShown = false;
                    interstitialClosedCount();
                    // Uses the flag stored on the model; repeat comes from the same model in both
                    // show methods.
                    if (interstitialModel.isRepeatable()) {
                        initInterstitial(adId, repeat);
                    }
                    // The dismissal listener runs last, after any reload has been requested.
                    if (interstitialCallback != null) interstitialCallback.onDone();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d(TAG, "onAdFailedToShowFullScreenContent");
                    Log.d(TAG, "The ad failed to show : " + adError.getMessage());
                    Log.d(TAG, "The ad failed to show : " + adError.getCode());
                    // Drops the ad without starting a reload, and lets the next ad show.
                    remove(adId);
                    _isShown = false;
                    if (interstitialCallback != null) interstitialCallback.onDone();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(TAG, "onAdShowedFullScreenContent");
                    Log.d(TAG, "The ad was shown.");
                    Bundle params = new Bundle();
                    params.putString("interstitial_show", "");
                    GoogleAnalyticsHelper.getInstance(_context).sendFirebaseEvent("ad_type", params);
                }
            });
        } catch (Exception e) {
            Bugsnag.notify(new Exception(e));
        }
    }

    /**
     * Builds a smart banner for the fixed banner unit id, attaches paid-event reporting, and
     * replaces the container's children with it.
     */
    public void initBanner(final FrameLayout container, final AdListener adListener) {
        try {
            // Also returns once settings mark a banner as loaded.
            if (InAppPurchaseHelper.isPremium(_context) || InAppPurchaseHelper.isRemoveAds(_context) || AppSettings.getInstance(_context).getIsBannerLoaded())
                return;

            // Create the banner view
            final AdView bannerAdView = new AdView(_context);
            bannerAdView.setAdUnitId(Constants.ADMOB_BANNER_ID);
            bannerAdView.setAdSize(AdSize.SMART_BANNER);
            bannerAdView.setAdListener(adListener);

            try {
                // Paid-event setup failing is reported and does not stop the banner from being
                // added.
                bannerAdView.setOnPaidEventListener(adValue -> GoogleAnalyticsHelper.getInstance(_context).onPaidEvent(
                        adValue,
                        bannerAdView.getResponseInfo() != null ? bannerAdView.getResponseInfo().getMediationAdapterClassName() : "",
                        bannerAdView.getAdUnitId(),
                        "Banner"
                ));
            } catch (Exception exception) {
                exception.printStackTrace();
                Bugsnag.notify(new Exception(exception));
            }

            // Add to layout
            container.removeAllViews();
            container.addView(bannerAdView);
            // Loads only while the view has no measured width, which holds right after addView
            // because layout has not run yet.
            if (bannerAdView.getWidth() <= 0) bannerAdView.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            Bugsnag.notify(new Exception(e));
        }
    }
}
