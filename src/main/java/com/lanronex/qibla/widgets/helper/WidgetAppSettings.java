package com.lanronex.qibla.widgets.helper;

import android.content.Context;

import com.lanronex.qibla.helper.AppSettings;

/**
 * The widgets' settings: the app's own store, so values the app stores are read here as they are;
 * the widgets' own copies use "_widget" keys.
 */
public class WidgetAppSettings extends AppSettings {

    private static WidgetAppSettings widgetAppSettings;

    private WidgetAppSettings(Context context) {
        super(context);
    }

    public static WidgetAppSettings getInstance(Context context) {
        if (widgetAppSettings == null) {
            widgetAppSettings = new WidgetAppSettings(context);
        }
        return widgetAppSettings;
    }
}
