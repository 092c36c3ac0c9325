/*
 * Wraps the ZenvaBex paywall SDK as one process-wide object. It starts the SDK, opens paywalls,
 * runs purchase and restore receipt validation, and turns each SDK event-bus message into app
 * state, analytics and dialogs. setMode must come before init, and init subscribes one handler
 * that dispatches every ZenvaBex event by its type. Until ZenvaBex_READY arrives, requests wait in
 * the single setupCallback slot, which the READY handler replays before starting a background
 * restore validation. The field action marks which paywall counts as open, and successful
 * validations flow through processPurchase, whose dialogs depend on the restore and bgProcess
 * flags.
 */
package com.lanronex.qibla.service

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.bugsnag.android.Bugsnag
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.lanronex.qibla.R
import com.lanronex.qibla.activity.MainActivity
import com.lanronex.qibla.enums.AdTriggerType
import com.lanronex.qibla.flutter.FlutterAdapter
import com.lanronex.qibla.flutter.enums.FlutterModule
import com.lanronex.qibla.fragment.CardsFragment
import com.lanronex.qibla.helper.AppSettings
import com.lanronex.qibla.helper.AuthHelper
import com.lanronex.qibla.helper.GoogleAnalyticsHelper
import com.lanronex.qibla.helper.InAppPurchaseHelper
import com.lanronex.qibla.helper.LanguageHelper
import com.lanronex.qibla.helper.ListenerHelper
import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog
import com.lanronex.qibla.utils.Utils
import com.lanronex.qibla.view.BottomView
import com.lanronex.qibla.view.LoadingSpinnerDialogView

import zenvabex.core.ZenvaBex
import zenvabex.core.models.ZenvaBexEnvironment
import zenvabex.core.models.ZenvaBexEnvironmentStyle
import zenvabex.core.models.ZenvaBexEvent
import zenvabex.core.models.PaywallFailureResponse
import zenvabex.core.models.PaywallPurchasingProductInfo
import zenvabex.core.models.Platform
import zenvabex.core.models.ProrationType
import zenvabex.core.models.PurchaseUpgradePolicy
import zenvabex.core.models.SubscriptionErrorResponse
import zenvabex.core.models.SubscriptionResponse

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import manager.eventbus.EventBus
import manager.eventbus.EventModel
import manager.purchasekit.ValidationType

object InAppPurchaseService {
    private const val TAG = "InAppPurchaseService"
    /**
     * Single listener for Events. withCallback replaces it, and every branch calls it with ?., so
     * nothing is reported until one is set.
     */
    private var callback: Callback? = null;
    /**
     * Holds one parked action, run on ZenvaBex_READY. Each new park overwrites the previous one,
     * and nothing in this object clears it after replay.
     */
    private var setupCallback: SetupCallback? = null;
    /**
     * Set only by init and used as the context for settings, analytics, helper lookups and toasts,
     * so init must run before onStart, show or restore.
     */
    private var application: Application? = null;
    /**
     * Supplied by setMode and read with !! in init, so setMode must be called first.
     */
    private var environment: ZenvaBexEnvironment? = null;
    /**
     * The paywall that counts as open. show sets it and the CLOSE and CLOSED events clear it.
     * While it is non-null, restore and background validation do nothing, and sendEvent uses it to
     * gate the first-open view event.
     */
    private var action: Actions? = null;
    /**
     * True for a restore the user should see. restore() and the RESTORE event set it, and a failed
     * RESTORE validation clears it when handing over to webRestore. processPurchase acts on
     * RESTORE results only while it is true.
     */
    private var restore: Boolean = false;
    /**
     * This object only ever assigns it true, in processPurchase, so once any validation finds an
     * owned product it stays true for the life of the process.
     */
    private var subscriptionActive = false;
    /**
     * Loading spinner. dialog() cancels and replaces it on every call.
     */
    private var dialog: LoadingSpinnerDialogView? = null;
    /**
     * When true, processPurchase shows no success or failure dialog. purchase() sets it, and
     * PURCHASE or AUTOMATIC results set it from whether purchaseProductId is blank.
     */
    private var bgProcess: Boolean = false;
    /**
     * Product code from the last PAYWALL_PURCHASING_PRODUCT event. It stays empty until the user
     * starts a purchase in a paywall, and nothing here clears it afterwards.
     */
    private var purchaseProductId: String = ""
    /**
     * Code of the last owned product that processPurchase saw. The "no_purchase" marker is
     * recorded only while this is still empty after a validation.
     */
    private var productId:String = "";
    /**
     * Created and started in show, then stopped when the paywall opens or fails to open.
     */
    private var loadZenvaBex: Trace? = null;
    /**
     * Started on the PURCHASE event and stopped in processPurchase, so it spans the store purchase
     * up to the successful validation.
     */
    private val purchase: Trace = FirebasePerformance.getInstance().newTrace("deep_wall" + "purchase");
    /**
     * Becomes true on ZenvaBex_READY. Until then, requests are parked in setupCallback and
     * replayed when ready.
     */
    private var init = false;

