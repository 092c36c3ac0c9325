package com.android.eventhubcore.data

data class EventHubAppInfo(val bundleId: String)
