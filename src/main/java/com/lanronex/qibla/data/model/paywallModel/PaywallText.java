/*
 * Pairs a text string with a Style read from the JSON key "style"; either is null when absent from
 * the source.
 */
package com.lanronex.qibla.data.model.paywallModel;

import com.google.gson.annotations.SerializedName;

public class PaywallText {
    private String text;
    @SerializedName("style")
    Style StyleObject;

    public String getText() {
        return text;
    }

    public Style getStyle() {
        return StyleObject;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setStyle(Style StyleObject) {
        this.StyleObject = StyleObject;
    }
}
