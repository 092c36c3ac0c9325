/*
 * Pairs a store response code with its debug message.
 */
package manager.purchasekit

data class BillingResult(
    val responseCode: Int,
    val debugMessage: String
)
