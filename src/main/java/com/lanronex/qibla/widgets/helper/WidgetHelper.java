/*
 * Holds the state that the app shares with its home-screen widgets and pushes changes to them.
 * Settings such as calendar dates, city, country, subscription flags and suffixed int and double
 * values go through WidgetAppSettings, and the nearest mosque is cached as JSON in a private file.
 * When state changes, explicit broadcasts go to the widget provider classes so they can redraw.
 * Writing the mosque cache always sends LOCATION_CHANGED to the mosque widget, which can then read
 * the file back. Callers get the object through getInstance, and the first Context passed is kept
 * for the life of the process.
 */
package com.lanronex.qibla.widgets.helper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.lanronex.qibla.widgets.R;
import com.lanronex.qibla.widgets.data.model.NearestMosque;
import com.lanronex.qibla.widgets.providers.CalendarWidgetProvider;
import com.lanronex.qibla.widgets.providers.DhikrWidgetProvider;
import com.lanronex.qibla.widgets.providers.NearestMosqueWidgetProvider;
import com.lanronex.qibla.widgets.providers.NextPrayerWidgetProvider;
import com.lanronex.qibla.widgets.providers.SpecialDaysWidgetProvider;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WidgetHelper {

    public final String TAG = "WidgetHelper";

    /**
     * The one shared instance handed out by getInstance; it keeps the Context from whichever call
     * created it.
     */
    private static WidgetHelper widgetHelper;
    private final Context context;

    // Intents
    public static final String BUY_PREMIUM = "com.lanronex.qibla.widgets.BUY_PREMIUM";
    public static final String OPEN_DHIKR = "com.lanronex.qibla.widgets.OPEN_ACTIVITY_ACTION";
    public static final String ADD_NEW_DHIKR = "com.lanronex.qibla.widgets.ADD_NEW_DHIKR";
    public static final String EDHAN_TRIGGERED = "com.lanronex.qibla.widgets.EDHAN_TRIGGERED";
    public static final String DHIKR_LIST_CHANGED = "com.lanronex.qibla.widgets.DHIKR_LIST_CHANGED";
    public static final String LOCATION_CHANGED = "com.lanronex.qibla.widgets.LOCATION_CHANGED";
    public static final String SUBSCRIPTION_STATUS_CHANGED = "com.lanronex.qibla.widgets.SUBSCRIPTION_STATUS_CHANGED";
    /**
     * Package whose launch intent opens the main app, used by every click action built here.
     */
    private final String PACKAGE_NAME = "com.lanronex.qibla";

    public static final String SPECIAL_DAYS_TRIGGERED = "com.lanronex.qibla.widgets.SPECIAL_DAYS_TRIGGERED";

    /**
     * Settings key without the package prefix the broadcast actions use; it stores whether the
     * premium alert should come first.
     */
    public static final String SHOW_PREMIUM_ALERT_FIRST = ("ShowPremiumAlertFirst");

    // Cache and settings keys
    private final String JSON_MOSQUE_NAME = "JSON_MOSQUE_NAME";
    /**
     * writeLocationToCache stores whatever JSONObject the caller gives, so the caller must use
     * these exact key names for getLocationFromCache to read the mosque back.
     */
    private final String JSON_MOSQUE_ADDRESS = "JSON_MOSQUE_ADDRESS";
    private final String JSON_MOSQUE_DISTANCE = "JSON_MOSQUE_DISTANCE";
    private final String JSON_MOSQUE_LONGITUDE = "JSON_MOSQUE_LONGITUDE";
    private final String JSON_MOSQUE_LATITUDE = "JSON_MOSQUE_LATITUDE";
    private final String CALENDAR_DATES = "CALENDAR_DATES";

    private WidgetHelper(Context ctx) {
        context = ctx;
    }

    /**
     * Later calls return the existing instance and ignore their ctx argument, so a different
     * Context never replaces the first one.
     */
    public static WidgetHelper getInstance(Context ctx) {
        if (widgetHelper != null) {
            return widgetHelper;
        }

        widgetHelper = new WidgetHelper(ctx);
        return widgetHelper;
    }

    /**
     * Returns the stored CALENDAR_DATES string, or null when the settings lookup throws.
     */
    public String getSpecialDays() {
        String specialDays = "";
        try {
            specialDays = WidgetAppSettings.getInstance(context).getString(CALENDAR_DATES);
        } catch (Exception e) {
            return null;
        }
        return specialDays;
    }

    /**
     * A null argument only shows a long toast and returns, so the previously stored dates stay in
     * place.
     */
    public void setSpecialDays(String specialDays) {

        if (specialDays == null) {
            Toast.makeText(context, "specialDays is null bro or hawk not build", Toast.LENGTH_LONG).show();
            return;
        }

        WidgetAppSettings.getInstance(context).set(CALENDAR_DATES, specialDays);
    }

    public void setCity(String city) {
        WidgetAppSettings.getInstance(context).set("CITY", city);
    }

    public void setCountry(String country) {
        WidgetAppSettings.getInstance(context).set("COUNTRY", country);
    }

    /**
     * The stored CITY wins when non-null, otherwise the localized current_location string is
     * returned; defaultValue is used only when an exception is thrown, not when the city is
     * missing.
     */
    public String getCity(String defaultValue){
        try {
            if (WidgetAppSettings.getInstance(context).getString("CITY") != null) {
                return WidgetAppSettings.getInstance(context).getString("CITY");
            } else {
                return context.getResources().getString(R.string.current_location);
            }
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * The fallback when COUNTRY is unset is the device language code, for example "en", not a
     * country name; defaultValue again applies only on an exception.
     */
    public String getCountry(String defaultValue) {
        try {
            if (WidgetAppSettings.getInstance(context).getString("COUNTRY") != null) {
                return WidgetAppSettings.getInstance(context).getString("COUNTRY");
            } else {
                return Locale.getDefault().getLanguage();
            }
        } catch (Exception e) {
            return defaultValue;
        }
    }

    private void locationChanged() {
        trigger(LOCATION_CHANGED, NearestMosqueWidgetProvider.class);
    }

    /**
     * setClass makes the broadcast explicit, so only the named provider class receives the action.
     */
    private void trigger(String triggeredAction, Class<?> widgetClass) {
        Intent intent = new Intent();
        intent.setAction(triggeredAction);
        intent.setClass(context, widgetClass);
        context.sendBroadcast(intent);
    }

    /**
     * Does nothing without a context; any failure while building the PendingIntent is printed and
     * the click stays unset.
     */
    public void setOpenActivityOnClick(int id, RemoteViews remoteViews) {
        Log.d(TAG, "setting on click actions");
        if (context == null) return;
        try {

            Intent mainActivityIntent = getOpenMainActivityIntent();

            remoteViews.setOnClickPendingIntent(id,
                    PendingIntent.getActivity(context, 0,
                            mainActivityIntent, PendingIntent.FLAG_IMMUTABLE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -3 for a null intent or one without the DhikrWidget flag, and -2 for OPEN_DHIKR
     * without a DhikrPosition. Otherwise it returns the position, which can still be -1, for
     * example for ADD_NEW_DHIKR with no position extra.
     */
    public Integer parseIntent(Intent intent) {

        if (intent == null) return -3;

        if (!intent.getBooleanExtra("DhikrWidget", false)) {
            return -3;
        }

        int dhikrPosition = intent.getIntExtra("DhikrPosition", -1);
        if (intent.getAction().equals(OPEN_DHIKR) && dhikrPosition == -1) {
            return -2;
        }

        return dhikrPosition;
    }

    /**
     * One event refreshes both the next-prayer and the calendar widget, sent one after the other.
     */
    public void edhanTriggered() {
        Log.d(TAG, "triggered : edhanTriggered()");
        trigger(EDHAN_TRIGGERED, NextPrayerWidgetProvider.class);
        trigger(EDHAN_TRIGGERED, CalendarWidgetProvider.class);
    }

    public void ramadanTriggered() {
        trigger(SPECIAL_DAYS_TRIGGERED, SpecialDaysWidgetProvider.class);
    }

    /**
     * A subscription change reaches all five provider classes, because each one may show or hide
     * premium content.
     */
    public void subscriptionStatusChanged() {
        Log.d(TAG, "triggered : subscriptionStatusChanged()");
        trigger(SUBSCRIPTION_STATUS_CHANGED, NextPrayerWidgetProvider.class);
        trigger(SUBSCRIPTION_STATUS_CHANGED, DhikrWidgetProvider.class);
        trigger(SUBSCRIPTION_STATUS_CHANGED, CalendarWidgetProvider.class);
        trigger(SUBSCRIPTION_STATUS_CHANGED, NearestMosqueWidgetProvider.class);
        trigger(SUBSCRIPTION_STATUS_CHANGED, SpecialDaysWidgetProvider.class);
    }

    public void dhikrListChanged() {
        trigger(DHIKR_LIST_CHANGED, DhikrWidgetProvider.class);
    }

    /**
     * MODE_PRIVATE replaces the file's previous content. locationChanged runs even when the write
     * failed, so the widget may re-read stale or missing data.
     */
    public void writeLocationToCache(JSONObject nearestMosque) {
        String data = nearestMosque.toString();
        FileOutputStream outputStream;

        try {
            outputStream = context.openFileOutput("nearest_mosque.json", Context.MODE_PRIVATE);
            outputStream.write(data.getBytes());
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        locationChanged();
    }

    /**
     * Reads the whole file in 1024-byte chunks and then parses it. A missing file or bad JSON
     * still returns a NearestMosque object, not null.
     */
    public NearestMosque getLocationFromCache() {
        FileInputStream fis = null;
        StringBuilder builder = new StringBuilder();
        NearestMosque mosque = new NearestMosque();

        try {
            fis = context.openFileInput("nearest_mosque.json");
            byte[] buffer = new byte[1024];
            // read returns the number of bytes filled, so only those n bytes are appended, and the
            // loop ends when read returns -1.
            for (int n; (n = fis.read(buffer)) != -1; ) {
                builder.append(new String(buffer, 0, n));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // When the read failed, the builder is empty and the JSONObject constructor throws, which
        // is caught below.
        try {
            JSONObject jsonMosque = new JSONObject(builder.toString());

            // Fields are set in this order and parsing stops at the first missing key. For
            // example, with no address key the name and distance are set but the address and
            // coordinates keep their defaults.
            mosque.setMosqueName(jsonMosque.getString(JSON_MOSQUE_NAME));
            mosque.setDistance(jsonMosque.getString(JSON_MOSQUE_DISTANCE));
            mosque.setAddress(jsonMosque.getString(JSON_MOSQUE_ADDRESS));
            mosque.setLatitude(jsonMosque.getDouble(JSON_MOSQUE_LATITUDE));
            mosque.setLongitude(jsonMosque.getDouble(JSON_MOSQUE_LONGITUDE));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mosque;
    }

    // Subscription Functions
    public void setPremium(boolean value) {
        // Without a context the value is dropped silently.
        if (context == null) { return; }

        WidgetAppSettings.getInstance(context).set("isSubscribed", value);
    }

    /**
     * Reports false when there is no context; otherwise returns the stored isSubscribed flag,
     * which defaults to false.
     */
    public Boolean isPremium() {
        if (context == null) {
            Log.d(TAG, "context null (isPremium)");
            return false;
        } else {
            Log.d(TAG, "Is Premium Status : " + WidgetAppSettings.getInstance(context).getBoolean("isSubscribed", false));
            return WidgetAppSettings.getInstance(context).getBoolean("isSubscribed", false);
        }
    }

    /**
     * Sets a tap on the premium message wrapper to open the main app with REDIRECT_SCREEN and
     * BUY_PREMIUM extras set to "active". Any failure is logged and leaves the tap unset.
     */
    public void addPremiumScreenTouchAction(RemoteViews remoteViews) {
        Log.d(TAG, "addPremiumScreenTouchAction");
        try {
            Intent mainActivityIntent = getOpenMainActivityIntent();

            mainActivityIntent.putExtra("REDIRECT_SCREEN", ("active"));
            mainActivityIntent.putExtra(BUY_PREMIUM, ("active"));
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the activity to the top
            // instead of stacking a new copy over it.
            mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            PendingIntent pendingIntent;
            // From Android S onward a mutability flag is required, and this branch uses
            // FLAG_MUTABLE; older versions use FLAG_UPDATE_CURRENT, so the new extras replace
            // those of a matching existing PendingIntent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 0,
                        mainActivityIntent, PendingIntent.FLAG_MUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0,
                        mainActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            remoteViews.setOnClickPendingIntent(R.id.w_premiummessage_wrapper, pendingIntent);

        } catch (Exception e) {
            Log.d(TAG, "Widget error message : " + e);
            e.printStackTrace();
        }
    }

    /**
     * Only changes the RemoteViews object; nothing shows on screen until the caller pushes these
     * views to the widget.
     */
    public void removePremiumScreen(RemoteViews remoteViews) {
        Log.d(TAG, "removePremiumScreen");
        remoteViews.setViewVisibility(R.id.w_premiummessage_wrapper, View.GONE);
    }

    public void addPremiumScreen(RemoteViews remoteViews) {
        Log.d(TAG, "addPremiumScreen");
        remoteViews.setViewVisibility(R.id.w_premiummessage_wrapper, View.VISIBLE);
    }

    /**
     * PackageManager returns null when the package has no launch activity or is not installed.
     */
    public Intent getOpenMainActivityIntent() {
        return context.getPackageManager().getLaunchIntentForPackage(PACKAGE_NAME);
    }


    public void showPremiumAlertFirst(boolean value) {
        if (context == null) { return; }

        WidgetAppSettings.getInstance(context).set(SHOW_PREMIUM_ALERT_FIRST, value);
    }

    /**
     * Defaults to true when there is no context, but to false when the key was never stored.
     */
    public boolean shouldPremiumAlertBeShowedFirst() {
        if (context == null) {
            Log.d(TAG, "shouldPremiumAlertBeShowedFirst context is null" );
            return true;
        } else {
            Log.d(TAG, "shouldPremiumAlertBeShowedFirst returning " + WidgetAppSettings.getInstance(context).getBoolean(SHOW_PREMIUM_ALERT_FIRST, false));
            return WidgetAppSettings.getInstance(context).getBoolean(SHOW_PREMIUM_ALERT_FIRST, false);
        }
    }

    /**
     * The key gets a "_widget" suffix, so key "x" is stored as "x_widget"; without a context
     * nothing is saved.
     */
    public void sharePrefSetInt(String key, int value) {
        String keyAppend = key + "_widget";
        if (context == null) {
            Log.d(TAG, "Can't save this key : " + keyAppend + " 'case context is null");
            return;
        } else {
            Log.d(TAG, "Saved key : " + keyAppend + " - Value : " + value);
            WidgetAppSettings.getInstance(context).set(keyAppend, value);
        }
    }

    /**
     * Same suffixing and null-context rule as sharePrefSetInt, for double values.
     */
    public void sharePrefSetDouble(String key, double value) {
        String keyAppend = key + "_widget";
        if (context == null) {
            Log.d(TAG, "Can't save this key : " + keyAppend + " 'case context is null");
            return;
        } else {
            Log.d(TAG, "Saved key : " + keyAppend + " - Value : " + value);
            WidgetAppSettings.getInstance(context).set(keyAppend, value);
        }
    }

}
