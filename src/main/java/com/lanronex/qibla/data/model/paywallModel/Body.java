/*
 * Holds the body section of a paywall as plain mutable fields: a background color string, a
 * close-button URL, three button models and a Content block. Each getter returns exactly what its
 * setter or the deserializer stored, with no defaults, so any part missing from the source data
 * stays null and callers must check before use.
 */
package com.lanronex.qibla.data.model.paywallModel;

public class Body {
    /**
     * Kept as a raw string; nothing here parses or checks the color format.
     */
    String backgroundColor;
    String closeButtonUrl;
    PaywallButton ctaButton;
    PaywallButton continueButton;
    DeclineButton declineButton;

    public PaywallButton getCtaButton() {
        return ctaButton;
    }

    public void setCtaButton(PaywallButton ctaButton) {
        this.ctaButton = ctaButton;
    }

    public PaywallButton getContinueButton() {
        return continueButton;
    }

    public void setContinueButton(PaywallButton continueButton) {
        this.continueButton = continueButton;
    }

    public DeclineButton getDeclineButton() {
        return declineButton;
    }

    public void setDeclineButton(DeclineButton declineButton) {
        this.declineButton = declineButton;
    }
    Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public String getCloseButtonUrl() {
        return closeButtonUrl;
    }

    public void setCloseButtonUrl(String closeButtonUrl) {
        this.closeButtonUrl = closeButtonUrl;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

}
