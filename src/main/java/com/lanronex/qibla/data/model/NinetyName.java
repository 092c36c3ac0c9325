package com.lanronex.qibla.data.model;

import com.google.gson.annotations.SerializedName;

//NinetyName data class holding the ninety names content and the android app versions
public class NinetyName {
    @SerializedName("ninety_names")
    public String ninetyName;

    /**
     * Filled from the "android_app" key.
     */
    @SerializedName("android_app") public AndroidVersions androidApp;

    public class AndroidVersions{
        public String appVersion;
    }
}
