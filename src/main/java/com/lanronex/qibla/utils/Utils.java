/*
 * Static helpers used across the app. They cover routing intents from notifications, deep links
 * and widgets into screens, building dialogs, sharing text and screenshots, controlling the window
 * and system bars, looking up resources, detecting the country, computing distances and formatting
 * strings. Most methods are stateless and take a Context or Activity. Persistent state lives in
 * AppSettings keys, such as the app-open counter, the country code, the generated device id and
 * the cache deadlines. uriToActivity is the busiest path: it reads an intent's data URI and
 * extras, turns them into MainActivity.switchScreen calls, paywalls or browser tabs, and reports
 * whether anything was handled. Other helpers build on each other: the dialogs start from
 * showCustomThemeAlert, appRate reads appOpenCount, and shareView ends in shareGlobal.
 */
package com.lanronex.qibla.utils;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static androidx.core.content.ContextCompat.checkSelfPermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;

import com.bugsnag.android.Bugsnag;
import com.facebook.FacebookSdk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.flutter.FlutterAdapter;
import com.lanronex.qibla.flutter.enums.FlutterModule;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.fragment.DhikrScreen.DhikrAddFragment;
import com.lanronex.qibla.fragment.DhikrScreen.DhikrDetailFragment;
import com.lanronex.qibla.fragment.DhikrScreen.DhikrListFragment;
import com.lanronex.qibla.fragment.EsmaPrayerScreen.DetailScreenFragment;
import com.lanronex.qibla.fragment.EsmaPrayerScreen.EsmaScreenFragment;
import com.lanronex.qibla.fragment.FridayMessageFragment;
import com.lanronex.qibla.fragment.HajjStories.HajjStoriesFragment;
import com.lanronex.qibla.fragment.InstallScreenFragment;
import com.lanronex.qibla.fragment.MosqueScreen.YakinCamilerFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.AuthHelper;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.helper.LanguageHelper;
import com.lanronex.qibla.helper.ListenerHelper;
import com.lanronex.qibla.helper.PrayerTimeSetting;
import com.lanronex.qibla.helper.PrayerTimesHelper;
import com.lanronex.qibla.helper.ads.AdsHelper;
import com.lanronex.qibla.messageeditor.fragment.EditorScreenFragment;
import com.lanronex.qibla.service.inapppurchase.PaywallActions;
import com.lanronex.qibla.service.inapppurchase.PurchaseService;
import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog;
import com.lanronex.qibla.view.BottomView;
import com.lanronex.qibla.widgets.helper.WidgetHelper;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import qibla.hundred.timezonedb.TimezoneDB;

/**
 * Silences warnings from the deprecated platform calls used below, such as
 * Resources.getDrawable(int), PackageInfo.versionCode, GooglePlayServicesUtil and the view drawing
 * cache.
 */
@SuppressWarnings("deprecation,rawtypes,all")
public class Utils {

