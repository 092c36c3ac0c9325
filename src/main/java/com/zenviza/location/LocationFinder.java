/*
 * Wraps SmartLocation to deliver device locations to one shared LocationDetail listener.
 * getInstance creates a single instance, and withListener sets the listener. getFastLocation then
 * requests one fix and stops tracking, while getLiveLocation keeps delivering updates until stop
 * is called.
 */
package com.zenviza.location;

import android.content.Context;
import android.util.Log;

import com.zenviza.location.interfaces.LocationDetail;

import io.nlopez.smartlocation.SmartLocation;

public class LocationFinder  {

    private Context context;
    private LocationDetail locationDetail;
    private String TAG = "LocationFinder";

    private static LocationFinder instance;

    private LocationFinder(Context context)
    {
        this.context = context;
    }

    /**
     * Only the first context passed is kept; later calls return that same instance.
     */
    public static LocationFinder getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new LocationFinder(context);
        }
        return instance;
    }



    public LocationFinder withListener(LocationDetail listener)
    {
        this.locationDetail = listener;
        return instance;
    }

    public void getFastLocation()
    {
        SmartLocation.with(context)
                .location()
                .oneFix()
                .start(location -> {
                    // Tracking stops before the listener check, so a single fix ends tracking even
                    // when no listener is set.
                    stop();
                    if(locationDetail == null)
                    {
                       Log.d(TAG,"Listener is null, please do not empty listener");
                       return;
                    }

                    locationDetail.detail(location);
                });
    }


    public void getLiveLocation()
    {
        SmartLocation.with(context)
                .location()
                .start(location -> {

                    // The listener is read again on each update, so a listener set after start
                    // receives the later updates.
                    if(locationDetail == null)
                    {
                        Log.d(TAG,"Listener is null, please do not empty listener");
                        return;
                    }

                    locationDetail.detail(location);

                });


    }

    public void stop()
    {
       SmartLocation.with(context)
               .location()
               .stop();
    }
}
