/*
 * Sets up the AppsFlyer attribution SDK through a lazily created singleton. init registers the
 * key, starts the SDK with a listener that only logs the launch result, and then sets the SDK's
 * own AppsFlyer UID as the customer user id. When the app-open counter read through Utils is
 * exactly 1, it also logs a "first_open" event.
 */
package com.lanronex.qibla.helper;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.lanronex.qibla.utils.Utils;

public class AppsFlyerHelper {
    static String LOG_TAG = "AppsFlyerHelper";
    private static AppsFlyerHelper _appsFlyerHelper;
    static String developerId = "YOUR_APPSFLYER_DEV_KEY";
    private Context context;
    private String userId;

    /**
     * Created lazily without synchronization; the instance holds no context or user id until init
     * runs.
     */
    public static AppsFlyerHelper getInstance() {
        if (_appsFlyerHelper == null) {
            _appsFlyerHelper = new AppsFlyerHelper();
        }
        return _appsFlyerHelper;
    }

    public void init(final Context context) {
        this.context = context;
        AppsFlyerLib.getInstance().init(developerId, null, context);
        AppsFlyerLib.getInstance().start(context, developerId, new AppsFlyerRequestListener() {
            public void onSuccess() {
                Log.d(AppsFlyerHelper.LOG_TAG, "Launch sent successfully, got 200 response code from server");
            }

            public void onError(int errorCode, String errorDescription) {
                Log.d(AppsFlyerHelper.LOG_TAG, "Launch failed to be sent:\nError code: " + errorCode + "\nError description: " + errorDescription);
            }
        });
        // The SDK is told to wait for a customer user id, and the following lines supply one taken
        // from its own UID.
        AppsFlyerLib.getInstance().waitForCustomerUserId(true);
        this.userId = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
        AppsFlyerLib.getInstance().setCustomerUserId(this.userId);
        AppsFlyerLib.getInstance().setCustomerIdAndLogSession(this.userId, context);
        AppsFlyerLib.getInstance().setDebugLog(true);
        // Only a counter value of exactly 1 sends first_open; 0, 2 or more send nothing, and both
        // outcomes of the event are only printed.
        if (Utils.appOpenCount("get", context.getApplicationContext()) == 1) {
            AppsFlyerLib.getInstance().logEvent(context, "first_open", null, new AppsFlyerRequestListener() {
                public void onSuccess() {
                    System.out.println(AppsFlyerHelper.LOG_TAG + ": successfull");
                }

                public void onError(int errorCode, String errorDescription) {
                    System.out.println(errorCode);
                }
            });
        }
    }
}
