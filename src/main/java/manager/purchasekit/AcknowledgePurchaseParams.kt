/*
 * Token of the purchase that BillingClient.acknowledgePurchase acknowledges.
 */
package manager.purchasekit

data class AcknowledgePurchaseParams(val purchaseToken: String)
