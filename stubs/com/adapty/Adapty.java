// Stands in for the Adapty 2.x SDK (com.adapty.Adapty): no paywall service here, every request answers an error, nothing is bought.
package com.adapty;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.adapty.errors.AdaptyError;
import com.adapty.errors.AdaptyErrorCode;
import com.adapty.models.AdaptyPaywall;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.models.AdaptyPurchasedInfo;
import com.adapty.models.AdaptyViewConfiguration;
import com.adapty.utils.AdaptyLogLevel;
import com.adapty.utils.AdaptyResult;
import com.adapty.utils.ResultCallback;

import java.util.List;

public final class Adapty {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Adapty() {
    }

    public static void setLogLevel(AdaptyLogLevel logLevel) {
    }

    public static void activate(Context context, String appKey, boolean observerMode, String customerUserId) {
    }

    public static void getPaywall(String placementId, String locale, ResultCallback<AdaptyPaywall> callback) {
        fail(callback, AdaptyErrorCode.REQUEST_FAILED, "No paywall: the Adapty service is not reachable");
    }

    public static void getPaywallProducts(AdaptyPaywall paywall, ResultCallback<List<AdaptyPaywallProduct>> callback) {
        fail(callback, AdaptyErrorCode.REQUEST_FAILED, "No products: the Adapty service is not reachable");
    }

    public static void getViewConfiguration(AdaptyPaywall paywall, String locale, ResultCallback<AdaptyViewConfiguration> callback) {
        fail(callback, AdaptyErrorCode.REQUEST_FAILED, "No view configuration: the Adapty service is not reachable");
    }

    public static void logShowPaywall(AdaptyPaywall paywall) {
    }

    public static void makePurchase(Activity activity, AdaptyPaywallProduct product, ResultCallback<AdaptyPurchasedInfo> callback) {
        fail(callback, AdaptyErrorCode.BILLING_UNAVAILABLE, "Purchases are not available");
    }

    private static <T> void fail(ResultCallback<T> callback, AdaptyErrorCode code, String message) {
        MAIN.post(() -> callback.onResult(new AdaptyResult.Error<>(new AdaptyError(code, message, null))));
    }
}
