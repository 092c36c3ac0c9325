/*
 * Optional account and profile ids attached to a Purchase; either may be null.
 */
package manager.purchasekit

data class AccountIdentifiers(
    val obfuscatedAccountId: String?,
    val obfuscatedProfileId: String?
)
