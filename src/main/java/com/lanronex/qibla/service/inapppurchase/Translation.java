/*
 * Loads paywall text translations and fills price and free-day placeholders in them, through a
 * lazily created singleton from getInstance. init picks one JSON source, in order Firebase Remote
 * Config, the HTTP download result, then the bundled asset, and builds a device-language map plus
 * an English fallback map from it. The download is started inside init and its result arrives
 * later through onTaskCompleted, which stores it and calls init again with reload if no download
 * had completed before. Until init succeeds, translate and translateWith return the key unchanged.
 */
package com.lanronex.qibla.service.inapppurchase;

import android.content.Context;
import android.util.Log;

import com.bugsnag.android.Bugsnag;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.fragment.MosqueScreen.DownloadCompletionListener;
import com.lanronex.qibla.fragment.MosqueScreen.DownloadJSON;
import com.lanronex.qibla.helper.FirebaseRemoteConfigHelper;
import com.lanronex.qibla.helper.JsonToMap;
import com.lanronex.qibla.utils.Utils;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Translation implements DownloadCompletionListener {
    private final String TAG = "Translation";
    private static Translation single_instance = null;
    /**
     * Parsed from the Remote Config value "paywall_translations"; once set, it takes precedence
     * over the other two sources.
     */
    JSONObject remoteTranslations;
    JSONObject localTranslations;
    /**
     * Set only by onTaskCompleted, so it is still null during the first init call that starts the
     * download.
     */
    JSONObject httpTranslations;
    /**
     * English strings used when the device-language map has no entry for a key.
     */
    HashMap<String, String> defaultTranslatedMap;
    HashMap<String, String> translatedMap;

    final String FREE_DAYS = "{FREEDAYS}";
    final String MONTHLY_PRICE = "{MONTHLY_PRICE}";
    final String WEEKLY_PRICE = "{WEEKLY_PRICE}";
    final String YEARLY_PRICE = "{YEARLY_PRICE}";
    final String PRICE = "{PRICE}";
    String deviceLanguage = "en";


    boolean initialized = false;
    boolean downloadCompleted = false;

    public static synchronized Translation getInstance() {
        if (single_instance == null)
            single_instance = new Translation();
        return single_instance;
    }

    public void init(Context context, boolean reload) {
        // Before a download has completed, every call goes on, re-reading config and starting
        // another download.
        if (initialized && !reload && downloadCompleted) {
            return;
        }
        deviceLanguage = Locale.getDefault().getLanguage();
        deviceLanguage = deviceLanguage.equals("in") ? "id" : deviceLanguage; // Java reports Indonesian as the legacy code "in"
        String json = FirebaseRemoteConfigHelper.getInstance(context).getDatas().getString("paywall_translations");
        DownloadJSON downloadJSON = new DownloadJSON(this);
        downloadJSON.execute("https://cdn.translations-host.example/paywall/translations.json");
        try {
            remoteTranslations = new JSONObject(json);
        } catch (JSONException e) {
            Log.d(TAG, "Remote Translations couldn't fetch.");
        }
        // The bundled asset is read only when neither remote source produced data.
        if (remoteTranslations == null && httpTranslations == null) {
            try {
                localTranslations = new JSONObject(Utils.loadJSONFromAsset(context, "translations.json"));
            } catch (JSONException e) {
                Log.d(TAG, "Local Translations couldn't fetch.");
                Bugsnag.notify(e);
            }
        }
        if (remoteTranslations == null && httpTranslations == null && localTranslations == null) {
            Log.d(TAG, "Translations couldn't fetch.");
            return;
        }
        HashMap<String, String> data;
        if (remoteTranslations != null)
            data = JsonToMap.convert(remoteTranslations);
        else if (httpTranslations != null)
            data = JsonToMap.convert(httpTranslations);
        else
            data = JsonToMap.convert(localTranslations);
        try {
            // Each value in data is itself a JSON object string for one language, so with device
            // language "fr" and no "fr" entry, the "en" object is parsed instead.
            String lang = data.get(data.containsKey(deviceLanguage) ? deviceLanguage : "en");
            JSONObject jsonObject = new JSONObject(lang);
            String enLang = data.get("en");
            // Without an "en" entry, the fallback map is just a copy of the device-language map.
            defaultTranslatedMap = enLang != null ? JsonToMap.convert(new JSONObject(enLang)) : JsonToMap.convert(jsonObject);
            translatedMap = JsonToMap.convert(jsonObject);
            initialized = true;
        } catch (JSONException e) {
            Log.d(TAG, "Json Decoding Problem");
            Bugsnag.notify(e);
        }
    }

    public String translate(String key) {
        if (!initialized)
            return key;
        try {
            if (translatedMap == null || defaultTranslatedMap == null)
                return key;
            // Lookup order is device language, then English, then the key itself.
            if (translatedMap.get(key) != null)
                return translatedMap.get(key);
            else if (defaultTranslatedMap.get(key) != null)
                return defaultTranslatedMap.get(key);
        } catch (Exception e) {
            Bugsnag.notify(e);
        }
        return key;
    }

    public String translateWith(String key, String free, String price) {
        if (!initialized)
            return key;
        if (key == null)
            return key;
        // Keeps only the digits of free, so "7 days" becomes "7"; with a null free the placeholder
        // becomes "-".
        String freeDays = "-";
        if (free != null) {
            try {
                freeDays = free.replaceAll("\\D", "");
            } catch (Exception e) {
                Bugsnag.notify(e);
            }
        }
        if (translatedMap == null || defaultTranslatedMap == null)
            return key;
        // Placeholders are replaced only in device-language text, so "{PRICE}/month" with price
        // "$4.99" gives "$4.99/month"; if any replace throws, for example on a null price, the
        // exception is reported and the raw text returned.
        if (translatedMap.get(key) != null) {
            try {
                return translatedMap.get(key)
                        .replace(FREE_DAYS, freeDays)
                        .replace(MONTHLY_PRICE, price)
                        .replace(WEEKLY_PRICE, price)
                        .replace(YEARLY_PRICE, price)
                        .replace(PRICE, price);
            } catch (Exception e) {
                Bugsnag.notify(e);
                return translatedMap.get(key);
            }
        } else if (defaultTranslatedMap.get(key) != null)
            return defaultTranslatedMap.get(key);
        else {
            try {
                // A key with no translation is treated as the text itself and gets the same
                // substitutions.
                return key.replace(FREE_DAYS, freeDays)
                        .replace(MONTHLY_PRICE, price)
                        .replace(WEEKLY_PRICE, price)
                        .replace(YEARLY_PRICE, price)
                        .replace(PRICE, price);
            } catch (Exception e) {
                Bugsnag.notify(e);
                return key;
            }
        }
    }

    @Override
    public void onTaskCompleted(String result) {
        if (result == null)
            return;
        try {
            // Downloaded data is dropped when Remote Config already parsed, or when there is no
            // activity to pass as the context for init.
            if (remoteTranslations != null || MainActivity.activity == null)
                return;
            httpTranslations = new JSONObject(result);
            // Only the first completed download triggers a reload; downloadCompleted is set after
            // init returns, so later completions just replace httpTranslations.
            if (!downloadCompleted)
                init(MainActivity.activity, true);
            downloadCompleted = true;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
