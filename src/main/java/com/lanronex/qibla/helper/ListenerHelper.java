/*
 * Holds one app-wide listener per event type in public static fields, so separate screens can
 * reach each other without direct references. Each setter replaces the current listener and
 * passing null clears it; code that fires an event reads the field and must check it for null.
 * Fields without a setter here are public and assigned directly. Only the most recently set
 * listener of each type is reachable.
 */
package com.lanronex.qibla.helper;

import com.lanronex.qibla.listeners.AdhanStopListener;
import com.lanronex.qibla.listeners.BackPressDisableListener;
import com.lanronex.qibla.listeners.BottomBannerListener;
import com.lanronex.qibla.listeners.CardClickListener;
import com.lanronex.qibla.listeners.HideBottomContainerListener;
import com.lanronex.qibla.listeners.LanguageChangeListener;
import com.lanronex.qibla.listeners.MenuClickListener;
import com.lanronex.qibla.listeners.OnBackPressListener;
import com.lanronex.qibla.listeners.OnCallback;
import com.lanronex.qibla.listeners.OnModuleClickListener;
import com.lanronex.qibla.listeners.PlacesClickListener;
import com.lanronex.qibla.listeners.PurchaseDialogListener;
import com.lanronex.qibla.listeners.RamadanCountdownListener;
import com.lanronex.qibla.listeners.SplashScreenCompleted;
import com.lanronex.qibla.listeners.TimerEnd;

public class ListenerHelper {
    /**
     * Filled by setOnClickListener despite the generic field name.
     */
    public static CardClickListener mOnClickListener;
    public static MenuClickListener mMenuClickListener;
    public static AdhanStopListener mAdhanStopListener;
    public static RamadanCountdownListener mRamadanCountdownListener;
    public static BackPressDisableListener mBackPressDisableListener;
    public static TimerEnd mTimerEnd;
    public static PurchaseDialogListener purchaseDialogListener;
    public static LanguageChangeListener mLanguageChangeListener;
    public static PlacesClickListener placesClickListener;
    public static OnModuleClickListener mModuleClickListener;
    /**
     * Filled by setOnBackPressCallback; kept apart from mOnBackPressListener, which has its own
     * setter.
     */
    public static OnCallback onBackPressCallback;
    public static HideBottomContainerListener hideBottomContainerListener;
    public static BottomBannerListener mBottomBannerListener;
    public static SplashScreenCompleted splashScreenCompleted;
    public static OnBackPressListener mOnBackPressListener;

    public static void setPurchaseDialogListener(PurchaseDialogListener purchaseListener) {
        purchaseDialogListener = purchaseListener;
    }

    public static void setOnClickListener(CardClickListener uOnClickListener) {
        mOnClickListener = uOnClickListener;
    }

    /**
     * Named like a type but only stores the listener in mMenuClickListener.
     */
    public static void MenuClickListener(MenuClickListener menuClickListener) {
        mMenuClickListener = menuClickListener;
    }

    public static void setAdhanStopListener(AdhanStopListener adhanStopListener) {
        mAdhanStopListener = adhanStopListener;
    }

    /**
     * Stores the listener in mRamadanCountdownListener.
     */
    public static void OnRamadanCountdownListener(RamadanCountdownListener mRamadanCountdown) {
        mRamadanCountdownListener = mRamadanCountdown;
    }

    public static void setBackPressDisableListener(BackPressDisableListener backPressDisable) {
        mBackPressDisableListener = backPressDisable;
    }

    /**
     * Only stores the TimerEnd listener in mTimerEnd; no status is computed here.
     */
    public static void setRamadanStatus(TimerEnd timerEnd) {
        mTimerEnd = timerEnd;
    }

    public static void setPlacesClickListener(PlacesClickListener placesClickListener) {
        ListenerHelper.placesClickListener = placesClickListener;
    }

    public static void setOnBackPressCallback(OnCallback listener) {
        ListenerHelper.onBackPressCallback = listener;
    }

    public static void setOnBackPressListener(OnBackPressListener onBackPressListener) {
        mOnBackPressListener = onBackPressListener;
    }
}
