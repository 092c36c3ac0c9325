/*
 * Keeps one process-wide event sender that checks, encrypts and posts analytics events, and
 * throttles them with limits the server returns. initManager must run first to set the repository;
 * until then, events that pass the checks are still built but never sent, and no listener is
 * called. sendEvent checks the name, the session window and the per-name burst counters, then
 * builds the JSON tree, merges extra meta, strips disabled properties, encrypts with a fresh IV
 * and Base64-wraps the body. makeRequest posts it on an IO coroutine, and each success replaces
 * rateLimit, sessionLimit, sessionTime and the disabled lists for later calls.
 */
package com.android.eventhubcore.manager

import android.util.Base64
import android.util.Log
import com.android.eventhubcore.data.EventHubEncodedRequest
import com.android.eventhubcore.data.EventHubEnvironment
import com.android.eventhubcore.data.EventHubMeta
import com.android.eventhubcore.data.EventHubRateLimit
import com.android.eventhubcore.data.EventHubRequestBody
import com.android.eventhubcore.data.EventHubRoot
import com.android.eventhubcore.data.EventSendingCompletionListener
import com.android.eventhubcore.di.RepositoryModule
import com.android.eventhubcore.repository.EventHubRepository
import com.android.eventhubcore.util.CryptoUtil
import com.android.eventhubcore.util.JsonUtil
import com.android.eventhubcore.util.Loggy
import com.android.eventhubcore.util.NetworkState
import com.android.eventhubcore.util.NetworkUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object EventHubCoreManager {

    /**
     * Stays null until initManager runs; makeRequest then skips the send without calling the
     * listener.
     */
    private var repository: EventHubRepository? = null
    private var eventControllerSetted: Boolean = false
    /**
     * Start of the current session window in epoch ms; sessionCounter counts events sent since
     * then.
     */
    private var eventControlTime: Long = 0
    private var sessionCounter: Int = 0
    private var rateLimit: Int = 5
    private var sessionLimit: Int = 500
    private var sessionTime: Int = 60
    /**
     * Last send time and burst count for each event name, used by eventMapController.
     */
    private var eventMap : HashMap<String, EventHubRateLimit>? = HashMap()
    /**
     * Once set, this is never cleared here, so the limit-exceeded event goes out at most once per
     * process.
     */
    private var isRateLimitExceeded = false
    private const val rateLimitExceededEvent =  "janus.rateLimit.exceeded"
    /**
     * These start empty and are replaced only by a non-blank Base64 JSON array in a successful
     * response.
     */
    private var disabledEvents = arrayOf<String>()
    private var disabledProperties = arrayOf<String>()

    private const val MAX_EVENT_NAME_LENGTH = 191
    private const val MIN_EVENT_NAME_LENGTH = 3

    private const val EVENT_NAME_LENGTH_ERROR_CODE = 601
    const val MAX_BODY_LENGTH_ERROR_CODE = 600
    const val MAX_BODY_LENGTH_KB = 256

    const val CRYPTO_TYPE_1 = "type_1"

    fun initManager(environment: EventHubEnvironment) {
        this.repository = RepositoryModule.provideRepository(environment)
    }

    fun sendEvent(
        event: String,
        eventHubMeta: EventHubMeta,
        data: Any,
        producerId: String,
        producerSecret: String,
        metaParameters: Map<String, Any?>?,
        completionListener: EventSendingCompletionListener?
    ) {
        // Length is counted in UTF-16 chars and both ends are inclusive: 3 and 191 chars pass, 2
        // and 192 fail.
        if (!validateEventName(eventName = event)){
            completionListener?.onFail(
                errorCode = EVENT_NAME_LENGTH_ERROR_CODE,
                message = "Error: Event name is not valid. Event name should be min: ${MIN_EVENT_NAME_LENGTH} and max: ${MAX_EVENT_NAME_LENGTH}",
                errorMessage = "Event name should be min: ${MIN_EVENT_NAME_LENGTH} and max: ${MAX_EVENT_NAME_LENGTH}"
            )
            return
        }

        if (!eventControllerSetted) {
            eventControlTime = System.currentTimeMillis()
            eventControllerSetted = true
        }

        // Elapsed ms divided by 60000 gives minutes compared against sessionTime. With 61 minutes
        // gone and a sessionTime of 60, the counter resets and this call counts as 1. The window
        // start moves only on the next call, when the flag is false again.
        if (((System.currentTimeMillis() - eventControlTime) / (1000f * 60f)) > sessionTime) {
            sessionCounter = 0
            eventControllerSetted = false
        }
        sessionCounter++

        val eventHubRoot = EventHubRoot(
            event,
            false,
            eventHubMeta,
            data
        )

        // The limit-exceeded event skips isEventAvailable because of the short-circuit, so sending
        // it cannot start the rate checks again. For any other name, isEventAvailable may send
        // that event itself before it returns false.
        if (!(event.contentEquals(rateLimitExceededEvent) || isEventAvailable(event, eventHubRoot))) {
            Loggy.logDebug("Control:::", "Limit over")
        } else {
            var jData: JsonElement = Gson().toJsonTree(eventHubRoot)
            metaParameters?.let {
                if (metaParameters.isNotEmpty()) {
                    // Changes jData in place; no copy is made.
                    addCustomMetaParametersToMeta(metaParameters, jData)
                }
            }
            if (disabledProperties.isNotEmpty()) {
                // The server-supplied property names are removed from the tree before it is
                // encrypted.
                jData = JsonUtil.removeObjects(disabledProperties.toList(), jData)
            }
            val ivKey = CryptoUtil.getIVKeyUUID()
            val encryptedData = encryptEventData(eventJson = jData.toString(), secretKey = producerSecret, iv = ivKey)
            // The ciphertext and its Base64 IV go together, so the receiver can decrypt with the
            // producer secret.
            val eventHubRequestBody = EventHubRequestBody(encryptedData, String(Base64.encode(ivKey, Base64.NO_WRAP), Charsets.UTF_8))
            // HTML escaping is off so characters such as '=' in the Base64 strings stay literal in
            // the JSON.
            val jsonRequestBody = GsonBuilder().disableHtmlEscaping().create().toJson(eventHubRequestBody).toString()
            // The whole request JSON is Base64-encoded once more as the final payload.
            val encodedData = String(Base64.encode(jsonRequestBody.toByteArray(Charsets.UTF_8), Base64.NO_WRAP), Charsets.UTF_8)
            makeRequest(EventHubEncodedRequest(encodedData), producerId, producerSecret, CRYPTO_TYPE_1, completionListener)
        }
    }

    private fun encryptEventData(eventJson: String, secretKey: String, iv: ByteArray) : String{
        val wrappedData = NetworkUtil.wrapForUnserialize(eventJson)
        return String(CryptoUtil.encrypt(wrappedData, secretKey, iv), Charsets.UTF_8)
    }

    // Counts events of the same name sent within 100 ms of each other; fails once the count reaches rateLimit.
    private fun eventMapController(event: String): Boolean {
        if (eventMap?.get(event) == null) {
            eventMap?.put(event, EventHubRateLimit(rateCount = 0, lastEventTime = System.currentTimeMillis()))
        }
        // Dividing by 100f turns the gap into tenths of a second, so "< 1f" means under 100 ms.
        if (((System.currentTimeMillis() - (eventMap?.getValue(event)?.lastEventTime!!)) / 100f) < 1f) {
            eventMap?.put(
                event,
                EventHubRateLimit(
                    (eventMap?.getValue(event)?.rateCount!!) + 1,
                    System.currentTimeMillis()
                )
            )

            if ((eventMap?.getValue(event)?.rateCount!!) >= rateLimit) {
                return false
            }
        } else {
            eventMap?.put(
                event, EventHubRateLimit(
                    rateCount = 0,
                    lastEventTime = System.currentTimeMillis()
                )
            )
        }
        return true
    }

    private fun isEventAvailable(eventName: String, eventHubRoot: EventHubRoot): Boolean {
        // With a sessionLimit of 500, the 501st event in a window is refused.
        if (sessionCounter > sessionLimit) {
            rateLimitExceededController(eventHubRoot, "session")
            return false
        } else if (!eventMapController(eventName)) {
            rateLimitExceededController(eventHubRoot, "event")
            return false
        } else if (disabledEvents.contains(eventName)) {
            // Disabled events are dropped without a listener call or a limit event.
            return false
        }
        return true
    }

    private fun addCustomMetaParametersToMeta(
        metaParameters: Map<String, Any?>,
        jData: JsonElement
    ) {
        val mapObject: JsonElement = Gson().toJsonTree(metaParameters)
        // Relies on the serialized EventHubRoot holding a "meta" object. Keys that already exist
        // there are replaced by the caller's values.
        val metaObject = jData.asJsonObject.getAsJsonObject("meta")
        for (entry in mapObject.asJsonObject.entrySet()) {
            metaObject.add(entry.key, entry.value)
        }
    }

    private fun rateLimitExceededController(
        eventHubRoot: EventHubRoot,
        limitName: String
    ) {
        // The flag is set after the nested send returns. That send takes the bypass branch in
        // sendEvent, so it does not come back here.
        if (!isRateLimitExceeded) {
            this.sendEventCore(eventHubRoot, limitName)
            isRateLimitExceeded = true
            Log.d("EventHub", "$limitName limit over")
        }
    }

    private fun sendEventCore(
        eventHubRoot: EventHubRoot,
        limitName: String
    ) {
        // The payload names which limit fired, "session" or "event", and reuses the original
        // event's meta.
        val data = mapOf("limit" to limitName)
        sendEvent(
            rateLimitExceededEvent,
            eventHubRoot.meta,
            data,
            "YOUR_PRODUCER_ID",
            "YOUR_PRODUCER_SECRET",
            null,
            null
        )
    }

    private fun validateEventName(eventName: String): Boolean {
        return eventName.count() >= MIN_EVENT_NAME_LENGTH && eventName.count() <= MAX_EVENT_NAME_LENGTH
    }

    private fun makeRequest(
        encodedRequest: EventHubEncodedRequest,
        producerId: String,
        producerSecret: String,
        cryptoType: String,
        completionListener: EventSendingCompletionListener?
    ) {
        // Fire-and-forget on GlobalScope: the caller returns before the request runs, and the
        // listener is called on an IO thread.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                repository?.sendEvent(encodedRequest, producerId, producerSecret, cryptoType)?.collect { state ->
                    when (state) {
                        is NetworkState.Loading -> {
                            Loggy.logDebug("NETWORK_STATE", "Loading")
                        }
                        is NetworkState.Success -> {
                            // Null fields fall back to the same defaults as the field
                            // initializers, so a response without limits restores 5, 500 and 60.
                            rateLimit = state.rateLimit ?: 5
                            sessionLimit = state.sessionLimit ?: 500
                            sessionTime = state.sessionTime ?: 60
                            state.disabledEvents?.let {
                                if (it.isNotBlank()) {
                                    disabledEvents = Gson().fromJson(String(
                                        Base64.decode(it, Base64.NO_WRAP), Charsets.UTF_8
                                    ), Array<String>::class.java)
                                }
                            }
                            state.disabledProperties?.let {
                                if (it.isNotBlank()) {
                                    disabledProperties = Gson().fromJson(String(
                                        Base64.decode(it, Base64.NO_WRAP), Charsets.UTF_8
                                    ), Array<String>::class.java)
                                }
                            }
                            completionListener?.onSuccess()
                            Loggy.logDebug("NETWORK_STATE", "Success")
                        }
                        is NetworkState.Error -> {
                            Loggy.logDebug("NETWORK_STATE", "Error ${state.code}")
                            // Code 600 reports the body length limit. Other error codes reach the
                            // listener with a generic message. Exceptions caught below are only logged.
                            if (state.code == MAX_BODY_LENGTH_ERROR_CODE) {
                                completionListener?.onFail(
                                    state.code,
                                    "Body length is over the max value.",
                                    "Error: Body length can be maximum ${MAX_BODY_LENGTH_KB} KB"
                                )
                            } else {
                                completionListener?.onFail(
                                    state.code,
                                    "Event could not be sent.",
                                    "Error: Request failed with code ${state.code}"
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // The listener gets no callback here.
                Log.e("EventHubCoreManager", e.message.toString())
            }
        }
    }
}
