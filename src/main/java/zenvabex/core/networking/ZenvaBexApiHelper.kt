/*
 * initWithApiKey builds one shared OkHttpClient. Each request is built from BASE_URL plus a path,
 * with the stored headers, and runs asynchronously through execute. execute turns the body into a
 * JsonObject, applies that call's parse lambda, and posts either the parsed result or the error to
 * the main looper. setTest must run before initWithApiKey, because the logging level is fixed when
 * the client is built. getSettings and callPageApi fail before initWithApiKey, since client is
 * lateinit.
 */
package zenvabex.core.networking

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import zenvabex.core.models.OnCloseProduct
import zenvabex.core.models.PageResponse
import zenvabex.core.models.ViewHistoryRequest
import zenvabex.core.models.ZenvaBexEnvironment
import zenvabex.core.models.ZenvaBexSettingsModel

/**
 * Calls the ZenvaBex API: GET settings and POST page, both answered as {"data": {...}}. Every
 * request carries the "apiKey" and "environment" headers. Results are delivered on the main thread.
 */
internal object ZenvaBexApiHelper {

    /**
     * Read each time a request is built, so a change affects later calls. It must end with "/"
     * because the path is appended by plain concatenation, giving BASE_URL + "settings".
     */
    var BASE_URL = "https://api.zenvabex.example/"

    private val gson = Gson()
    /**
     * Bound to the main looper, so every callback posted through it runs on the main thread,
     * whichever OkHttp thread finished the call.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Read only inside initWithApiKey; changing it afterwards does not alter the existing client.
     */
    private var isTest = false
    private var apiKey = ""
    private var environment = ZenvaBexEnvironment.PRODUCTION
    private lateinit var client: OkHttpClient

    fun setTest(isTest: Boolean) {
        this.isTest = isTest
    }

    fun initWithApiKey(apiKey: String, environment: ZenvaBexEnvironment) {
        this.apiKey = apiKey
        this.environment = environment
        // Each call replaces the client; calls already enqueued finish on the previous one.
        client = OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().apply {
                // BODY logs the headers and bodies of every call; NONE logs nothing.
                level = if (isTest) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            })
            .build()
    }

    fun getSettings(onSuccess: (ZenvaBexSettingsModel) -> Unit, onError: (Throwable) -> Unit) {
        // Only the answer's "data" object is mapped. Every constructor parameter has a default, so
        // Kotlin emits a no-argument constructor that Gson uses. A field missing from the answer
        // therefore keeps its default; for example, initializationTimeout stays 10.
        execute(request("settings").get().build(), {
            gson.fromJson(it.getAsJsonObject("data"), ZenvaBexSettingsModel::class.java)
        }, onSuccess, onError)
    }

    /**
     * Asks which paywall to show for action, with what is known of the user and device.
     */
    fun callPageApi(
        action: String,
        deviceId: String,
        gpsAdId: String?,
        appVersion: String,
        countryCode: String,
        languageCode: String,
        attributions: Map<String, String>,
        dpi: String,
        isLowPerformingDevice: Boolean,
        onCloseInfo: OnCloseProduct?,
        history: HashMap<Int, ViewHistoryRequest>,
        locations: Map<String, Map<String, String>>,
        onSuccess: (PageResponse) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // With Gson's default settings, a null gpsAdId or onCloseInfo leaves its key out of the
        // JSON instead of writing null. history's Int keys become JSON string keys, so key 3 is
        // written as "3".
        val body = mapOf(
            "action" to action,
            "deviceId" to deviceId,
            "gpsAdId" to gpsAdId,
            "appVersion" to appVersion,
            "countryCode" to countryCode,
            "languageCode" to languageCode,
            "attributions" to attributions,
            "dpi" to dpi,
            "isLowPerformingDevice" to isLowPerformingDevice,
            "onClose" to onCloseInfo,
            "history" to history,
            "locations" to locations
        )
        val requestBody = gson.toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType())
        // The whole answer is mapped here, not just "data", because PageResponse itself has the
        // data field.
        execute(request("page").post(requestBody).build(), {
            gson.fromJson(it, PageResponse::class.java)
        }, onSuccess, onError)
    }

    /**
     * Both headers go on every request, so a new apiKey or environment applies only to requests
     * built after initWithApiKey.
     */
    private fun request(path: String): Request.Builder = Request.Builder()
        .url(BASE_URL + path)
        .addHeader("apiKey", apiKey)
        .addHeader("environment", environment.name.lowercase())

    private fun <T> execute(
        request: Request,
        parse: (JsonObject) -> T,
        onSuccess: (T) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        client.newCall(request).enqueue(object : Callback {
            // Network errors and cancellation arrive here, with no response to close.
            override fun onFailure(call: Call, e: IOException) {
                mainHandler.post { onError(e) }
            }

            override fun onResponse(call: Call, response: Response) {
                // parse runs inside this try on the OkHttp thread, so a mapping error reaches
                // onError rather than the OkHttp dispatcher.
                val result = try {
                    // use closes the response even when the block throws.
                    response.use {
                        // A non-2xx answer becomes an IOException whose message is, for example,
                        // "HTTP 404 Not Found".
                        if (!it.isSuccessful) throw IOException("HTTP ${it.code} ${it.message}")
                        // A missing body makes !! throw, and the catch below turns that into
                        // onError. The body string can be read only once.
                        parse(gson.fromJson(it.body!!.string(), JsonObject::class.java))
                    }
                } catch (e: Exception) {
                    mainHandler.post { onError(e) }
                    // Returns from onResponse so that onSuccess is never posted after onError.
                    return
                }
                mainHandler.post { onSuccess(result) }
            }
        })
    }
}
