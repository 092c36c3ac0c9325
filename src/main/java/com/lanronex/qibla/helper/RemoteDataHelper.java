/*
 * Downloads the app's remote JSON content, keeps it in the Reservoir disk cache and serves it back
 * as model objects. checkVersion drives a refresh: it compares the version manifest's
 * Last-Modified header with the stamp saved in AppSettings, and when the manifest is not older it
 * re-downloads five content modules through cacheModule. cacheModule and checkCloseService count
 * started and finished downloads so that RemoteDataService is stopped when the counts match. Most
 * content getters read synchronously, trying cached JSON first and then a bundled asset of the
 * same file name, and take the current language's entry with English as the fallback. Other
 * methods read Firebase Remote Config values, or start a background refresh and return whatever an
 * earlier refresh cached.
 */
package com.lanronex.qibla.helper;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;

import com.adapty.Adapty;
import com.adapty.errors.AdaptyError;
import com.adapty.models.AdaptyPaywall;
import com.adapty.utils.AdaptyResult;
import com.anupcowkur.reservoir.Reservoir;
import com.bugsnag.android.Bugsnag;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanronex.qibla.data.model.CustomURL;
import com.lanronex.qibla.data.model.DefaultPackage;
import com.lanronex.qibla.data.model.DuaDetail;
import com.lanronex.qibla.data.model.FridayMessages;
import com.lanronex.qibla.data.model.Hadith;
import com.lanronex.qibla.data.model.NinetyNames;
import com.lanronex.qibla.data.model.Notifications;
import com.lanronex.qibla.data.model.PromotionCard;
import com.lanronex.qibla.data.model.PurchaseAction;
import com.lanronex.qibla.data.model.Version;
import com.lanronex.qibla.data.model.paywallModel.PaywallModel2;
import com.lanronex.qibla.listeners.OnMosques;
import com.lanronex.qibla.listeners.PromotionCardListener;
import com.lanronex.qibla.service.IService;
import com.lanronex.qibla.service.RemoteDataService;
import com.lanronex.qibla.service.inapppurchase.PurchaseService;
import com.lanronex.qibla.utils.Utils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Single shared instance that holds the Context used for settings, assets, language lookup and
 * stopping RemoteDataService. Network work goes through Retrofit enqueue, so results arrive in
 * later callbacks that write to Reservoir or AppSettings, and the synchronous getters read what
 * earlier callbacks stored.
 */
public class RemoteDataHelper {

    /**
     * Number of module downloads started by cacheModule. checkCloseService compares it with
     * loadedCount. Neither counter is ever decreased in this class, so the comparison is between
     * totals across every cacheModule call made on this instance.
     */
    private int preLoadCount;
    /**
     * Raised once for each finished module request, whether it succeeded, had an empty body or
     * failed, and only while a context is present.
     */
    private int loadedCount;
    private static String TAG = "RemoteDataHelper";

    /**
     * Created on the first getInstance call and reused after that, so the context passed to later
     * getInstance calls is never stored.
     */
    private static RemoteDataHelper remoteDataHelper;
    private Context context;

    private RemoteDataHelper(Context context) {
        this.context = context;
    }

    public static RemoteDataHelper getInstance(Context context) {
        if (remoteDataHelper != null)
            return remoteDataHelper;
        remoteDataHelper = new RemoteDataHelper(context);
        return remoteDataHelper;
    }

