package zenvabex.core.models

/**
 * fontFamily is the name the paywall page uses; fileName the app's font resource name.
 */
data class CustomFont(
    val fontFamily: String,
    val fileName: String
)
