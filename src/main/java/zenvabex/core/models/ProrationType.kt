package zenvabex.core.models

/**
 * upgradeDowngradeType is the Play Billing proration mode used when a subscription is replaced.
 */
enum class ProrationType(val upgradeDowngradeType: Int) {
    IMMEDIATE_WITHOUT_PRORATION(3),
    IMMEDIATE_WITH_TIME_PRORATION(1),
    NONE(0)
}