    /**
     * Starts fetching the remote data and caches the modules
     */
    public void checkVersion() {
        // Starts the calendar download on its own, independent of the manifest check; the cached
        // calendar string it returns is not used here.
        getIslamicCalendar();

        Retrofit retrofit = getRetrofit();
        IService api = retrofit.create(IService.class);

        // The base URL is Constants.API_BASE_URL, so this requests "version.json" relative to it.
        Call<ResponseBody> data = api.getData(Constants.JSON_VERSION + ".json");
        data.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {

                // lastModified starts at the current time. If the header is present but fails to parse, lastModified
                // keeps that value, is never older than the stored stamp, and so a reload is
                // forced. A missing or empty header returns here, before anything is compared or
                // stored.
                Calendar lastModified = Calendar.getInstance();
                try {
                    Log.d(TAG, "Header Detail : " + response.headers().get("last-modified"));
                    // This is the HTTP date form with English day and month abbreviations;
                    // Locale.ENGLISH keeps parsing working when the device language uses other
                    // month names.
                    SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
                    String last_modified_str = response.headers().get("last-modified");
                    if (last_modified_str == null || last_modified_str.isEmpty()) {
                        if (context != null)
                            context.stopService(new Intent(context, RemoteDataService.class));
                        return;
                    }

                    lastModified.setTime(sdf.parse(last_modified_str));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The stored stamp defaults to 0, so on the first run any parsed Last-Modified is
                // later than it and the modules are downloaded.
                Calendar lastUpdateCalendar = Calendar.getInstance();
                lastUpdateCalendar.setTimeInMillis(AppSettings.getInstance(context).getLong(Constants.LAST_UPDATE_DATE, 0));


                // The comparison is strict, so equal stamps go to the reload branch. For example,
                // a stored 1000 ms with a header of 1000 ms reloads, while a header of 999 ms
                // stops the service without downloading.
                if (lastModified.getTime().getTime() < lastUpdateCalendar.getTime().getTime()) {
                    if (context != null)
                        context.stopService(new Intent(context, RemoteDataService.class));
                } else {
                    // Retrofit gives a null body for non-success HTTP codes, so those responses
                    // take the stop-service branch below.
                    if (response.body() != null) {
                        String json = "";

                        try {
                            // If reading the body throws, json stays "" and Gson returns null for
                            // it, which the null check below turns into stopping the service.
                            json = response.body().string();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // The raw manifest is cached under "version.json" before it is parsed,
                            // so even a manifest that fails to parse is stored.
                            Reservoir.put(generateFileName(Constants.JSON_VERSION), json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Gson gson = new Gson();
                        Version data = gson.fromJson(json, Version.class);
                        if (data == null) {
                            if (context != null)
                                context.stopService(new Intent(context, RemoteDataService.class));
                            return;
                        }

                        /* Mark as server has new update */
                        AppSettings.getInstance(context).set(Constants.LAST_UPDATE_DATE, lastModified.getTimeInMillis());
                        // LAST_UPDATE_DATE has been advanced at this point. Any failure below
                        // is not retried until the server's Last-Modified moves past the stored value.

                        cacheModule(getModuleUrl(data.duas.list), Constants.DUAS);

                        cacheModule(getModuleUrl(data.fridayMessage.list), Constants.FRIDAY_MESSAGE);

                        cacheModule(getModuleUrl(data.hadith.list), Constants.HADITH);

                        cacheModule(getModuleUrl(data.ninetyNames.list), Constants.NINETY_NAMES);

                        cacheModule(getModuleUrl(data.notifications.list), Constants.NOTIFICATIONS);
                    } else if (context != null) {
                        context.stopService(new Intent(context, RemoteDataService.class));
                    }
                }
            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                // A network failure on the manifest stops the service here, because no module
                // download will run to stop it later.
                Log.d(TAG, "Check Version An Error : " + t.getMessage());
                if (context != null)
                    context.stopService(new Intent(context, RemoteDataService.class));
            }
        });

        // With a null listener, only the download-and-cache branch of getPromotionCard does
        // anything; the cache-read branch returns at its listener check.
        getPromotionCard(null);

        // Refreshes the in-app packages cache; the JSON it returns from the earlier cache is
        // ignored here.
        getPackages();

    }

    public void getPromotionCard(PromotionCardListener listener){
        // The remote value must parse as an integer; "0" disables cards and any other number such
        // as "1" enables them. A non-numeric value throws NumberFormatException out of this
        // method.
        boolean shouldShowPromotionCard = Integer.parseInt(FirebaseRemoteConfigHelper.getInstance(context).getDatas().getString(Constants.PROMOTION_CARD)) != 0;
        if (!shouldShowPromotionCard){
            if (listener != null) listener.load(null);
            return;
        }

        // Stores an absolute expiry time in milliseconds; the default 0 counts as expired, so the
        // first call downloads.
        long promotionCacheExpiry = AppSettings.getInstance(context).getLong("PROMOTION_CARD_CACHE_TIME", 0);


        // When the cache has expired, the listener gets null at once and the download only fills
        // the cache for a later call, so this call never delivers cards.
        if (System.currentTimeMillis() >= promotionCacheExpiry){
            Retrofit retrofit = getRetrofit();
            IService api = retrofit.create(IService.class);
            Call<ResponseBody> data = api.getData("promotion_card_android_with_internal_url" + ".json");

            if (listener != null) listener.load(null);

            data.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        ResponseBody body = response.body();
                        if (body == null) return;
                        // The raw JSON is cached under "PROMOTION_CARD_CACHE_TIME.json", which
                        // shares its base name with the settings key that holds the expiry.
                        Reservoir.put(generateFileName("PROMOTION_CARD_CACHE_TIME"), body.string());

                        // One day is 86,400,000 ms. The expiry moves forward only after the cache
                        // write succeeds, so a failed write or a null body leaves the old expiry
                        // and the next call downloads again.
                        long ONE_DAY_IN_MILLS = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
                        AppSettings.getInstance(context).set("PROMOTION_CARD_CACHE_TIME", System.currentTimeMillis() + ONE_DAY_IN_MILLS);
                    } catch (Exception e) {
                        Bugsnag.notify(new Exception(e));
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
            return;
        }

        // The cached cards are only read when there is someone to deliver them to.
        if (listener == null) return;

        try {

            if (Reservoir.contains(generateFileName("PROMOTION_CARD_CACHE_TIME"))) {
                try {
                    // The cached document is expected to be an object keyed by language code, with
                    // an array of card objects under each code.
                    JSONObject object = new JSONObject(Reservoir.get(generateFileName("PROMOTION_CARD_CACHE_TIME"), String.class));



                    String currentLanguage = LanguageHelper.getInstance(context).getCurrentLanguage();

                    JSONArray jsonArray;
                    boolean hasCurrentLanguage = true;

                    // If the current language is missing, the "en" array is read instead; when
                    // "en" is also absent, getJSONArray throws JSONException and the listener gets
                    // null.
                    if (object.has(currentLanguage))
                        jsonArray = object.getJSONArray(currentLanguage);
                    else {
                        jsonArray = object.getJSONArray("en");
                        hasCurrentLanguage = false;

                    }
                        List<PromotionCard> cards = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<PromotionCard>>() {}.getType());

                    /* order cards with priority */
                    Collections.sort(cards, (card, card2) -> {
                        return Integer.compare(card.getPriority(), card2.getPriority());
                    });

                    // After the English fallback the list is emptied, so the listener gets an
                    // empty, non-null list; null is reserved for missing cache data or errors.
                    if (!hasCurrentLanguage) cards.clear();

                    listener.load(cards);
                } catch (JSONException e) {
                    listener.load(null);
                    e.printStackTrace();
                }
            } else listener.load(null);
        } catch (Exception e) {
            // Any other failure, such as a Reservoir read error or a Gson parse error, also
            // delivers null.
            listener.load(null);
        }
    }

