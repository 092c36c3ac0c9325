/*
 * Maps three JSON keys onto raw Gson JsonArray fields and leaves the parsing of each element to
 * the reader.
 */
package com.lanronex.qibla.data.model;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

//packages data class
public class PackagesModel {
    @SerializedName("life_time")
    public JsonArray life_time;

    @SerializedName("year")
    public JsonArray year;

    @SerializedName("month")
    public JsonArray month;
}