    /**
     * AppSettings keys for the last seen app language and country code, compared by
     * changeUserStatus.
     */
    private const val languageKey="user_lang"
    private const val countryKey="user_country"

    /**
     * Compares the current app language and country code with the stored pair, saves the current
     * pair, and returns true only when a stored pair existed and differed. Example: stored
     * "en"/"US" with current "tr"/"US" saves the new pair and returns true. With nothing stored,
     * it saves "tr"/"US" and returns false. A blank value in either stored field counts as nothing
     * stored.
     */
    private fun changeUserStatus(): Boolean {
        val current_apps_lang = LanguageHelper.getInstance(application).getDefaultLanguage();
        val current_country_code = Utils.getCountryCode(application);
        var shared_language = AppSettings.getInstance(application).getString(languageKey, "")
        var shared_country = AppSettings.getInstance(application).getString(countryKey, "")
        if (shared_language.isNullOrBlank() || shared_country.isNullOrBlank()) {
            //(Setting User First Properties)
            AppSettings.getInstance(application).set(languageKey, current_apps_lang);
            AppSettings.getInstance(application).set(countryKey, current_country_code);
            Log.d(TAG, "Setting User First Properties")
            return false;
        } else {
            //Checking User Updated Values.
            if (current_apps_lang == shared_language && current_country_code == shared_country) {
                Log.d(TAG, "User Standard Properties")
                return false;
            } else {
                //Updating user data
                AppSettings.getInstance(application).set(languageKey, current_apps_lang);
                AppSettings.getInstance(application).set(countryKey, current_country_code);
                Log.d(TAG, "User Update Properties")
                return true;
            }
        }
    }

    fun onStart() {
        Log.d(TAG, "onStart Working")
        try {

            // ZenvaBex is told about language or country only when they changed since the last
            // stored pair.
            if (changeUserStatus()) {
                // Reads back the pair that changeUserStatus has just saved, so the SDK gets the
                // current country and language.
                ZenvaBex.updateUserProperties(AppSettings.getInstance(application).getString(countryKey),
                    AppSettings.getInstance(application).getString(languageKey),
                    ZenvaBexEnvironmentStyle.LIGHT)
            }
        } catch (e: Exception) {
            // Settings or SDK failures are reported and swallowed so that start-up continues.
            Bugsnag.notify(e)
            Log.d(TAG, "Exception : ${e}")
        }

    }

    /**
     * Only asks the SDK to close the paywall. It does not reset action, which only the CLOSE and
     * CLOSED events clear.
     */
    private fun close() {
        Log.d(TAG, "Closed Pay-wall")
        ZenvaBex.closePaywall()
    }

