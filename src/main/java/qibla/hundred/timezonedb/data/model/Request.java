/*
 * Plain holder of a lookup's query values, with getters and setters and no checks. Strings start
 * null and both coordinates start at 0.0 until set, so an unset position reads as 0.0, 0.0.
 */
package qibla.hundred.timezonedb.data.model;

/**
 * Query values of a time zone lookup: API key, lookup kind ("position"), response format and the
 * coordinates.
 */
public class Request {

    private String key;
    private String by;
    private String format;
    private double lat;
    private double lng;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getBy() {
        return by;
    }

    public void setBy(String by) {
        this.by = by;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
