package manager.attributionagent.model

/**
 * attributions holds each provider's attribution data, trackerIds each provider's device id.
 */
data class DeepLinkResponse(
    val type: DeepLinkType,
    val gpsAdId: String?,
    val attributions: Map<String, String>,
    val trackerIds: Map<String, String>?
)
