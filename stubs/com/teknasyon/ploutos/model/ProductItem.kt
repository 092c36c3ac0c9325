// Stands in for Teknasyon Ploutos' ProductItem.
package com.teknasyon.ploutos.model

data class ProductItem(
    val productCode: String,
    val isRefunded: Int
)
