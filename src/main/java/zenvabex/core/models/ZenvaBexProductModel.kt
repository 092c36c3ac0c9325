package zenvabex.core.models

/**
 * duration orders subscriptions for upgrade and downgrade checks.
 */
data class ZenvaBexProductModel(
    val code: String,
    val duration: Int
)
