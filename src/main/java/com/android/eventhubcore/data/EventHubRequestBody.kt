package com.android.eventhubcore.data

/**
 * value: the Base64 ciphertext of the event; iv: the Base64 IV it was encrypted with.
 */
data class EventHubRequestBody(
    val value: String,
    val iv: String
)
