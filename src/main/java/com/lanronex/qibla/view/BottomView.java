/*
 * Builds the bottom area of a screen, made of an ad slot, a premium banner and a menu bar, and
 * decides which of them show. After with(activity), load() puts the inflated container into this
 * layout and installs a status callback in a static field. Unless the user is premium or has
 * removed ads, it also starts a native ad request. Any code can then call the static
 * changeView(status) to switch parts of whichever instance's callback is installed, while
 * forceHide(true) blocks every such change and refresh(). A failed ad load is retried up to five
 * times, each after a delay read from remote config; a success sets _adStatus and refreshes
 * visibility.
 */
package com.lanronex.qibla.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.lanronex.qibla.HundredQiblaApplication;
import com.lanronex.qibla.R;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.FirebaseRemoteConfigHelper;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.InAppPurchaseHelper;

import java.util.Timer;
import java.util.TimerTask;

public class BottomView extends BaseView {

    private RelativeLayout _relativeLayout;
    private LinearLayout _container;
    private View _line2;
    private RelativeLayout _adsContainer;
    private BottomBarView _bottomBarView;
    private TemplateView nativeTemplateView;
    private PremiumBanner _premiumBanner;
    /**
     * True once a native ad has loaded and false after retries are used up; SHOW_ADS reveals ad
     * views only while it is true.
     */
    private boolean _adStatus = false;
    private Activity _activity;
    /**
     * Static, so shared by all instances: the latest load() call, or an attach when none is set,
     * decides which view the static changeView reaches.
     */
    private static Callback _callback;
    /**
     * Static flag; while true, both the installed callback and refresh() return without changing
     * any visibility.
     */
    private static boolean _forceHide;
    private NativeAd _nativeAd;
    private AdLoader adLoader;
    /**
     * Pending retry timer; cancelled whenever a new load starts, an ad loads, or the view
     * detaches.
     */
    private Timer adBannerTimer = null;
    /**
     * Callback made by this instance's load(), kept so attach and detach can restore or clear the
     * shared _callback only when it belongs to this view.
     */
    private Callback _ownCallback;

    public BottomView(Context context) {
        super(context);
        init();
    }

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public enum BottomStatus {
        HIDE,
        SHOW,
        SHOW_ADS,
        HIDE_ADS,
        SHOW_MENU,
        HIDE_MENU,
        AUTO,
    }

    public interface Callback {
        void changeView(BottomStatus status);
    }

    /**
     * Does nothing until some BottomView has run load() and its callback is installed.
     */
    public static void changeView(BottomStatus status) {
        if (_callback != null) {
            _callback.changeView(status);
        }
    }

    public static void forceHide(boolean forceHide) {
        _forceHide = forceHide;
    }

    /**
     * Only inflates view_bottom and finds its children; nothing is added to this layout until
     * load() adds it.
     */
    private void init() {
        _relativeLayout = this;
        mView = View.inflate(this.getContext(), R.layout.view_bottom, null);
        _container = mView.findViewById(R.id.container);
        _line2 = mView.findViewById(R.id.line2);
        _premiumBanner = mView.findViewById(R.id.premiumBanner);
        _premiumBanner.setActivity(_activity);
        _adsContainer = mView.findViewById(R.id.adsContainer);
        _bottomBarView = mView.findViewById(R.id.bottomBarView);
        nativeTemplateView = mView.findViewById(R.id.nativeTemplateView);
    }

    /**
     * Must run before load(), since load() starts ads only when an activity is set and the ad
     * request is built with it.
     */
    public BottomView with(Activity activity) {
        _activity = activity;
        _premiumBanner.setActivity(activity);
        return this;
    }

