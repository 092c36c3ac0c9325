package com.lanronex.qibla.messageeditor.helper;

import android.content.Context;

/**
 * The editor's flags: the app's own store, so IS_PREMIUM is the same value the app stores.
 */
public class AppSettings extends com.lanronex.qibla.helper.AppSettings {

    private static AppSettings appSettings;

    private AppSettings(Context context) {
        super(context);
    }

    public static AppSettings getInstance(Context context) {
        if (appSettings == null) {
            appSettings = new AppSettings(context);
        }
        return appSettings;
    }
}
