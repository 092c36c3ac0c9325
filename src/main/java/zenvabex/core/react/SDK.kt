package zenvabex.core.react

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import manager.eventbus.EventBus
import manager.eventbus.EventModel
import zenvabex.core.ZenvaBex
import zenvabex.core.models.CustomEventData
import zenvabex.core.models.PaywallOrientation
import zenvabex.core.models.ZenvaBexEnvironmentStyle
import zenvabex.core.models.ZenvaBexEvent

/**
 * Native module of the running paywall page; instance is set while a page is shown. The
 * companion holds the page being shown.
 */
class SDK(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext),
    LifecycleEventListener {

    init {
        instance = this
        reactContext.addLifecycleEventListener(this)
    }

    override fun getName(): String = "SDK"

    /**
     * Closes the page on the app's request: SDKActivity finishes without an on-close request.
     */
    fun closePage() {
        EventBus.publish(EventModel(ZenvaBexEvent.CLOSE.value, CustomEventData.TRIGGERED_BY_CLIENT))
    }

    override fun onHostResume() {}

    override fun onHostPause() {}

    override fun onHostDestroy() {
        if (instance === this) instance = null
    }

    companion object {
        /**
         * Name the paywall script registers its root component under.
         */
        const val COMPONENT_NAME = "ZenvaBex"

        var instance: SDK? = null
            private set

        var BUNDLE_PATH: String? = null
        var PAGE_ID: Int? = null
        var EXTRA_DATA: Bundle? = null
        var ENVIRONMENT_STYLE: ZenvaBexEnvironmentStyle? = null

        val TEST_ID: Int? get() = ZenvaBex.testId
        val RELATED_TEST_ID: Int? get() = ZenvaBex.relatedTestId
        val ON_CLOSE_PRODUCT get() = ZenvaBex.onCloseInfo

        /**
         * Takes the page from the extras ZenvaBex starts SDKActivity with.
         */
        internal fun readExtras(activity: Activity) {
            val intent = activity.intent
            BUNDLE_PATH = intent.getStringExtra("filePath")
            PAGE_ID = intent.getIntExtra("pageId", 0)
            EXTRA_DATA = intent.getBundleExtra("extraData")
            ENVIRONMENT_STYLE = intent.getSerializableExtra("environmentStyle") as? ZenvaBexEnvironmentStyle
            if (intent.getSerializableExtra("orientation") == PaywallOrientation.LANDSCAPE) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            }
        }
    }
}
