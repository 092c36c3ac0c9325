/*
 * Holds string literals used as event names, keys and flags in one class, so callers compare
 * against shared constants rather than retyping text. Only the values matter to whoever receives
 * them, and each is matched character for character. Casing varies between snake_case, camelCase
 * and upper case, so a value cannot be inferred from its constant's name.
 */
package com.lanronex.qibla.flutter;

/**
 * Every field is static final with a literal initializer, which makes it a compile-time constant
 * that Java inlines into callers. After changing a value, recompile each class that uses it.
 */
public class ConstantsAdapter {
    public static final String QURAN_DOWNLOAD_COMPLETED = "quran_download_completed";

    public static final String TEXT_DOWNLOAD_COMPLETED = "text_download_completed";

    public static final String EVENT = "event";

    public static final String OPEN_SUBS = "open_supscription";

    public static final String USER_IS_PREMIUM = "user_is_premium";

    public static final String JUZ_CLICK = "juz_click";
    public static final String USER_LOCATION = "user_location";
    public static final String MANUAL_LOGIN = "manual_login";
    public static final String EVENT_KEY = "key";
    public static final String SURAH_CLICK = "surah_click";
    public static final String SURAH_FOOTER = "surah_footer";
    public static final String CONTACT_US = "contact_us";
    public static final String DELETE_TOKEN = "delete_token";
    public static final String OPEN_SPINNER = "open_spinner";
    public static final String CLOSE_SPINNER = "close_spinner";
    public static final String SILENT_AUTH_CHECK = "silent_auth_check";
    public static final String AUTH_SPINNER = "auth_spinner";
    public static final String DELETE_ACCOUNT = "delete_account";
    public static final String AUTO_DELETE_ACCOUNT = "auto_delete_account";
    public static final String GOOGLE_SIGN_IN = "google_sign_in";
    public static final String FACEBOOK_SIGN_IN = "facebook_sign_in";
    public static final String SURAH_BOOKMARKED = "surah_bookmarked";
    public static final String JUZ_FOOTER = "juz_footer";
    /**
     * The value differs from the constant name, so search for both when tracing where this event
     * is handled.
     */
    public static final String START_FOOTER = "start_reading";
    public static final String LAUNCH_URL = "launch_url";

    public static final String CONTINUE_READING = "continue_reading";

    public static final String USER_TOKEN = "USER_TOKEN";
    public static final String ON_ERROR = "onError";
    /**
     * isPremium differs from is_premium, user_is_premium and USER_PREMIUM; these four strings are
     * distinct and not interchangeable.
     */
    public static final String ISPREMIUM = "isPremium";

    public static final String SETTINGS_FOOTER = "settings_footer";

    public static final String QURAN_FOOTER = "quran_footer";
    public static final String QURAN_FOOTER_BAR = "quran_footer_bar";

    /**
     * These values are upper case, unlike the lower-case events around them, and must be matched
     * with that casing.
     */
    public static final String QURAN_PLAYER = "QURAN_PLAYER";
    public static final String QURAN_VERSE_PLAYER = "QURAN_VERSE_PLAYER";
    public static final String QURAN_THEME = "QURAN_THEME";
    public static final String QURAN_CHANGE_MUEZZIN = "QURAN_CHANGE_MUEZZIN";
    public static final String USER_PREMIUM = "USER_PREMIUM";
    public static final String APP_LANGUAGE = "appLanguage";
    public static final String VERSE_BOOKMARKED = "verse_bookmarked";
    public static final String VERSE_SHARE = "verse_share";
    public static final String VERSE_HIDE_MENU = "verse_hide_menu";
    public static final String BOOK_MODE_ON = "book_mode_on";
    public static final String BOOK_MODE_OFF = "book_mode_off";
    public static final String ARABIC_MODE_ON = "arabic_mode_on";
    public static final String ARABIC_MODE_OFF = "arabic_mode_off";

    public static final String TRANSLITERATION_ON = "transliteration_on";

    public static final String TRANSLITERATION_OFF = "transliteration_off";

    public static final String FONT_SIZE_BIGGER = "font_size_bigger";

    public static final String MUEZZIN_LIST = "muezzin_list";
    public static final String BOOKMARK_LIST = "bookmark_list";

    public static final String USER_LOG_OUT = "USER_LOG_OUT";

    public static final String CLOSE_BUTTON_ACTION = "closeButtonAction";   // user click on close button

    public static final String SEND_ANALYTICS_EVENT = "analytics_event";

    public static final String SEND_FIREBASE_EVENT = "sendFirebaseEvent";

    public static final String USER_INFO = "user_info";
    public static final String USER_ACTIVE_SESSION = "USER_ACTIVE_SESSION";   // user active login session

    public static final String BOOKMARKED_SURAH_TAP = "bookmarked_surah_tap";
    public static final String BOOKMARKED_VERSE_TAP = "bookmarked_verse_tap";

    public static final String IS_PREMIUM = "is_premium";

    public static final String SCREEN_CLASS = "screen_class";

    public static final String TOOLTIP = "tooltip";

    /**
     * Ends in an underscore, so any text concatenated after it stays separated from the word
     * session.
     */
    public static final String SESSION = "session_";

    /**
     * EVENT_NAME, EVENT and EVENT_KEY hold three different strings (event_name, event and key), so
     * picking the wrong one yields a different literal.
     */
    public static final String EVENT_NAME = "event_name";

}
