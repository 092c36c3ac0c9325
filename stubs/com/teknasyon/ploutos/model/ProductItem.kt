// Stands in for Teknasyon Ploutos' ProductItem (type only; verification never succeeds here).
package com.teknasyon.ploutos.model

data class ProductItem(
    val productCode: String,
    val isRefunded: Int
)
