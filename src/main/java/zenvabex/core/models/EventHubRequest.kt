/*
 * Event payload: page test id, product involved and failure details, each optional.
 */
package zenvabex.core.models

data class EventHubRequest(
    val testPageId: Int?,
    val product: PageResponse.Data.PageProduct?,
    val error: EventHubRequestFail?
)
