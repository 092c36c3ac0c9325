/*
 * Failure details of an event: reason text, error code and action name.
 */
package zenvabex.core.models

data class EventHubRequestFail(
    val reason: String,
    val errorCode: String,
    val action: String
)
