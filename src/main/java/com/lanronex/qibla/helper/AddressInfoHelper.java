/*
 * Reverse-geocodes a latitude and longitude with the platform Geocoder and keeps only the first
 * match. It exposes that match's admin area as the city name and its country code, and both are
 * empty strings when nothing was found. getAndSaveAddressInfo stores the coordinates, the city and
 * the country code in AppSettings.
 */
package com.lanronex.qibla.helper;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.bugsnag.android.Bugsnag;

import java.util.List;
import java.util.Locale;

public class AddressInfoHelper {

    public static String TAG = "Address Info Helper";
    private Address address;

    /**
     * Any geocoder error, including an unavailable service, is caught and leaves address null, so
     * the getters return empty strings instead of failing.
     */
    public AddressInfoHelper(final Context context, final double lat, final double lng) {
        try {
            Geocoder geocoder = new Geocoder(context,
                    Locale.getDefault());
            List<Address> _addresses = geocoder.getFromLocation(lat, lng, 1);
            if (_addresses != null && _addresses.size() > 0) address = _addresses.get(0);
        } catch (Exception e) {
            Log.d(TAG, "Geocoder is not available");
        }
    }

    public String getCityName() {
        // Address getters can themselves return null, so a found address may still yield null
        // here.
        return address == null ? "" : address.getAdminArea();
    }

    public String getCountryCode() {

        return address == null ? "" : address.getCountryCode();
    }

    public static void getAndSaveAddressInfo(final Context context, final double lat, final double lng) {
        try {

            AppSettings.getInstance(context).set("get_lat", lat);
            AppSettings.getInstance(context).set("get_lng", lng);

            AddressInfoHelper addressInfoHelper = new AddressInfoHelper(context, lat, lng);
            String city = addressInfoHelper.getCityName();

            String _savedCity = AppSettings.getInstance(context).getString("saved_city_name");

            // The city is saved only when it is non-empty, so an earlier saved city survives a
            // failed lookup. The country code is always written, even when it is empty.
            if (city != null && !city.isEmpty()) AppSettings.getInstance(context).set("saved_city_name", city);
            AppSettings.getInstance(context).set("COUNTRY_CODE", addressInfoHelper.getCountryCode());

        } catch (final Exception e) {
            // Failures are reported to Bugsnag and logged. Settings written before the failure
            // stay saved.
            Bugsnag.notify(new Exception("App Intro Activity (onLocationFound) : " + e));
            Log.d(TAG, "App Intro Activity (onLocationFound) : " + e);

        }
    }

}
