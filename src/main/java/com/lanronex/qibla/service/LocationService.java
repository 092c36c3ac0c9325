/*
 * Started service that waits for one location fix and broadcasts it. onCreate builds a
 * LocationHelper that uses the passive, network and GPS providers, with this service as the
 * callback, and starts listening. The first fix is broadcast with the action BGLocationService and
 * lat/lng extras; listening then stops and the service stops itself. A timeout stops listening
 * without sending anything. The service cannot be bound, and the system does not restart it after
 * it is killed.
 */
package com.lanronex.qibla.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.bugsnag.android.Bugsnag;
import com.lanronex.qibla.helper.LocationHelper;
import com.lanronex.qibla.listeners.LocationListener;

import fr.quentinklein.slt.TrackerSettings;

public class LocationService extends Service implements LocationListener {

    private String TAG = "Location Service";
    private LocationHelper _locationHelper;

    public LocationService() {
    }

    @Override
    public void onCreate() {
        try {
            // The timeout 1000 * 60 * 2 is 120000 ms, or two minutes. The thresholds of 100
            // between updates and 1 meter let nearly any update through.
            _locationHelper = new LocationHelper(getApplicationContext(), new TrackerSettings()
                    .setUsePassive(true)
                    .setUseNetwork(true)
                    .setUseGPS(true)
                    .setTimeout(1000 * 60 * 2)
                    .setTimeBetweenUpdates(100)
                    .setMetersBetweenUpdates(1), this);

            if (Build.VERSION.SDK_INT >= 23 &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                _locationHelper.startListening();
            else
                _locationHelper.startListening();
        } catch (Exception e) {
            // Without a helper there is nothing to wait for, so the error is reported and the
            // service ends.
            Bugsnag.notify(new Exception(TAG + e));
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed, the system does not recreate this service until something
        // starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every bind request.
        return null;
    }

    @Override
    public void onDestroy() {
        // Stops location updates however the service comes to end.
        removeListener();
    }


    @Override
    public void onLocationFound(@NonNull Location location) {
        try {
            // The broadcast goes out before listening stops, and stopping right after keeps a
            // second fix from being sent.
            sendLocation(location);
            removeListener();
            stopSelf();
        } catch (Exception e) {
            Bugsnag.notify(new Exception(TAG + e));
        }
    }

    @Override
    public void onTimeout() {
        // Nothing is broadcast on a timeout, so receivers get no location from this run.
        removeListener();
    }

    private void sendLocation(Location location) {
        try {
            Intent intent = new Intent();
            intent.setAction("BGLocationService");
            // These keys match the ones LocationReceiver reads back with getDouble.
            intent.putExtra("get_lat", location.getLatitude());
            intent.putExtra("get_lng", location.getLongitude());
            sendBroadcast(intent);
        } catch (Exception e) {
            Bugsnag.notify(new Exception(TAG + e));
        }
    }

    private void removeListener() {
        try {
            // The helper can be null here when its construction in onCreate threw; stopSelf comes
            // first so the service still stops in that case.
            stopSelf();
            if (_locationHelper != null)
                _locationHelper.stopListening();
        } catch (Exception e) {
        }
    }
}
