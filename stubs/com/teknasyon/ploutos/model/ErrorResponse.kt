// Stands in for Teknasyon Ploutos' ErrorResponse.
package com.teknasyon.ploutos.model

data class ErrorResponse(
    val errorCode: String?,
    val reason: String?
)
