package zenvabex.core.models

/**
 * An event payload that carries the paywall test it belongs to.
 */
interface TestEvent {
    val testInfo: PaywallTestInfo
}
