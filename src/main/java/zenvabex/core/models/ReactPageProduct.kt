/*
 * Describes one product entirely with nullable fields; offer is null when not passed.
 */
package zenvabex.core.models

data class ReactPageProduct(
    val priceText: String?,
    val price: String?,
    val subscriptionPeriod: String?,
    val sku: String?,
    val offer: Offer? = null
)
