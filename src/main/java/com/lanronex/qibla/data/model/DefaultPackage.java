/*
 * Gson model whose SerializedName keys map the JSON fields 1M, 1Y and lifetime onto monthly,
 * yearly and lifetime strings.
 */
package com.lanronex.qibla.data.model;

import com.google.gson.annotations.SerializedName;

public class DefaultPackage {

    @SerializedName("isLocal")
    public boolean isLocal;

    @SerializedName("1M")
    public String monthly;

    @SerializedName("1Y")
    public String yearly;

    @SerializedName("lifetime")
    public String lifetime;
}
