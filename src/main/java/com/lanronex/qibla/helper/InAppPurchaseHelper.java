/*
 * Keeps the user's premium state in AppSettings and answers the premium, lifetime and remove-ads
 * checks from it. Purchase data comes in by two routes: processPurchase reads a RevenueCat
 * CustomerInfo, while connectGPlayStore opens a Play BillingClient whose owned purchases and
 * purchase updates pass through recordPurchases into addProduct. Both routes end in savePurchases,
 * which rewrites the product list, lifetime flag, expiry time and premium flag and updates the
 * widgets. One shared instance holds the last Activity and listener, set by getInstance,
 * withActivity and withListener. The Play queries, the purchase flow and the dialogs read these
 * fields when they run, so they should be set first.
 */
package com.lanronex.qibla.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.gson.JsonSyntaxException;
import com.lanronex.qibla.R;
import com.lanronex.qibla.data.model.DefaultPackage;
import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.widgets.helper.WidgetHelper;
import com.orhanobut.hawk.Hawk;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Currency;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The premium state. It is set only from what the billing libraries report as bought: active
 * RevenueCat entitlements or subscriptions, products of a completed Adapty or Play purchase. It is
 * stored in AppSettings (IS_PREMIUM is also read by the message editor and the start screen) and
 * handed to the widgets. A subscription counts only until its stored expiry date.
 */
public class InAppPurchaseHelper implements PurchasesUpdatedListener {

    private static final String TAG = "InAppPurchaseHelper";

    /**
     * AppSettings keys: the premium flag, the comma-joined owned product ids, the lifetime flag,
     * the expiry time in epoch milliseconds (0 means none) and the formatted expiry date text.
     */
    private static final String IS_PREMIUM = "IS_PREMIUM";
    private static final String PURCHASED_PRODUCTS = "PURCHASED_PRODUCTS";
    private static final String IS_LIFETIME = "IS_LIFETIME";
    private static final String PREMIUM_EXPIRE_TIME = "PREMIUM_EXPIRE_TIME";
    private static final String PREMIUM_EXPIRE_DATE = "PREMIUM_EXPIRE_DATE";
    /**
     * Hawk key holding the latest expiry as a Date object; it is deleted when processPurchase
     * finds no expiry.
     */
    private static final String LATEST_EXPIRE_DATE = "latest_expire_date";

    /**
     * Marker a validation sends when the user owns nothing.
     */
    private static final String NO_PURCHASE_MARKER = "no_purchase";
    /**
     * Matched as a substring, so any product id containing this text counts as a remove-ads
     * purchase, and such a product alone never grants premium.
     */
    private static final String REMOVE_ADS = "remove_ads";

    /**
     * Selects the dialog content in showDialog; PURCHASE_FAILED and AN_ERROR produce the same
     * error dialog.
     */
    public enum DialogType {
        PURCHASE_SUCCESS,
        PURCHASE_FAILED,
        AN_ERROR,
        RESTORE,
        NO_PURCHASE
    }

    /**
     * Fed by connectGPlayStore and onPurchasesUpdated. skuDetail can arrive twice per connection,
     * once for subscriptions and once for in-app products. alreadyItems arrives once per
     * connection, possibly with an empty list. isLoadedFail(true) arrives on setup failure or
     * disconnect, and isSuccess after a new purchase is recorded.
     */
    public interface InAppPurchaseListener {
        void skuDetail(ArrayList<BridgePurchase> skuDetailsList);

        void alreadyItems(ArrayList<Purchase> purchases);

        void isLoadedFail(boolean isLoaded);

        void isSuccess();
    }

    /**
     * A Play product with its price split into amount and currency symbol.
     */
    public static class BridgePurchase {
        private final SkuDetails skuDetails;

        public BridgePurchase(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
        }

        public SkuDetails getSkuDetails() {
            return skuDetails;
        }

        /**
         * Play reports prices in micros, so 4990000 becomes 4.99.
         */
        public double getPurchasePrice() {
            return skuDetails.getPriceAmountMicros() / 1000000.0;
        }

