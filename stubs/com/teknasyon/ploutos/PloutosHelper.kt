// Stands in for Teknasyon Ploutos (receipt verification service, not rebuilt): registration and verification always fail, so nothing is ever verified as paid.
package com.teknasyon.ploutos

import com.teknasyon.ploutos.model.ErrorResponse
import com.teknasyon.ploutos.model.PloutosPlatform
import com.teknasyon.ploutos.model.PurchaseResponse

object PloutosHelper {

    private val unavailable = ErrorResponse(null, "Ploutos service is not available")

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
        onFailure(unavailable)
    }
}
