// Stands in for AdaptyUI 2.x com.adapty.ui.listeners.AdaptyUiDefaultEventListener (open listener with no-op defaults).
package com.adapty.ui.listeners;

import com.adapty.errors.AdaptyError;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.models.AdaptyProfile;
import com.adapty.models.AdaptyPurchasedInfo;
import com.adapty.models.AdaptySubscriptionUpdateParameters;
import com.adapty.ui.AdaptyPaywallView;
import com.adapty.ui.AdaptyUI;

public class AdaptyUiDefaultEventListener implements AdaptyUiEventListener {

    /**
     * Does nothing here; the real default closes the screen on a Close action and opens an OpenUrl
     * link in a browser.
     */
    @Override
    public void onActionPerformed(AdaptyUI.Action action, AdaptyPaywallView view) {
    }

    @Override
    public AdaptySubscriptionUpdateParameters onAwaitingSubscriptionUpdateParams(AdaptyPaywallProduct product, AdaptyPaywallView view) {
        return null;
    }

    @Override
    public boolean onLoadingProductsFailure(AdaptyError error, AdaptyPaywallView view) {
        return false;
    }

    @Override
    public void onProductSelected(AdaptyPaywallProduct product, AdaptyPaywallView view) {
    }

    @Override
    public void onPurchaseCanceled(AdaptyPaywallProduct product, AdaptyPaywallView view) {
    }

    @Override
    public void onPurchaseFailure(AdaptyError error, AdaptyPaywallProduct product, AdaptyPaywallView view) {
    }

    @Override
    public void onPurchaseStarted(AdaptyPaywallProduct product, AdaptyPaywallView view) {
    }

    @Override
    public void onPurchaseSuccess(AdaptyPurchasedInfo purchasedInfo, AdaptyPaywallProduct product, AdaptyPaywallView view) {
    }

    @Override
    public void onRenderingError(AdaptyError error, AdaptyPaywallView view) {
    }

    @Override
    public void onRestoreFailure(AdaptyError error, AdaptyPaywallView view) {
    }

    @Override
    public void onRestoreStarted(AdaptyPaywallView view) {
    }

    @Override
    public void onRestoreSuccess(AdaptyProfile profile, AdaptyPaywallView view) {
    }
}
