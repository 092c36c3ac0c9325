/*
 * Pairs a validation type with its SubscriptionDetail result; unlike the error response, it
 * carries no test info.
 */
package zenvabex.core.models

import manager.purchasekit.ValidationType

data class SubscriptionResponse(val type: ValidationType, val result: SubscriptionDetail)