    /**
     * Returns at once when the activity is null or finishing. Otherwise it stores application,
     * starts the SDK with the environment from setMode, sends user properties and subscribes the
     * event handler. It throws if setMode was never called, because environment is read with !!.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun init(application: Application, activity: Activity?): InAppPurchaseService {
        if (isAlive(activity)) {
            return this
        }
        this.application = application;
        Log.d(TAG, "initZenvaBexWith")
        // activity!! cannot fail here, because the guard above returned on null.
        ZenvaBex.initZenvaBexWith(Platform.GOOGLE,
            activity!!,
            "YOUR_ZENVABEX_API_KEY",
            environment!!)

        // Stopped when setUserProperties reports success. readyTrace is stopped on ZenvaBex_READY.
        val initC = FirebasePerformance.getInstance().newTrace("deep_wall" + "init");
        initC.start();

        val readyTrace = FirebasePerformance.getInstance().newTrace("deep_wall" + "_ready");
        readyTrace.start()
        try {
            // Identifies the user by Android id, country and language, and passes null for the
            // four middle parameters. If this throws, the error is reported and init carries on
            // with initC still running.
            ZenvaBex.setUserProperties(Utils.getAndroidId(application),
                Utils.getCountryCode(application),
                LanguageHelper.getInstance(application).getDefaultLanguage(),
                null,
                null,
                null,
                null,
                {
                    Log.d(TAG, "deep-wall user properties success")

                    initC.stop();
                },
                ZenvaBexEnvironmentStyle.LIGHT);
        } catch (e: Exception) {
            Bugsnag.notify(e)
            Log.d(TAG, "User Properties exception : ${e}")
        }

        // Every ZenvaBex event arrives here. Events for the open paywall report to callback; the
        // rest mainly log.
        EventBus.subscribe { event ->

            if (event.type == ZenvaBexEvent.CLOSE.value) {
                // Both CLOSE and CLOSED clear action, so a new paywall, restore or background
                // validation can start afterwards.
                Log.d(TAG, "Data ${event.data}")
                Log.d(TAG, "CLOSE")
                action = null
                callback?.event(Events.CLOSE, event.data)
            } else if (event.type == ZenvaBexEvent.ALERT.value) {
                Log.d(TAG, "Data ${event.data}")
                Log.d(TAG, "ALERT")

            } else if (event.type == ZenvaBexEvent.PURCHASE.value) {
                purchase.start()
                Log.d(TAG, "Data ${event.data}")
                Log.d(TAG, "PURCHASE")
            } else if (event.type == ZenvaBexEvent.PURCHASE_FAILED.value) {
                Log.d(TAG, "Data ${event.data}")
                Log.d(TAG, "PURCHASE_FAILED")
            } else if (event.type == ZenvaBexEvent.RESTORE.value) {
                // Marks the restore as one the user should see, so processPurchase handles the
                // following RESTORE result instead of returning early.
                restore = true;
                Log.d(TAG, "RESTORE")

                // The analytics name depends on whether FIRST_OPEN is the paywall recorded as
                // open.
                if(action==Actions.FIRST_OPEN) {
                    GoogleAnalyticsHelper.getInstance(activity).sendFirebaseEvent("FIRST_PAYWALL_RESTORE_SUCCESS", Bundle())
                    Log.d(TAG, "FIRST_PAYWALL_RESTORE_SUCCESS")
                }else{
                    GoogleAnalyticsHelper.getInstance(activity).sendFirebaseEvent("PAYWALL_RESTORE_SUCCESS", Bundle())
                    Log.d(TAG, "PAYWALL_RESTORE_SUCCESS")

                }

            } else if (event.type == ZenvaBexEvent.RESTORE_FAILED.value) {
                Log.d(TAG, "Data ${event.data}")
                Log.d(TAG, "RESTORE_FAILED")
            } else if (event.type == ZenvaBexEvent.SHOW_LOADER.value) {
                Log.d(TAG, "Data ${event.data}")
                Log.d(TAG, "SHOW_LOADER")
            } else if (event.type == ZenvaBexEvent.ENVIRONMENT_STATE_CHANGED.value) {
                Log.d(TAG, "Data ${event.data}")
                Log.d(TAG, "ENVIRONMENT_STATE_CHANGED")
            } else if (event.type == ZenvaBexEvent.DO_NOT_SHOW.value) {
                Log.d(TAG, "Data ${event.data}")
                Log.d(TAG, "DO_NOT_SHOW")
            } else if (event.type == ZenvaBexEvent.CANCELED.value) {
                Log.d(TAG, "Data ${event.data}")
                Log.d(TAG, "CANCELED")
            } else if (event.type == ZenvaBexEvent.PAYWALL_RESPONSE_FAILURE.value) {


                Log.d(TAG, "Data ${event.data}")
                Log.d(TAG, "PAYWALL_RESPONSE_FAILURE")
                // Assumes data is a PaywallFailureResponse. Its code and reason go to analytics as
                // error_code and error_reason.
                val findRecommendationResponse: PaywallFailureResponse =
                    (event.data as PaywallFailureResponse)


                val bundle = Bundle()
                bundle.putString("error_code", findRecommendationResponse.errorCode)
                bundle.putString("error_reason", findRecommendationResponse.reason)
                sendEvent("paywall_response_failure", bundle);
                Integer.parseInt(findRecommendationResponse.errorCode)



            } else if (event.type == ZenvaBexEvent.PAYWALL_PURCHASING_PRODUCT.value) {

                // Records the chosen product, so later PURCHASE or AUTOMATIC validations count as
                // user-started, and sets the store upgrade policy. A code containing
                // "subscription" gets policy 1, and any other code gets policy 0.
                val data = (event.data as PaywallPurchasingProductInfo);
                purchaseProductId = data.productCode;
                if (purchaseProductId.contains("subscription")) {
                    upgradePolicy(1);
                } else {
                    upgradePolicy(0);
                }

                Log.d(TAG, "Data ${event.data}")
                sendEvent("firstopen_subscription_continue_tap", Bundle());
                Log.d(TAG, "PAYWALL_PURCHASING_PRODUCT")
            } else if (event.type == ZenvaBexEvent.PAYWALL_RESTORE_SUCCESS.value) {
                Log.d(TAG, "Data ${event.data}")
                Log.d(TAG, "PAYWALL_RESTORE_SUCCESS")
            } else if (event.type == ZenvaBexEvent.PAYWALL_RESTORE_FAILED.value) {

                Log.d(TAG, "Data ${event.data}")
                Log.d(TAG, "PAYWALL_RESTORE_FAILED")
            } else if (event.type == ZenvaBexEvent.ZenvaBex_READY.value) {

                // Order matters here. init must be true before the replay, so a parked show()
                // opens its paywall instead of parking itself again. purchase() then sees init
                // true and validates directly.
                readyTrace.stop()

                Log.d(TAG, "Data ${event.data}")
                Log.d(TAG, "ZenvaBex_READY")
                init = true
                setupCallback?.event()
                purchase();
            } else if (event.type == ZenvaBexEvent.PAYWALL_NOT_OPENED.value) {
                // loadZenvaBex is created in show(); this and PAYWALL_OPENED assume show() ran
                // first.
                loadZenvaBex!!.stop();
                Log.d(TAG, "Data ${event.data}")
                Log.d(TAG, "PAYWALL_NOT_OPENED")
                callback?.event(Events.PURCHASE_SUCCESS, event.data);

                closeDialog(activity);
            } else if (event.type == ZenvaBexEvent.EXTRA_DATA.value) {
                Log.d(TAG, "Data ${event.data}")
                Log.d(TAG, "EXTRA_DATA")
            } else if (event.type == ZenvaBexEvent.PAYWALL_REQUESTED.value) {
                // The spinner covers the wait between request and response.
                // PAYWALL_RESPONSE_RECEIVED, PAYWALL_OPENED and PAYWALL_NOT_OPENED cancel it.
                showDialog(activity);

                Log.d(TAG, "PAYWALL_REQUESTED - Loading Wall")
            } else if (event.type == ZenvaBexEvent.PAYWALL_RESPONSE_RECEIVED.value) {
                closeDialog(activity);

                Log.d(TAG, "Pre-opened Paywall")
            } else if (event.type == ZenvaBexEvent.PAYWALL_OPENED.value) {
                loadZenvaBex!!.stop();
                closeDialog(activity);
                Log.d(TAG, "PAYWALL_OPENED")

                // Logged only when the open paywall is FIRST_OPEN (see sendEvent).
                sendEvent("firstopen_subscription_view", Bundle())
                callback?.event(Events.LANDING_OPENED, event.data)
            } else if (event.type == ZenvaBexEvent.CONSUME_SUCCESS.value) {

                Log.d(TAG, "In App Product : ${event.data}")
            } else if (event.type == ZenvaBexEvent.CONSUME_FAILURE.value) {
                // A failed consume reaches the listener as CANCELED.
                callback?.event(Events.CANCELED, event.data)
            } else if (event.type == ZenvaBexEvent.PAYWALL_PURCHASE_SUCCESS.value) {
                processPurchase(event,activity);
            } else if (event.type == ZenvaBexEvent.PAYWALL_PURCHASE_FAILED.value) {
                // Cancels the spinner, then handles the validation type and the error code
                // separately. The listener always gets PURCHASE_FAILED afterwards, because any
                // exception inside is caught and reported.
                closeDialog(activity);
                try {
                    val error_response = event.data as SubscriptionErrorResponse
                    when (error_response.type) {
                        ValidationType.RESTORE -> {

                            // bgProcess is true here when no product was picked in a paywall
                            // during this process. Example: a background check before any paywall
                            // purchase has a blank purchaseProductId, so the web restore runs only
                            // if restore was set.
                            bgProcess = (purchaseProductId.isEmpty() || purchaseProductId.isBlank());
                            // Background checks that were not requested by the user skip the web restore
                            if (!bgProcess || restore) {
                                restore = false
                                webRestore(activity);
                            }

                        }
                        else -> {
                            Log.d(TAG, "Error code  : ${error_response.type}")
                        }
                    }

                    // The two codes below record the "no_purchase" marker in InAppPurchaseHelper.
                    // "100" is only logged, and any other code goes to Bugsnag with its reason.
                    when (error_response.result.errorCode) {
                        "GMS_PNF_ERROR_001" -> {
                            val list = ArrayList<String>();
                            list.add("no_purchase");
                            InAppPurchaseHelper.getInstance(activity).addProduct(list);
                            Log.d(TAG, "Purchase Not Found")
                        }
                        "100" -> {
                            Log.d(TAG, "Error code 100")
                        }
                        "4002" -> {
                            val list = ArrayList<String>();
                            list.add("no_purchase");
                            InAppPurchaseHelper.getInstance(activity).addProduct(list);
                            Log.d(TAG, "Error code 4002")
                        }
                        else -> {
                            Bugsnag.notify(Exception("${error_response.result.errorCode} - ${error_response.result.reason}"))

                        }
                    }
                } catch (e: Exception) {
                    Bugsnag.notify(Exception(e))

                }
                callback?.event(Events.PURCHASE_FAILED, event.data)
            } else if (event.type == ZenvaBexEvent.CLOSED.value) {
                sendEvent("firstopen_subscription_topleft_cancel", Bundle())
                Log.d(TAG, "Closed deep wall")
                action = null
                callback?.event(Events.CLOSE, event.data)
            }
        }



        return this;
    }

    /**
     * Handles a successful validation. It stores every owned product, decides by validation type
     * whether a dialog is due, then closes the paywall and reports PURCHASE_SUCCESS. A RESTORE
     * result while restore is false returns right after the products are stored, with no dialog,
     * close or callback.
     */
    private fun processPurchase(event: EventModel,activity: Activity?) {
        if (isAlive(activity)) {
            return
        }
        purchase.stop();
        closeDialog(activity);

        val list = ArrayList<String>();
        val success_response = (event.data as SubscriptionResponse)
        for (product in success_response.result.products) {
            // A product counts as owned only when isRefunded is 0. A later match overwrites
            // productId, so it ends as the last owned code.
            if (product.isRefunded==0) {
                subscriptionActive = true;
                productId = product.productCode;
                list.add(productId);
            }
        }
        for (subscription in success_response.result.subscriptions) {
            // Any one flag is enough. expireDatesCheck also admits subscriptions whose expiry day
            // has not passed, even when all flags are 0. The stored expiry date comes from the
            // last matching subscription.
            if (subscription.isActive == 1 || subscription.inGracePeriod == 1 || subscription.inTrialPeriod == 1 || expireDatesCheck(subscription.expiresDateTime)) {
                InAppPurchaseHelper.getInstance(application).setExpireDate(subscription.expiresDateTime);
                subscriptionActive = true;

                productId = subscription.productCode.toString();
                list.add(productId);
            }
        }

        // An empty list is passed when nothing is owned. The "no_purchase" marker is added below
        // only if productId is still empty after every validation so far.
        InAppPurchaseHelper.getInstance(application).addProduct(list);

        when (success_response.type) {
            ValidationType.RESTORE -> {
                if (!restore) {
                    return;
                }
                // When something is owned, the restore dialog appears after addTimer(500), and
                // dismissing it switches the bottom view to AUTO. Otherwise the restore falls back
                // to the app account in webRestore.
                if (subscriptionActive) {
                    InAppPurchaseHelper.getInstance(application).withActivity(activity)
                         .addTimer(500)
                            .threadDialog(InAppPurchaseHelper.DialogType.RESTORE) { pDialog: SweetAlertDialog ->
                                BottomView.changeView(BottomView.BottomStatus.AUTO)
                                pDialog.dismissWithAnimation()
                            }
                } else {
                    webRestore(activity);
                }
            }

            ValidationType.PURCHASE -> {
                // PURCHASE and AUTOMATIC results only set bgProcess, which is true (no dialog)
                // when no paywall product was picked. Other types, including RESTORE, keep the
                // current value.
                bgProcess = (purchaseProductId.isEmpty() || purchaseProductId.isBlank());
                Log.d(TAG, "ValidationType : PURCHASE");
            }
            ValidationType.AUTOMATIC -> {
                bgProcess = (purchaseProductId.isEmpty() || purchaseProductId.isBlank());
                Log.d(TAG, "ValidationType : AUTOMATIC");
            }
            else -> {
                Log.d(TAG, "ValidationType : Other case of deep-wall");
            }
        }

        Log.d(TAG,"Subscription Status : $subscriptionActive")

        if (productId.isEmpty() || productId.isBlank()) {
            val list = ArrayList<String>();
            list.add("no_purchase");
            InAppPurchaseHelper.getInstance(activity).addProduct(list);
        }

        // A result the user should see gets a success or failure dialog and analytics. Success is
        // judged by subscriptionActive, which can still be true from an earlier validation.
        if (!bgProcess) {
            if (subscriptionActive) {
               ListenerHelper.purchaseDialogListener?.show(InAppPurchaseHelper.DialogType.PURCHASE_SUCCESS, -1);

                sendEvent("firstopen_subscription_continue_success", Bundle());
            } else {
                ListenerHelper.purchaseDialogListener?.show(InAppPurchaseHelper.DialogType.PURCHASE_FAILED, -1);
                sendEvent("firstopen_subscription_continue_fail", Bundle());
            }
        }

        // action stays set after this call until a CLOSE or CLOSED event arrives.
        close();
        callback?.event(Events.PURCHASE_SUCCESS, event.data);
    }

