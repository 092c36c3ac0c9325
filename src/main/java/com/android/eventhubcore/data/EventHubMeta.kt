package com.android.eventhubcore.data

data class EventHubMeta(
    val eventHubDevice: EventHubDevice,
    val eventHubAppInfo: EventHubAppInfo
)
