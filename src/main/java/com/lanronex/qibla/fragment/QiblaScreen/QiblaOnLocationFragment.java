/*
 * Shows a map that points the user toward the Kaaba, with a draggable user marker, a Kaaba marker
 * and a line between them. The camera bearing follows the phone's rotation-vector sensor, and the
 * line and marker turn green when the heading lies within 8 degrees of the bearing from
 * kaabaDegree. Coordinates come from AppSettings, the LocationHelper callback, the map's location
 * events or the find-my-location button; each path writes mLat/mLng and calls initMap, which
 * clears the map and redraws everything. Lifecycle calls are forwarded to the MapView, and the
 * sensor listener registers only once a GoogleMap exists. Four int flags (animateComplete,
 * markerDrag, _zoomStatus, MapTopClick) are shared by click handlers, animation callbacks and
 * onSensorChanged so that sensor-driven camera moves pause during animations, drags and the
 * zoom-out, and tooltip dismissals are stored in AppSettings.
 */
package com.lanronex.qibla.fragment.QiblaScreen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.bugsnag.android.Bugsnag;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lanronex.qibla.R;
import com.lanronex.qibla.fragment.BaseFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.LocationHelper;
import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog;
import com.lanronex.qibla.utils.Utils;
import com.zenviza.location.LocationFinder;
import com.zenviza.location.interfaces.LocationDetail;

import java.text.DecimalFormat;

/**
 * Acts as its own listener for clicks, sensors, marker drags, map readiness and three location
 * sources, so every callback reads and writes the same fields.
 */
