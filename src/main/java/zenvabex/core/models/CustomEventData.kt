package zenvabex.core.models

/**
 * Marks a CLOSE event that the app asked for, not the user.
 */
enum class CustomEventData {
    TRIGGERED_BY_CLIENT
}
