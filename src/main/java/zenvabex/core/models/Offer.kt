package zenvabex.core.models

/**
 * Introductory offer of a store product; price in currency units, priceCycle the number of periods.
 */
data class Offer(
    val priceText: String,
    val price: Float,
    val pricePeriod: String,
    val priceCycle: Int
)