    /**
     * Returns true when the text, parsed as "dd MMMM yyyy" with month names in the default locale,
     * falls on or after today's midnight. Text that does not parse returns false. Example: today's
     * date parses to exactly midnight and returns true, while yesterday's date returns false.
     */
    private fun expireDatesCheck(date: String): Boolean {
        var expired: Boolean = false
        try {
            val sdf = SimpleDateFormat("dd MMMM yyyy")
            val expDate: Date =sdf.parse(date)
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            if (expDate ==calendar.time || expDate.after(calendar.time)) {
                expired = true
            }
        } catch (e: Exception) {
        }
        return expired
    }

    /**
     * Checks premium status through the app account. Without an active session it first opens the
     * login screen and waits for FlutterAdapter's callback. In either case a premium account gets
     * the success dialog, and any other account gets the no-purchase dialog, whose dismissal opens
     * the HIDE_MENU_RESTORE paywall.
     */
    private fun webRestore(activity: Activity?) {
        if (activity == null) {
            return;
        }
        val activityA = InAppPurchaseHelper.getInstance(application).withActivity(activity);
        if (!AuthHelper.getInstance(activity).isActiveSession) {
            // One-shot handler: after showing the result it sets FlutterAdapter.callback to null
            // itself. It returns early without doing anything if application is null.
            FlutterAdapter.setOnCallback { event, message ->
                if (application == null) {
                    return@setOnCallback
                }
                if (AuthHelper.getInstance(activity).isPremium) {
                    activityA.threadDialog(InAppPurchaseHelper.DialogType.PURCHASE_SUCCESS) { pDialog: SweetAlertDialog ->
                        pDialog.dismissWithAnimation()
                    }
                } else {
                    activityA.threadDialog(InAppPurchaseHelper.DialogType.NO_PURCHASE) { pDialog: SweetAlertDialog ->
                        pDialog.dismissWithAnimation()
                        show(Actions.HIDE_MENU_RESTORE, activity)
                    }
                }
                FlutterAdapter.callback = null
            }
            // Opens LOGIN with CARDS as the next screen. The handler above runs when that flow
            // calls back.
            MainActivity.switchScreen(FlutterAdapter.getInstance().addActivity(MainActivity.activity)
                .nextScreen(CardsFragment(), "CARDS")
                .open(FlutterModule.LOGIN) as Fragment?,
                "LOGIN",
                AdTriggerType.INTERSTITIAL_ENABLED)
            return
        }
        if (AuthHelper.getInstance(activity).isPremium) {
            InAppPurchaseHelper.getInstance(application).withActivity(activity)
                .threadDialog(InAppPurchaseHelper.DialogType.PURCHASE_SUCCESS) { pDialog: SweetAlertDialog ->
                    pDialog.dismissWithAnimation()
                }
        } else {
            activityA.threadDialog(InAppPurchaseHelper.DialogType.NO_PURCHASE) { pDialog: SweetAlertDialog ->
                pDialog.dismissWithAnimation()
                show(Actions.HIDE_MENU_RESTORE, activity)
            }
        }

    }

