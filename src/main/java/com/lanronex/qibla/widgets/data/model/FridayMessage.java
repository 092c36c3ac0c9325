/*
 * Holds a title and a message text; each setter stores its argument and returns it unchanged.
 */
package com.lanronex.qibla.widgets.data.model;

public class FridayMessage {

    public String title;
    public String message;

    public String setTitle(String title) {
        this.title = title;
        return this.title;
    }

    public String setMessage(String message) {
        this.message = message;
        return this.message;
    }
}
