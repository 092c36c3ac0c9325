/*
 * Carries only a nullable page id, for the show-disabled case.
 */
package zenvabex.core.models

data class PaywallActionShowDisabledInfo(val pageId: Int?)
