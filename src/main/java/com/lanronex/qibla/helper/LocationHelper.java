/*
 * Resolves the device location and turns it into a saved city, country and coordinates. One
 * instance bound to an Activity, from getInstance, asks for location permissions through Dexter
 * and gets a fast fix. It looks up one address for that fix, stores the results in AppSettings and
 * updates the widget city and prayer-time settings. It then reports through the static Callback. A
 * second constructor wraps a LocationTracker for use without an Activity, passing fixes and
 * timeouts to a listener, while dialogs let the user choose automatic or manual location or open
 * the system location settings, which onActivityResult re-checks on return.
 */
package com.lanronex.qibla.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.provider.Settings;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bugsnag.android.Bugsnag;
import com.facebook.FacebookSdk;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.fragment.ManuelSearchFragment;
import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.view.LocationFindDialogView;
import com.lanronex.qibla.widgets.helper.WidgetHelper;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.zenviza.location.AddressFinder;
import com.zenviza.location.LocationFinder;
import com.zenviza.location.interfaces.AddressResults;
import com.zenviza.location.interfaces.LocationDetail;
import com.zenviza.location.model.AddressFinderParameter;
import com.zenviza.location.model.Addresses;

import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.TrackerSettings;

import java.util.List;

public class LocationHelper {
    /**
     * Request code passed to startActivityForResult when the settings screen is opened;
     * onActivityResult only reacts to this value.
     */
    private static final int LOCATION_SETTING_SCREEN = 719;
    private final Activity activity;
    /**
     * Static, so every instance shares one callback; it is set by withCallback, and each success
     * or error path checks it for null before calling it.
     */
    public static Callback callback;
    /**
     * Singleton created with the first Activity given to getInstance; later calls with another
     * Activity still return the instance bound to the first one.
     */
    private static LocationHelper locationHelper;
    /**
     * Becomes true as soon as getLocation is entered, even when it then returns early because
     * activity is null.
     */
    private static boolean isListening;
    private LocationFindDialogView locationFindDialogView;
    private final String TAG = "Location_Helper";
    /**
     * Stored by cancelButtonCallback and attached to each new location-choice dialog.
     */
    private DialogInterface.OnCancelListener listener;
    /**
     * Only the background constructor sets this, so startListening and stopListening need an
     * instance made that way.
     */
    private LocationTracker locationTracker;

    public interface Callback {
        void onSuccess(Location location);

        void onError(String message);
    }

    private LocationHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Background tracker without an Activity: fixes and the timeout go to the given listener.
     */
    public LocationHelper(Context context, TrackerSettings trackerSettings, com.lanronex.qibla.listeners.LocationListener locationListener) {
        // With no Activity, getLocation returns at once for this instance; only the tracker
        // methods apply.
        this.activity = null;
        locationTracker = new LocationTracker(context, trackerSettings) {
            @Override
            public void onLocationFound(Location location) {
                locationListener.onLocationFound(location);
            }

            @Override
            public void onTimeout() {
                locationListener.onTimeout();
            }
        };
    }

    public void startListening() {
        locationTracker.startListening();
    }

    public void stopListening() {
        locationTracker.stopListening();
    }

    public static LocationHelper getInstance(Activity activity) {
        if (locationHelper == null) {
            locationHelper = new LocationHelper(activity);
        }
        return locationHelper;
    }

