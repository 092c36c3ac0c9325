/*
 * Builds analytics payloads and sends them through EventHubCore. Every payload nests the stored
 * apiKey under meta.zenvabex.clientApiSecretKey and the request's testPageId under page. The
 * product and reason variants each add one more top-level key. initEventHelper must run first, or
 * the key stays empty, and setDisabledEvent sets which event names are dropped.
 */
package zenvabex.core.helper

import com.android.eventhubcore.EventHubCore

import zenvabex.core.models.EventHubRequest

internal object ZenvaBexEventHelper {
    private var apiKey = ""
    private const val producerId = "YOUR_PRODUCER_ID"
    private const val producerSecret = "YOUR_PRODUCER_SECRET"
    /**
     * Starts empty, so nothing is filtered, and setting it to null also turns filtering off.
     */
    private var disabledEvent: ArrayList<String>? = ArrayList()

    /**
     * Matches names exactly and case-sensitively, and a null list returns false.
     */
    private fun isDisableEvent(eventName: String) = disabledEvent?.contains(eventName) == true

    fun initEventHelper(apiKey: String) {
        this.apiKey = apiKey
    }

    /**
     * The payload is built even for a disabled event, and the check only skips the send.
     */
    fun sendEventWithPage(event: String, burpEntry: EventHubRequest) {
        val data = mapOf(
            "meta" to mapOf(
                "zenvabex" to mapOf(
                    "clientApiSecretKey" to apiKey
                )
            ),
            "page" to mapOf(
                "testPageId" to burpEntry.testPageId
            )
        )

        if (!isDisableEvent(event)) EventHubCore.sendEvent(
            event,
            data,
            producerId,
            producerSecret,
            null
        )
    }

    /**
     * eventRequest.product is placed under "product" as-is, with no mapping.
     */
    fun sendEventWithProduct(eventName: String, eventRequest: EventHubRequest) {
        val data = mapOf(
            "meta" to mapOf(
                "zenvabex" to mapOf(
                    "clientApiSecretKey" to apiKey
                )
            ),
            "page" to mapOf(
                "testPageId" to eventRequest.testPageId
            ),
            "product" to eventRequest.product
        )
        if (!isDisableEvent(eventName)) EventHubCore.sendEvent(
            eventName,
            data,
            producerId,
            producerSecret,
            null
        )
    }

    /**
     * Same payload shape, with eventRequest.error placed under "reason".
     */
    fun sendEventWithReason(eventName: String, eventRequest: EventHubRequest) {
        val data = mapOf(
            "meta" to mapOf(
                "zenvabex" to mapOf(
                    "clientApiSecretKey" to apiKey
                )
            ),
            "page" to mapOf(
                "testPageId" to eventRequest.testPageId
            ),
            "reason" to eventRequest.error
        )
        if (!isDisableEvent(eventName)) EventHubCore.sendEvent(
            eventName,
            data,
            producerId,
            producerSecret,
            null
        )
    }

    /**
     * Stores the caller's list by reference, so later changes to that list change which events are
     * dropped.
     */
    fun setDisabledEvent(disabledEvent: ArrayList<String>?) {
        this.disabledEvent = disabledEvent
    }
}
