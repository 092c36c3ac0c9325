package com.android.eventhubcore.network

import com.android.eventhubcore.data.EventHubEncodedRequest
import com.google.gson.JsonObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface EventHubApiService {

    /**
     * Answers with the limits to apply: rateLimit, sessionLimit, sessionTime, and disabledEvents
     * and disabledProperties as Base64 JSON string arrays; each may be absent.
     */
    @POST("events")
    suspend fun sendEvent(
        @Body request: EventHubEncodedRequest,
        @Header("producerId") producerId: String,
        @Header("signature") signature: String,
        @Header("cryptoType") cryptoType: String
    ): Response<JsonObject>
}
