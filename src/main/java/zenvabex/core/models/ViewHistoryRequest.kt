/*
 * Mutable request holding a nullable timestamp and a count, both zero by default.
 */
package zenvabex.core.models

data class ViewHistoryRequest(
    var timestamp: Long? = 0,
    var count: Int = 0
)