    /**
     * Deserializes the remote config string into PurchaseAction; Gson returns null for an empty
     * string.
     */
    public PurchaseAction getPurchaseAction(){
        String json = FirebaseRemoteConfigHelper
                .getInstance(context)
                .getDatas()
                .getString(Constants.PURCHASE_ACTION);


        return new Gson().fromJson(json, PurchaseAction.class);
    }

    public boolean getNotificationPaywall() {
        return FirebaseRemoteConfigHelper.getInstance(context).getDatas().getBoolean(Constants.NOTIFICATION_PAYWALL);
    }

    /**
     * Needs all four keys in the remote JSON. If the JSON is invalid or any key is missing, the
     * catch block writes all four fallbacks and overwrites any entries that were already put.
     */
    public HashMap<String, String> getNativeBannerIds() {
        HashMap<String, String> data = new HashMap<>();

        try {
            String nativeBannerIdsJson = FirebaseRemoteConfigHelper.getInstance(context).getDatas().getString("native_banner_id");
            JSONObject json = new JSONObject(nativeBannerIdsJson);
            data.put("main", json.getString("main"));
            data.put("qibla", json.getString("qibla"));
            data.put("dhikr", json.getString("dhikr"));
            data.put("all", json.getString("all"));
        } catch (JSONException e) {
            // In the fallback, "main" and "dhikr" share one constant from the data package, and
            // "qibla" and "all" share one fixed literal.
            data.put("main", com.lanronex.qibla.data.Constants.ADMOB_NATIVE_ID_ON_BOTTOM_VIEW);
            data.put("qibla", "ca-app-pub-3940256099942544/2247696110");
            data.put("dhikr", com.lanronex.qibla.data.Constants.ADMOB_NATIVE_ID_ON_BOTTOM_VIEW);
            data.put("all", "ca-app-pub-3940256099942544/2247696110");
        }


        return data;
    }


    /**
     * Raw remote config number; its meaning is left to the callers.
     */
    public Long getFirstInterstitialLocation() {
        return FirebaseRemoteConfigHelper.getInstance(context).getDatas().getLong("first_interstitial_location");
    }

    /**
     * Returns the matching URL as soon as it is seen. Otherwise it returns the URL of the highest
     * numeric appVersion, so versions "905", "912" and "910" give the URL of "912".
     */
    private String getModuleUrl(Version.AndroidModel.VersionItem[] items) {

        /* Prefer the URL for app version 919, otherwise the latest version's URL */
        HashMap<Integer, String> map = new HashMap<>();
        for (Version.AndroidModel.VersionItem item : items) {
            Log.d(TAG, "Version Item : " + item.appVersion);
            // The map is keyed by the parsed version number, so when a version appears twice, the
            // later item's URL replaces the earlier one.
            map.put(Integer.parseInt(item.appVersion), item.url);

            if (919 == Integer.parseInt(item.appVersion))
                return item.url;
        }

        // TreeMap keeps its keys in ascending order, so lastEntry holds the largest version.
        TreeMap<Integer, String> sorted = new TreeMap<>(map);
        String url = sorted.lastEntry().getValue();

        Log.d(TAG, "Founded Url : " + url);
        return url;
    }

