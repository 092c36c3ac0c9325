/*
 * Gathers install attribution from Adjust, AppsFlyer and Sams along with the device advertising
 * ID, then publishes one combined result on the event bus. init records the tokens, starts
 * AppsFlyer and Sams, and launches AttributionAgentActivity with the Adjust token, timeout,
 * environment flag and platform. initReferralsWith restores cached attributions from shared
 * preferences and configures Adjust. It then polls allTrackingAttributions and fetches the ad ID
 * concurrently, each bounded by the timeout. sendEventTimeOut builds deepLinkResponse from what
 * arrived and posts the event. All state lives in this singleton, so the most recent call's tokens
 * and timeout apply.
 */
package manager.attributionagent

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adjust.sdk.oaid.AdjustOaid
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import com.teknasyon.sams.Sams
import com.teknasyon.sams.base.SamsEnvironment
import com.teknasyon.sams.event.SamsListener
import java.io.Serializable
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.properties.Delegates
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import manager.attributionagent.model.DeepLinkResponse
import manager.attributionagent.model.DeepLinkType
import manager.attributionagent.model.Platform
import manager.eventbus.EventBus
import manager.eventbus.EventModel

/**
 * Single shared instance that also receives Sams callbacks through SamsListener.
 */
object AttributionAgent : Serializable, SamsListener {

    /**
     * Poll period in milliseconds for both the ad ID retry loop and the attribution wait loop.
     * With the default 10000 ms timeout, that allows at most about 50 checks.
     */
    private const val interval = 200L

    /**
     * These keys are looked up in allTrackingAttributions and used to label the SDK IDs in
     * deepLinkResponse.
     */
    private const val ADJUST = "adjust"
    private const val SAMS = "sams"
    private const val APPS_FLYER = "appsFlyer"

    private var adjustAppToken: String? = null
    internal var samsToken: String? = null
    internal var appsFlyerToken: String? = null

    /**
     * Raw AppsFlyer conversion map, kept so that af_status can be read when choosing the deep link
     * type.
     */
    internal var appsFlyerAttr: Map<String, Any>? = null

    private var gpsAdId: String? = null

    /**
     * Assigned only in sendEventTimeOut, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deepLinkResponse: DeepLinkResponse

    private var isItProdURL = false







    /**
     * Set in initReferralsWith. Until then it is null, and the cache writes in the SDK callbacks
     * are skipped through the safe calls.
     */
    internal var preferences: SharedPreferences? = null
    internal var appsFlyerAttribution: String? by Delegates.observable(null as String?) { _, oldValue, newValue -> }
    private var adjustAttribution: String? by Delegates.observable(null as String?) { _, oldValue, newValue -> }
    private var samsAttribution: String? by Delegates.observable(null as String?) { _, oldValue, newValue -> }

    internal val gson = Gson()
    /**
     * Overwritten by initReferralsWith and used as the limit of both the ad ID loop and the
     * attribution wait loop.
     */
    private var timeout = 10000L
    private var environment = "production"

    /**
     * The attribution wait loop treats an SDK as done once its key appears here.
     * allTrackingAttributions exposes the map read-only.
     */
    internal val _allTrackingAttributions = mutableMapOf<String, String>()
    val allTrackingAttributions: Map<String, String>
        get() = _allTrackingAttributions

    /**
     * Retries getGPSAdId every interval until it returns an ID or timeout elapses, and returns
     * null on timeout. For example, with a 10000 ms timeout and no ID available, it makes roughly
     * 50 attempts and then returns null.
     */
    internal suspend fun evaluateGPSAdIdAsync(application: Context, platform: Platform): String? {
        var gpsAdId: String? = null
        // The timeout also cancels a getGPSAdId call that never resumes, which is how the
        // non-Google, non-Huawei platforms end up with null.
        withTimeoutOrNull(timeout) {
            do {
                Log.d("ATTR", "try to fetch gps ad id")
                gpsAdId = getGPSAdId(application, platform)
                if (gpsAdId == null) {
                    delay(interval)
                }
            } while (gpsAdId == null)
            Log.d("ATTR", "gps ad id fetched")
        }
        // timeout
        if (gpsAdId == null) {
            Log.d("ATTR", "gps ad id timeout")
        }
        return gpsAdId
    }

