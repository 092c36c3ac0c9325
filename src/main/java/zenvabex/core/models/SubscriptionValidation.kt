package zenvabex.core.models

/**
 * Internal only; request success and purchase validity are separate flags.
 */
internal data class SubscriptionValidation(
    val validationRequestSuccessful: Boolean,
    val purchaseValidated: Boolean,
    val expirationDate: String?
)
