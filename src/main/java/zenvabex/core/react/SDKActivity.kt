/*
 * Hosts a React Native paywall screen. onCreate loads launch extras into SDK, builds a
 * ReactInstanceManager on the JS bundle, reports a page view, and then waits on PurchaseKit's SKU
 * LiveData before it renders anything. When SKU details arrive, store products and the Zotlo
 * products saved in shared preferences are merged into a Bundle keyed by SKU, which becomes the
 * React app's initial properties. From then on the activity listens on the EventBus: type 1 closes
 * the screen or opens the on-close paywall, while types -16, 11 and 13 mark the session as
 * cancelled and send an error to JS. Lifecycle callbacks pass host pause, resume and destroy to
 * the React instance manager.
 */
package zenvabex.core.react

import LinearGradient.LinearGradientPackage

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import brentvatne.react.ReactVideoPackage

import com.facebook.react.ReactInstanceManager
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.common.LifecycleState
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.facebook.react.modules.i18nmanager.I18nUtil
import com.facebook.react.shell.MainReactPackage
import com.facebook.soloader.SoLoader
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import zenvabex.core.ZenvaBex
import zenvabex.core.helper.ZenvaBexEventHelper
import zenvabex.core.helper.log
import zenvabex.core.mapPageProduct
import zenvabex.core.mapZotloPageProduct
import zenvabex.core.models.CustomEventData
import zenvabex.core.models.ZenvaBexEnvironmentStyle
import zenvabex.core.models.ZenvaBexEvent
import zenvabex.core.models.ZenvaBexPurchaseFailedInfo
import zenvabex.core.models.EventHubRequest
import zenvabex.core.models.PageResponse
import zenvabex.core.models.PaywallClosedInfo
import zenvabex.core.models.PaywallOpenedInfo
import zenvabex.core.models.PaywallOrientation
import zenvabex.core.models.PaywallTestInfo
import zenvabex.core.models.ReactPageProduct
import zenvabex.core.models.SubscriptionErrorResponse

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.ArrayList

import manager.eventbus.EventBus
import manager.eventbus.EventModel
import manager.purchasekit.PurchaseKit
import manager.purchasekit.SkuDetails
import manager.purchasekit.ValidationType

/**
 * The activity that starts the react native application.
 */
open class SDKActivity : AppCompatActivity(), DefaultHardwareBackBtnHandler {

    /**
     * Shared by all instances through the companion object. sendCancelEvent reports it as the
     * failed productId, so it holds whatever value was last assigned.
     */
    companion object {

        /**
         * Contains the product code of the product that user tried to purchase.
         * Currently, it is used in failure events.
         */
        var productCode: String = ""

    }

    /**
     * Holds the information whether a payment is cancelled explicitly or not.
     */
    private var isCancelled = false

    /**
     * Stays null when onCreate returns early for a missing bundle path, which is why the lifecycle
     * overrides use safe calls.
     */
    internal var mReactInstanceManager: ReactInstanceManager? = null

    /**
     * Composite Disposable for Event Bus
     * */
    internal var disposable: Disposable = CompositeDisposable()

    /**
     * The ReactRootView.
     * */
    internal var mReactRootView: ReactRootView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run first, because BUNDLE_PATH, PAGE_ID, TEST_ID, EXTRA_DATA and ENVIRONMENT_STYLE
        // are all read from SDK afterwards.
        SDK.readExtras(this)
        // Without a bundle there is nothing to render, so the failure is reported as a SKU error
        // and no content view is ever set.
        if (SDK.BUNDLE_PATH == null) {
            ZenvaBex.onSkuNotFound(PurchaseKit.requestedProducts, PurchaseKit.skuError)
            return
        }
        // Loads the native libraries React Native needs; this must happen before the instance
        // manager is built.
        SoLoader.init(this, false)

        // Force RN to allow only left to right layouts
        I18nUtil.getInstance().forceRTL(this, false)
        I18nUtil.getInstance().allowRTL(this, false)

