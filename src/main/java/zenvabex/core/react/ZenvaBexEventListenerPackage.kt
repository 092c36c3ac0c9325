/*
 * Registers a React Native module named ZenvaBexEventListener. Its sendEvent method, callable from
 * JavaScript, wraps a type code and an optional data string in an EventModel and publishes it on
 * the EventBus. Creating the module also stores its context in ZenvaBexEmitter, so native code can
 * emit back to that page.
 */
package zenvabex.core.react

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.uimanager.ViewManager
import manager.eventbus.EventBus
import manager.eventbus.EventModel

/**
 * The paywall page reports the user's actions here (a ZenvaBexEvent value and its data); each one
 * goes onto the EventBus.
 */
class ZenvaBexEventListenerPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(ZenvaBexEventListenerModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        emptyList()

    internal class ZenvaBexEventListenerModule(reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(reactContext) {

        init {
            // Each newly created module overwrites any earlier context, so ZenvaBexEmitter targets
            // whichever module was created last.
            ZenvaBexEmitter.reactContext = reactContext
        }

        override fun getName(): String = "ZenvaBexEventListener"

        @ReactMethod
        fun sendEvent(type: Int, data: String?) {
            EventBus.publish(EventModel(type, data))
        }
    }
}