    /**
     * Cancels any previous spinner and builds a new one on each call, so only the newest stays
     * referenced. Returns null when the activity is null or finishing.
     */
    private fun dialog(activity: Activity?): LoadingSpinnerDialogView? {
        if (isAlive(activity)) {
            Log.d("InAppPurchaseService", "application is null, dialog doesn't show");
            return null;
        }
        if (dialog != null) {
            dialog!!.cancel()
        }
        dialog =
            LoadingSpinnerDialogView.getInstance(activity,
                230)
        dialog!!.setCancelable(true)
        return dialog
    }

    /**
     * Shows the spinner on the UI thread. If posting throws, it falls back to showing it on the
     * calling thread.
     */
    private fun showDialog(activity: Activity?) {
        if (isAlive(activity)) {
            return
        }
        try {
            activity?.runOnUiThread {
                dialog(activity)?.show()

            }
        } catch (e: Exception) {
            Log.d(TAG, "Exception detail ${e}");
            dialog(activity)?.show()
        }
    }

    /**
     * Goes through dialog(), so it cancels the current spinner and then the new one that dialog()
     * just built.
     */
    private fun closeDialog(activity: Activity?) {
        if (isAlive(activity)) {
            return
        }
        activity?.runOnUiThread {
            dialog(activity)?.cancel()
        }
    }