    public void load() {
        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
        nativeTemplateView.setStyles(styles);

        // Assigning the static field makes this instance the target of every later static
        // changeView call.
        _ownCallback = _callback = new Callback() {
            @Override
            public void changeView(BottomStatus status) {
                if (_forceHide) {
                    Log.d(TAG, "Force hide is active");
                    return;
                }

                switch (status) {
                    case SHOW_ADS:

                        // Example: for a premium user the three ad views are set GONE, but only
                        // once _adStatus is true; for a free user with no loaded ad they stay
                        // unchanged. The premium banner is hidden in both cases.
                        boolean adRemoved = InAppPurchaseHelper.isPremium(getContext()) ||
                                InAppPurchaseHelper.isRemoveAds(getContext());

                        if (_adsContainer != null && _adStatus) {
                            _adsContainer.setVisibility(adRemoved ? GONE : VISIBLE);
                        }

                        if (nativeTemplateView != null && _adStatus) {
                            nativeTemplateView.setVisibility(adRemoved ? GONE : VISIBLE);
                        }

                        if (_line2 != null && _adStatus) {
                            _line2.setVisibility(adRemoved ? GONE : VISIBLE);
                        }

                        if (_premiumBanner != null) {
                            _premiumBanner.setVisibility(GONE);
                        }
                        break;
                    case HIDE_ADS:

                        if (_adsContainer != null) {
                            _adsContainer.setVisibility(GONE);
                        }

                        if (nativeTemplateView != null) {
                            nativeTemplateView.setVisibility(GONE);
                        }

                        if (_line2 != null) {
                            _line2.setVisibility(GONE);
                        }

                        // The premium banner takes the place of the hidden ad.
                        if (_premiumBanner != null) {
                            _premiumBanner.setVisibility(VISIBLE);
                        }
                        break;
                    case SHOW_MENU:
                        if (_bottomBarView != null) {
                            _bottomBarView.setVisibility(VISIBLE);
                        }
                        break;
                    case HIDE_MENU:
                        if (_bottomBarView != null) {
                            _bottomBarView.setVisibility(GONE);
                        }
                        break;
                    // refresh() sends SHOW_ADS or HIDE_ADS through the callback, then the
                    // container and menu are shown; neither of those cases calls refresh, so this
                    // does not loop.
                    case AUTO:
                        refresh();
                        if (_container != null) {
                            _container.setVisibility(VISIBLE);
                        }
                        if (_bottomBarView != null) {
                            _bottomBarView.setVisibility(VISIBLE);
                        }
                        break;
                    case HIDE:
                        if (_container != null) {
                            _container.setVisibility(GONE);
                        }
                        break;
                    case SHOW:
                        if (_container != null) {
                            _container.setVisibility(VISIBLE);
                        }
                        break;
                }
            }
        };

        // Clears this layout and keeps only _container from the inflated view.
        if (_relativeLayout != null) {
            _relativeLayout.removeAllViews();
            _relativeLayout.addView(_container);
        }

        // Premium or ad-free users never start an ad request; otherwise one starts only once an
        // activity is known.
        if (InAppPurchaseHelper.isPremium(getContext()) || InAppPurchaseHelper.isRemoveAds(getContext())) {
            _adsContainer.setVisibility(GONE);
        } else if (_activity != null) {
            AppSettings.getInstance(_activity).setIsBannerInitted(true);
            loadNativeAd();
        }
    }


    /**
     * Retries left after failed loads; reset to 5 by loadNativeAd and by each successful load, so
     * each run allows five retries before giving up.
     */
    int failedAdTryCount = 5;

    /**
     * Starts a fresh request only after the onboarding-showed flag is set, and drops any pending
     * retry first.
     */
    public void loadNativeAd() {
        if (AppSettings.getInstance(HundredQiblaApplication.getAppContext()).getBoolean(Constants.ONBOARDING_SHOWED, false)) {
            failedAdTryCount = 5;
            if (adBannerTimer != null) {
                adBannerTimer.cancel();
            }
            refreshNativeAd();
        }
    }

