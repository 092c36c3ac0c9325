/*
 * Declares the billing calls, a Builder, and the response codes the results use. The companion
 * resolves each store's Builder class by name once, when the companion is first used. newBuilder
 * then creates the chosen builder through its no-argument constructor and gives it the activity.
 * Results come back through callbacks or the suspend query, as BillingResult codes from
 * BillingResponseCode.
 */
package manager.purchasekit

import android.app.Activity

/**
 * Store-independent billing client; each store module supplies a Builder found by class name.
 */
interface BillingClient {

    /**
     * The result arrives only through the callback, not as a return value.
     */
    fun acknowledgePurchase(
        acknowledgeParams: AcknowledgePurchaseParams,
        onAcknowledgePurchaseResponse: (BillingResult) -> Unit
    )

    /**
     * The callback gets whether the token was consumed, plus the store's response code.
     */
    fun consumeAsync(purchaseToken: String, onConsumed: (consumed: Boolean, response: Int) -> Unit)

    fun launchBillingFlow(activity: Activity, flowParams: BillingFlowParams)

    suspend fun queryPurchases(type: String): Purchase.PurchasesResult

    fun querySkuDetailsAsync(
        skuDetailsParams: SkuDetailsParams,
        skuDetailsResponseListener: (BillingResult, List<SkuDetails>?) -> Unit
    )

    fun startConnection(billingClientStateListener: BillingClientStateListener)

    interface Builder {
        fun build(): BillingClient
        // Returns a Builder so calls can be chained; newBuilder calls it before returning.
        fun setContext(activity: Activity): Builder
        fun setListener(onPurchasesUpdated: (BillingResult, List<Purchase>?) -> Unit): Builder
    }

    /**
     * Same values as Play Billing's response codes, which the Google client passes on unchanged.
     */
    object BillingResponseCode {
        const val SERVICE_TIMEOUT = -3
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
    }

    /**
     * The class names use "$" because Class.forName needs a nested class's binary name. The dollar
     * sign is escaped so Kotlin does not read it as a string template.
     */
    companion object {
        /**
         * Null when that store's client is not built into the app.
         */
        val googleBillingClientBuilderClass: Class<*>? =
            findClass("manager.purchasekit.google.GoogleBillingClient\$Builder")
        /**
         * Resolved only once, like the Google lookup, when the companion is initialized.
         */
        val huaweiBillingClientBuilderClass: Class<*>? =
            findClass("manager.purchasekit.huawei.HuaweiBillingClient\$Builder")

        /**
         * A platform whose builder class was not found throws IllegalStateException instead of
         * returning a builder.
         */
        fun newBuilder(activity: Activity, platform: Platform): Builder {
            val builderClass = when (platform) {
                Platform.GOOGLE -> googleBillingClientBuilderClass
                Platform.HUAWEI -> huaweiBillingClientBuilderClass
            } ?: throw IllegalStateException("No billing client for $platform")
            // The class needs a no-argument constructor and must implement Builder; otherwise the
            // reflective call or the cast throws.
            val builder = builderClass.getDeclaredConstructor().newInstance() as Builder
            return builder.setContext(activity)
        }

        /**
         * Only ClassNotFoundException becomes null; other loading errors propagate to the caller.
         */
        private fun findClass(name: String): Class<*>? = try {
            Class.forName(name)
        } catch (e: ClassNotFoundException) {
            null
        }
    }
}
