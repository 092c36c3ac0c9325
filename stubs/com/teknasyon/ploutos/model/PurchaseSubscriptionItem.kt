// Stands in for Teknasyon Ploutos' PurchaseSubscriptionItem.
package com.teknasyon.ploutos.model

data class PurchaseSubscriptionItem(
    val inPremiumPeriod: Int?,
    val expiresDateTime: String?
)
