package zenvabex.core.models

/**
 * Account settings from the ZenvaBex API. initializationTimeout is in seconds.
 */
data class ZenvaBexSettingsModel(
    val id: Int? = null,
    val adjustApplicationToken: String? = null,
    val ploutosClientApiSecretKey: String = "",
    val fonts: ArrayList<CustomFont>? = null,
    val disabledEvents: ArrayList<String>? = null,
    val locationServices: Map<String, LocationService> = emptyMap(),
    val initializationTimeout: Int = 10,
    val appsFlyerDevKey: String? = null,
    val samsApiSecretKey: String? = null,
    val products: List<ZenvaBexProductModel> = emptyList()
) {
    /**
     * A service that answers a GET on url with a flat JSON object of location fields.
     */
    data class LocationService(
        val url: String,
        val headers: Map<String, String>
    )
}
