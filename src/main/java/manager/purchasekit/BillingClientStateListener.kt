/*
 * Callbacks for billing setup: one gives the setup result, the other reports a lost connection.
 */
package manager.purchasekit

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
    fun onBillingServiceDisconnected()
}
