// Stands in for the Adapty 2.x SDK (com.adapty.Adapty): each placement's paywall and its products come from the data
// folder beside this file (data/<placement>.json, else data/default.json), as the paywall server would answer them,
// with prices formatted for the device's locale; a purchase answers "billing unavailable", so nothing is bought.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public final class Adapty {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Adapty() {
    }

    /**
     * Ignored in this stub; the real SDK sets how much it logs.
     */
    public static void setLogLevel(AdaptyLogLevel logLevel) {
    }

    /**
     * Does nothing here; the real SDK is started with the app key by this call.
     */
    public static void activate(Context context, String appKey, boolean observerMode, String customerUserId) {
    }

    /**
     * The locale is ignored here; the real SDK uses it to choose the paywall's localized remote
     * config.
     */
    public static void getPaywall(String placementId, String locale, ResultCallback<AdaptyPaywall> callback) {
        try {
            JSONObject data = placement(placementId);
            JSONArray products = data.getJSONArray("products");
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < products.length(); i++) ids.add(products.getJSONObject(i).getString("vendor_product_id"));
            AdaptyPaywall paywall = new AdaptyPaywall(placementId, data.getString("name"), data.getJSONObject("remote_config").toString(), ids);
            MAIN.post(() -> callback.onResult(new AdaptyResult.Success<>(paywall)));
        } catch (IOException | JSONException e) {
            fail(callback, AdaptyErrorCode.REQUEST_FAILED, "No paywall for placement " + placementId, e);
        }
    }

    public static void getPaywallProducts(AdaptyPaywall paywall, ResultCallback<List<AdaptyPaywallProduct>> callback) {
        try {
            JSONArray products = placement(paywall.getPlacementId()).getJSONArray("products");
            List<AdaptyPaywallProduct> found = new ArrayList<>();
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
                format.setCurrency(Currency.getInstance(product.getString("currency")));
                String price = format.format(new BigDecimal(product.getString("price")));
                found.add(new AdaptyPaywallProduct(product.getString("vendor_product_id"), new AdaptyPaywallProduct.Price(price)));
            }
            MAIN.post(() -> callback.onResult(new AdaptyResult.Success<>(found)));
        } catch (IOException | JSONException | IllegalArgumentException e) {
            fail(callback, AdaptyErrorCode.REQUEST_FAILED, "No products for placement " + paywall.getPlacementId(), e);
        }
    }

    /**
     * Always an error here; the real SDK loads the paywall builder's layout for the paywall.
     */
    public static void getViewConfiguration(AdaptyPaywall paywall, String locale, ResultCallback<AdaptyViewConfiguration> callback) {
        fail(callback, AdaptyErrorCode.REQUEST_FAILED, "No view configuration: the paywall builder is not available", null);
    }

    /**
     * Does nothing here; the real SDK records the paywall view for its analytics.
     */
    public static void logShowPaywall(AdaptyPaywall paywall) {
    }

    public static void makePurchase(Activity activity, AdaptyPaywallProduct product, ResultCallback<AdaptyPurchasedInfo> callback) {
        fail(callback, AdaptyErrorCode.BILLING_UNAVAILABLE, "Purchases are not available", null);
    }

    /** The placement's file of the data folder, else its default file. */
    private static JSONObject placement(String placementId) throws IOException, JSONException {
        InputStream in = Adapty.class.getResourceAsStream("data/" + placementId + ".json");
        if (in == null) in = Adapty.class.getResourceAsStream("data/default.json");
        if (in == null) throw new IOException("no paywall data");
        try (InputStream data = in) {
            return new JSONObject(new String(data.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private static <T> void fail(ResultCallback<T> callback, AdaptyErrorCode code, String message, Throwable cause) {
        MAIN.post(() -> callback.onResult(new AdaptyResult.Error<>(new AdaptyError(code, message, cause))));
    }
}
