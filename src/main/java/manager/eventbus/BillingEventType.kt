/*
 * Success and failure kinds for subscriptions and one-time purchases on BillingBus.
 */
package manager.eventbus

enum class BillingEventType {
    SUBS_SUCCESS,
    PURCHASE_SUCCESS,
    PURCHASE_FAIL,
    SUBS_FAIL
}
