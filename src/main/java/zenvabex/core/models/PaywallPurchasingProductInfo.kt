/*
 * Carries the code of the product being purchased plus paywall test info, as a TestEvent.
 */
package zenvabex.core.models

data class PaywallPurchasingProductInfo(
    val productCode: String,
    override val testInfo: PaywallTestInfo
) : TestEvent