    /**
     * A missing LOCATION_MODE setting counts as disabled; any mode other than OFF, such as battery
     * saving, counts as enabled.
     */
    public static boolean isGPSEnabled(Context context) {
        int locationMode = 0;
        try {
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    public static void openLocationServiceDialog(Activity activity) {
        try {
            // Any exception while building or showing the dialog is only printed, so the user may
            // simply see no prompt.
            SweetAlertDialog sd = Utils.showCustomThemeAlert(activity)
                    .setTitleText(activity.getString(R.string.location_services_off))
                    .setConfirmText(activity.getString(R.string.action_settings))
                    .setConfirmClickListener(sDialog -> {
                        try {
                            Toast.makeText(activity, activity.getResources().getString(R.string.location_services_off_message), Toast.LENGTH_LONG).show();
                            // Uses LOCATION_SETTING_SCREEN so that returning from the settings
                            // screen reaches onActivityResult, which re-checks the setting.
                            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_SETTING_SCREEN);
                            sDialog.dismissWithAnimation();
                        } catch (Exception e) {
                            Bugsnag.notify(e);
                        }
                    });
            // Switches to the custom-image type so the tinted location icon set below is shown.
            sd.changeAlertType(SweetAlertDialog.CUSTOM_IMAGE_TYPE);
            Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_location_on_white_48dp);
            drawable.setColorFilter(activity.getResources().getColor(R.color.accent_color), PorterDuff.Mode.SRC_IN);
            sd.setCustomImage(drawable);
            sd.setCanceledOnTouchOutside(true);
            sd.setCancelable(true);
            sd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isListening() {
        return isListening;
    }

    /**
     * Sets the shared static callback and returns the singleton rather than this; the two are the
     * same only for instances from getInstance.
     */
    public LocationHelper withCallback(Callback callback) {
        LocationHelper.callback = callback;
        return locationHelper;
    }

    public void findLocation() {
        // When permissions are missing, Dexter asks for them and getLocation runs only if all are
        // granted; a denial or a rationale request ends here with no callback.
        if (!PermissionHelper.getInstance(activity).permissionCheck(Constants.LOCATION_PERMISSIONS)) {
            Dexter.withActivity(activity)
                    .withPermissions(
                            Constants.LOCATION_PERMISSIONS)
                    .withListener(new MultiplePermissionsListener() {
                        @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                            if (report.areAllPermissionsGranted()) {
                                getLocation();
                            }
                        }

                        @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        }
                    }).check();
        }
        else {
            getLocation();
        }
    }

    /**
     * True only when the permissions are granted and the location setting is on.
     */
    public boolean allPermissionsIsAllow() {
        return PermissionHelper.getInstance(activity).permissionCheck(Constants.LOCATION_PERMISSIONS) && isGPSEnabled(activity);
    }

    /**
     * Asks for permissions, then prompts for the location setting if it is off; it does not fetch
     * a location itself.
     */
    public void getPermission() {
        if (!PermissionHelper.getInstance(activity).askPermission()) {
            return;
        }
        if (!isGPSEnabled(activity)) {
            openLocationServiceDialog(activity);
        }
    }

    /**
     * Persists the resolved place, then refreshes prayer-time settings, and only after both are
     * done reports success.
     */
    private void updateLocation(String cityName, String countryCode, String countryName, double latitude, double longitude, Location location) {
        // widget city set.
        WidgetHelper.getInstance(activity).setCity(cityName);
        AppSettings.getInstance(activity).set("saved_city_name", cityName);
        AppSettings.getInstance(activity).set("COUNTRY_CODE", countryCode);
        AppSettings.getInstance(activity).set("COUNTRY_NAME", countryName);
        AppSettings.getInstance(activity).set("get_lat", latitude);
        AppSettings.getInstance(activity).set("get_lng", longitude);
        // An empty country code from the address falls back to the code Utils derives from the app
        // context.
        String country = countryCode.isEmpty() ? Utils.getCountryCode(FacebookSdk.getApplicationContext()) : countryCode;
        PrayerTimesHelper.getInstance(activity).changePrayerTimesSettings(country);
        if (LocationHelper.callback != null) {
            LocationHelper.callback.onSuccess(location);
        }
    }

