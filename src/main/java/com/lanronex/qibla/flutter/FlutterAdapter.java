/*
 * Bridges the host Android app and an embedded Flutter module through one process-wide instance.
 * open() builds a Flutter engine with an initial route and caches it under ENGINE_ID. It then
 * wires a method channel and two sign-in event channels to that engine and returns a
 * FlutterFragment bound to it. Calls from Dart arrive in callHandler, which shows or closes
 * loading dialogs, relays Google and Facebook sign-in results through the stored event sinks,
 * saves session data via AuthHelper, forwards analytics events and decides whether to open the
 * paywall. close() detaches the fragment and navigates to the screen given earlier by nextScreen.
 * Most steps read _activity, so addActivity must run before open, singleCheck or
 * silentLoginControl, and all callers share the same flags and sinks.
 */
package com.lanronex.qibla.flutter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bugsnag.android.Bugsnag;
import com.google.firebase.FirebaseApp;
import com.lanronex.qibla.HundredQiblaApplication;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.flutter.enums.FlutterLoading;
import com.lanronex.qibla.flutter.enums.FlutterModule;
import com.lanronex.qibla.fragment.AllSettingsFragment;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.fragment.OtherFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.AuthHelper;
import com.lanronex.qibla.helper.FacebookAuthHelper;
import com.lanronex.qibla.helper.FacebookCallBack;
import com.lanronex.qibla.helper.FirebaseRemoteConfigHelper;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.GoogleAuthHelper;
import com.lanronex.qibla.helper.GoogleAuthHelperCallback;
import com.lanronex.qibla.helper.IAuthStatusListener;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.helper.LanguageHelper;
import com.lanronex.qibla.helper.ListenerHelper;
import com.lanronex.qibla.helper.ads.AdsHelper;
import com.lanronex.qibla.listeners.OnCallback;
import com.lanronex.qibla.service.inapppurchase.PaywallActions;
import com.lanronex.qibla.service.inapppurchase.PurchaseService;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.view.BottomView;
import com.lanronex.qibla.view.LoadingSpinnerDialogView;

