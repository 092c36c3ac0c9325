package com.lanronex.qibla.data.model;

/**
 * The hadiths of the current language; empty while none could be loaded.
 */
public class Hadith {
    private String[] content;
    private boolean empty;

    public String[] getContent() {
        return content;
    }

    public void setContent(String[] content) {
        this.content = content;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
