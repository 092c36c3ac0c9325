/*
 * One BillingBus event: its type and an untyped payload, which may be null.
 */
package manager.eventbus

data class BillingEventModel(
    val eventType: BillingEventType,
    val data: Any?
)
