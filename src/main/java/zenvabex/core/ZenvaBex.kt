/*
 * Acts as the single entry point of an in-app paywall and purchase SDK. It keeps the
 * configuration, user identity, page and test state in object fields shared by every method.
 * initZenvaBexWith fetches remote settings, and handleSettings then starts Zotlo, attribution,
 * location lookups and billing. When EventBus delivers type -1237606189, the attribution data is
 * stored, callbacks queued by setUserProperties run, and paywall requests queued by showPaywall
 * are drained. showPaywall calls the page API, and handleGetPageResponse writes the returned
 * bundle to the cache and starts SDKActivity. Purchase events from that screen go to PurchaseKit
 * or Zotlo, and billing results come back through BillingBus into receipt validation and EventBus
 * success or failure events.
 */
package zenvabex.core

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import com.android.eventhubcore.EventHubCore
import com.android.eventhubcore.data.EventHubEnvironment
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeMap
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import com.teknasyon.ploutos.PloutosHelper
import com.teknasyon.ploutos.helper.PloutosServerManager
import com.teknasyon.ploutos.model.PloutosPlatform
import com.teknasyon.ploutos.model.PurchaseResponse

import zenvabex.ZenvaBexHeadlessHolderActivity
import zenvabex.core.helper.ZenvaBexEventHelper
import zenvabex.core.helper.LogHelper
import zenvabex.core.models.CustomFont
import zenvabex.core.models.ZenvaBexEnvironment
import zenvabex.core.models.ZenvaBexEnvironmentStyle
import zenvabex.core.models.ZenvaBexEvent
import zenvabex.core.models.ZenvaBexProductModel
import zenvabex.core.models.ZenvaBexPurchaseFailedInfo
import zenvabex.core.models.ZenvaBexSettingsModel
import zenvabex.core.models.EventHubRequest
import zenvabex.core.models.EventHubRequestFail
import zenvabex.core.models.OnCloseProduct
import zenvabex.core.models.PageProductProvider
import zenvabex.core.models.PageResponse
import zenvabex.core.models.PaywallActionShowDisabledInfo
import zenvabex.core.models.PaywallFailureResponse
import zenvabex.core.models.PaywallOrientation
import zenvabex.core.models.PaywallPurchasingProductInfo
import zenvabex.core.models.PaywallTestInfo
import zenvabex.core.models.Platform
import zenvabex.core.models.ProrationType
import zenvabex.core.models.PurchaseUpgradePolicy
import zenvabex.core.models.SubscriptionDetail
import zenvabex.core.models.SubscriptionErrorResponse
import zenvabex.core.models.SubscriptionResponse
import zenvabex.core.models.SubscriptionValidation
import zenvabex.core.models.ViewHistoryRequest
import zenvabex.core.models.ViewHistoryResponse
import zenvabex.core.networking.ZenvaBexApiHelper
import zenvabex.core.react.ZenvaBexEmitter
import zenvabex.core.react.MultipleCustomFontHelper
import zenvabex.core.react.SDK
import zenvabex.core.react.SDKActivity

import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.nio.charset.StandardCharsets
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import manager.attributionagent.AttributionAgent
import manager.eventbus.BillingBus
import manager.eventbus.BillingEventType
import manager.eventbus.EventBus
import manager.eventbus.EventModel
import manager.purchasekit.PurchaseKit
import manager.purchasekit.ValidationData
import manager.purchasekit.ValidationType
import manager.zotlo.Zotlo
import manager.zotlo.models.ZotloEnvironment
import manager.zotlo.models.ZotloUserProperties
import manager.zotlo.utils.ZotloEvent

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONObject

import io.paperdb.Paper

object ZenvaBex {

    /**
     * Set only by initZenvaBexWith. The receipt, purchase and registration paths read it, so
     * calling them before initialization throws UninitializedPropertyAccessException.
     */
    private lateinit var platform: Platform
    private lateinit var zenvaBexApiKey: String
    @JvmStatic
    lateinit var cdnBaseUrl: String
    /**
     * Filled from the settings secret in handleSettings. It serves as the Ploutos key for
     * registration and receipt checks, and as the key passed to Zotlo.initialize.
     */
    lateinit var ploutosApiKey: String
    /**
     * Holds the settings token, or an empty string when the settings give none.
     */
    lateinit var adjustToken: String
    /**
     * Replaced on every successful validateReceipt with the premium flag and expiry of the first
     * returned subscription.
     */
    lateinit var subscriptionValidation: SubscriptionValidation
    @JvmStatic
    lateinit var environment: ZenvaBexEnvironment
    /**
     * versionName of the host package, read once in initZenvaBexWith and sent with page, receipt
     * and registration calls.
     */
    private lateinit var appVersion: String

    @SuppressLint("StaticFieldLeak")
    private var context: Context? = null

    /**
     * True only when settings carry a non-empty Ploutos secret; BillingBus successes trigger
     * validateReceipt only while this is true.
     */
    private var isPloutosEnabled = false

    /**
     * Reflection fields supplied through setFontFields. handleSettings uses them only when
     * settings list fonts, and an empty array is passed if they were never set.
     */
    private var fields: Array<Field>? = null
    /**
     * Declared for the page response, but the methods here keep the response in locals and never
     * assign this field.
     */
    internal var getPageResponse: PageResponse? = null
    /**
     * Sent with the next page request. It is cleared when the response says makeRequest is false,
     * after a validated purchase, or when the page is not shown.
     */
    internal var onCloseInfo: OnCloseProduct? = null

    /**
     * Null until settings arrive. Its id is the merchant id for receipt checks and falls back to 0
     * while null.
     */
    private var zenvaBexSettingsModel: ZenvaBexSettingsModel? = null

    /**
     * Main-thread scope used to start SDKActivity from the page API callback.
     */
    private val coroutineScope = MainScope()

    /**
     * These maps and gpsAdId are copied from AttributionAgent.deepLinkResponse when event
     * -1237606189 arrives, and stay null until then.
     */
    private var advertisementAttributions: Map<String, String>? = null
    private var attributionTrackerIds: Map<String, String>? = null

    private var gpsAdId: String? = null
    /**
     * Empty until setUserProperties runs. Every receipt and paywall path treats an empty id as
     * "properties not set" and emits code 10303.
     */
    private var deviceId: String = ""

