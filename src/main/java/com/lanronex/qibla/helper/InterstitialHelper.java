package com.lanronex.qibla.helper;

import android.content.Context;

/**
 * Interstitials of the older screens: keeps one AdMob interstitial loading and shows it on a user
 * interaction while a screen is visible, at most once a day ("per_day" holds the last show
 * time). Premium users get none.
 */
public class InterstitialHelper {

    private static final long SHOW_INTERVAL = 24 * 60 * 60 * 1000L;

    /**
     * True while an interstitial is loading or loaded; cleared by the ad helper on close or
     * failure.
     */
    public static boolean _isInit = false;

    private static InterstitialHelper interstitialHelper;

    private final Context context;
    private AdmobInterstitialHelper admobInterstitialHelper;
    private boolean isVisible = false;

    private InterstitialHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static InterstitialHelper getInstance(Context context) {
        if (interstitialHelper == null) {
            interstitialHelper = new InterstitialHelper(context);
        }
        return interstitialHelper;
    }

    public void initInterstitial() {
        if (_isInit || InAppPurchaseHelper.isPremium(context)) {
            return;
        }
        admobInterstitialHelper = AdmobInterstitialHelper.getInstance(context);
    }

    public void onStart() {
        isVisible = true;
    }

    public void onStop() {
        isVisible = false;
    }

    public void onUserInteraction() {
        if (!isVisible || admobInterstitialHelper == null || InAppPurchaseHelper.isPremium(context)) {
            return;
        }
        long lastShown = AppSettings.getInstance(context).getLong("per_day", 0);
        if (System.currentTimeMillis() - lastShown >= SHOW_INTERVAL && admobInterstitialHelper.isLoaded()) {
            admobInterstitialHelper.showInterstitial();
        }
    }
}
