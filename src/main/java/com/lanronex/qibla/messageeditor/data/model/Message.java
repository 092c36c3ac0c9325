package com.lanronex.qibla.messageeditor.data.model;

/**
 * A message of the editor: remote ones keep their key and priority, manual ones (manuel) are the
 * user's own texts.
 */
public class Message {
    private int priority;
    private String messageKey;
    private String messageValue;
    private boolean manuel;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    public String getMessageValue() {
        return messageValue;
    }

    public void setMessageValue(String messageValue) {
        this.messageValue = messageValue;
    }

    public void setManuel(boolean manuel) {
        this.manuel = manuel;
    }
}
