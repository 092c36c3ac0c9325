package zenvabex.core.react

import android.graphics.Typeface
import android.util.Base64
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.views.text.ReactFontManager
import java.io.File

/**
 * Lets the paywall page load a font at run time and use it by name.
 */
class DynamicFontsPackage : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(DynamicFontsModule(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        emptyList()

    internal class DynamicFontsModule(reactContext: ReactApplicationContext) :
        ReactContextBaseJavaModule(reactContext) {

        override fun getName(): String = "DynamicFonts"

        /**
         * data is the Base64 font file; resolves with name, under which the font is then known.
         */
        @ReactMethod
        fun loadFont(name: String, data: String, promise: Promise) {
            try {
                val file = File(reactApplicationContext.cacheDir, "$name.ttf")
                file.writeBytes(Base64.decode(data, Base64.DEFAULT))
                ReactFontManager.getInstance().addCustomFont(name, Typeface.createFromFile(file))
                promise.resolve(name)
            } catch (e: Exception) {
                promise.reject(e)
            }
        }
    }
}
