// Stands in for Teknasyon Ploutos (receipt verification service, not rebuilt): registration always fails; receipts are verified by the billing host (subscription.billing.example), which here finds nothing paid.
package com.teknasyon.ploutos

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.teknasyon.ploutos.model.ErrorResponse
import com.teknasyon.ploutos.model.PloutosPlatform
import com.teknasyon.ploutos.model.PurchaseResponse
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Registration calls onFailure at once and makes no request. verifyReceipt posts its arguments as
 * JSON to one fixed URL with the apiKey header. A successful, parsable body goes to onSuccess.
 * Failures, error statuses and empty bodies go to onFailure, either as the exception message or as
 * the status code and message.
 */
object PloutosHelper {

    private const val VERIFY_URL = "https://subscription.billing.example/receipt/verify"
    private val unavailable = ErrorResponse(null, "Ploutos service is not available")
    private val client = OkHttpClient()
    private val gson = Gson()

    fun registerPloutosWith(
        countryCode: String,
        advertisingId: String?,
        oaid: String?,
        attributions: Map<String, String>?,
        trackerIds: Map<String, String>?,
        appVersion: String,
        apiKey: String,
        languageCode: String,
        deviceId: String,
        platform: PloutosPlatform,
        onSuccess: () -> Unit,
        onFailure: (ErrorResponse?) -> Unit
    ) {
        onFailure(unavailable)
    }

    /** Results are delivered on the main thread. */
    fun verifyReceipt(
        appVersion: String,
        pageId: Int?,
        merchantId: Int,
        deviceId: String,
        provider: String,
        purchaseData: String?,
        apiKey: String,
        platform: PloutosPlatform,
        onSuccess: (PurchaseResponse) -> Unit,
        onFailure: (ErrorResponse?) -> Unit
    ) {
        val receipt = mapOf(
            "appVersion" to appVersion, "pageId" to pageId, "merchantId" to merchantId, "deviceId" to deviceId,
            "provider" to provider, "purchaseData" to purchaseData, "platform" to platform.name
        )
        val request = Request.Builder().url(VERIFY_URL).addHeader("apiKey", apiKey)
            .post(gson.toJson(receipt).toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        val main = Handler(Looper.getMainLooper())
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { onFailure(ErrorResponse(null, e.message)) }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.use { if (it.isSuccessful) it.body?.string() else null }
                val result = body?.let { gson.fromJson(it, PurchaseResponse::class.java) }
                main.post {
                    if (result != null) onSuccess(result)
                    else onFailure(ErrorResponse(response.code.toString(), response.message))
                }
            }
        })
    }
}