    /**
     * Receives bare string codes such as 10203, 10204 and 10303; the default ignores them.
     */
    var zenvaBexEventListener: (event: String) -> Unit = { }

    /**
     * Sink for settings, registration, location and bundle-writing errors; by default it prints
     * the message.
     */
    internal var onZenvaBexErrorFunc: (message: String) -> Unit = { message -> println(message) }

    /**
     * Holds the EventBus and BillingBus subscriptions created in init.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Product codes from settings. It is lateinit and first assigned in handleSettings, where it
     * is passed to PurchaseKit.initBillingWith.
     */
    private lateinit var productList: List<String>
    /**
     * Full settings products, including durations; startPurchaseFlow uses them to decide whether a
     * purchase is an upgrade or a downgrade.
     */
    private var productListFromSettings: List<ZenvaBexProductModel> = emptyList()
    /**
     * Products of the last page response. A PURCHASE event looks up its product code in this list.
     */
    private var pageProducts: List<PageResponse.Data.PageProduct>? = emptyList()

    /**
     * Becomes true once event -1237606189 is handled. Until then setUserProperties queues its
     * Ploutos registration instead of running it.
     */
    private var registered: Boolean = false
    /**
     * Reset in initZenvaBexWith, so Ploutos registration happens at most once per initialization
     * even if setUserProperties is called repeatedly.
     */
    private var didRegisterPloutos: Boolean = false

    /**
     * pageId, testId and relatedTestId come from the latest page response and are attached to
     * failure events, event hub requests and receipt checks.
     */
    internal var pageId: Int? = null
    internal var testId: Int? = null
    internal var relatedTestId: Int? = null

    /**
     * Product chosen by the latest PURCHASE event; it is reported with purchaseAttempted and
     * purchaseAttemptSucceeded.
     */
    internal var pageProduct: PageResponse.Data.PageProduct? = null

    /**
     * Null until user properties are set; showPaywall passes AUTO in that case.
     */
    private var environmentStyle: ZenvaBexEnvironmentStyle? = null

    /**
     * Guards showPaywall against overlapping requests. It is set by getAndSet there and cleared in
     * this file only on failure, empty-product or do-not-show paths.
     */
    internal var paywallRequestInProgress: AtomicBoolean = AtomicBoolean(false)
    internal var paywallOpen: AtomicBoolean = AtomicBoolean(false)
    /**
     * Weak reference to the Activity that opened the paywall. Google and Huawei purchases start on
     * it and are skipped once it has been collected.
     */
    private var activity: WeakReference<Activity>? = null

    /**
     * countryCode and languageCode start from the device locale and are replaced by
     * setUserProperties or updateUserProperties.
     */
    private var countryCode: String = Locale.getDefault().country
    private var languageCode: String = Locale.getDefault().language

    /**
     * Maps each location service name to the string fields of its JSON reply. It stays empty until
     * every configured service has answered.
     */
    internal var locations: Map<String, Map<String, String>> = emptyMap<String, Map<String, String>>()

    private var fonts: ArrayList<CustomFont> = ArrayList()

    /**
     * Set only after registration callbacks have run. Before that, showPaywall queues its request
     * in paywallRequests.
     */
    internal var isPaywallReady: Boolean = false

    private var onZenvaBexReadyFunc: (() -> Unit)? = null

    /**
     * Used as a stack: push and pop both work on the head, so queued callbacks run newest first.
     */
    private val callbacksAfterRegister = LinkedList<() -> Unit>()
    /**
     * Filled by showPaywall while the SDK is not ready and drained in the same handler that sets
     * isPaywallReady.
     */
    internal val paywallRequests = LinkedList<() -> Unit>()

    /**
     * With the defaults, startPurchaseFlow skips the duration checks and starts a plain purchase.
     */
    private var prorationType: ProrationType = ProrationType.IMMEDIATE_WITHOUT_PRORATION
    private var upgradePolicy: PurchaseUpgradePolicy = PurchaseUpgradePolicy.DISABLE_ALL_POLICIES

    var skuErrorListener: (skuList: String, errorMessage: String?) -> Unit = { _, e -> println(e) }

    var onNothingToRestore: () -> Unit = { }

    /**
     * Holds the latest pending paywall request. The closure queued in paywallRequests calls
     * whatever is stored here at drain time, not the request that was current when it was queued.
     */
    var showPaywall: () -> Unit = { }

    /**
     * Scope for PurchaseKit calls from consumeProduct and the purchase flow, so they run in a
     * coroutine rather than blocking the caller.
     */
    private val scope = MainScope()

    /**
     * Runs on first access to the object, so the bus subscriptions exist before initZenvaBexWith
     * is called.
     */
    init {
        subscribeEventListeners()
        PurchaseKit.setOnRestoreEmpty {
            LogHelper.logDebug(
                "ZenvaBex",
                "Restore Empty"
            )
        }
    }

    /**
     * Reports code 10204 to the event listener first, then forwards the SKU list and error to
     * skuErrorListener.
     */
    @JvmStatic
    fun onSkuNotFound(skuList: String, skuError: String?) {
        zenvaBexEventListener("10204")
        skuErrorListener(skuList, skuError)
    }

