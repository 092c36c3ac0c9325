/*
 * Handles a failed receipt verification the same way the validation-failure handler does. It logs
 * the error, publishes PAYWALL_PURCHASE_FAILED carrying the type, the reason and code, and the
 * current test ids, then sends a "purchaseAttemptFailed" analytics event.
 */
package zenvabex.core

import com.teknasyon.ploutos.model.ErrorResponse

import zenvabex.core.helper.ZenvaBexEventHelper
import zenvabex.core.helper.LogHelper
import zenvabex.core.models.ZenvaBexEvent
import zenvabex.core.models.ZenvaBexPurchaseFailedInfo
import zenvabex.core.models.EventHubRequest
import zenvabex.core.models.PaywallTestInfo
import zenvabex.core.models.SubscriptionErrorResponse

import manager.eventbus.EventBus
import manager.eventbus.EventModel
import manager.purchasekit.ValidationType

/**
 * Used as an (ErrorResponse?) -> Unit callback, and the type is kept only to label the published
 * result.
 */
internal class ZenvaBexVerifyReceiptFailure(private val type: ValidationType) :
    (ErrorResponse?) -> Unit {

    override fun invoke(errorResponse: ErrorResponse?) {
        LogHelper.logDebug("ERROR", errorResponse.toString())

        // A null response leaves the reason and code null and does not stop either event.
        val errorInfo = ZenvaBexPurchaseFailedInfo("", errorResponse?.reason, errorResponse?.errorCode, false)
        val subscriptionErrorResponse = SubscriptionErrorResponse(
            type,
            errorInfo,
            PaywallTestInfo(testId = ZenvaBex.testId, relatedTestId = ZenvaBex.relatedTestId)
        )

        EventBus.publish(
            EventModel(
                ZenvaBexEvent.PAYWALL_PURCHASE_FAILED.value,
                subscriptionErrorResponse
            )
        )

        // Reads ZenvaBex.pageId and pageProduct when the failure fires, not when the handler was
        // created.
        ZenvaBexEventHelper.sendEventWithProduct(
            "purchaseAttemptFailed",
            EventHubRequest(
                ZenvaBex.pageId,
                ZenvaBex.pageProduct,
                null
            )
        )
    }
}
