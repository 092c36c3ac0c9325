/*
 * Derives language codes, display names and a flag emoji from the device's system locale. Matching
 * uses Constants.ALL_SUPPORT_LANGUAGE, whose indices are read alongside the select_language_array
 * resource. One process-wide instance keeps the first context passed in.
 */
package com.lanronex.qibla.helper;

import android.content.Context;
import android.content.res.Resources;

import com.lanronex.qibla.R;
import com.lanronex.qibla.data.Constants;

import java.util.Locale;

public class LanguageHelper {

    private final String TAG = "Language Helper";
    private static LanguageHelper languageHelper;
    private final Context context;
    public static LanguageHelper getInstance(Context context) {
        if (languageHelper != null)
            return languageHelper;

        languageHelper = new LanguageHelper(context);
        return languageHelper;
    }

    private LanguageHelper(Context context) {
        this.context = context;
    }

    public String getCurrentLanguage() {
        // Reads the system-wide locale rather than the app's own resources, so an in-app locale
        // change does not show here.
        Locale current = android.content.res.Resources.getSystem().getConfiguration().locale;
        return current.getLanguage();
    }

    public String getDefaultLanguage() {
        String current = getCurrentLanguage();
        // "en" becomes "en-en"; Java's legacy code "in" for Indonesian becomes "in-in" and is
        // remapped to "id-id".
        String defLang = current+"-"+current;
        return defLang.equals("in-in") ? "id-id" : defLang;
    }

    /**
     * Returns the index of the first entry that contains the language code as a substring, or 9
     * when none matches.
     */
    public int getLangaugeID() {
        for (int i = 0; i < Constants.ALL_SUPPORT_LANGUAGE.length; i++)
            if (Constants.ALL_SUPPORT_LANGUAGE[i].contains(Resources.getSystem().getConfiguration().locale.getLanguage()))
                return i;

        return 9;
    }

    public String getLang(int ID) {
        return Constants.ALL_SUPPORT_LANGUAGE[ID];
    }

    public String getLang() {
        String[] languageArray = context.getResources().getStringArray(R.array.select_language_array);
        // The same index reads both arrays, so ALL_SUPPORT_LANGUAGE needs at least as many entries
        // as the string array.
        for (int i = 0; i < languageArray.length; i++)
            if (Constants.ALL_SUPPORT_LANGUAGE[i].contains(LanguageHelper.getInstance(context).getCurrentLanguage()))
                return languageArray[i];

        return "en";
    }

    public String getCountryEmoji() {
        // When the default locale has no country, its full string is used as the country; Locale
        // uppercases it before localeToEmoji reads the first two letters.
        return localeToEmoji(new Locale("US", Locale.getDefault().getCountry().isEmpty() ? Locale.getDefault().toString() : Locale.getDefault().getCountry()));
    }

    private String localeToEmoji(Locale locale) {
        String countryCode = locale.getCountry();
        // Maps each A to Z letter onto a Unicode regional indicator symbol: for "US", U gives
        // 0x55-0x41=20, so 0x1F1FA, and S gives 18, so 0x1F1F8, which render together as a flag.
        // Needs at least two characters.
        int firstLetter = Character.codePointAt(countryCode, 0) - 0x41 + 0x1F1E6;
        int secondLetter = Character.codePointAt(countryCode, 1) - 0x41 + 0x1F1E6;
        return new String(Character.toChars(firstLetter)) + new String(Character.toChars(secondLetter));
    }
}
