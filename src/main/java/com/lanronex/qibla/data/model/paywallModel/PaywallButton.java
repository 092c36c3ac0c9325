package com.lanronex.qibla.data.model.paywallModel;

import com.google.gson.annotations.SerializedName;

/**
 * A paywall button: its label (a translation key) and its colours.
 */
public class PaywallButton {
    private String text;
    @SerializedName("style")
    Style StyleObject;

    public String getText() {
        return text;
    }

    public Style getStyle() {
        return StyleObject;
    }
}