        mReactRootView = ReactRootView(this)
        // Every custom package registered here exposes native modules or views to the JS bundle.
        // The initial state is RESUMED because the activity is already in the foreground.
        this.mReactInstanceManager = ReactInstanceManager.builder().setApplication(application)
            .setJSBundleFile(SDK.BUNDLE_PATH)
            .setCurrentActivity(this).addPackage(MainReactPackage()).addPackage(ReactPackage())
            .addPackage(ZenvaBexEventListenerPackage()).addPackage(LinearGradientPackage())
            .addPackage(ReactVideoPackage()).addPackage(DynamicFontsPackage())
            .addPackage(ZenvaBexConstantsPackage()).setInitialLifecycleState(LifecycleState.RESUMED)
            .build()

        // The non-null assertion throws if the extras carried no page id.
        val paywallOpenedInfo =
            PaywallOpenedInfo(SDK.PAGE_ID!!, PaywallTestInfo(SDK.TEST_ID, SDK.RELATED_TEST_ID))

        val paywallOpenEvent =
            EventModel(ZenvaBexEvent.PAYWALL_OPENED.value, paywallOpenedInfo)

        // The page view goes to the event hub and the opened event goes to the bus before products
        // load, so both fire even if SKUs never arrive.
        ZenvaBexEventHelper.sendEventWithPage(
            event = "viewed",
            burpEntry = EventHubRequest(paywallOpenedInfo.pageId, null, null)
        )
        EventBus.publish(paywallOpenEvent)

