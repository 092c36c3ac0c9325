package com.android.eventhubcore.data

/**
 * One event as it is encrypted and sent; custom meta parameters are merged into "meta".
 */
data class EventHubRoot(
    val event: String,
    val isTest: Boolean,
    val meta: EventHubMeta,
    val data: Any
)