    /**
     * Verifies a purchase completed through Zotlo, passing the raw purchase data from the
     * ZOTLO_PURCHASE_SUCCESS event. On success it publishes PAYWALL_PURCHASE_SUCCESS with a null
     * payload when either subscriptions or products are missing. On error it publishes
     * PAYWALL_PURCHASE_FAILED marked as not caused by the user.
     */
    private fun verifyReceipt(type: ValidationType, purchaseData: String, provider: String) {
        val merchantId = zenvaBexSettingsModel?.id ?: 0

        if (deviceId.isEmpty()) {
            zenvaBexEventListener("10303")
            EventBus.publish(
                EventModel(
                    ZenvaBexEvent.PAYWALL_RESPONSE_FAILURE.value,
                    PaywallFailureResponse(
                        "10303",
                        "ZenvaBex Properties Not Set",
                        PaywallTestInfo(testId, relatedTestId)
                    )
                )
            )

            return
        }

        // Any platform other than GOOGLE maps to the Huawei Ploutos platform.
        val ploutosPlatform =
            if (platform == Platform.GOOGLE) {
                PloutosPlatform.ANDROID
            } else {
                PloutosPlatform.HUAWEI
            }
        PloutosHelper.verifyReceipt(
            appVersion,
            pageId,
            merchantId,
            deviceId,
            provider,
            purchaseData,
            ploutosApiKey,
            ploutosPlatform,
            { receiptResponse: PurchaseResponse ->
                val subscriptions = receiptResponse.data?.subscriptions
                val products = receiptResponse.data?.products
                val subscriptionResponse = if (subscriptions != null && products != null) {
                    SubscriptionResponse(type, SubscriptionDetail(subscriptions, products))
                } else {
                    null
                }
                EventBus.publish(
                    EventModel(
                        ZenvaBexEvent.PAYWALL_PURCHASE_SUCCESS.value,
                        subscriptionResponse
                    )
                )
            },
            { error ->
                EventBus.publish(
                    EventModel(
                        ZenvaBexEvent.PAYWALL_PURCHASE_FAILED.value,
                        SubscriptionErrorResponse(
                            type,
                            ZenvaBexPurchaseFailedInfo("", error.toString(), "", isByUser = false),
                            PaywallTestInfo(testId, relatedTestId)
                        )
                    )
                )
            }
        )
    }

    /**
     * Called after a store purchase or subscription succeeds while Ploutos is enabled; it passes
     * null as purchase data. On success it first stores the new subscription state and publishes
     * event -1950915365. It then publishes PAYWALL_PURCHASE_SUCCESS and clears onCloseInfo.
     * purchaseAttemptSucceeded is sent only when both subscriptions and products came back.
     */
    fun validateReceipt(type: ValidationType) {
        val merchantId = zenvaBexSettingsModel?.id ?: 0

        if (deviceId.isEmpty()) {
            zenvaBexEventListener("10303")
            EventBus.publish(
                EventModel(
                    ZenvaBexEvent.PAYWALL_RESPONSE_FAILURE.value,
                    PaywallFailureResponse(
                        "10303",
                        "ZenvaBex Properties Not Set",
                        PaywallTestInfo(testId, relatedTestId)
                    )
                )
            )

            return
        }

        // HUAWEI uses the HIAP provider type, and every other platform uses GIAP.
        val provider =
            if (platform == Platform.HUAWEI) {
                PageProductProvider.HIAP.productType
            } else {
                PageProductProvider.GIAP.productType
            }

        val ploutosPlatform =
            if (platform == Platform.GOOGLE) {
                PloutosPlatform.ANDROID
            } else {
                PloutosPlatform.HUAWEI
            }
        PloutosHelper.verifyReceipt(
            appVersion,
            pageId,
            merchantId,
            deviceId,
            provider,
            null,
            ploutosApiKey,
            ploutosPlatform,
            { receiptResponse ->

                val sub = receiptResponse.data?.subscriptions?.firstOrNull()
                // The first flag is always true. A missing subscription gives premium false and a
                // null expiry; inPremiumPeriod counts as premium only when it equals 1.
                val subscriptionState = SubscriptionValidation(
                    true,
                    sub?.inPremiumPeriod == 1,
                    sub?.expiresDateTime
                )
                subscriptionValidation = subscriptionState
                // Published after subscriptionValidation is replaced, so subscribers to this event
                // read the new state.
                EventBus.publish(EventModel(-1950915365, ""))
                val subscriptions = receiptResponse.data?.subscriptions
                val products = receiptResponse.data?.products

                val subscriptionDetail = if (subscriptions != null && products != null) {
                    SubscriptionDetail(
                        subscriptions,
                        products
                    )
                } else {
                    null
                }

                val paywallSubscriptionValidationResponse =
                    if (subscriptionDetail == null) {
                        null
                    } else {
                        SubscriptionResponse(
                            type,
                            subscriptionDetail
                        )
                    }
                EventBus.publish(
                    EventModel(
                        ZenvaBexEvent.PAYWALL_PURCHASE_SUCCESS.value,
                        paywallSubscriptionValidationResponse
                    )
                )
                // Dropping the close-offer info here keeps it out of the next page request after a
                // validated purchase.
                onCloseInfo = null

                if (paywallSubscriptionValidationResponse != null) {
                    ZenvaBexEventHelper.sendEventWithProduct(
                        "purchaseAttemptSucceeded",
                        EventHubRequest(pageId, pageProduct, null)
                    )
                }
            },
            { error ->
                EventBus.publish(
                    EventModel(
                        ZenvaBexEvent.PAYWALL_PURCHASE_FAILED.value,
                        SubscriptionErrorResponse(
                            type,
                            ZenvaBexPurchaseFailedInfo("", error.toString(), "", isByUser = false),
                            PaywallTestInfo(testId, relatedTestId)
                        )
                    )
                )
            }
        )
    }

    /**
     * Does nothing when SDK.instance is null.
     */
    fun closePaywall() {
        SDK.instance?.closePage()
    }

    private fun closeActivity() {
        EventBus.publish(EventModel(1531563520, ""))
    }

    private fun openActivity() {
        val intent = Intent(context, ZenvaBexHeadlessHolderActivity::class.java)
        context?.startActivity(intent)
    }

    /**
     * Consumption runs inside the scope coroutine and returns to the caller right away.
     */
    fun consumeProduct(productId: String) {
        scope.launch {
            PurchaseKit.consumeProduct(productId)
        }
    }

    /**
     * Sends a ClientEvent of type 20 with data.hide set to 1 to the React side. Nothing is sent
     * while no React context is registered.
     */
    private fun hideReactLoader() {
        val event: WritableMap = WritableNativeMap()
        val data: WritableMap = WritableNativeMap()

        data.putInt("hide", 1)

        event.putInt("type", 20)
        event.putMap("data", data)

        ZenvaBexEmitter.reactContext?.let {
            ZenvaBexEmitter.sendEvent(
                reactContext = it,
                eventName = "ClientEvent",
                event = event
            )
        }
    }

    private fun hideReactForHuawei() {
        // Only Huawei hides the loader after starting an upgrade or downgrade flow.
        if (platform == Platform.HUAWEI) {
            hideReactLoader()
        }
    }

