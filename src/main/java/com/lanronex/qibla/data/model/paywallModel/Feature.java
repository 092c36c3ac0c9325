package com.lanronex.qibla.data.model.paywallModel;

/**
 * One premium feature: name and description (translation keys) and an icon URL.
 */
public class Feature {
    private String name;
    private String description;
    private String iconUrl;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