    /**
     * Builds and sends a new native ad request; results arrive through the ad callback and
     * listener below.
     */
    public void refreshNativeAd() {

        AdRequest adRequest = new AdRequest.Builder().build();
        // Kept so that, if every retry fails, the ad held when this request started can be put
        // back.
        NativeAd oldNativeAd = _nativeAd;

        AdLoader.Builder builder = new AdLoader.Builder(_activity, Constants.ADMOB_NATIVE_ID_ON_BOTTOM_VIEW);

        adLoader = builder
                .forNativeAd(
                        nativeAd -> {
                            // Kept hidden here; showNativeAd, called from onAdLoaded, makes it
                            // visible again.
                            nativeTemplateView.setVisibility(GONE);
                            // The previous ad is destroyed before the new one replaces it.
                            if (_nativeAd != null) {
                                _nativeAd.destroy();
                            }
                            _nativeAd = null;

                            NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                            nativeTemplateView.setStyles(styles);
                            nativeTemplateView.setNativeAd(nativeAd);
                            _nativeAd = nativeAd;
                        })
                .withAdListener(
                        new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);

                                // Starting from 5, five failures each schedule a retry; the sixth
                                // finds the count at 0 and falls through to the branch below.
                                if (failedAdTryCount > 0) {
                                    failedAdTryCount--;
                                    String interstitial_no_fill_cap = FirebaseRemoteConfigHelper.getInstance(getContext()).getDatas().getString(Constants.INTERSTITIAL_NO_FILL_CAP);
                                    if (interstitial_no_fill_cap == null || interstitial_no_fill_cap.isEmpty()) {
                                        // The config value is read as seconds: the default 10
                                        // gives a delay of 10 * 1000 = 10000 ms.
                                        interstitial_no_fill_cap = "10";
                                    }

                                    GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("admob_native_ad_failed_and_called_again", new Bundle());
                                    if (adBannerTimer != null) {
                                        adBannerTimer.cancel();
                                    }
                                    adBannerTimer = new Timer();
                                    adBannerTimer.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            // A cancelled java.util.Timer cannot schedule again,
                                            // so each retry creates a new Timer. The load itself
                                            // runs on the main thread, as the ad SDK needs.
                                            if (adBannerTimer != null) {
                                                adBannerTimer.cancel();
                                            }
                                            _activity.runOnUiThread(() -> refreshNativeAd());
                                        }
                                    }, Integer.parseInt(interstitial_no_fill_cap) * 1000L);

                                } else if (_nativeAd == null) {
                                    // Retries are used up and no ad is held, so the banner is
                                    // marked not loaded and refresh() sends HIDE_ADS, which shows
                                    // the premium banner.
                                    AppSettings.getInstance(_activity).setIsBannerLoaded(false);
                                    _adStatus = false;
                                    if (oldNativeAd != null) {
                                        _nativeAd = oldNativeAd;
                                    }
                                    refresh();
                                }
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                // Success restores the full retry budget and cancels any pending
                                // retry.
                                failedAdTryCount = 5;
                                if (adBannerTimer != null) {
                                    adBannerTimer.cancel();
                                }
                                AppSettings.getInstance(_activity).setIsBannerLoaded(true);
                                _adStatus = true;
                                showNativeAd();
                                refresh();
                            }
                        })
                .build();

        adLoader.loadAd(adRequest);
    }

    /**
     * Called after _adStatus is set, so the template view becomes visible; with _adStatus false it
     * starts a new load instead.
     */
    private void showNativeAd() {
        if (_adStatus) {
            nativeTemplateView.setVisibility(VISIBLE);
        } else {
            loadNativeAd();
        }
    }

    // Returns true when the activity is missing or finishing.
    private boolean isActivityGone() {
        if (_activity == null || _activity.isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * Leaves everything unchanged while force hide is on or the activity is gone.
     */
    public void refresh() {
        if (_forceHide) {
            Log.d(TAG, "Force hide is active");
            return;
        }

        if(isActivityGone()) return;

        Log.d(TAG, "User premium status inApp : " + InAppPurchaseHelper.isPremium(_activity));

        // Premium and ad-free users get the ad views hidden directly; others are routed through
        // the callback according to _adStatus.
        if(InAppPurchaseHelper.isPremium(_activity) || InAppPurchaseHelper.isRemoveAds(_activity)) {
            if(_adsContainer != null) {
                _adsContainer.setVisibility(GONE);
            }

            if(_line2 != null) {
                _line2.setVisibility(GONE);
            }
        } else {
            // Goes through the shared callback, which may belong to another BottomView instance.
            if(_adStatus) {
                if(_callback != null) _callback.changeView(BottomStatus.SHOW_ADS);
            } else {
                if(_callback != null) _callback.changeView(BottomStatus.HIDE_ADS);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (_callback == null && _ownCallback != null) {
            _callback = _ownCallback;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (adBannerTimer != null) {
            adBannerTimer.cancel();
        }
        if (_callback == _ownCallback) {
            _callback = null;
        }
    }

}
