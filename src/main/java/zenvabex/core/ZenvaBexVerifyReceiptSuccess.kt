/*
 * Handles a successful receipt verification. It stores a SubscriptionValidation on ZenvaBex,
 * publishes two EventBus events, clears ZenvaBex.onCloseInfo, and reports
 * "purchaseAttemptSucceeded" only when full subscription details could be built. The validation is
 * stored before anything is published, so listeners of either event already see it.
 */
package zenvabex.core

import com.teknasyon.ploutos.model.PurchaseResponse

import zenvabex.core.helper.ZenvaBexEventHelper
import zenvabex.core.models.ZenvaBexEvent
import zenvabex.core.models.EventHubRequest
import zenvabex.core.models.SubscriptionDetail
import zenvabex.core.models.SubscriptionResponse
import zenvabex.core.models.SubscriptionValidation

import manager.eventbus.EventBus
import manager.eventbus.EventModel
import manager.purchasekit.ValidationType

internal class ZenvaBexVerifyReceiptSuccess(private val type: ValidationType) :
    (PurchaseResponse) -> Unit {

    override fun invoke(response: PurchaseResponse) {
        // Only the first subscription decides premium state, and an empty or missing list gives
        // isPremium false and a null expiry.
        val premiumValidation = response.data?.subscriptions?.firstOrNull()
        val validation =
            SubscriptionValidation(
                isSuccess = true,
                isPremium = premiumValidation?.inPremiumPeriod == 1,
                expireDate = premiumValidation?.expiresDateTime
            )

        ZenvaBex.subscriptionValidation = validation

        EventBus.publish(
            EventModel(
                -1950915365,
                ""
            )
        )

        // Details exist only when both subscriptions and products are non-null, and otherwise
        // subscriptionResponse is null.
        val subscriptionDetails =
            response.data?.subscriptions?.let { subscription ->
                response.data?.products?.let { products ->
                    SubscriptionDetail(
                        subscription,
                        products
                    )
                }
            }
        val subscriptionResponse =
            subscriptionDetails?.let { SubscriptionResponse(type, it) }

        // This is published even when subscriptionResponse is null, so listeners may receive a
        // null payload.
        EventBus.publish(
            EventModel(
                ZenvaBexEvent.PAYWALL_PURCHASE_SUCCESS.value,
                subscriptionResponse
            )
        )

        ZenvaBex.onCloseInfo = null

        // The analytics event is skipped when details could not be built, although the bus success
        // event was already sent.
        if (subscriptionResponse != null) {
            ZenvaBexEventHelper.sendEventWithProduct(
                "purchaseAttemptSucceeded",
                EventHubRequest(
                    ZenvaBex.pageId,
                    ZenvaBex.pageProduct,
                    null
                )
            )
        }
    }
}