    /**
     * Changes locale, style and the Zotlo profile only. It keeps deviceId as it is and touches
     * neither event hub nor Ploutos, unlike setUserProperties.
     */
    fun updateUserProperties(
        countryCode: String,
        languageCode: String,
        environmentStyle: ZenvaBexEnvironmentStyle = ZenvaBexEnvironmentStyle.AUTO,
        phoneNumber: String = "",
        email: String = "",
        firstName: String = "",
        lastName: String = ""
    ) {
        this.languageCode = languageCode
        this.countryCode = countryCode
        this.environmentStyle = environmentStyle
        val zotloUserProperties = ZotloUserProperties(
            deviceId,
            countryCode,
            phoneNumber,
            email = email,
            firstName = firstName,
            lastName = lastName
        )
        Zotlo.updateUserProperties(zotloUserProperties)
    }

    /**
     * getPackageInfo throws NameNotFoundException if the activity's own package cannot be found.
     * Everything up to getSettings runs synchronously; settings are handled later in a callback.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun initZenvaBexWith(
        platform: Platform,
        activity: Activity,
        apiKey: String,
        environment: ZenvaBexEnvironment
    ) {
        this.platform = platform
        this.zenvaBexApiKey = apiKey
        this.environment = environment
        // appVersion must be set here because page, registration and receipt calls all send it.
        appVersion = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        didRegisterPloutos = false
        PloutosServerManager.setDebuggable(isDebuggable = environment == ZenvaBexEnvironment.SANDBOX)
        LogHelper.setLogStatus(isEnableForTest = environment == ZenvaBexEnvironment.SANDBOX)
        ZenvaBexApiHelper.setTest(isTest = environment == ZenvaBexEnvironment.SANDBOX)
        ZenvaBexEventHelper.initEventHelper(apiKey)
        ZenvaBexApiHelper.initWithApiKey(zenvaBexApiKey, this.environment)
        // The event hub always starts in PRODUCTION, whatever ZenvaBex environment was passed.
        EventHubCore.initEventHub(activity, EventHubEnvironment.PRODUCTION)
        Paper.init(activity)
        // A settings failure goes only to onZenvaBexErrorFunc. In that case handleSettings never
        // runs, and neither billing nor attribution is initialized.
        ZenvaBexApiHelper.getSettings(
            { settings -> handleSettings(settings, activity) },
            { error -> onZenvaBexErrorFunc(error.toString()) }
        )
    }

    /**
     * Each step depends on a field set just before it. ploutosApiKey feeds Zotlo, fonts need
     * fields set earlier through setFontFields, and productList must exist before
     * PurchaseKit.initBillingWith.
     */
    private fun handleSettings(zenvaBexSettingsModel: ZenvaBexSettingsModel, context: Activity) {
        this.zenvaBexSettingsModel = zenvaBexSettingsModel
        adjustToken = zenvaBexSettingsModel.adjustApplicationToken ?: ""
        ploutosApiKey = zenvaBexSettingsModel.ploutosClientApiSecretKey
        // An empty secret turns receipt validation off for BillingBus successes.
        isPloutosEnabled = zenvaBexSettingsModel.ploutosClientApiSecretKey.isNotEmpty()
        fonts = zenvaBexSettingsModel.fonts ?: arrayListOf()

        val zenvaBexEventDisabledList = zenvaBexSettingsModel.disabledEvents ?: arrayListOf()
        ZenvaBexEventHelper.setDisabledEvent(zenvaBexEventDisabledList)

        // Zotlo is always initialized in production, independent of the ZenvaBex environment.
        val zotloEnvironmentType = ZotloEnvironment.PRODUCTION
        Zotlo.initialize(context, ploutosApiKey, zotloEnvironmentType)

        if (fonts.isNotEmpty()) {
            MultipleCustomFontHelper.setTypeFaceForReact(
                context,
                fields ?: emptyArray(),
                fonts
            )
        }

        findLocation(zenvaBexSettingsModel.locationServices)
        // The settings timeout is multiplied by 1000; for example, a value of 5 becomes 5000.
        AttributionAgent.init(
            contextWrapper = context,
            timeout = zenvaBexSettingsModel.initializationTimeout * 1000L,
            isItProdURL = environment == ZenvaBexEnvironment.PRODUCTION,
            platform = when (platform) {
                Platform.GOOGLE -> manager.attributionagent.model.Platform.GOOGLE
                Platform.HUAWEI -> manager.attributionagent.model.Platform.HUAWEI
            },
            adjustToken = zenvaBexSettingsModel.adjustApplicationToken,
            appsFlyerToken = zenvaBexSettingsModel.appsFlyerDevKey,
            samsToken = zenvaBexSettingsModel.samsApiSecretKey
        )
        productListFromSettings = zenvaBexSettingsModel.products
        // If mapping the product codes throws, billing is initialized with an empty list.
        productList = try {
            zenvaBexSettingsModel.products.map { it.code }
        } catch (e: Exception) {
            emptyList()
        }
        // An empty product list is reported as code 10203 but does not stop billing
        // initialization.
        if (productList.isEmpty()) zenvaBexEventListener("10203")
        PurchaseKit.initBillingWith(
            activity = context,
            platform = when (platform) {
                Platform.GOOGLE -> manager.purchasekit.Platform.GOOGLE
                Platform.HUAWEI -> manager.purchasekit.Platform.HUAWEI
            },
            productList
        )
    }

