package manager.purchasekit

/**
 * skus lists every product the purchase covers.
 */
data class Purchase(
    val orderId: String?,
    val packageName: String,
    val skus: List<String>,
    val purchaseTime: Long,
    val purchaseToken: String,
    val purchaseState: Int,
    val developerPayload: String,
    val isAcknowledged: Boolean,
    val isAutoRenewing: Boolean,
    val originalJson: String,
    val signature: String,
    val accountIdentifiers: AccountIdentifiers?
) {
    /**
     * Same values as Play Billing's purchase states.
     */
    object PurchaseState {
        const val PURCHASED = 1
    }

    data class PurchasesResult(
        val billingResult: BillingResult,
        val purchasesList: List<Purchase>?
    )
}