import io.flutter.Log;
import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class FlutterAdapter implements EventChannel.StreamHandler{
    private static final String TAG = "FlutterAdapter";
    /**
     * Key for the current engine in FlutterEngineCache. generateEngine, reGenerateEngine,
     * getFlutterFragment, getEngine and removeCacheEngine all read or write this one key, so at
     * most one engine is cached here at a time.
     */
    public static final String ENGINE_ID = "muslim_assistant_engine";
    /**
     * Method channel name that must match the Dart side exactly; initMethodChannels registers
     * callHandler on it, and no Dart call reaches this class before that registration.
     */
    private static final String FLUTTER_CHANNEL = "com.lanronex.qibla/flutterchannel";
    /**
     * Created lazily by getInstance and never reset, so every caller shares the fields below for
     * the life of the process.
     */
    private static FlutterAdapter single_instance = null;
    /**
     * Set only by addActivity. When it is null or finishing, isActivityGone makes callHandler,
     * loadingSpinner and singleCheck return without doing anything.
     */
    private Activity _activity;
    public FlutterFragment flutterFragment;
    /**
     * Module passed to the latest open() call. The "event" case in callHandler closes the loading
     * dialog only while this is QURAN.
     */
    private FlutterModule _activeModule = FlutterModule.LOGIN;
    /**
     * Route passed to the latest generateEngine call; reGenerateEngine reuses it so a rebuilt
     * engine starts on the same Dart screen.
     */
    public String flutterRoute = "";
    /**
     * Cleared at the start of every callHandler call and set only by the "open_supscription" case.
     * onListen also reads it and skips pushing premium status when an offer was just chosen.
     */
    private boolean showOffer = false;
    /**
     * Copied from active_session in the USER_ACTIVE_SESSION case; close() reports this value to
     * authListener.
     */
    boolean isAuthenticated = false;
    /**
     * True from the start of a Google or Facebook sign-in until its callback or error runs.
     * close() returns at once while it is set, so the Flutter page cannot be torn down mid
     * sign-in.
     */
    public boolean onAuthProcessing = false;

    private Fragment nextFragment;
    /**
     * Read by close(). It is passed to MainActivity.goBack, and the value "SPLASH_SCREEN" also
     * switches to the cards screen. Only the last nextScreen call before close counts.
     */
    private String nextScreenName;
    /**
     * Sink of the subscription stream, stored by onListen of this class or of the handler set in
     * subscriptionChannel.
     */
    private EventChannel.EventSink _events;
    /**
     * Sink of the "gLogin" stream, stored when Dart starts listening. Google sign-in results are
     * dropped while it is null.
     */
    private EventChannel.EventSink _gLoginEvent;
    /**
     * Sink of the "fLogin" stream, set the same way as _gLoginEvent but used for Facebook sign-in
     * results.
     */
    private EventChannel.EventSink _fLoginEvent;
    private EventChannel _gEventChannel, _fEventChannel,
            _sEventChannel;
    public String s;
    private OnAuthCloseListener authCloseListener;
    private IAuthStatusListener authListener;

    /**
     * Dialog currently shown. loadingSpinner closes any previous one first, so this class holds at
     * most one reference at a time.
     */
    private LoadingSpinnerDialogView loading;

    /**
     * Static and shared by all users of the class. It receives the "USER_ACTIVE_SESSION" map with
     * session, premium and user data, and an empty map for "USER_TOKEN".
     */
    public static OnCallback callback;
    /**
     * Guards close() against running twice. open() resets it, so each opened page can be closed
     * once.
     */
    private boolean _isClosed = false;

    /**
     * Notified from callHandler after a session report, and from close() unless the page returns
     * to the splash screen.
     */
    public interface OnAuthCloseListener{
        void onCloseAuthPage();
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private FlutterAdapter() {}

    /**
     * Replaces any earlier callback for every user of the class, since the field is static.
     */
    public static void setOnCallback(OnCallback callback){
        FlutterAdapter.callback = callback;
    }

    /**
     * Synchronized so two threads cannot both see null and create two instances; the other methods
     * are not synchronized.
     */
    public static synchronized FlutterAdapter getInstance() {

        if (single_instance == null) {
            single_instance = new FlutterAdapter();
        }
        return single_instance;
    }

    /**
     * Creates the default FirebaseApp only when none exists for this context yet, so repeated
     * calls do not initialize twice.
     */
    private void initFirebase(){

        if(isActivityGone()) return;

        if(FirebaseApp.getApps(_activity).isEmpty()){
            FirebaseApp.initializeApp(_activity);
        }
    }

    /**
     * Stores the screen close() should return to and returns this for chaining. A second call
     * overwrites the first, so in the "manual_login" chain only "SETTING" remains.
     */
    public FlutterAdapter nextScreen(Fragment fragment, String screenName){

        this.nextScreenName = screenName;
        this.nextFragment = fragment;

        return this;
    }

    private boolean isActivityGone(){
        return (_activity == null || _activity.isFinishing());
    }

    /**
     * Returns true at most once per app-open count. It compares the stored "session_" value with
     * the current count and stores the count when they differ. Example: count 5 and stored 4 gives
     * true and stores 5, and a second call with count 5 gives false. The default -1 makes the
     * first call true. The module argument is not part of the key, so all modules share this flag.
     */
    private boolean impression(String module){

        final int appOpenCount = Utils.appOpenCount("get", _activity);
        final int session = AppSettings.getInstance(_activity)
                .getInt("session_", -1);

        Log.d(TAG, "impression : "+ session +" - " + appOpenCount);

        if(session != appOpenCount){
            Log.d(TAG, "Impression true");

            AppSettings.getInstance(_activity)
                    .set("session_", appOpenCount);

            return true;
        }

        return false;
    }

    /**
     * Same once-per-app-open test as impression, but the key is "q_session_" plus the module, so
     * each module has its own flag. Example: module "theme" uses "q_session_theme", and the first
     * check in a new session returns true while later checks return false.
     */
    private boolean quranImpression(String module){

        final int appOpenCount = Utils.appOpenCount("get", _activity);
        final int session = AppSettings.getInstance(_activity)
                .getInt("q_session_"+module, -1);

        Log.d(TAG, "impression : "+ session +" - " + appOpenCount);

        if(session != appOpenCount){

            Log.d(TAG, "Impression true");

            AppSettings.getInstance(_activity)
                    .set("q_session_"+module, appOpenCount);

            return true;
        }

        return false;
    }

    /**
     * Shows one of two dialog themes: FLUTTER_LOAD uses THEME_2 and AUTH_LOADING uses THEME_3.
     * LOADING_CLOSE only closes the current dialog and logs a "login_close" page view. The close
     * button of a shown dialog first runs the given listener and then dismisses the dialog.
     */
    public void loadingSpinner(FlutterLoading loadingType,final View.OnClickListener onClickListener) {

        if(isActivityGone()) return;

        // Closes the earlier dialog before the reference is replaced, so the old dialog cannot be
        // left without a reference.
        if(loading != null){
            closeDialog();
        }

        switch (loadingType){
            case FLUTTER_LOAD:
                loading = LoadingSpinnerDialogView.getInstance(_activity, LoadingSpinnerDialogView.THEME_2);
                // The listener is always called with a null view, so a listener passed here must
                // not use its argument.
                loading.setCloseButtonListener(view -> {
                    if(onClickListener != null){
                        onClickListener.onClick(null);
                    }
                    // loading may already be null if closeDialog ran after the dialog was shown.
                    if(loading != null)
                        loading.dismiss();
                });
                loading.show();
                break;
            case AUTH_LOADING:
                loading = LoadingSpinnerDialogView.getInstance(_activity, LoadingSpinnerDialogView.THEME_3);
                loading.setCloseButtonListener(view -> {
                    if(onClickListener != null){
                        onClickListener.onClick(null);
                    }
                    if(loading != null)
                        loading.dismiss();
                });
                loading.show();
                break;
            case LOADING_CLOSE:
                closeDialog();

                // Uses the static MainActivity.activity rather than _activity for the analytics
                // helper.
                GoogleAnalyticsHelper.getInstance(MainActivity.activity).sendPageViewEvent(
                        MainActivity.activity,
                        "login_close");
                break;
        }
    }

    /**
     * Logs whether the dialog was showing, closes it and clears the reference, so later calls
     * return at the null check.
     */
    private void closeDialog(){

        if(loading == null) return;

        Log.d("DIALOG:", "DialogIsShowing :"
                + loading.isShowing());
        loading.close();
        loading = null;
    }

    /**
     * Replaces the activity every method reads and returns this, so it can start a chain such as
     * addActivity(...).nextScreen(...).open(...).
     */
    public FlutterAdapter addActivity(Activity activity) {
        _activity = activity;

        return this;
    }

    /**
     * Refreshes the silent auth check at most once per interval, and only while AuthHelper reports
     * an active session. Any exception, including a remote value that is not a whole number, goes
     * to Bugsnag instead of reaching the caller.
     */
    public void silentLoginControl(){

        try{
            if(_activity == null) return;

            if(!AuthHelper.getInstance(_activity).isActiveSession()) return;

            // Check interval in hours comes from remote config
            int cacheTime = Integer.parseInt(FirebaseRemoteConfigHelper.getInstance(_activity)
                    .getDatas().getValue("auth_check_time").asString());
            // Converts hours to milliseconds; for example a remote value "24" gives 86,400,000 ms
            // for Utils.cacheExpired.
            long milliTime = TimeUnit.MILLISECONDS.convert(cacheTime, TimeUnit.HOURS);

            if(Utils.cacheExpired(_activity, "auth_check_time", milliTime)){

                // Starts Dart at the "silent_auth_check" route without any fragment. The channels
                // are wired afterwards so that calls from that headless run reach callHandler.
                generateEngine("silent_auth_check");
                initMethodChannels();
            }
        }catch (Exception e){
          Bugsnag.notify(new Exception(e));
        }
    }

    /**
     * Returns the cached engine. When the cache is empty it returns a new engine that is not
     * cached, so each such call yields a different engine.
     */
    private FlutterEngine getEngine(){
        FlutterEngine fEngine = FlutterEngineCache.getInstance().get(ENGINE_ID);

        if(fEngine == null){
            fEngine = new FlutterEngine(_activity);
        }

        return fEngine;
    }

    /**
     * Registers a handler on the subscription channel of the current engine that only stores the
     * sink in _events. It runs on every "open_supscription" call that has a displayTitle, and each
     * call replaces the earlier handler for that name.
     */
    private void subscriptionChannel(){
        _sEventChannel = new EventChannel(
                getEngine().getDartExecutor().getBinaryMessenger(),
                "com.lanronex.qibla/subscription");

        _sEventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                _events = events;
            }

            @Override
            public void onCancel(Object arguments) {
            }
        });
    }

    /**
     * Each call starts with a new bundle and with showOffer cleared. When isActivityGone() is true,
     * nothing runs and no reply is sent.
     */
    private void callHandler(MethodCall call, MethodChannel.Result result){

        Log.d(TAG, "Call - " + call.method + " Arguments : "+ call.arguments);

        if(isActivityGone()){
            Log.d(TAG, "Activity not found or finished");
            return;
        }

        // Read once per call; both the is_premium replies and the paywall decision in
        // "open_supscription" use this snapshot.
        boolean isPremium = InAppPurchaseHelper.isPremium(_activity);
        Bundle bundle = new Bundle();
        // Cleared so an offer decided by an earlier call cannot affect onListen after this call.
        showOffer = false;

        switch (call.method){

            /**
             * ------------------- Authentication methods ----------------------
             * */

            case "auth_spinner":
                // Shows the THEME_3 dialog with no extra close action; "open_spinner" below shows
                // THEME_2 the same way.
                loadingSpinner(FlutterLoading.AUTH_LOADING,null);
                break;

            case "open_spinner":
                loadingSpinner(FlutterLoading.FLUTTER_LOAD,null);
                break;
            case "close_spinner":
                loadingSpinner(FlutterLoading.LOADING_CLOSE,null);
                break;

            case "appLanguage":
                // Replies with the current language read through the application context.
                result.success(LanguageHelper
                        .getInstance(HundredQiblaApplication.getAppContext())
                        .getCurrentLanguage());
                break;

            case "manual_login":

                // Opens the login page from within a Flutter call. open() builds a new engine and
                // destroys the one cached before it. Because the second nextScreen overwrites the
                // first, close() later returns to "SETTING". No reply is sent.
                MainActivity.switchScreen(
                        getInstance()
                                .addActivity(MainActivity.activity)
                                .nextScreen(new OtherFragment(), "OTHER_SCREEN")
                                .nextScreen(new AllSettingsFragment(), "SETTING")
                                .open(FlutterModule.LOGIN),
                        "LOGIN", AdTriggerType.INTERSTITIAL_ENABLED);

                break;

            case "is_premium":
            case "isPremium":
                result.success(isPremium);
                break;

            case "USER_ACTIVE_SESSION":

                // The arguments are treated as a map of strings; the Dart side must send a map.
                HashMap<String, String> args = (HashMap<String, String>) call.arguments;

                // Returns only when all three keys are missing. If any key is present, a missing
                // one reads as null, and Boolean.parseBoolean(null) gives false. Example: a map
                // with only user_info stores an inactive, non-premium session.
                if(!args.containsKey("active_session")
                        && !args.containsKey("premium_status")
                        && !args.containsKey("user_info")){
                    return;
                }

                boolean activeSession = Boolean.parseBoolean(args.get("active_session"));
                boolean isPremiumUser = Boolean.parseBoolean(args.get("premium_status"));
                String userData = args.get("user_info");

                // Set users session, data and premium.
                AuthHelper.getInstance(_activity)
                        .activateSession(activeSession)
                        .setUser(userData)
                        .setPremium(isPremiumUser);


                // Without a registered callback, the session is still stored, but
                // authCloseListener is not called and isAuthenticated keeps its old value.
                if(callback == null) return;

                HashMap<String, String> map = new HashMap<>();
                map.put("USER_ACTIVE_SESSION", String.valueOf(activeSession));
                map.put("user_is_premium", String.valueOf(isPremiumUser));
                map.put("user_info", userData);
                callback.callback("USER_ACTIVE_SESSION", map);

                if(authCloseListener != null) {
                    authCloseListener.onCloseAuthPage();
                }

                isAuthenticated = activeSession;

                break;

            case "USER_LOG_OUT":


                if(_activity == null) return;

                // Clears premium status and the session before signing out of Google; no reply is
                // sent to Dart.
                AuthHelper.getInstance(_activity)
                        .setPremium(false)
                        .activateSession(false);


                GoogleAuthHelper.logout(_activity);

                break;

            case "facebook_sign_in":

                Log.d(TAG, "FacebookCallBack : ");

                // Set before the login starts so close() is refused until the callback or error
                // below clears it.
                onAuthProcessing = true;

                FacebookAuthHelper.getInstance(_activity).loginWith(new FacebookCallBack() {
                    @Override
                    public void callback(Map<String, String> map) {
                        // The result map reaches Dart only while the fLogin stream has a listener;
                        // the flag is cleared either way.
                        if(_fLoginEvent != null) {
                            _fLoginEvent.success(map);
                            Log.d(TAG, "FacebookCallBack : " + map.toString());
                        }
                        onAuthProcessing = false;
                    }

                    @Override
                    public void error(String error) {
                        //show failure details
                        Log.d(TAG, "Detail Error : " + error);
                        // On error the spinner is closed and the message goes to Bugsnag; nothing
                        // is sent on the fLogin stream.
                        loadingSpinner(FlutterLoading.LOADING_CLOSE, null);
                        Bugsnag.notify((new Exception("Detail error : " + error)));
                        onAuthProcessing = false;
                    }
                });
                break;

            case "google_sign_in":
                System.out.println("google sign in main app.");

                onAuthProcessing = true;

                // Mirrors the Facebook flow, but the result goes to the gLogin sink.
                GoogleAuthHelper.getInstance(_activity)
                        .loginWith(new GoogleAuthHelperCallback() {
                            @Override
                            public void callback(HashMap<String, String> map) {

                                System.out.println(map.size());

                                if(_gLoginEvent != null){
                                    Log.d(TAG, "Login event is empty" + map.size());
                                    _gLoginEvent.success(map);
                                }

                                Log.d(TAG, "Call back : " + map);

                                onAuthProcessing = false;
                            }

                            @Override
                            public void error(String error) {
                                // show failure details
                                Log.d(TAG, "Detail error : " + error);
                                // Same failure handling as the Facebook branch: close the spinner,
                                // report to Bugsnag, clear the flag.
                                loadingSpinner(FlutterLoading.LOADING_CLOSE, null);
                                Bugsnag.notify((new Exception("Detail error : " + error)));
                                onAuthProcessing = false;
                            }
                        });
                break;


            case "USER_TOKEN":

                // With an empty token the dialog is closed and the method returns without
                // replying. Otherwise the token is sent to Dart and the callback gets an empty
                // map.
                final String token = AuthHelper.getInstance(_activity).getToken();

                if(token.isEmpty()){
                    closeDialog();
                    Log.d(TAG, "User token is empty deep-link it's not activated");
                    return;
                }

                Log.d(TAG, "User token send the Flutter Adapter");

                result.success(AuthHelper.getInstance(_activity).getToken());

                if(callback == null) return;

                HashMap<String, String> tMap = new HashMap<>();
                callback.callback("USER_TOKEN", tMap);
                break;

            case "delete_token":

                // Leaves a null or empty token unchanged and otherwise sets it to null. No reply
                // is sent.
                if(AuthHelper.getInstance(_activity).getToken() == null){
                    return;
                }

                if(AuthHelper.getInstance(_activity).getToken().isEmpty()){
                    return;
                }

                AuthHelper.getInstance(_activity).setToken(null);

                Log.d(TAG, "DeepLink token deleted.");
                break;

            case "user_location":

                // Builds the location from saved settings. Missing values default to "", and
                // postalCode is always empty.
                HashMap<String, String> jsonLocationResult = new HashMap<>();

                final String city = AppSettings.getInstance(_activity)
                        .getString("saved_city_name", "");
                final String country = AppSettings.getInstance(_activity)
                        .getString("COUNTRY_CODE", "");

                jsonLocationResult.put("city", city);
                jsonLocationResult.put("country", country);
                jsonLocationResult.put("postalCode", "");

                result.success(jsonLocationResult);

                break;

            case "delete_account":
            case "contact_us":

                // Both "delete_account" and "contact_us" open the same feedback mail.
                Utils.sendFeedbackMail(_activity);
                break;

            case "launch_url":
                /** Open the given url, or the privacy page when none is given. */
                HashMap<String, String> urlArgs = (HashMap<String, String>) call.arguments;
                String url = urlArgs.get("url");
                // Uses the url argument when present and a fixed privacy page when it is absent.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url == null ? "https://www.app-vendor.example/privacy-terms.html" : url));

                try {
                    // Starts the view through MainActivity.activity; any exception, such as no app
                    // able to open the link, goes to Bugsnag.
                    MainActivity.activity.startActivity(intent);
                }catch (Exception e){
                    Bugsnag.notify(e);
                }
                break;



            /** =========================================
            * #############################################
            * Google Analytic events
             *               #
            * -----------------------------------
            * #############################################
             * =========================================
             * **/

            /**
             * User clicked surah in quran module. Only record clicked surah indexes.
             */
            case "surah_click":

                Log.d(TAG, "SURAH_CLICK Event Fired");
                // Each analytics case below copies only the keys that are present into the bundle.
                // Empty or null arguments end the call without an event.
                HashMap<String, String> surahClick = (HashMap<String, String>) call.arguments;

                if(surahClick == null || surahClick.isEmpty()){
                    Log.d(TAG, "surahClick is null");
                    return;
                }
                if(surahClick.containsKey("surah_index")){
                    Log.d(TAG, "Event detail (surah_index) : " + surahClick.get("surah_index"));
                    bundle.putString("surah_index", surahClick.get("surah_index"));
                }
                if(surahClick.containsKey("surah_name")){
                    bundle.putString("surah_name", surahClick.get("surah_name"));
                    Log.d(TAG, "Event detail (surah_name) : "+ surahClick.get("surah_name"));
                }

                GoogleAnalyticsHelper.getInstance(_activity)
                        .sendFirebaseEvent("surah_click", bundle);
                break;

            case "juz_click":
                /** User clicked the juz list with index. Only record to check clicked juz indexes. */
                HashMap<String, String> juzClick = (HashMap<String, String>) call.arguments;

                // Unlike surah_click there is no empty check, so "juz_click" is sent even without
                // juz_index, with an empty bundle.
                if(juzClick.containsKey("juz_index")){
                    Log.d(TAG, "juz_index  : " + juzClick.get("juz_index"));
                    bundle.putString("juz_index", juzClick.get("juz_index"));
                }

                GoogleAnalyticsHelper.getInstance(_activity)
                        .sendFirebaseEvent("juz_click", bundle);
                break;

            case "surah_bookmarked":
                /** User selected the surah list and pressed the bookmark button.
                 * Just to capture and record the bookmarked surah information.
                 * */
                Log.d(TAG, "SURAH_BOOKMARKED Event Fired");
                HashMap<String, String> surahBook = (HashMap<String, String>) call.arguments;

                if(surahBook == null || surahBook.isEmpty()){
                    Log.d(TAG, "surahBook is null");
                    return;
                }
                if(surahBook.containsKey("surah_index")){
                    Log.d(TAG, "SURAH_BOOKMARKED surah_index : " + surahBook.get("surah_index"));
                    bundle.putString("surah_index", surahBook.get("surah_index"));
                }
                if(surahBook.containsKey("surah_name")){
                    bundle.putString("surah_name", surahBook.get("surah_name"));
                    Log.d(TAG, "SURAH_BOOKMARKED surah_name : "+ surahBook.get("surah_name"));
                }

                GoogleAnalyticsHelper.getInstance(_activity)
                        .sendFirebaseEvent("surah_bookmarked", bundle);
                break;


            // The mode and download cases below take no arguments and always send their event with
            // the empty bundle made at the top of callHandler.
            case "arabic_mode_on":
                Log.d(TAG, "ARABIC_MODE_ON Event Fired");
                GoogleAnalyticsHelper.getInstance(_activity)
                        .sendFirebaseEvent("arabic_mode_on", bundle);
                break;

            case "arabic_mode_off":
                Log.d(TAG, "ARABIC_MODE_OFF Event Fired");
                GoogleAnalyticsHelper.getInstance(_activity)
                        .sendFirebaseEvent("arabic_mode_off", bundle);
                break;

            case "book_mode_on":
                Log.d(TAG, "BOOK_MODE_ON Event Fired");
                GoogleAnalyticsHelper.getInstance(_activity)
                        .sendFirebaseEvent("book_mode_on", bundle);
                break;

            case "book_mode_off":
                Log.d(TAG, "BOOK_MODE_OFF Event Fired");
                GoogleAnalyticsHelper.getInstance(_activity)
                        .sendFirebaseEvent("book_mode_off", bundle);
                break;

            case "transliteration_on":
                Log.d(TAG, "TRANSLITERATION_ON Event Fired");
                GoogleAnalyticsHelper.getInstance(_activity)
                        .sendFirebaseEvent("transliteration_on", bundle);
                break;
            case "transliteration_off":
                Log.d(TAG, "TRANSLITERATION_OFF Event Fired");
                GoogleAnalyticsHelper.getInstance(_activity)
                        .sendFirebaseEvent("transliteration_off", bundle);
                break;

            case "quran_download_completed":
                Log.d(TAG, "QURAN_DOWNLOAD_COMPLETED Event Fired");
                GoogleAnalyticsHelper.getInstance(_activity)
                        .sendFirebaseEvent("quran_download_completed", bundle);
                break;

            case "text_download_completed":
                Log.d(TAG, "TEXT_DOWNLOAD_COMPLETED Event Fired");
                GoogleAnalyticsHelper.getInstance(_activity)
                        .sendFirebaseEvent("text_download_completed", bundle);
                break;

            case "continue_reading":

                GoogleAnalyticsHelper.getInstance(_activity)
                        .sendFirebaseEvent("continue_reading", bundle);
                Log.d(TAG, "Continue Reading Event Fired");
                break;

            case "font_size_bigger":
                // The font size is sent as a string parameter; an event without font_size still
                // carries its name.
                HashMap<String, String> font = (HashMap<String, String>) call.arguments;

                if(font == null || font.isEmpty()){
                    Log.d(TAG, "font is null");
                    return;
                }
                if(font.containsKey("font_size")){
                    Log.d(TAG, "FONT_SIZE_BIGGER Event Fired : " + font.get("font_size"));
                    bundle.putString("font_size", font.get("font_size"));
                }
                GoogleAnalyticsHelper.getInstance(_activity)
                        .sendFirebaseEvent("font_size_bigger", bundle);
                break;

            case "bookmark_list":
                /** User saw the bookmark list from settings. Only records the screen type where the *
                 * user is coming from.
                 * */

                HashMap<String, String> book = (HashMap<String, String>) call.arguments;

                if(book == null || book.isEmpty()){
                    Log.d(TAG, "Book is null");
                    return;
                }

                if(book.containsKey("screen_type")){
                    bundle.putString("screen_type", book.get("screen_type"));
                    Log.d(TAG, "Event detail (screen_type) : " + book.get("screen_type"));
                }

                if(book.containsKey("surah_index")){
                    bundle.putString("surah_index", book.get("surah_index"));
                    Log.d(TAG, "Event detail (surah_index) : "+ book.get("surah_index"));
                }

                GoogleAnalyticsHelper.getInstance(_activity)
                        .sendFirebaseEvent("bookmark_list", bundle);

                break;

            case "bookmarked_surah_tap":
                /** User opened the bookmarked list and saw some information and clicked to the surah to check.
                 * Just capture the information
                 * */

                HashMap<String, String> bookSurah = (HashMap<String, String>) call.arguments;

                if(bookSurah == null || bookSurah.isEmpty()){
                    Log.d(TAG, "Book is null");
                    return;
                }

                // surah_index and surah_name are copied independently; the event is sent even when
                // neither key is present, as long as the map is not empty.
                if(bookSurah.containsKey("surah_index")) {
                    bundle.putString("surah_index", bookSurah.get("surah_index"));
                    Log.d(TAG, "Event detail (screen_type) : " + bookSurah.get("surah_index") );
                }

                if(bookSurah.containsKey("surah_name")) {
                    bundle.putString("surah_name", bookSurah.get("surah_name"));
                    Log.d(TAG, "Event detail (surah_index) : " + bookSurah.get("surah_name") );
                }

                GoogleAnalyticsHelper.getInstance(_activity)
                        .sendFirebaseEvent("bookmarked_surah_tap", bundle);
                break;

            case "verse_bookmarked":
                /** User pressed on the bookmark button under the verse that user pressed.
                 * Capture information include ayah_index, surah_index and surah_name
                 * */
                Log.d(TAG, "VERSE_BOOKMARKED Event Fired");
                // All three verse keys are optional; any that are present go into the bundle under
                // the same names.
                HashMap<String, String> verseBook = (HashMap<String, String>) call.arguments;

                if(verseBook == null || verseBook.isEmpty()){
                    Log.d(TAG, "verseBook is null");
                    return;
                }
                if(verseBook.containsKey("ayah_index")){
                    Log.d(TAG, "VERSE_BOOKMARKED ayah_index : " + verseBook.get("ayah_index"));
                    bundle.putString("ayah_index", verseBook.get("ayah_index"));
                }
                if(verseBook.containsKey("surah_index")){
                    Log.d(TAG, "VERSE_BOOKMARKED surah_index : " + verseBook.get("surah_index"));
                    bundle.putString("surah_index", verseBook.get("surah_index"));
                }
                if(verseBook.containsKey("surah_name")){
                    Log.d(TAG, "VERSE_BOOKMARKED surah_name : "+ verseBook.get("surah_name"));
                    bundle.putString("surah_name", verseBook.get("surah_name"));
                }

                GoogleAnalyticsHelper.getInstance(_activity)
                        .sendFirebaseEvent("verse_bookmarked", bundle);
                break;

            /** User clicked visible tab the button on quran module.  */
            case "quran_footer_bar":

                Log.d(TAG, "QURAN_FOOTER_BAR");
                // Only screen_type is copied; there is no empty check before the event is sent.
                HashMap<String, String> footerBar = (HashMap<String, String>) call.arguments;
                if(footerBar.containsKey("screen_type")){
                    bundle.putString("screen_type", footerBar.get("screen_type"));
                }

                GoogleAnalyticsHelper.getInstance(_activity)
                        .sendFirebaseEvent("quran_footer_bar", bundle);
                break;

            case "verse_share":
                /** VERSE SHARED START */
                Log.d(TAG, "VERSE_SHARED Event Fired");
                // Same copying as "verse_bookmarked", sent under the name "verse_share".
                HashMap<String, String> shared = (HashMap<String, String>) call.arguments;

                if(shared == null || shared.isEmpty()){
                    Log.d(TAG, "verseShared is null");
                    return;
                }
                if(shared.containsKey("ayah_index")){
                    Log.d(TAG, "VERSE_SHARED ayah_index : " + shared.get("ayah_index"));
                    bundle.putString("ayah_index", shared.get("ayah_index"));
                }
                if(shared.containsKey("surah_index")){
                    Log.d(TAG, "VERSE_SHARED surah_index : " + shared.get("surah_index"));
                    bundle.putString("surah_index", shared.get("surah_index"));
                }
                if(shared.containsKey("surah_name")){
                    Log.d(TAG, "VERSE_SHARED surah_name : "+ shared.get("surah_name"));
                    bundle.putString("surah_name", shared.get("surah_name"));
                }

                GoogleAnalyticsHelper.getInstance(_activity)
                        .sendFirebaseEvent("verse_share", bundle);
                break;

            case "bookmarked_verse_tap":
                /**
                 * User pressed to the bookmarked verse on the bookmarked page
                 * The information is sended from bookmark page.
                 * */

                HashMap<String, String> verseTap = (HashMap<String, String>) call.arguments;

                if(verseTap == null || verseTap.isEmpty()){
                    Log.d(TAG, "Book Verse is null");
                    return;
                }
                if(verseTap.containsKey("surah_index")) {
                    bundle.putString("surah_index", verseTap.get("surah_index"));
                    Log.d(TAG, "Event detail (surah_index) : " + verseTap.get("surah_index") );
                }

                if(verseTap.containsKey("surah_name")){
                    bundle.putString("surah_name", verseTap.get("surah_name"));
                    Log.d(TAG, "Event detail (surah_name) : "+ verseTap.get("surah_name"));
                }

                // The key here is ayah_number, not ayah_index as in the verse cases above.
                if(verseTap.containsKey("ayah_number")){
                    bundle.putString("ayah_number", verseTap.get("ayah_number"));
                    Log.d(TAG, "Event detail (ayah_number) : " + verseTap.get("ayah_number") );
                }

                GoogleAnalyticsHelper.getInstance(_activity)
                        .sendFirebaseEvent("bookmarked_verse_tap", bundle);
                break;

            case "sendFirebaseEvent":
                final HashMap<String, String> eventArg = (HashMap<String, String>) call.arguments;

                // A fresh empty bundle, so only the event name from Dart reaches analytics.
                // Without event_name nothing is sent.
                final Bundle bund = new Bundle();
                if(eventArg.containsKey("event_name")){
                    Log.d(TAG, "categoryEvent : " + eventArg.get("event_name"));

                    GoogleAnalyticsHelper.getInstance(_activity).sendFirebaseEvent(
                            eventArg.get("event_name"), bund);
                }

                break;

            case "analytics_event":
                final HashMap<String, String> analyticsArg = (HashMap<String, String>) call.arguments;
                Log.d(TAG, "Analytics events : " + analyticsArg);

                // The value of "key" becomes the event name, sent with an empty bundle; without it
                // nothing is sent.
                if(analyticsArg.containsKey("key")){
                    Log.d(TAG, "Event key : " + analyticsArg.get("key"));

                    GoogleAnalyticsHelper.getInstance(_activity).sendFirebaseEvent(
                            analyticsArg.get("key"), new Bundle());
                }

                break;

            case "event":

                // In the QURAN module any "event" call closes the loading dialog that open()
                // showed for that module.
                if(_activeModule == FlutterModule.QURAN){
                    closeDialog();
                }

                // Outer map values are objects; "screen_view" is expected to hold a map of
                // strings.
                HashMap<String, Object> eventArgs = (HashMap<String, Object>) call.arguments;

                if(eventArgs != null && eventArgs.containsKey("screen_view")){
                    HashMap<String, String> screenView = (HashMap<String, String>)
                            eventArgs.get("screen_view");

                    String screen_name = "";
                    if(screenView != null && screenView.containsKey("screen_name")){
                        screen_name = screenView.get("screen_name");

                        Log.d(TAG, "Screen name : " + screen_name);
                        // The screen name is passed as both the screen name and the screen class.
                        GoogleAnalyticsHelper.getInstance(_activity).sendScreenEvent(
                                screen_name, screen_name);
                    }
                }

                break;

            case "closeButtonAction":
                // close() still returns early during a sign-in or when the page is already closed.
                close();
                break;

            case "open_supscription":

                // Theme, Switch to Muazzin, Listen from the start of the verse (single session)
                int promptPlayer = Integer.parseInt(FirebaseRemoteConfigHelper.getInstance(_activity)
                        .getDatas().getString("quran_player_offer"));
                int promptVerse = Integer.parseInt(FirebaseRemoteConfigHelper.getInstance(_activity)
                        .getDatas().getString("quran_verse_player_offer"));

                final int appOpenCount = Utils.appOpenCount("get", _activity);

                // Premium status is sent before the offer logic, so Dart gets a reply even when no
                // paywall follows.
                result.success(isPremium);

                // Subscription events
                HashMap<String, String> offerGIVEN = (HashMap<String, String>) call.arguments;

                // Without a displayTitle the call ends after the reply, and no subscription
                // channel is set up.
                if(offerGIVEN == null || !offerGIVEN.containsKey("displayTitle")){
                    return;
                }

                subscriptionChannel();

                switch (offerGIVEN.get("displayTitle")){
                    case "QURAN_PLAYER":

                        GoogleAnalyticsHelper.getInstance(_activity).sendFirebaseEvent(
                                "QURAN_PLAYER", bundle);

                        /** Check the offer status from remote config. */
                        if(promptPlayer == 0){
                            Log.d(TAG, "QURAN_PLAYER closed");
                            // Closed forced.
                            return;
                        }else if(promptPlayer == 1){
                            showOffer = true;
                        }

                        if(!showOffer){
                            if(promptPlayer > 1){
                                if(appOpenCount % promptPlayer == 0){
                                    showOffer = true;
                                }
                            }
                        }
                        break;

                    case "QURAN_VERSE_PLAYER":

                        GoogleAnalyticsHelper.getInstance(_activity).sendFirebaseEvent(
                                "QURAN_VERSE_PLAYER", bundle);

                        // promptVerse has no modulo rule: 0 ends the call, 1 offers, and any other
                        // value leaves showOffer false.
                        if(promptVerse == 0){
                            // Closed forced.
                            Log.d(TAG, "QURAN_VERSE_PLAYER_OFFER closed");
                            return;
                        }else if(promptVerse == 1){
                            Log.d(TAG, "Single session is working");
                            showOffer = true;
                        }
                        break;

                    // Theme and muezzin titles always count as an offer; only the premium check
                    // below can stop them. An unknown title leaves showOffer false.
                    case "QURAN_THEME":
                        GoogleAnalyticsHelper.getInstance(_activity).sendFirebaseEvent(
                                "QURAN_THEME", bundle);
                        showOffer = true;
                        break;

                    case "QURAN_CHANGE_MUEZZIN":

                        GoogleAnalyticsHelper.getInstance(_activity).sendFirebaseEvent(
                                "QURAN_CHANGE_MUEZZIN", bundle);
                        showOffer = true;
                        break;
                }

                /**
                 *  ===================
                 *  Subscription option, Open the offer if it's available.
                 */
                if(!showOffer){
                    // Offer is closed. Don't show.
                    Log.d(TAG, "Offer is closed from remote config");
                    return;
                }else {
                    /** User is premium don't show the offer. */
                    if(isPremium){
                        Log.d(TAG, "Show premium status");
                        return;
                    }

                    if(_activity != null) {
                        PurchaseService.getInstance().showPaywall(
                                PaywallActions.QURAN_THEME, _activity);
                    }
                }

                break;

                /**
                 * User opened a tooltip.
                 */
            case "tooltip":
                // Only "type" is copied into the bundle; the tooltip event is sent even when it is
                // missing.
                HashMap<String, String> tooltip = (HashMap<String, String>) call.arguments;

                if(tooltip.containsKey("type")){
                    Log.d(TAG, "type  : " + tooltip.get("type"));
                    bundle.putString("type", tooltip.get("type"));
                }

                GoogleAnalyticsHelper.getInstance(_activity)
                        .sendFirebaseEvent("tooltip", bundle);
                break;

            case "onError":
                /** Catch error come from flutter module. */
                try{
                    // A wrong argument type or a missing map is caught and reported to Bugsnag,
                    // just like the error text itself.
                    HashMap<String, String> errorArgs = (HashMap<String, String>) call.arguments;

                    if(!errorArgs.containsKey("error")){
                        return;
                    }

                    Bugsnag.notify(new Exception(errorArgs.get("error")));
                }catch (Exception e){
                    Bugsnag.notify(new Exception(e));
                }
                break;
        }
    }

    /**
     * Tears down the Flutter page and returns to nextScreenName. It returns at once when already
     * closed or while a sign-in is pending; open() must run again before it can act a second time.
     */
    public void close() {



        if(_isClosed || onAuthProcessing) return;

        // Set before any work, so a second close during the same page cannot repeat the
        // navigation.
        _isClosed = true;
        try {

            // Detaches the fragment only when both the fragment and MainActivity's fragment
            // manager exist. Failures here, including the status bar step, are only printed and do
            // not stop the rest of close.
            if(MainActivity.mFragmentManager != null){
                if(flutterFragment != null){
                    MainActivity.mFragmentManager.beginTransaction()
                            .detach(flutterFragment)
                            .commit();
                }
            }

            if(MainActivity.activity != null) {
                // Restores the status bar to colorPrimary after the Flutter page.
                MainActivity.activity.getWindow().setStatusBarColor(
                        MainActivity.activity
                                .getResources().getColor(R.color.colorPrimary));
            }
        }catch (Exception e){
            System.out.println("Flutter Adapter: " + e.getMessage());
        }

        // Cleared so the next open() builds a new fragment instead of reusing the detached one.
        flutterFragment = null;

        if(authCloseListener != null) {
            // The auth close listener is skipped when returning to the splash screen, which
            // switches to the cards screen below instead.
            if (nextScreenName != null && !nextScreenName.equals("SPLASH_SCREEN")) {
                authCloseListener.onCloseAuthPage();
            }
        }

        // nextScreenName may be null here if nextScreen was never called.
        MainActivity.goBack(nextScreenName);

        if(Objects.equals(nextScreenName, "SPLASH_SCREEN")){
            MainActivity.switchScreen(CardsFragment.getInstance(), "CARDS",
                    AdTriggerType.INTERSTITIAL_DISABLED);
        }

        // Re-enables what open() disabled through the same listener.
        if(ListenerHelper.mBackPressDisableListener != null)
            ListenerHelper.mBackPressDisableListener.onChangeBackPressStatus(true);

        GoogleAnalyticsHelper.getInstance(_activity).sendFirebaseEvent(
                "closeButtonAction", new Bundle());

        // Reports the authentication state last stored by USER_ACTIVE_SESSION, false if none came
        // during this process.
        if(authListener != null){
            authListener.onStatusChanged(isAuthenticated);
        }

        BottomView.forceHide(false);
        BottomView.changeView(BottomView.BottomStatus.SHOW);
        // The bottom bar is shown now and again after 1000 ms. The no-argument Handler uses the
        // calling thread's looper, so close must run on a looper thread such as the main thread.
        new Handler().postDelayed(() -> {
            BottomView.changeView(BottomView.BottomStatus.SHOW);
        },1000);
    }

    /**
     * Registers callHandler and the gLogin and fLogin stream handlers on the engine that getEngine
     * returns. It must run after generateEngine so they attach to the cached engine that runs the
     * Dart code.
     */
    private void initMethodChannels(){
        MethodChannel methodChannel = new MethodChannel(
                (getEngine().getDartExecutor().getBinaryMessenger()),
                FLUTTER_CHANNEL);

        methodChannel.setMethodCallHandler(
                this::callHandler);

        _gEventChannel = new EventChannel(getEngine()
                .getDartExecutor().getBinaryMessenger(),
                "com.lanronex.qibla/gLogin");

        _gEventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                _gLoginEvent = events;
            }

            @Override
            public void onCancel(Object arguments) {
                Log.d(TAG,"Cancel Google Sign in");
            }
        });

        _fEventChannel = new EventChannel(getEngine()
                .getDartExecutor().getBinaryMessenger(),
                "com.lanronex.qibla/fLogin");

        _fEventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                _fLoginEvent = events;
            }

            @Override
            public void onCancel(Object arguments) {
                Log.d(TAG,"Cancel Facebook Sign in");
            }
        });
    }

    /**
     * Like silentLoginControl but without the interval check or exception handling. It builds the
     * headless "silent_auth_check" engine whenever a session is active and the activity is
     * present.
     */
    public void singleCheck() {

        if(isActivityGone()) return;

        if(!AuthHelper.getInstance(_activity).isActiveSession()){
            return;
        }

        generateEngine("silent_auth_check");
        initMethodChannels();
    }

    public FlutterAdapter withListener(IAuthStatusListener listener){
        // A null listener is ignored and the earlier one is kept; the same rule holds in
        // closeCallback.
        if(listener != null){
            this.authListener = listener;
        }
        return this;
    }

    public FlutterAdapter closeCallback(OnAuthCloseListener listener){
        if(listener != null){
            this.authCloseListener = listener;
        }

        return this;
    }

    /**
     * Prepares and returns the fragment for a module. It resets the closed flag, re-enables ads,
     * disables the back-press listener and picks a route. It then builds a new cached engine and
     * wires channels to it. For any module other than QURAN or LOGIN the route stays empty and no
     * spinner is shown.
     */
    public FlutterFragment open(FlutterModule module) {

        MainActivity.hasPaused = false;
        _isClosed = false;
        String route = "";
        // Active interstitial ads again.
        AdsHelper.setIsActive(true);
        // Disable double back press
        if(ListenerHelper.mBackPressDisableListener != null){
            ListenerHelper.mBackPressDisableListener.onChangeBackPressStatus(false);
        }

        switch(module){
            case QURAN:
                route = "quran";
                // This spinner stays up until Dart calls "close_spinner", or for QURAN an "event"
                // call.
                loadingSpinner(FlutterLoading.FLUTTER_LOAD, null);
                _activeModule = FlutterModule.QURAN;
                break;

            case LOGIN:
                route = "auth";
                loadingSpinner(FlutterLoading.FLUTTER_LOAD,null);
                _activeModule = FlutterModule.LOGIN;

                GoogleAnalyticsHelper.getInstance(MainActivity.activity).sendPageViewEvent(
                        MainActivity.activity,
                        "login_view");
                break;
        }

        // The engine is built before initMethodChannels so the channels bind to this new cached
        // engine and not to the one it replaces.
        generateEngine(route);
        initMethodChannels();

        return getFlutterFragment();
    }

   /**
    * Every call builds a new engine, replaces the cache entry under ENGINE_ID and destroys the
    * engine it replaces. The initial route is set before the Dart entrypoint runs so the first
    * screen matches it. The route is kept in flutterRoute for reGenerateEngine.
    */
   public void generateEngine(String route){

        FlutterEngine fEngine = new FlutterEngine(_activity);

        fEngine.getNavigationChannel()
                .setInitialRoute(route);

        fEngine.getDartExecutor()
                .executeDartEntrypoint(
                        DartExecutor.DartEntrypoint.createDefault());

        // The new engine is cached before the old one is destroyed, so the cache never points to a
        // destroyed engine.
        FlutterEngine oldEngine = FlutterEngineCache.getInstance().get(ENGINE_ID);

        FlutterEngineCache
                .getInstance()
                .put(ENGINE_ID, fEngine);

        if(oldEngine != null){
            oldEngine.destroy();
        }

        flutterRoute = route;
   }

   /**
    * Rebuilds the engine from the given activity rather than _activity, using the route kept in
    * flutterRoute. Channels are not wired again here, so initMethodChannels must follow if Dart
    * calls are needed.
    */
   public void reGenerateEngine(Activity activity){

       FlutterEngine fEngine = new FlutterEngine(activity);

       fEngine.getNavigationChannel()
               .setInitialRoute(flutterRoute);

       fEngine.getDartExecutor()
               .executeDartEntrypoint(
                       DartExecutor.DartEntrypoint.createDefault());

       FlutterEngine oldEngine = FlutterEngineCache.getInstance().get(ENGINE_ID);

       FlutterEngineCache
               .getInstance()
               .put(ENGINE_ID, fEngine);

       // The identity check keeps the new engine alive should the cache already hold it.
       if(oldEngine != null && oldEngine != fEngine){
           oldEngine.destroy();
       }
   }

    /**
     * Builds a texture-rendered fragment bound to the engine cached under ENGINE_ID, not attached
     * to the activity. If building throws, it falls back to a fragment with its own new engine,
     * which has none of the channels wired by initMethodChannels.
     */
    private FlutterFragment getFlutterFragment(){

        try {
            if(FlutterEngineCache.getInstance().get(ENGINE_ID) == null){
                flutterFragment = FlutterFragment.withNewEngine()
                        .shouldAttachEngineToActivity(false)
                        .renderMode(RenderMode.texture)
                        .build();

            }

            flutterFragment = FlutterFragment.withCachedEngine(ENGINE_ID)
                    .shouldAttachEngineToActivity(false)
                    .renderMode(RenderMode.texture)
                    .build();

        }catch(Exception e){
            flutterFragment = FlutterFragment.withNewEngine()
                    .shouldAttachEngineToActivity(false)
                    .renderMode(RenderMode.texture)
                    .build();
        }

        return flutterFragment;
    }

    public void setFragmentNull(){
        // Lets callers drop the fragment reference without running the rest of close().
        flutterFragment = null;
    }

    /**
     * Only drops the cache entry. Unlike generateEngine it does not call destroy on the engine,
     * and errors go to Bugsnag.
     */
    public void removeCacheEngine(){
        try {
            if(FlutterEngineCache.getInstance().get(ENGINE_ID) != null){
                FlutterEngineCache.getInstance().remove(ENGINE_ID);
            }
        }catch (Exception e){
            Bugsnag.notify(new Exception(e));
        }
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        _events = events;
        if(!showOffer) {
            events.success(InAppPurchaseHelper.isPremium(_activity));
        }
        Log.d(TAG, "onListen arguments "+arguments +" events " + events);
    }


    @Override
    public void onCancel(Object arguments) {
        Log.d(TAG, "onCancel");
    }
}
