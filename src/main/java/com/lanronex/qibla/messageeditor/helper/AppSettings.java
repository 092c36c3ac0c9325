package com.lanronex.qibla.messageeditor.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The editor's flags, kept in the app's default SharedPreferences file, so IS_PREMIUM is the same
 * value the app stores.
 */
public class AppSettings {

    private static AppSettings appSettings;

    private final SharedPreferences preferences;

    private AppSettings(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        preferences = appContext.getSharedPreferences(appContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static AppSettings getInstance(Context context) {
        if (appSettings == null) {
            appSettings = new AppSettings(context);
        }
        return appSettings;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void set(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
