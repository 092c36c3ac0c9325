/*
 * Adapts the Google Play Billing library to the purchasekit BillingClient interface. Each override
 * turns purchasekit parameters into Play Billing builders, calls the wrapped Google client, and
 * maps its callback results back into purchasekit BillingResult, Purchase and SkuDetails values
 * through the private extension functions at the end. Instances come only from the nested Builder,
 * which needs setContext called before setListener or build. queryPurchases suspends until its
 * result arrives, while the other calls report through callbacks.
 */
package manager.purchasekit.google

import android.app.Activity
import com.android.billingclient.api.ConsumeParams
import java.lang.ref.WeakReference
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import manager.purchasekit.AccountIdentifiers
import manager.purchasekit.AcknowledgePurchaseParams
import manager.purchasekit.BillingClient
import manager.purchasekit.BillingClientStateListener
import manager.purchasekit.BillingFlowParams
import manager.purchasekit.BillingResult
import manager.purchasekit.Purchase
import manager.purchasekit.SkuDetails
import manager.purchasekit.SkuDetailsParams

/**
 * The constructor is private, so the nested Builder is the only way to create an instance; the
 * activity is held weakly so the client does not keep it alive.
 */
internal class GoogleBillingClient private constructor(
    private val billingClient: com.android.billingclient.api.BillingClient,
    private val activity: WeakReference<Activity>
) : manager.purchasekit.BillingClient {

    override fun acknowledgePurchase(
        acknowledgeParams: AcknowledgePurchaseParams,
        onAcknowledgePurchaseResponse: (BillingResult) -> Unit
    ) {
        // Only the purchase token is carried over from the purchasekit parameters.
        val params = com.android.billingclient.api.AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(acknowledgeParams.purchaseToken)
            .build()

        // The callback may arrive after this method returns, and its Play Billing result is
        // converted before it reaches the caller.
        billingClient.acknowledgePurchase(params) {
            onAcknowledgePurchaseResponse(it.toPurchaseKitType())
        }
    }

    override fun consumeAsync(
        purchaseToken: String,
        onConsumed: (consumed: Boolean, response: Int) -> Unit
    ) {
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchaseToken)
            .build()

        // consumed is true only when the response code equals purchasekit's
        // BillingResponseCode.OK; the raw code is passed along as well, so callers can still tell
        // failures apart.
        billingClient.consumeAsync(params) { result, _ ->
            onConsumed(result.responseCode == BillingClient.BillingResponseCode.OK, result.responseCode)
        }
    }

    override fun launchBillingFlow(activity: Activity, flowParams: BillingFlowParams) {
        // SkuDetails are rebuilt from their original JSON, so flowParams must carry details that
        // came from querySkuDetailsAsync.
        val googleFlowParams = com.android.billingclient.api.BillingFlowParams.newBuilder()
            .setSkuDetails(flowParams.skuDetails.toGoogleType())
            .apply {
                // When upgradeParam is null, no subscription update params are set and the flow is
                // a plain purchase; otherwise the old subscription token and replacement mode are
                // passed to Play Billing.
                flowParams.upgradeParam?.let {
                    val params = com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(it.purchaseTokenOfOriginalSubscription)
                        .setSubscriptionReplacementMode(it.prorationMode)
                        .build()
                    setSubscriptionUpdateParams(params)
                }
            }
            .build()

        billingClient.launchBillingFlow(activity, googleFlowParams)
    }

    /**
     * Suspends the coroutine until Play Billing reports the purchases, then resumes once with the
     * converted result and list. Cancelling the coroutine does not stop the underlying query.
     */
    override suspend fun queryPurchases(type: String): Purchase.PurchasesResult = suspendCancellableCoroutine { continuation ->
        billingClient.queryPurchasesAsync(type) { billingResult, purchases ->
            continuation.resume(Purchase.PurchasesResult(
                billingResult = billingResult.toPurchaseKitType(),
                purchasesList = purchases.toPurchaseKitType())
            )
        }
    }

    override fun querySkuDetailsAsync(
        skuDetailsParams: SkuDetailsParams,
        skuDetailsResponseListener: (BillingResult, List<SkuDetails>?) -> Unit
    ) {
        // A null SKU list from Play Billing stays null instead of becoming an empty list.
        billingClient.querySkuDetailsAsync(skuDetailsParams.toGoogleType()) { billingResult, skuDetailsList ->
            skuDetailsResponseListener(billingResult.toPurchaseKitType(), skuDetailsList?.map { it.toPurchaseKitType() })
        }
    }

    override fun startConnection(billingClientStateListener: BillingClientStateListener) {
        // Forwards Play Billing connection callbacks to the purchasekit listener
        billingClient.startConnection(object : com.android.billingclient.api.BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: com.android.billingclient.api.BillingResult) {
                billingClientStateListener.onBillingSetupFinished(billingResult.toPurchaseKitType())
            }

            override fun onBillingServiceDisconnected() {
                billingClientStateListener.onBillingServiceDisconnected()
            }
        })
    }

    /**
     * setContext creates the wrapped Google builder, so calling setListener or build first fails
     * on the uninitialized lateinit properties.
     */
    class Builder : manager.purchasekit.BillingClient.Builder {
        private lateinit var activity: WeakReference<Activity>
        private lateinit var googleBuilder: com.android.billingclient.api.BillingClient.Builder

        override fun build(): BillingClient = GoogleBillingClient(googleBuilder.build(), activity)

        override fun setContext(activity: Activity): manager.purchasekit.BillingClient.Builder {
            this.activity = WeakReference(activity)
            googleBuilder = com.android.billingclient.api.BillingClient.newBuilder(activity)
            // Pending purchases are enabled on every client built here.
            googleBuilder.enablePendingPurchases()
            return this
        }

        override fun setListener(onPurchasesUpdated: (BillingResult, List<Purchase>?) -> Unit): manager.purchasekit.BillingClient.Builder {
            // The listener receives purchase updates from launched flows; a null purchase list is
            // passed through as null.
            googleBuilder.setListener { billingResult, purchases ->
                onPurchasesUpdated(billingResult.toPurchaseKitType(), purchases?.toPurchaseKitType())
            }
            return this
        }
    }
}