    /**
     * Routes EventBus events from the paywall screen and SDK components, and BillingBus results
     * from PurchaseKit. Unknown EventBus types are ignored.
     */
    private fun subscribeEventListeners() {
        compositeDisposable.add(EventBus.subscribe { event ->
            when (event?.type) {
                ZenvaBexEvent.CLOSE.value -> {
                }

                ZenvaBexEvent.PURCHASE.value -> {
                    // single requires exactly one product with the code in event.data, and throws
                    // when none or several match. A null pageProducts list gives a null product.
                    pageProduct = pageProducts?.single { it.code == event.data.toString() }
                    EventBus.publish(EventModel(
                        ZenvaBexEvent.PAYWALL_PURCHASING_PRODUCT.value,
                        PaywallPurchasingProductInfo(
                            event.data.toString(),
                            PaywallTestInfo(testId, relatedTestId)
                        )
                    ))

                    val eventHubRequest = EventHubRequest(
                        pageId,
                        pageProduct,
                        null
                    )
                    ZenvaBexEventHelper.sendEventWithProduct(
                        "purchaseAttempted", eventHubRequest
                    )

                    SDKActivity.productCode = (
                        event.data.toString()
                    )

                    // Only Google and Huawei store products go through PurchaseKit on the stored
                    // activity; every other provider is sold through Zotlo.purchaseProduct.
                    if (listOf(
                            PageProductProvider.GIAP.productType,
                            PageProductProvider.HIAP.productType
                        ).contains(
                            pageProduct?.provider
                        )
                    ) {
                        activity?.get()?.also {
                            // startPurchaseFlow suspends while it fetches active subscriptions, so
                            // it runs in scope.
                            scope.launch {
                                startPurchaseFlow(it, event.data.toString())
                            }
                        }
                    } else {
                        Zotlo.purchaseProduct(pageProduct?.code.toString())
                    }
                }

                ZenvaBexEvent.PURCHASE_FAILED.value -> {
                }

                // Logs restoreAttempted with only the page id, then asks PurchaseKit to restore.
                ZenvaBexEvent.RESTORE.value -> {
                    ZenvaBexEventHelper.sendEventWithPage(
                        "restoreAttempted", EventHubRequest(
                            pageId,
                            null,
                            null
                        )
                    )
                    PurchaseKit.restore()
                }

                ZenvaBexEvent.RESTORE_FAILED.value -> {
                    ZenvaBexEventHelper.sendEventWithPage(
                        "restoreAttemptedFailed", EventHubRequest(
                            pageId,
                            null,
                            null
                        )
                    )
                }

                ZenvaBexEvent.EXTRA_DATA.value -> {
                    LogHelper.logDebug("EXTRA_DATAS::::", event.data.toString())
                }

                // Type 14 restores without sending the restoreAttempted event.
                14 -> PurchaseKit.restore()

                1865907616 -> {
                    Zotlo.presentWebView()
                }

                // The web view is closed before verification, and the event data is passed as the
                // receipt with the Zotlo provider type.
                ZotloEvent.ZOTLO_PURCHASE_SUCCESS.eventCode -> {
                    Zotlo.closeWebView()
                    verifyReceipt(
                        ValidationType.PURCHASE,
                        event.data.toString(),
                        PageProductProvider.ZOTLO.productType
                    )
                }

                ZotloEvent.ZOTLO_PURCHASE_FAILED.eventCode -> {
                    // A failed Zotlo purchase is reported as closed by the user, and the React
                    // loader is hidden.
                    val subscriptionFailureResponse =
                        SubscriptionErrorResponse(
                            ValidationType.PURCHASE,
                            ZenvaBexPurchaseFailedInfo("", "User closed", "", isByUser = true),
                            PaywallTestInfo(testId, relatedTestId)
                        )
                    EventBus.publish(
                        EventModel(
                            ZenvaBexEvent.PAYWALL_PURCHASE_FAILED.value,
                            subscriptionFailureResponse
                        )
                    )
                    hideReactLoader()
                }

                // The Zotlo form failure text becomes the reason of a PAYWALL_RESPONSE_FAILURE
                // with code 10401.
                ZotloEvent.ZOTLO_FORM_RESPONSE_FAILURE.eventCode -> {
                    hideReactLoader()
                    EventBus.publish(
                        EventModel(
                            ZenvaBexEvent.PAYWALL_RESPONSE_FAILURE.value,
                            PaywallFailureResponse(
                                "10401",
                                event.data.toString(),
                                PaywallTestInfo(testId, relatedTestId)
                            )
                        )
                    )
                }

                -1237606189 -> {
                    // Attribution data is copied before the queued callbacks run, because the
                    // Ploutos registration inside them sends gpsAdId, the attributions and the
                    // tracker ids.
                    val deepLinkResponse = AttributionAgent.deepLinkResponse
                    advertisementAttributions = deepLinkResponse.attributions
                    attributionTrackerIds = deepLinkResponse.trackerIds
                    gpsAdId = deepLinkResponse.gpsAdId
                    registered = true
                    // Run everything queued before registration; pop() throws once the queue is empty
                    try {
                        while (true) {
                            callbacksAfterRegister.pop().invoke()
                        }
                    } catch (e: Exception) {
                        // Readiness is set before queued paywall requests run, so any showPaywall
                        // call made while they run executes at once instead of being queued.
                        isPaywallReady = true
                        while (paywallRequests.isNotEmpty()) paywallRequests.pop().invoke()
                        EventBus.publish(EventModel(ZenvaBexEvent.ZenvaBex_READY.value, ""))
                    }
                }

                else -> {}
            }
        })
        // Successful purchases and subscriptions are validated only while Ploutos is enabled. The
        // validation type comes from ValidationData and defaults to PURCHASE. Failures are
        // republished on EventBus as type 11 with the original data.
        compositeDisposable.add(BillingBus.subscribe {
            when (it.eventType) {
                BillingEventType.SUBS_SUCCESS, BillingEventType.PURCHASE_SUCCESS -> {
                    if (isPloutosEnabled) {
                        validateReceipt(
                            (it.data as? ValidationData)?.type ?: ValidationType.PURCHASE
                        )
                    }
                }
                BillingEventType.PURCHASE_FAIL, BillingEventType.SUBS_FAIL -> {
                    EventBus.publish(EventModel(11, it.data))
                }
                else -> {
                }
            }
        })
    }

    /**
     * Must be called before settings arrive to affect font setup, because handleSettings reads
     * fields only once.
     */
    fun setFontFields(fields: Array<Field>) {
        this.fields = fields
    }

    /**
     * Same assignments as updateProductUpgradePolicy; both store the policy and proration type
     * that startPurchaseFlow reads.
     */
    fun setProductUpgradePolicy(prorationType: ProrationType, purchaseUpgradePolicy: PurchaseUpgradePolicy) {
        this.upgradePolicy = purchaseUpgradePolicy
        this.prorationType = prorationType
    }
    fun updateProductUpgradePolicy(prorationType: ProrationType, upgradePolicy: PurchaseUpgradePolicy) {
        this.upgradePolicy = upgradePolicy
        this.prorationType = prorationType
    }

