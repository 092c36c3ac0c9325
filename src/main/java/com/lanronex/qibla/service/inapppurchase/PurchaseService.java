/*
 * Shows paywalls and runs purchases and restores through one shared instance. showPaywall turns an
 * action into a paywall key and checks a remote-config switch, premium status, connectivity and
 * the static request/showing flags. getOfferings then asks Adapty for that paywall: one with a
 * remote-config string is parsed into a PaywallModel2 and drawn as a full-screen Dialog by one of
 * three theme builders, and one without it goes to Adapty's own UI in a fragment. Purchases go
 * through Adapty and restores through RevenueCat's Purchases, and both end in closePaywall,
 * spinner and bottom-sheet cleanup and calls on the callback set by withCallback. init must run
 * before any restore, because it configures the Purchases shared instance, and every ending path
 * must clear paywallRequested and paywallShowing or later requests are dropped.
 */
package com.lanronex.qibla.service.inapppurchase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapty.Adapty;
import com.adapty.errors.AdaptyError;
import com.adapty.models.AdaptyPaywall;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.models.AdaptyProfile;
import com.adapty.models.AdaptyPurchasedInfo;
import com.adapty.models.AdaptySubscriptionUpdateParameters;
import com.adapty.models.AdaptyViewConfiguration;
import com.adapty.ui.AdaptyPaywallView;
import com.adapty.ui.AdaptyUI;
import com.adapty.ui.listeners.AdaptyUiDefaultEventListener;
import com.adapty.utils.AdaptyResult;
import com.appsflyer.AppsFlyerLib;
import com.bugsnag.android.Bugsnag;
import com.google.gson.Gson;
import com.lanronex.qibla.HundredQiblaApplication;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.data.model.paywallModel.CommentsAdapter;
import com.lanronex.qibla.data.model.paywallModel.FeatureAdapter;
import com.lanronex.qibla.data.model.paywallModel.PaywallButton;
import com.lanronex.qibla.data.model.paywallModel.PaywallModel2;
import com.lanronex.qibla.data.model.paywallModel.PaywallText;
import com.lanronex.qibla.data.model.paywallModel.Product;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.fragment.AdaptyUIFragment;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.fragment.PaywallBottomSheetFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.AppsFlyerHelper;
import com.lanronex.qibla.helper.FirebaseRemoteConfigHelper;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.helper.RemoteDataHelper;
import com.lanronex.qibla.listeners.AppLifeCycleListener;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.view.LoadingSpinnerDialogView;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesConfiguration;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.models.StoreProduct;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Used as a singleton through getInstance, so the dialog, callback, spinner, product plans and
 * flags below belong to whichever paywall was requested last and are overwritten by the next one.
 */
public class PurchaseService {
    /**
     * The full-screen paywall window built by createPaywall for the custom themes.
     * showPaywallDialog, closePaywall and showSpinnerOnDialog all read it, and each new custom
     * paywall replaces it.
     */
    public Dialog dialog;
    /**
     * Set only when the header media URL ends in "mp4", and cleared by the dialog's dismiss
     * listener.
     */
    public VideoView videoView;
    private static PurchaseService single_instance = null;
    /**
     * The model being drawn, set by jsonToPaywallModel either from the static cache or from the
     * freshly parsed remote config.
     */
    private PaywallModel2 paywall;
    /**
     * The last paywall Adapty returned. purchase() fetches its products again, the Athens bottom
     * sheet receives it, and the verbose purchase log reads its vendor product ids and name.
     */
    private AdaptyPaywall adaptyPaywall;
    /**
     * Reset to false when purchase() starts and set to true on a successful purchase or restore.
     * closePaywall reads it and sends purchase_close only while it is still false.
     */
    public boolean purchased = false;
    /**
     * Invoked on the ending paths: event on most outcomes, onError on failures, onClose from
     * closePaywall and restoreSuccess after a restore that grants access.
     */
    public PaywallCloseCallback callback;
    /**
     * True from the moment showPaywall accepts a request until the dialog's show listener runs.
     * Together with paywallShowing it makes showPaywall ignore new requests, so each error path
     * resets both.
     */
    public static boolean paywallRequested = false;
    /**
     * True while the custom dialog is on screen; the dismiss listener and the error and close
     * paths set it back to false.
     */
    public static boolean paywallShowing = false;
    /**
     * The product index passed to purchase(); checkVerboseLogState uses it to pick the vendor
     * product id from the Adapty paywall.
     */
    private int selectedProductIndex = 0;
    /**
     * Keeps restore, restoreWithMessage and firstOpenRestore from overlapping. Each sets it before
     * calling RevenueCat and clears it in both callbacks.
     */
    boolean restoreProcessing = false;
    /**
     * Tags every analytics event sent from this class. showPaywall first sets it to the lowercased
     * action name and then to the resolved file name; the restore methods replace null with an
     * empty string before sending.
     */
    public String paywallKey;
    public LoadingSpinnerDialogView loadingSpinner;
    /**
     * Read after a purchase or restore: only when it differs from FIRST_OPEN is CardsFragment
     * initialised again.
     */
    public PaywallActions action;
    /**
     * Created by the Athens theme and opened by its continue button. dismissBottomSheet dismisses
     * it and sets it to null.
     */
    PaywallBottomSheetFragment paywallBottomSheetFragment;
    /**
     * A short debounce. The Beirut continue button sets it for one second, the Athens continue
     * button does nothing while it is set, and failurePurchase clears it.
     */
    public static boolean bottomSheetAttached = false;

    /**
     * Cache of parsed paywall models keyed by paywall key, filled by preLoadPaywalls and
     * jsonToPaywallModel. A cached entry is used instead of a newly parsed model for the same key.
     */
    public static HashMap<String, PaywallModel2> paywalls = new HashMap<>();


    /**
     * Product list of the theme currently built; the Athens theme marks its last entry as selected
     * before storing it here.
     */
    ArrayList<Product> currentProductPlans = new ArrayList<>();

    /**
     * Result channel for RemoteDataHelper.getPaywalls: event receives the model and error signals
     * that the fetch failed.
     */
    public interface PaywallDataFetchCallback {
        void event(PaywallModel2 paywall);

        void error();
    }

    /**
     * Synchronized, so two threads calling it at the same time still get one instance; it is
     * created on first use.
     */
    public static synchronized PurchaseService getInstance() {
        if (single_instance == null) {
            single_instance = new PurchaseService();
        }
        return single_instance;

    }

    public PaywallModel2 getPaywall() {
        return paywall;
    }

    public AdaptyPaywall getAdaptyPaywall() {
        return adaptyPaywall;
    }

    public Dialog getDialog() {
        return dialog;
    }

    private void setPaywall(PaywallModel2 paywall) {
        this.paywall = paywall;
    }

    private void setAdaptyPaywall(AdaptyPaywall adaptyPaywall) {
        this.adaptyPaywall = adaptyPaywall;
    }

    /**
     * Order matters here. Purchases.configure has to come before every getSharedInstance call
     * below, and the AppsFlyer UID is read from the activity and passed to RevenueCat so both
     * services can link the same user.
     */
    public void init(Activity activity) {
        Purchases.setDebugLogsEnabled(true);
        Purchases.configure(new PurchasesConfiguration.Builder(activity, "REVENUECAT_API_KEY").showInAppMessagesAutomatically(false).build());
        Translation.getInstance().init(activity, false);
        PaywallEvents.getInstance().setContext(activity);
        Purchases.getSharedInstance().collectDeviceIdentifiers();
        Purchases.getSharedInstance().setAppsflyerID(AppsFlyerLib.getInstance().getAppsFlyerUID(activity));
        AppsFlyerHelper.getInstance().init(activity);
        // The customer-info request only prints an error message; the received info is not used.
        Purchases.getSharedInstance().getCustomerInfo(new ReceiveCustomerInfoCallback() {
            @Override
            public void onError(@NonNull PurchasesError purchasesError) {
                System.out.println(purchasesError.getMessage());
            }

            @Override
            public void onReceived(@NonNull CustomerInfo customerInfo) {
            }
        });
    }

