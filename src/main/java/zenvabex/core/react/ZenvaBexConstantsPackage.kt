/*
 * Registers one React Native module that gives JavaScript every ZenvaBexEvent entry as a constant.
 * Each constant is keyed by the entry's name and holds its value, so the paywall page can send the
 * same codes the native side reads.
 */
package zenvabex.core.react

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.uimanager.ViewManager
import zenvabex.core.models.ZenvaBexEvent

/**
 * Gives the paywall page the event codes, by name.
 */
class ZenvaBexConstantsPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(ZenvaBexConstantsModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        emptyList()

    internal class ZenvaBexConstantsModule(reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(reactContext) {

        override fun getName(): String = "ZenvaBexConstants"

        // Produces one pair per enum entry; enum names are unique, so no key overwrites another.
        override fun getConstants(): Map<String, Any> =
            ZenvaBexEvent.values().associate { it.name to it.value }
    }
}