    /**
     * Compares the duration of the requested product with that of the first active subscription,
     * using the settings products. For example, requested duration 12 against active duration 1
     * makes the purchase upgradeable but not downgradeable. With equal durations, or when either
     * product is missing from settings, both flags stay true.
     */
    private suspend fun startPurchaseFlow(context: Activity, productCode: String) {
        val entitlements = PurchaseKit.fetchActiveSubscriptions()
        var currentBoughtProduct = ""
        var purchaseToken = ""
        if (entitlements.isNotEmpty()) {
            currentBoughtProduct = entitlements[0].skus.toString()
            purchaseToken = entitlements[0].purchaseToken ?: ""
        }
        val boughtProduct = productListFromSettings.firstOrNull { it.code == productCode }
        val enteredProduct = productListFromSettings.find { it.code == currentBoughtProduct }
        var downgradeable = true
        var upgradeable = true
        if (boughtProduct != null && enteredProduct != null) {
            if (boughtProduct.duration < enteredProduct.duration) {
                downgradeable = true
                upgradeable = false
            } else if (boughtProduct.duration > enteredProduct.duration) {
                downgradeable = false
                upgradeable = true
            }
        }

        // DISABLE_ALL always starts a plain purchase, and ENABLE_ALL always goes through
        // manageUpgradeParams. The two one-way policies publish PAYWALL_PURCHASE_FAILED with code
        // 8000 or 8001 when the direction is not allowed.
        when (upgradePolicy) {
            PurchaseUpgradePolicy.DISABLE_ALL_POLICIES -> {
                PurchaseKit.startPurchaseFlow(
                    context,
                    productCode
                )
            }

            PurchaseUpgradePolicy.ENABLE_ALL_POLICIES -> {
                manageUpgradeParams(
                    context,
                    currentBoughtProduct,
                    productCode,
                    purchaseToken,
                    prorationType.upgradeDowngradeType
                )
            }

            PurchaseUpgradePolicy.ENABLE_ONLY_UPGRADE -> {
                if (upgradeable) {
                    manageUpgradeParams(
                        context,
                        currentBoughtProduct,
                        productCode,
                        purchaseToken,
                        prorationType.upgradeDowngradeType
                    )
                } else {
                    EventBus.publish(
                        EventModel(
                            ZenvaBexEvent.PAYWALL_PURCHASE_FAILED.value,
                            SubscriptionErrorResponse(
                                ValidationType.PURCHASE,
                                ZenvaBexPurchaseFailedInfo("", "Not Upgradable Policy", "8000", isByUser = false),
                                PaywallTestInfo(testId, relatedTestId)
                            )
                        )
                    )
                }
            }

            PurchaseUpgradePolicy.ENABLE_ONLY_DOWNGRADE -> {
                if (downgradeable) {
                    manageUpgradeParams(
                        context,
                        currentBoughtProduct,
                        productCode,
                        purchaseToken,
                        prorationType.upgradeDowngradeType
                    )
                } else {
                    EventBus.publish(
                        EventModel(
                            ZenvaBexEvent.PAYWALL_PURCHASE_FAILED.value,
                            SubscriptionErrorResponse(
                                ValidationType.PURCHASE,
                                ZenvaBexPurchaseFailedInfo("", "Not Downgradable Policy", "8001", isByUser = false),
                                PaywallTestInfo(testId, relatedTestId)
                            )
                        )
                    )
                }
            }
        }
    }
    /**
     * With no current product this starts an ordinary purchase. Otherwise it replaces the current
     * subscription, passing the purchase token as a string and the proration mode taken from
     * prorationType.
     */
    private fun manageUpgradeParams(
        context: Activity,
        currentProduct: String?,
        enteredProductCode: String,
        purchaseToken: String?,
        prorationMode: Int
    ) {
        if (currentProduct.isNullOrEmpty()) {
            PurchaseKit.startPurchaseFlow(
                context,
                enteredProductCode
            )
        } else {
            PurchaseKit.startUpgradeDowngradePurchaseFlow(
                context,
                currentProduct,
                enteredProductCode,
                purchaseToken.toString(),
                prorationMode
            )
            hideReactForHuawei()
        }
    }

    /**
     * Sets the identity that every paywall and receipt call needs and pushes it to the event hub
     * and Zotlo at once. Ploutos registration waits until attribution is registered. successFunc
     * runs after registration succeeds, or immediately when registration was already done in this
     * initialization.
     */
    fun setUserProperties(
        deviceId: String,
        countryCode: String,
        languageCode: String,
        phoneNumber: String? = "",
        email: String? = "",
        firstName: String? = "",
        lastName: String? = "",
        successFunc: () -> Unit = { },
        environmentStyle: ZenvaBexEnvironmentStyle = ZenvaBexEnvironmentStyle.AUTO
    ) {
        this.deviceId = deviceId
        this.languageCode = languageCode
        this.countryCode = countryCode
        this.environmentStyle = environmentStyle
        EventHubCore.setEventHubUserProperties(deviceId, countryCode, languageCode)
        val zotloUserProperties = ZotloUserProperties(deviceId, countryCode, phoneNumber, "android", email, firstName, lastName)
        Zotlo.setUserProperties(zotloUserProperties)

        // Ploutos registration happens only once per initialization
        val registerPloutos: () -> Unit = {
            if (!didRegisterPloutos) {
                // The country and language are read from the object fields when the closure runs,
                // so a later updateUserProperties call before registration changes what is sent.
                PloutosHelper.registerPloutosWith(
                    ZenvaBex.countryCode,
                    gpsAdId,
                    null,
                    advertisementAttributions,
                    attributionTrackerIds,
                    appVersion,
                    ploutosApiKey,
                    ZenvaBex.languageCode,
                    deviceId,
                    if (platform == Platform.GOOGLE) {
                        PloutosPlatform.ANDROID
                    } else {
                        PloutosPlatform.HUAWEI
                    },
                    { successFunc() },
                    { error -> onZenvaBexErrorFunc(error.toString()) }
                )
                // Set right after the call returns rather than in the success callback, so a
                // second call made while registration is pending runs successFunc at once.
                didRegisterPloutos = true
            } else {
                successFunc()
            }
        }
        val request: () -> Unit = { registerPloutos() }
        // Before event -1237606189, the request waits in callbacksAfterRegister and runs when that
        // event is handled.
        if (registered) {
            request()
        } else {
            callbacksAfterRegister.push { request() }
        }
    }

