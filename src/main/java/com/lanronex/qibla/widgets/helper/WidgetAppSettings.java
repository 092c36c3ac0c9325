package com.lanronex.qibla.widgets.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The widgets' settings, kept in the app's default SharedPreferences file with the app's encoding
 * (doubles as raw long bits), so values the app stores are read here as they are; the widgets'
 * own copies use "_widget" keys.
 */
public class WidgetAppSettings {

    private static WidgetAppSettings widgetAppSettings;

    private final SharedPreferences preferences;

    private WidgetAppSettings(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences = appContext.getSharedPreferences(appContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static WidgetAppSettings getInstance(Context context) {
        if (widgetAppSettings == null) {
            widgetAppSettings = new WidgetAppSettings(context);
        }
        return widgetAppSettings;
    }

    public void set(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void set(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void set(String key, double value) {
        preferences.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public void set(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public double getDouble(String key, double defaultValue) {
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
}
