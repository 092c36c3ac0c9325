package com.lanronex.qibla.data;

import android.Manifest;

/**
 * App-wide keys and fixed values. AppSettings keys are stored as they are, so renaming a value
 * orphans what is already saved; remote-config keys must match the Firebase console.
 */
public final class Constants {

    // Ad unit ids
    public static final String ADMOB_BANNER_ID = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static final String ADMOB_INTERSTITIAL_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static final String ADMOB_NATIVE_ID = "YOUR_ADMOB_NATIVE_AD_UNIT_ID";
    public static final String ADMOB_NATIVE_ID_ON_BOTTOM_VIEW = "YOUR_ADMOB_NATIVE_BOTTOM_AD_UNIT_ID";

    // Remote config keys
    public static final String ANDROID_ONBOARDING = "android_onboarding";
    public static final String CMP_WAITING = "cmp_waiting";
    public static final String INTERSTITIAL_NO_FILL_CAP = "interstitial_no_fill_cap";
    public static final String NATIVE_AD_REFRESH_DURATION = "native_ad_refresh_duration";
    public static final String SHOW_HAJJ_STORIES_CARD = "show_hajj_stories_card";
    public static final String VERBOSE_LOG_EVENTS = "verbose_log_events";

    // Onboarding page types, as sent in the android_onboarding pages
    public static final String ONBOARDING_LOGIN = "login";
    public static final String ONBOARDING_LOCATION = "location";
    public static final String ONBOARDING_NOTIFICATION = "notification";
    public static final String ONBOARDING_COMMUNITY = "community";

    // AppSettings keys
    public static final String IS_GDPR_GRANTED = "IS_GDPR_GRANTED";
    public static final String ONBOARDING_SHOWED = "ONBOARDING_SHOWED";
    public static final String ONBOARDING_LOGIN_SHOWED = "ONBOARDING_LOGIN_SHOWED";
    public static final String ONBOARDING_LOCATION_SHOWED = "ONBOARDING_LOCATION_SHOWED";
    public static final String ONBOARDING_NOTIFICATION_SHOWED = "ONBOARDING_NOTIFICATION_SHOWED";
    public static final String ONBOARDING_COMMUNITY_SHOWED = "ONBOARDING_COMMUNITY_SHOWED";
    public static final String OFFER_NOTIFICATION_CLICKED = "OFFER_NOTIFICATION_CLICKED";
    public static final String UNIQUE_USER_ID = "UNIQUE_USER_ID";
    public static final String DHIKR_DEFAULT_LIST = "DHIKR_DEFAULT_LIST";
    public static final String DHIKR_SOUND = "DHIKR_SOUND";
    public static final String DHIKR_VIBRATE = "DHIKR_VIBRATE";

    // Intent extra / argument key of the selected dhikr
    public static final String DHIKR_ID = "DHIKR_ID";

    /**
     * Prayer names as stored in settings keys ("Fajr-enabled", ...) and as string resource names.
     * Index 0 is the sahur prayer and index 4 the iftar prayer.
     */
    public static final String[] PRAYER_TIME_NAMES = {"Fajr", "Sunrise", "Dhuhr", "Asr", "Maghrib", "Isha"};

    /**
     * Daily notification kinds; each is also a string resource name.
     */
    public static final String[] DAILY_NOTFS = {"quran", "duas", "esma_title", "dhikr_app_name"};

    /**
     * Language codes in the order of R.array.select_language_array. Index 9 (English) is the
     * fallback; 1, 6 and 19 are the languages written with Arabic-script digits.
     */
    public static final String[] ALL_SUPPORT_LANGUAGE = {"tr", "ar", "de", "fr", "in", "ms", "fa", "ru", "es", "en",
            "bn", "bg", "hi", "pt", "az", "nl", "sq", "it", "bs", "ur"};

    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final long[] VIBRATE_VOLUME = {0, 400, 200, 400};

    private Constants() {
    }
}
