// Stands in for Simple Location Tracker's TrackerSettings (fr.quentinklein.slt).
package fr.quentinklein.slt;

/**
 * Mutable settings with chainable setters. By default updates come five minutes and 100 metres
 * apart, the timeout is 60 seconds, and all three providers are on.
 */
public class TrackerSettings {

    private long timeBetweenUpdates = 5 * 60 * 1000;
    private float metersBetweenUpdates = 100;
    private int timeout = 60 * 1000;
    private boolean useGPS = true;
    private boolean useNetwork = true;
    private boolean usePassive = true;

    public TrackerSettings setTimeBetweenUpdates(long timeBetweenUpdates) {
        this.timeBetweenUpdates = timeBetweenUpdates;
        return this;
    }

    public TrackerSettings setMetersBetweenUpdates(float metersBetweenUpdates) {
        this.metersBetweenUpdates = metersBetweenUpdates;
        return this;
    }

    public TrackerSettings setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public TrackerSettings setUseGPS(boolean useGPS) {
        this.useGPS = useGPS;
        return this;
    }

    public TrackerSettings setUseNetwork(boolean useNetwork) {
        this.useNetwork = useNetwork;
        return this;
    }

    public TrackerSettings setUsePassive(boolean usePassive) {
        this.usePassive = usePassive;
        return this;
    }

    public long getTimeBetweenUpdates() {
        return timeBetweenUpdates;
    }

    public float getMetersBetweenUpdates() {
        return metersBetweenUpdates;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean shouldUseGPS() {
        return useGPS;
    }

    public boolean shouldUseNetwork() {
        return useNetwork;
    }

    public boolean shouldUsePassive() {
        return usePassive;
    }
}
