/*
 * Holds only the decline button's label text, null until set.
 */
package com.lanronex.qibla.data.model.paywallModel;

public class DeclineButton {
    String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