    /**
     * Every early return reports through the callback, except the one for a request that is
     * already in progress. A request that passes all checks sets paywallRequested, and the result
     * arrives later through getOfferings.
     */
    public void showPaywall(final PaywallActions action, Activity activity) {
        try {
            // Without an activity nothing can be drawn. The method reports a view error, clears
            // both flags and calls event and then onError so the caller can move on.
            if (activity == null) {
                PaywallEvents.getInstance().sendEvent(Events.purchase_view_error, paywallKey);
                paywallShowing = false;
                paywallRequested = false;
                if (callback != null) {
                    callback.event();
                    callback.onError();
                }
                return;
            }

            // The provisional key is the action's lowercase name, so errors raised before the
            // switch is applied are tagged with the action itself.
            String selectedFileName = action.name().toLowerCase(Locale.US);
            paywallKey = selectedFileName;

            // Several actions share one paywall key. For example, QURAN_PLAYER and QURAN_THEME
            // both become "quran", SETTINGS becomes "in_app_default", and an action not listed
            // keeps its own lowercase name.
            switch (action) {
                case TEST_ACTION:
                case HIDE_MENU_RESTORE:
                case REMARKETING_AU:
                case SHORTCUTS:
                case HIDE_MENU:
                case DHIKR_OFFER:
                case ALL_SCREEN:
                case SETTINGS:
                case QIBLA_OFFER:
                case MESSAGE_EDITOR_OFFER:
                case WIDGET_OFFER: {
                    selectedFileName = "in_app_default";
                    break;
                }
                case SECOND_ALL_SCREEN:
                    selectedFileName = "lifetime";
                    break;

                case SESSION_START: {
                    selectedFileName = "session";
                    break;
                }

                case FIRST_OPEN:
                    selectedFileName = "onboarding_complete";
                    break;

                case SES_NOTIFICATION_PAYWALL:
                    selectedFileName = "ses_notification_paywall";
                    break;

                case QURAN_THEME:
                case QURAN_CHANGE_MUEZZIN:
                case QURAN_PLAYER:
                case QURAN_VERSE_PLAYER:
                    selectedFileName = "quran";
                    break;

                default:
                    break;
            }

            // The name of a remote-config switch. For QURAN_PLAYER it is "paywall_quran_status",
            // and the paywall continues only when that boolean reads true.
            String paywallDisabled = "paywall_" + selectedFileName + "_status";

            if (!FirebaseRemoteConfigHelper.getInstance(activity.getApplicationContext()).getDatas().getBoolean(paywallDisabled)) {
                if (callback != null) {
                    callback.event();
                    callback.onError();
                }
                return;
            }

            FirebaseRemoteConfigHelper.getInstance(activity);

            // A premium user gets only callback.event and no error. SECOND_ALL_SCREEN is the one
            // action still shown to premium users.
            if (InAppPurchaseHelper.isPremium(activity) && action != PaywallActions.SECOND_ALL_SCREEN) {
                if (callback != null)
                    callback.event();
                return;
            }

            // The offline path shows the connection dialog and tags its error event with
            // ALL_SCREEN's name whatever the action was.
            if (!Utils.isNetworkConnected(activity)) {
                Utils.showInternetConnectionDialog(activity);
                PaywallEvents.getInstance().sendEvent(Events.purchase_view_error, PaywallActions.ALL_SCREEN.name());
                if (callback != null) {
                    callback.event();
                    callback.onError();
                }
                return;
            }

            // Placed after the other checks, so a duplicate request while a paywall is loading or
            // visible returns without any callback.
            if (paywallRequested || paywallShowing) {
                Log.d("PurchaseService", "Another request is being performed");
                return;
            }

            // From here on the resolved file name is the key for all events, for the Adapty
            // placement and for the cache.
            paywallKey = selectedFileName.toLowerCase(Locale.US);
            paywallRequested = true;

            PaywallEvents.getInstance().sendEvent(Events.purchase_request, paywallKey);

            getOfferings(paywallKey, activity);

        } catch (Exception e) {
            Bugsnag.notify(e);
        }
    }

