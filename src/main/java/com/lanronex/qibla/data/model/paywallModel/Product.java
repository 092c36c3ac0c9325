package com.lanronex.qibla.data.model.paywallModel;

/**
 * A plan of the paywall. priceString is filled from the store product; selected marks the chosen
 * plan.
 */
public class Product {
    private String id;
    public String title;
    public String subtitle;
    public int freeTrialPeriod;
    public String priceString;
    private boolean selected;

    public String getId() {
        return id;
    }

    public int getFreeTrialPeriod() {
        return freeTrialPeriod;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
