// Stands in for Teknasyon Ploutos' PurchaseResponse.
package com.teknasyon.ploutos.model

data class PurchaseResponse(val data: Data?) {
    data class Data(
        val subscriptions: ArrayList<PurchaseSubscriptionItem>?,
        val products: ArrayList<ProductItem>?
    )
}
