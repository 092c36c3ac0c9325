/*
 * Maps five JSON keys to AndroidModel entries, each holding an android_app array of items that
 * carry version, app_version and url strings.
 */
package com.lanronex.qibla.data.model;

import com.google.gson.annotations.SerializedName;

//this contains the android apps contents versions.
public class Version {
    @SerializedName("notifications")
    public AndroidModel notifications;

    @SerializedName("ninety_names")
    public AndroidModel ninetyNames;

    @SerializedName("duas")
    public AndroidModel duas;

    @SerializedName("friday_messages")
    public AndroidModel fridayMessage;

    @SerializedName("hadith")
    public AndroidModel hadith;

    public class AndroidModel{
        /**
         * A missing android_app key leaves list null rather than an empty array.
         */
        @SerializedName("android_app")
        public VersionItem[] list;

        public class VersionItem{
            @SerializedName("version")
            public String version;
            @SerializedName("app_version")
            public String appVersion;

            @SerializedName("url")
            public String url;
        }
    }
}
