/*
 * A completed web purchase, identified by its transaction id alone.
 */
package manager.zotlo.models

data class ZotloPurchaseSuccessInfo(val transactionId: String)
