/*
 * A process-wide singleton holds the SDK state and forwards each event to EventHubCoreManager
 * together with device and app metadata. initEventHub must run first: it stores the environment,
 * reads the package version and name, subscribes a consumer on EventBus and initializes the
 * manager and logger. The setters change the shared state in place. sendEvent builds a fresh
 * EventHubMeta from that state on every call, so a change affects only the events sent after it.
 */
package com.android.eventhubcore

import android.content.Context
import android.content.pm.PackageManager
import com.android.eventhubcore.data.EventHubAppInfo
import com.android.eventhubcore.data.EventHubDevice
import com.android.eventhubcore.data.EventHubEnvironment
import com.android.eventhubcore.data.EventHubMeta
import com.android.eventhubcore.data.EventHubUserProperties
import com.android.eventhubcore.data.EventSendingCompletionListener
import com.android.eventhubcore.manager.EventHubCoreManager
import com.android.eventhubcore.util.Loggy
import manager.eventbus.EventBus

object EventHubCore {
    /**
     * Stays null until setMetaParameters is called, and is passed on unchanged with each event.
     */
    private var metaParameters: Map<String, Any>? = null
    private var environment = EventHubEnvironment.SANDBOX
    /**
     * Starts with three empty strings; the setters overwrite its fields rather than replacing the
     * object.
     */
    private var eventHubUserProperties = EventHubUserProperties("", "", "")
    /**
     * These internal fields are read only when metadata is built, so any value set after an event
     * was sent reaches only later events.
     */
    internal var attributionAgentInfo: Map<String, String> = HashMap()
    internal var advertiseId: String = ""
    internal var advertisingTrackerIds: Map<String, String> = HashMap()
    private var versionName: String = ""
    private var packageName: String = ""

    private fun listenEvents() {
        EventBus.subscribe(consumer = ListenEventsConsumer)
    }

    private fun provideInfos(): EventHubMeta {
        // The IP is always sent empty and the OS is always "android"; the rest comes from the
        // current singleton state.
        val eventHubDevice = EventHubDevice(
            deviceId = eventHubUserProperties.uuid,
            deviceAdvId = advertiseId,
            appsFlyerId = attributionAgentInfo,
            byteDanceId = advertisingTrackerIds,
            deviceIp = "",
            deviceOs = "android",
            country = eventHubUserProperties.countryCode,
            language = eventHubUserProperties.languageCode,
            version = versionName
        )

        val eventHubAppInfo = EventHubAppInfo(
            bundleId = packageName
        )

        return EventHubMeta(
            eventHubDevice = eventHubDevice,
            eventHubAppInfo = eventHubAppInfo
        )
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun initEventHub(context: Context, environment: EventHubEnvironment) {
        this.environment = environment
        // Flags 0 requests the basic package info with no extra sections.
        val packageInfo = context.packageManager?.getPackageInfo(
            context.packageName.toString(), 0
        )
        // If packageManager or versionName is null, toString on the null gives the text "null"
        // rather than an empty string.
        versionName = packageInfo?.versionName.toString()
        packageName = packageInfo?.packageName.toString()
        // Each call to initEventHub subscribes the consumer again.
        listenEvents()
        EventHubCoreManager.initManager(environment = environment)
        Loggy.initLoggy(environment = environment)
    }

    fun sendEvent(
        eventName: String,
        eventRequest: Any,
        producerId: String,
        producerSecret: String,
        completionListener: EventSendingCompletionListener?
    ) {
        EventHubCoreManager.sendEvent(
            event = eventName,
            eventHubMeta = provideInfos(),
            data = eventRequest,
            producerId = producerId,
            producerSecret = producerSecret,
            metaParameters = metaParameters,
            completionListener = completionListener
        )
    }

    fun setEventHubUserProperties(deviceId: String, countryCode: String, languageCode: String) {
        eventHubUserProperties.uuid = deviceId
        eventHubUserProperties.countryCode = countryCode
        eventHubUserProperties.languageCode = languageCode
    }

    fun setMetaParameters(params: Map<String, Any>) {
        metaParameters = params
    }

    /**
     * Leaves the uuid as it is, changing only the locale fields.
     */
    fun updateEventHubUserProperties(countryCode: String, languageCode: String) {
        eventHubUserProperties.countryCode = countryCode
        eventHubUserProperties.languageCode = languageCode
    }
}
