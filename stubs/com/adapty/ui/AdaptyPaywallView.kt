// Stands in for AdaptyUI 2.x com.adapty.ui.AdaptyPaywallView: no paywall renderer here, showing one reports a rendering error.
package com.adapty.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.adapty.errors.AdaptyError
import com.adapty.errors.AdaptyErrorCode
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyViewConfiguration
import com.adapty.ui.listeners.AdaptyUiEventListener

class AdaptyPaywallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var eventListener: AdaptyUiEventListener? = null

    fun setEventListener(eventListener: AdaptyUiEventListener) {
        this.eventListener = eventListener
    }

    /**
     * Products, view configuration and insets are ignored here; the real view draws the paywall
     * from them.
     */
    fun showPaywall(
        paywall: AdaptyPaywall,
        products: List<AdaptyPaywallProduct>?,
        viewConfiguration: AdaptyViewConfiguration,
        insets: AdaptyPaywallInsets,
    ) {
        eventListener?.onRenderingError(
            AdaptyError(AdaptyErrorCode.REQUEST_FAILED, "No paywall renderer available", null),
            this
        )
    }
}
