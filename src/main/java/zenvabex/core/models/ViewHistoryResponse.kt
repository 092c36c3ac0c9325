package zenvabex.core.models

/**
 * count false means this view is not recorded in the view history.
 */
data class ViewHistoryResponse(
    val count: Boolean?,
    val testId: Int?,
    val timestamp: Long?
)