    /**
     * Bridges the blocking advertising ID lookups into a suspend call. It resumes with the ID, or
     * with null if the lookup throws.
     */
    internal suspend fun getGPSAdId(application: Context, platform: Platform): String? =
        suspendCancellableCoroutine {

            // Guards against a double resume if the lookup has already resumed and a later
            // statement then throws.
            val resumed = AtomicBoolean(false)

            // Google failures catch Throwable, while Huawei failures catch only Exception. Any
            // other platform leaves the continuation pending until the caller's timeout cancels
            // it.
            when (platform) {
                Platform.GOOGLE -> {
                    try {
                        getGoogleAdvertisingId(application, resumed, it)
                    } catch (e: Throwable) {
                        if (resumed.compareAndSet(false, true)) {
                            it.resume(null)
                        }
                        e.printStackTrace()
                    }
                }
                Platform.HUAWEI -> {
                    try {
                        getHuaweiAdvertisingId(application, resumed, it)
                    } catch (e: Exception) {
                        if (resumed.compareAndSet(false, true)) {
                            it.resume(null)
                        }
                        e.printStackTrace()
                    }
                }
                else -> {}
            }
        }

    /**
     * Binds to the Google advertising ID service on the calling thread and reads its info. This
     * blocking work is why the lookup runs on its own executor thread.
     */
    private fun getGoogleAdvertisingId(
        application: Context,
        resumed: AtomicBoolean,
        continuation: CancellableContinuation<String?>
    ) {
        val adInfo = AdvertisingIdClient(application).run {
            start()
            info
        }
        if (resumed.compareAndSet(false, true)) {
            continuation.resume(adInfo.id)
        }
    }

    /**
     * Reads the identifier through the Huawei ads identifier client, which is a blocking call.
     */
    private fun getHuaweiAdvertisingId(
        application: Context,
        resumed: AtomicBoolean,
        continuation: CancellableContinuation<String?>
    ) {
        val adInfo = com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(
            application
        )
        if (resumed.compareAndSet(false, true)) {
            continuation.resume(adInfo.id)
        }
    }

