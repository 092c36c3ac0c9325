package com.lanronex.qibla.data.model;

/**
 * The Friday messages of the current language; empty while none could be loaded.
 */
public class FridayMessages {
    private String[] content;
    private boolean empty;

    public String[] getContent() {
        return content;
    }

    public void setContent(String[] content) {
        this.content = content;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
