package zenvabex.core.models

/**
 * isByUser is true when the user ended the purchase.
 */
data class ZenvaBexPurchaseFailedInfo(
    val productId: String,
    val reason: String?,
    val errorCode: String?,
    val isByUser: Boolean
)
