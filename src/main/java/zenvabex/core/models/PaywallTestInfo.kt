/*
 * Holds two nullable test ids, shared by the paywall and error TestEvent models here.
 */
package zenvabex.core.models

data class PaywallTestInfo(
    val testId: Int?,
    val relatedTestId: Int?
)
