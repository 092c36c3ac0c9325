/*
 * Holds one cached mosque record in plain getters and setters, with no checks. Only address starts
 * non-null, as an empty string; the name and distance start null and both coordinates start at 0.0
 * until set.
 */
package com.lanronex.qibla.widgets.data.model;

/**
 * The nearest mosque as cached for the widget: name, distance text, address and position.
 */
public class NearestMosque {
    private String mosqueName;
    /**
     * Text as given, not a number, so no unit conversion or sorting happens here.
     */
    private String distance;
    private String address = "";
    private double latitude;
    private double longitude;

    public String getMosqueName() {
        return mosqueName;
    }

    public void setMosqueName(String mosqueName) {
        this.mosqueName = mosqueName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        // Accepts null, which replaces the empty-string default.
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
