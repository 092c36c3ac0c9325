// Stands in for the AppsFlyer SDK (attribution service): its real core loads code at run time that a JVM host cannot
// run. Keeps an install id; sessions and events are not sent (no attribution service here) and listeners hear so.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private static final String NOT_SENT = "no attribution service available";
    private String customerUserId;
    private boolean debugLog;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        if (listener != null) listener.onConversionDataFail(NOT_SENT);
        return this;
    }

    public void start(Context context, String devKey, AppsFlyerRequestListener listener) {
        if (listener != null) listener.onError(AppsFlyerRequestListener.NO_SERVICE, NOT_SENT);
    }

    public void waitForCustomerUserId(boolean wait) {
    }

    /** A random id made once per install, as the SDK keeps one. */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("appsflyer-data", Context.MODE_PRIVATE);
        String uid = preferences.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getLeastSignificantBits());
            preferences.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void setCustomerIdAndLogSession(String id, Context context) {
        customerUserId = id;
    }

    public void setDebugLog(boolean enabled) {
        debugLog = enabled;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> values, AppsFlyerRequestListener listener) {
        if (debugLog) Log.d("AppsFlyer", "event not sent: " + eventName + " " + values + " user " + customerUserId);
        if (listener != null) listener.onError(AppsFlyerRequestListener.NO_SERVICE, NOT_SENT);
    }
}
