package zenvabex.core.models

/**
 * When makeRequest is true, closing the paywall requests the paywall for action.
 */
data class OnCloseProduct(
    val makeRequest: Boolean?,
    val action: String?
)
