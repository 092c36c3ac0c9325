// Stands in for Teknasyon Ploutos' PurchaseSubscriptionItem.
package com.teknasyon.ploutos.model

data class PurchaseSubscriptionItem(
    val productCode: String?,
    val isActive: Int?,
    val inGracePeriod: Int?,
    val inTrialPeriod: Int?,
    val inPremiumPeriod: Int?,
    val expiresDateTime: String
)