    /**
     * Clears both the bare cache key and its ".json" key before downloading, so readers fall back
     * to the bundled asset until the new copy is stored instead of reading the previous copy.
     */
    private void cacheModule(String url, String cacheName) {
        preLoadCount++;
        try {
            Reservoir.delete(cacheName);
        } catch (Exception e) {
            Log.d(TAG, "Can't delete cache module : " + cacheName + " detail : " + e);
        }

        try {
            Reservoir.delete(generateFileName(cacheName));
        } catch (Exception e) {
            Log.d(TAG, "Can't delete cache module : " + cacheName + " detail : " + e);
        }

        // The loop ends with endPoint set to the last path segment. For a URL ending in
        // "/content/duas.json", endPoint is "duas.json" and the base is everything before it,
        // including the trailing "/".
        String[] urlParts = url.split("/");

        String endPoint = "";
        for (String var : urlParts) {
            if (urlParts[urlParts.length - 1].equals(var))
                endPoint = var;
        }

        // Only the segment text is removed, so the base URL keeps its trailing "/", which Retrofit
        // requires for a base URL.
        String baseUrl = url.replace(endPoint, "");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        IService service = retrofit.create(IService.class);


        Call<ResponseBody> data = service.getData(endPoint);

        data.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                // A null body and a body read or cache error both still reach checkCloseService,
                // so every request counts exactly once toward loadedCount.
                try {
                    if (response.body() == null) {
                        checkCloseService();
                        return;
                    }

                    String json = response.body().string();
                    Reservoir.put(generateFileName(cacheName), json);
                } catch (Exception e) {
                    Log.d(TAG, "Cache Module Error Detail : " + e);
                }

                checkCloseService();
            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                // Failures are counted too, so a failed download does not keep the service
                // running.
                checkCloseService();
                Log.d(TAG, "An Error : " + t.getMessage());
            }
        });
    }

    /**
     * With five modules started, preLoadCount is 5 and the service stops on the fifth callback,
     * when loadedCount becomes 5. Without a context, nothing is counted.
     */
    private void checkCloseService() {
        /* Stop the service once every module request has finished */
        if (context == null) return;

        loadedCount++;
        if (loadedCount == preLoadCount)
            context.stopService(new Intent(context, RemoteDataService.class));
    }

    /**
     * Turns "duas" into "duas.json"; the same name is used both as the Reservoir key and as the
     * bundled asset file name.
     */
    private String generateFileName(String name) {
        return name + ".json";
    }

    /**
     * Every Empty flag starts true and is cleared only when its array parses. The data comes from
     * the cached module, then the bundled asset, and is read under contents, then the current
     * language, then "en".
     */
    public DuaDetail getDuaDetail() {

        DuaDetail duas = new DuaDetail();
        duas.setArabicEmpty(true);
        duas.setTitleEmpty(true);
        duas.setContentEmpty(true);

        JSONObject jsonObject = null;
        JSONObject languageObject = null;

        try {
            // Any failure reading or parsing the cached string, including a key cleared by
            // cacheModule, leaves jsonObject null and switches to the bundled asset.
            jsonObject = new JSONObject(Reservoir.get(generateFileName(Constants.DUAS), String.class));
            Log.d(TAG, "Dua detail fetch remote");
        } catch (Exception e) {
            Log.d(TAG, "Dua detail fetch reservoir error : " + e);
        }

        if (jsonObject == null) {
            Log.d(TAG, "Dua Detail remote api can't fetch or disk cache is not completed");
            String json = Utils.loadJSONFromAsset(context, generateFileName(Constants.DUAS));
            try {
                jsonObject = new JSONObject(json);
            } catch (Exception e) {
                Log.d(TAG, "Dua detail local file reading problem : " + e);
            }
        }

        if (jsonObject == null) {
            Log.d(TAG, "Dua detail local json cannot parse (sad)");
            return duas;
        }


        try {
            // Expected shape: contents, then a language code, then an object holding the arabic,
            // content and title arrays.
            languageObject = jsonObject.getJSONObject(Constants.CONTENTS).getJSONObject(LanguageHelper.getInstance(context).getCurrentLanguage());
            Log.d(TAG, "Dua device based language");
        } catch (Exception e) {
            Log.d(TAG, "Dua device language problem : " + e);
        }

        if (languageObject == null) {
            try {
                languageObject = jsonObject.getJSONObject(Constants.CONTENTS).getJSONObject(Constants.EN);
                Log.d(TAG, "Dua en based");
            } catch (Exception e) {
                Log.d(TAG, "Dua device language translate not found trying en error : " + e);
            }
        }

        if (languageObject == null) {
            Log.d(TAG, "We can't received translate");
            return duas;
        }

        try {
            // The three arrays are read in separate try blocks, so a missing one keeps only its
            // own Empty flag true while the others still load.
            duas.setArabic(toStringArray(languageObject.getJSONArray(Constants.ARABIC)));
            duas.setArabicEmpty(false);
            Log.d(TAG, "Dua arabic success");

        } catch (JSONException e) {
            Log.d(TAG, "Dua arabic error : " + e);
        }

        try {
            duas.setContent(toStringArray(languageObject.getJSONArray(Constants.CONTENT)));
            duas.setContentEmpty(false);
            Log.d(TAG, "Dua content success");

        } catch (Exception e) {
            Log.d(TAG, "Dua content error : " + e);
        }
        try {
            duas.setTitle(toStringArray(languageObject.getJSONArray(Constants.TITLE)));
            duas.setTitleEmpty(false);
            Log.d(TAG, "Dua title success");

        } catch (Exception e) {
            Log.d(TAG, "Dua title error : " + e);
        }

        return duas;
    }

    /**
     * Same source order as getDuaDetail, but here each language code maps straight to an array of
     * message strings.
     */
    public FridayMessages getFridayMessageDetail() {
        JSONObject jsonObject = null;
        JSONArray languageArray = null;

        FridayMessages fm = new FridayMessages();
        fm.setEmpty(true);

        try {
            Log.d(TAG, "Friday message remote fetch");
            jsonObject = new JSONObject(Reservoir.get(generateFileName(Constants.FRIDAY_MESSAGE), String.class));
        } catch (Exception e) {
            Log.d(TAG, "Friday message error detail : " + e);
        }

        if (jsonObject == null) {
            String json = Utils.loadJSONFromAsset(context, generateFileName(Constants.FRIDAY_MESSAGE));
            Log.d(TAG, "Friday message remote api can't fetch or disk cache is not completed");
            try {
                jsonObject = new JSONObject(json);
            } catch (Exception e) {
                Log.d(TAG, "Friday message local file read error " + e);
            }
        }

        if (jsonObject == null) {
            Log.d(TAG, "Friday message local json cannot parse (sad)");
            return fm;
        }

        try {
            languageArray = jsonObject.getJSONObject(Constants.CONTENTS).getJSONArray(LanguageHelper.getInstance(context).getCurrentLanguage());
            Log.d(TAG, "Friday device based language");
        } catch (JSONException e) {
            Log.d(TAG, "Friday message device based language error detail : " + e);
        }

        if (languageArray == null) {
            try {
                languageArray = jsonObject.getJSONObject(Constants.CONTENTS).getJSONArray(Constants.EN);
                Log.d(TAG, "Friday message en based");
            } catch (JSONException e) {
                Log.d(TAG, "Friday message english error detail : " + e);
                e.printStackTrace();
            }
        }

        if (languageArray == null) {
            Log.d(TAG, "We can't received translate");
            return fm;
        }


        // The empty flag is cleared whenever an array was found, even if that array has no
        // elements.
        fm.setEmpty(false);
        fm.setContent(toStringArray(languageArray));

        return fm;
    }

    /**
     * Same cache, asset and language fallback as getFridayMessageDetail, with a flat string array
     * for each language.
     */
    public Hadith getHadithDetail() {
        JSONObject jsonObject = null;
        JSONArray languageArray = null;

        Hadith hadith = new Hadith();
        hadith.setEmpty(true);

        try {
            jsonObject = new JSONObject(Reservoir.get(generateFileName(Constants.HADITH), String.class));
            Log.d(TAG, "Hadith remote fetched");
        } catch (Exception e) {
            Log.d(TAG, "Hadith remote detail : " + e);
        }

        if (jsonObject == null) {
            String json = Utils.loadJSONFromAsset(context, generateFileName(Constants.HADITH));
            Log.d(TAG, "Hadith remote api can't fetch or disk cache is not completed ");
            try {
                jsonObject = new JSONObject(json);
            } catch (Exception e) {
                Log.d(TAG, "Local cache getting error detail : " + e);
            }
        }

        if (jsonObject == null) {
            Log.d(TAG, "Local json cannot parse (sad)");
            return hadith;
        }


        try {
            languageArray = jsonObject.getJSONObject(Constants.CONTENTS).getJSONArray(LanguageHelper.getInstance(context).getCurrentLanguage());
            Log.d(TAG, "Hadith device language based");
        } catch (JSONException e) {
            Log.d(TAG, "Hadith device based langauge error : " + e);
        }

        if (languageArray == null) {
            try {
                languageArray = jsonObject.getJSONObject(Constants.CONTENTS).getJSONArray(Constants.EN);
                Log.d(TAG, "Hadith en based");
            } catch (JSONException e) {
                Log.d(TAG, "Hadith en based error : " + e);
            }
        }

        if (languageArray == null) {
            Log.d(TAG, "Local json cannot parse (sad)");
            return hadith;
        }

        hadith.setEmpty(false);
        hadith.setContent(toStringArray(languageArray));

        return hadith;
    }

    /**
     * The JSONObject parse checks the syntax before Gson builds a string-to-string map from the
     * same text.
     */
    public HashMap<String, String> getSessionNotificationMap() {
        String sessionNotificationJson = FirebaseRemoteConfigHelper.getInstance(context).getDatas().getString(Constants.SESSION_NOTIFICATION_TITLE);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(sessionNotificationJson);
            return new Gson().fromJson(jsonObject.toString(), new TypeToken<HashMap<String, String>>() {
            }.getType());
        } catch (JSONException e) {
            // Invalid or empty remote JSON falls back to an empty title and a fixed text.
            HashMap<String, String> map = new HashMap<>();
            map.put("title", "");
            map.put("text", "Wa Alaikum Assalam! Grant us another chance? Let's seek 'ilm together InshaAllah! \uD83D\uDD4B");
            return map;
        }
    }

    /**
     * Unlike the other modules, the language objects sit at the top level with no contents
     * wrapper. Only the four title sections have Empty flags; content arrays that fail to load
     * leave their field unset.
     */
    public Notifications getNotification() {
        JSONObject jsonObject = null;
        JSONObject languageObject = null;

        Notifications notifications = new Notifications();

        notifications.setDhikrNotfTitleEmpty(true);
        notifications.setDuasTitleEmpty(true);
        notifications.setNamesToDhikrNotfTitleEmpty(true);
        notifications.setQuranNotfTitleEmpty(true);

        try {
            jsonObject = new JSONObject(Reservoir.get(generateFileName(Constants.NOTIFICATIONS), String.class));
            Log.d(TAG, "Notification remote fetch");
        } catch (Exception e) {
            Log.d(TAG, "Notification remote error : " + e);
            e.printStackTrace();
        }

        if (jsonObject == null) {
            try {
                String json = Utils.loadJSONFromAsset(context, generateFileName(Constants.NOTIFICATIONS));
                Log.d(TAG, "Notification device local data load");
                jsonObject = new JSONObject(json);
            } catch (Exception e) {
                Log.d(TAG, "Notification device error : " + e);
            }
        }

        if (jsonObject == null) {
            Log.d(TAG, "Local json cannot parse (sad)");
            return notifications;
        }

        try {
            languageObject = jsonObject.getJSONObject(LanguageHelper.getInstance(context).getCurrentLanguage());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (languageObject == null) {
            try {
                languageObject = jsonObject.getJSONObject(Constants.EN);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (languageObject == null) {
            Log.d(TAG, "Local json cannot parse (sad)");
            return notifications;
        }


        try {
            notifications.setDhikrNotfTitle(toStringArray(languageObject.getJSONArray(Constants.DHIKR_NOTF_TITLE)));
            notifications.setDhikrNotfTitleEmpty(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Title and content share one try block, so if duas_content is missing, duasTitle is
            // already set but its Empty flag stays true.
            notifications.setDuasTitle(toStringArray(languageObject.getJSONArray(Constants.DUAS_TITLE)));
            notifications.setDuasContent(toStringArray(languageObject.getJSONArray(Constants.DUAS_CONTENT)));
            notifications.setDuasTitleEmpty(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            notifications.setDhikrNotfContent(toStringArray(languageObject.getJSONArray(Constants.DHIKR_NOTF_CONTENT)));
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            notifications.setNamesToDhikrNotfTitle(toStringArray(languageObject.getJSONArray(Constants.NAMES_TO_DHIKR_NOTF_TITLE)));
            notifications.setNamesToDhikrNotfTitleEmpty(false);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            notifications.setNamesToDhikrNotfContent(toStringArray(languageObject.getJSONArray(Constants.NAMES_TO_DHIKR_NOTF_CONTENT)));
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            notifications.setQuranNotfTitle(toStringArray(languageObject.getJSONArray(Constants.QURAN_NOTF_TITLE)));
            notifications.setQuranNotfTitleEmpty(false);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            notifications.setQuranNotfContent(toStringArray(languageObject.getJSONArray(Constants.QURAN_NOTF_CONTENT)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return notifications;
    }

    /**
     * Reads only the bundled asset, never the Reservoir copy that checkVersion downloads under the
     * same name.
     */
    public NinetyNames getNinetyNameDetail() {
        JSONObject jsonObject = null;
        JSONObject languageObject = null;
        NinetyNames ninetyNames = new NinetyNames();
        ninetyNames.setContentEmpty(true);
        ninetyNames.setTitleEmpty(true);
        ninetyNames.setArabicEmpty(true);

        try {
            String json = Utils.loadJSONFromAsset(context, generateFileName(Constants.NINETY_NAMES));
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (jsonObject == null) {
            Log.d(TAG, "Local json cannot parse (sad)");
            return ninetyNames;
        }

        try {
            languageObject = jsonObject.getJSONObject(Constants.CONTENTS).getJSONObject(LanguageHelper.getInstance(context).getCurrentLanguage());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (languageObject == null) {
            try {
                languageObject = jsonObject.getJSONObject(Constants.CONTENTS).getJSONObject(Constants.EN);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (languageObject == null) {
            Log.d(TAG, "Local json cannot parse (sad)");
            return ninetyNames;
        }

        try {
            // The Arabic names always come from the "en" object whatever the current language is,
            // while titles and content follow the selected language.
            ninetyNames.setNamesArabic(toStringArray(jsonObject.getJSONObject(Constants.CONTENTS).getJSONObject("en").getJSONArray(Constants.NAMES_ARABIC)));
            ninetyNames.setArabicEmpty(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ninetyNames.setNamesTitle(toStringArray(languageObject.getJSONArray(Constants.NAMES_TITLE)));
            ninetyNames.setTitleEmpty(false);

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            ninetyNames.setNamesContent(toStringArray(languageObject.getJSONArray(Constants.NAMES_CONTENT)));
            ninetyNames.setContentEmpty(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ninetyNames;
    }


    /**
     * Splits a URL into scheme plus host with a trailing "/", the path and the query. A port in
     * the URL is dropped. On MalformedURLException it still returns the object created before
     * parsing, with its fields unset.
     */
    private CustomURL customURL(String url) {
        CustomURL customURL = null;
        try {
            customURL = new CustomURL();
            URL u = new URL(url);
            customURL.setBaseUrl(u.getProtocol() + "://" + u.getHost() + "/");
            customURL.setPath(u.getPath());
            customURL.setParams(u.getQuery());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return customURL;
    }

    /**
     * Starts from the remote config JSON. When its isLocal flag is true, it also starts a download
     * from a fixed CDN file and prefers the copy cached by an earlier download.
     */
    public DefaultPackage getDefaultPackage() {
        DefaultPackage dp = new Gson().fromJson(FirebaseRemoteConfigHelper.getInstance(context).getDatas().getString(Constants.DEFAULT_PACKAGE), DefaultPackage.class);

        boolean isLocalEnable = false;
        try {
            isLocalEnable = dp != null && dp.isLocal;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isLocalEnable) {
            CustomURL customURL = customURL("https://cdn.prayer-content.example/data/offer/android_default_package.json");
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(customURL.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            IService service = retrofit.create(IService.class);


            Call<ResponseBody> data = service.getData(customURL.getPath());

            data.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                    try {
                        if (response.body() == null) return;

                        String json = response.body().string();
                        DefaultPackage model = new Gson().fromJson(json, DefaultPackage.class);

                        // The parsed object is stored under "default_package" with no ".json"
                        // suffix, the same key that is read below.
                        Reservoir.put("default_package", model);
                    } catch (Exception e) {
                        Log.d(TAG, "Cache Module Error Detail : " + e);
                    }
                }

                @Override
                public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                    Log.d(TAG, "An Error : " + t.getMessage());
                }
            });


            // This read runs right after enqueue, so it normally sees the value stored by an
            // earlier call's download, not this one's. With no cached copy, the remote config
            // value is returned.
            try {
                if (Reservoir.contains("default_package"))
                    dp = Reservoir.get("default_package", DefaultPackage.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return dp;
    }

    /**
     * Starts a refresh and returns the calendar string cached before this call, or null if nothing
     * has been cached yet.
     */
    public String getIslamicCalendar() {
        CustomURL customURL = customURL("https://cdn.prayer-content.example/data/content/2016-2022-islamic-calendar-android.json");
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(customURL.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        IService service = retrofit.create(IService.class);


        Call<ResponseBody> data = service.getData(customURL.getPath());

        data.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                try {
                    if (response.body() == null) return;

                    // The raw calendar text is stored under "islamic_calendar" with no ".json"
                    // suffix, the key that is read below.
                    Reservoir.put(Constants.ISLAMIC_CALENDAR, response.body().string());
                } catch (Exception e) {
                    Log.d(TAG, "Cache Module Error Detail : " + e);
                }

            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                Log.d(TAG, "An Error : " + t.getMessage());
            }
        });


        String json = null;
        try {
            if (Reservoir.contains(Constants.ISLAMIC_CALENDAR))
                json = Reservoir.get(Constants.ISLAMIC_CALENDAR, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * The Adapty request uses fixed placement and locale arguments; the placement parameter only
     * names the Reservoir key "paywall_" plus placement.
     */
    public void getPaywalls(String placement, PurchaseService.PaywallDataFetchCallback callback) {
        Adapty.getPaywall("test", "en", result -> {
            if (result instanceof AdaptyResult.Success) {
                AdaptyResult.Success<AdaptyPaywall> success = (AdaptyResult.Success<AdaptyPaywall>) result;
                AdaptyPaywall paywall = success.getValue();

                // The paywall's remote config string is parsed with Gson into PaywallModel2.
                PaywallModel2 model = new Gson().fromJson(paywall.getRemoteConfigString(), PaywallModel2.class);

                // callback.event runs only after the model is cached; if the cache write throws
                // IOException, the caller gets error() instead.
                try {
                    Reservoir.put("paywall_" + placement, model);
                    callback.event(model);
                } catch (IOException e) {
                    callback.error();
                    Bugsnag.notify(e);
                }

            } else if (result instanceof AdaptyResult.Error) {
                AdaptyResult.Error error = (AdaptyResult.Error) result;
                AdaptyError adaptyError = error.getError();
                // The caller is told about the error before reporting; the underlying error goes
                // to Bugsnag only when Adapty supplies one.
                callback.error();
                if (adaptyError.getOriginalError() != null) {
                    Bugsnag.notify(adaptyError.getOriginalError());
                }
            }
        });
    }

    /**
     * Returns the "android" object from the packages JSON cached by an earlier call, then enqueues
     * a refresh for next time. It returns null on the first run or when the cached JSON lacks that
     * key.
     */
    public JSONObject getPackages() {
        Retrofit retrofit = getRetrofit();
        IService api = retrofit.create(IService.class);
        Call<ResponseBody> data = api.getData(generateFileName("in_app_packages"));
        JSONObject remoteData = null;
        try {
            remoteData = new JSONObject(Reservoir.get(generateFileName("in_app_packages"), String.class)).getJSONObject("android");
            Log.d(TAG, "Packages detail fetch remote");
        } catch (Exception e) {
            Log.d(TAG, "Packages detail fetch reservoir error : " + e.getMessage());
        }

        data.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (body == null) return;
                    // The whole raw document is cached; the "android" part is picked out only when
                    // it is read.
                    Reservoir.put(generateFileName("in_app_packages"), body.string());
                } catch (Exception e) {
                    Bugsnag.notify(new Exception(e));
                }
            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {

            }
        });
        return remoteData;
    }

    /**
     * Stores the raw story JSON in AppSettings under "HAJJ_STORY_LIST" rather than in Reservoir;
     * failures leave the earlier value in place.
     */
    public void getHajjStories(){
        Retrofit retrofit = getRetrofit();
        IService api = retrofit.create(IService.class);
        Call<ResponseBody> data = api.getData("hajj-stories.json");

        data.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (body == null) return;
                    String json = body.string();

                    AppSettings.getInstance(context).set("HAJJ_STORY_LIST", json);
                } catch (Exception e) {
                    Bugsnag.notify(new Exception(e));
                }
            }

            @Override
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {

            }
        });

    }

    /**
     * The listener can be called twice, first with the cached result and then with the network
     * result. The stored search center moves only when the user has left the circle around it.
     */
    public void nearbyMosque(OnMosques listener) {

        double lat = AppSettings.getInstance(context).getDouble("get_lat", 0);
        double lng = AppSettings.getInstance(context).getDouble("get_lng", 0);


        double oldLat = AppSettings.getInstance(context).getDouble("oldLat", 0);
        double oldLng = AppSettings.getInstance(context).getDouble("oldLng", 0);


        // Both positions default to 0,0 when nothing is stored; the circle test itself lives in
        // Utils.
        boolean isUserInsideOfCircle = !Utils.isUserOutSideOfCircle(new LatLng(oldLat, oldLng), new LatLng(lat, lng));

        if (!isUserInsideOfCircle) {
            AppSettings.getInstance(context).set("oldLat", lat);
            AppSettings.getInstance(context).set("oldLng", lng);
        } else {
            /* Still inside the previous circle, keep searching around the stored position */
            lat = oldLat;
            lng = oldLng;
        }

        boolean nearbyMosqueFetched = false;

        try {
            if (Reservoir.contains(generateFileName("nearby_mosque"))) {
                String cachedJson = Reservoir.get(generateFileName("nearby_mosque"), String.class);
                // The flag is set from the cached string before it is parsed, so a non-empty
                // cached string that is not valid JSON still counts as fetched while the listener
                // gets null.
                nearbyMosqueFetched = cachedJson != null && !cachedJson.isEmpty();
                JSONObject object =  new JSONObject(cachedJson);
                listener.results(object);
            }
        } catch (JSONException e) {
            listener.results(null);
            e.printStackTrace();
        } catch (IOException e) {
            listener.results(null);
            e.printStackTrace();
        }


        // The network is skipped only when the user is still inside the old circle and a non-empty
        // cache exists; leaving the circle or having no cache leads to a new request.
        if (isUserInsideOfCircle && nearbyMosqueFetched) {
            return;
        }

        String domain = FirebaseRemoteConfigHelper.getInstance(context).getDatas().getString("nearby_mosque_domain");

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://" + domain)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        String current = LanguageHelper.getInstance(context).getCurrentLanguage();


        IService api = retrofit.create(IService.class);
        // The query uses the center chosen above, which is the stored one when the user has not
        // left the circle, plus the current language code.
        Call<ResponseBody> data = api.getNearbyMosque(lat, lng, current, 5000);


            data.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                    try {
                        if (response.body() == null) return;

                        String json = response.body().string();
                        // The body is cached before it is parsed, so a body that is not JSON is
                        // still stored while the listener gets null.
                        Reservoir.put(generateFileName("nearby_mosque"), json);

                        JSONObject object = new JSONObject(json);

                        listener.results(object);
                    } catch (Exception e) {
                        listener.results(null);
                        Log.d(TAG, "Near by mosque error : " + e);
                    }
                }

                @Override
                public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                    listener.results(null);
                    Log.d(TAG, "An error : " + t.getMessage());
                }
            });

    }

    /*helper methods*/
    private static String[] toStringArray(JSONArray array) {
        if (array == null)
            return null;

        int length = array.length();
        String[] strArray = new String[length];
        for (int i = 0; i < length; i++) {
            String string = array.optString(i);
            string = changeParseTrashClear(string);
            strArray[i] = Html.fromHtml(string).toString();
        }

        return strArray;
    }

    private static String changeParseTrashClear(String string) {
        if (string == null) return "";
        // Each pattern like "\\\\n" matches a literal backslash followed by the letter, not a real
        // newline. Double quotes become single quotes, and stray backslashes are removed last;
        // doing that first would leave a bare "n" or "r" in place of the line break.
        return string.replaceAll("\\\\n", "<br />")
                .replaceAll("'", "'")
                .replaceAll("\\\\r", "<br />")
                .replaceAll("\"", "'")
                .replaceAll("\\\\", "");
    }

    /**
     * Cache keys, asset file names, JSON field names and remote config keys; although the class is
     * an inner class, all its members are static constants.
     */
    public class Constants {
        /**
         * Base for getRetrofit; it ends in "/" as Retrofit requires.
         */
        final static String API_BASE_URL = "https://cdn.prayer-content.example/data/";

        final static String JSON_VERSION = "version";
        final static String DUAS = "duas";
        final static String FRIDAY_MESSAGE = "friday_messages";
        final static String HADITH = "hadith";
        final static String NINETY_NAMES = "ninety_names";
        final static String NOTIFICATIONS = "notifications";

        final static String CONTENTS = "contents";
        final static String ARABIC = "arabic";
        final static String CONTENT = "content";
        final static String TITLE = "title";
        final static String EN = "en";

        final static String DUAS_TITLE = "duas_title";
        final static String DUAS_CONTENT = "duas_content";

        final static String DHIKR_NOTF_TITLE = "dhikr_notf_title";
        final static String DHIKR_NOTF_CONTENT = "dhikr_notf_content";

        final static String QURAN_NOTF_TITLE = "quran_notf_title";
        final static String QURAN_NOTF_CONTENT = "quran_notf_content";

        final static String NAMES_TO_DHIKR_NOTF_TITLE = "names_to_dhikr_notf_title";
        final static String NAMES_TO_DHIKR_NOTF_CONTENT = "names_to_dhikr_notf_content";

        final static String NAMES_ARABIC = "names99_arabic";
        final static String NAMES_TITLE = "names99_title";
        final static String NAMES_CONTENT = "names99_content";

        /**
         * AppSettings key that holds the last accepted Last-Modified time in milliseconds.
         */
        final static String LAST_UPDATE_DATE = "LAST_UPDATE_DATE";
        final static String SESSION_NOTIFICATION_TITLE = "session_notification";

        final static String ANDROID_APP = "android_app";

        public static final String DEFAULT_PACKAGE = "default_package";

        public static final String PURCHASE_ACTION = "purchase_action";
        public static final String ISLAMIC_CALENDAR = "islamic_calendar";
        static final String PROMOTION_CARD = "promotion_card";
        public static final String FIRST_OFFER = "first_offer";
        public static final String SECOND_OFFER = "second_offer";
        static final String NOTIFICATION_PAYWALL = "notification_paywall";
    }

    /**
     * Builds a new Retrofit instance on each call. The Gson converter is registered, but every
     * shown request returns a raw ResponseBody.
     */
    private Retrofit getRetrofit() {
        return new Retrofit.Builder()
                .baseUrl(Constants.API_BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

}
