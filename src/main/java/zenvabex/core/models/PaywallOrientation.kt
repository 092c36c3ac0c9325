/*
 * SDK.readExtras turns LANDSCAPE into sensor landscape; PORTRAIT changes nothing there.
 */
package zenvabex.core.models

enum class PaywallOrientation {
    PORTRAIT,
    LANDSCAPE
}
