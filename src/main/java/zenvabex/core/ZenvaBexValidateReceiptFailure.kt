/*
 * Handles a failed receipt validation, given an ErrorResponse that may be null. It logs the error,
 * then publishes PAYWALL_PURCHASE_FAILED on the EventBus with the validation type, the error
 * reason and code, and ZenvaBex's current test identifiers. Finally it sends a
 * "purchaseAttemptFailed" analytics event with the current page id and product.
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
 * The type is passed through unchanged, so bus listeners can tell which validation flow failed.
 */
internal class ZenvaBexValidateReceiptFailure(private val type: ValidationType) :
    (ErrorResponse?) -> Unit {

    override fun invoke(errorResponse: ErrorResponse?) {

        LogHelper.logDebug("ERROR", errorResponse.toString())

        // With a null response the reason and code are null, but both events are still sent.
        val errorInfo = ZenvaBexPurchaseFailedInfo(
            "",
            errorResponse?.reason,
            errorResponse?.errorCode,
            false
        )

        val purchaseFailedResponse = SubscriptionErrorResponse(
            type = type,
            result = errorInfo,
            testInfo = PaywallTestInfo(
                testId = ZenvaBex.testId,
                relatedTestId = ZenvaBex.relatedTestId
            )
        )

        EventBus.publish(
            EventModel(
                ZenvaBexEvent.PAYWALL_PURCHASE_FAILED.value,
                purchaseFailedResponse
            )
        )

        // This is sent after the bus event whatever the error contents, using page id and product
        // from ZenvaBex at call time.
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
