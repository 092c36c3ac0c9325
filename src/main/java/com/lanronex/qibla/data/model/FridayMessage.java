/*
 * Holds a Friday message title and text. Each setter stores its value and returns it.
 */
package com.lanronex.qibla.data.model;

public class FridayMessage {
    public String message;
    public String title;

    public String setTitle(String title) {
        this.title = title;
        return title;
    }

    public String setMessage(String message) {
        this.message = message;
        return message;
    }
}
