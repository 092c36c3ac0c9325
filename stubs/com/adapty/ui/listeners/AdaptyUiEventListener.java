// Stands in for AdaptyUI 2.x com.adapty.ui.listeners.AdaptyUiEventListener.
package com.adapty.ui.listeners;

import com.adapty.errors.AdaptyError;
import com.adapty.models.AdaptyPaywallProduct;
import com.adapty.models.AdaptyProfile;
import com.adapty.models.AdaptyPurchasedInfo;
import com.adapty.models.AdaptySubscriptionUpdateParameters;
import com.adapty.ui.AdaptyPaywallView;
import com.adapty.ui.AdaptyUI;

public interface AdaptyUiEventListener {

    void onActionPerformed(AdaptyUI.Action action, AdaptyPaywallView view);

    AdaptySubscriptionUpdateParameters onAwaitingSubscriptionUpdateParams(AdaptyPaywallProduct product, AdaptyPaywallView view);

    boolean onLoadingProductsFailure(AdaptyError error, AdaptyPaywallView view);

    void onProductSelected(AdaptyPaywallProduct product, AdaptyPaywallView view);

    void onPurchaseCanceled(AdaptyPaywallProduct product, AdaptyPaywallView view);

    void onPurchaseFailure(AdaptyError error, AdaptyPaywallProduct product, AdaptyPaywallView view);

    void onPurchaseStarted(AdaptyPaywallProduct product, AdaptyPaywallView view);

    void onPurchaseSuccess(AdaptyPurchasedInfo purchasedInfo, AdaptyPaywallProduct product, AdaptyPaywallView view);

    void onRenderingError(AdaptyError error, AdaptyPaywallView view);

    void onRestoreFailure(AdaptyError error, AdaptyPaywallView view);

    void onRestoreStarted(AdaptyPaywallView view);

    void onRestoreSuccess(AdaptyProfile profile, AdaptyPaywallView view);
}