    /**
     * Returns this so a call can be chained, as in
     * getInstance().withCallback(cb).showPaywall(action, activity). The callback stays in place
     * for later paywalls until it is replaced.
     */
    public PurchaseService withCallback(PaywallCloseCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Reloads translations when the device language changed since they were last loaded, because
     * that language is also sent to Adapty to pick the paywall's locale.
     */
    private void getOfferings(String pid, Activity activity) {
        if (!Translation.getInstance().deviceLanguage.equals(Locale.getDefault().getLanguage())) {
            Translation.getInstance().init(activity, true);
        }
        Adapty.getPaywall(pid, Translation.getInstance().deviceLanguage, result -> {
            if (result instanceof AdaptyResult.Success) {
                AdaptyPaywall paywall = ((AdaptyResult.Success<AdaptyPaywall>) result).getValue();
                setAdaptyPaywall(paywall);

                // Chooses the renderer. A non-empty remote-config string means a custom theme
                // drawn by this class, and an empty or missing one means Adapty's own builder UI.
                if (paywall.getRemoteConfigString() != null && !paywall.getRemoteConfigString().isEmpty()) {
                    Adapty.getPaywallProducts(paywall, result1 -> {

                        if (result1 instanceof AdaptyResult.Success) {
                            List<AdaptyPaywallProduct> products = ((AdaptyResult.Success<List<AdaptyPaywallProduct>>) result1).getValue();
                            // The paywall view is logged to Adapty as soon as the products arrive,
                            // before the model is parsed or the dialog is built.
                            Adapty.logShowPaywall(paywall);

                            try {
                                // The remote-config JSON is parsed with Gson into PaywallModel2.
                                // The first product's localized price, such as a store-formatted
                                // price string, becomes priceString, which the themes pass into
                                // their description texts. An empty product list stops this path
                                // here.
                                if (!products.isEmpty()) {
                                    PaywallModel2 paywallModel = new Gson().fromJson(paywall.getRemoteConfigString(), PaywallModel2.class);

                                    paywallModel.priceString = products.get(0).getPrice().getLocalizedString();
                                    jsonToPaywallModel(pid, activity, paywallModel, null);
                                }

                            } catch (Exception e) {
                                Bugsnag.notify(e);
                            }

                        } else if (result1 instanceof AdaptyResult.Error) {
                            AdaptyError error = ((AdaptyResult.Error) result1).getError();
                            if (error.getOriginalError() != null) {
                                Bugsnag.notify(error.getOriginalError());
                            }
                        }
                    });

                } else {
                    // Builder path: products are loaded first, then the view configuration for the
                    // device language, and only then is the fragment created, because newInstance
                    // needs all three.
                    Adapty.getPaywallProducts(paywall, result1 -> {
                        if (result1 instanceof AdaptyResult.Success) {
                            Adapty.logShowPaywall(paywall);
                            List<AdaptyPaywallProduct> paywallProductList = ((AdaptyResult.Success<List<AdaptyPaywallProduct>>) result1).getValue();
                            Adapty.getViewConfiguration(paywall, Translation.getInstance().deviceLanguage, result2 -> {
                                if (result2 instanceof AdaptyResult.Success) {
                                    AdaptyViewConfiguration viewConfiguration = ((AdaptyResult.Success<AdaptyViewConfiguration>) result2).getValue();

                                    // Bridges Adapty UI events to this class. Close and
                                    // product-loading failure end the request and reset the flags,
                                    // purchase results go through successPurchase and
                                    // failurePurchase, and every restore outcome goes through
                                    // restoreWithMessage.
                                    AdaptyUiDefaultEventListener eventListener = new AdaptyUiDefaultEventListener() {
                                        @Override
                                        public boolean onLoadingProductsFailure(@NonNull AdaptyError adaptyError, @NonNull AdaptyPaywallView adaptyPaywallView) {
                                            Log.e("Adapty", "onLoadingProductsFailure");
                                            if (callback != null)
                                                callback.event();

                                            paywallShowing = false;
                                            paywallRequested = false;

                                            return false;
                                        }

                                        @Override
                                        public void onRenderingError(@NonNull AdaptyError adaptyError, @NonNull AdaptyPaywallView adaptyPaywallView) {
                                            Log.e("Adapty", "onRenderingError");
                                        }

                                        @Override
                                        public void onActionPerformed(@NonNull AdaptyUI.Action action, @NonNull AdaptyPaywallView adaptyPaywallView) {
                                            Log.e("Adapty", "onActionPerformed");
                                            // Closing the Adapty screen pops MainActivity's back
                                            // stack, which removes the fragment added under
                                            // "ADAPT_PURCHASE", then notifies the caller and
                                            // clears both flags.
                                            if (action == AdaptyUI.Action.Close.INSTANCE) {
                                                if (MainActivity.activity != null)
                                                    MainActivity.mFragmentManager.popBackStack();

                                                if (callback != null)
                                                    callback.event();

                                                paywallShowing = false;
                                                paywallRequested = false;
                                            } else if (action.getClass().getName() == "com.adapty.ui.AdaptyUI$Action$OpenUrl") {
                                                // A link tap inside the Adapty paywall is logged as
                                                // purchase_privacy and opened in the browser from
                                                // MainActivity.
                                                String url = ((AdaptyUI.Action.OpenUrl) action).getUrl();
                                                PaywallEvents.getInstance().sendEvent(Events.purchase_privacy, paywallKey);
                                                Utils.openBrowserLink(MainActivity.activity, url);
                                            } else if (action.getClass().getName() == "com.adapty.ui.AdaptyUI$Action$Custom") {
                                                ((AdaptyUI.Action.Custom) action).getCustomId();
                                            }
                                        }

                                        @Override
                                        public void onProductSelected(@NonNull AdaptyPaywallProduct adaptyPaywallProduct, @NonNull AdaptyPaywallView adaptyPaywallView) {
                                            Log.e("Adapty", "onProductSelected");
                                        }

                                        @Override
                                        public AdaptySubscriptionUpdateParameters onAwaitingSubscriptionUpdateParams(@NonNull AdaptyPaywallProduct adaptyPaywallProduct, @NonNull AdaptyPaywallView adaptyPaywallView) {
                                            Log.e("Adapty", "AdaptySubscriptionUpdateParameters");
                                            return null;
                                        }

                                        @Override
                                        public void onPurchaseFailure(@NonNull AdaptyError adaptyError, @NonNull AdaptyPaywallProduct adaptyPaywallProduct, @NonNull AdaptyPaywallView adaptyPaywallView) {
                                            Log.e("Adapty", "onPurchaseFailure");
                                            // failurePurchase turns the error code into an
                                            // analytics event name and hides the spinner; the
                                            // Adapty screen stays open.
                                            failurePurchase(adaptyError);

                                        }

                                        @Override
                                        public void onPurchaseStarted(@NonNull AdaptyPaywallProduct adaptyPaywallProduct, @NonNull AdaptyPaywallView adaptyPaywallView) {
                                            Log.e("Adapty", "onPurchaseStarted");
                                        }

                                        @Override
                                        public void onPurchaseCanceled(@NonNull AdaptyPaywallProduct adaptyPaywallProduct, @NonNull AdaptyPaywallView adaptyPaywallView) {
                                            Log.e("Adapty", "onPurchaseCanceled");
                                        }

                                        @Override
                                        public void onPurchaseSuccess(@NonNull AdaptyPurchasedInfo adaptyPurchasedInfo, @NonNull AdaptyPaywallProduct adaptyPaywallProduct, @NonNull AdaptyPaywallView adaptyPaywallView) {
                                            Log.e("Adapty", "onPurchaseSuccess");
                                            successPurchase(adaptyPurchasedInfo);
                                        }

                                        @Override
                                        public void onRestoreStarted(@NonNull AdaptyPaywallView adaptyPaywallView) {
                                            Log.e("Adapty", "onRestoreStarted");
                                        }

                                        @Override
                                        public void onRestoreFailure(@NonNull AdaptyError adaptyError, @NonNull AdaptyPaywallView adaptyPaywallView) {
                                            Log.e("Adapty", "onRestoreFailure");
                                            // Both restore outcomes, failure here and success
                                            // below, go through restoreWithMessage, which runs
                                            // RevenueCat's own restore and decides from that
                                            // customer info.
                                            restoreWithMessage();
                                        }

                                        @Override
                                        public void onRestoreSuccess(@NonNull AdaptyProfile adaptyProfile, @NonNull AdaptyPaywallView adaptyPaywallView) {
                                            Log.e("Adapty", "onRestoreSuccess");
                                            restoreWithMessage();
                                        }
                                    };

                                    // Any spinner still showing is dismissed before the fragment
                                    // is added. Without MainActivity.activity nothing is shown and
                                    // the flags stay as they are.
                                    if (MainActivity.activity != null) {
                                        dismissSpinner();
                                        AdaptyUIFragment fragment = AdaptyUIFragment.Companion.newInstance(paywall, viewConfiguration, paywallProductList, eventListener);
                                        MainActivity.addScreen(fragment, "ADAPT_PURCHASE", AdTriggerType.INTERSTITIAL_DISABLED);
                                    }

                                } else if (result2 instanceof AdaptyResult.Error) {
                                    AdaptyError error = ((AdaptyResult.Error) result2).getError();
                                    if (error.getOriginalError() != null) {
                                        Bugsnag.notify(error.getOriginalError());
                                    }
                                }
                            });

                        } else if (result1 instanceof AdaptyResult.Error) {
                            AdaptyError error = ((AdaptyResult.Error) result1).getError();
                            if (error.getOriginalError() != null) {
                                Bugsnag.notify(error.getOriginalError());
                            }
                        }

                    });
                }

            } else if (result instanceof AdaptyResult.Error) {
                // A failed paywall fetch ends the request: view error event, both flags cleared
                // and only onError called, not event.
                AdaptyError error = ((AdaptyResult.Error) result).getError();

                PaywallEvents.getInstance().sendEvent(Events.purchase_view_error, paywallKey);
                paywallShowing = false;
                paywallRequested = false;
                if (callback != null)
                    callback.onError();

                if (error.getOriginalError() != null) {
                    Bugsnag.notify(error.getOriginalError());
                }
            }

        });
    }

    /**
     * Warms the cache for four keys. Each result is stored under its own key when it arrives, and
     * a failed fetch leaves that key empty so it will be parsed from Adapty later.
     */
    public void preLoadPaywalls(Context activity) {
        String[] paywalls = {"first_open", "in_app_default", "banner", "lifetime"};

        for (final String action : paywalls) {
            final String finalActionName = action;
            RemoteDataHelper.getInstance(activity).getPaywalls(action, new PaywallDataFetchCallback() {
                @Override
                public void event(PaywallModel2 paywall) {
                    PurchaseService.paywalls.put(finalActionName, paywall);
                }

                @Override
                public void error() {
                }
            });
        }

    }

    /**
     * A cached model for the key wins over the model just parsed from Adapty. Without a cache
     * entry the parsed model is cached and used, and a background fetch may start as well. The
     * chosen model is then handed to createPaywall.
     */
    private void jsonToPaywallModel(String action, Activity activity, PaywallModel2 paywall, Offerings offerings) {
        if (paywalls.get(action) != null) {
            setPaywall(paywalls.get(action));
        } else {
            // The background fetch starts only when remote config has no "paywall_<key>" string,
            // for example "paywall_quran" for the key "quran".
            if (FirebaseRemoteConfigHelper.getInstance(activity).getDatas().getString("paywall_" + action).isEmpty()) {
                RemoteDataHelper.getInstance(activity).getPaywalls(action, new PaywallDataFetchCallback() {
                    @Override
                    public void event(PaywallModel2 paywall) {
                        // Only the cache: the dialog is built below, and a second one built here
                        // would stay on screen after the first closes.
                        PurchaseService.paywalls.put(action, paywall);
                    }

                    @Override
                    public void error() {
                        // Because the fetch is asynchronous, this can run whether or not the
                        // dialog below was built from the parsed model.
                        PaywallEvents.getInstance().sendEvent(Events.purchase_view_error, action);
                        if (callback != null)
                            callback.event();

                        paywallShowing = false;
                        paywallRequested = false;
                    }
                });
            }

            try {
                // The parsed model is cached under the key first, so the next request for the same
                // key gets the cache hit above.
                paywalls.put(action, paywall);
                setPaywall(paywall);
            } catch (Exception e) {
                paywallShowing = false;
                paywallRequested = false;
                PaywallEvents.getInstance().sendEvent(Events.purchase_view_error, action);
                Bugsnag.notify(e);
                return;
            }
        }

        try {
            // Any exception from building the dialog, such as a bad color string or missing JSON
            // section, becomes a view error with both flags cleared.
            createPaywall(activity, this.getPaywall(), offerings);
        } catch (Exception e) {
            PaywallEvents.getInstance().sendEvent(Events.purchase_view_error, action);
            Bugsnag.notify(e);
            paywallShowing = false;
            paywallRequested = false;
        }
    }

    /**
     * Builds and configures the dialog but does not show it. Each theme builder calls
     * showPaywallDialog once its header media is ready, so the show and dismiss listeners set here
     * control the flags.
     */
    private void createPaywall(Activity activity, PaywallModel2 paywall, Offerings offerings) {
        dialog = new Dialog(activity, R.style.FullScreenPaywall);
        // Not cancelable, so the back key and outside taps do not close it; closing only happens
        // through the close icon, decline text, purchase or restore.
        dialog.setCancelable(false);
        // Android requires window features to be requested before content is set, and the theme
        // builders call setContentView later.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.FullScreenPaywall;
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // Runs on the actual show: the request turns into a visible paywall, purchase_view is sent
        // and system bars are hidden. The lambda parameter hides the field, so the field is
        // reached through this.dialog.
        dialog.setOnShowListener(dialog -> {
            paywallRequested = false;
            paywallShowing = true;
            PaywallEvents.getInstance().sendEvent(Events.purchase_view, this.paywallKey);
            Utils.hideSystemUI(this.dialog.getWindow());
        });

        // Every way the dialog closes ends here: the video reference is dropped, the showing flag
        // is cleared, the bottom sheet and spinner go away and the caller gets event.
        dialog.setOnDismissListener(dialog -> {
            videoView = null;
            paywallShowing = false;
            dismissBottomSheet();
            if (callback != null)
                callback.event();
        });

        try {
            // A null theme or "beirut" gives Beirut, "athens" and "malaysia" pick their own
            // builders, and any other name sets no content, so the dialog is never shown.
            if (paywall.getConfigurations().getTheme() != null && !paywall.getConfigurations().getTheme().equals("beirut")) {
                if (paywall.getConfigurations().getTheme().equals("athens")) {
                    constructAthensTheme(dialog, paywall);
                } else if (paywall.getConfigurations().getTheme().equals("malaysia")) {
                    constructMalaysiaTheme(dialog, paywall, null);
                }
            } else {
                constructBeirutTheme(dialog, paywall, null);
            }

        } catch (Exception e) {
            PaywallEvents.getInstance().sendEvent(Events.purchase_view_error, this.paywallKey);
            Bugsnag.notify(e);
        }
    }


    /**
     * Draws the Beirut layout, whose background color comes from the model. The dialog appears
     * only after the header media is ready: a prepared video or a finished image load, successful
     * or not.
     */
    private void constructBeirutTheme(Dialog dialog, PaywallModel2 paywall, StoreProduct offering) {
        dialog.setContentView(R.layout.beyrut_paywall);
        ConstraintLayout backgroundLayout = dialog.findViewById(R.id.paywall_background);
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws on anything
        // else, which ends in createPaywall's error handling.
        backgroundLayout.setBackgroundColor(Color.parseColor(paywall.getBody().getBackgroundColor()));

        // MEDIA
        String fileType = paywall.getHeader().getMedia().getUrl();
        ImageView paywallImageView = dialog.findViewById(R.id.paywall_image);
        Uri uri = Uri.parse(paywall.getHeader().getMedia().getUrl());

        // PRICES
        ArrayList<Product> currentProducts = paywall.getConfigurations().getProducts();
        currentProductPlans = currentProducts;

        // Media type is judged from the URL's end: "clip.mp4" plays as video, while a name ending
        // in "png" or "jpg" is loaded as an image.
        if (fileType.length() > 3 && fileType.endsWith("mp4")) {
            videoView = dialog.findViewById(R.id.video_view);
            videoView.setVideoURI(uri);

            // This separate MediaPlayer loads the same URI only to learn when the stream is ready.
            // Its prepared listener reveals the VideoView and shows the dialog, while the
            // VideoView plays the clip itself.
            MediaPlayer mediaPlayer = new MediaPlayer();

            try {
                mediaPlayer.setDataSource(dialog.getContext(), uri);
            } catch (IOException e) {
                // Turning the IOException into an unchecked exception lets it reach
                // createPaywall's catch, which reports it.
                throw new RuntimeException(e);
            }

            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                videoView.setVisibility(View.VISIBLE);
                showPaywallDialog();
            });

            // The controller is hidden, so the video plays without playback controls.
            MediaController mc = new MediaController(dialog.getContext());
            mc.setVisibility(View.GONE);

            videoView.setMediaController(mc);
            mc.setMediaPlayer(videoView);

            // Restarting on completion loops the header video for as long as the dialog is open.
            videoView.setOnCompletionListener(mediaPlayer1 -> videoView.start());

            videoView.animate().alpha(1f);
            videoView.seekTo(1);
            videoView.start();
        } else {
            // The image's success and error callbacks both show the dialog, so a failed image
            // still opens the paywall over the placeholder color.
            Picasso.get().load(uri).placeholder(R.color.install_screen_border_color).into(paywallImageView, new Callback() {
                @Override
                public void onSuccess() {
                    try {
                        showPaywallDialog();
                    } catch (Exception e) {
                        Bugsnag.notify(e);
                    }
                }

                @Override
                public void onError(Exception e) {
                    showPaywallDialog();
                }
            });

            paywallImageView.setVisibility(View.VISIBLE);
        }