    /**
     * True when the activity is null or finishing. Every caller returns early in that case.
     */
    private fun isAlive(activity: Activity?) = activity == null || activity.isFinishing

    /**
     * firstopen_subscription_view is logged only while FIRST_OPEN is the open paywall. Every other
     * category is always logged.
     */
    private fun sendEvent(category: String, params: Bundle) {
        if (category == "firstopen_subscription_view") {
            if(action != Actions.FIRST_OPEN) {

            } else {
                GoogleAnalyticsHelper.getInstance(application).sendFirebaseEvent(category, params)

            }
        } else {
            GoogleAnalyticsHelper.getInstance(application).sendFirebaseEvent(category, params)

        }

    }

    /**
     * Background RESTORE validation. Skipped while a paywall is active; before ZenvaBex is ready
     * it is parked and re-checks action when replayed.
     */
    private fun purchase() {
        // Set before the action check, so it holds even when the call is skipped. A later user
        // restore keeps this value, so processPurchase shows no purchase dialog for it.
        bgProcess = true;
        if (action != null) {
            return;
        }

        if (!init) {
            setupCallback = object : SetupCallback {
                override fun event() {
                    if (action != null) {
                        return;
                    }
                    try {
                        bgProcess = true;
                        ZenvaBex.validateReceipt(ValidationType.RESTORE)
                    } catch (e: Exception) {

                    }
                }

            }
        } else {
            ZenvaBex.validateReceipt(ValidationType.RESTORE)
        }
    }

