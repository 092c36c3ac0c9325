/*
 * Reports a failed validation as a TestEvent, with its validation type, failure info and paywall
 * test info.
 */
package zenvabex.core.models

import manager.purchasekit.ValidationType

data class SubscriptionErrorResponse(
    val type: ValidationType,
    val result: ZenvaBexPurchaseFailedInfo,
    override val testInfo: PaywallTestInfo
) : TestEvent
