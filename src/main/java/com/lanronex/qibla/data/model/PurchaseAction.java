package com.lanronex.qibla.data.model;

/**
 * The remote-config "purchase_action" tile: title, icon URL and the analytics event of a click.
 */
public class PurchaseAction {
    private String title;
    private String icon;
    private String event;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getEvent() {
        return event;
    }
}