        // CLOSE ICON
        ImageView closeIcon = dialog.findViewById(R.id.close_icon_button);

        // CANCEL
        TextView cancelText = dialog.findViewById(R.id.paywall_cancel_text);
        // The body-level decline button is used first and the content-level one second; if neither
        // exists the call throws and the paywall is not built.
        String declineBtnText = (paywall.getBody().getDeclineButton() != null)
                ? paywall.getBody().getDeclineButton().getText()
                : paywall.getBody().getContent().getDeclineButton().getText();

        cancelText.setText(Translation.getInstance().translate(declineBtnText));

        cancelText.setOnClickListener(view -> {
            closePaywall();
        });


        Picasso.get().load(paywall.getBody().getCloseButtonUrl()).placeholder(R.color.install_screen_border_color).into(closeIcon);

        // closeTiming takes priority over closeButtonTiming, in seconds. With closeTiming 0 and
        // closeButtonTiming 3 the delay is 3 × 1000 = 3000 ms, and with both 0 the controls appear
        // on the next message-loop pass.
        int closeTiming = 0;

        if (paywall.getConfigurations().getCloseTiming() != 0) {
            closeTiming = paywall.getConfigurations().getCloseTiming();
        } else if (paywall.getConfigurations().getCloseButtonTiming() != 0) {
            closeTiming = paywall.getConfigurations().getCloseButtonTiming();
        }

        // Only reveals the close icon and decline text according to the configuration flags; their
        // visibility before this point comes from the layout.
        new Handler().postDelayed(() -> {
            if (paywall.getConfigurations().isCloseButton() || paywall.getConfigurations().isCloseIcon()) {
                closeIcon.setVisibility(View.VISIBLE);
            }

            if (paywall.getConfigurations().isDeclineButton()) {
                cancelText.setVisibility(View.VISIBLE);
            }
        }, closeTiming * 1000L);


        closeIcon.setOnClickListener(view -> {
            closePaywall();
        });

        // TITLE
        PaywallText titleSettings = (paywall.getBody().getContent().getTitle() != null)
                ? paywall.getBody().getContent().getTitle() : paywall.getHeader().getTitle();

        // The title comes from the content section if present, otherwise from the header, and is
        // drawn 2 units larger than configured, so a size of 20 becomes 22.
        TextView titleText = dialog.findViewById(R.id.title_text);
        titleText.setText(Translation.getInstance().translate(titleSettings.getText()));
        titleText.setTextColor(Color.parseColor(titleSettings.getStyle().getColor()));
        setFontSize(titleText, titleSettings.getStyle().getFontSize() + 2);
        titleText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setFontWeight(titleText, titleSettings.getStyle().getWeight(), dialog.getContext());

        // DESCRIPTION
        PaywallText descriptionSettings = (paywall.getBody().getContent().getDescription() != null)
                ? paywall.getBody().getContent().getDescription()
                : paywall.getHeader().getDescription();

        // With no products configured the paywall ends here: a view error, both flags cleared and
        // callback.event.
        if (currentProducts.isEmpty()) {
            PaywallEvents.getInstance().sendEvent(Events.purchase_view_error, paywallKey);
            paywallShowing = false;
            paywallRequested = false;
            if (callback != null)
                callback.event();
            return;
        }

        // The first product's free-trial period is turned into text; a value of 3 becomes "3". It
        // is given to translateWith with each text below, together with the Adapty price.
        String freeTrialPeriod = String.valueOf(currentProducts.get(0).getFreeTrialPeriod());
        String priceString = paywall.priceString;

        TextView descriptionText = dialog.findViewById(R.id.description_text);
        descriptionText.setText(Translation.getInstance().translateWith(descriptionSettings.getText(), freeTrialPeriod, priceString));

        setFontSize(descriptionText, descriptionSettings.getStyle().getFontSize());
        descriptionText.setTextColor(Color.parseColor(descriptionSettings.getStyle().getColor()));
        descriptionText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setFontWeight(descriptionText, descriptionSettings.getStyle().getWeight(), dialog.getContext());

        // FREE TRIAL
        PaywallText subTrial = (paywall.getBody().getContent().getFreeTrial() != null)
                ? paywall.getBody().getContent().getFreeTrial() : paywall.getBody().getContent().getSubtitle();

        // The free-trial text comes from the content's freeTrial entry and falls back to its
        // subtitle.
        TextView trialText = dialog.findViewById(R.id.free_trial_text);

        trialText.setText(Translation.getInstance().translateWith(subTrial.getText(), freeTrialPeriod, priceString));
        trialText.setTextColor(Color.parseColor(subTrial.getStyle().getColor()));
        setFontSize(trialText, subTrial.getStyle().getFontSize());
        trialText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setFontWeight(trialText, subTrial.getStyle().getWeight(), dialog.getContext());

        // PERIOD/SUBTITLE - DESCRIPTION
        PaywallText subSettings = (paywall.getBody().getContent().getSubtitleDescription() != null)
                ? paywall.getBody().getContent().getSubtitleDescription()
                : null;

        // Without a subtitleDescription, the text and style of the content's period entry are
        // copied into a new PaywallText, so the code below handles both sources alike.
        if (subSettings == null) {
            subSettings = new PaywallText();
            subSettings.setText(paywall.getBody().getContent().getPeriod().getText());
            subSettings.setStyle(paywall.getBody().getContent().getPeriod().getStyle());
        }


        TextView periodText = dialog.findViewById(R.id.period_text);

        periodText.setText(Translation.getInstance().translateWith(subSettings.getText(), freeTrialPeriod, priceString));
        periodText.setTextColor(Color.parseColor(subSettings.getStyle().getColor()));
        setFontSize(periodText, subSettings.getStyle().getFontSize());
        setFontWeight(periodText, subSettings.getStyle().getWeight(), dialog.getContext());
        periodText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // CTA BUTTON
        PaywallButton paywallCtaButtonSettings = null;

        // The CTA settings are taken in this order: content ctaButton, body continueButton,
        // content continueButton, then body ctaButton as the last resort.
        if (paywall.getBody().getContent().getCtaButton() != null) {
            paywallCtaButtonSettings = paywall.getBody().getContent().getCtaButton();
        } else if (paywall.getBody().getContinueButton() != null) {
            paywallCtaButtonSettings = paywall.getBody().getContinueButton();
        } else if (paywall.getBody().getContent().getContinueButton() != null) {
            paywallCtaButtonSettings = paywall.getBody().getContent().getContinueButton();
        } else {
            paywallCtaButtonSettings = paywall.getBody().getCtaButton();
        }

        Button paywallContinueButton = dialog.findViewById(R.id.paywall_continue_button);
        paywallContinueButton.setText(Translation.getInstance().translate(paywallCtaButtonSettings.getText()));

