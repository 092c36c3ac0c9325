/*
 * Holds one mosque's display data for the mosque screen. The first constructor takes coordinates
 * directly and leaves marker null. The second reads the coordinates from a map marker and keeps
 * the marker, so getMarker is non-null only for mosques built from one.
 */
package com.lanronex.qibla.fragment.MosqueScreen;

import com.google.android.gms.maps.model.Marker;

/**
 * A nearby mosque: name, vicinity, distance in metres with its display unit, and its
 * position, given directly or by its map marker.
 */
public class Mosque {
    private final String name;
    private final String vicinity;
    /**
     * Distance as an int in metres. unit is a separate display string.
     */
    private final int distance;
    private final String unit;
    private final double lat;
    private final double lng;
    private Marker marker;

    public Mosque(String name, String vicinity, int distance, String unit, double lat, double lng) {
        this.name = name;
        this.vicinity = vicinity;
        this.distance = distance;
        this.unit = unit;
        this.lat = lat;
        this.lng = lng;
    }

    public Mosque(String name, String vicinity, int distance, String unit, Marker marker) {
        // marker must be non-null, because its position is read before the marker is stored.
        this(name, vicinity, distance, unit, marker.getPosition().latitude, marker.getPosition().longitude);
        this.marker = marker;
    }

    public String getName() {
        return name;
    }

    public String getVicinity() {
        return vicinity;
    }

    public int getDistance() {
        return distance;
    }

    public String getUnit() {
        return unit;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public Marker getMarker() {
        return marker;
    }
}
