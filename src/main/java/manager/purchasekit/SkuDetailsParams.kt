package manager.purchasekit

/**
 * skuType is "subs" or "inapp".
 */
data class SkuDetailsParams(
    val skuList: List<String>,
    val skuType: String
)