    /**
     * Opens the paywall for action, or queues the request until the SDK is ready. Results arrive
     * as EventBus events; only page API errors also reach errorFunc. A request rejected because of
     * deviceId clears the in-progress flag itself.
     */
    fun showPaywall(
        activity: Activity,
        action: String,
        extraData: Bundle? = null,
        errorFunc: (message: String) -> Unit = { },
        orientation: PaywallOrientation = PaywallOrientation.PORTRAIT
    ) {
        // getAndSet returns the previous value, so a second call made while a request is pending
        // is rejected with code 10301 and leaves the flag set.
        if (paywallRequestInProgress.getAndSet(true)) {
            EventBus.publish(
                EventModel(
                    ZenvaBexEvent.PAYWALL_RESPONSE_FAILURE.value, PaywallFailureResponse(
                        "10301",
                        "Previous paywall request already in progress",
                        PaywallTestInfo(null, null)
                    )
                )
            )
            return
        }

        this.context = activity

        val showPaywallRequest: () -> Unit = {
            this.activity = WeakReference(activity)
            EventBus.publish(
                EventModel(
                    ZenvaBexEvent.PAYWALL_REQUESTED.value, ""
                )
            )
            if (deviceId.isEmpty()) {
                // Failing here also clears the in-progress flag, so a later call can retry after
                // setUserProperties.
                zenvaBexEventListener("10303")
                EventBus.publish(
                    EventModel(
                        ZenvaBexEvent.PAYWALL_RESPONSE_FAILURE.value, PaywallFailureResponse(
                            "10303",
                            "ZenvaBex Properties Not Set",
                            PaywallTestInfo(null, null)
                        )
                    )
                )
                paywallRequestInProgress.set(false)
            } else {
                // onCloseInfo, the view history and locations are read when the request runs.
                // Locations are empty if not every location service has answered yet.
                ZenvaBexApiHelper.callPageApi(
                    action,
                    deviceId,
                    gpsAdId,
                    appVersion,
                    countryCode,
                    languageCode,
                    advertisementAttributions ?: mapOf(),
                    activity.getDpi(),
                    isLowPerformingDevice = !activity.getHighPerformingDevice(),
                    onCloseInfo,
                    getUserViewHistory(),
                    locations,
                    { response ->
                        handleGetPageResponse(
                            response,
                            activity,
                            extraData,
                            environmentStyle ?: ZenvaBexEnvironmentStyle.AUTO,
                            action,
                            orientation
                        )
                    },
                    { error ->
                        paywallRequestInProgress.set(false)
                        errorFunc(error.toString())
                    }
                )
            }
        }
        // Storing the request first lets the queued closure below find it when paywallRequests is
        // drained.
        showPaywall = showPaywallRequest
        if (isPaywallReady) {
            showPaywallRequest()
            // After an immediate run the stored request is replaced by an empty lambda, so a stale
            // queued closure does nothing.
            showPaywall = { }
        } else {
            // Runs whatever request is stored in showPaywall once ZenvaBex is ready
            paywallRequests.push { showPaywall() }
        }
    }

    /**
     * Returns the view counts stored for the current deviceId under ZENVABEX_TIMESTAMPS, or a new
     * empty map when there is no entry.
     */
    private fun getUserViewHistory(): HashMap<Int, ViewHistoryRequest> {
        val _history: HashMap<String, HashMap<Int, ViewHistoryRequest>?>? =
            Paper.book().read("ZENVABEX_TIMESTAMPS")

        val history = _history ?: HashMap()
        val userHistory = history[deviceId] ?: HashMap()

        return userHistory
    }

