package com.lanronex.qibla.messageeditor.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * A wallpaper of wallpapers.json: image URL, whether it is premium, whether a tint is laid over
 * it, and its sort priority.
 */
public class Wallpaper {
    private String url;
    @SerializedName(value = "premium", alternate = {"isPremium"})
    private boolean premium;
    private boolean overlay;
    private int priority;

    public String getUrl() {
        return url;
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean isOverlay() {
        return overlay;
    }

    public int getPriority() {
        return priority;
    }
}