    /**
     * Chainable with init and withCallback.
     */
    fun setMode(environment: ZenvaBexEnvironment): InAppPurchaseService {
        this.environment = environment;
        return this
    }


    /**
     * User-started restore. Needs a network and no active paywall. It validates at once, and if
     * ZenvaBex is not ready yet it also parks a second validation for when it becomes ready.
     */
    fun restore(activity: Activity?) {
        if (isAlive(activity)) {
            return
        }
        // Without a network the restore is dropped, not parked. Toast failures are ignored.
        if (!Utils.isNetworkConnected(application)) {
            try {
                val msg = Toast.makeText(application, R.string.please_connect_to_internet,
                    Toast.LENGTH_LONG)
                msg.setGravity(Gravity.CENTER, 0, 0);
                msg.show()
            } catch (e: Exception) {

            }

            return;
        }
        if (action != null) {
            return;
        }
        // restore is set before validating, so the RESTORE result passes the restore check in
        // processPurchase.
        showDialog(activity);
        restore = true;
        ZenvaBex.validateReceipt(ValidationType.RESTORE);
        if (!init) {
            setupCallback = object : SetupCallback {
                override fun event() {
                    if (action != null) {
                        return;
                    }
                    try {
                        ZenvaBex.validateReceipt(ValidationType.RESTORE)
                    } catch (e: Exception) {

                    }
                }

            }
        }
    }

