package manager.purchasekit

/**
 * purchaseToken is the Base64 purchase data that the receipt check sends.
 */
data class ValidationData(
    val type: ValidationType,
    val purchaseToken: String
)
