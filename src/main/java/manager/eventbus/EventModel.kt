/*
 * One EventBus event: an integer code and an untyped payload that may be null.
 */
package manager.eventbus

data class EventModel(
    val type: Int,
    val data: Any?
)