    /**
     * Registers a conversion listener and initialises AppsFlyer only when an AppsFlyer token was
     * set. Without a token, appsFlyerAttribution keeps its cached or null value.
     */
    private fun getFlyerAttribution(context: Context) {
        appsFlyerToken?.let { appsFlyerToken ->
            val conversionListener: AppsFlyerConversionListener = object :
                AppsFlyerConversionListener {
                override fun onConversionDataSuccess(map: MutableMap<String, Any>?) {
                    Log.i("APPS_FLYER", "conversion_attribute:  $map")
                    // A null conversion map is ignored. Otherwise the map is stored as JSON and in
                    // raw form, and cached under appsflyer_attributes for the next launch.
                    map?.let {
                        appsFlyerAttribution = gson.toJson(it)
                        appsFlyerAttr = map
                        preferences?.edit {
                            putString("appsflyer_attributes", appsFlyerAttribution)
                        }
                    }
                }

                override fun onConversionDataFail(error: String?) {
                    Log.d("APPS_FLYER", "onConversionDataFail: $error")
                }

                override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
                    Log.d("APPS_FLYER", "onAppOpen_attribute: $attributionData")
                }

                override fun onAttributionFailure(error: String?) {
                    Log.d("APPS_FLYER", "onAttributionFailure: $error")
                }
            }
            AppsFlyerLib.getInstance().init(appsFlyerToken, conversionListener, context)
        }
    }

    /**
     * Expects the context to be an Application, because it is cast to one to register the
     * lifecycle callbacks.
     */
    private fun prepareAdjustConfig(application: Context) {
        // Without a usable token, no pause and resume forwarding is registered, and
        // Adjust.onCreate is not called further down.
        if(!adjustAppToken.isNullOrBlank()) {
            (application as Application).registerActivityLifecycleCallbacks(
                AdjustLifeCycleCallbacks()
            )
        }
        // The config is built even for a blank token. Its attribution listener caches the latest
        // Adjust attribution under adjust_attributes.
        val adJustConfig = AdjustConfig(application, adjustAppToken, environment)
        adJustConfig.setOnAttributionChangedListener {
            adjustAttribution = it.toString()
            preferences?.edit {
                try {
                    putString("adjust_attributes", adjustAttribution)
                } catch (e: Throwable) {
                    Log.e("AttributionAgent", e.message, e)
                }
            }
        }
        adJustConfig.setLogLevel(LogLevel.VERBOSE)
        if(!adjustAppToken.isNullOrBlank()) {
            AdjustOaid.readOaid(application)
            Adjust.onCreate(adJustConfig)
        }
    }

    /**
     * Stores the ad ID, gathers the Adjust ID and AppsFlyer UID, classifies the install, fills
     * deepLinkResponse and notifies the bus.
     */
    internal fun sendEventTimeOut(gpsAdId: String?, applicationContext: Context) {
        this.gpsAdId = gpsAdId

        val adjustId = Adjust.getAdid()
        val appsFlyerId = AppsFlyerLib.getInstance().getAppsFlyerUID(applicationContext)

        // af_status is read as a String, so a missing key or a non-string value counts as null.
        val afStatus = appsFlyerAttr?.get("af_status") as? String
        val adjAttr = Adjust.getAttribution()

        // Any non-Organic network from either SDK means MARKETING. For example, an Adjust network
        // of Organic with an AppsFlyer af_status of Non-organic gives MARKETING, while both being
        // null or Organic gives ORGANIC.
        val type =
            if ((adjAttr?.network != null && adjAttr.network != "Organic")
                || (afStatus != null && afStatus != "Organic")
            ) {
                DeepLinkType.MARKETING
            } else {
                DeepLinkType.ORGANIC
            }

        // filterValues drops a missing Adjust ID or AppsFlyer UID, so the ID map contains only the
        // SDKs that reported one.
        deepLinkResponse = DeepLinkResponse(
            type, gpsAdId,
            allTrackingAttributions,
            mapOf(
                ADJUST to adjustId,
                APPS_FLYER to appsFlyerId
            ).filterValues { it != null } as? Map<String, String>
        )
        // Subscribers rely on deepLinkResponse already being assigned when this event is
        // published.
        val model = EventModel(-1237606189, "")
        // PUBLISH IT TO BUS
        EventBus.publish(model)
    }

    /**
     * Public entry point. AppsFlyer and Sams start synchronously here, and the remaining setup
     * values are forwarded to AttributionAgentActivity as intent extras.
     */
    fun init(
        contextWrapper: ContextWrapper,
        timeout: Long = 10000,
        isItProdURL: Boolean,
        platform: Platform = Platform.GOOGLE,
        adjustToken: String? = null,
        appsFlyerToken: String? = null,
        samsToken: String? = null
    ) {

        this.appsFlyerToken = appsFlyerToken
        getFlyerAttribution(contextWrapper)

        this.samsToken = samsToken

        // The Sams listener is registered before Sams.init so that an early result or error is not
        // missed. isItProdURL selects between the PRODUCTION and SANDBOX environments.
        if (samsToken != null) {
            registerSamsListener()
            Sams.init(
                contextWrapper,
                samsToken,
                if (isItProdURL) SamsEnvironment.PRODUCTION else SamsEnvironment.SANDBOX
            )
        }

        // startActivity is posted to the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            val activityIntent = Intent(contextWrapper, AttributionAgentActivity::class.java)
            activityIntent.putExtra("adjustToken", adjustToken)
            activityIntent.putExtra("timeout", timeout)
            activityIntent.putExtra("isProd", isItProdURL)
            activityIntent.putExtra("platform", platform.name)
            contextWrapper.startActivity(activityIntent)
        }
    }

    /**
     * Records the configuration, restores cached attributions, sets up Adjust, and then runs the
     * wait-and-publish sequence in the background.
     */
    internal fun initReferralsWith(
        applicationContext: Context,
        adjustToken: String?,
        timeout: Long = 10000,
        isItProdURL: Boolean,
        platform: Platform
    ) {
        this.adjustAppToken = adjustToken
        this.timeout = timeout
        this.isItProdURL = isItProdURL
        // The Adjust environment string follows the same production flag that Sams uses.
        environment = if (isItProdURL) "production" else "sandbox"
        // read cache attributes if it exits

        preferences = applicationContext.getSharedPreferences(
            "advertising_attributes",
            Context.MODE_PRIVATE
        )

        // Cached values from an earlier launch pre-fill the attribution fields until fresh SDK
        // callbacks replace them.
        preferences?.getString("adjust_attributes", null)?.apply {
            adjustAttribution = this
        }

        preferences?.getString("appsflyer_attributes", null)?.apply {
            appsFlyerAttribution = this
        }

        preferences?.getString("sams_attributes", null)?.apply {
            samsAttribution = this
        }

        prepareAdjustConfig(applicationContext)

        // The background sequence waits 1 s, then waits for both the attributions and the ad ID.
        // sendEventTimeOut is therefore reached after between about 1 s and 1 s plus timeout.
        GlobalScope.launch(context = Dispatchers.IO) {
            delay(1000)

            // The ad ID fetch runs concurrently on a dedicated single-thread executor while the
            // loop below polls.
            val gpsAsync = newThreadAsync {
                evaluateGPSAdIdAsync(applicationContext, platform)
            }

            withTimeoutOrNull(timeout) {
                while (true) {
                    // A missing token counts as satisfied. For example, with only an Adjust token
                    // set, the loop ends as soon as the adjust key appears. If the keys never all
                    // appear, withTimeoutOrNull ends the loop after timeout.
                    val isAttrFetched =
                        (allTrackingAttributions.containsKey(ADJUST) || adjustToken == null)
                                && (allTrackingAttributions.containsKey(APPS_FLYER) || appsFlyerToken == null)
                                && (allTrackingAttributions.containsKey(SAMS) || samsToken == null)

                    if (isAttrFetched) {
                        break
                    } else {
                        Log.d("ATTR",
                            """
                        attr waiting
                        adjust: ${allTrackingAttributions.containsKey(ADJUST)} ${adjustToken != null}
                        appsFlyer: ${allTrackingAttributions.containsKey(APPS_FLYER)} ${appsFlyerToken != null}
                        sams: ${allTrackingAttributions.containsKey(SAMS)} ${samsToken != null}
                        """.trimIndent())
                    }
                    delay(interval)
                }
                Log.d("ATTR", "attr fetched")
            }

            // The event is sent whether or not the attributions arrived. The ad ID is null if its
            // own timeout expired.
            sendEventTimeOut(gpsAsync.await(), applicationContext)

        }

    }

    /**
     * After an error the listener is removed, so no further Sams callbacks reach this object.
     */
    override fun onSamsError(message: String) {
        super.onSamsError(message)
        unRegisterSamsListener()
    }

    /**
     * Stores the Sams response as JSON, caches it under sams_attributes, and stops listening after
     * this first result.
     */
    override fun onSamsResult(response: HashMap<String, String>) {
        super.onSamsResult(response)
        samsAttribution = gson.toJson(response)
        preferences?.edit {
            putString("sams_attributes", samsAttribution)
        }
        unRegisterSamsListener()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun registerSamsListener() {
        super.registerSamsListener()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun unRegisterSamsListener() {
        super.unRegisterSamsListener()
    }

    /**
     * Forwards activity resume and pause events to Adjust. It is registered only when an Adjust
     * token is present.
     */
    private class AdjustLifeCycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * Runs the block on a new single-thread executor, keeping the blocking ad ID calls off the
     * shared IO dispatcher.
     */
    private fun <T> CoroutineScope.newThreadAsync(
        block: suspend CoroutineScope.() -> T,
    ) = async(
        context = Executors.newSingleThreadExecutor().asCoroutineDispatcher(),
        block = block
    )

}
