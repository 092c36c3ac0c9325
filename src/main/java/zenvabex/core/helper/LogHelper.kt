package zenvabex.core.helper

import android.util.Log

/**
 * Debug logging, on only while the SDK runs against the sandbox.
 */
object LogHelper {

    private var isEnabled = false

    fun setLogStatus(isEnableForTest: Boolean) {
        isEnabled = isEnableForTest
    }

    fun logDebug(tag: String, message: String) {
        if (isEnabled) Log.d(tag, message)
    }
}
