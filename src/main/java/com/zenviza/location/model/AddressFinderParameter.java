/*
 * Holds the query values for one reverse-geocoding request. Each setter returns this so calls can
 * be chained, and AddressFinder reads the values through the getters.
 */
package com.zenviza.location.model;

public class AddressFinderParameter {

    /**
     * Unset fields keep Java defaults: the coordinates, zoom and limit are zero, and the two
     * strings are null.
     */
    private double lat;
    private double lon;
    private int zoomLevel;
    private int limit;
    /**
     * The format is passed as a plain string into the format query parameter, not as a Formats
     * value.
     */
    private String format;
    private String languageCode;

    public String getLanguageCode() {
        return languageCode;
    }

    public AddressFinderParameter setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
        return this;
    }

    public String getFormat() {
        return format;
    }

    public AddressFinderParameter setFormat(String format) {
        this.format = format;
        return this;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public AddressFinderParameter setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
        return this;
    }

    public int getLimit() {
        return limit;
    }

    public AddressFinderParameter setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public double getLat() {
        return lat;
    }

    public AddressFinderParameter setLat(double lat) {
        this.lat = lat;
        return this;
    }

    public double getLon() {
        return lon;
    }

    public AddressFinderParameter setLon(double lon) {
        this.lon = lon;
        return this;
    }

}