        val prefs = getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE)
        val gson = Gson()

        val json = prefs.getString("productList", null)

        // A TypeToken is needed because the ArrayList element type is erased at runtime; without
        // it Gson could not build PageProduct objects.
        val type = TypeToken.getParameterized(
            ArrayList::class.java, PageResponse.Data.PageProduct::class.java
        ).type
        val zotloPageProducts: ArrayList<PageResponse.Data.PageProduct> =
            gson.fromJson(json, type)

        // A one-shot observer. A null list reports the SKU error and returns before
        // removeObserver, so it keeps listening for a later value.
        val observerList = object : Observer<List<SkuDetails>?> {
            override fun onChanged(skuDetailsList: List<SkuDetails>?) {
                if (skuDetailsList == null) {
                    ZenvaBex.onSkuNotFound(PurchaseKit.requestedProducts, PurchaseKit.skuError)
                    return
                }
                val productArguments = Bundle()
                val productList = arrayListOf<ReactPageProduct>()
                // Store products are added first and Zotlo products after. Because putBundle on
                // one key replaces the old value, a SKU in both lists (say "pro_yearly") ends up
                // with the Zotlo entry's config.
                mapPageProduct(skuDetailsList)?.let { productList.addAll(it) }
                productList.addAll(mapZotloPageProduct(zotloPageProducts))
                for (reactProduct in productList) {
                    val productConfig = Bundle()
                    productConfig.putString("PriceText", reactProduct.priceText)
                    productConfig.putString("Price", reactProduct.price)
                    productConfig.putString("SubscriptionPeriod", reactProduct.subscriptionPeriod)
                    // Products without an offer simply have no "Offer" key. Note that the offer
                    // Price is stored as a float, while the base Price is a string.
                    reactProduct.offer?.let {
                        val offerBundle = Bundle()
                        offerBundle.putString("PriceText", it.priceText)
                        offerBundle.putFloat("Price", it.price)
                        offerBundle.putString("PricePeriod", it.pricePeriod)
                        offerBundle.putString("PriceCycles", it.priceCycle.toString())

                        productConfig.putBundle("Offer", offerBundle)
                    }

                    productArguments.putBundle(reactProduct.sku, productConfig)
                }

                val initialProperties = Bundle()
                initialProperties.putBundle("products", productArguments)
                initialProperties.putString("assetsBaseUrl", ZenvaBex.cdnBaseUrl)
                val extras = SDK.EXTRA_DATA
                // Masking uiMode keeps only the night bits. AUTO becomes LIGHT for NIGHT_NO and
                // DARK for NIGHT_YES; for NIGHT_UNDEFINED it stays AUTO.
                val currentNightMode =
                    this@SDKActivity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                var zenvaBexEnvironmentStyle = SDK.ENVIRONMENT_STYLE
                if (zenvaBexEnvironmentStyle == ZenvaBexEnvironmentStyle.AUTO) {
                    when (currentNightMode) {
                        Configuration.UI_MODE_NIGHT_NO -> zenvaBexEnvironmentStyle =
                            ZenvaBexEnvironmentStyle.LIGHT

                        Configuration.UI_MODE_NIGHT_YES -> zenvaBexEnvironmentStyle =
                            ZenvaBexEnvironmentStyle.DARK
                    }
                }
                initialProperties.putBundle("extraData", extras)
                // Throws if SDK.ENVIRONMENT_STYLE was never set.
                initialProperties.putInt("environment", zenvaBexEnvironmentStyle!!.value)

                // The root view is mounted only here, so the screen shows no React content until
                // SKU details arrive.
                mReactRootView?.startReactApplication(
                    this@SDKActivity.mReactInstanceManager, SDK.COMPONENT_NAME, initialProperties
                )
                setContentView(mReactRootView)
                // Get the objects from Event Bus.

                disposable = EventBus.subscribe { eventModel ->
                    handleEvent(eventModel)
                }

                // Here "this" is the observer object, so later SKU emissions do not restart the
                // React app.
                PurchaseKit.sku.removeObserver(this)
            }
        }

        // Tied to this activity's lifecycle, so the observer is dropped automatically on destroy
        // even if it never received a list.
        PurchaseKit.sku.observe(this, observerList)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the host before unmounting so the instance manager no longer treats this
        // activity as current.
        mReactInstanceManager?.onHostDestroy(this)
        mReactRootView?.unmountReactApplication()
        disposable.dispose()
    }

    override fun onPause() {
        super.onPause()
        mReactInstanceManager?.onHostPause(this)
    }

    override fun onResume() {
        super.onResume()
        mReactInstanceManager?.onHostResume(this, this)
    }

    /**
     * React Native calls this when JS does not handle back. Calling super here is the only way
     * back can close the screen, since onBackPressed below does nothing.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    override fun onBackPressed() {
        // Back press is ignored while the paywall is shown.
    }

    /**
     * Functional way to handle events in Paywall Activity.
     *
     * @param [eventModel] the event model received from the Event Bus.
     * */
    internal fun handleEvent(eventModel: EventModel) {
        // Type 1 is a close. The event hub always gets a report first; a client-triggered close
        // skips the on-close paywall and goes straight to close or cancel.
        when (eventModel.type) {
            1 -> {
                manageEventHubEvent(isCancelled)
                if (eventModel.data == CustomEventData.TRIGGERED_BY_CLIENT) {
                    controlEventType(isCancelled)
                } else {
                    manageCloseAndCancelEvent(isCancelled)
                }
            }

            -16, 11, 13 -> {
                // Nothing shown resets this flag, so any later close is reported as a cancellation
                // with result code 3.
                isCancelled = true
                sendErrorEvent(eventModel)
            }
        }
    }

    /**
     * It handles the case on close button click.
     * If onClose flag is true, it requests a new paywall with the on close action.
     * Otherwise, it closes the paywall according to the cancellation state.
     *
     * @param [isCancelled]: Provides information whether the on close event relates to cancellation or not.
     * */
    private fun manageCloseAndCancelEvent(isCancelled: Boolean) {
        // When the on-close product asks for a request, both flags are cleared and a new paywall
        // is shown with its action. The orientation is taken from whether this is
        // SDKLandscapeActivity. This screen is not finished on this path.
        val onCloseProduct = SDK.ON_CLOSE_PRODUCT
        if (onCloseProduct?.makeRequest == true) {
            ZenvaBex.paywallRequestInProgress.set(false)
            ZenvaBex.paywallOpen.set(false)

            ZenvaBex.showPaywall(
                activity = this,
                action = onCloseProduct.action.toString(),
                orientation = if (this is SDKLandscapeActivity) PaywallOrientation.LANDSCAPE else PaywallOrientation.PORTRAIT
            )
        } else {
            controlEventType(isCancelled)
        }
    }

    /**
     * Determine the sdk behaviour according to the isCancelled flag.
     *
     * @param [isCancelled]: Provides information whether the on close event relates to cancellation or not.
     * */
    private fun controlEventType(isCancelled: Boolean) {
        if (isCancelled) {
            sendCancelEvent()
        } else
            sendCloseEvent()
    }

    /**
     * It's responsible for sending events to EventHub.
     *
     * @param [isCancelled]: Provides information whether the on close event relates to cancellation or not.
     * */
    private fun manageEventHubEvent(isCancelled: Boolean) {
        // The same cancellation flag picks the event name, so the hub event always matches the bus
        // event that controlEventType sends.
        if (isCancelled) {
            ZenvaBexEventHelper.sendEventWithPage(
                event = "purchaseAttemptCancelled",
                burpEntry = EventHubRequest(SDK.PAGE_ID, null, null)
            )
        } else {
            ZenvaBexEventHelper.sendEventWithPage(
                event = "closed",
                burpEntry = EventHubRequest(SDK.PAGE_ID, null, null)
            )
        }
    }

    /**
     * Sends a cancel event via Event Bus when payment is cancelled.
     * */
    private fun sendCancelEvent() {
        // Both flags are cleared before publishing so another paywall can be requested.
        ZenvaBex.paywallRequestInProgress.set(false)
        ZenvaBex.paywallOpen.set(false)

        // errorCode is left empty and isByUser is true, which marks this as a user cancel rather
        // than a store error.
        val paywallPurchaseFailedInfo = ZenvaBexPurchaseFailedInfo(
            productId = productCode,
            reason = "Payment Cancelled",
            errorCode = "",
            isByUser = true
        )

        val model = EventModel(
            ZenvaBexEvent.PAYWALL_PURCHASE_FAILED.value,
            SubscriptionErrorResponse(
                type = ValidationType.PURCHASE,
                result = paywallPurchaseFailedInfo,
                testInfo = PaywallTestInfo(SDK.TEST_ID, SDK.RELATED_TEST_ID)
            )
        )
        EventBus.publish(model)

        // Result codes 3 (cancel) and 33 (close) let the caller tell the two endings apart.
        setResult(3)
        finish()
    }

    /**
     * Sends a user close event via Event Bus.
     * */
    private fun sendCloseEvent() {
        ZenvaBex.paywallRequestInProgress.set(false)
        ZenvaBex.paywallOpen.set(false)

        // Gives a null payload if PAGE_ID is null.
        val paywallClosedInfo = SDK.PAGE_ID?.let {
            PaywallClosedInfo(
                pageId = it,
                PaywallTestInfo(SDK.TEST_ID, SDK.RELATED_TEST_ID)
            )
        }
        val model = EventModel(ZenvaBexEvent.CLOSED.value, paywallClosedInfo)
        EventBus.publish(model)
        setResult(33)
        finish()
    }

    /**
     * Sends an error status to react native.
     * @param [eventModel]: the received event model.
     * */
    private fun sendErrorEvent(eventModel: EventModel) {
        // The payload is fixed, with type 11 and errorCode "0", whichever of -16, 11 or 13
        // triggered it.
        val event = WritableNativeMap()
        val data = WritableNativeMap()
        data.putString("errorCode", "0")
        event.putInt("type", 11)
        event.putMap("data", data)
        log("Zenvabex", "Sent : $event")
        // The event is emitted only once a React context exists; before that it is dropped after
        // being logged.
        mReactInstanceManager?.currentReactContext?.let {
            ZenvaBexEmitter.sendEvent(it, "ClientEvent", event)
        }
    }
}
