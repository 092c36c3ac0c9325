/*
 * Registers one SDK native module per React context and no view managers. Creating a module
 * replaces SDK.instance, because SDK's init sets it.
 */
package zenvabex.core.react

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * Gives the paywall page the SDK module.
 */
class ReactPackage : com.facebook.react.ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(SDK(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        emptyList()
}
