// Stands in for AdaptyUI 2.x com.adapty.ui.AdaptyPaywallInsets.
package com.adapty.ui;

public final class AdaptyPaywallInsets {

    public static final AdaptyPaywallInsets NONE = new AdaptyPaywallInsets();

    private AdaptyPaywallInsets() {
    }
}
