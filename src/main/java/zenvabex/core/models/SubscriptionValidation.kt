package zenvabex.core.models

/**
 * Request success and purchase validity are separate flags.
 */
data class SubscriptionValidation(
    val isSuccess: Boolean,
    val isPremium: Boolean,
    val expireDate: String?
)
