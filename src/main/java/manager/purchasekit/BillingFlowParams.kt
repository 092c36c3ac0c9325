package manager.purchasekit

/**
 * A non-null upgradeParam makes the flow replace the subscription it names.
 */
data class BillingFlowParams(
    val skuDetails: SkuDetails,
    val upgradeParam: UpgradeParam? = null
) {
    data class UpgradeParam(
        val oldSku: String,
        val purchaseTokenOfOriginalSubscription: String,
        val prorationMode: Int
    )
}