        try {
            // mutate() gives this button its own drawable state, so the SRC_IN tint does not
            // spread to other users of the same resource. A bad color or missing style is only
            // logged, and the button keeps its default look.
            Drawable continueButtonDrawable = ContextCompat.getDrawable(dialog.getContext(), R.drawable.paywall_button_background).mutate();
            continueButtonDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(paywallCtaButtonSettings.getStyle().getBackgroundColor()), PorterDuff.Mode.SRC_IN));
            paywallContinueButton.setBackground(continueButtonDrawable);
            paywallContinueButton.setTextColor(Color.parseColor(paywallCtaButtonSettings.getStyle().getColor()));
        } catch (Exception exception) {
            Log.e("Paywall", "Error: " + exception);
        }

        // FOOTER
        TextView leftText = dialog.findViewById(R.id.footer_left);
        // The footer reads links 0, 1 and 2 by position, so fewer than three links throws and the
        // paywall is not built. The left link is logged as privacy, the center one as footer
        // cancel, and the right one starts a restore.
        leftText.setText(Translation.getInstance().translate(paywall.getFooter().getLinks().get(0).getName()));
        leftText.setOnClickListener(v -> {
            PaywallEvents.getInstance().sendEvent(Events.purchase_privacy, paywallKey);
            Utils.openBrowserLink(dialog.getContext(), paywall.getFooter().getLinks().get(0).getUrl());
        });

        TextView centerText = dialog.findViewById(R.id.footer_center);
        centerText.setText(Translation.getInstance().translate(paywall.getFooter().getLinks().get(1).getName()));
        centerText.setOnClickListener(v -> {
            PaywallEvents.getInstance().sendEvent(Events.purchase_footer_cancel, paywallKey);
            Utils.openBrowserLink(dialog.getContext(), paywall.getFooter().getLinks().get(1).getUrl());
        });

        TextView rightText = dialog.findViewById(R.id.footer_right);
        rightText.setText(Translation.getInstance().translate(paywall.getFooter().getLinks().get(2).getName()));
        rightText.setOnClickListener(v -> {
            showSpinnerOnDialog();
            restore();
        });


        // LISTENERS
        paywallContinueButton.setOnClickListener(view -> {
            // Sets the debounce flag for 1000 ms; purchase(0) always buys the first Adapty product
            // of the paywall.
            bottomSheetAttached = true;
            new Handler().postDelayed(() -> bottomSheetAttached = false, 1000);
            PaywallEvents.getInstance().sendEvent(Events.purchase_payment_btn, paywallKey);
            purchase(0);
            GoogleAnalyticsHelper.getInstance(MainActivity.activity).sendEvent("onboarding_paywall_continue", new Bundle());

        });

    }

    /**
     * Same assembly as Beirut, with these differences: no background color, the header image is
     * hidden while a video plays, the video's controller stays visible, and the continue button
     * does not set the debounce flag.
     */
    private void constructMalaysiaTheme(Dialog dialog, PaywallModel2 paywall, StoreProduct offering) {
        dialog.setContentView(R.layout.malaysia_paywall);

        // MEDIA
        String fileType = paywall.getHeader().getMedia().getUrl();
        // Here the media is drawn behind the content, in a background image view.
        ImageView paywallImageView = dialog.findViewById(R.id.paywall_background_image);
        Uri uri = Uri.parse(paywall.getHeader().getMedia().getUrl());

        // PRICES
        ArrayList<Product> currentProducts = paywall.getConfigurations().getProducts();
        currentProductPlans = currentProducts;

        if (fileType.length() > 3 && fileType.endsWith("mp4")) {
            videoView = dialog.findViewById(R.id.video_view);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoURI(uri);

            //Add Media Player to VideoView
            MediaPlayer mediaPlayer = new MediaPlayer();

            try {
                mediaPlayer.setDataSource(dialog.getContext(), uri);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            // As in Beirut, the helper MediaPlayer's prepared listener decides when the dialog is
            // shown, while the VideoView, made visible above, plays the clip.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                showPaywallDialog();
            });

            MediaController mc = new MediaController(dialog.getContext());
            videoView.setMediaController(mc);
            paywallImageView.setVisibility(View.GONE);
            mc.setMediaPlayer(videoView);

            videoView.setOnCompletionListener(mediaPlayer1 -> videoView.start());

            videoView.start();
        } else {
            // Image success and error both show the dialog, so a failed load still opens the
            // paywall.
            Picasso.get().load(uri).placeholder(R.color.install_screen_border_color).into(paywallImageView, new Callback() {
                @Override
                public void onSuccess() {
                    try {
                        showPaywallDialog();
                    } catch (Exception e) {
                        Bugsnag.notify(e);
                    }
                }

                @Override
                public void onError(Exception e) {
                    showPaywallDialog();
                }
            });

            paywallImageView.setVisibility(View.VISIBLE);
        }


        // CLOSE ICON
        ImageView closeIcon = dialog.findViewById(R.id.close_icon_button);

        // CANCEL
        TextView cancelText = dialog.findViewById(R.id.paywall_cancel_text);
        String declineBtnText = (paywall.getBody().getDeclineButton() != null)
                ? paywall.getBody().getDeclineButton().getText()
                : paywall.getBody().getContent().getDeclineButton().getText();

        cancelText.setText(Translation.getInstance().translate(declineBtnText));

        cancelText.setOnClickListener(view -> {
            closePaywall();
        });


        Picasso.get().load(paywall.getBody().getCloseButtonUrl()).placeholder(R.color.install_screen_border_color).into(closeIcon);

        int closeTiming = 0;

        // Same rule as Beirut: closeTiming first, then closeButtonTiming, each in seconds and
        // multiplied by 1000 for the delay.
        if (paywall.getConfigurations().getCloseTiming() != 0) {
            closeTiming = paywall.getConfigurations().getCloseTiming();
        } else if (paywall.getConfigurations().getCloseButtonTiming() != 0) {
            closeTiming = paywall.getConfigurations().getCloseButtonTiming();
        }

        new Handler().postDelayed(() -> {
            if (paywall.getConfigurations().isCloseButton() || paywall.getConfigurations().isCloseIcon()) {
                closeIcon.setVisibility(View.VISIBLE);
            }

            if (paywall.getConfigurations().isDeclineButton()) {
                cancelText.setVisibility(View.VISIBLE);
            }
        }, closeTiming * 1000L);


        closeIcon.setOnClickListener(view -> {
            closePaywall();
        });

        // TITLE
        PaywallText titleSettings = (paywall.getBody().getContent().getTitle() != null)
                ? paywall.getBody().getContent().getTitle() : paywall.getHeader().getTitle();

        // The title again comes from content or header and is drawn 2 units larger than
        // configured.
        TextView titleText = dialog.findViewById(R.id.title_text);
        titleText.setText(Translation.getInstance().translate(titleSettings.getText()));
        titleText.setTextColor(Color.parseColor(titleSettings.getStyle().getColor()));
        setFontSize(titleText, titleSettings.getStyle().getFontSize() + 2);
        titleText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setFontWeight(titleText, titleSettings.getStyle().getWeight(), dialog.getContext());

        // DESCRIPTION
        PaywallText descriptionSettings = (paywall.getBody().getContent().getDescription() != null)
                ? paywall.getBody().getContent().getDescription()
                : paywall.getHeader().getDescription();

        // An empty product list ends the request with a view error, cleared flags and
        // callback.event.
        if (currentProducts.isEmpty()) {
            PaywallEvents.getInstance().sendEvent(Events.purchase_view_error, paywallKey);
            paywallShowing = false;
            paywallRequested = false;
            if (callback != null)
                callback.event();
            return;
        }

        // The first product's trial period and the Adapty price string feed every translateWith
        // call below.
        String freeTrialPeriod = String.valueOf(currentProducts.get(0).getFreeTrialPeriod());
        String priceString = paywall.priceString;

        TextView descriptionText = dialog.findViewById(R.id.description_text);
        descriptionText.setText(Translation.getInstance().translateWith(descriptionSettings.getText(), freeTrialPeriod, priceString));

        setFontSize(descriptionText, descriptionSettings.getStyle().getFontSize());
        descriptionText.setTextColor(Color.parseColor(descriptionSettings.getStyle().getColor()));
        descriptionText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setFontWeight(descriptionText, descriptionSettings.getStyle().getWeight(), dialog.getContext());

        // FREE TRIAL
        PaywallText subTrial = (paywall.getBody().getContent().getFreeTrial() != null)
                ? paywall.getBody().getContent().getFreeTrial() : paywall.getBody().getContent().getSubtitle();

        TextView trialText = dialog.findViewById(R.id.free_trial_text);

        trialText.setText(Translation.getInstance().translateWith(subTrial.getText(), freeTrialPeriod, priceString));
        trialText.setTextColor(Color.parseColor(subTrial.getStyle().getColor()));
        setFontSize(trialText, subTrial.getStyle().getFontSize());
        trialText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setFontWeight(trialText, subTrial.getStyle().getWeight(), dialog.getContext());

        // PERIOD/SUBTITLE - DESCRIPTION
        PaywallText subSettings = (paywall.getBody().getContent().getSubtitleDescription() != null)
                ? paywall.getBody().getContent().getSubtitleDescription()
                : null;

        // Without a subtitleDescription, the content's period text and style stand in for it.
        if (subSettings == null) {
            subSettings = new PaywallText();
            subSettings.setText(paywall.getBody().getContent().getPeriod().getText());
            subSettings.setStyle(paywall.getBody().getContent().getPeriod().getStyle());
        }


        TextView periodText = dialog.findViewById(R.id.period_text);

        periodText.setText(Translation.getInstance().translateWith(subSettings.getText(), freeTrialPeriod, priceString));
        periodText.setTextColor(Color.parseColor(subSettings.getStyle().getColor()));
        setFontSize(periodText, subSettings.getStyle().getFontSize());
        setFontWeight(periodText, subSettings.getStyle().getWeight(), dialog.getContext());
        periodText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        // CTA BUTTON
        PaywallButton paywallCtaButtonSettings = null;

        // Same four-step CTA fallback as Beirut.
        if (paywall.getBody().getContent().getCtaButton() != null) {
            paywallCtaButtonSettings = paywall.getBody().getContent().getCtaButton();
        } else if (paywall.getBody().getContinueButton() != null) {
            paywallCtaButtonSettings = paywall.getBody().getContinueButton();
        } else if (paywall.getBody().getContent().getContinueButton() != null) {
            paywallCtaButtonSettings = paywall.getBody().getContent().getContinueButton();
        } else {
            paywallCtaButtonSettings = paywall.getBody().getCtaButton();
        }

        Button paywallContinueButton = dialog.findViewById(R.id.paywall_continue_button);
        paywallContinueButton.setText(Translation.getInstance().translate(paywallCtaButtonSettings.getText()));

        try {
            // The tint is applied to a mutated copy; a color error is only logged.
            Drawable continueButtonDrawable = ContextCompat.getDrawable(dialog.getContext(), R.drawable.paywall_button_background).mutate();
            continueButtonDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(paywallCtaButtonSettings.getStyle().getBackgroundColor()), PorterDuff.Mode.SRC_IN));
            paywallContinueButton.setBackground(continueButtonDrawable);
            paywallContinueButton.setTextColor(Color.parseColor(paywallCtaButtonSettings.getStyle().getColor()));
        } catch (Exception exception) {
            Log.e("Paywall", "Error: " + exception);
        }

        // FOOTER
        TextView leftText = dialog.findViewById(R.id.footer_left);
        // Same three positional footer links as Beirut: privacy, footer cancel and restore.
        leftText.setText(Translation.getInstance().translate(paywall.getFooter().getLinks().get(0).getName()));
        leftText.setOnClickListener(v -> {
            PaywallEvents.getInstance().sendEvent(Events.purchase_privacy, paywallKey);
            Utils.openBrowserLink(dialog.getContext(), paywall.getFooter().getLinks().get(0).getUrl());
        });

        TextView centerText = dialog.findViewById(R.id.footer_center);
        centerText.setText(Translation.getInstance().translate(paywall.getFooter().getLinks().get(1).getName()));
        centerText.setOnClickListener(v -> {
            PaywallEvents.getInstance().sendEvent(Events.purchase_footer_cancel, paywallKey);
            Utils.openBrowserLink(dialog.getContext(), paywall.getFooter().getLinks().get(1).getUrl());
        });

        TextView rightText = dialog.findViewById(R.id.footer_right);
        rightText.setText(Translation.getInstance().translate(paywall.getFooter().getLinks().get(2).getName()));
        rightText.setOnClickListener(v -> {
            showSpinnerOnDialog();
            restore();
        });


        // LISTENERS
        paywallContinueButton.setOnClickListener(view -> {
            // The Malaysia continue button buys the first Adapty product directly, without a
            // bottom sheet.
            PaywallEvents.getInstance().sendEvent(Events.purchase_payment_btn, paywallKey);
            purchase(0);
            GoogleAnalyticsHelper.getInstance(MainActivity.activity).sendEvent("onboarding_paywall_continue", new Bundle());

        });

    }

    /**
     * Draws the Athens layout with header image, icon, feature and comment lists. Its continue
     * button opens the bottom sheet instead of buying directly. Several image loads call
     * showPaywallDialog, so the first success shows the dialog and later calls do nothing.
     */
    private void constructAthensTheme(Dialog dialog, PaywallModel2 paywall) {

        dialog.setContentView(R.layout.athens_paywall);

        TextView titleText = dialog.findViewById(R.id.title_text);
        PaywallText titleSettings = (paywall.getBody().getContent().getTitle() != null) ? paywall.getBody().getContent().getTitle() : paywall.getHeader().getTitle();

        String titleTextString = Translation.getInstance().translate(titleSettings.getText());
        titleText.setText(titleTextString);

        if (titleSettings.getStyle() != null) {
            // A missing style leaves the layout's defaults, and an empty or null color falls back
            // to black.
            titleText.setTextColor(Color.parseColor(checkStringColor(titleSettings.getStyle().getColor(), "#000000")));
            setFontSize(titleText, titleSettings.getStyle().getFontSize());
        }

        titleText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        TextView descriptionText = dialog.findViewById(R.id.description_text);
        PaywallText descriptionSettings = (paywall.getBody().getContent().getDescription() != null) ? paywall.getBody().getContent().getDescription() : paywall.getHeader().getDescription();

        String descriptionTextString = Translation.getInstance().translate(descriptionSettings.getText());
        descriptionText.setText(descriptionTextString);
        if (descriptionSettings.getStyle() != null) {
            descriptionText.setTextColor(Color.parseColor(checkStringColor(descriptionSettings.getStyle().getColor(), "#000000")));
            setFontSize(descriptionText, descriptionSettings.getStyle().getFontSize());
        }
        descriptionText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);


        TextView featureTitle = dialog.findViewById(R.id.features_title);
        // The feature title is the section title only when there is no plain features list and a
        // feature section exists; otherwise the translation key "subtitle_1" is used.
        String featureText = (paywall.getBody().getContent().getFeatures() == null) &&
                (paywall.getBody().getContent().getFeatureSection() != null) ?
                paywall.getBody().getContent().getFeatureSection().getTitle() : "subtitle_1";

        String commentTextString = Translation.getInstance().translate(featureText);
        featureTitle.setText(commentTextString);

        TextView commentsTitle = dialog.findViewById(R.id.user_thoughts);
        // The comments title has three outcomes. With a comments list present it is "subtitle_1".
        // With no list it is the comment section's title, or "subtitle_2" when that section is
        // also missing.
        String commentsText = (paywall.getBody().getContent().getComments() == null)
                ? ((paywall.getBody().getContent().getCommentSection() != null)
                ? paywall.getBody().getContent().getCommentSection().getTitle() : "subtitle_2")
                : "subtitle_1";

        String commentsTextString = Translation.getInstance().translate(commentsText);
        commentsTitle.setText(commentsTextString);

        ImageView titleImage = dialog.findViewById(R.id.title_background);

        // A header image is loaded only when the URL contains "jpg", "png" or "jpeg", so
        // "banner.jpeg" matches and a video URL leaves the header empty.
        if (paywall.getHeader().getMedia().getUrl().contains("jpg") || paywall.getHeader().getMedia().getUrl().contains("png") || paywall.getHeader().getMedia().getUrl().contains("jpeg")) {
            Uri uri1 = Uri.parse(paywall.getHeader().getMedia().getUrl());


            Picasso.get().load(uri1).placeholder(R.color.install_screen_border_color).into(titleImage, new Callback() {
                @Override
                public void onSuccess() {
                    showPaywallDialog();

                }

                @Override
                public void onError(Exception e) {
                    // A failed header image is only reported. The icon or close-icon loads below
                    // can still show the dialog.
                    Bugsnag.notify(e);
                }
            });
            titleImage.setVisibility(View.VISIBLE);
        }

        ImageView iconImage = dialog.findViewById(R.id.app_image_view);

        if (paywall.getHeader().getIconUrl() != null) {
            Uri uri1 = Uri.parse(paywall.getHeader().getIconUrl());

            // The icon's success and error callbacks both show the dialog, so when an icon URL is
            // set, the paywall opens even if every image fails.
            Picasso.get().load(uri1).placeholder(R.color.install_screen_border_color).into(iconImage, new Callback() {
                @Override
                public void onSuccess() {
                    showPaywallDialog();
                }

                @Override
                public void onError(Exception e) {
                    showPaywallDialog();
                }
            });

            titleImage.setVisibility(View.VISIBLE);
        }

        Button paywallContinueButton = dialog.findViewById(R.id.paywall_continue_button);
        PaywallButton paywallButtonSettings = null;


        // Athens uses a shorter CTA fallback: content ctaButton, else body continueButton.
        if (paywall.getBody().getContent().getCtaButton() != null) {
            paywallButtonSettings = paywall.getBody().getContent().getCtaButton();
        } else {
            paywallButtonSettings = paywall.getBody().getContinueButton();
        }

        String buttonTextString = Translation.getInstance().translate(paywallButtonSettings.getText());
        paywallContinueButton.setText(buttonTextString);


        try {
            Drawable continueButtonDrawable = ContextCompat.getDrawable(dialog.getContext(), R.drawable.paywall_button_background).mutate();
            continueButtonDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(paywallButtonSettings.getStyle().getBackgroundColor()), PorterDuff.Mode.SRC_IN));
            paywallContinueButton.setBackground(continueButtonDrawable);
            paywallContinueButton.setTextColor(Color.parseColor(paywallButtonSettings.getStyle().getColor()));
        } catch (Exception exception) {
            Log.e("Paywall", "Error: " + exception);
        }


        RecyclerView featureList = dialog.findViewById(R.id.features_list);
        ArrayList features = new ArrayList<>();

        // A non-empty plain features list is used, otherwise an empty list; a feature section,
        // when present, replaces either. For example, a section with two features shows those two
        // even if the plain list has five.
        ArrayList featuresValue = (
                (paywall.getBody().getContent().getFeatures() != null) &&
                        !paywall.getBody().getContent().getFeatures().isEmpty()
        ) ? (
                paywall.getBody().getContent().getFeatures()
        ) : features;


        ArrayList finalFeatures = (paywall.getBody().getContent().getFeatureSection() != null)
                ? (paywall.getBody().getContent().getFeatureSection().getFeatures())
                : (featuresValue);


        FeatureAdapter featureAdapter = new FeatureAdapter(dialog.getContext(), finalFeatures);
        featureList.setAdapter(featureAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(dialog.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        featureList.setLayoutManager(layoutManager);

        RecyclerView commentsList = dialog.findViewById(R.id.comments_list);
        ArrayList comments = new ArrayList<>();
        // Comments follow the same rule: a non-empty plain list, else empty, and a comment section
        // overrides both.
        ArrayList commentValue = (paywall.getBody().getContent().getComments() != null) && !paywall.getBody().getContent().getComments().isEmpty() ? paywall.getBody().getContent().getComments() : comments;
        ArrayList finalComments = (paywall.getBody().getContent().getCommentSection() != null) ? (paywall.getBody().getContent().getCommentSection().getComments()) : (commentValue);

        CommentsAdapter commentsAdapter = new CommentsAdapter(dialog.getContext(), finalComments);
        commentsList.setAdapter(commentsAdapter);
        LinearLayoutManager layoutManagerComments = new LinearLayoutManager(dialog.getContext());
        layoutManagerComments.setOrientation(LinearLayoutManager.VERTICAL);
        commentsList.setLayoutManager(layoutManagerComments);

        ArrayList<Product> currentProducts = paywall.getConfigurations().getProducts();


        // With no products, setup stops here and the controls below are not wired.
        if (currentProducts.isEmpty()) return;
        // All plans are deselected and then only the last one is selected, so with three plans
        // index 2 starts selected. The list is then stored in currentProductPlans, which
        // getCurrentProductPlans exposes.
        for (Product currentProduct : currentProducts) {
            currentProduct.setSelected(false);
        }

        currentProducts.get(currentProducts.size() - 1).setSelected(true);

        currentProductPlans = currentProducts;

        // A new bottom sheet is created each time Athens is built and receives the current Adapty
        // paywall.
        paywallBottomSheetFragment = new PaywallBottomSheetFragment();
        paywallBottomSheetFragment.setAdaptyPaywall(getAdaptyPaywall());

        // The tap does nothing while the debounce flag is set, while MainActivity has no fragment
        // manager, or while there are no plans. Any exception from showing the sheet is ignored.
        paywallContinueButton.setOnClickListener(view -> {
            try {
                if (PurchaseService.bottomSheetAttached) return;
                PaywallEvents.getInstance().sendEvent(Events.purchase_continue_btn, this.paywallKey);
                if (MainActivity.mFragmentManager == null) return;
                if (currentProductPlans.isEmpty()) return;
                paywallBottomSheetFragment.show(MainActivity.mFragmentManager, "PaywallBottomSheet");
                GoogleAnalyticsHelper.getInstance(MainActivity.activity).sendEvent("onboarding_paywall_continue", new Bundle());
            } catch (Exception ignore) {
            }
        });

        ImageView closeIcon = dialog.findViewById(R.id.close_icon_athens);
        TextView cancelText = dialog.findViewById(R.id.decline_text_button);

        String declineBtnText = (paywall.getBody().getDeclineButton() != null)
                ? paywall.getBody().getDeclineButton().getText()
                : paywall.getBody().getContent().getDeclineButton().getText();

        cancelText.setText(Translation.getInstance().translate(declineBtnText));

        // Hides the decline text at once when it is disabled; the delayed reveal below shows it
        // when the flag is on.
        if (!paywall.getConfigurations().isDeclineButton()) {
            cancelText.setVisibility(View.GONE);
        }

        // A loaded close icon also shows the dialog, while a failed load does nothing.
        Picasso.get().load(paywall.getBody().getCloseButtonUrl()).placeholder(R.color.install_screen_border_color).into(closeIcon, new Callback() {
            @Override
            public void onSuccess() {
                showPaywallDialog();
            }

            @Override
            public void onError(Exception e) {

            }
        });

        // The delay uses the same rule as the other themes: closeTiming first, then
        // closeButtonTiming, in seconds.
        int closeTiming = 0;

        if (paywall.getConfigurations().getCloseTiming() != 0) {
            closeTiming = paywall.getConfigurations().getCloseTiming();
        } else if (paywall.getConfigurations().getCloseButtonTiming() != 0) {
            closeTiming = paywall.getConfigurations().getCloseButtonTiming();
        }

        new Handler().postDelayed(() -> {
            if (paywall.getConfigurations().isCloseButton() || paywall.getConfigurations().isCloseIcon()) {
                closeIcon.setVisibility(View.VISIBLE);
            }

            if (paywall.getConfigurations().isDeclineButton()) {
                cancelText.setVisibility(View.VISIBLE);
            }
        }, closeTiming * 1000L);


        closeIcon.setOnClickListener(view -> closePaywall());
        cancelText.setOnClickListener(view -> closePaywall());

    }


    /**
     * Returns the default for null or empty input, for example ("", "#000000") gives "#000000";
     * any other string is returned as given.
     */
    private String checkStringColor(String color, String defaultValue) {
        if (color == null || color.isEmpty()) {
            return defaultValue;
        }

        return color;
    }

    /**
     * Maps numeric weights onto the Google Sans family: 100 thin, 300 light, 400 regular, 600 and
     * 700 bold, 800 and 900 black, and any other value, such as 500 or 200, medium. Whatever font
     * is chosen, it is then created with the BOLD style on top.
     */
    private static void setFontWeight(TextView textView, int weight, Context context) {
        int font;

        switch (weight) {
            case 100:
                font = R.font.googlesans_thin;
                break;
            case 300:
                font = R.font.googlesans_light;
                break;
            case 400:
                font = R.font.googlesans_regular;
                break;
            case 600:
            case 700:
                font = R.font.googlesans_bold;
                break;
            case 800:
            case 900:
                font = R.font.googlesans_black;
                break;
            default:
                font = R.font.googlesans_medium;
                break;
        }

        Typeface typeface = ResourcesCompat.getFont(context, font);
        textView.setTypeface(Typeface.create(typeface, Typeface.BOLD));
    }


    /**
     * DIP units do not follow the user's font-scale setting, so paywall text keeps its configured
     * size even with large system fonts.
     */
    public static void setFontSize(TextView textView, int fontSize) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
    }

    /**
     * Unlike setFontSize, SP units scale with the user's font-size setting.
     */
    public static void setButtonFontSize(Button button, int fontSize) {
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
    }


    /**
     * The spinner is shown and the index stored before any network call. The products are then
     * fetched again from the stored Adapty paywall, so this method depends on getOfferings having
     * run first.
     */
    public void purchase(final int packageIndex) {
        this.selectedProductIndex = packageIndex;
        showSpinnerOnDialog();
        AppLifeCycleListener.isAppInForeground = false;

        purchased = false;

        PaywallEvents.getInstance().sendEvent(Events.purchase_prompt_view, this.paywallKey);

        Adapty.getPaywallProducts(this.getAdaptyPaywall(), result -> {
            if (result instanceof AdaptyResult.Success) {
                List<AdaptyPaywallProduct> products = ((AdaptyResult.Success<List<AdaptyPaywallProduct>>) result).getValue();
                // A purchase is attempted only when packageIndex is below the product count; with
                // two products, an index of 2 does nothing here.
                if (products.size() > packageIndex) {
                    Adapty.makePurchase(MainActivity.activity, products.get(packageIndex), result1 -> {
                        if (result1 instanceof AdaptyResult.Success) {
                            AdaptyPurchasedInfo product = ((AdaptyResult.Success<AdaptyPurchasedInfo>) result1).getValue();
                            successPurchase(product);

                            try {
                                // After a successful purchase CardsFragment is initialised again,
                                // except for the FIRST_OPEN action; an exception there is only
                                // reported.
                                if (this.action != PaywallActions.FIRST_OPEN)
                                    CardsFragment.getInstance().init();
                            } catch (Exception e) {
                                Bugsnag.notify(e);
                            }
                        } else if (result1 instanceof AdaptyResult.Error) {
                            AdaptyError error = ((AdaptyResult.Error) result1).getError();
                            failurePurchase(error);
                        }
                    });
                }

            } else if (result instanceof AdaptyResult.Error) {
                AdaptyError error = ((AdaptyResult.Error) result).getError();
                failurePurchase(error);
            }
        });
    }

    /**
     * Order matters: purchased is set to true before closePaywall, so no purchase_close event is
     * sent for a completed purchase. The purchased product ids are passed to InAppPurchaseHelper
     * first.
     */
    private void successPurchase(AdaptyPurchasedInfo purchaseInfo) {
        processPurchase((ArrayList<String>) purchaseInfo.getPurchase().getProducts());
        PaywallEvents.getInstance().sendEvent(Events.purchase_success, paywallKey);
        this.purchased = true;

        checkVerboseLogState(purchaseInfo);

        GoogleAnalyticsHelper.getInstance(MainActivity.activity).sendEvent("onboarding_paywall_success", new Bundle());
        dismissBottomSheet();
        closePaywall();
        dismissSpinner();
    }

    private void checkVerboseLogState(AdaptyPurchasedInfo purchaseInfo) {
        // Runs only when the verbose-log remote-config flag is true; any exception while gathering
        // data is reported and no event is sent.
        boolean verboseEvents = FirebaseRemoteConfigHelper.getInstance(MainActivity.activity.getApplicationContext()).getDatas().getBoolean(Constants.VERBOSE_LOG_EVENTS);

        if (verboseEvents) {
            try {
                // Only an active subscription produces an event; with none active the method ends
                // silently.
                AdaptyProfile.Subscription sub = getFirstActiveSubscriptionOrNull(purchaseInfo.getProfile());

                if (sub != null) {
                    // Dates are written as day.month.year, with a two-digit day and month and a
                    // four-digit year.
                    DateFormat monthDayYearFormat = new SimpleDateFormat("dd.MM.yyyy");
                    String date = monthDayYearFormat.format(new Date());

                    HashMap<String, String> adaptyEvent = new HashMap<>();
                    // A stored unique user id is used if present; otherwise a new random UUID is
                    // passed as the default.
                    adaptyEvent.put("userId", AppSettings.getInstance(MainActivity.activity).getString(Constants.UNIQUE_USER_ID, UUID.randomUUID().toString()));
                    adaptyEvent.put("deviceModel", Build.MODEL);
                    adaptyEvent.put("osVersion", Build.VERSION.RELEASE);
                    adaptyEvent.put("deviceLanguage", Locale.getDefault().getLanguage());
                    adaptyEvent.put("appLanguage", HundredQiblaApplication.getAppContext().getResources().getConfiguration().locale.getLanguage());
                    adaptyEvent.put("appVersion", "4.4.1");
                    // The store product id is taken from the paywall's vendor ids at the last
                    // index given to purchase(), which may differ from the subscription's own
                    // vendorProductId below.
                    adaptyEvent.put("storeProductId", getAdaptyPaywall().getVendorProductIds().get(selectedProductIndex));
                    adaptyEvent.put("store", sub.getStore());
                    adaptyEvent.put("paywallName", getAdaptyPaywall().getName());
                    adaptyEvent.put("PurchaseDate", date);

                    adaptyEvent.put("vendorProductId", sub.getVendorProductId());
                    adaptyEvent.put("isActive", sub.isActive() ? "true" : "false");
                    adaptyEvent.put("isLifetime", sub.isLifetime() ? "true" : "false");
                    adaptyEvent.put("activatedAt", (new SimpleDateFormat("dd.MM.yyyy")).format(sub.getActivatedAt()));
                    adaptyEvent.put("isInGracePeriod", sub.isInGracePeriod() ? "true" : "false");
                    adaptyEvent.put("isSandbox", sub.isSandbox() ? "true" : "false");
                    adaptyEvent.put("isRefund", sub.isRefund() ? "true" : "false");
                    adaptyEvent.put("willRenew", sub.getWillRenew() ? "true" : "false");
                    adaptyEvent.put("activeIntroductoryOfferType", sub.getActiveIntroductoryOfferType() != null ? sub.getActiveIntroductoryOfferType() : "");
                    adaptyEvent.put("activePromotionalOfferType", sub.getActivePromotionalOfferType() != null ? sub.getActivePromotionalOfferType() : "");
                    adaptyEvent.put("activePromotionalOfferId", sub.getActivePromotionalOfferId() != null ? sub.getActivePromotionalOfferId() : "");
                    adaptyEvent.put("offerId", sub.getOfferId());


                    Bundle bundle = new Bundle();

                    // Every collected value is copied into the Bundle as a string, because the
                    // Firebase event takes a Bundle.
                    for (Map.Entry<String, String> entry : adaptyEvent.entrySet())
                        bundle.putString(entry.getKey(), entry.getValue());

                    GoogleAnalyticsHelper.getInstance(HundredQiblaApplication.getApplication()).sendFirebaseEvent("adapty_verbose_log", bundle);
                }

            } catch (Exception e) {
                Bugsnag.notify(e);
            }
        }
    }

    /**
     * Returns the first active subscription in the profile map's iteration order, or null when
     * none is active or the map is empty.
     */
    private AdaptyProfile.Subscription getFirstActiveSubscriptionOrNull(AdaptyProfile from) {
        for (AdaptyProfile.Subscription subscription : from.getSubscriptions().values()) {
            if (subscription.isActive()) {
                return subscription;
            }
        }

        return null;
    }

    private void processPurchase(ArrayList<String> products) {
        // Without MainActivity.activity the purchased products are not recorded with
        // InAppPurchaseHelper.
        if (MainActivity.activity != null) {
            InAppPurchaseHelper.getInstance(MainActivity.activity.getApplicationContext()).addProduct(products);
        }
    }

    /**
     * Builds an event name from the Adapty error code and clears the debounce flag and the
     * spinner. If the code cannot be read, the fallback "purchase_error" gives
     * "purchase_prompt_PURCHASE_ERROR".
     */
    private void failurePurchase(AdaptyError error) {
        bottomSheetAttached = false;
        String errorCode = "purchase_error";

        try {
            errorCode = error.getAdaptyErrorCode().name();
        } catch (Exception e) {
            Bugsnag.notify(e);
        }

        String fullCode = "purchase_prompt_" + errorCode.toUpperCase();

        // "purchase_prompt_" is 16 characters, so a code name longer than 24 characters pushes the
        // full name past 40, and the name is then sent with the code in its original case.
        if (fullCode.length() > 40) {
            PaywallEvents.getInstance().sendEvent("purchase_prompt_" + errorCode, paywallKey);
        } else {
            PaywallEvents.getInstance().sendEvent(fullCode, paywallKey);
        }

        dismissSpinner();
    }

    /**
     * Restores through RevenueCat with a spinner over the dialog.
     * InAppPurchaseHelper.processPurchase decides success from the customer info. Success closes
     * the paywall and calls restoreSuccess; otherwise purchase_failed and a fail page view are
     * sent.
     */
    public void restoreWithMessage() {
        if (restoreProcessing) return;
        restoreProcessing = true;
        if (this.paywallKey == null)
            this.paywallKey = "";

        showSpinnerOnDialog();

        Purchases.getSharedInstance().restorePurchases(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(@NonNull CustomerInfo customerInfo) {
                if (InAppPurchaseHelper.getInstance(MainActivity.activity).processPurchase(customerInfo)) {
                    purchased = true;
                    closePaywall();

                    PaywallEvents.getInstance().sendEvent(Events.purchase_restore_success, paywallKey);
                    if (callback != null) callback.restoreSuccess();
                } else {
                    PaywallEvents.getInstance().sendEvent(Events.purchase_failed, paywallKey);
                    GoogleAnalyticsHelper.getInstance(MainActivity.activity).sendPageViewEvent(MainActivity.activity, "onboarding_paywall_fail");

                }
                restoreProcessing = false;
                // The bottom sheet is dismissed whatever the restore result, after the flag is
                // cleared.
                dismissBottomSheet();

                try {
                    if (action != PaywallActions.FIRST_OPEN) CardsFragment.getInstance().init();
                } catch (Exception e) {
                    Bugsnag.notify(e);
                }
            }

            @Override
            public void onError(@NonNull PurchasesError purchasesError) {
                PaywallEvents.getInstance().sendEvent(Events.purchase_failed, paywallKey);
                GoogleAnalyticsHelper.getInstance(MainActivity.activity).sendPageViewEvent(MainActivity.activity, "onboarding_paywall_fail");
                restoreProcessing = false;
            }
        });
    }

    /**
     * Like restoreWithMessage but without showing a spinner, and it logs purchase_restore at the
     * start and purchase_restore_failed on failure. The bottom sheet is dismissed only on success.
     */
    public void restore() {
        if (restoreProcessing) return;
        restoreProcessing = true;
        if (this.paywallKey == null)
            this.paywallKey = "";

        PaywallEvents.getInstance().sendEvent(Events.purchase_restore, paywallKey);
        Purchases.getSharedInstance().restorePurchases(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(@NonNull CustomerInfo customerInfo) {

                if (InAppPurchaseHelper.getInstance(MainActivity.activity).processPurchase(customerInfo)) {
                    purchased = true;
                    dismissBottomSheet();
                    closePaywall();

                    PaywallEvents.getInstance().sendEvent(Events.purchase_restore_success, paywallKey);
                    if (callback != null) callback.restoreSuccess();
                } else {
                    PaywallEvents.getInstance().sendEvent(Events.purchase_restore_failed, paywallKey);

                }
                restoreProcessing = false;

                try {
                    if (action != PaywallActions.FIRST_OPEN) CardsFragment.getInstance().init();
                } catch (Exception e) {
                    Bugsnag.notify(e);
                }
            }

            @Override
            public void onError(@NonNull PurchasesError purchasesError) {
                PaywallEvents.getInstance().sendEvent(Events.purchase_restore_failed, paywallKey);
                restoreProcessing = false;
            }
        });
    }

    /**
     * The spinner is shown before the guard check, so a second call while a restore runs still
     * shows it. Both callbacks end in afterFirstOpenRestore, so the paywall closes whether or not
     * anything was restored.
     */
    public void firstOpenRestore() {
        showSpinnerOnDialog();
        if (restoreProcessing) return;
        restoreProcessing = true;

        Purchases.getSharedInstance().restorePurchases(new ReceiveCustomerInfoCallback() {
            @Override
            public void onReceived(@NonNull CustomerInfo customerInfo) {
                // The result of processPurchase is ignored here: found purchases are recorded, but
                // success and failure take the same path.
                InAppPurchaseHelper.getInstance(MainActivity.activity).processPurchase(customerInfo);
                restoreProcessing = false;
                afterFirstOpenRestore();

                try {
                    if (action != PaywallActions.FIRST_OPEN) CardsFragment.getInstance().init();
                } catch (Exception e) {
                    Bugsnag.notify(e);
                }
            }

            @Override
            public void onError(@NonNull PurchasesError purchasesError) {
                afterFirstOpenRestore();
                restoreProcessing = false;
            }
        });
    }

    /**
     * Each ending of a paywall request reports through these methods, and the caller has to
     * implement all of them.
     */
    public interface PaywallCloseCallback {
        void event();

        void restoreSuccess();

        void onClose();

        void onError();

        void onSuccess();
    }

    public ArrayList<Product> getCurrentProductPlans() {
        return currentProductPlans;
    }

    /**
     * Safe to call several times: it returns when there is no dialog or activity, when the dialog
     * is already showing, or when the activity is finishing. The first media callback therefore
     * shows the dialog and later ones do nothing.
     */
    void showPaywallDialog() {
        if (dialog == null || MainActivity.activity == null || dialog.isShowing() || MainActivity.activity.isFinishing())
            return;

        // A device in landscape is switched to portrait before the dialog appears.
        if (MainActivity.activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            MainActivity.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        dialog.show();
    }

    /**
     * The analytics page view and onClose run even when no dialog exists. Dismissing the dialog
     * fires its dismiss listener, which clears paywallShowing, removes the bottom sheet and calls
     * event.
     */
    void closePaywall() {
        GoogleAnalyticsHelper.getInstance(MainActivity.activity).sendPageViewEvent(MainActivity.activity, "onboarding_paywall_close");
        if (callback != null) callback.onClose();
        if (dialog == null) return;
        dialog.dismiss();
        dismissSpinner();


        if (!this.purchased)
            PaywallEvents.getInstance().sendEvent(Events.purchase_close, paywallKey);

        // Pops the activity's platform FragmentManager back stack, which is not the
        // MainActivity.mFragmentManager used for the Adapty fragment.
        MainActivity.activity.getFragmentManager().popBackStack();
    }

    void dismissBottomSheet() {
        // A sheet that is still referenced but already detached is left alone, and the spinner is
        // then left as it is.
        if (paywallBottomSheetFragment != null && paywallBottomSheetFragment.isDetached()) return;
        try {
            if (paywallBottomSheetFragment != null) paywallBottomSheetFragment.dismiss();
            // The field is cleared even when it was already null, so a later call only dismisses
            // the spinner.
            paywallBottomSheetFragment = null;
            dismissSpinner();
        } catch (Exception e) {
            Log.e("PurchaseService", e.getMessage());
        }
    }

    /**
     * Creates the spinner once on the main activity and reuses it, showing it on the UI thread
     * unless the activity is finishing. The number 230 is passed to getInstance as given.
     */
    public void showSpinner() {
        if (MainActivity.activity == null) return;

        if (loadingSpinner == null)
            loadingSpinner = LoadingSpinnerDialogView.getInstance(MainActivity.activity, 230);

        MainActivity.activity.runOnUiThread(() -> {
            if (MainActivity.activity.isFinishing()) return;
            try {
                loadingSpinner.show();
            } catch (Exception e) {
                Log.d("PurchaseService:", "showSpinner error");
            }
        });
    }

    /**
     * A new spinner is built from the dialog's context each time, replacing any earlier one, so it
     * appears above the full-screen paywall. Back presses are blocked for the first 7000 ms and
     * allowed after that.
     */
    public void showSpinnerOnDialog() {
        if (MainActivity.activity == null) return;
        if (dialog == null) return;

        dismissSpinner();
        loadingSpinner = LoadingSpinnerDialogView.getInstance(dialog.getContext(), 230);

        loadingSpinner.setCancelable(false);

        new Handler().postDelayed(() -> {
            if(loadingSpinner != null)
            loadingSpinner.setCancelable(true);
        }, 7000);

        if (dialog.getContext() != null) {
            try {
                loadingSpinner.show();
            } catch (Exception e) {
                Log.d("PurchaseService:", "showSpinner error");
            }

        }

    }

    /**
     * Only a spinner that is showing is dismissed and dropped; a spinner that is not showing stays
     * referenced.
     */
    public void dismissSpinner() {
        if (loadingSpinner != null && loadingSpinner.isShowing()) {
            loadingSpinner.dismiss();
            loadingSpinner = null;
        }
    }

    /**
     * Ends the first-open flow whatever the restore result: the caller is notified first, then the
     * bottom sheet, dialog and spinner are closed.
     */
    private void afterFirstOpenRestore() {
        if (callback != null) callback.event();

        dismissBottomSheet();
        closePaywall();
        dismissSpinner();
    }

}