public class QiblaOnLocationFragment extends BaseFragment
        implements View.OnClickListener, SensorEventListener, GoogleMap.OnMarkerDragListener, OnMapReadyCallback, LocationSource.OnLocationChangedListener, GoogleMap.OnMyLocationChangeListener, LocationHelper.Callback {

    private final String TAG = "Qibla Location Fra";
    /**
     * 4x4 rotation matrix filled from the rotation vector; getOrientation accepts this 16-element
     * form.
     */
    private final float[] mRotationMatrix = new float[16];
    /**
     * Orientation in radians: [0] is the azimuth used as the map bearing and [1] the pitch used
     * for the level check.
     */
    private final float[] mValues = new float[3];
    private MapView mMapView;
    /**
     * Stops the sensor listener from being registered twice; unregisterRotationListener resets it.
     */
    private boolean mRegistered = false;
    private SensorManager mSensorManager;
    private GoogleMap mMap;
    private double mLat, mLng;
    private LatLng kaaba;
    private LatLng startPosition;
    private Marker kaabahMarker, userMarker;
    private Polyline mLine;
    private TextView _qiblaDistance, _qiblaDegree, _magneticTextError;
    private ImageView qiblaFindIcon, tooltipMoveClose, shakePhoneClose, findMyLocationBtn, MapChangeButton, showQiblaOut, _compassErrorImage, _tooltipImage, _tooltipRotateImg, tooltipRotateClose;
    private Button tooltipMoveOkay, tooltipRotateOkay, shakePhoneOkay;
    private RelativeLayout _tooltipMoveMarker, phoneHorizontal, shakePhone, _tooltipRotate;
    /**
     * rotationSensor holds whether the rotation-vector listener registered and picks arrow icons
     * when true, circle icons when false; _onMyLocationChange makes onMyLocationChange act only
     * once.
     */
    private boolean rotationSensor, _showCompassError = false, _onMyLocationChange = false;
    /**
     * _shakePhoneStatus turns true once the shake tooltip closes, so it opens at most once per
     * fragment instance; _isTooltipEnabled is true while any tooltip overlay is up and hides the
     * level hint and blocks the shake tooltip.
     */
    private boolean _shakePhoneStatus = false, _isTooltipEnabled = false;
    /**
     * Camera zoom read by initMap and the find and drag handlers; the zoom-out button sets 3 or
     * 15, and the find animation sets 16.
     */
    private float zoom = 15.f;
    /**
     * animateComplete is 0 during camera animations, markerDrag is 1 while the marker is dragged
     * and _zoomStatus is 1 while zooming out; onSensorChanged moves the camera only when all three
     * are at rest. MapTopClick is 1 once the view is zoomed out to the Kaaba, and mapType cycles 1
     * to 3, with 0 meaning no tap yet.
     */
    private int animateComplete = 1, MapTopClick = 0, mapType = 0, markerDrag = 0, _zoomStatus = 0;

    /**
     * Shows the compass error icon and dialog when the stored compass_sensor flag is false, which
     * is the value registerRotationListener writes when the rotation-vector listener fails to
     * register; any exception, such as a null view, is swallowed.
     */
    public static void tooltipMessage(Activity activity, ImageView _compassErrorImage) {
        try {
            if (!AppSettings.getInstance(activity).getBoolean("compass_sensor")) {
                _compassErrorImage.setVisibility(View.VISIBLE);
                Utils.compassErrorDialog(activity);
            }
        } catch (Exception s) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initialises the Maps SDK so that BitmapDescriptorFactory can be used to build marker
        // icons.
        if (getActivity() != null) MapsInitializer.initialize(getActivity());
        // MapView needs each lifecycle call forwarded to it. mMapView is set in onCreateView,
        // which runs before this.
        if (mMapView != null) mMapView.onCreate(savedInstanceState);

        // Requests the GoogleMap; onMapReady then stores it and draws the markers.
        initializeMap();

        // Registers for LocationHelper results, which arrive in onSuccess and onError.
        LocationHelper.getInstance(getActivity()).withCallback(this);

        // When no network is reported, an alert offers the Wi-Fi settings screen; its cancel
        // button only dismisses it.
        if (!Utils.isNetworkConnected(getContext())) {
            Utils.showCustomThemeAlert(getContext()).setTitleText(getString(R.string.wifi_disable_content)).setConfirmText(getString(R.string.settings)).setConfirmClickListener(sweetAlertDialog -> {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }).setCancelText(getString(R.string.okay)).setCancelClickListener(SweetAlertDialog::dismissWithAnimation).show();
        }

    }

    private void initializeMap() {
        // Asks only while no map has been obtained and the view exists; showMap also calls
        // getMapAsync on each resume.
        if (mMap == null && mMapView != null) {
            mMapView.getMapAsync(this);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context == null) return;
        // Sensor registration in onResume and showMap relies on this manager, set here before
        // either runs.
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView is the root view field inherited from BaseFragment.
        mView = inflater.inflate(R.layout.fragment_map, container, false);

        mMapView = mView.findViewById(R.id.map);

        // initView finds every child view and wires the click listeners before the view is
        // returned.
        return initView(mView);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Runs for each getMapAsync call, so on every resume as well as at creation.
        this.mMap = googleMap;
        this.mMap.setOnMarkerDragListener(this);
        // Every gesture is switched off here; initMap, called at the end, turns zoom controls and
        // zoom and scroll gestures back on, while rotation and tilt stay off because the sensor
        // drives the bearing.
        this.mMap.getUiSettings().setRotateGesturesEnabled(false);
        this.mMap.getUiSettings().setTiltGesturesEnabled(false);
        this.mMap.getUiSettings().setCompassEnabled(false);
        this.mMap.getUiSettings().setZoomControlsEnabled(false);
        this.mMap.getUiSettings().setZoomGesturesEnabled(false);
        this.mMap.getUiSettings().setScrollGesturesEnabled(false);


        // The location layer is enabled only when both permissions are held; initMap turns it off
        // again at its end.
        if (getContext() != null && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            this.mMap.setMyLocationEnabled(true);
        }

        // The starting point is the last coordinates stored in AppSettings, until a location
        // callback replaces them.
        mLat = AppSettings.getInstance(getContext()).getDouble("get_lat");
        mLng = AppSettings.getInstance(getContext()).getDouble("get_lng");

        initMap();

    }

    @Override
    public void onStart() {
        super.onStart();
        if (mMapView != null) mMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Does nothing until onMapReady has set mMap; initMap registers the listener then.
        registerRotationListener();
        if (mMapView != null) mMapView.onResume();
        // showMap counts the open and may show a tooltip; initMap then redraws with the current
        // coordinates if a map already exists.
        showMap();
        initMap();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops sensor delivery while the fragment is not visible; onResume registers again.
        unregisterRotationListener();
        if (mMapView != null) mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed and the MapView destroyed before removeGoolgeMaps drops the
        // references.
        unregisterRotationListener();
        if (mMapView != null) mMapView.onDestroy();
        removeGoolgeMaps();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mMapView != null) mMapView.onLowMemory();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            // All three rotation-vector types are handled alike, though registerRotationListener
            // registers only TYPE_ROTATION_VECTOR.
            if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR || event.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR || event.sensor.getType() == Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR) {

                try {
                    // Converts the rotation vector to a rotation matrix and then to azimuth, pitch
                    // and roll in radians; on failure the error is reported and the previous
                    // mValues are used.
                    SensorManager.getRotationMatrixFromVector(mRotationMatrix, event.values);
                    SensorManager.getOrientation(mRotationMatrix, mValues);
                } catch (Exception e) {
                    Bugsnag.notify(e);
                }

                float mapBearing = 0.0f;
                if (mMap != null) {
                    mapBearing = mMap.getCameraPosition().bearing;
                }
                // Azimuth in degrees, from -180 to 180, used as the new camera bearing.
                final float bearing = (float) Math.toDegrees(mValues[0]);

                // Skips the update when both round to the same degree, such as a map bearing of
                // 45.3 and a sensor value of 44.6, which both give 45; this avoids needless camera
                // moves and recolouring.
                if (Math.round(mapBearing) == Math.round(bearing)) return;

                final float mRadtoDeg = 57.29578f;
                // Pitch in whole degrees, truncated; for example 20.7 becomes 20, which lies
                // inside the range below and hides the hint.
                int incline = (int) (mValues[1] * mRadtoDeg);

                // The hold-flat hint shows only when the pitch leaves the open range -35..35, and
                // never while a tooltip overlay is up.
                if ((incline > -35 && incline < 35) || _isTooltipEnabled) {
                    phoneHorizontal.setVisibility(View.INVISIBLE);
                } else {
                    phoneHorizontal.setVisibility(View.VISIBLE);
                }

                // The camera follows the sensor only when no drag, animation or zoom-out is in
                // progress, so those handlers are not overridden mid-way.
                if (markerDrag == 0 && animateComplete == 1 && _zoomStatus == 0) {
                    if (mMap == null) return;

                    // Kaaba Angle Calculation
                    updateQiblaMatch(bearing);

                    // Building from the current position keeps the target, zoom and tilt and
                    // changes only the bearing.
                    CameraPosition oldPos = mMap.getCameraPosition();

                    CameraPosition pos = CameraPosition.builder(oldPos).bearing(bearing).build();
                    mMap.moveCamera(CameraUpdateFactory.newCameraPosition(pos));
                }
            }
        } catch (Exception e) {
            Bugsnag.notify(e);
        }

        try {
            // Magnetic field readings in microtesla; only the y-axis value is checked.
            if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {

                // A y-axis field of 55 or more, or -55 or less, opens the shake tooltip, but only
                // if that tooltip has never closed and no other tooltip is showing.
                if ((event.values[1] >= 55 || event.values[1] <= -55) && !_shakePhoneStatus && !_isTooltipEnabled) {
                    tooltipDisplay("shake_your_phone_tooltip", 1);
                }

                // The error text uses its own asymmetric range: it shows at 30 or more or at -70
                // or less, so 40 shows it and -60 hides it.
                if ((event.values[1] >= 30) || (event.values[1] <= -70)) {
                    _magneticTextError.setVisibility(View.VISIBLE);
                } else {
                    _magneticTextError.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Bugsnag.notify(e);
        }
    }

    /**
     * Accuracy changes are ignored, and readings are used whatever their accuracy.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each id maps to one action; ids not listed do nothing.
        switch (v.getId()) {
            case R.id.compass_error_image:
                tooltipMessage(getActivity(), _compassErrorImage);
                break;
            case R.id.tooltipMoveClose:
                // Closing the move tooltip stores get_tooltip_%s = 1 so showMap won't offer it
                // again, and removes the overlay's children.
                tooltipDisplay("marker_move_tooltip", 0);
                AppSettings.getInstance(getContext()).set("get_tooltip_%s", 1);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Tooltip", "Close Icon", "");
                _tooltipMoveMarker.removeAllViews();
                break;
            case R.id.tooltipMoveOkay:
                tooltipDisplay("marker_move_tooltip", 0);
                AppSettings.getInstance(getContext()).set("get_tooltip_%s", 1);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Tooltip", "Close PaywallButton", "");
                _tooltipMoveMarker.removeAllViews();
                break;
            case R.id.tooltipRotateOkay:
                tooltipDisplay("turn_around_you_tooltip", 0);
                // Stores get_tooltipRotate_%s so the rotate tooltip, offered on the first open, is
                // not repeated.
                AppSettings.getInstance(getContext()).set("get_tooltipRotate_%s", 1);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Tooltip Rotate To Blue", "Close PaywallButton", "");
                _tooltipRotate.removeAllViews();
                break;
            case R.id.shakePhoneOkay:
                // The shake tooltip has no stored flag; tooltipDisplay sets _shakePhoneStatus,
                // which keeps it closed for this fragment instance.
                tooltipDisplay("shake_your_phone_tooltip", 0);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Shake Phone", "Close PaywallButton", "");
                break;
            case R.id.tooltipRotateClose:
                tooltipDisplay("turn_around_you_tooltip", 0);
                AppSettings.getInstance(getContext()).set("get_tooltipRotate_%s", 1);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Tooltip Rotate To Blue", "Close Icon", "");
                _tooltipRotate.removeAllViews();
                break;
            case R.id.shakePhoneClose:
                tooltipDisplay("shake_your_phone_tooltip", 0);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Shake Phone", "Close Icon", "");
                break;
            case R.id.findMyLocationBtn:
                // Without a map there are no markers to move, so the tap is ignored, including its
                // analytics events.
                if (mMap == null) return;

                try {
                    // The listener writes new coordinates into mLat, mLng and startPosition; the
                    // error callback leaves them unchanged.
                    LocationFinder.getInstance(getContext()).withListener(new LocationDetail() {
                        @Override
                        public void detail(Location location) {
                            mLat = location.getLatitude();
                            mLng = location.getLongitude();

                            startPosition = new LatLng(location.getLatitude(), location.getLongitude());
                        }

                        @Override
                        public void error(String msg) {

                        }
                    }).getFastLocation();

                    // Rebuilds startPosition from mLat/mLng, so it holds whatever the listener has
                    // stored by this point, or the previous coordinates otherwise.
                    setLocation();

                    if (startPosition == null) return;

                    // Hides the map-type and zoom-out buttons during the animation; both callbacks
                    // show them again.
                    hideOtherButtons("findMyLocation", View.INVISIBLE);

                    try {
                        // The old markers and line are removed before new ones are added at
                        // startPosition, so only one set stays on the map.
                        markerLineClear();
                        setNewMarkerLine();
                        Utils.CalculationByDistance(kaaba, startPosition, _qiblaDistance, getContext());
                    } catch (Exception ignored) {
                    }


                    // animateComplete 0 keeps onSensorChanged from moving the camera during the
                    // one-second animation; MapTopClick 0 marks the view as back at the user.
                    animateComplete = 0;
                    MapTopClick = 0;
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startPosition, zoom), 1000, new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            animateComplete = 1;
                            _zoomStatus = 0;
                            // Later camera moves that read zoom use 16 until the zoom-out button
                            // changes it.
                            zoom = 16;

                            hideOtherButtons("findMyLocation", View.VISIBLE);
                        }

                        @Override
                        public void onCancel() {
                            animateComplete = 1;
                            _zoomStatus = 0;
                            zoom = 16;
                            hideOtherButtons("findMyLocation", View.VISIBLE);
                        }
                    });
                } catch (Exception ignored) {
                }

                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Find My Location", "Click", "");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("qibla_find_location_icon", new Bundle());
                break;
            case R.id.mapTypeIcon:
                // Hides the find and zoom-out buttons and shows them again right after the switch,
                // which takes no animation.
                hideOtherButtons("mapTypeChange", View.INVISIBLE);

                // Cycles 1 satellite, 2 hybrid, 3 normal, and from 0 or 3 goes to 1; initMap
                // applies hybrid without setting mapType, so the first tap selects satellite.
                if (mapType == 1) {
                    mapType = 2;
                    MapProcess(mapType);

                    hideOtherButtons("mapTypeChange", View.VISIBLE);
                    GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Change Map", "Click", "Map 1");

                } else if (mapType == 2) {
                    mapType = 3;
                    MapProcess(mapType);

                    hideOtherButtons("mapTypeChange", View.VISIBLE);
                    GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Change Map", "Click", "Map 2");

                } else {
                    mapType = 1;
                    MapProcess(mapType);

                    hideOtherButtons("mapTypeChange", View.VISIBLE);
                    GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Change Map", "Click", "Map 3");

                }
                break;
            case R.id.showQiblaOut:
                try {
                    // Returns before any button is hidden when no map exists.
                    if (mMap == null) return;
                    hideOtherButtons("qiblaZoomOut", View.INVISIBLE);

                    animateComplete = 0;
                    LatLng latlng;

                    try {
                        // Redraws from the marker's current spot, so a dragged marker keeps its
                        // place instead of jumping back to the last located point.
                        if (userMarker != null) startPosition = userMarker.getPosition();
                        markerLineClear();
                        setNewMarkerLine();

                    } catch (Exception ignored) {
                    }

                    // MapTopClick 0 means the camera is near the user, so the tap zooms out to 3
                    // centred on the Kaaba marker; otherwise it returns to the user marker at zoom
                    // 15.
                    if (MapTopClick == 0) {
                        zoom = 3;
                        latlng = kaabahMarker.getPosition();
                        // _zoomStatus 1 keeps onSensorChanged from moving the camera until an
                        // animation callback resets it.
                        _zoomStatus = 1;
                        GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Show Qibla PaywallButton", "Click", "Active");
                        GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("qibla_kaaba_icon", new Bundle());

                        try {
                            markerLineClear();
                            setNewMarkerLine();

                        } catch (Exception ignored) {
                        }

                        // Hides the found-Qibla icon for the zoomed-out view.
                        qiblaFindIcon.setVisibility(View.INVISIBLE);

                        // Recolours the line against a heading of 0, because the sensor no longer
                        // calls updateQiblaMatch while zoomed out.
                        updateQiblaMatch(0.0);
                    } else {
                        // Registers the sensor again if it was unregistered, for example after a
                        // pause, before returning to the user.
                        registerRotationListener();
                        _zoomStatus = 0;
                        zoom = 15;

                        // Returning centres on the marker, which may have been dragged away from
                        // startPosition.
                        latlng = new LatLng(userMarker.getPosition().latitude, userMarker.getPosition().longitude);
                        GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Show Qibla PaywallButton", "Click", "Passive");

                        try {
                            markerLineClear();
                            setNewMarkerLine();

                        } catch (Exception ignored) {
                        }
                    }

                    // Two-second animation; its callback flips MapTopClick so the next tap goes
                    // the other way.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, zoom), 2000, new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            // On finish MapTopClick toggles, and in either direction
                            // animateComplete ends at 1 and _zoomStatus at 0, so the sensor takes
                            // the camera back.
                            if (MapTopClick == 0) {
                                MapTopClick = 1;
                                animateComplete = 0;
                            } else {
                                MapTopClick = 0;
                                animateComplete = 1;
                            }
                            animateComplete = 1;
                            _zoomStatus = 0;
                            hideOtherButtons("qiblaZoomOut", View.VISIBLE);

                        }

                        @Override
                        public void onCancel() {
                            // On cancel MapTopClick also toggles, but after a zoom-out
                            // animateComplete stays 0 and _zoomStatus is not reset, so the camera
                            // stops following the sensor until another animation finishes.
                            if (MapTopClick == 0) {
                                MapTopClick = 1;
                                animateComplete = 0;
                            } else {
                                MapTopClick = 0;
                                animateComplete = 1;
                            }
                            hideOtherButtons("qiblaZoomOut", View.VISIBLE);

                        }
                    });
                } catch (Exception e) {
                    // Errors such as a null marker are only logged.
                    Log.d("qibla_btn_ani", "false : " + e);
                }
                break;
        }
    }


    // For Marker Move Start
    @Override
    public void onMarkerDragStart(Marker marker) {
        // markerDrag 1 keeps onSensorChanged from moving the camera while the finger moves the
        // marker.
        markerDrag = 1;
        if (mLine != null) mLine.remove();
        // The line is redrawn blue from the marker to the Kaaba; unlike in setNewMarkerLine it is
        // not geodesic, so it is straight on the map projection.
        mLine = mMap.addPolyline(new PolylineOptions().add(new LatLng(userMarker.getPosition().latitude, userMarker.getPosition().longitude), kaaba).color(Color.BLUE));

        qiblaFindIcon.setVisibility(View.INVISIBLE);

        // Starting a drag counts as dismissing the move tooltip, and the stored flag stops it from
        // showing again.
        tooltipDisplay("marker_move_tooltip", 0);
        AppSettings.getInstance(getContext()).set("get_tooltip_%s", 1);
        GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Tooltip", "Close Move", "");
    }
    // End For Marker Move Start

    // For Marker Drag
    @Override
    public void onMarkerDrag(Marker marker) {
        markerDrag = 1;
        if (mLine != null) mLine.remove();
        // Each drag step removes the old line and adds one at the marker's current spot, so only
        // one line exists.
        mLine = mMap.addPolyline(new PolylineOptions().add(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), kaaba).color(Color.BLUE));

        qiblaFindIcon.setVisibility(View.INVISIBLE);
    }
    // End For Marker Drag

    // For Marker Move End
    @Override
    public void onMarkerDragEnd(Marker marker) {
        // Clearing markerDrag lets the sensor rotate the camera again.
        markerDrag = 0;
        if (mLine != null) mLine.remove();
        // The finished line is green, and the camera then recentres on the dropped marker at the
        // current zoom.
        mLine = mMap.addPolyline(new PolylineOptions().add(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), kaaba).color(Color.GREEN));

        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), zoom));

        qiblaFindIcon.setVisibility(View.INVISIBLE);

        try {
            // The distance text is recomputed between a fixed inline coordinate and the dropped
            // position; on failure the old text stays.
            Utils.CalculationByDistance(new LatLng(21.4225896, 39.8253399), new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), _qiblaDistance, getContext());
        } catch (Exception ignored) {
        }
    }
    // End For Marker Move End

    private void registerRotationListener() {
        // Needs a map, so it does nothing before onMapReady; initMap calls it again once mMap is
        // set.
        if (mMap != null && !mRegistered) {
            try {
                // registerListener returns false when getDefaultSensor gives null because the
                // device has no rotation-vector sensor; that result drives the icon choice and the
                // compass error.
                rotationSensor = mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_UI);
                // The magnetic field listener feeds the shake tooltip and the error text; its
                // result is not checked.
                mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
                // Set even when registration failed, so a missing sensor is not tried again until
                // unregisterRotationListener runs.
                mRegistered = true;

                // tooltipMessage later reads this stored compass_sensor flag to decide on the
                // error dialog.
                if (!rotationSensor) {
                    _showCompassError = false;
                    AppSettings.getInstance(getContext()).set("compass_sensor", false);
                    _compassErrorImage.setVisibility(View.VISIBLE);
                } else {
                    _showCompassError = true;
                    AppSettings.getInstance(getContext()).set("compass_sensor", true);
                }
            } catch (Exception e) {
            }
        }
    }

    private void unregisterRotationListener() {
        if (mRegistered) {
            // Removes this listener from every sensor it was registered for, both the rotation
            // vector and the magnetic field.
            mSensorManager.unregisterListener(this);
            mRegistered = false;
        }
    }

    public void removeGoolgeMaps() {
        // Runs after MapView.onDestroy; once both references are dropped, every mMap and mMapView
        // null check skips map work.
        if (mMapView != null) {
            mMapView = null;
        }

        if (mMap != null) {
            mMap = null;
        }
    }

    /**
     * Compares the device heading with kaabaDegree in a window of 8 degrees either side and styles
     * the line, the marker and the found icon. For example, a Qibla of 100 and a heading of 95.4
     * give the window 92..108 and the angle 95, so the line turns green.
     */
    private void updateQiblaMatch(double bearing) {
        // Any exception, such as a null line or marker before initMap has drawn them, is swallowed
        // and leaves the colours unchanged.
        try {
            int anglePlus = (int) (kaabaDegree() + 8);
            int angleMinus = (int) (kaabaDegree() - 8);
            int angle = (int) bearing;
            // Above 180 the window is shifted down by 180 and the heading, which runs -180..180,
            // is shifted up by 180, so both lie in one range: a Qibla of 200 gives the window
            // 12..28, and a heading of -165 gives the angle 15, inside it.
            if (kaabaDegree() > 180) {
                anglePlus -= 180;
                angleMinus -= 180;
                angle += 180;
            }
            if (anglePlus >= angle && angleMinus <= angle) {
                mLine.setColor(Color.GREEN);
                // Arrow icons are used when the rotation sensor registered, circle icons
                // otherwise.
                userMarker.setIcon(BitmapDescriptorFactory.fromResource(rotationSensor ? R.drawable.marker_green : R.drawable.marker_green_circle));

                // The found icon shows only near the user and at zoom 5 or more, and the analytics
                // event is sent only when Utils.sessionImpression returns true.
                if (MapTopClick != 1) {
                    if (mMap.getCameraPosition().zoom >= 5) {
                        qiblaFindIcon.setVisibility(View.VISIBLE);

                        if (!Utils.sessionImpression("qibla_direction_found", getActivity()))
                            return;
                        GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("qibla_direction_found", new Bundle());
                    }
                }
            } else if (angleMinus >= angle && anglePlus <= angle) {
                mLine.setColor(Color.GREEN);
                userMarker.setIcon(BitmapDescriptorFactory.fromResource(rotationSensor ? R.drawable.marker_green : R.drawable.marker_green_circle));

                if (MapTopClick != 1) {
                    if (mMap.getCameraPosition().zoom >= 5) {
                        qiblaFindIcon.setVisibility(View.VISIBLE);

                        if (!Utils.sessionImpression("qibla_direction_found", getActivity()))
                            return;
                        GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("qibla_direction_found", new Bundle());
                    }
                }
            } else {
                // Outside the window the line and marker go back to blue, and the found icon is
                // hidden unless the view is zoomed out.
                mLine.setColor(Color.BLUE);
                userMarker.setIcon(BitmapDescriptorFactory.fromResource(rotationSensor ? R.drawable.marker_blue : R.drawable.marker_blue_circle));

                if (MapTopClick != 1) {
                    qiblaFindIcon.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception ignored) {
        }
    }

    // Kaaba degree
    private double kaabaDegree() {
        // Bearing from the user marker's position to the Kaaba, rounded to whole degrees from 0 to
        // 360; it reads the marker, so it throws while no marker exists.
        double longitude = userMarker.getPosition().longitude, latitude = userMarker.getPosition().latitude;
        final double kaabaLongitude = 39.82621;
        final double radian_multiplier = 0.017453292519943295;
        final double kaabaLatitudeRadian = 0.37389350807433563; // kaaba latitude in radians

        // y is the longitude difference to the Kaaba in radians, and x combines the user's
        // latitude with the Kaaba latitude to form the divisor of the tangent below.
        double y = radian_multiplier * (kaabaLongitude - longitude);
        double x = Math.cos(y) * Math.sin(radian_multiplier * latitude) - Math.tan(kaabaLatitudeRadian) * Math.cos(radian_multiplier * latitude);
        double gamma;
        // An x of exactly zero would mean dividing by zero, so gamma is set directly.
        if (x == 0)
            gamma = 1.5707964267948966;
        else {
            // atan covers only -90..90 degrees, so the quadrant is restored by hand: negative
            // results gain 180, and longitudes east of the Kaaba or below the second limit gain
            // another 180, which gives 0..360.
            gamma = Math.atan(Math.sin(y) / x) / radian_multiplier;
            if (gamma < 0) gamma += 180;
            if (longitude > kaabaLongitude || longitude < -140.17379)
                gamma += 180;
        }

        // Flips the angle and wraps it into range; a gamma of 200, for example, becomes -20 and
        // then 340.
        gamma = 180 - gamma;

        if (gamma < 0)
            gamma += 360;

        // Rounded to a whole degree but returned as a double; updateQiblaMatch truncates it to
        // int, and initMap prints it with the pattern #.
        return Math.round(gamma);
    }
    // End Kaaba degree

    // Clear markers,polyline
    private void markerLineClear() {
        // Each removal is skipped while its reference is null; the references keep pointing at
        // removed objects until setNewMarkerLine replaces them.
        if (userMarker != null) userMarker.remove();
        if (mLine != null) mLine.remove();
        if (kaabahMarker != null) kaabahMarker.remove();
    }

    private void setNewMarkerLine() {
        // Reads startPosition and kaaba, so it relies on initMap having set kaaba first.
        userMarker = mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(rotationSensor ? R.drawable.marker_blue : R.drawable.marker_blue_circle)).position(startPosition).draggable(true));

        userMarker.setAnchor(0.5f, 0.5f);
        userMarker.setDraggable(true);
        // Starts blue. updateQiblaMatch turns it green when the heading matches.
        mLine = mMap.addPolyline(new PolylineOptions().geodesic(true).add(startPosition).add(kaaba).color(Color.BLUE));
        kaabahMarker = mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.kabe_icon)).position(kaaba));
    }

    // Map process
    private void MapProcess(int MapType) {
        // Maps 1, 2 and 3 to satellite, hybrid and normal and changes the button image to match;
        // other values change nothing.
        switch (MapType) {
            case 1:
                try {
                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    MapChangeButton.setImageResource(R.drawable.map_type_1);
                } catch (Exception e) {
                    Log.d(TAG, "Error (MapType 1) : " + e);
                }
                break;
            case 2:
                try {
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    MapChangeButton.setImageResource(R.drawable.map_type_2);
                } catch (Exception e) {
                    Log.d(TAG, "Error (MapType 2) : " + e);
                }
                break;
            case 3:
                try {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    MapChangeButton.setImageResource(R.drawable.map_type_3);
                } catch (Exception e) {
                    Log.d(TAG, "Error (MapType 3) : " + e);
                }
                break;
        }
    }

    private void hideOtherButtons(String which, int visibility) {
        // Hides or shows the two control buttons other than the one tapped, so a second camera
        // action can't start during the first; unknown names do nothing.
        switch (which) {
            case "qiblaZoomOut":
                MapChangeButton.setVisibility(visibility);
                findMyLocationBtn.setVisibility(visibility);
                break;
            case "mapTypeChange":
                findMyLocationBtn.setVisibility(visibility);
                showQiblaOut.setVisibility(visibility);
                break;
            case "findMyLocation":
                showQiblaOut.setVisibility(visibility);
                MapChangeButton.setVisibility(visibility);
                break;
        }
    }

    @SuppressLint("DefaultLocale")
    public void tooltipDisplay(String which, int status) {

        // Shows (status 1) or hides (status 0) one of three overlays; other names or statuses do
        // nothing.
        switch (which) {
            case "marker_move_tooltip":
                switch (status) {
                    case 1:

                        _tooltipMoveMarker.setVisibility(View.VISIBLE);
                        // Alpha 150 of 255 tints the screen behind the overlay a translucent
                        // black.
                        _tooltipMoveMarker.setBackgroundColor(Color.argb(150, 0, 0, 0));
                        // Marks a tooltip as up, which hides the level hint and blocks the shake
                        // tooltip in onSensorChanged.
                        _isTooltipEnabled = true;

                        try {
                            // Hides itself after five seconds, and its one-second ticks do
                            // nothing; the timer is not cancelled when the tooltip is closed
                            // early, so onFinish still runs then.
                            new CountDownTimer(5000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    _tooltipMoveMarker.setVisibility(View.GONE);
                                    // Clears the image and removes every child, so the overlay has
                                    // no content if it is shown again.
                                    _tooltipImage.setImageResource(0);
                                    _tooltipMoveMarker.removeAllViews();
                                    _isTooltipEnabled = false;

                                    // _showCompassError is set once the move tooltip closes on its
                                    // timer.
                                    if (!_showCompassError) {
                                        _showCompassError = true;
                                    }
                                }
                            }.start();
                        } catch (Exception ignored) {
                        }
                        break;
                    case 0:

                        _tooltipMoveMarker.setVisibility(View.GONE);
                        _tooltipImage.setImageResource(0);
                        _tooltipMoveMarker.removeAllViews();
                        _isTooltipEnabled = false;
                        break;
                }
                break;
            case "turn_around_you_tooltip":
                switch (status) {
                    case 1:

                        _tooltipRotate.setVisibility(View.VISIBLE);
                        _tooltipRotate.setBackgroundColor(Color.argb(150, 0, 0, 0));
                        _isTooltipEnabled = true;

                        try {
                            new CountDownTimer(5000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    _tooltipRotate.setVisibility(View.GONE);
                                    _tooltipRotateImg.setImageResource(0);
                                    _tooltipRotate.removeAllViews();
                                    _isTooltipEnabled = false;
                                }
                            }.start();
                        } catch (Exception ignored) {
                        }
                        break;
                    case 0:

                        _tooltipRotate.setVisibility(View.GONE);
                        _tooltipRotateImg.setImageResource(0);
                        _tooltipRotate.removeAllViews();
                        _isTooltipEnabled = false;
                        break;
                }
                break;
            case "shake_your_phone_tooltip":
                switch (status) {
                    case 1:

                        shakePhone.setVisibility(View.VISIBLE);
                        shakePhone.setBackgroundColor(Color.argb(150, 0, 0, 0));
                        _isTooltipEnabled = true;

                        try {
                            new CountDownTimer(5000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    // Whether closed by timer or by button, the shake tooltip sets
                                    // _shakePhoneStatus, which keeps onSensorChanged from opening
                                    // it again.
                                    _shakePhoneStatus = true;
                                    _isTooltipEnabled = false;
                                    shakePhone.setVisibility(View.GONE);
                                }
                            }.start();
                        } catch (Exception ignored) {
                        }
                        break;
                    case 0:
                        shakePhone.setVisibility(View.GONE);
                        _shakePhoneStatus = true;
                        _isTooltipEnabled = false;
                        break;
                }
                break;
        }
    }

    /**
     * Looks up every view field once per created view; the ids must exist in fragment_map, or
     * later calls hit null fields.
     */
    private View initView(View view) {

        _compassErrorImage = view.findViewById(R.id.compass_error_image);
        _qiblaDistance = view.findViewById(R.id.qibla_distance);
        _qiblaDegree = view.findViewById(R.id.qibla_degree);
        qiblaFindIcon = view.findViewById(R.id.qibla_find_icon);
        findMyLocationBtn = view.findViewById(R.id.findMyLocationBtn);
        MapChangeButton = view.findViewById(R.id.mapTypeIcon);
        showQiblaOut = view.findViewById(R.id.showQiblaOut);
        _magneticTextError = view.findViewById(R.id.magnaticErrorText);

        _tooltipRotate = view.findViewById(R.id.tooltipRotate);
        tooltipRotateOkay = view.findViewById(R.id.tooltipRotateOkay);
        tooltipRotateClose = view.findViewById(R.id.tooltipRotateClose);
        _tooltipRotateImg = view.findViewById(R.id.tooltipRotateImg);

        _tooltipMoveMarker = view.findViewById(R.id.tooltipMoveMarker);
        tooltipMoveClose = view.findViewById(R.id.tooltipMoveClose);
        _tooltipImage = view.findViewById(R.id.tooltipImage);
        tooltipMoveOkay = view.findViewById(R.id.tooltipMoveOkay);


        phoneHorizontal = view.findViewById(R.id.tooltipPhoneHorizontal);
        shakePhone = view.findViewById(R.id.shakePhone);
        shakePhoneClose = view.findViewById(R.id.shakePhoneClose);
        shakePhoneOkay = view.findViewById(R.id.shakePhoneOkay);

        setOnClickListener();
        return view;
    }

    /**
     * Routes every button to onClick, which dispatches on the view id.
     */
    public void setOnClickListener() {
        _compassErrorImage.setOnClickListener(this);
        MapChangeButton.setOnClickListener(this);
        findMyLocationBtn.setOnClickListener(this);
        showQiblaOut.setOnClickListener(this);
        tooltipMoveClose.setOnClickListener(this);
        tooltipMoveOkay.setOnClickListener(this);
        tooltipRotateOkay.setOnClickListener(this);
        tooltipRotateClose.setOnClickListener(this);
        shakePhoneClose.setOnClickListener(this);
        shakePhoneOkay.setOnClickListener(this);

        // Registers the LocationHelper callback again, as onActivityCreated also does.
        LocationHelper.getInstance(getActivity()).withCallback(this);
    }

    private void setLocation() {
        // Every location path writes mLat/mLng first and then calls this to rebuild startPosition.
        startPosition = new LatLng(mLat, mLng);
    }

    // Init Map
    private void initMap() {
        // With no map nothing is drawn; onMapReady calls this again once the map arrives.
        if (mMap == null) return;

        setLocation();

        try {
            // Each padding is capped just under half the screen height; on a 1920-pixel screen the
            // cap is 958, so the top is 20 and the bottom is the custom_ad_size dimension when
            // that is smaller.
            int topPadding = Math.min(20, getResources().getDisplayMetrics().heightPixels / 2 - 2);
            int bottomPadding = Math.min((int) getResources().getDimension(R.dimen.custom_ad_size), getResources().getDisplayMetrics().heightPixels / 2 - 2);

            // The bottom padding keeps the map's centre and controls above the area sized by
            // custom_ad_size.
            mMap.setPadding(0, topPadding, 0, 0 + bottomPadding);
        } catch (Exception ignored) {
            Log.e(TAG, ignored.getMessage());
        }

        // Now that mMap is set the sensor can register, which settles rotationSensor before the
        // marker icon is chosen below.
        registerRotationListener();

        //kaaba latitude and longitude
        double kaabaLatitude = 21.4224698;
        double kaabaLongitude = 39.8262066;

        kaaba = new LatLng(kaabaLatitude, kaabaLongitude);
        // Hybrid is applied on every redraw without updating mapType, so a choice made with the
        // map-type button is replaced whenever initMap runs.
        MapProcess(2);

        // Jumps to the user without animation at the current zoom.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startPosition, zoom));

        try {
            UiSettings uiSettings = mMap.getUiSettings();

            uiSettings.setMyLocationButtonEnabled(false);
            // Turns back on the zoom controls and the zoom and scroll gestures that onMapReady
            // switched off.
            uiSettings.setZoomControlsEnabled(true);
            uiSettings.setCompassEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setZoomGesturesEnabled(true);
            uiSettings.setScrollGesturesEnabled(true);
            uiSettings.setTiltGesturesEnabled(false);
            uiSettings.setMapToolbarEnabled(false);

        } catch (Exception e) {
            Log.d(TAG, "Error (Init Map) : " + e);
        }

        // Removes every marker and line, including any left by the find or drag handlers, so each
        // redraw starts from an empty map.
        mMap.clear();

        //set new markers
        try {
            kaabahMarker = mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.kabe_icon)).position(kaaba));
            // Same icon rule as setNewMarkerLine: an arrow when the rotation sensor registered, a
            // circle otherwise.
            userMarker = mMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(rotationSensor ? R.drawable.marker_blue : R.drawable.marker_blue_circle)).position(startPosition).draggable(true));

            userMarker.setAnchor(0.5f, 0.5f); // set anchor point in the middle of the marker
            userMarker.setDraggable(true); //set marker draggable
            //draw line between start position and kaaba
            mLine = mMap.addPolyline(new PolylineOptions().geodesic(true).add(startPosition).add(kaaba).color(Color.GREEN));

            // The distance and the whole-degree Qibla bearing go to the two text views; on failure
            // the previous text stays.
            Utils.CalculationByDistance(kaaba, startPosition, _qiblaDistance, getContext());
            DecimalFormat df = new DecimalFormat("#");
            _qiblaDegree.setText(getString(R.string.degree_qibla, df.format(kaabaDegree())));
        } catch (Exception ignored) {
        }

        // Returns only when both permissions are denied; otherwise the location layer enabled in
        // onMapReady is turned off again.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        mMap.setMyLocationEnabled(false);
    }
    // End Init Map


    private void showMap() {
        // Nothing happens until onCreateView has set mMapView.
        if (mMapView == null) {
            return;
        }

        // Each resume asks for the map again, so onMapReady reloads the stored coordinates and
        // redraws.
        mMapView.getMapAsync(this);

        // The registration sets _showCompassError, which is read below. If mMap is still null, the
        // flag keeps its earlier value, so the rotation sensor itself is checked as well.
        registerRotationListener();

        try {
            // Counts opens in AppSettings; the first and second opens decide which tooltip
            // appears.
            AppSettings.getInstance(getContext()).set("qibla_open_count_%s", AppSettings.getInstance(getContext()).getInt("qibla_open_count_%s") + 1);

            // Without a rotation-vector sensor only the move tooltip is offered, on the first
            // open; otherwise the first open offers the rotate tooltip and the second the move
            // tooltip, each skipped once its dismiss flag is stored.
            if (!_showCompassError && mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) == null) {
                if (AppSettings.getInstance(getContext()).getInt("qibla_open_count_%s") == 1) {
                    if (AppSettings.getInstance(getContext()).getInt("get_tooltip_%s") != 1) {
                        tooltipDisplay("marker_move_tooltip", 1);
                    }
                }
            } else {
                switch (AppSettings.getInstance(getContext()).getInt("qibla_open_count_%s")) {
                    case 1:
                        if (AppSettings.getInstance(getContext()).getInt("get_tooltipRotate_%s") != 1) {
                            tooltipDisplay("turn_around_you_tooltip", 1);
                        }
                        break;
                    case 2:
                        if (AppSettings.getInstance(getContext()).getInt("get_tooltip_%s") != 1) {
                            tooltipDisplay("marker_move_tooltip", 1);
                        }
                        break;
                }
            }
        } catch (Exception e) {
        }

    }


    @Override
    public void onMyLocationChange(Location location) {
        // Acts only on the first event; later fixes are ignored for this fragment instance.
        if (_onMyLocationChange) {
            return;
        }

        try {
            mLat = location.getLatitude();
            mLng = location.getLongitude();

            // A fix of exactly 0,0 counts as no fix, and the stored coordinates are used instead.
            if (mLat == 0.00 && mLng == 0.00) {
                mLat = AppSettings.getInstance(getContext()).getDouble("get_lat");
                mLng = AppSettings.getInstance(getContext()).getDouble("get_lng");
            }

            setLocation();

            // Redraws everything around the new position.
            initMap();

            // Set only after a successful redraw, so an exception leaves the next event free to
            // try again.
            _onMyLocationChange = true;
        } catch (Exception e) {
            Bugsnag.notify(e);
        }
    }

    @Override
    public void onSuccess(Location location) {
        // Unlike onMyLocationChange, this handler redraws on every result.
        try {
            mLat = location.getLatitude();
            mLng = location.getLongitude();

            if (mLat == 0.00 && mLng == 0.00) {
                mLat = AppSettings.getInstance(getContext()).getDouble("get_lat");
                mLng = AppSettings.getInstance(getContext()).getDouble("get_lng");
            }

            setLocation();

            initMap();
        } catch (Exception e) {
            Bugsnag.notify(e);
        }
    }

    /**
     * Errors are ignored, and the map keeps its current position.
     */
    @Override
    public void onError(String msg) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Follows the same steps as onSuccess: the fallback for 0,0, then a full redraw.
        try {
            mLat = location.getLatitude();
            mLng = location.getLongitude();

            if (mLat == 0.00 && mLng == 0.00) {
                mLat = AppSettings.getInstance(getContext()).getDouble("get_lat");
                mLng = AppSettings.getInstance(getContext()).getDouble("get_lng");
            }

            setLocation();

            initMap();
        } catch (Exception e) {
            Bugsnag.notify(e);
        }
    }

}
