/*
 * Classifies the current device's screen density and hardware strength, and converts store SKU
 * details or page products into ReactPageProduct lists. The two device helpers read display
 * metrics and ActivityManager state from an Activity. The two mappers are independent of each
 * other: one turns store micro-unit prices into two-decimal strings plus an intro-price Offer, and
 * the other keeps only products whose provider matches the ZOTLO product type.
 */
package zenvabex.core

import android.app.Activity
import android.app.ActivityManager
import android.content.Context

import zenvabex.core.models.Offer
import zenvabex.core.models.PageProductProvider
import zenvabex.core.models.PageResponse
import zenvabex.core.models.ReactPageProduct

import java.math.BigDecimal
import java.math.RoundingMode

import manager.purchasekit.SkuDetails

/**
 * Each bound is exclusive, so density 2.0 fails the 2.0 check and returns "xxhdpi", while 3.0 and
 * above returns "xxxhdpi".
 */
internal fun Activity.getDpi(): String {
    val dpi = resources.displayMetrics.density
    return when {
        dpi < 0.75 -> "ldpi"
        dpi < 1.0 -> "mdpi"
        dpi < 1.5 -> "hdpi"
        dpi < 2.0 -> "xhdpi"
        dpi < 3.0 -> "xxhdpi"
        else -> "xxxhdpi"
    }
}

/**
 * True only when the device is not flagged low-RAM, has at least four cores and has a memory class
 * of at least 128.
 */
internal fun Activity.getHighPerformingDevice(): Boolean {
    val ac = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
    return !ac.isLowRamDevice && Runtime.getRuntime().availableProcessors() >= 4 && ac.memoryClass >= 128
}

/**
 * A null list returns null, and a null entry still yields a ReactPageProduct whose fields and
 * offer are all null.
 */
fun mapPageProduct(skuDetails: List<SkuDetails?>?): List<ReactPageProduct>? {

    return skuDetails?.map {
        val priceAmountMicros = it?.priceAmountMicros?.let {
            BigDecimal(it)
        }
        // Converts micros to currency, rounding up to two decimals: 1990000 gives 1.99 and 1234567
        // gives 1.24.
        val price = priceAmountMicros?.divide(
            BigDecimal(1000000), 2, RoundingMode.UP
        )

        val introductoryPriceMicros =
            it?.introductoryPriceAmountMicros?.let { BigDecimal(it) }?.divide(
                BigDecimal(1000000), 2, RoundingMode.UP
            )
        // An Offer is built for every non-null SKU, even one without an intro price, with price 0f
        // and empty texts as defaults.
        val offer = it?.let { reactSchema ->
            Offer(
                price = introductoryPriceMicros?.toFloat() ?: 0f,
                priceText = reactSchema.introductoryPrice ?: "",
                pricePeriod = reactSchema.introductoryPricePeriod ?: "",
                priceCycle = reactSchema.introductoryPriceCycles

            )
        }
        ReactPageProduct(
            priceText = it?.price,
            price = price?.toPlainString(),
            subscriptionPeriod = it?.subscriptionPeriod,
            sku = it?.sku,
            offer = offer
        )
    }
}

/**
 * Uses price.toString(), always sets an empty subscriptionPeriod and passes no offer.
 */
fun mapZotloPageProduct(pageProduct: List<PageResponse.Data.PageProduct>): List<ReactPageProduct> {
    return pageProduct
        .filter { item -> item.provider == PageProductProvider.ZOTLO.productType }
        .map { item ->
            ReactPageProduct(
                priceText = item.priceText,
                price = item.price.toString(),
                subscriptionPeriod = "",
                sku = item.code
            )
        }
}
