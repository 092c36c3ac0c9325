package com.android.eventhubcore.util

sealed class NetworkState {

    object Loading : NetworkState()

    /**
     * disabledEvents and disabledProperties are Base64 JSON string arrays.
     */
    data class Success(
        val rateLimit: Int?,
        val sessionLimit: Int?,
        val sessionTime: Int?,
        val disabledEvents: String?,
        val disabledProperties: String?
    ) : NetworkState()

    data class Error(val code: Int) : NetworkState()
}
