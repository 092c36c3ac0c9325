/*
 * Runs the location setup screen either as the first-run intro or as a picker that returns a
 * result to its caller, chosen by the firstScreen extra. Tapping the automatic option or the main
 * layout sets AUTO_SETTING and requests the location permissions. On grant, getLocation checks the
 * GPS provider before starting LocationService and waiting for LocationReceiver to call
 * LocationFound. The manual option opens the city autocomplete screen, whose pick is saved as city
 * name and address before reaching the same goNextStep. goNextStep then either starts
 * InstallScreenActivity or finishes with RESULT_OK. Two static helpers write default prayer alarm
 * and user settings while the default_setting flag is false, and only setUserSetting sets that
 * flag.
 */
package com.lanronex.qibla.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog;

import com.bugsnag.android.Bugsnag;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.lanronex.qibla.R;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.helper.AddressInfoHelper;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.PermissionHelper;
import com.lanronex.qibla.helper.PrayerTimeSetting;
import com.lanronex.qibla.helper.RamadanHelper;
import com.lanronex.qibla.listeners.LocationFoundListener;
import com.lanronex.qibla.listeners.OnPermissionCallback;
import com.lanronex.qibla.reciever.LocationReceiver;
import com.lanronex.qibla.service.LocationService;
import com.lanronex.qibla.utils.Utils;

public final class  AppIntroActivity extends Activity implements View.OnClickListener, OnPermissionCallback, LocationFoundListener{

    // User Interface
    private LinearLayout _mainLayout;
    private TextView _userSectionAddress;
    private TextView _autoLocation;
    private TextView _manuelLocation;
    private TextView _title;

    // Google Analytics
    private GoogleAnalyticsHelper mGoogleAnalyticsHelper;

    // Helpers
    private Context _context;
    private String TAG = "App Intro Activity";
    /**
     * Request code for the system location settings screen. It is public because the static
     * openLocationServiceDialog starts that screen from whatever activity it is given, and
     * onActivityResult here matches it on return.
     */
    public static final int LOCATION_SETTING_SCREEN = 719;
    /**
     * Request code for the city autocomplete screen, which lets onActivityResult tell a place pick
     * from a return from the settings screen.
     */
    private static final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 1;

