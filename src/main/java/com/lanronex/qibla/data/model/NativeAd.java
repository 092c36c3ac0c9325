/*
 * Holds one advertisement record read from JSON by Gson. Gson fills each public field from the key
 * named in its SerializedName annotation.
 */
package com.lanronex.qibla.data.model;

import com.google.gson.annotations.SerializedName;

public class NativeAd {

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("isActive")
    public boolean isActive;

    @SerializedName("leftActionTitle")
    public String leftActionTitle;

    @SerializedName("leftActionUrl")
    public String leftActionUrl;

    @SerializedName("rightActionTitle")
    public String rightActionTitle;

    @SerializedName("rightActionUrl")
    public String rightActionUrl;

    /**
     * Kept as raw text. Nothing here parses it as a date, so it holds whatever format the JSON
     * source sends.
     */
    @SerializedName("expireDate")
    public String expireDate;

    @SerializedName("icon")
    public String icon;

    @SerializedName("cover")
    public String cover;
}
