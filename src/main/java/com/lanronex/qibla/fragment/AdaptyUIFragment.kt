/*
 * Shows an Adapty paywall inside a fragment. newInstance stores the paywall, products, view
 * configuration and event listener in fields. onViewCreated then passes them to the
 * AdaptyPaywallView that forms the layout root. Starting the fragment hides the app's bottom view.
 */
package com.lanronex.qibla.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyViewConfiguration
import com.adapty.ui.AdaptyPaywallInsets
import com.adapty.ui.AdaptyPaywallView
import com.adapty.ui.listeners.AdaptyUiEventListener
import com.lanronex.qibla.R
import com.lanronex.qibla.view.BottomView

class AdaptyUIFragment : Fragment(R.layout.fragment_paywall_ui) {

    private var paywall: AdaptyPaywall? = null
    private var viewConfiguration: AdaptyViewConfiguration? = null
    private var adaptyUiEventListener: AdaptyUiEventListener? = null
    private var products: List<AdaptyPaywallProduct> = emptyList()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout root must itself be an AdaptyPaywallView. If it is not, or if any of the
        // three nullable fields is unset, the method returns early and nothing is shown, with no
        // error.
        val adaptyPaywallView = (view as? AdaptyPaywallView) ?: return
        val viewConfig = this.viewConfiguration ?: return
        val paywall = this.paywall ?: return
        val eventListener = this.adaptyUiEventListener ?: return
        adaptyPaywallView.setEventListener(eventListener)
        adaptyPaywallView.showPaywall(
            paywall = paywall,
            products = products,
            viewConfiguration = viewConfig,
            insets = AdaptyPaywallInsets.NONE,
        )
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start. Nothing in this fragment shows the bottom view again when it stops.
        BottomView.changeView(BottomView.BottomStatus.HIDE)
        BottomView.forceHide(true)
    }

    companion object {
        fun newInstance(
            paywall: AdaptyPaywall,
            viewConfig: AdaptyViewConfiguration,
            products: List<AdaptyPaywallProduct>,
            adaptyUiEventListener: AdaptyUiEventListener
        ): AdaptyUIFragment {
            // The values are kept only in fields of this instance, not in a Bundle. A fragment
            // recreated by the system therefore starts with them null, and onViewCreated returns
            // early.
            return AdaptyUIFragment().apply {
                this.paywall = paywall
                this.products = products
                this.viewConfiguration = viewConfig
                this.adaptyUiEventListener = adaptyUiEventListener
            }
        }
    }
}