    /**
     * Sends one request per location service, with that service's headers. Each reply body is read
     * as a JSON object whose values are kept as strings. The shared map is locked because replies
     * can arrive on different threads. For example, with two services the first reply brings the
     * size to 1 and nothing is published; the second brings it to 2 and locations is replaced.
     */
    private fun findLocation(locationServices: Map<String, ZenvaBexSettingsModel.LocationService>) {
        val okHttpClient = OkHttpClient.Builder().build()
        val locationMap = mutableMapOf<String, Map<String, String>>()

        locationServices.forEach { (serviceName, service) ->
            val serviceLocation = mutableMapOf<String, String>()
            val request = Request.Builder().url(service.url)
            service.headers.forEach { (key, value) ->
                request.addHeader(key, value)
            }
            FirebasePerfOkHttpClient.enqueue(
                okHttpClient.newCall(request.build()),
                object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        onZenvaBexErrorFunc(e.message.toString())
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // A reply without a body is dropped, so that service never counts toward
                        // completion.
                        val body = response.body?.string() ?: return
                        val json = JSONObject(body)
                        json.keys().forEach { field -> serviceLocation[field] = json.optString(field) }
                        synchronized(locationMap) {
                            locationMap[serviceName] = serviceLocation
                            // Publish the locations once every service has answered
                            if (locationMap.size == locationServices.size) {
                                locations = locationMap
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Stores the page and test ids and the close info, asks PurchaseKit for store SKUs, and caches
     * the products. It then either opens the page bundle, reports failure code 10203 when there
     * are no products, or publishes DO_NOT_SHOW.
     */
    private fun handleGetPageResponse(
        getPageResponse: PageResponse,
        activity: Activity,
        extraData: Bundle?,
        environmentStyle: ZenvaBexEnvironmentStyle,
        action: String,
        orientation: PaywallOrientation
    ) {
        // A response without data clears testId and relatedTestId but leaves pageId from the
        // previous page.
        getPageResponse.data?.also {
            pageId = it.testPageId
            testId = it.testId
            relatedTestId = it.relatedTestId
        } ?: run {
            testId = null
            relatedTestId = null
        }

        if (getPageResponse.data?.products.isNullOrEmpty()) {
            zenvaBexEventListener("10102")
        }

        onCloseInfo = getPageResponse.data?.onClose
        // Only an explicit false discards the close info; a null makeRequest keeps it.
        if (onCloseInfo?.makeRequest == false) {
            onCloseInfo = null
        }

        val products = getPageResponse.data?.products

        if (products != null) {
            // Only Google and Huawei store codes are fetched from the billing library; Zotlo
            // products are not fetched there.
            getPageResponse.data?.products?.filter {
                it.provider == PageProductProvider.GIAP.productType || it.provider == PageProductProvider.HIAP.productType
            }?.map {
                it.code
            }?.also {
                PurchaseKit.fetchSku(it)
            }
            pageProducts = getPageResponse.data?.products
            val sharedPref = context?.getSharedPreferences("PRODUCTS", MODE_PRIVATE)
            val editor = sharedPref?.edit()
            val json = Gson().toJson(products)
            // commit writes the serialized page products to the PRODUCTS preferences
            // synchronously; nothing is written when context is null.
            editor?.putString("productList", json)?.commit()
        }

        if (getPageResponse.data?.showPage == true) {
            cdnBaseUrl = getPageResponse.data?.cdnBaseUrl ?: ""
            getPageResponse.data?.viewData?.also {
                // The view is recorded before the product check, so a page that fails for lack of
                // products still counts as viewed.
                saveTimeStampData(it)
            }
            if (getPageResponse.data?.products.isNullOrEmpty()) {
                // An empty product list on a page that should show still clears the in-progress
                // flag and publishes both the failure and PAYWALL_RESPONSE_RECEIVED.
                paywallRequestInProgress.set(false)
                val failureResponse =
                    PaywallFailureResponse(
                        "10203",
                        "Paywall Not Opened",
                        PaywallTestInfo(
                            testId,
                            relatedTestId
                        )
                    )
                EventBus.publish(
                    EventModel(
                        ZenvaBexEvent.PAYWALL_RESPONSE_FAILURE.value, failureResponse
                    )
                )
                ZenvaBexEventHelper.sendEventWithReason(
                    "viewFailed",
                    EventHubRequest(
                        pageId,
                        null,
                        EventHubRequestFail(
                            failureResponse.reason,
                            failureResponse.errorCode,
                            action
                        )
                    )
                )
                EventBus.publish(
                    EventModel(
                        ZenvaBexEvent.PAYWALL_RESPONSE_RECEIVED.value, ""
                    )
                )
            } else {
                getPageResponse.data?.pageBundleData?.also {
                    saveBundleData(it, activity, extraData, environmentStyle, pageId, orientation)
                }
            }
        } else {
            // A page that should not show clears the in-progress flag and close info and closes
            // any open page. DO_NOT_SHOW carries the old pageId, which is then cleared.
            paywallRequestInProgress.set(false)
            onCloseInfo = null
            closePaywall()
            EventBus.publish(
                EventModel(
                    ZenvaBexEvent.PAYWALL_RESPONSE_RECEIVED.value, ""
                )
            )
            EventBus.publish(
                EventModel(
                    ZenvaBexEvent.DO_NOT_SHOW.value,
                    PaywallActionShowDisabledInfo(pageId)
                )
            )
            pageId = null
        }
    }

    /**
     * Replaces cacheDir/index.bundle with the page bundle text and opens it. Any exception while
     * writing or starting the screen goes to onZenvaBexErrorFunc.
     */
    private fun saveBundleData(
        data: String,
        activity: Activity,
        extraData: Bundle?,
        environmentStyle: ZenvaBexEnvironmentStyle,
        pageId: Int?,
        orientation: PaywallOrientation
    ) {
        try {
            val theJSONBytes = data.toByteArray(StandardCharsets.UTF_8)

            // Encoding to UTF-8 and decoding again gives back the same text.
            val theJSONString: String = String(theJSONBytes, StandardCharsets.UTF_8)

            val file = File(activity.applicationContext?.cacheDir, "index.bundle")
            if (file.exists()) {
                file.delete()
            }
            file.printWriter().use { out ->
                out.print((theJSONString))
                out.close()
            }
            openReactActivityByPath(file.absolutePath, activity, extraData, environmentStyle, pageId, orientation)
        } catch (e: Exception) {
            onZenvaBexErrorFunc(e.message.toString())
        }
    }

    /**
     * Publishes PAYWALL_RESPONSE_RECEIVED, then starts SDKActivity on the main thread. The extras
     * hold the bundle path, the page id, the caller's extra data, the style and the orientation.
     */
    private fun openReactActivityByPath(
        filePath: String,
        activity: Activity,
        extraData: Bundle?,
        environmentStyle: ZenvaBexEnvironmentStyle,
        pageId: Int?,
        orientation: PaywallOrientation
    ) {

        EventBus.publish(
            EventModel(
                ZenvaBexEvent.PAYWALL_RESPONSE_RECEIVED.value, ""
            )
        )
        coroutineScope.launch {
            val intent = Intent(activity, SDKActivity::class.java)
            intent.putExtra("filePath", filePath)
            // A null page id is sent as 0.
            intent.putExtra("pageId", pageId ?: 0)
            intent.putExtra("extraData", extraData)
            intent.putExtra("environmentStyle", environmentStyle)
            intent.putExtra("orientation", orientation)
            activity.startActivity(intent)
        }
    }

    /**
     * Keeps per-device, per-test view counts in Paper under ZENVABEX_TIMESTAMPS; an item with
     * count false is not recorded. A new test is stored with count 1. An existing one gets the new
     * timestamp and one more view, so a count of 2 becomes 3.
     */
    private fun saveTimeStampData(item: ViewHistoryResponse) {
        if (item.count == false) {
            return
        }

        val _history: HashMap<String, HashMap<Int, ViewHistoryRequest>>? =
            Paper.book().read("ZENVABEX_TIMESTAMPS")
        val history = _history ?: HashMap()

        val userHistory = history[deviceId] ?: HashMap()

        val testHistory = userHistory[item.testId]

        if (testHistory == null) {
            val testProperty = ViewHistoryRequest()
            testProperty.timestamp = item.timestamp
            testProperty.count = 1
            // A null testId is stored under key 0.
            userHistory[item.testId ?: 0] = testProperty
            history[deviceId] = userHistory
        } else {
            // The existing entry is changed in place inside the map that was read, so writing the
            // whole map back below saves it.
            testHistory.timestamp = item.timestamp
            testHistory.count += 1
        }

        Paper.book().write("ZENVABEX_TIMESTAMPS", history)
    }
}