    /**
     * Defaults to true, so an intent without extras is treated as first-run setup.
     */
    private Boolean firstScreen = true;
    private PermissionHelper _mPermissionHelper;
    private SweetAlertDialog _progressLoading;
    /**
     * Both location permissions are requested together, and getLocation goes on if either one is
     * held.
     */
    public static final String[] MULTI_PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Stores firstScreen under the same key that onCreate reads back. Passing false turns this
     * screen into a picker that finishes with RESULT_OK.
     */
    public static Intent newIntent(Context context, Boolean firstScreen) {
        Intent mIntent = new Intent(context, AppIntroActivity.class);
        mIntent.putExtra("firstScreen",firstScreen);
        return mIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // firstScreen must be read before setView runs, because setView changes the title and text
        // size only in first-run mode.
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null)
            firstScreen = mBundle.getBoolean("firstScreen", true);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_location_screen);
        _context = getApplicationContext();

        // The loading dialog is created once here and reused by every automatic location attempt.
        _progressLoading = Utils.loadingProcess(AppIntroActivity.this);

        setView();
        setListener();

        // View Action
        Utils.getView(AppIntroActivity.this, R.id.app_intro_bottom, View.class).setVisibility(firstScreen ? View.VISIBLE : View.GONE);

        // A failure to colour the status bar is reported to Bugsnag and does not stop the screen
        // from loading.
        try {
            Utils.setStatusBarColor(this, "#0798ba");
        } catch (Exception e) {
            Bugsnag.notify(new Exception("Set Status Bar Color Error : " + e));
        }

        // Google Analytics
        mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(AppIntroActivity.this);

        // The page view name differs by mode, while the event below is sent in both modes.
        if (firstScreen)
            mGoogleAnalyticsHelper.sendPageViewEvent("Setup Find My Location");
        else
            mGoogleAnalyticsHelper.sendPageViewEvent("Find My Location");
        mGoogleAnalyticsHelper.sendEvent("First Setup", "Find My Location", "");

        // Permission Helper - Dynamic Permissions at runtime for Android Marshmallow
        _mPermissionHelper = PermissionHelper.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Click
     *
     * @param view - View
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The automatic button and the whole main layout take the same path: mark automatic
            // mode, then request permissions, whose outcome arrives through the
            // OnPermissionCallback methods below.
            case R.id.autoLocationFinder:
                AppSettings.getInstance(getApplicationContext()).set("AUTO_SETTING", true);
                _mPermissionHelper.request(MULTI_PERMISSIONS);
                mGoogleAnalyticsHelper.sendEvent("Konum Bul Ekranı", "Otomatik Konum Bul", "Tıklama");
                break;
            case R.id.main:
                AppSettings.getInstance(getApplicationContext()).set("AUTO_SETTING", true);
                _mPermissionHelper.request(MULTI_PERMISSIONS);
                mGoogleAnalyticsHelper.sendEvent("Konum Bul Ekranı", "Upper Field", "Click");
                break;
            // The manual path skips permissions entirely and goes straight to the city search.
            case R.id.manuelLocationFinder:
                mGoogleAnalyticsHelper.sendEvent("Konum Bul Ekranı", "Manuel Konum Bul", "Tıklama");
                showFullSearch();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system result to the permission helper, and does nothing if the helper was
        // never created.
        if (_mPermissionHelper != null)
            _mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case PLACE_AUTOCOMPLETE_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // A picked place is shown, saved as the city name and marked as a manual
                    // location before its coordinates are used.
                    Place place = PlaceAutocomplete.getPlace(AppIntroActivity.this, data);

                    _userSectionAddress.setText(String.valueOf(place.getName()));
                    AppSettings.getInstance(getApplicationContext()).set("saved_city_name", place.getName().toString());
                    AppSettings.getInstance(getApplicationContext()).set("LOCATION_MANUEL" , true);

                    // The place's latitude and longitude are handed on so address details are
                    // stored, then prayer settings are refreshed, and only then does the flow
                    // advance.
                    AddressInfoHelper.getAndSaveAddressInfo(getApplicationContext(), place.getLatLng().latitude, place.getLatLng().longitude);
                    Utils.updatePrayerSetting(getApplicationContext());
                    goNextStep();

                } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                    Status status = PlaceAutocomplete.getStatus(AppIntroActivity.this, data);
                    Utils.messageBox(_context, "Error : " + status.getStatusMessage() , 1);
                }
                break;
            // On return from the settings screen GPS is checked again. If it is still off the
            // dialog reopens, and if it is on the permissions are requested again so the automatic
            // flow starts over.
            case LOCATION_SETTING_SCREEN:
                if (!isGPSEnabled(getApplicationContext()))
                    openLocationServiceDialog(this);
                else {
                    if (_mPermissionHelper != null)
                        _mPermissionHelper.request(MULTI_PERMISSIONS);
                }
                break;
            // Any other request code is handed to the permission helper with only its result code.
            default:
                if (_mPermissionHelper != null)
                    _mPermissionHelper.onActivityForResult(resultCode);
                break;
        }
    }

    /**
     * Tap to the hardware key
     *
     * @param keyCode - The key code of the pressed key
     * @param event   - Description of the key event.
     * @return boolean whether the event was handled
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In first-run mode the back key sends the user to the home screen and ends the process
        // with System.exit(0), so there is no earlier screen to return to; in picker mode back
        // behaves as usual.
        if (firstScreen) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    System.exit(0);
                    return false;
                default:

                    break;
            }
            return super.onKeyDown(keyCode, event);
        } else
            return super.onKeyDown(keyCode, event);
    }

    /**
     * Show show AutoLocation Error
     */
    public void showAutoLocationError() {
        // Both buttons of the error dialog lead to the manual city search, so a declined
        // permission or missing location still leaves a way to pick a city.
        SweetAlertDialog errorDialog = Utils.showCustomThemeAlert(AppIntroActivity.this)
                .setTitleText(getString(R.string.map_error))
                .setConfirmText(getResources().getString(R.string.okay))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        showFullSearch();
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        showFullSearch();
                        sweetAlertDialog.dismissWithAnimation();
                    }
                });
        errorDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
        errorDialog.show();
    }

    /**
     * Set View
     */
    private void setView(){
        // User Setting
        _userSectionAddress = Utils.getView(AppIntroActivity.this, R.id.locationName, TextView.class);
        _autoLocation = Utils.getView(AppIntroActivity.this, R.id.autoLocationFinder, TextView.class);
        _manuelLocation = Utils.getView(AppIntroActivity.this, R.id.manuelLocationFinder, TextView.class);
        _title = Utils.getView(AppIntroActivity.this, R.id.title, TextView.class);

        // Only the first-run mode gets the welcome title and larger text.
        if(firstScreen){
            _title.setText(R.string.current_location_welcome);
            _title.setTextSize(20);
        }

        _mainLayout = Utils.getView(AppIntroActivity.this, R.id.main, LinearLayout.class);
    }

    /**
     * Set Listeners For View
     */
    private void setListener(){
        _autoLocation.setOnClickListener(this);
        _manuelLocation.setOnClickListener(this);
        _mainLayout.setOnClickListener(this);
    }

    /**
     * Get Location Information For User
     */
    private void getLocation() {

        // Either location permission is enough, and the GPS provider must also be on. If neither
        // permission is held, the error dialog sends the user to the manual search.
        if (_mPermissionHelper.permissionExists(Manifest.permission.ACCESS_FINE_LOCATION) || _mPermissionHelper.permissionExists(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (!isGPSEnabled(getApplicationContext()))
                openLocationServiceDialog(this);
            else {
                // The automatic fix is fetched in both modes; goNextStep then picks the next screen.
                getAutoLocationFromUser();
            }
        } else
            showAutoLocationError();
    }

    /**
     * Get auto location from user when gps(Control Location Services) on.
     */
    private void getAutoLocationFromUser() {
        // Showing is skipped while the dialog is already up, since the same instance is reused for
        // each attempt.
        if (!_progressLoading.isShowing()) {
            _progressLoading.setTitleText(getResources().getString(R.string.location_loading));
            _progressLoading.setCanceledOnTouchOutside(true);
            _progressLoading.show();
        }
        // The service is started first and this activity is then registered with LocationReceiver,
        // and LocationFound closes the dialog and advances once a location arrives.
        startService(new Intent(AppIntroActivity.this, LocationService.class));
        LocationReceiver.LocationFoundListener(AppIntroActivity.this);
    }

    /**
     * go to location option dialog
     *
     * @param activity - Activity
     */
    public static void openLocationServiceDialog(final Activity activity) {
        // Static so any activity can show it. The settings screen is started with
        // startActivityForResult on the given activity, so that activity receives
        // LOCATION_SETTING_SCREEN in its own onActivityResult. The dialog is dismissed only if the
        // launch succeeds; otherwise it stays open and the error goes to Bugsnag.
        SweetAlertDialog openLocation = Utils.showCustomThemeAlert(activity)
                .setTitleText(activity.getString(R.string.location_services_off))
                .setConfirmText(activity.getString(R.string.action_settings))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Toast.makeText(activity, activity.getResources().getString(R.string.location_services_off_message), Toast.LENGTH_LONG).show();
                        try {
                            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_SETTING_SCREEN);
                            sweetAlertDialog.dismissWithAnimation();
                        } catch (Exception e) {
                            Bugsnag.notify(new Exception("Go Location Setting Screen : " + e));
                        }
                    }
                });
        openLocation.changeAlertType(SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        // SRC_IN tinting keeps the icon's shape and paints it entirely in the accent colour.
        Drawable locationDrwble = activity.getResources().getDrawable(R.drawable.ic_location_on_white_48dp);
        locationDrwble.setColorFilter(activity.getResources().getColor(R.color.accent_color), PorterDuff.Mode.SRC_IN);
        openLocation.setCustomImage(locationDrwble);
        openLocation.show();
    }

    private void goNextStep(){
        RamadanHelper ramadanHelper = new RamadanHelper(getApplicationContext(), Utils.getCountryCode(getApplicationContext()));

        // In first-run mode LocationService is started, with any failure only reported, and the
        // install screen is opened on top without finishing this one. In picker mode an empty
        // result intent with RESULT_OK is returned and this screen closes.
        if (firstScreen) {

            try{
                startService(new Intent(AppIntroActivity.this, LocationService.class));
            } catch (Exception e){
                Bugsnag.notify(new Exception(e));
            }

            Intent mInstallScreen = new Intent(AppIntroActivity.this, InstallScreenActivity.class);
            startActivity(mInstallScreen);
        } else {
            Intent returnIntent = new Intent();
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }

    /**
     * @param context get context and android check gps service.
     * @return boolean result
     */
    public static boolean isGPSEnabled(Context context) {
        // Only the GPS provider is checked, so an enabled network provider alone counts as
        // location being off.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // getting GPS status
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * open google map for search location
     */
    private void showFullSearch() {
        // Results are limited to cities. Any error building or launching the intent is only
        // printed, and the screen stays as it is.
        try {
            AutocompleteFilter autocompleteFilter = new AutocompleteFilter.Builder()
                    .setTypeFilter(AutocompleteFilter.TYPE_FILTER_CITIES)
                    .build();

            Intent intent = new PlaceAutocomplete.IntentBuilder(2)
                    .setFilter(autocompleteFilter)
                    .build(AppIntroActivity.this);
            startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set Default Setting
     */
    public static void setDefaultSetting(Context context){
        // REMOTE_PRAYER_SETTING is written on every call. The per-prayer values below are written
        // only while default_setting is false, and that flag does not change inside the loop, so
        // either every name is written or none is.
        AppSettings.getInstance(context).set("REMOTE_PRAYER_SETTING", true);
        for (String _prayerTime : Constants.PRAYER_TIME_NAMES) {
            if (!AppSettings.getInstance(context).getBoolean("default_setting", false)) {
                // Keys are built from the prayer name; for example, Dhuhr writes Dhuhr-enabled =
                // true, Dhuhr-now = true and edit_time_song_Dhuhr = 3.
                String alarmKey = _prayerTime + "-enabled";
                switch (_prayerTime) {
                    // Fajr is enabled with the now flag but gets no edit_time_song value.
                    case "Fajr":
                        AppSettings.getInstance(context).set(alarmKey, true);
                        AppSettings.getInstance(context).set(_prayerTime + "-now", true);
                        break;
                    // Sunrise is enabled with the now flag off, gets the ten-minute alarm flag
                    // through InstallTimeEditActivity.arrayDataProcess, and uses song 6.
                    case "Sunrise":
                        AppSettings.getInstance(context).set(alarmKey, true);
                        AppSettings.getInstance(context).set(_prayerTime + "-now", false);
                        InstallTimeEditActivity.arrayDataProcess("alarm_ten_minute", true, "edit_time_status_" + _prayerTime, context);
                        AppSettings.getInstance(context).set("edit_time_song_" + _prayerTime, 6);
                        break;
                    case "Dhuhr":
                        AppSettings.getInstance(context).set(alarmKey, true);
                        AppSettings.getInstance(context).set(_prayerTime + "-now", true);
                        AppSettings.getInstance(context).set("edit_time_song_" + _prayerTime, 3);
                        break;
                    case "Asr":
                        AppSettings.getInstance(context).set(alarmKey, true);
                        AppSettings.getInstance(context).set(_prayerTime + "-now", true);
                        AppSettings.getInstance(context).set("edit_time_song_" + _prayerTime, 3);
                        break;
                    case "Maghrib":
                        AppSettings.getInstance(context).set(alarmKey, true);
                        AppSettings.getInstance(context).set(_prayerTime + "-now", true);
                        AppSettings.getInstance(context).set("edit_time_song_" + _prayerTime, 3);
                        break;
                    // Isha uses song 1 and also sets star_default_setting.
                    case "Isha":
                        AppSettings.getInstance(context).set(alarmKey, true);
                        AppSettings.getInstance(context).set(_prayerTime + "-now", true);
                        AppSettings.getInstance(context).set("edit_time_song_" + _prayerTime, 1);
                        AppSettings.getInstance(context).set("star_default_setting", true);
                        break;
                    // Any name not listed above gets the same values as Dhuhr.
                    default:
                        AppSettings.getInstance(context).set(alarmKey, true);
                        AppSettings.getInstance(context).set(_prayerTime + "-now", true);
                        AppSettings.getInstance(context).set("edit_time_song_" + _prayerTime, 3);
                        break;
                }
            }
        }

    }

    /**
     * Set User Setting
     */
    public static void setUserSetting(Context context){
        // Runs once: vibration is turned off, and the three PrayerTimeSetting steps run in this
        // order from the country code. default_setting is set last, so later calls here and in
        // setDefaultSetting skip their blocks.
        if (!AppSettings.getInstance(context).getBoolean("default_setting", false)) {
            AppSettings.getInstance(context).set("vibrator_setting", false);
            PrayerTimeSetting prayerTimeSetting = new PrayerTimeSetting(Utils.getCountryCode(context), context);
            prayerTimeSetting.setSettingForUser();
            prayerTimeSetting.setCalculationMethod();
            prayerTimeSetting.setHiLat();
            AppSettings.getInstance(context).set("default_setting", true);
        }
    }

    @Override
    public void onPermissionGranted(@NonNull String[] permissionName) {
        // A grant leads into getLocation, which still checks the permissions and GPS before
        // fetching a location.
        getLocation();
    }

    @Override
    public void onPermissionDeclined(@NonNull String[] permissionName) {
        // A decline opens the error dialog, whose buttons lead on to the manual search.
        showAutoLocationError();
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {

    }

    @Override
    public void onPermissionNeedExplanation(@NonNull String permissionName) {

    }

    @Override
    public void onPermissionReallyDeclined(@NonNull String permissionName) {

    }

    @Override
    public void onNoPermissionNeeded() {
        // Takes the same path as a grant when no runtime permission is required.
        getLocation();
    }

    /**
     * Location Found
     * @param location - Location
     */
    @Override
    public void LocationFound(Location location) {
        // Closes the loading dialog and advances; any failure here is only reported to Bugsnag,
        // which leaves the user on this screen.
        try {
            if (_progressLoading != null)
                _progressLoading.dismiss();
            goNextStep();
        } catch (Exception e) {
            Bugsnag.notify(new Exception("App Intro Activity (LocationFound) : " + e));
        }
    }
}
