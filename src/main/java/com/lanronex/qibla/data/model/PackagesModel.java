package com.lanronex.qibla.data.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;

//packages data class
public class PackagesModel {
    /**
     * Each period keeps its raw JSON array, and no typed items are built here.
     */
    @SerializedName("life_time")
    public JSONArray life_time;

    @SerializedName("year")
    public JSONArray year;

    @SerializedName("month")
    public JSONArray month;
}
