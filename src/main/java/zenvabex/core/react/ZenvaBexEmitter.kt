package zenvabex.core.react

import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule

/**
 * Sends events to the paywall page; reactContext is that of the page currently running.
 */
object ZenvaBexEmitter {

    var reactContext: ReactContext? = null

    fun sendEvent(reactContext: ReactContext, eventName: String, event: WritableMap) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            .emit(eventName, event)
    }
}
