package com.android.eventhubcore.data

data class EventHubUserProperties(
    var uuid: String,
    var countryCode: String,
    var languageCode: String
)