/**
 * Copies the SKU ids and the SKU type into a Play Billing query.
 */
private fun SkuDetailsParams.toGoogleType(): com.android.billingclient.api.SkuDetailsParams =
    com.android.billingclient.api.SkuDetailsParams.newBuilder()
        .setSkusList(skuList)
        .setType(skuType).build()

/**
 * The SkuDetails(String) constructor parses the stored JSON and throws JSONException if it is
 * malformed.
 */
private fun SkuDetails.toGoogleType() = com.android.billingclient.api.SkuDetails(originalJson)

/**
 * Keeps only the response code and debug message.
 */
private fun com.android.billingclient.api.BillingResult.toPurchaseKitType() = BillingResult(responseCode = responseCode, debugMessage = debugMessage)

private fun List<com.android.billingclient.api.Purchase>.toPurchaseKitType() = map { it.toPurchaseKitType() }

/**
 * Copies each field one to one, so prices stay in the same units as in Play Billing, such as
 * micros for the amount fields.
 */
private fun com.android.billingclient.api.SkuDetails.toPurchaseKitType() = SkuDetails(
    originalJson = originalJson,
    sku = sku,
    type = type,
    price = price,
    priceAmountMicros = priceAmountMicros,
    priceCurrencyCode = priceCurrencyCode,
    originalPrice = originalPrice,
    originalPriceAmountMicros = originalPriceAmountMicros,
    title = title,
    description = description,
    subscriptionPeriod = subscriptionPeriod,
    freeTrialPeriod = freeTrialPeriod,
    introductoryPrice = introductoryPrice,
    introductoryPriceAmountMicros = introductoryPriceAmountMicros,
    introductoryPricePeriod = introductoryPricePeriod,
    introductoryPriceCycles = introductoryPriceCycles,
    iconUrl = iconUrl
)

/**
 * Account identifiers are converted only when Play Billing supplies them; otherwise the field is
 * null.
 */
private fun com.android.billingclient.api.Purchase.toPurchaseKitType() = Purchase(
    orderId = orderId,
    packageName = packageName,
    skus = skus,
    purchaseTime = purchaseTime,
    purchaseToken = purchaseToken,
    purchaseState = purchaseState,
    developerPayload = developerPayload,
    isAcknowledged = isAcknowledged,
    isAutoRenewing = isAutoRenewing,
    originalJson = originalJson,
    signature = signature,
    accountIdentifiers = accountIdentifiers?.let { AccountIdentifiers(it.obfuscatedAccountId, it.obfuscatedProfileId) }
)
