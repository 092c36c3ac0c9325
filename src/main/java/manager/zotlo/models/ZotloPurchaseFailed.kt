/*
 * A failed web purchase: a numeric error code and its message text.
 */
package manager.zotlo.models

data class ZotloPurchaseFailed(
    val errorCode: Int,
    val errorMessage: String
)