    /**
     * Opens the paywall named after the enum constant, e.g. Actions.SETTINGS opens "SETTINGS".
     * Before ZenvaBex is ready, only the latest request is parked, replacing any earlier one.
     */
    fun show(action: Actions, activity: Activity?) {
        if (isAlive(activity)) {
            return
        }

        Log.d(TAG, "Trigger action : ${action}")
        if (!Utils.isNetworkConnected(application)) {
            try {
                val msg = Toast.makeText(application, R.string.please_connect_to_internet,
                    Toast.LENGTH_LONG)
                msg.setGravity(Gravity.CENTER, 0, 0);
                msg.show()
            } catch (e: Exception) {

            }

            return;
        }



        // A parked request keeps the spinner up until READY replays show with the same action and
        // activity.
        if (!init) {
            showDialog(activity);
            setupCallback = object : SetupCallback {
                override fun event() {
                    show(action, activity)
                }

            }
            return;
        }
        Log.d("InAppPurchaseService", "Current action : ${this.action}" + " - new action : ${action}")
        // Asking again for the paywall already open only cancels the spinner.
        if (this.action == action) {
            closeDialog(activity);
            Log.d(TAG, "Already show ${this.action} pay-wall")
            return
        }

        // The trace name is picked from the paywall recorded before this call, because this.action
        // is replaced only below.
        var traceName: String = ""
        if(this.action == Actions.FIRST_OPEN){
            traceName = "deep_wall" + "_show_wall_first_offer"
        }else{
            traceName = "deep_wall" + "_show_wall"
        }
        loadZenvaBex = FirebasePerformance.getInstance().newTrace(traceName)
        loadZenvaBex!!.start()

        // Recorded before the SDK call, so events from this paywall see the new action.
        this.action = action;
        if (application == null) {
            Log.d(TAG, "Activity is null, can not display screen ${action}");
            return;
        }
        Log.d(TAG, "$action show request start")
        val bundle=Bundle()
        // The SDK gets the paywall name from the constant and the enabled product list from
        // InAppPurchaseHelper.
        bundle.putStringArray("enabledProducts", InAppPurchaseHelper.enabledPackages(activity))
        ZenvaBex.showPaywall(activity!!, action.toString(), bundle)
    }

    /**
     * Replaces any earlier listener. Only one listener receives events.
     */
    fun withCallback(callback: Callback): InAppPurchaseService {
        this.callback = callback;
        return this;
    }

    /**
     * Constant names are passed to ZenvaBex as paywall action names, so renaming one changes which
     * paywall opens.
     */
    enum class Actions {
        HIDE_MENU,
        HIDE_MENU_RESTORE,
        WIDGET_OFFER,
        FIRST_OPEN,
        MESSAGE_EDITOR_OFFER,
        ALL_SCREEN,
        SETTINGS,
        DHIKR_OFFER,
        QIBLA_OFFER,
        INTERSTITIAL_CANCEL,
        PUSH_NOTIFICATION,
        BANNER,
        SHORTCUTS,
        SECOND_ALL_SCREEN,
        SESSION,
        REMARKETING_AU,
        QURAN_CHANGE_MUEZZIN,
        QURAN_PLAYER,
        QURAN_THEME,
        QURAN_VERSE_PLAYER,
        TEST_ACTION

    }

    /**
     * What the listener receives. This object sends only CLOSE, PURCHASE_SUCCESS, PURCHASE_FAILED,
     * CANCELED and LANDING_OPENED.
     */
    enum class Events {
        CLOSE,
        PURCHASE, PURCHASE_SUCCESS, PURCHASE_FAILED, RESTORE, RESTORE_FAILED, CANCELED, LANDING_OPENED;
    }

    enum class UserStates {
        PREMIUM_ACTIVE,  // Premium - Active
        PREMIUM_PASSIVE, // Premium - Churn(Passive)
        REGULAR_ACTIVE, // Regular - Active
        REGULAR_PASSIVE // Regular - Churn(Passive)
    }

    /**
     * data is the SDK payload as received, for example a SubscriptionResponse when processPurchase
     * reports PURCHASE_SUCCESS.
     */
    interface Callback {
        fun event(event: Events, data: Any?)
    }

    /**
     * Single parked action, run once when ZenvaBex_READY arrives.
     */
    interface SetupCallback {
        fun event()
    }




    /**
     * Status 1, used for subscription codes, sets immediate time-prorated changes that allow
     * upgrades only. Any other status turns off proration and all upgrade policies. SDK errors are
     * reported and then ignored.
     */
    private fun upgradePolicy(status:Int) {
        try {
            if(status==1) {
                ZenvaBex.setProductUpgradePolicy (
                    prorationType = ProrationType.IMMEDIATE_WITH_TIME_PRORATION,
                    purchaseUpgradePolicy = PurchaseUpgradePolicy.ENABLE_ONLY_UPGRADE
                )
            }else{
                ZenvaBex.setProductUpgradePolicy (
                    prorationType = ProrationType.NONE,
                    purchaseUpgradePolicy = PurchaseUpgradePolicy.DISABLE_ALL_POLICIES
                )
            }
        } catch (e:Exception) {
            Bugsnag.notify(e)
            Log.d(TAG, "Policy crash exception : $e")
        }
    }

}
