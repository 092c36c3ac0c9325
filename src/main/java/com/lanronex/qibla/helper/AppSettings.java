/*
 * A process-wide wrapper around one SharedPreferences file, named after the package, with typed
 * getters and setters. Every write goes through apply, so it shows in memory at once and reaches
 * disk in the background. Doubles are stored as long bits under the same key and decoded by
 * getDouble, so a double key must be read only through getDouble.
 */
package com.lanronex.qibla.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The app's key-value settings, kept in the default SharedPreferences file of the package so that
 * the widgets and the message editor read the same values. Doubles are stored as their raw long
 * bits. The banner flags are kept in memory for the running process only.
 */
public class AppSettings {

    private static AppSettings appSettings;

    private final SharedPreferences preferences;

    private boolean isBannerLoaded = false;
    private boolean isBannerInitted = false;

    public AppSettings(Context context) {
        // Prefers the application context, and uses the given context only when it has none. The
        // preferences are opened in private mode.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences = appContext.getSharedPreferences(appContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Lazily creates the single instance with the first caller's context. Later calls ignore their
     * context. There is no synchronisation, so it is meant for use from one thread.
     */
    public static AppSettings getInstance(Context context) {
        if (appSettings == null) {
            appSettings = new AppSettings(context);
        }
        return appSettings;
    }

    public Map<String, ?> getAllData() {
        return preferences.getAll();
    }

    public boolean hasKey(String key) {
        return preferences.contains(key);
    }

    public void set(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void set(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void set(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * Stores the exact bit pattern, so a value reads back unchanged. For example, 21.4225 stored
     * here comes back from getDouble as exactly 21.4225.
     */
    public void set(String key, double value) {
        preferences.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public void set(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public double getDouble(String key) {
        return getDouble(key, 0);
    }

    public double getDouble(String key, double defaultValue) {
        // Checks for the key first so that a missing key returns the caller's default, rather than
        // a long fallback decoded into a double. A key written with another type makes getLong
        // throw ClassCastException.
        if (!preferences.contains(key)) {
            return defaultValue;
        }
        return Double.longBitsToDouble(preferences.getLong(key, 0));
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Exists only in memory, so it starts false in every new process.
     */
    public boolean getIsBannerLoaded() {
        return isBannerLoaded;
    }

    public void setIsBannerLoaded(boolean isBannerLoaded) {
        this.isBannerLoaded = isBannerLoaded;
    }

    public void setIsBannerInitted(boolean isBannerInitted) {
        this.isBannerInitted = isBannerInitted;
    }
}
