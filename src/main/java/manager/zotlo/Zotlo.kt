/*
 * Keeps one Retrofit service and the application context, both set by initialize, which must run
 * before any other call. purchaseProduct posts the stored user properties plus the product code
 * and keeps the returned payment URL. It then signals over EventBus, and presentWebView later
 * starts ZotloWebViewActivity with that URL. Failures and closing are reported only as EventBus
 * events, so callers react by subscribing there.
 */
package manager.zotlo

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.JsonObject
import manager.eventbus.EventBus
import manager.eventbus.EventModel
import manager.zotlo.di.NetworkModule
import manager.zotlo.models.ZotloEnvironment
import manager.zotlo.models.ZotloUserProperties
import manager.zotlo.service.ZotloService
import manager.zotlo.ui.ZotloWebViewActivity
import manager.zotlo.utils.ZotloEvent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Web payment: purchaseProduct asks the server for a payment form, which presentWebView shows.
 */
object Zotlo {

    private lateinit var context: Context
    private lateinit var service: ZotloService
    /**
     * Null until set; purchaseProduct then sends only the packageId.
     */
    private var userProperties: ZotloUserProperties? = null
    /**
     * Stays empty until a successful form response arrives, so presentWebView called earlier
     * passes "" to the activity.
     */
    private var webViewUrl = ""

    fun initialize(activity: Activity, apiKey: String, environment: ZotloEnvironment) {
        context = activity.applicationContext
        // Any value other than SANDBOX selects the non-sandbox service.
        service = NetworkModule.provideService(apiKey, environment == ZotloEnvironment.SANDBOX)
    }

    fun setUserProperties(userProperties: ZotloUserProperties) {
        this.userProperties = userProperties
    }

    /**
     * Replaces the stored properties whole, exactly as setUserProperties does; nothing is merged.
     */
    fun updateUserProperties(userProperties: ZotloUserProperties) {
        this.userProperties = userProperties
    }

    /**
     * On success the form is shown through the bus (ZenvaBex calls presentWebView); on failure
     * ZOTLO_FORM_RESPONSE_FAILURE carries the message.
     */
    fun purchaseProduct(productCode: String) {
        // The properties are serialized by Gson to a JSON object, and "packageId" is added to that
        // same object, so a property with that name is overwritten.
        val body = userProperties?.let { Gson().toJsonTree(it).asJsonObject } ?: JsonObject()
        body.addProperty("packageId", productCode)
        service.paymentForm(body).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // A non-2xx Retrofit response has no parsed body, so paymentUrl is null there and
                // the else branch runs.
                val paymentUrl = response.body()?.get("paymentUrl")?.asString
                if (response.isSuccessful && paymentUrl != null) {
                    // Stored before publishing because EventBus delivers on the publishing thread.
                    // A subscriber that calls presentWebView inside its handler must already see
                    // the new URL.
                    webViewUrl = paymentUrl
                    EventBus.publish(EventModel(1865907616, ""))
                } else {
                    // response.message() is the HTTP status text of the failed response.
                    EventBus.publish(EventModel(ZotloEvent.ZOTLO_FORM_RESPONSE_FAILURE.eventCode, response.message()))
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                // A Throwable without a message sends the text "null".
                EventBus.publish(EventModel(ZotloEvent.ZOTLO_FORM_RESPONSE_FAILURE.eventCode, t.message.toString()))
            }
        })
    }

    fun presentWebView() {
        val intent = Intent(context, ZotloWebViewActivity::class.java)
        intent.putExtra("webViewUrl", webViewUrl)
        // Needed because context is the application context, not an activity, and Android requires
        // a new task for starts from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun closeWebView() {
        // Closing happens only through EventBus subscribers of this code; nothing is finished
        // here.
        EventBus.publish(EventModel(ZotloEvent.CLOSE_WEBVIEW.eventCode, ""))
    }
}
