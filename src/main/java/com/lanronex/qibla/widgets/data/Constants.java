package com.lanronex.qibla.widgets.data;

/**
 * Keys and values the widgets share with the app: the same settings keys and language order as
 * com.lanronex.qibla.data.Constants, so both sides read one stored value.
 */
public final class Constants {

    public static final String DHIKR_DEFAULT_LIST = "DHIKR_DEFAULT_LIST";
    public static final String DHIKR_SOUND = "DHIKR_SOUND";
    public static final String DHIKR_VIBRATE = "DHIKR_VIBRATE";

    public static final String[] ALL_SUPPORT_LANGUAGE = {"tr", "ar", "de", "fr", "in", "ms", "fa", "ru", "es", "en",
            "bn", "bg", "hi", "pt", "az", "nl", "sq", "it", "bs", "ur"};

    private Constants() {
    }
}
