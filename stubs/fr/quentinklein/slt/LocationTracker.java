// Stands in for Simple Location Tracker's LocationTracker: listens on LocationManager's enabled providers and reports fixes or a timeout.
package fr.quentinklein.slt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks each enabled provider that the settings allow for updates on the main looper, and arms a
 * timeout that stops listening and calls onTimeout. Each fix cancels that timeout and goes to
 * onLocationFound. The isListening flag makes repeated start or stop calls do nothing.
 */
public abstract class LocationTracker implements LocationListener {

    private final LocationManager locationManager;
    private final TrackerSettings trackerSettings;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = () -> {
        stopListening();
        onTimeout();
    };
    private boolean isListening;

    public LocationTracker(Context context, TrackerSettings trackerSettings) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.trackerSettings = trackerSettings;
    }

    /** Needs a location permission; a timeout of -1 or less means no timeout. */
    @SuppressLint("MissingPermission")
    public final void startListening() {
        if (isListening) return;
        isListening = true;
        request(LocationManager.GPS_PROVIDER, trackerSettings.shouldUseGPS());
        request(LocationManager.NETWORK_PROVIDER, trackerSettings.shouldUseNetwork());
        request(LocationManager.PASSIVE_PROVIDER, trackerSettings.shouldUsePassive());
        if (trackerSettings.getTimeout() > -1) {
            handler.postDelayed(timeoutRunnable, trackerSettings.getTimeout());
        }
    }

    public final void stopListening() {
        if (!isListening) return;
        isListening = false;
        handler.removeCallbacks(timeoutRunnable);
        locationManager.removeUpdates(this);
    }

    @SuppressLint("MissingPermission")
    private void request(String provider, boolean use) {
        if (use && locationManager.isProviderEnabled(provider)) {
            locationManager.requestLocationUpdates(provider, trackerSettings.getTimeBetweenUpdates(),
                    trackerSettings.getMetersBetweenUpdates(), this, Looper.getMainLooper());
        }
    }

    public abstract void onLocationFound(Location location);

    public abstract void onTimeout();

    @Override
    public void onLocationChanged(Location location) {
        handler.removeCallbacks(timeoutRunnable);
        onLocationFound(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
