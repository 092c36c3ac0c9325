package com.android.eventhubcore.util

import android.util.Log
import com.android.eventhubcore.data.EventHubEnvironment

/**
 * Debug logging, on only in the sandbox environment.
 */
internal object Loggy {

    private var environment = EventHubEnvironment.SANDBOX

    fun initLoggy(environment: EventHubEnvironment) {
        this.environment = environment
    }

    fun logDebug(tag: String, message: String) {
        if (environment == EventHubEnvironment.SANDBOX) Log.d(tag, message)
    }
}
