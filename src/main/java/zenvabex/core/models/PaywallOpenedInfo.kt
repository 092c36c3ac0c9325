/*
 * Pairs the id of an opened paywall page with its test info, as a TestEvent.
 */
package zenvabex.core.models

data class PaywallOpenedInfo(
    val pageId: Int,
    override val testInfo: PaywallTestInfo
) : TestEvent
