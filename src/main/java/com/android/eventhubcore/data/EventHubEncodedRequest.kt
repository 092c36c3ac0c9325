package com.android.eventhubcore.data

/**
 * data: the Base64 of the EventHubRequestBody JSON.
 */
data class EventHubEncodedRequest(val data: String)
