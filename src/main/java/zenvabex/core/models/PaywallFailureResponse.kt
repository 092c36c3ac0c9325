/*
 * Paywall failure payload: error code and reason, plus TestEvent's test info.
 */
package zenvabex.core.models

data class PaywallFailureResponse(
    val errorCode: String,
    val reason: String,
    override val testInfo: PaywallTestInfo
) : TestEvent