    /**
     * Public, mutable, process-wide flags. Any class can read or write them directly, so their
     * meaning depends on the code that sets them.
     */
    public static boolean _activeSession = false;
    public static boolean _isPremium = false;
    /**
     * Tag for the Log.d calls in this class. It is not final, so it can be reassigned at runtime.
     */
    public static String TAG = "Utils";

  
    /**
     * Reports muted only when the notification stream volume is exactly 0. Any nonzero level
     * returns false, and the ringer mode is not consulted.
     */
    public static boolean muteStatus(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        switch( audio.getStreamVolume( AudioManager.STREAM_NOTIFICATION ) ) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    /**
     * The type argument becomes the MIME type of the ACTION_SEND intent. Wrapping it in a chooser
     * titled with share_text makes the user pick a target app every time instead of reusing a
     * default.
     */
    public static void shareText(Context context, String type, String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType(type);
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_text)));
    }

    /**
     * Returns true at most once per app-open count for each type string. Example: the open count
     * is 5 and u_session_banner holds -1, so the first call stores 5 and returns true; later calls
     * return false until appOpenCount is incremented to 6.
     */
    public static boolean sessionImpression(String type, Activity activity) {
        int sessionNumber = appOpenCount("get", activity);
        // The -1 default cannot equal appOpenCount's default of 1, so the first call for a new
        // type always counts as a fresh impression.
        int currentSession = AppSettings.getInstance(activity).getInt("u_session_" + type, -1);
        Log.d(TAG, "impression : " + currentSession + " - " + sessionNumber);

        if (currentSession != sessionNumber) {
            Log.d(TAG, "Impression true");

            // The current count is stored before returning, so a second caller in the same session
            // sees a match and gets false.
            AppSettings.getInstance(activity).set("u_session_" + type, sessionNumber);
            return true;
        } else
            return false;
    }

    /**
     * Routes an incoming intent to a screen and returns whether any route was taken. The action
     * name comes from the first path segment of the data URI. A non-empty click_action extra
     * replaces it. A second block then checks widget and local-notification extras, which can
     * switch screens as well.
     */
    public static boolean uriToActivity(Intent intent, Activity activity) {
        if (intent == null) {
            Log.d(TAG, "intent is null");
            return false;
        }

        // An intent with no data, or data with no path segments, gives an empty action name. An
        // empty name falls to the default case unless click_action supplies one.
        String actionName = (intent.getData() != null &&
                intent.getData().getPathSegments().size() > 0) ? intent.getData().getPathSegments().get(0) : "";
        String linkTarget = "";
        String linkUrl = "";


        boolean handled = false;

        // The extras are read only when click_action is non-empty. So a data-URI deep link keeps
        // its path action and never picks up link_target or link_url. A missing link_target falls
        // back to current.
        if (intent.getExtras() != null && !intent.getExtras().getString("click_action", "").isEmpty()) {
            if (intent.getExtras().containsKey("click_action"))
                actionName = intent.getExtras().getString("click_action", "");
            if (intent.getExtras().containsKey("link_target"))
                linkTarget = intent.getExtras().getString("link_target", "current");
            if (intent.getExtras().containsKey("link_url"))
                linkUrl = intent.getExtras().getString("link_url", "");
        }

        // Exceptions from the switch are only printed, so handled keeps the value set
        // before the failure.
        try {
            // A recognised action counts as handled, even when the action itself fails
            handled = true;
            switch (actionName) {
                // Clears the stored user token. One second later it opens the login module with
                // the cards screen queued behind it, and interstitials disabled.
                case "token":
                    Log.d(TAG, "User login token : ");
                    AppSettings.getInstance(activity).set("user_token", "");
                    try {
                        // new Handler() binds to the calling thread's Looper, so this method must
                        // run on a thread that has one, normally the main thread. The posted
                        // switch runs about 1000 ms later.
                        Handler handler = new Handler();
                        handler.postDelayed(() -> {
                            // Uses the static MainActivity.activity rather than the activity
                            // parameter, so the screen opens on whatever instance that field holds
                            // when the delay ends.
                            MainActivity.switchScreen(FlutterAdapter.getInstance()
                                    .addActivity(MainActivity.activity)
                                    .nextScreen(
                                            CardsFragment.getInstance(), "CARDS"
                                    )
                                    .open(FlutterModule.LOGIN), "LOGIN", AdTriggerType.INTERSTITIAL_DISABLED);
                        }, 1000);

                    } catch (Exception ex) {
                        // This catch only covers creating and posting the Runnable. Failures
                        // inside the delayed lambda happen later and are not caught here.
                        Bugsnag.notify(new Exception(ex));

                    }
                    break;
                case "OPEN_ACTIVITY_1":
                    // Each push action sends a non-interaction analytics event before switching,
                    // so the click is recorded even if the screen switch throws.
                    GoogleAnalyticsHelper.getInstance(activity.getApplicationContext()).sendNonInteractionEvent(
                            "Push Notification",
                            "Firebase Dhikr", "Click");
                    
                    MainActivity.switchScreen(new DhikrListFragment(), "DHIKR", AdTriggerType.INTERSTITIAL_ENABLED);
                    break;
                case "OPEN_ACTIVITY_2": {
                    GoogleAnalyticsHelper.getInstance(activity.getApplicationContext()).sendNonInteractionEvent(
                            "Push Notification",
                            "Firebase Quran", "Click");

                    try {
                        android.os.Handler handler = new android.os.Handler();

                        // The same one-second deferred switch as the token case, opening the Quran
                        // module with cards as the next screen.
                        handler.postDelayed(() -> {
                            MainActivity.switchScreen(FlutterAdapter.getInstance()
                                    .addActivity(MainActivity.activity)
                                    .nextScreen(
                                            CardsFragment.getInstance(), "CARDS"
                                    )
                                    .open(FlutterModule.QURAN), "QURAN", AdTriggerType.INTERSTITIAL_ENABLED);
                        }, 1000);

                    } catch (Exception ex) {
                        Bugsnag.notify(new Exception(ex));
                    }
                    break;
                }
                case "OPEN_ACTIVITY_3": {
                    GoogleAnalyticsHelper.getInstance(activity.getApplicationContext()).sendNonInteractionEvent(
                            "Push Notification",
                            "Firebase Update", "Click");
                    // Opens the store listing for this package through the market scheme. If no
                    // app handles that scheme, startActivity throws, the outer catch prints it,
                    // and handled stays true.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName())));
                    break;
                }
                case "OPEN_ACTIVITY_4":
                    GoogleAnalyticsHelper.getInstance(activity.getApplicationContext()).sendNonInteractionEvent(
                            "Push Notification",
                            "Firebase Friday Message", "Click");
                    
                    MainActivity.switchScreen(new FridayMessageFragment(), "FRIDAY_MESSAGE", AdTriggerType.INTERSTITIAL_ENABLED);
                    break;
                case "OPEN_ACTIVITY_5":
                    // The paywall opens after a one-second delay, while the analytics event below
                    // is sent at once.
                    Handler handler = new Handler();
                    handler.postDelayed(() ->
                                    PurchaseService.getInstance().showPaywall(PaywallActions.PUSH_NOTIFICATION, activity)
                            , 1000);

                    GoogleAnalyticsHelper.getInstance(activity.getApplicationContext()).sendNonInteractionEvent(
                            "Push Notification",
                            "Firebase Subscriotion Notf", "Click");
                    break;

                case "OPEN_ACTIVITY_6":
                    // Hides the bottom navigation before opening the editor, which this screen
                    // shows without the bar.
                    BottomView.changeView( BottomView.BottomStatus.HIDE );
                    MainActivity.switchScreen(new EditorScreenFragment(), "MESSAGE_EDITOR", AdTriggerType.INTERSTITIAL_ENABLED);
                    break;
                case "OPEN_ACTIVITY_7":
                    // Ads are switched off before the paywall is shown, so it is not competing
                    // with an ad.
                    AdsHelper.setIsActive( false );

                    PurchaseService.getInstance().showPaywall(
                            PaywallActions.PUSH_NOTIFICATION, activity
                    );
                    break;
                case "OPEN_ACTIVITY_8":
                    // A link needs both link_target and link_url. If either is missing, the action
                    // is reported as not handled and nothing opens.
                    if (linkTarget.isEmpty() || linkUrl.isEmpty()) {
                        handled = false;
                        break;
                    }

                    AdsHelper.setIsActive( false );

                    // A link_target of blank goes to openBrowserLink. Any other value, including
                    // the default current, opens a Custom Tab whose toolbar uses the app's accent
                    // colour.
                    if ( linkTarget.equals("blank") ) {
                        openBrowserLink( activity, linkUrl );
                        break;
                    }

                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(activity.getResources().getColor(R.color.accent_color));
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl( activity, Uri.parse( linkUrl ) );

                    break;
                case "OPEN_ACTIVITY_9":
                    MainActivity.switchScreen(new YakinCamilerFragment(), "MESSAGE_EDITOR", AdTriggerType.INTERSTITIAL_ENABLED);
                    break;

                case "OPEN_ACTIVITY_11":
                    try {
                        Handler loginHandler = new Handler();
                        loginHandler.postDelayed(() -> {
                            // Unlike the token case, this passes the activity parameter to
                            // addActivity rather than the static MainActivity.activity.
                            MainActivity.switchScreen(FlutterAdapter.getInstance()
                                    .addActivity(activity)
                                    .nextScreen(
                                            CardsFragment.getInstance(), "CARDS"
                                    )
                                    .open(FlutterModule.LOGIN), "LOGIN", AdTriggerType.INTERSTITIAL_DISABLED);
                        }, 1000);
                    } catch (Exception ex) {
                        Bugsnag.notify(new Exception(ex));
                    }
                    break;

                case "REMARKETING_AU":
                    // Same pattern as OPEN_ACTIVITY_7: ads are disabled, then the paywall opens at
                    // once, tagged with the remarketing source.
                    AdsHelper.setIsActive( false );
                    PurchaseService.getInstance().showPaywall(
                            PaywallActions.REMARKETING_AU, activity
                    );
                    break;

                case "hajj_story_collection":
                    BottomView.changeView( BottomView.BottomStatus.HIDE );
                    MainActivity.switchScreen(new HajjStoriesFragment(), "HAJJ_STORY_LIST",
                            AdTriggerType.INTERSTITIAL_ENABLED );
                    break;

                default:
                    // Unknown actions, including the empty name, report false here. The widget and
                    // notification checks below can still set handled to true.
                    handled = false;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This block runs for every intent, whatever the switch did. A single intent can therefore
        // trigger a push-action screen and then a widget or notification screen, and the later
        // switchScreen call comes last.
        try {
            // getExtras() is dereferenced without a null check. An intent with no extras throws
            // here, lands in the catch, and the method returns false even if the switch set
            // handled to true.
            if ( !intent.getExtras().getString("prayerTimeNotf", "").isEmpty() )
                GoogleAnalyticsHelper.getInstance(activity.getApplicationContext()).sendNonInteractionEvent( "Prayer Time Notification",
                        "Prayer Time " + intent.getStringExtra("prayerTimeNotf"), "Click");

            // A result of 0 or more is taken as a dhikr id to open in detail. Exactly -1 opens the
            // add-dhikr screen. Any other negative value leaves this part doing nothing.
            int widgetDhikr = WidgetHelper.getInstance(activity).parseIntent(intent);

            if (widgetDhikr >= 0) {
                MainActivity.switchScreen(DhikrDetailFragment.newInstance(widgetDhikr), "DHIKR_DETAIL", AdTriggerType.INTERSTITIAL_ENABLED);
                GoogleAnalyticsHelper.getInstance(activity.getApplicationContext()).sendNonInteractionEvent("Widget", "Dhikr", "Click");
                handled = true;
            }

            if (widgetDhikr == -1) {
                MainActivity.switchScreen(new DhikrAddFragment(), "NEW_DHIKR", AdTriggerType.INTERSTITIAL_ENABLED);
                GoogleAnalyticsHelper.getInstance(activity.getApplicationContext()).sendNonInteractionEvent("Widget", "Dhikr", "New Dhikr");
                handled = true;
            }
            // LAST_OPENED_NOTF_KEY only logs the click and opens no screen. It is in an else-if
            // chain, so the Friday extra is checked only when this one is false.
            if (intent.getExtras().getBoolean("LAST_OPENED_NOTF_KEY", false)) {
                GoogleAnalyticsHelper.getInstance(activity.getApplicationContext()).sendNonInteractionEvent("Local Notification",
                        "10th day read quran", "Click");
                handled = true;
            } else if (intent.getBooleanExtra("FRIDAY_NOTF_KEY", false)) {
                MainActivity.switchScreen(new FridayMessageFragment(), "FRIDAY_MESSAGE", AdTriggerType.INTERSTITIAL_ENABLED);
                GoogleAnalyticsHelper.getInstance(activity.getApplicationContext()).sendNonInteractionEvent("Local Notification",
                        "Friday", "Click");
                handled = true;
            }
           // This chain starts again after the one above. A mute-button intent can also carry the
           // Friday flag, and both chains would act on it.
           if (intent.getExtras().getBoolean("mute_notf_button", false)) {
                // The extra is cleared on the intent itself, so if the same intent is processed
                // again the dialog does not reappear.
                intent.putExtra("mute_notf_button", false);

                // The stored mute_notf_button flag makes this dialog appear at most once per
                // install.
                if ( !AppSettings.getInstance(activity).getBoolean("mute_notf_button", false) ) {
                    SweetAlertDialog pDialog = showCustomThemeAlert( activity );

                    pDialog.setTitleText(activity.getString(R.string.time_custom_edit))
                            .setContentText(activity.getString(R.string.mute_alarm_message_content))
                            .setConfirmText(activity.getString(R.string.settings))
                            .setConfirmClickListener( sDialog -> {
                                sDialog.dismissWithAnimation();
                                // Confirming opens the install screen at its mute section with
                                // interstitials disabled, then logs both a classic event and a
                                // Firebase dialogue event.
                                MainActivity.switchScreen( InstallScreenFragment.newInstance(
                                        InstallScreenFragment.InstallKeys.MUTE_SCREEN
                                ), "Install Screen Fragment", AdTriggerType.INTERSTITIAL_DISABLED);
                                GoogleAnalyticsHelper.getInstance( activity.getApplicationContext() ).sendEvent(
                                        "Prayer Time Mute","Setting","Click" );

                                // The Firebase event is optional, so its failures are swallowed
                                // and cannot undo the screen switch already made.
                                try {
                                    Bundle params = new Bundle();
                                    params.putString("alarm_sound_off_alert", "mute");
                                    GoogleAnalyticsHelper.getInstance( activity ).sendFirebaseEvent( "dialogue", params );
                                } catch (Exception ignored) { }
                            })
                            .setCancelText(activity.getString(R.string.cancel))
                            .setCancelClickListener(sDialog ->{
                                sDialog.dismissWithAnimation();
                                GoogleAnalyticsHelper.getInstance(activity.getApplicationContext()).sendEvent(
                                        "Prayer Time Mute","Okay","Click" );

                                try {
                                    Bundle params = new Bundle();
                                    params.putString("alarm_sound_off_alert", "cancel");
                                    GoogleAnalyticsHelper.getInstance(activity).sendFirebaseEvent("dialogue", params);
                                } catch (Exception e) {}

                            } );
                    pDialog.changeAlertType( SweetAlertDialog.CUSTOM_IMAGE_TYPE );
                    pDialog.setCustomImage(R.drawable.settings_shortcuts);
                    pDialog.show();

                    // The flag is stored as soon as the dialog is shown, not when a button is
                    // pressed. Dismissing it still counts as seen.
                    AppSettings.getInstance(activity).set("mute_notf_button", true);
                }
            } else if (intent.getExtras().getBoolean("NAME_NOTF_KEY", false)) {
                GoogleAnalyticsHelper.getInstance(activity.getApplicationContext()).sendNonInteractionEvent("Local Notification", "Name", "Click");
                // A stored value other than 1 opens the dhikr list and resets the value to 1. The
                // default, 1, opens the names screen and leaves the value unchanged.
                if (AppSettings.getInstance(activity).getInt("name_notf_s", 1) != 1) {
                    MainActivity.switchScreen(new DhikrListFragment(), "DHIKR", AdTriggerType.INTERSTITIAL_ENABLED);
                    AppSettings.getInstance(activity).set("name_notf_s", 1);
                } else {
                    MainActivity.switchScreen(EsmaScreenFragment.newInstance(EsmaScreenFragment.ESMA), "99 Name", AdTriggerType.INTERSTITIAL_ENABLED);
                }
                // The name, Quran and dua branches return true straight away, whatever
                // handled holds.
                return true;
            } else if (intent.getExtras().getBoolean("QURAN_NOTF_KEY", false)) {
                GoogleAnalyticsHelper.getInstance(activity.getApplicationContext()).sendNonInteractionEvent("Local Notification", "Quran", "Click");

                //Quran
                try {
                    android.os.Handler quranHandler = new android.os.Handler();

                    // A one-second deferred switch to the Quran module, like the push-notification
                    // route.
                    quranHandler.postDelayed(() -> {
                        MainActivity.switchScreen( FlutterAdapter.getInstance()
                                .addActivity(MainActivity.activity)
                                .nextScreen(
                                        CardsFragment.getInstance(), "CARDS"
                                )
                                .open(FlutterModule.QURAN), "QURAN", AdTriggerType.INTERSTITIAL_ENABLED
                        );
                    }, 1000);

                } catch (Exception ex) {
                    Bugsnag.notify(new Exception(ex));
                }
                return true;
            } else if (intent.getExtras().getBoolean("DUAS_NOTF_KEY", false)) {
                GoogleAnalyticsHelper.getInstance(activity.getApplicationContext()).sendNonInteractionEvent("Local Notification", "Duas", "Click");
                // Opens the dua detail screen for the index stored under dua_notf_v. It is read
                // without an explicit default, so the fallback is whatever AppSettings returns for
                // a missing key.
                MainActivity.switchScreen(
                        DetailScreenFragment.newInstance(AppSettings.getInstance(activity).getInt("dua_notf_v")),
                        "Detail Dua Screen", AdTriggerType.INTERSTITIAL_ENABLED
                );
                return true;
            } else if ( intent.getExtras().getBoolean("setting_notf_button", false) ) {
               handled = true;
               MainActivity.switchScreen( InstallScreenFragment.newInstance(
                       InstallScreenFragment.InstallKeys.MUTE_SCREEN
               ), "Install Screen Fragment",
                       AdTriggerType.INTERSTITIAL_DISABLED
               );
           }
        } catch (Exception ex) {
            // Any failure in this block discards the switch result and reports the intent as
            // unhandled.
            return false;
        }
        return handled;
    }

    /**
     * Converts the given calendar into the time zone that the prayer-time settings use, as named
     * by PrayerTimesHelper, so times line up with the selected location rather than the device
     * zone.
     */
    public static Calendar convertTimeZone(Calendar date, Context context){
        String prayerTimesTimeZone = PrayerTimesHelper.getTimezoneName( context );
        return TimezoneDB.timezoneCalendar( prayerTimesTimeZone, date );
    }
    
    /**
     * Wraps any prepared intent in a chooser titled with the share string. shareView uses it for
     * screenshots.
     */
    public static void shareGlobal(Context context, Intent it) {
        context.startActivity(Intent.createChooser(it, context.getString(R.string.share)));
    }

    /**
     * Builds a Custom Tab but pins the intent to a specific browser package. If that package is
     * not installed, launchUrl throws, and the caller gets the exception.
     */
    public static void openBrowserLink(Context context, String url){
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.intent.setPackage("com.android.chrome");
        customTabsIntent.launchUrl(context, Uri.parse(url));
    }

    /**
     * A time of exactly 1 gives a long toast. Every other value, including 0 and negatives, gives
     * a short one. Either way the toast is centred on screen.
     */
    public static void messageBox(Context context, String content, int time) {
        Toast toast;
        if (time == 1) {
            toast = Toast.makeText(context, content, Toast.LENGTH_LONG);
        } else {
            toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
    
    /**
     * Multiplies by display density and truncates. Example: density 2.75 and 10 dp gives 27.5,
     * which becomes 27 px. If the resources cannot be read, it assumes density 2.0.
     */
    public static int dp(Context context, int value) {
        try {
            float density = context.getResources().getDisplayMetrics().density;
            return (int) (value * density);
        } catch (Exception e) {
            return (int) (value * 2.0);
        }
    }
    
    /**
     * The drawable must be a BitmapDrawable. A vector or other drawable type makes the cast throw
     * ClassCastException. Scaling uses no filtering.
     */
    public static Bitmap resize(Context context, int widthDp, int heightDp, int drawableId) {
        BitmapDrawable bitmapDrawable = ((BitmapDrawable) context.getResources().getDrawable(drawableId));
        return Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), dp(context, widthDp), dp(context, heightDp), false);
    }
    
    public static void googlePlayServicesAlert(Activity activity, Context context) {
        // Records availability under is_google_play_servis every time, so other code can read the
        // last result without querying the services again.
        final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);
        if (status != ConnectionResult.SUCCESS) {
            AppSettings.getInstance(context).set("is_google_play_servis", false);

            // On failure it shows a dialog whose confirm button opens the services' store page on
            // the web, and whose cancel button just dismisses it.
            showCustomThemeAlert( activity )
                    .setTitleText(activity.getString(R.string.gps_error_title))
                    .setContentText(activity.getString(R.string.gps_error_content))
                    .setConfirmText(activity.getString(R.string.gps_error_btn))
                    .setConfirmClickListener(sDialog -> {
                        activity.startActivity( new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse( "https://play.google.com/store/apps/details?id=com.google.android.gms" ) ) );
                        sDialog.dismissWithAnimation();
                    } )
                    .setCancelText(activity.getString(R.string.cancel))
                    .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                    .show();
        } else {
            AppSettings.getInstance(context).set("is_google_play_servis", true);
        }
    }

    /**
     * Reads the system Resources, not an activity's, so this is the full display height in pixels,
     * unaffected by window size or multi-window mode.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Does nothing for a null or finishing activity, since the review flow needs a live activity
     * to attach to.
     */
    public static void showAppRateDialog(Activity activity) {
        if (activity == null || activity.isFinishing())
            return;

        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // The app_review flag is stored right after launchReviewFlow is requested. The review API
        // does not report whether a review was written, so one successful launch stops appRate
        // from asking again.
        request.addOnCompleteListener(task -> {
            if ( task.isSuccessful() ) {
                GoogleAnalyticsHelper.getInstance(activity).sendFirebaseEvent("rate_now", new Bundle());
                manager.launchReviewFlow(activity, task.getResult());
                AppSettings.getInstance(activity).set("app_review", true);
            } else {
                Log.d(TAG, "Failed");
            }
        });
    }

    /**
     * Asks for a rating only from the third app open onwards. It also skips the request when a
     * review was already launched, or when a paywall is requested or on screen, so the two never
     * overlap.
     */
    public static void appRate(Activity activity) {
        int appOpenCount = appOpenCount("get", activity);

        if (appOpenCount >= 3 && !AppSettings.getInstance(activity).getBoolean("app_review", false)
                && !PurchaseService.paywallRequested && !PurchaseService.paywallShowing )
            Utils.showAppRateDialog(activity);
    }

    /**
     * The action "get" returns the stored count, defaulting to 1. Any other action string
     * increments the stored value and returns the count as it was before. Example: stored 4 with
     * action "inc" stores 5 and returns 4.
     */
    public static int appOpenCount(String action, Context context) {
        int FULL_SUBS_OPEN_COUNT = AppSettings.getInstance(context).getInt("AppOpenCount_%s", 1);
        Log.d("App Open Count", "Value : " + FULL_SUBS_OPEN_COUNT);
        if (action.equals("get"))
            return FULL_SUBS_OPEN_COUNT;
        else {
            // The increment reads the key without the default of 1 used above. For a key never
            // written, the result depends on AppSettings' own default.
            AppSettings.getInstance(context).set("AppOpenCount_%s", AppSettings.getInstance(context).getInt("AppOpenCount_%s") + 1);
            return FULL_SUBS_OPEN_COUNT;
        }
    }

    /**
     * Same get-or-increment contract as appOpenCount, kept under its own key so the two counters
     * advance independently.
     */
    public static int fullSubsOpenSize(String action, Context context) {
        int FULL_SUBS_OPEN_COUNT = AppSettings.getInstance(context).getInt("FullSubsOpenCount_%s", 1);
        Log.d("FULL_SUBS_OPEN_COUNT_S", "Value : " + FULL_SUBS_OPEN_COUNT);
        if (action.equals("get"))
            return FULL_SUBS_OPEN_COUNT;
        else {
            AppSettings.getInstance(context).set("FullSubsOpenCount_%s", AppSettings.getInstance(context).getInt("FullSubsOpenCount_%s") + 1);
            return FULL_SUBS_OPEN_COUNT;
        }
    }

    /**
     * Toggles full screen. If FLAG_FULLSCREEN is set, it clears it and forces not-fullscreen;
     * otherwise it does the reverse. Setting one flag and clearing the other keeps them from both
     * being set at once.
     */
    public static void fullScreen(Activity activity) {
        if (activity == null)
            return;
        boolean isShowing = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;

        if (isShowing) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    public static void hideSystemUI(Window window) {
        // On API 30 and above, the WindowInsetsController hides the status and navigation bars.
        // Older versions fall back to the deprecated system-UI visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows( true );
            final WindowInsetsController insetsController = window.getInsetsController();
            insetsController.hide( WindowInsets.Type.systemBars() );
        } else {
            View decorView = window.getDecorView();
            // The new flags are ORed onto the current ones, so unrelated visibility flags are
            // kept. IMMERSIVE_STICKY lets the bars reappear briefly on a swipe and hide again.
            decorView.setSystemUiVisibility(
                    decorView.getSystemUiVisibility() |
                    View.SYSTEM_UI_FLAG_LOW_PROFILE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );

            // Also sets the legacy window flag so the status bar stays hidden on versions where
            // the view flags alone do not cover it.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }
    }

    public static void showSystemUI(Window window) {
        // The status bar colour is set first on every API level, so it applies whichever path runs
        // below.
        window.setStatusBarColor( Color.parseColor("#15844e") );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = window.getInsetsController();
            insetsController.show( WindowInsets.Type.systemBars() );
            window.setDecorFitsSystemWindows( false );
            // On API 30+, the bars can be brought back temporarily with a swipe even after a later
            // hide.
            insetsController.setSystemBarsBehavior( WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE );
        } else {
            View decorView = window.getDecorView();
            // Clears only the five flags set by hideSystemUI and leaves any others as they were.
            // The window-level FLAG_FULLSCREEN set there is not cleared on this path.
            decorView.setSystemUiVisibility(
                decorView.getSystemUiVisibility() &
                ~View.SYSTEM_UI_FLAG_LOW_PROFILE &
                ~View.SYSTEM_UI_FLAG_FULLSCREEN &
                ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION &
                ~View.SYSTEM_UI_FLAG_IMMERSIVE &
                ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }

    /**
     * Shows a warning dialog. Confirming passes the current language from LanguageHelper to the
     * registered language-change listener, if there is one, and then dismisses the dialog.
     */
    public static void changeLanguageAlert(Activity activity, int languageId) {
        SweetAlertDialog pDialog = showCustomThemeAlert( activity );

        pDialog.setTitleText(activity.getString(R.string.language_setting))
                .setContentText( activity.getString(R.string.change_language_text) )
                .setConfirmText(activity.getString(R.string.okay))
                .setConfirmClickListener(sDialog -> {
                    if (ListenerHelper.mLanguageChangeListener != null)
                        ListenerHelper.mLanguageChangeListener.changeLanguage(LanguageHelper.getInstance(activity).getCurrentLanguage());
                    sDialog.dismissWithAnimation();
                })
                .setCancelText(activity.getString(R.string.cancel))
                .setCancelClickListener(sDialog -> sDialog.dismissWithAnimation());
        pDialog.changeAlertType( SweetAlertDialog.WARNING_TYPE );
        pDialog.show();
    }

    /**
     * Finishes every activity in the task, starts the launcher intent again, and kills the process
     * with exit status 2. The intent is started before exit so the request is issued before the
     * process ends.
     */
    public static void reStartApp(Activity activity) {
        Intent mStartActivity;
        try {
            // This returns null when the package has no launcher activity. startActivity then
            // throws and the catch prints it, but finishAffinity has already run by then.
            mStartActivity = activity.getPackageManager().getLaunchIntentForPackage( activity.getPackageName() );

            activity.finishAffinity();
            activity.startActivity(mStartActivity);
            System.exit(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Approximate display width: the character count minus half the number of thin characters (i,
     * I, l, 1, backslash, period and apostrophe), with integer division. Example: hello world is
     * 11 characters with 3 l's, so 11 - 1 = 10.
     */
    static private int textWidth(String str) {
        /** estimated widths **/
        return str.length() - str.replaceAll("[^iIl1\\\\.']", "").length() / 2;
    }
    /**
     * Shortens text to roughly max width units, cutting at a word boundary and adding three dots.
     * Example with max 10: hello world foo has width 14, the cut starts at the space at index 5,
     * and extending to index 11 would give a width of 11, so the result is hello plus the dots.
     */
    public static String ellipsize(String text, int max) {
        if (textWidth(text) <= max) return text;

        // Start by chopping off at the word before max
        // This is an over-approximation due to thin-characters...
        int end = text.lastIndexOf(' ', max - 3);

        // Just one long word. Chop it off.
        if (end == -1) return text.substring(0, max - 3) + "...";

        // Step forward as long as textWidth allows.
        int newEnd = end;
        // Each pass moves end to the last boundary that fitted and probes the next space. The loop
        // stops as soon as the next candidate, with the dots added, is no longer under max, and
        // the cut stays at the previous boundary.
        do {
            end = newEnd;
            newEnd = text.indexOf(' ', end + 1);

            // No more spaces.
            if (newEnd == -1) newEnd = text.length();

        } while (textWidth(text.substring(0, newEnd) + "...") < max);

        return text.substring(0, end) + "...";
    }
    
    /**
     * Returns only the entry name, such as the part after drawable/ in the resource path. An
     * unknown id throws Resources.NotFoundException.
     */
    public static String getResourceName(Context context, int resourceId) {
       return context.getResources().getResourceEntryName(resourceId);
    }

    
    /**
     * Looks up a string resource by name. If no such resource exists, getIdentifier returns 0,
     * getString throws, and the catch returns the name itself. That makes the name double as a
     * fallback display text.
     */
    public static String getResourceValue(Context context, String name) {
        try {
            return context.getResources().getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
        } catch (Exception e) {
            return name;
        }
    }

    /**
     * getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws. Callers must
     * pass a drawable name that exists.
     */
    public static Drawable getResourceDrawable(Context context, String img_name){
        int drawableResourceId = context.getResources().getIdentifier(img_name, "drawable", context.getPackageName());
        return context.getResources().getDrawable(drawableResourceId);
    }

    /**
     * Returns 0 when no string resource has that name.
     */
    public static int getIdentifier(Context context, String id) {
        return context.getResources().getIdentifier(id, "string", context.getPackageName());
    }

    /**
     * Reads the whole asset into a buffer sized by available() with a single read, then decodes it
     * as UTF-8. Any error, including NoClassDefFoundError, returns an empty string instead of
     * throwing.
     */
    public static String loadJSONFromAsset(Context context, String file) {
        String json = "";

        try {
            InputStream is = context.getAssets().open(file);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (NoClassDefFoundError  | Exception e) {
            return "";
        }
        return json;
    }

    /**
     * Any failure while building or showing this error dialog, such as a finished activity, is
     * swallowed so compass code can call it freely.
     */
    public static void compassErrorDialog(Activity activity) {
        try {
            SweetAlertDialog pDialog = showCustomThemeAlert( activity )
                    .setTitleText(activity.getString(R.string.compass_error_title))
                    .setContentText(activity.getString(R.string.compass_tooltip))
                    .setConfirmText(activity.getString(R.string.okay))
                    .setConfirmClickListener(SweetAlertDialog::dismissWithAnimation);

            pDialog.changeAlertType( SweetAlertDialog.ERROR_TYPE );
            pDialog.show();
        } catch (Exception ignored) {

        }
    }

    /**
     * Priority order: SIM country, then network country, then the stored COUNTRY_CODE, then the
     * locale country. The result is uppercased. Example: SIM empty, network tr and stored DE gives
     * TR.
     */
    public static String getCountryCode(Context context) {
        try {
            // No resources or any exception yields EN. This fallback does not come from any of the
            // sources above.
            if (context.getResources() == null)
                return "EN";

            String COUNTRY_CODE  = AppSettings.getInstance(context).getString("COUNTRY_CODE", "");
            String localCode = context.getResources().getConfiguration().locale.getCountry();
            TelephonyManager mTelephonyMgr = null;

            mTelephonyMgr = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            String simCountry = mTelephonyMgr != null ? mTelephonyMgr.getSimCountryIso() : "";
            String networkCountry = mTelephonyMgr != null ? mTelephonyMgr.getNetworkCountryIso() : "";

            // When the SIM has no country, the network country takes its place. Only when both are
            // empty does the stored setting survive.
            if (simCountry.isEmpty())
                simCountry = networkCountry;

            if (!simCountry.isEmpty())
                COUNTRY_CODE = simCountry;

            if (COUNTRY_CODE.isEmpty())
                COUNTRY_CODE = localCode;

            return COUNTRY_CODE.toUpperCase(Locale.US);
        } catch (Exception e) {
            return "EN";
        }
    }

    /**
     * The stored COUNTRY_CODE wins when present. Otherwise it uses the network country, or the
     * locale country if that is empty, uppercased. Whatever is chosen is written back to the
     * widget helper and to settings on every call.
     */
    public static String getPrayerTimeCountryCode(Context context) {
        try {
            final TelephonyManager telephonyManager  = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

            String countryCode = AppSettings.getInstance(context).getString("COUNTRY_CODE", null);
            // A null TelephonyManager makes this throw, and the method then returns DEFAULT
            // without writing anything.
            String simNetworkCountryCode = telephonyManager.getNetworkCountryIso();
            String localeCountry = context.getResources().getConfiguration().locale.getCountry();

            if (countryCode == null)
                countryCode = (simNetworkCountryCode.isEmpty() ? localeCountry : simNetworkCountryCode).toUpperCase(Locale.US);

            WidgetHelper.getInstance(context.getApplicationContext()).setCountry(countryCode);
            AppSettings.getInstance(context.getApplicationContext()).set("COUNTRY_CODE", countryCode);
            return countryCode;
        } catch (Exception e) {
            return "DEFAULT";
        }
    }

    public static void CalculationByDistance(LatLng StartP, LatLng EndP, TextView mText, Context context) {
        // The whole-kilometre distance is put into the qibla_distance_km string, and its digits
        // are then localised by convertToArabic before display.
        String km_text = context.getString(R.string.qibla_distance_km, String.valueOf(calculatorByDistance(StartP, EndP)));
        mText.setText( convertToArabic( km_text ) );
    }

    
    /**
     * Haversine great-circle distance on a 6371 km sphere, rounded to whole kilometres. Example:
     * two points 1 degree of latitude apart on the same meridian give about 111.19 km, which
     * becomes 111.
     */
    public static int calculatorByDistance(LatLng StartP, LatLng EndP) {
        int Radius = 6371; // radius of earth in Km
        double lat1 = StartP.latitude;
        double lat2 = EndP.latitude;
        double lon1 = StartP.longitude;
        double lon2 = EndP.longitude;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double c = 2 * Math.asin(Math.sqrt(a));
        double km = Radius * c;
        // The #### pattern drops the fraction using DecimalFormat's default half-even rounding, so
        // 123.5 gives 124 and 122.5 gives 122. The string is then parsed back to an int.
        DecimalFormat newFormat = new DecimalFormat("####");
        return Integer.parseInt(newFormat.format(km));
    }

    /**
     * Returns the package version code, or 0 if the package cannot be found. That failure is
     * reported to Bugsnag.
     */
    public static int getAppVersion(Context context) {
        PackageInfo pInfo = null;
        int versionCode = 0;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Bugsnag.notify( e );
        }
        return versionCode;
    }

    /**
     * Base dialog for the alerts in this class. On the platform Dialog,
     * setCanceledOnTouchOutside(true) also turns cancelable on, so setCancelable(false) must come
     * after it to leave the dialog not cancelable.
     */
    public static SweetAlertDialog showCustomThemeAlert( Context context ) {
        SweetAlertDialog pDialog = new SweetAlertDialog(context);
        pDialog.setCanceledOnTouchOutside(true);
        pDialog.setCancelable(false);
        return pDialog;
    }

    /**
     * Interprets the timestamp as epoch milliseconds in the default time zone.
     */
    public static Calendar longToDate(long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        return cal;
    }

    /**
     * Despite its name, it shows a restore-success message. Pressing confirm records
     * ALREADY_PURCHASE_ALERT so other code can tell the message was acknowledged.
     */
    public static void showSpinner( Context context ) {
        if ( context == null )
            return;

        SweetAlertDialog pDialog = showCustomThemeAlert( context )
                .setContentText(
                        context.getString(R.string.restore_success_description)
                ).setConfirmClickListener( sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();

                    AppSettings.getInstance(context).set("ALREADY_PURCHASE_ALERT", true);
                });
        pDialog.show();
    }

    /**
     * Formats in the default locale and time zone. An invalid pattern makes SimpleDateFormat throw
     * IllegalArgumentException.
     */
    public static String longtoSimpleDateFormat(long timestamp, String format) {
        Date date = new Date(timestamp);
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        return formatter.format(date);
    }

    /**
     * Returns a progress dialog with a green bar that cannot be cancelled, without showing it. The
     * caller must call show() and later dismiss it.
     */
    public static SweetAlertDialog loadingProcess(Context context) {
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor( Color.parseColor("#4caf50") );
        pDialog.setTitleText(context.getResources().getString(R.string.loading));
        pDialog.setCancelable(false);
        return pDialog;
    }

    public static Serializable customZeroFormat(int second) {
        // Pads single digits: 7 gives the String 07, while 12 gives the Integer 12. A negative
        // such as -5 also takes the first branch and gives 0-5.
        return second < 10 ? "0" + second : second;
    }

    public static double circleValue(int current, int total) {
        // Percentage of current over total as a double. Example: 3 of 4 gives 75.0. A total of 0
        // gives Infinity, or NaN when current is also 0.
        return  ((Math.ceil(current) / Math.ceil(total)) * 100);
    }

    public static String convertToArabic(String number) {
        String updateNumber = number
                .replaceAll("1", "\u0661")
                .replaceAll("2", "\u0662")
                .replaceAll("3", "\u0663")
                .replaceAll("4", "\u0664")
                .replaceAll("5", "\u0665")
                .replaceAll("6", "\u0666")
                .replaceAll("7", "\u0667")
                .replaceAll("8", "\u0668")
                .replaceAll("9", "\u0669")
                .replaceAll("0", "\u0660");

        String language = Locale.getDefault().getISO3Language();
        switch ( language ) {
            case "fas":
                // The Persian branch works from the original number, not updateNumber, so the
                // Arabic replacements above do not carry over into it.
                return number
                    .replaceAll("1","\u06f1")
                    .replaceAll("2","\u06f2")
                    .replaceAll("3","\u06f3")
                    .replaceAll("4","\u06f4")
                    .replaceAll("5","\u06f5")
                    .replaceAll("6","\u06f6")
                    .replaceAll("7","\u06f7")
                    .replaceAll("8","\u06f8")
                    .replaceAll("9","\u06f9")
                    .replaceAll("0","\u06f0");
            case "ara":
            case "urd":
                return updateNumber;
            default:
                return number;
        }
    }

    public static int randomNumber(int min, int max) {
        Random random = new Random();
        // Both ends are inclusive: 1 and 6 give nextInt(6) + 1, a value from 1 to 6. A max below
        // min makes the bound zero or negative, and nextInt throws.
        return random.nextInt((max - min) + 1) + min;
    }

    /**
     * Not the platform ANDROID_ID. It is a random UUID generated once and stored under uuid, so it
     * stays stable until the app's settings are cleared.
     */
    public static String getAndroidId(Context context) {
        if ( context == null )
            return "";

        if ( AppSettings.getInstance(context).hasKey("uuid") ) {
            return AppSettings.getInstance(context).getString("uuid");
        }
        String uuid = UUID.randomUUID().toString();
        AppSettings.getInstance(context).set("uuid", uuid);
        return uuid;
    }

    public static String getEmojiByUnicode(int unicode){
        try {
            // Turns one code point into a string and adds a trailing space. An invalid code point
            // makes toChars throw, which is reported and gives an empty string.
            return new String(Character.toChars(unicode)) + " ";
        } catch (Exception e) {
            Bugsnag.notify( e );
            return "";
        }
    }
    
    
    /**
     * Same lookup as getAppVersion, but failures are only printed, not reported. Both return 0
     * when the package cannot be found.
     */
    public static int AppVersionCode(Context context) {
        PackageInfo pInfo = null;
        int versionCode = 0;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Shares a screenshot of the given view. The action buttons and right icon are hidden first so
     * they do not appear in the image, then restored afterwards.
     */
    public static void shareView(Activity activity, @NonNull View view) {
        /**
         * Hide unnessasary elements
         * */
        try {
            LinearLayout actionButtonContainer = view.findViewById(R.id.actionButtonContainer);
            ImageView rightIcon = view.findViewById(R.id.rightIcon);
            if (actionButtonContainer != null)
                actionButtonContainer.setVisibility(View.INVISIBLE);
            if (rightIcon != null)
                rightIcon.setVisibility(View.INVISIBLE);
        } catch (Exception ignored) { }

        try {
            final Intent sIntent = new Intent();
            sIntent.setAction(Intent.ACTION_SEND);
            // When both legacy storage permissions are already granted, the view is captured and
            // shared at once. Otherwise permissions are requested first.
            if ( checkSelfPermission( activity, READ_EXTERNAL_STORAGE ) == PERMISSION_GRANTED &&
                        checkSelfPermission( activity, WRITE_EXTERNAL_STORAGE ) == PERMISSION_GRANTED ) {
                try {
                    view.setDrawingCacheEnabled(true);
                    view.buildDrawingCache();
                    Bitmap bitmap = view.getDrawingCache();
                    // insertImage saves the bitmap to the shared media store and returns a content
                    // URI string, which becomes the share stream. It returns null on failure, and
                    // Uri.parse then throws into the catch.
                    String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(),
                            bitmap, "", "");
                    Uri imageUri = Uri.parse(path);
                    sIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    sIntent.setType("image/*");
                    Utils.shareGlobal(activity, sIntent);
                } catch (Exception e1) {
                    Bugsnag.notify( e1 );
                }
            } else {
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(READ_EXTERNAL_STORAGE);
                permissions.add(WRITE_EXTERNAL_STORAGE);

                // On API 33 and above, the two legacy storage permissions are replaced by
                // READ_MEDIA_IMAGES alone.
                if ( Build.VERSION.SDK_INT >= 33 ) {
                    permissions.clear();
                    permissions.add(READ_MEDIA_IMAGES);
                }

                Dexter.withActivity(activity)
                        .withPermissions( permissions )
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                try {
                                    // The permission result arrives asynchronously after the
                                    // finally block below has already made these views visible
                                    // again, so they must be hidden a second time before
                                    // capturing.
                                    LinearLayout actionButtonContainer = view.findViewById(R.id.actionButtonContainer);
                                    ImageView rightIcon = view.findViewById(R.id.rightIcon);
                                    if (actionButtonContainer != null)
                                        actionButtonContainer.setVisibility(View.INVISIBLE);
                                    if (rightIcon != null)
                                        rightIcon.setVisibility(View.INVISIBLE);
                                } catch (Exception ignored) { }

                                // Sharing goes ahead when at least one requested permission was
                                // granted. If none was, the views are simply restored.
                                if ( report.getGrantedPermissionResponses().size() >= 1 ) {
                                    view.setDrawingCacheEnabled(true);
                                    view.buildDrawingCache(true);
                                    // Copies the drawing cache into a new bitmap before the cache
                                    // is disabled, and uses the current time as the image title.
                                    Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
                                    String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), b,
                                            String.valueOf(System.currentTimeMillis()), "");
                                    view.setDrawingCacheEnabled(false);
                                    view.buildDrawingCache(false);
                                    Uri imageUri = Uri.parse(path);
                                    sIntent.setAction(Intent.ACTION_SEND);
                                    sIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    sIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                    sIntent.setType("image/*");
                                    shareGlobal(activity, sIntent);
                                }
                                try {
                                    LinearLayout actionButtonContainer = view.findViewById(R.id.actionButtonContainer);
                                    ImageView rightIcon = view.findViewById(R.id.rightIcon);
                                    if (actionButtonContainer != null)
                                        actionButtonContainer.setVisibility(View.VISIBLE);
                                    if (rightIcon != null)
                                        rightIcon.setVisibility(View.VISIBLE);
                                } catch (Exception ignored) { }
                            }
                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            }
                        }).check();
            }
        } catch (Exception e) {
            Bugsnag.notify( e );
            e.printStackTrace();
        } finally {
            // Runs once the synchronous share or the permission request has been started, which
            // guarantees the hidden views come back even when capture fails.
            try {
                LinearLayout actionButtonContainer = view.findViewById(R.id.actionButtonContainer);
                ImageView rightIcon = view.findViewById(R.id.rightIcon);
                if (actionButtonContainer != null)
                    actionButtonContainer.setVisibility(View.VISIBLE);
                if (rightIcon != null)
                    rightIcon.setVisibility(View.VISIBLE);
            } catch (Exception ignored) { }
        }
    }

    public static String uppercaseLetter(String value) {
        // Uppercases only the first character using the default locale. An empty string makes
        // substring throw, and null throws NullPointerException.
        return value.substring(0, 1).toUpperCase() + value.substring(1);
    }

    // Returns whether the stored deadline has passed, then stores a new deadline
    public static boolean cacheExpired(Context context, String lastUpdate, long timeOutMs ) {
        // A missing key reads as 0, so the first call for any key reports expired.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(AppSettings.getInstance(context).getLong(lastUpdate, 0));
        boolean expire =  (System.currentTimeMillis() >= cal1.getTime().getTime());
        // A new deadline of now plus the timeout is stored on every call, expired or not. Example
        // with one hour: a call at 10:00 sets 11:00; a call at 10:30 returns false and pushes the
        // deadline to 11:30.
        AppSettings.getInstance(context).set(lastUpdate, (System.currentTimeMillis() + timeOutMs));
        return expire;
    }

    public static boolean cacheExpired(Context context, String lastUpdate) {
        // One-hour variant: the timeout is 3600000 ms.
        return cacheExpired(context, lastUpdate, TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS));
    }

    public static Calendar toCalendar(Date date){
        // A null date gives the current time rather than null, so callers always receive a usable
        // Calendar.
        Calendar cal = null;
        try {
            if ( date == null )
                return Calendar.getInstance();

            cal = Calendar.getInstance();
            cal.setTime(date);
        } catch (Exception e) {
            e.printStackTrace();
            cal = Calendar.getInstance();
        }
        return cal;
    }

    public static TextView setMarquee(TextView textView){
        // Selecting the view is what starts marquee scrolling, provided the layout already sets
        // ellipsize to marquee and single-line. It returns the same view so calls can be chained.
        textView.setSelected(true);
        return textView;
    }

    public static Intent goApplicationDetailOnGPlay(Context context) {
        final String appPackageName = context.getPackageName(); // package name of the app
        // The market scheme opens the store app's page for this package. NEW_TASK lets a
        // non-activity context start it.
        return  new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static void hideKeyboard(View view, Context context) {
        if (view!= null) {
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Uses the view's window token, so the view must be attached to a window for the
                // keyboard to close.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void showKeyboard(View view, Context context) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Focus is requested before the toggle so the keyboard attaches to this view.
            // toggleSoftInput flips the current state, so calling this while the keyboard is
            // already open can close it.
            view.requestFocus();
            if (imm != null)
                imm.toggleSoftInput( InputMethodManager.SHOW_FORCED, 0 );
        }
    }

    public static void setMargins(@NonNull final View aView, final int aLeft, final int aTop, final int aRight, final int aBottom)
    {
        final ViewGroup.LayoutParams lParams = aView.getLayoutParams();
        // Only views whose layout params support margins are changed. Others are left untouched
        // without an error. requestLayout makes the new margins take effect.
        if (lParams instanceof ViewGroup.MarginLayoutParams)
        {
            ((ViewGroup.MarginLayoutParams) lParams).setMargins(aLeft, aTop, aRight, aBottom);
            aView.requestLayout();
        }
    }

    /**
     * Title-cases ASCII words: the first letter after each space is uppercased and all other
     * letters lowercased. Example: hELLO wORLD gives Hello World. Non-ASCII letters pass through
     * unchanged.
     */
    public static String capitalize(String line)
    {
        try {
            final char[] cs = line.toCharArray();

            for (int i = 0; i < line.length(); i++) {
                // A leading space makes the second test read index -1. That throws, and the catch
                // returns the line unchanged. A null line likewise comes back as null.
                if (i == 0 && cs[i] != ' ' ||
                        cs[i] != ' ' && cs[i - 1] == ' ' ) {
                    if (cs[i] >= 97 && cs[i] <= 'z') {
                        cs[i] -= 32;
                    }
                } else if (cs[i] >= 65 && cs[i] <= 'Z') {
                    cs[i] += 32;
                }
            }
            return new String(cs);
        } catch (Exception e) {
            e.printStackTrace();
            return line;
        }
    }

    /**
     * Reports connected whenever an active network object exists, without checking that it has
     * internet access. Any exception, such as a missing service, also counts as connected.
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm.getActiveNetworkInfo() == null) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * Offers the Wi-Fi picker from the confirm button. The title reuses the find-my-location
     * string because this is shown when location lookup needs a connection.
     */
    public static void showInternetConnectionDialog(Context context) {
        showCustomThemeAlert( context )
                .setTitleText(context.getString(R.string.find_my_location))
                .setContentText(context.getString(R.string.please_connect_to_internet))
                .setConfirmText(context.getString(R.string.settings))
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    context.startActivity( new Intent( WifiManager.ACTION_PICK_WIFI_NETWORK ) );
                })
                .setCancelText(context.getString(R.string.cancel))
                .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                .show();
    }

    /**
     * True when either string contains the other, so the match works in both directions. Any empty
     * string matches everything, and a null on either side gives false.
     */
    public static boolean isContains(String subString, String matchString) {
        if (subString == null || matchString == null)
            return  false;

        if ( subString.contains(matchString) || matchString.contains(subString) )
            return true;
        else
            return false;
    }

    public static boolean isUserOutSideOfCircle(LatLng userLocation, LatLng cameraPosition) {
        // distanceBetween writes the distance in metres into results[0]. The one-element array is
        // all it needs here.
        float[] results = new float[1];

        Location.distanceBetween(
                userLocation.latitude,
                userLocation.longitude,

                cameraPosition.latitude,
                cameraPosition.longitude,
                results);

        // The threshold is 5000 metres: a point 6 km from the camera centre returns true, one 4 km
        // away returns false.
        if (5000 < results[0])
            return true;
        return false;
    }

    public static void sendFeedbackMail(Activity activity) {
        if ( activity == null )
            return;

        try {
            // Most values come from the SDK's application context rather than the activity, so the
            // report can be built even for an activity that is short on state.
            String isPremium = InAppPurchaseHelper.isPremium(FacebookSdk.getApplicationContext()) ? " (Premium) " : "";

            final String feedBack = activity.getResources().getString(R.string.feedback);
            String model = "Device Model : " + Build.MODEL;
            String version = "App Version : " + getAppVersion(FacebookSdk.getApplicationContext());
            String android = "Android Version : " + Build.VERSION.SDK_INT;
            String city = "City : " + AppSettings.getInstance(FacebookSdk.getApplicationContext()).getString("saved_city_name");
            String country = "Country : " + AppSettings.getInstance(FacebookSdk.getApplicationContext()).getString("COUNTRY_CODE");
            String token = "Token : " + AppSettings.getInstance(activity).getString("SAVED_PUSH_NOTF_ID", "");
            String flutterId = "User ID : " + AuthHelper.getInstance(FacebookSdk.getApplicationContext()).getUserId();
            String deviceId = "Device ID : " + Utils.getAndroidId(activity);

            // Puts the subject, the diagnostic body and the recipient into a mailto URI and opens
            // it through a chooser. Any failure, including no mail app, is only logged.
            activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse(
                            "mailto:?subject=Muslim " + getAppVersion(FacebookSdk.getApplicationContext()) + " " + isPremium +
                                    "&body="+
                                    model
                                    + "\n " + version
                                    + "\n " + android
                                    + "\n " + city
                                    + "\n " + country
                                    + "\n " + token
                                    + "\n " + flutterId
                                    + "\n " + deviceId
                                    + "\n\n\n&to=" + "help@support.example")),
                    feedBack));

        } catch (Exception e) {
            Log.d(TAG, "SendFeedBackError:" + e);
        }
    }

    public static void joinTelegram(Activity activity) {
        if ( activity == null )
            return;

        final String feedBack = activity.getResources().getString(R.string.feedback);
        Intent telegramIntent = null;

        // Starts with the app-scheme URI. getPackageInfo throws NameNotFoundException when the
        // messaging app's package is not installed, and the catch then switches to the web URL.
        try {
            telegramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=" + "examplechannel"));
            activity.getPackageManager().getPackageInfo("org.telegram.messenger",0);
        } catch (PackageManager.NameNotFoundException e) {
            telegramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/s/" + "examplechannel"));
        }

        // Request code 888 lets the activity recognise the result of this chooser in
        // onActivityResult.
        activity.startActivityForResult( Intent.createChooser( telegramIntent, feedBack ), 888 );
    }


    public static void sendOfflineEvent( Context context ) {
        // Logs the offline event only when isNetworkConnected returns false. Its exception
        // fallback counts as online, so that case sends nothing.
        if ( isNetworkConnected( context ) ) {
            return;
        }

        GoogleAnalyticsHelper.getInstance( context ).sendFirebaseEvent("app_offline_working", new Bundle() );
    }

    public static <T extends View> T getView(Activity activity, int id, Class<T> type) {
        // type.cast throws ClassCastException if the view has another type. A missing id gives
        // null, which passes the cast.
        return type.cast(activity.findViewById(id));
    }

    public static <T extends View> T getView(View view, int id, Class<T> type) {
        return type.cast(view.findViewById(id));
    }

    public static boolean isArabic(Context context) {
        // Exact match on ar, so a regional code such as ar-SA would return false.
        return LanguageHelper.getInstance(context).getCurrentLanguage().equals("ar");
    }

    public static void setStatusBarColor(Activity activity, String color) {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect. An
        // invalid colour string makes Color.parseColor throw IllegalArgumentException.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.parseColor(color));
    }

    public static void shareDialog(Activity activity, String text) {
        // Shares plain text through the shared chooser. It behaves the same as shareGlobalText.
        shareText(activity, "text/plain", text);
    }

    public static void shareGlobalText(Activity activity, String text) {
        shareText(activity, "text/plain", text);
    }

    // Re-applies the country's prayer-time defaults while automatic settings are on.
    public static void updatePrayerSetting(Context context) {
        // AUTO_SETTING defaults to true, so users who never changed it always get the defaults
        // applied.
        if (!AppSettings.getInstance(context).getBoolean("AUTO_SETTING", true))
            return;
        PrayerTimeSetting prayerTimeSetting = new PrayerTimeSetting(
                AppSettings.getInstance(context).getString("COUNTRY_CODE", Locale.getDefault().getCountry()), context);
        // Applies the user settings, then the calculation method, then the high-latitude rule, all
        // for that country.
        prayerTimeSetting.setSettingForUser();
        prayerTimeSetting.setCalculationMethod();
        prayerTimeSetting.setHiLat();
    }

    public static void changeLanguageAlert(Activity activity, Context context, int languageId) {
        // Delegates to the two-argument overload. The context parameter is not passed on.
        changeLanguageAlert(activity, languageId);
    }
}
