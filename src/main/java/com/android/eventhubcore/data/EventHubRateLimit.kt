/*
 * Data holder for an event count and the time of the last event.
 */
package com.android.eventhubcore.data

data class EventHubRateLimit(
    var rateCount: Int = 0,
    var lastEventTime: Long = 0L
)