        public String getPurchaseSymbol() {
            // Currency.getInstance throws IllegalArgumentException for a code it does not know;
            // the raw code is then shown instead of a symbol. The symbol depends on the default
            // locale.
            try {
                return Currency.getInstance(skuDetails.getPriceCurrencyCode()).getSymbol();
            } catch (IllegalArgumentException e) {
                return skuDetails.getPriceCurrencyCode();
            }
        }
    }

    /**
     * Shared instance created by the first getInstance call.
     */
    private static InAppPurchaseHelper inAppPurchaseHelper;

    private final Context context;
    /**
     * Kept after the Activity finishes, so showDialog checks isFinishing and isDestroyed before
     * using it.
     */
    private Activity activity;
    private InAppPurchaseListener listener;
    private BillingClient billingClient;
    private boolean walletCheck = false;
    /**
     * Consumed and reset to 0 by the next dialogs or threadDialog call, so one addTimer applies to
     * a single dialog.
     */
    private int timer = 0;

    private InAppPurchaseHelper(Context context) {
        // The application context is kept so that the long-lived instance does not hold on to an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * An Activity passed here is also kept for the dialogs and the Play purchase flow.
     */
    public static InAppPurchaseHelper getInstance(Context context) {
        // Later calls do not rebuild the instance; they only replace the stored activity when
        // given one.
        if (inAppPurchaseHelper == null) {
            inAppPurchaseHelper = new InAppPurchaseHelper(context);
        }
        if (context instanceof Activity) {
            inAppPurchaseHelper.activity = (Activity) context;
        }
        return inAppPurchaseHelper;
    }

    public static boolean isPremium(Context context) {
        if (context == null) {
            return false;
        }
        AppSettings settings = AppSettings.getInstance(context);
        if (!settings.getBoolean(IS_PREMIUM, false)) {
            return false;
        }
        if (settings.getBoolean(IS_LIFETIME, false)) {
            return true;
        }
        // An expiry of 0 means none is known, and premium then stays on. Example: a stored expiry
        // of 1000 with a current time of 2000 clears the flag and returns false.
        long expireTime = settings.getLong(PREMIUM_EXPIRE_TIME, 0);
        if (expireTime != 0 && expireTime <= System.currentTimeMillis()) {
            // The subscription ran out: the stored flag, which other screens read directly, and
            // the widgets follow.
            settings.set(IS_PREMIUM, false);
            WidgetHelper.getInstance(context).setPremium(false);
            return false;
        }
        return true;
    }

    public static boolean isLifeTime(Context context) {
        // The lifetime flag counts only while isPremium holds, so an expired or cleared premium
        // state also ends lifetime.
        return isPremium(context) && AppSettings.getInstance(context).getBoolean(IS_LIFETIME, false);
    }

    /**
     * True when a remove-ads product was bought.
     */
    public static boolean isRemoveAds(Context context) {
        if (context == null) {
            return false;
        }
        // Reads only the stored product list, not the premium flag, so remove-ads stays true after
        // a subscription lapses.
        for (String product : getProducts(context)) {
            if (product.contains(REMOVE_ADS)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when remote config offers a purchase action (the "purchase_action" entry).
     */
    public static boolean purchaseAction(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // A JSON parse failure in the remote config is treated as no purchase action.
            return RemoteDataHelper.getInstance(context).getPurchaseAction() != null;
        } catch (JsonSyntaxException e) {
            return false;
        }
    }

    /**
     * The product ids the paywall may offer: the default package of remote config.
     */
    public static String[] enabledPackages(Activity activity) {
        ArrayList<String> packages = new ArrayList<>();
        if (activity == null) {
            return new String[0];
        }
        DefaultPackage defaultPackage = RemoteDataHelper.getInstance(activity).getDefaultPackage();
        if (defaultPackage != null) {
            // Order is monthly, yearly, lifetime, and null or empty ids are skipped. A package
            // with an empty yearly id gives {monthly, lifetime}. The same list is used for both
            // the subscription and the in-app Play queries.
            for (String id : new String[]{defaultPackage.monthly, defaultPackage.yearly, defaultPackage.lifetime}) {
                if (id != null && !id.isEmpty()) {
                    packages.add(id);
                }
            }
        }
        return packages.toArray(new String[0]);
    }

    private static List<String> getProducts(Context context) {
        String products = AppSettings.getInstance(context).getString(PURCHASED_PRODUCTS, "");
        // The empty check is needed because "".split(",") yields one empty string, which would
        // otherwise count as a product.
        if (products == null || products.isEmpty()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(products.split(",")));
    }

    private static boolean isLifeTimeProduct(String product) {
        // Both spellings mark a product as lifetime.
        return product.contains("life_time") || product.contains("lifetime");
    }

    /**
     * Records the products of a confirmed purchase. The "no_purchase" marker clears every owned
     * product.
     */
    public void addProduct(ArrayList<String> products) {
        // Unlike processPurchase, new products are merged with the stored ones; the LinkedHashSet
        // drops duplicates and keeps first-seen order.
        Set<String> owned = new LinkedHashSet<>(getProducts(context));
        // The marker anywhere in the list clears all stored products, and the other entries of
        // this same list are dropped too.
        if (products.contains(NO_PURCHASE_MARKER)) {
            owned.clear();
        } else {
            for (String product : products) {
                if (product != null && !product.isEmpty()) {
                    owned.add(product);
                }
            }
        }
        // Lifetime is judged over every owned product, including ones stored earlier.
        boolean lifeTime = false;
        for (String product : owned) {
            if (isLifeTimeProduct(product)) {
                lifeTime = true;
            }
        }
        // Passing 0 clears any stored expiry, so premium set on this route has no time limit in
        // isPremium.
        savePurchases(owned, lifeTime, 0);
    }

    /**
     * Takes the owned products from RevenueCat: the active entitlements and active subscriptions.
     * An active entitlement without an expiry date is a lifetime purchase. Returns whether the user
     * owns anything.
     */
    public boolean processPurchase(CustomerInfo customerInfo) {
        // Starts empty, so the stored product list is replaced rather than merged.
        Set<String> owned = new LinkedHashSet<>();
        boolean lifeTime = false;
        Date latestExpireDate = null;

        // An active entitlement with no expiration date sets lifetime. Otherwise the latest
        // expiration among entitlements and subscriptions is tracked.
        for (EntitlementInfo entitlement : customerInfo.getEntitlements().getActive().values()) {
            owned.add(entitlement.getProductIdentifier());
            Date expireDate = entitlement.getExpirationDate();
            if (expireDate == null) {
                lifeTime = true;
            } else if (latestExpireDate == null || expireDate.after(latestExpireDate)) {
                latestExpireDate = expireDate;
            }
        }
        // Subscription ids can repeat entitlement product ids; the set keeps each id once.
        for (String subscription : customerInfo.getActiveSubscriptions()) {
            owned.add(subscription);
            Date expireDate = customerInfo.getExpirationDateForProductId(subscription);
            if (expireDate != null && (latestExpireDate == null || expireDate.after(latestExpireDate))) {
                latestExpireDate = expireDate;
            }
        }

        if (latestExpireDate != null) {
            Hawk.put(LATEST_EXPIRE_DATE, latestExpireDate);
            // Stored as text with a two-digit day, full month name and four-digit year in the
            // default locale, for display through getExpireDate.
            setExpireDate(new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(latestExpireDate));
        } else {
            Hawk.delete(LATEST_EXPIRE_DATE);
            setExpireDate("");
        }
        // The expiry time is stored only when nothing is lifetime. A lifetime entitlement next to
        // a dated subscription stores 0, so premium never expires by time.
        savePurchases(owned, lifeTime, latestExpireDate != null && !lifeTime ? latestExpireDate.getTime() : 0);
        // True also when only a remove-ads product is owned, although premium then stays false.
        return !owned.isEmpty();
    }

    private void savePurchases(Collection<String> owned, boolean lifeTime, long expireTime) {
        // Read before writing so that a change can be detected. isPremium may itself clear an
        // expired flag here.
        boolean wasPremium = isPremium(context);
        boolean premium = false;
        // Premium when any product lacks the remove-ads text. {"remove_ads"} gives false, while
        // {"remove_ads", "monthly"} gives true.
        for (String product : owned) {
            if (!product.contains(REMOVE_ADS)) {
                premium = true;
            }
        }

        AppSettings settings = AppSettings.getInstance(context);
        settings.set(PURCHASED_PRODUCTS, TextUtils.join(",", owned));
        settings.set(IS_LIFETIME, premium && lifeTime);
        settings.set(PREMIUM_EXPIRE_TIME, expireTime);
        settings.set(IS_PREMIUM, premium);

        // Re-read through isPremium, so an expiry time already in the past yields false at once
        // and clears the flag.
        boolean isPremium = isPremium(context);
        Log.d(TAG, "Premium status : " + isPremium);
        WidgetHelper.getInstance(context).setPremium(isPremium);
        // The widgets get setPremium every time, but subscriptionStatusChanged only when the state
        // flips.
        if (wasPremium != isPremium) {
            WidgetHelper.getInstance(context).subscriptionStatusChanged();
        }
    }

    public void setExpireDate(String expireDate) {
        AppSettings.getInstance(context).set(PREMIUM_EXPIRE_DATE, expireDate);
    }

    /**
     * The stored renewal date text, also of a lapsed subscription; "" when none was ever stored.
     */
    public String getExpireDate() {
        String expireDate = AppSettings.getInstance(context).getString(PREMIUM_EXPIRE_DATE, "");
        return expireDate == null ? "" : expireDate;
    }

    public InAppPurchaseHelper withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public InAppPurchaseHelper withListener(InAppPurchaseListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Delay in milliseconds before the next dialog is shown.
     */
    public InAppPurchaseHelper addTimer(int timer) {
        this.timer = timer;
        return this;
    }

    /**
     * When true, an owned Play purchase found on connecting shows the already-purchased notice once.
     */
    public InAppPurchaseHelper walletCheck(boolean walletCheck) {
        this.walletCheck = walletCheck;
        return this;
    }

    public void dialogs(DialogType type, SweetAlertDialog.OnSweetClickListener clickListener) {
        // Posted to the main looper, so this can be called from any thread.
        final int delay = timer;
        timer = 0;
        new Handler(Looper.getMainLooper()).postDelayed(() -> showDialog(type, clickListener), delay);
    }

    /**
     * For callers off the main thread: the dialog is built on the activity's UI thread.
     */
    public void threadDialog(DialogType type, SweetAlertDialog.OnSweetClickListener clickListener) {
        // Without an activity nothing is shown, and the pending timer is left unchanged for the
        // next call.
        if (activity == null) {
            return;
        }
        final int delay = timer;
        timer = 0;
        final Activity dialogActivity = activity;
        dialogActivity.runOnUiThread(() -> {
            if (delay > 0) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> showDialog(type, clickListener), delay);
            } else {
                showDialog(type, clickListener);
            }
        });
    }

    private void showDialog(DialogType type, SweetAlertDialog.OnSweetClickListener clickListener) {
        // Checked at show time because a delayed post can outlive the Activity.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        SweetAlertDialog dialog = Utils.showCustomThemeAlert(activity);
        switch (type) {
            case PURCHASE_SUCCESS:
                dialog.setTitleText(activity.getString(R.string.subscription))
                        .setContentText(activity.getString(R.string.active));
                dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                break;
            case RESTORE:
                dialog.setTitleText(activity.getString(R.string.subscription))
                        .setContentText(activity.getString(R.string.restore_success_description));
                dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                break;
            case NO_PURCHASE:
                dialog.setTitleText(activity.getString(R.string.subscription))
                        .setContentText(activity.getString(R.string.no_results));
                dialog.changeAlertType(SweetAlertDialog.WARNING_TYPE);
                break;
            case PURCHASE_FAILED:
            case AN_ERROR:
            default:
                dialog.setTitleText(activity.getString(R.string.an_error_occurred))
                        .setContentText(activity.getString(R.string.an_error_occurred_please_try_again_later));
                dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                break;
        }
        dialog.setConfirmText(activity.getString(R.string.okay))
                .setConfirmClickListener(clickListener)
                .show();
    }

    /**
     * Connects to Google Play, then reports the offered products (skuDetail) and the owned ones
     * (alreadyItems) to the listener. A failed connection reports isLoadedFail(true).
     */
    public void connectGPlayStore() {
        // Each call builds a new client and replaces the previous one. This helper receives its
        // purchase updates in onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Any setup code other than OK reports failure and skips all queries.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    if (listener != null) listener.isLoadedFail(true);
                    return;
                }
                // The three queries run asynchronously and independently, so their listener
                // callbacks can arrive in any order.
                querySkuDetails(BillingClient.SkuType.SUBS);
                querySkuDetails(BillingClient.SkuType.INAPP);
                queryPurchases();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is reported as a load failure; no reconnection is attempted here.
                if (listener != null) listener.isLoadedFail(true);
            }
        });
    }

    private void querySkuDetails(String skuType) {
        // Product ids come from enabledPackages; with no activity the list is empty.
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Arrays.asList(enabledPackages(activity)))
                .setType(skuType)
                .build();
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            // A failed query or a null list is dropped without telling the listener.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || skuDetailsList == null) {
                return;
            }
            ArrayList<BridgePurchase> items = new ArrayList<>();
            for (SkuDetails skuDetails : skuDetailsList) {
                items.add(new BridgePurchase(skuDetails));
            }
            if (listener != null) listener.skuDetail(items);
        });
    }

    private void queryPurchases() {
        // The in-app query is nested inside the subscription callback so that both results are
        // combined into one alreadyItems call. A type whose query failed contributes nothing.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (subsResult, subs) ->
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (inAppResult, inApps) -> {
                    ArrayList<Purchase> purchases = new ArrayList<>();
                    if (subsResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        purchases.addAll(purchased(subs));
                    }
                    if (inAppResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        purchases.addAll(purchased(inApps));
                    }
                    if (!purchases.isEmpty()) {
                        recordPurchases(purchases);
                        // The billing callback may run off the main thread, so the spinner is
                        // posted to the Activity's UI thread.
                        if (walletCheck && !AppSettings.getInstance(context).getBoolean("ALREADY_PURCHASE_ALERT", false)
                                && activity != null) {
                            activity.runOnUiThread(() -> Utils.showSpinner(activity));
                        }
                    }
                    // Called even with an empty list, so callers learn that the check finished.
                    if (listener != null) listener.alreadyItems(purchases);
                }));
    }

    /**
     * Keeps only PURCHASED entries, so pending purchases are neither recorded nor acknowledged; a
     * null list gives an empty result.
     */
    private static List<Purchase> purchased(List<Purchase> purchases) {
        List<Purchase> result = new ArrayList<>();
        if (purchases == null) {
            return result;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                result.add(purchase);
            }
        }
        return result;
    }

    /**
     * Acknowledges new purchases and records their products.
     */
    private void recordPurchases(List<Purchase> purchases) {
        ArrayList<String> products = new ArrayList<>();
        for (Purchase purchase : purchases) {
            products.addAll(purchase.getProducts());
            // Only unacknowledged purchases are acknowledged. The result is only logged, and the
            // products are recorded whatever it is.
            if (!purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build(), billingResult -> Log.d(TAG, "Acknowledge : " + billingResult.getResponseCode()));
            }
        }
        // Merged into the stored products, so earlier ones stay.
        addProduct(products);
    }

    /**
     * Starts the Play purchase screen for the product.
     */
    public void startBuyDialog(SkuDetails skuDetails) {
        // When the client is not connected, or the activity or product is missing, nothing happens
        // and no callback follows.
        if (billingClient == null || !billingClient.isReady() || activity == null || skuDetails == null) {
            return;
        }
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Receives the outcome of launchBillingFlow and any purchase Play reports later.
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            List<Purchase> bought = purchased(purchases);
            // An update holding only pending purchases changes nothing.
            if (bought.isEmpty()) {
                return;
            }
            recordPurchases(bought);
            if (listener != null) listener.isSuccess();
            if (ListenerHelper.purchaseDialogListener != null) {
                // The success dialog is routed through ListenerHelper, with -1 passed as its
                // second argument.
                ListenerHelper.purchaseDialogListener.show(DialogType.PURCHASE_SUCCESS, -1);
            }
        } else if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            if (ListenerHelper.purchaseDialogListener != null) {
                ListenerHelper.purchaseDialogListener.show(DialogType.PURCHASE_FAILED, -1);
            }
        }
    }
}
