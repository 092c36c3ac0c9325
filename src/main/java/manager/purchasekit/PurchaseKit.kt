/*
 * Wraps a platform billing client in one shared object that loads product details, runs purchase
 * flows and publishes purchase tokens to the app. initBillingWith must run first: it builds the
 * lateinit billingClient, connects, queries details for the requested ids as both "subs" and
 * "inapp" into the sku LiveData, and then sends a restore token when the set of owned purchases
 * differs from the set stored at the last send. Purchase results arrive through the listener set
 * there, which hands purchases to sendPurchaseToken; that method encodes them and publishes on
 * BillingBus, while errors, cancellation and already-owned results go to EventBus with numeric
 * codes. isPurchaseInProgress and isRestore are shared between the listener, the flow starters and
 * restore, and all coroutines run on one MainScope.
 */
package manager.purchasekit

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import manager.eventbus.BillingBus
import manager.eventbus.BillingEventModel
import manager.eventbus.BillingEventType
import manager.eventbus.EventBus
import manager.eventbus.EventModel
import org.json.JSONArray
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object PurchaseKit {

    // ------------------------------------------------------------
    //  PUBLIC API
    // ------------------------------------------------------------

    lateinit var billingClient: BillingClient
        /**
         * Only initBillingWith assigns this; because it is lateinit, touching it through any other
         * method before that call throws UninitializedPropertyAccessException.
         */
        private set

    /**
     * Stays null until initBillingWith runs, and the safe calls on it turn the restore_hash read
     * and write into no-ops until then.
     */
    private var sharedPref: SharedPreferences? = null

    /**
     * Single LiveData for ALL products (subs + inapp) for UI consumption.
     */
    private val _sku = MutableLiveData<List<SkuDetails>?>()
    /**
     * Read-only view for observers; it is filled with postValue, so the new list reaches observers
     * after the posting coroutine continues.
     */
    val sku: LiveData<List<SkuDetails>?> get() = _sku
    /**
     * Snapshot of the current value, null before the first fetch completes or when the
     * subscription lookup returned null; startPurchaseFlow and fetchSku read it.
     */
    val skuList: List<SkuDetails>? get() = _sku.value

    /**
     * Last purchase token published on the billing bus (base64-encoded JSON array,
     *  or the first purchase's data on Huawei).
     */
    var purchaseToken: String = ""
        /**
         * Written only in sendPurchaseToken when at least one purchase is PURCHASED, so otherwise
         * it keeps its previous value.
         */
        private set

    /**
     * Comma-joined product ids: initBillingWith replaces it and fetchSku puts new ids in front of
     * it.
     */
    internal var requestedProducts = ""
    fun getRequestedProducts() : String = requestedProducts

    /**
     * Set by startPurchaseFlow and cleared at the start of the purchase listener on any response;
     * while it is true, startPurchaseFlow, startUpgradeDowngradePurchaseFlow and restore return
     * without doing anything.
     */
    var isPurchaseInProgress = false
        private set

    /**
     * Set true on both restore paths (init and restore()), and reset to false only inside the
     * acknowledge callback of a new purchase.
     */
    var isRestore = false
        private set

    /**
     * Both failure branches of the init fetch set the same value, and nothing in this object
     * resets it.
     */
    var skuError: String? = null
        private set

    private val scope = MainScope()

    // Called when restore finds no active purchases
    private var onRestoreEmpty: () -> Unit = {}
    /**
     * Invoked from restore() on the main-scope coroutine when no PURCHASED purchase exists; the
     * default does nothing.
     */
    fun setOnRestoreEmpty(cb: () -> Unit) { onRestoreEmpty = cb }
    fun getOnRestoreEmpty(): () -> Unit = onRestoreEmpty

    // ------------------------------------------------------------
    //  INITIALIZATION
    // ------------------------------------------------------------
    fun initBillingWith(activity: Activity, platform: Platform, skuList: List<String>) {

        // Private preferences file that only holds restore_hash, used to skip re-sending an
        // unchanged restore.
        sharedPref = activity.getSharedPreferences("billingLib", Context.MODE_PRIVATE)
        // For example ["a", "b"] is stored as "a,b".
        requestedProducts = skuList.joinToString(",")

        // Init billing client
        billingClient = BillingClient.newBuilder(activity, platform)
            .setListener { result, purchases ->

                isPurchaseInProgress = false

                // Response codes not listed in this when publish nothing, although the progress
                // flag has already been cleared.
                when (result.responseCode) {

                    BillingClient.BillingResponseCode.OK -> {
                        // Acknowledge if needed, then send token
                        purchases?.forEach { purchase ->
                            if (!purchase.isAcknowledged) {
                                // The callback below ignores the acknowledge result and sends the
                                // token anyway, and every call passes the whole purchases list
                                // rather than the single purchase.
                                val ack = AcknowledgePurchaseParams(purchase.purchaseToken)

                                billingClient.acknowledgePurchase(ack) {
                                    isRestore = false
                                    sendPurchaseToken(purchases, ValidationType.PURCHASE)
                                }
                            } else {
                                sendPurchaseToken(purchases, ValidationType.PURCHASE)
                            }
                        }
                    }

                    // All these failure codes map to the same EventBus event, 13, carrying the
                    // client's debug message.
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                    BillingClient.BillingResponseCode.DEVELOPER_ERROR,
                    BillingClient.BillingResponseCode.ERROR,
                    BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                    BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
                    BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE,
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {

                        EventBus.publish(
                            EventModel(
                                13,
                                result.debugMessage
                            )
                        )
                    }

                    // Cancellation publishes event 11 with an empty payload.
                    BillingClient.BillingResponseCode.USER_CANCELED -> {
                        EventBus.publish(
                            EventModel(11, "")
                        )
                    }

                    // Already-owned publishes event 14 with an empty payload, so no token is sent
                    // on this path.
                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                        EventBus.publish(
                            EventModel(14, "")
                        )
                    }
                }
            }
            .build()

        // Connect
        billingClient.startConnection(object : BillingClientStateListener {

            override fun onBillingServiceDisconnected() {}

            override fun onBillingSetupFinished(result: BillingResult) {

                // Product lookup and restore run only when setup succeeds, and any other result
                // leaves sku unset.
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {

                    // The same id list is queried under both product types, and the two results
                    // are merged below.
                    val subParams = SkuDetailsParams(skuList, "subs")

                    val inAppParams = SkuDetailsParams(skuList, "inapp")

                    // Fetch product details
                    scope.launch {
                        // The queries run one after another, so the inapp query starts only after
                        // the subs query has resumed.
                        val subs = getSkuDetails(subParams)
                        val inApps = getSkuDetails(inAppParams)

                        // A null subs result makes the whole list null even when in-app items were
                        // found, while a null inApps result leaves subs alone; for example subs
                        // [A] and inApps [B] give [A, B].
                        val allSub = if (inApps == null) subs else subs?.plus(inApps)
                        _sku.postValue(allSub)


                        // Stopping here skips the restore check completely.
                        if (allSub == null) {
                            skuError = "PRODUCTS_NOT_FOUND"
                            return@launch
                        }

                        // ------- RESTORE HANDLING -------

                        val activeSubs = billingClient
                            .queryPurchases("subs")
                            .purchasesList
                            .orEmpty()

                        // Unlike fetchActiveAllTypePurchases, these lists are not filtered by
                        // purchase state, so pending purchases also count toward the hash.
                        val activeInApps = billingClient
                            .queryPurchases("inapp")
                            .purchasesList
                            .orEmpty()

                        val activePurchases = activeSubs + activeInApps

                        // No owned purchases sets the same error string as missing products.
                        if (activePurchases.isEmpty()) {
                            skuError = "PRODUCTS_NOT_FOUND"
                            return@launch
                        }

                        // Compare hash to avoid sending same data repeatedly
                        val hash = activePurchases
                            .joinToString { it.originalJson }
                            .hashCode()

                        // -1 is returned when nothing has been stored yet, so the first successful
                        // init always sends unless the current hash happens to equal -1.
                        val alreadySent = sharedPref?.getInt("restore_hash", -1) == hash

                        Log.d("Billing", """
                                previous = ${sharedPref?.getInt("restore_hash", -1)}
                                current  = $hash
                            """.trimIndent())

                        // The hash is stored before publishing, so a later init with the same
                        // purchase JSON sends nothing; sendPurchaseToken still publishes only if a
                        // purchase is PURCHASED.
                        if (activePurchases.isNotEmpty() && !alreadySent) {

                            sharedPref?.edit()?.putInt("restore_hash", hash)?.apply()
                            isRestore = true
                            sendPurchaseToken(activePurchases, ValidationType.RESTORE)
                        }
                    }
                }
            }
        })
    }

    private fun tryToReconnect() {}

    // ------------------------------------------------------------
    //  SKU DETAILS
    // ------------------------------------------------------------

    private suspend fun getSkuDetails(params: SkuDetailsParams): List<SkuDetails>? =
        suspendCoroutine { cont ->
            billingClient.querySkuDetailsAsync(params) { _, list ->
                cont.resume(list)
            }
        }

    // ------------------------------------------------------------
    //  CONSUME
    // ------------------------------------------------------------

    suspend fun consumeProduct(productId: String) {
        // Only in-app purchases are searched; a null purchasesList becomes an empty list.
        val result = billingClient.queryPurchases("inapp")
        val purchases = result.purchasesList?.toList().orEmpty()

        for (purchase in purchases) {
            // Each matching purchase is consumed separately and publishes its own result event.
            if (purchase.skus.contains(productId)) {
                billingClient.consumeAsync(purchase.purchaseToken) { isConsumed, responseCode ->
                    if (isConsumed) {
                        // Success publishes the purchase's skus list, and failure publishes the
                        // response code under a different event code.
                        EventBus.publish(
                            EventModel(-1964286336, purchase.skus)
                        )
                    } else {
                        EventBus.publish(
                            EventModel(
                                1488947617,
                                responseCode
                            )
                        )
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------
    //  RESTORE / SUBSCRIPTION CHECKS
    // ------------------------------------------------------------

    /**
     * Returns active SUBS + active INAPP purchases only.
     * Purchases not in the PURCHASED state are filtered out.
     */
    suspend fun fetchActiveAllTypePurchases(): List<Purchase> {
        val subs = billingClient.queryPurchases("subs")
            .purchasesList.orEmpty()

        val inApps = billingClient.queryPurchases("inapp")
            .purchasesList.orEmpty()

        // Keeps only PURCHASED entries, with subscriptions ahead of in-app items in the result.
        return (subs + inApps).filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
    }

    /**
     * Returns active SUBS purchases only.
     */
    suspend fun fetchActiveSubscriptions(): List<Purchase> =
        billingClient
            .queryPurchases("subs")
            .purchasesList
            .orEmpty()
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }


    /**
     * Returns all active purchases as a base64-encoded JSON array, or "" when there are none.
     */
    suspend fun fetchActiveSubscriptionsEncoded(): String {
        val array = JSONArray()
        var encoded = ByteArray(0)

        val activePurchases = fetchActiveAllTypePurchases()
        try {
            // If any originalJson fails to parse, the exception is logged and encoded stays an
            // empty byte array.
            for (p in activePurchases) array.put(JSONObject(p.originalJson))
            encoded = array.toString().toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Billing", e.message, e)
        }

        // The list is already filtered to PURCHASED, so this is true exactly when it is non-empty;
        // two active purchases give the Base64 of a two-element JSON array.
        return if (activePurchases.any {
                it.purchaseState == Purchase.PurchaseState.PURCHASED
            }
        ) Base64.encodeToString(encoded, Base64.DEFAULT)
        else
            ""
    }

    // ------------------------------------------------------------
    //  PUBLISH PURCHASE TOKEN
    // ------------------------------------------------------------
    private fun sendPurchaseToken(purchase: List<Purchase>?, validationType: ValidationType) {

        val array = JSONArray()
        var data = ByteArray(0)

        // On Google the whole list is encoded as one JSON array, on Huawei only the first
        // purchase's raw JSON is used, and with neither builder class data stays empty.
        if (BillingClient.googleBillingClientBuilderClass != null) {
            try {
                purchase?.forEach { p ->
                    array.put(JSONObject(p.originalJson))
                }
                data = array.toString().toByteArray()

            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("Billing", e.message, e)
            }

        } else if (BillingClient.huaweiBillingClientBuilderClass != null) {
            data = purchase?.firstOrNull()?.originalJson?.toByteArray() ?: byteArrayOf()
        }

        // A null list or one with no PURCHASED entry publishes nothing and leaves purchaseToken as
        // it was.
        val hasPurchased = purchase?.any { it.purchaseState == Purchase.PurchaseState.PURCHASED } == true

        if (hasPurchased) {
            // Base64.DEFAULT inserts line breaks into long output, and the published token keeps
            // them.
            purchaseToken = Base64.encodeToString(data, Base64.DEFAULT)

            BillingBus.publish(
                BillingEventModel(
                    BillingEventType.SUBS_SUCCESS,
                    ValidationData(
                        validationType,
                        purchaseToken
                    )
                )
            )
        }
    }

    // ------------------------------------------------------------
    //  PURCHASE FLOW
    // ------------------------------------------------------------
    fun startPurchaseFlow(activity: Activity, itemCode: String) {
        if (isPurchaseInProgress) return

        // An id missing from the loaded details, or details not loaded yet, returns silently
        // without setting the flag.
        val product = skuList?.firstOrNull { it.sku == itemCode } ?: return
        // Set before launching and cleared only by the purchase listener, which blocks overlapping
        // flows and restores.
        isPurchaseInProgress = true

        val flowParams = BillingFlowParams(product)

        billingClient.launchBillingFlow(activity, flowParams)
    }

    /**
     * Upgrade / downgrade.
     */
    fun startUpgradeDowngradePurchaseFlow(
        activity: Activity,
        oldSku: String,
        requestedSku: String,
        purchaseTokenOfOriginalSubscription: String,
        prorationMode: Int
    ) {
        if (isPurchaseInProgress) return

        val product = skuList?.firstOrNull { it.sku == requestedSku } ?: return

        // The upgrade parameters carry the old sku, the original subscription's token and the
        // proration mode as given.
        val flowParams = BillingFlowParams(
            product,
            BillingFlowParams.UpgradeParam(oldSku, purchaseTokenOfOriginalSubscription, prorationMode)
        )

        billingClient.launchBillingFlow(activity, flowParams)
    }

    fun restore() {
        if (isPurchaseInProgress) return

        // Unlike the init path there is no hash check here, so every call with active purchases
        // publishes again.
        scope.launch {
            val purchases = fetchActiveAllTypePurchases()
            // Set before the empty check, so it is true even when the callback runs instead of a
            // publish.
            isRestore =true
            if (purchases.isEmpty()) {
                onRestoreEmpty.invoke()
            } else {
                sendPurchaseToken(
                    purchases,
                    ValidationType.RESTORE
                )
            }
        }
    }

    fun fetchSku(newSkuList:List<String>){
        // Ids of the details already loaded, or an empty list before any load.
        val skuIds = this.skuList?.map { it.sku } ?: emptyList()
        // True when every new id is already loaded: loaded [a, b] with new [b] skips the fetch,
        // and new [b, c] fetches.
        val isNotContainsSkuOnList = newSkuList.all { it in skuIds }
        if(isNotContainsSkuOnList.not()){
            // The previous string is one element after the new ids, so new [c] with "a,b" gives
            // "c,a,b".
            requestedProducts = (newSkuList + requestedProducts).joinToString(separator = ",", prefix = "", postfix = "")
            // The whole new list is queried, including ids that are already loaded.
            val subParams = SkuDetailsParams(newSkuList, "subs")

            val inAppParams = SkuDetailsParams(newSkuList, "inapp")

            // Fetch product details
            scope.launch {
                val subs = getSkuDetails(subParams).orEmpty()
                val inApps = getSkuDetails(inAppParams).orEmpty()
                // New results come first, then the current list read when the coroutine runs;
                // distinct drops entries that are equal by SkuDetails.equals.
                val allSub = (subs + inApps + skuList.orEmpty()).distinct()
                _sku.postValue(allSub)
            }
        }
    }
}
