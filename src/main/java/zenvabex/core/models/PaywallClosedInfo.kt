/*
 * Closed-paywall payload: the page id plus, through TestEvent, its test info.
 */
package zenvabex.core.models

data class PaywallClosedInfo(
    val pageId: Int,
    override val testInfo: PaywallTestInfo
) : TestEvent