    public void getLocation() {
        try {
            // Set before the null check, so the flag is true even when no lookup is started.
            LocationHelper.isListening = true;
            if (activity == null) {
                return;
            }
            LocationFinder.getInstance(activity).withListener(new LocationDetail() {
                @Override public void detail(Location location) {
                    if (activity == null) {
                        return;
                    }
                    // Asks for a single JSON address at zoom level 12, in the app's current
                    // language.
                    AddressFinderParameter parameter = new AddressFinderParameter().setLimit(1).setFormat("json").setLat(location.getLatitude()).setLon(location.getLongitude()).setLanguageCode(LanguageHelper.getInstance(activity).getCurrentLanguage()).setZoomLevel(12);
                    AddressFinder.getInstance(activity).setParameter(parameter).callback(new AddressResults() {
                        @Override public void addresses(Addresses addresses) {
                            String city = activity.getResources().getString(R.string.current_location);
                            try {
                                // The display name is split on commas and its first part becomes
                                // the city, e.g. "Springfield, County, Country" gives
                                // "Springfield".
                                String[] displayName = addresses.getDisplayName().split(",");
                                updateLocation(displayName[0], addresses.getAddress().getCountryCode(),
                                        addresses.getAddress().getCountry(),
                                        location.getLatitude(),
                                        location.getLongitude(), location);
                            } catch (Exception ex) {
                                // If parsing the display name fails, the generic current_location
                                // label is saved as the city with the same country fields.
                                updateLocation(city, addresses.getAddress().getCountryCode(),
                                        addresses.getAddress().getCountry(),
                                        location.getLatitude(),
                                        location.getLongitude(), location);
                            }
                        }

                        // A failed address lookup still reports success with the raw fix, but
                        // nothing is saved and prayer settings are not changed.
                        @Override public void error(String reason) {
                            if (LocationHelper.callback != null) {
                                LocationHelper.callback.onSuccess(location);
                            }
                        }
                    }).findAddress();
                }

                // No fix could be obtained; the caller receives a fixed error message rather than
                // the reason.
                @Override public void error(String message) {
                    if (LocationHelper.callback != null) {
                        LocationHelper.callback.onError("Location can't be find");
                    }
                }
            }).getFastLocation();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showAutoLocationError() {
        try {
            // Skips the dialog when the Activity is finishing, since showing a window on it would
            // fail.
            if (activity.isFinishing()) {
                return;
            }
            SweetAlertDialog sd = Utils.showCustomThemeAlert(activity)
                    .setTitleText(activity.getString(R.string.map_error))
                    .setContentText(activity.getString(R.string.manuel_location_find))
                    .setConfirmText(activity.getResources().getString(R.string.okay))
                    .setConfirmClickListener(sDialog -> {
                        sDialog.dismissWithAnimation();
                        showFullSearch();
                    }).setCancelClickListener(sweetAlertDialog -> {
                sweetAlertDialog.dismissWithAnimation();
                showFullSearch();
                if (LocationHelper.callback != null) {
                    LocationHelper.callback.onError("Canceled from user");
                }
            });
            sd.changeAlertType(SweetAlertDialog.ERROR_TYPE);
            sd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any previous choice dialog is dismissed first so only one stays open; the manual option
     * switches to ManuelSearchFragment and the automatic option starts a lookup.
     */
    public void selectLocationType(Activity activity) {
        try {
            if (locationFindDialogView != null) {
                locationFindDialogView.dismiss();
                locationFindDialogView = null;
            }
            locationFindDialogView = new LocationFindDialogView(activity);
            locationFindDialogView.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            locationFindDialogView.setManuelLocationListener(view -> {
                locationFindDialogView.dismiss();
                MainActivity.switchScreen(new ManuelSearchFragment(), "MANUEL_LOCATION",
                        AdTriggerType.INTERSTITIAL_DISABLED);
            });
            locationFindDialogView.setAutomaticallyLocationListener(view -> {
                locationFindDialogView.dismiss();
                try {
                    // Exceptions from the settings prompt are ignored so the lookup below still
                    // starts.
                    if (!isGPSEnabled(activity)) {
                        LocationHelper.openLocationServiceDialog(activity);
                    }
                } catch (Exception e) {
                }
                Log.d(TAG, "Auto Location Active 4");
                // findLocation works with the activity field of this instance, not the activity
                // parameter passed to this method.
                findLocation();
                // Records that automatic location is in use, so the manual-location flag is
                // cleared.
                AppSettings.getInstance(FacebookSdk.getApplicationContext()).set("LOCATION_MANUEL", false);
            });
            locationFindDialogView.show();
            // The cancel listener is attached after show and only if cancelButtonCallback has set
            // one.
            if (listener != null) {
                locationFindDialogView.setOnCancelListener(listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelButtonCallback(DialogInterface.OnCancelListener listener) {
        this.listener = listener;
    }

    /**
     * Failures while switching screens are ignored.
     */
    public void showFullSearch() {
        try {
            MainActivity.switchScreen(new ManuelSearchFragment(), "MANUEL_LOCATION",
                    AdTriggerType.INTERSTITIAL_DISABLED);
        } catch (Exception exc) {
        }
    }

    /**
     * Only the location-settings request code is handled; any other request code is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case LOCATION_SETTING_SCREEN:
                // If the setting is still off the prompt is shown again, so it repeats until the
                // user turns location on or dismisses it; otherwise getPermission asks for
                // permissions.
                if (!LocationHelper.isGPSEnabled(activity)) {
                    LocationHelper.openLocationServiceDialog(activity);
                } else {
                    getPermission();
                }
                break;
        }
    }
}
