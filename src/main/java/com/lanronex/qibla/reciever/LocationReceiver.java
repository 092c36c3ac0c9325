/*
 * Handles a broadcast that carries a found location. When automatic location is enabled, it builds
 * a Location from the get_lat and get_lng extras and saves address info for those coordinates. It
 * then marks the location as not manual, refreshes prayer settings and passes the location to a
 * static listener if one is set. Failures are reported to Bugsnag, and afterwards the location
 * service is stopped.
 */
package com.lanronex.qibla.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.bugsnag.android.Bugsnag;
import com.lanronex.qibla.helper.AddressInfoHelper;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.listeners.LocationFoundListener;
import com.lanronex.qibla.service.LocationService;
import com.lanronex.qibla.utils.Utils;

public class LocationReceiver extends BroadcastReceiver {

    private String TAG = "Location Receiver";
    /**
     * Static, so one listener serves the whole process and is kept until the setter replaces it.
     */
    public static LocationFoundListener mLocationFoundListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean error_flag = false;
        Exception error = null;
        try {
            // AUTO_SETTING counts as true when it was never stored; when it is false the method
            // returns here, before the service stop at the end.
            if (!AppSettings.getInstance(context).getBoolean("AUTO_SETTING", true))
                return;

            // The provider name is only a label. The coordinates are the extras LocationService
            // broadcasts, and a missing key reads as 0.0.
            Location location = new Location(LocationManager.NETWORK_PROVIDER);
            location.setLatitude(intent.getExtras().getDouble("get_lat"));
            location.setLongitude(intent.getExtras().getDouble("get_lng"));
            //get and save my address info
            AddressInfoHelper.getAndSaveAddressInfo(context, intent.getExtras().getDouble("get_lat"), intent.getExtras().getDouble("get_lng"));
            AppSettings.getInstance(context).set("LOCATION_MANUEL", false);
            Utils.updatePrayerSetting(context);

            if (mLocationFoundListener != null) {
                mLocationFoundListener.LocationFound(location);
            }

        } catch (Exception e) {
            error_flag = true;
            error = e;
        }

        if (error_flag) {
            Bugsnag.notify(new Exception(error));
        }

        // Stopping the service sits in its own try, so it still runs after a failed update, and
        // any error from it is ignored.
        try {
            context.stopService(new Intent(context, LocationService.class));
        } catch (Exception e) {
        }
    }

    public static void LocationFoundListener(LocationFoundListener aLocationFoundListener) {
        mLocationFoundListener = aLocationFoundListener;
    }

}
