package com.android.eventhubcore.data

data class EventHubDevice(
    val deviceId: String,
    val deviceAdvId: String,
    val appsFlyerId: Map<String, String>,
    val byteDanceId: Map<String, String>,
    val deviceIp: String,
    val deviceOs: String,
    val country: String,
    val language: String,
    val version: String
)
