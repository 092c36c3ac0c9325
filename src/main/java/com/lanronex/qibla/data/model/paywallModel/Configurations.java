/*
 * Carries a paywall's display settings: whether it is enabled, which close controls and decline
 * button to show, two timing values, a bottom sheet title, a theme name and the list of
 * purchasable products. Fields are plain values with no checks, so when never set the int timings
 * read as 0, the booleans as false, and the strings and products list as null.
 */
package com.lanronex.qibla.data.model.paywallModel;

import java.util.ArrayList;

public class Configurations {
    private int closeTiming;
    private boolean enabled;
    private boolean declineButton;
    private String bottomSheetTitle;
    private String theme;
    private boolean closeIcon;
    private boolean closeButton;
    private int closeButtonTiming;
    public ArrayList<Product> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<Product> products) {
        this.products = products;
    }

    /**
     * Returned and stored by reference, so changing the list obtained from getProducts changes
     * this object's list too.
     */
    private  ArrayList<Product> products;
    public int getCloseTiming() {
        return closeTiming;
    }

    public void setCloseTiming(int closeTiming) {
        this.closeTiming = closeTiming;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isDeclineButton() {
        return declineButton;
    }

    public void setDeclineButton(boolean declineButton) {
        this.declineButton = declineButton;
    }

    public int getCloseButtonTiming() {
        return closeButtonTiming;
    }

    public String getBottomSheetTitle() {
        return bottomSheetTitle;
    }

    public void setBottomSheetTitle(String bottomSheetTitle) {
        this.bottomSheetTitle = bottomSheetTitle;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public boolean isCloseIcon() {
        return closeIcon;
    }

    public void setCloseIcon(boolean closeIcon) {
        this.closeIcon = closeIcon;
    }

    public boolean isCloseButton() {
        return closeButton;
    }

    public void setCloseButton(boolean closeButton) {
        this.closeButton = closeButton;
    }

    public void setCloseButtonTiming(int closeButtonTiming) {
        this.closeButtonTiming = closeButtonTiming;
    }
}
