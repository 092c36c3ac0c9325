/*
 * Holds the header section of a paywall: a background color string, an icon URL, styled title and
 * description texts, and a Media object that Gson reads from the JSON key "media".
 */
package com.lanronex.qibla.data.model.paywallModel;

import com.google.gson.annotations.SerializedName;

public class Header {
 private String backgroundColor;
 String iconUrl;
 PaywallText title;
 PaywallText description;
    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
    /**
     * getMedia and getMediaObject, and setMedia and setMediaObject, all read or write this one
     * field, so either pair can be used and both see the same value.
     */
    @SerializedName("media")
    Media MediaObject;

    public Media getMediaObject() {
        return MediaObject;
    }

    public void setMediaObject(Media MediaObject) {
        this.MediaObject = MediaObject;
    }

    public PaywallText getTitle() {
        return title;
    }

    public void setTitle(PaywallText title) {
        this.title = title;
    }

    public PaywallText getDescription() {
        return description;
    }

    public void setDescription(PaywallText description) {
        this.description = description;
    }

    public Media getMedia() {
        return MediaObject;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setMedia(Media MediaObject) {
        this.MediaObject = MediaObject;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
