/*
 * Static helpers for widget text and settings: width-aware ellipsizing of labels, title-casing,
 * country-code lookup cached in WidgetAppSettings, string resource lookup by name, Date to
 * Calendar conversion and reading assets as UTF-8 text. The methods work independently except that
 * ellipsize measures through textWidth.
 */
package com.lanronex.qibla.widgets.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.lanronex.qibla.widgets.helper.WidgetAppSettings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Utils {
    public static String TAG = Utils.class.getSimpleName();

    // narrow characters count as half a character
    private static int textWidth(String s) {
        // The replace keeps only the narrow characters (i, I, l, 1, backslash, period,
        // apostrophe), and half their count, rounded down, is subtracted; "ill." has length 4 and
        // four narrow characters, giving width 2.
        return (s.length() - s.replaceAll("[^iIl1\\\\.']", "").length() / 2);
    }

    public static String ellipsize(String input, int maxWidth) {
        if (textWidth(input) <= maxWidth)
            return input;

        // move back to a space
        int index = input.lastIndexOf(' ', maxWidth - 3);

        if (index == -1) {
            return input.substring(0, maxWidth - 3) + "...";
        }

        int lastIndex;
        // Walks forward one space at a time, remembering the previous space, until the prefix up
        // to the next space plus dots reaches maxWidth, then cuts at the remembered space.
        // Example: "hello world foo" with maxWidth 10 has width 14, the first space is at 5,
        // "hello world..." measures 11, so the result is "hello...".
        while (true) {
            lastIndex = index;
            index = input.indexOf(' ', lastIndex + 1);
            if (index == -1)
                index = input.length();

            String toRemove = input.substring(0, index) + "...";
            if (textWidth(toRemove) >= maxWidth) {
                break;
            }
        }

        return input.substring(0, lastIndex) + "...";
    }

    public static int getIdentifier(Context context, String string) {
        // Resources.getIdentifier returns 0 when no string resource has that name.
        return context.getResources().getIdentifier(string, "string", context.getPackageName());
    }

    public static String getCountryCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = WidgetAppSettings.getInstance(context).getString("COUNTRY_CODE", null);
        String networkCode = manager.getNetworkCountryIso();
        String localeCode = context.getResources().getConfiguration().locale.getCountry();
        // A stored code always wins; otherwise the network country ISO is used, falling back to
        // the locale's country when it is empty, uppercased with the US locale. Writing the result
        // back makes later calls reuse it even if the network changes.
        countryCode = countryCode != null ? countryCode : ((networkCode.isEmpty() ? localeCode : networkCode).toUpperCase(Locale.US));

        WidgetAppSettings.getInstance(context.getApplicationContext()).set("COUNTRY_CODE", countryCode);

        return countryCode;
    }

    public static Calendar toCalendar(Date date) {
        try {
            // A null date yields the current time rather than null, so callers always get a
            // Calendar.
            if (date == null) {
                return Calendar.getInstance();
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal;

        } catch (Exception e) {
            e.printStackTrace();
            return Calendar.getInstance();
        }
    }

    public static String loadJSONFromAsset(Context ctx, String fileName) {
        String json = null;
        try {
            InputStream is = ctx.getAssets().open(fileName);
            // The buffer is sized from available() and filled by a single read; on an IOException
            // the method returns null instead of text.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public static String capitalize(String input) {
        if (input == null)
            return "";

        if (input.isEmpty())
            return "";

        String original = input.toLowerCase();

        String[] words = original.split(" ");
        StringBuilder capitalizeWord = new StringBuilder();
        for (int i = 0; i < words.length; i++) {
            String word = words[i];

            // Empty pieces from repeated spaces are skipped and words are joined by single spaces,
            // so "HELLO  wORLD" becomes "Hello World".
            if (i > 0 && word.length() > 0) {
                capitalizeWord.append(" ");
            }
            if (word.length() > 0) {
                String cap = word.substring(0, 1).toUpperCase() + word.substring(1);
                capitalizeWord.append(cap);
            }
        }
        return (capitalizeWord.toString())
                .replaceAll("ı", "i")
                .replaceAll("İ", "I");
    }
}
