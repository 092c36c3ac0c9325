package com.lanronex.qibla.view;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the remote native ad settings.
 */
class RemoteNativeAd {

    // The JSON key is spelled "isActiive" in the remote data.
    @SerializedName("isActiive")
    public boolean isActive;

    /**
     * Gson leaves this null when the remote JSON has no "source" key.
     */
    @SerializedName("source")
    public String source;

}
