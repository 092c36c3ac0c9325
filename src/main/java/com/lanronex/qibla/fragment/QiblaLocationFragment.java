/*
 * Shows the stored user position and a fixed qibla point on a Google map, joined by a line, and
 * turns the camera to follow the device heading from the rotation-vector sensor. Location
 * callbacks write coordinates to AppSettings as "get_lat" and "get_lng", and initMap reads them
 * back to rebuild the markers, the line, the distance and the degree text. Each rotation event
 * compares the heading with the bearing from kaabaDegree and colors the line and user marker green
 * within 8 degrees, blue otherwise. The flags markerDrag, animateComplete and _zoomStatus are
 * shared by the click, drag, animation and sensor callbacks and hold off sensor-driven camera
 * moves while they are set. initMap does nothing until showMap has obtained the map through
 * onMapReady.
 */
package com.lanronex.qibla.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bugsnag.android.Bugsnag;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.listeners.LocationFoundListener;
import com.lanronex.qibla.reciever.LocationReceiver;
import com.lanronex.qibla.utils.Utils;

/**
 * One object serves as the listener for clicks, both sensors, marker drags, map readiness and
 * location updates, so all of these callbacks read and write the same fields below.
 */
@SuppressWarnings("ThrowableResultOfMethodCallIgnored")
public class QiblaLocationFragment extends Fragment implements View.OnClickListener,
        SensorEventListener,
        GoogleMap.OnMarkerDragListener,
        OnMapReadyCallback,
        LocationSource.OnLocationChangedListener,
        GoogleMap.OnMyLocationChangeListener,LocationFoundListener{
    private String TAG = "Qibla Location Fra";
    private float mLat, mLng, qiblaLng;
    private ImageView MapChangeButton, qiblaFindIcon, showQiblaOut, findMyLocationBtn, shakePhoneClose, tooltipMoveClose, tooltipRotateClose, _compassErrorImage, _tooltipRotateImg, _tooltipImage;
    private TextView _qiblaDistance, _qiblaDegree, _magneticTextError;
    private RelativeLayout shakePhone, _tooltipMoveMarker, _tooltipRotate, phoneHorizontal;
    /**
     * Sized 16 to hold a 4x4 matrix, a length both getRotationMatrixFromVector and getOrientation
     * accept; mValues receives azimuth, pitch and roll in radians and keeps its last values if a
     * later conversion throws.
     */
    private float[] mRotationMatrix = new float[16];
    private float[] mValues = new float[3];
    /**
     * Stops the sensors from being registered twice; set once both registerListener calls have
     * been made and cleared by unregisterRotationListener.
     */
    private boolean mRegistered = false;
    private SensorManager mSensorManager;
    private GoogleMap mMap;
    /**
     * Recreated by initMap and setNewMarkerLine on each rebuild; only userMarker is made
     * draggable, so the drag callbacks always receive it.
     */
    private Marker kaabahMarker, userMarker;
    private Polyline mLine;
    private LatLng MapTopLatLng;
    private UiSettings mUiSettings;
    private SupportMapFragment mMapFragment;
    /**
     * Result of registering the rotation-vector listener; registerListener returns false when the
     * device has no such sensor, and then the marker icons use the circle variants.
     */
    private boolean rotationSensor;
    /**
     * startPosition holds the stored user coordinate as of the last setLocation call; kaaba, the
     * line's fixed end, is assigned only in initMap.
     */
    private LatLng qiblaLatLng, startPosition, kaaba, mLatLng;
    /**
     * Zoom for the next camera move: 15 at first, 18 after a locate or zoom-in animation, and 3
     * while zoomed out to the qibla marker.
     */
    private float zoom = 15.0f;
    /**
     * animateComplete is 1 while no camera animation started here is running, markerDrag is 1
     * during a drag and _zoomStatus is 1 while a zoom-out starts; onSensorChanged turns the camera
     * only at 1, 0 and 0. MapTopClick is 1 while the zoomed-out view is shown and decides which
     * way the next showQiblaOut tap goes. mapType starts at 0, so the first map-type tap selects
     * type 1.
     */
    private int animateComplete = 1, MapTopClick = 0, initialMapType, findQiblaType = 0, mapType = 0, markerDrag = 0,
            _zoomStatus = 0;
    /**
     * _shakePhoneStatus turns true once the shake tooltip is closed or times out, so magnetic
     * readings don't show it again in this instance; _isTooltipEnabled is true while a tooltip is
     * open, which hides the phone-horizontal overlay and holds back the shake tooltip.
     */
    private boolean _shakePhoneStatus = false, _isTooltipEnabled = false, _showCompassError = false;
    private MainActivity mainActivity;

    private Button tooltipMoveOkay,tooltipRotateOkay,shakePhoneOkay;

    public static QiblaLocationFragment newInstance(Location location) {

        QiblaLocationFragment fragment = new QiblaLocationFragment();

        Bundle bundle = new Bundle();

        // The location travels in the fragment arguments under "last_location", so it is kept with
        // the arguments bundle when the fragment is recreated.
        bundle.putParcelable("last_location",location);

        fragment.setArguments(bundle);

        return fragment;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach runs earlier and has already set mSensorManager; this fetches the sensor
        // service again from the context.
        mSensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);

        // Passes this fragment, as a LocationFoundListener, to LocationReceiver; LocationFound
        // below only rebuilds the map from stored coordinates.
        LocationReceiver.LocationFoundListener(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Sets mSensorManager before onCreate runs, using the activity as the context.
        mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_map,container,false);

        // Binds the view fields and wires their click listeners; the sensor and map callbacks
        // touch these views, and they start only from onResume, after this has run.
        initView(view);

        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        try {

            if (mMap != null) {
                mMap = null;
            }

            mMap = googleMap;

            // Drag and my-location callbacks both come to this fragment, so drags redraw the line
            // and location readings feed initMap.
            mMap.setOnMarkerDragListener(this);
            mMap.setOnMyLocationChangeListener(this);

            // setMyLocationEnabled(true) throws SecurityException without a location permission, so
            // it is only called when one is granted. initMap is reached in both branches.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                initMap();

            } else {

                // Turns on the my-location layer; initMap, called next, switches it off again once
                // nonzero coordinates are stored.
                mMap.setMyLocationEnabled(true);

                initMap();
            }


        }catch (Exception e){

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registers the sensors only if a map reference is already held; on a fresh start mMap is
        // null here and registration happens later through initMap or showMap.
        registerRotationListener();

        showMap();

        // Does nothing until onMapReady has delivered the map, or while no nonzero coordinates are
        // stored.
        initMap();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops sensor delivery while the fragment is not in the foreground; onResume registers
        // again.
        unregisterRotationListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After onPause has already unregistered, the mRegistered guard makes this call do
        // nothing.
        unregisterRotationListener();

        // Drops the map and map-fragment references, so a later showMap looks the fragment up
        // again by its tag.
        removeGoolgeMaps();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Rotation-vector and magnetic-field sensors are both registered with this listener, so
        // each event is told apart by its sensor type.
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {

            try {
                // The rotation vector becomes a rotation matrix, and getOrientation turns that
                // into azimuth, pitch and roll in radians in mValues.
                SensorManager.getRotationMatrixFromVector(mRotationMatrix, event.values);
                SensorManager.getOrientation(mRotationMatrix, mValues);

            } catch (Exception e) {

                Bugsnag.notify(new Exception("OnSensor Changed Qibla Location Fragment : " + e));
            }

            // Equals 360 / (2π), about 57.3, so a pitch of 0.5 rad becomes 28 degrees.
            float radToDeg = (1 / ((float) Math.PI * 2f)) * 360f;
            float mapBearing = 0;

            if (mMap != null) {
                mapBearing = mMap.getCameraPosition().bearing;
            }

            // Azimuth in degrees, from -180 to 180, with 0 at magnetic north.
            float bearing = (float) Math.toDegrees(mValues[0]);

            // Skips the whole update, the horizontal check included, when the camera bearing and
            // the heading round to the same degree; for example 44.6 and 45.4 both round to 45.
            if (Math.round(mapBearing) == Math.round(bearing))
                return;

            // check if phone is horizontal
            int orientation = (int) (mValues[1] * radToDeg);

            if (orientation > -35 && orientation < 35 || _isTooltipEnabled) {
                phoneHorizontal.setVisibility(View.INVISIBLE);
            } else {
                phoneHorizontal.setVisibility(View.VISIBLE);
            }

            // Follows the heading only when no drag, no camera animation and no zoom-out is in
            // progress, so those camera moves are not overwritten by sensor updates.
            if (markerDrag == 0 && animateComplete == 1 && _zoomStatus == 0 && mMap != null) {

                // Recolors the line and marker before turning the camera; the heading is passed in
                // its -180 to 180 form and updateQiblaMatch wraps it.
                updateQiblaMatch(bearing);

                // Keeps target, zoom and tilt and replaces only the bearing, so the map rotates in
                // place.
                CameraPosition newCampos = new CameraPosition(
                        mMap.getCameraPosition().target, // current camera
                        // coordinates
                        mMap.getCameraPosition().zoom, // current zoom
                        mMap.getCameraPosition().tilt, // current angle from
                        // normal
                        bearing); // new bearing

                // moveCamera applies the new bearing at once, without starting an animation or
                // touching animateComplete.
                mMap.moveCamera(CameraUpdateFactory.newCameraPosition(newCampos));
            }

        }

        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {

            // Y component of the field in microtesla; a reading of 55 or more, or -55 or less,
            // shows the shake tooltip once per instance, and never while another tooltip is open.
            if ((event.values[1] >= 55 || event.values[1] <= -55) && !_shakePhoneStatus && !_isTooltipEnabled) {
                tooltipDisplay("shake_your_phone_tooltip", 1);
            }

            // The error text uses its own band, shown at 30 or more or at -70 or less and hidden
            // otherwise, and is set again on each magnetic event.
            if ((event.values[1] >= 30 || (event.values[1] <= -70))) {
                _magneticTextError.setVisibility(View.VISIBLE);
            } else {
                _magneticTextError.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onClick(View v) {
        // Each id is a view wired in setOnClickListener; the locate and zoom-out buttons hide
        // their sibling buttons until their camera animation ends.
        switch (v.getId()) {

            case R.id.findMyLocationBtn: {

                try {
                    // With no map there is nothing to move, so the click only records the
                    // analytics event below.
                    if (mMap == null) {
                        break;
                    }

                    // Reloads startPosition from the stored coordinates, so the user marker goes
                    // back there even after it was dragged elsewhere.
                    setLocation();

                    if (startPosition == null) {
                        break;
                    }

                    // Hides the zoom-out and map-type buttons for the length of the animation;
                    // both animation callbacks show them again.
                    hideOtherButtons("findMyLocation", View.INVISIBLE);

                    try {
                        markerLineClear();

                        setNewMarkerLine();
                    } catch (Exception e) {
                    }


                    // animateComplete 0 pauses sensor-driven camera moves during the 1000 ms
                    // animation, and MapTopClick 0 marks the zoomed-out view as left, so the next
                    // zoom-out tap zooms out again.
                    animateComplete = 0;
                    MapTopClick = 0;

                    try {
                        // Rewrites the distance text for the stored position; if it throws, the
                        // earlier text stays.
                        Utils.CalculationByDistance(kaaba, startPosition, _qiblaDistance, getContext());
                    } catch (Exception e) {
                    }

                    // Flies to the stored position at the current zoom. Both callbacks reset the
                    // flags the same way and set zoom to 18, so later moves use 18 whether the
                    // animation finished or was interrupted.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startPosition, zoom), 1000, new GoogleMap.CancelableCallback() {
                        @Override
                        public void onFinish() {
                            animateComplete = 1;
                            _zoomStatus = 0;
                            zoom = 18.0f;
                            hideOtherButtons("findMyLocation", View.VISIBLE);
                        }

                        @Override
                        public void onCancel() {
                            animateComplete = 1;
                            _zoomStatus = 0;
                            zoom = 18.0f;
                            hideOtherButtons("findMyLocation", View.VISIBLE);
                        }
                    });

                    // Rebuilds the markers and line again outside the inner try; an exception here
                    // goes to the outer catch, and the analytics event below is sent either way.
                    markerLineClear();

                    setNewMarkerLine();
                }catch (Exception e){

                }

                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Harita Konum Bul","Tıklama","");
            }
            break;
            case R.id.showQiblaOut: {
                try {

                    if (mMap != null) {

                        hideOtherButtons("qiblaZoomOut", View.INVISIBLE);

                        animateComplete = 0;

                        try {
                            // Takes the user marker's current, possibly dragged position as
                            // startPosition, so the rebuilt marker and line stay where the user
                            // left them.
                            if (userMarker != null) startPosition = userMarker.getPosition();
                            markerLineClear();

                            setNewMarkerLine();
                        } catch (Exception e) {
                        }

                        // MapTopClick 0 means the view is on the user, so this tap zooms out to
                        // the qibla marker at zoom 3; otherwise it zooms back to the user at 18.
                        if (MapTopClick == 0) {
                            zoom = 3.0f;
                            MapTopLatLng = kaabahMarker.getPosition();
                            // Holds off sensor-driven camera moves while the zoom-out animation
                            // starts.
                            _zoomStatus = 1;

                            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Kıble Göster Button","Tıklama","Aktif");

                            try {
                                markerLineClear();

                                setNewMarkerLine();
                            } catch (Exception e) {
                            }

                            // The match icon stays hidden in the zoomed-out view, since
                            // updateQiblaMatch doesn't show it while MapTopClick is 1 or zoom is
                            // below 5.
                            qiblaFindIcon.setVisibility(View.INVISIBLE);

                            // Tests with a heading of 0, so the line turns green only when the
                            // qibla bearing lies within 8 degrees of north.
                            updateQiblaMatch(0);

                        } else {
                            _zoomStatus = 0;
                            zoom = 18.0f;
                            // Reads the user marker rebuilt from startPosition just above.
                            MapTopLatLng = new LatLng(userMarker.getPosition().latitude, userMarker.getPosition().longitude);

                            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Kıble Göster Button","Tıklama","Pasif");
                            try {
                                markerLineClear();

                                setNewMarkerLine();
                            } catch (Exception e) {
                            }

                        }

                        // The 2000 ms animation ends in one of two callbacks, and each flips
                        // MapTopClick so the next tap goes the other way.
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(MapTopLatLng, zoom), 2000, new GoogleMap.CancelableCallback() {
                            @Override
                            public void onFinish() {
                                // Whichever branch runs, animateComplete is then set to 1 and
                                // _zoomStatus to 0, so sensor-driven rotation resumes after a
                                // finished animation.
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

                                // On cancel MapTopClick still flips, but after a zoom-out
                                // animateComplete stays 0 and _zoomStatus keeps its value, so
                                // sensor-driven camera moves stay paused until a later animation
                                // callback resets them.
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


                    }


                } catch (Exception e) {
                    Log.d("qibla_btn_ani", "false : " + e);
                }
            }
            break;
            case R.id.compass_error_image:
                // Shows the compass error image and dialog again when the stored "compass_sensor"
                // flag is false.
                tooltipMessage(getActivity(), _compassErrorImage);
                break;
            case R.id.mapTypeIcon:
                // Hides the other two buttons only for the moment of the switch; every branch
                // shows them again.
                hideOtherButtons("mapTypeChange", View.INVISIBLE);

                // Cycles 1, 2, 3, 1 through satellite, hybrid and normal; mapType is 0 at first,
                // which falls to the last branch and picks satellite. initMap shows hybrid without
                // changing mapType.
                if (mapType == 1) {
                    mapType = 2;
                    MapProcess(mapType);
                    hideOtherButtons("mapTypeChange", View.VISIBLE);
                    GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Harita Değiştirme","Tıklama","Harita 1");
                } else if (mapType == 2) {
                    mapType = 3;
                    MapProcess(mapType);
                    hideOtherButtons("mapTypeChange", View.VISIBLE);
                    GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Harita Değiştirme","Tıklama","Harita 2");
                } else {
                    mapType = 1;
                    MapProcess(mapType);
                    hideOtherButtons("mapTypeChange", View.VISIBLE);
                    GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Harita Değiştirme","Tıklama","Harita 3");
                }
                break;
            case R.id.tooltipRotateOkay:
                // Both rotate-tooltip buttons store "get_tooltipRotate_%s" as 1, which showMap
                // checks before showing this tooltip on later opens.
                tooltipDisplay("turn_around_you_tooltip", 0);
                AppSettings.getInstance(getContext()).set("get_tooltipRotate_%s", 1);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Tooltip Maviye Doğru Döndür","Kapat Button","");
                _tooltipRotate.removeAllViews();
                break;
            case R.id.tooltipRotateClose:
                tooltipDisplay("turn_around_you_tooltip", 0);
                AppSettings.getInstance(getContext()).set("get_tooltipRotate_%s", 1);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Tooltip Maviye Doğru Döndür","Kapat Icon","");
                _tooltipRotate.removeAllViews();
                break;
            case R.id.tooltipMoveOkay:
                // Both move-tooltip buttons store "get_tooltip_%s" as 1, which showMap checks
                // before showing the move tooltip on later opens.
                tooltipDisplay("marker_move_tooltip", 0);
                AppSettings.getInstance(getContext()).set("get_tooltip_%s", 1);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Tooltip","Kapat Button","");
                _tooltipMoveMarker.removeAllViews();
                break;
            case R.id.tooltipMoveClose:
                tooltipDisplay("marker_move_tooltip", 0);
                AppSettings.getInstance(getContext()).set("get_tooltip_%s", 1);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Tooltip","Kapat Icon","");
                _tooltipMoveMarker.removeAllViews();
                break;
            case R.id.shakePhoneOkay:
                // Closing the shake tooltip only sets _shakePhoneStatus and stores nothing, so a
                // new fragment instance can show it again.
                tooltipDisplay("shake_your_phone_tooltip", 0);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Telefonu Salla","Kapat Button","");
                break;
            case R.id.shakePhoneClose:
                tooltipDisplay("shake_your_phone_tooltip", 0);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Telefonu Salla","Kapat Icon","");
                break;
        }
    }


    @Override
    public void onMarkerDragStart(Marker marker) {

        // Pauses sensor-driven camera moves and keeps updateQiblaMatch in its blue branch for the
        // whole drag.
        markerDrag = 1;

        if (mLine != null) {
            mLine.remove();
        }

        // Redraws a plain blue line from the user marker to kaaba; userMarker is the only
        // draggable marker, so it is the one being moved.
        mLine = mMap.addPolyline(new PolylineOptions()
                .add(new LatLng(userMarker.getPosition().latitude, userMarker.getPosition().longitude), kaaba)
                .color(Color.BLUE));

        qiblaFindIcon.setVisibility(View.INVISIBLE);

        // Starting a drag counts as having seen the move tooltip, so it is closed and stored as
        // shown.
        tooltipDisplay("marker_move_tooltip", 0);
        AppSettings.getInstance(getContext()).set("get_tooltip_%s", 1);
        GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Tooltip","Kapat Taşıma","");

    }

    @Override
    public void onMarkerDrag(Marker marker) {

        // Each drag step removes the previous line before adding a new one, so one line follows
        // the finger.
        markerDrag = 1;

        if (mLine != null) {
            mLine.remove();
        }

        mLine = mMap.addPolyline(new PolylineOptions()
                .add(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), kaaba)
                .color(Color.BLUE));

        qiblaFindIcon.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // Clears the drag flag, so the next rotation event turns the camera again and recolors
        // from the new marker position.
        markerDrag = 0;

        if (mLine != null) {
            mLine.remove();


        }

        // Green marks the end of a drag; the next sensor event that passes the early return sets
        // the color from the match test.
        mLine = mMap.addPolyline(new PolylineOptions()
                .add(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), kaaba)
                .color(Color.GREEN));

        // Centers on the dropped marker at the current zoom. The new position is not written to
        // startPosition or to the stored coordinates, so the next initMap, on resume or a location
        // update, puts the marker back.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(marker
                .getPosition().latitude, marker.getPosition().longitude),
                zoom));

        qiblaFindIcon.setVisibility(View.INVISIBLE);

        try {
            // Measures from the fixed coordinate given here to the dropped position and writes the
            // result into _qiblaDistance; the degree text keeps its earlier value.
            Utils.CalculationByDistance(new LatLng(21.4225896, 39.8253399), new LatLng(marker.getPosition().latitude, marker.getPosition().longitude), _qiblaDistance, getContext());
        }catch (Exception e){

        }

    }

    /**
     * Registers this fragment for both sensors at UI rate, once per mRegistered cycle and only
     * once the map exists, since the sensor callbacks move the camera. Whether a rotation-vector
     * sensor was found is stored as "compass_sensor", which tooltipMessage reads.
     */
    private void registerRotationListener(){
        if (mMap != null) {
            if (!mRegistered) {
                try {
                    rotationSensor = mSensorManager.registerListener(
                            QiblaLocationFragment.this,
                            mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
                            SensorManager.SENSOR_DELAY_UI);

                    mSensorManager.registerListener(
                            QiblaLocationFragment.this,
                            mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                            SensorManager.SENSOR_DELAY_UI);

                    mRegistered = true;

                    // Each registration without a rotation-vector sensor shows the dialog, so it
                    // appears again on every resume.
                    if (!rotationSensor) {
                        _showCompassError = false;

                        AppSettings.getInstance(getContext()).set("compass_sensor", false);

                        _compassErrorImage.setVisibility(View.VISIBLE);

                        Utils.compassErrorDialog(getActivity());

                    } else {
                        _showCompassError = true;
                        AppSettings.getInstance(getContext()).set("compass_sensor", true);
                    }

                } catch (Exception e) {

                    Bugsnag.notify(new Exception());
                }

            }

        }
    }

    private void unregisterRotationListener(){

        if (mRegistered) {
            // Calling unregisterListener without a sensor argument drops both the rotation-vector
            // and the magnetic-field registrations.
            mSensorManager.unregisterListener(this);
            mRegistered = false;
        }

    }

    /**
     * Only clears the references; the map fragment stays added under its tag, so showMap finds it
     * again.
     */
    public void removeGoolgeMaps(){

        if (mMapFragment != null) {
            mMapFragment = null;
        }


        if (mMap != null) {
            mMap = null;
        }
    }

    /**
     * Tests whether the heading falls within 8 degrees either side of the qibla bearing and colors
     * the line and user marker green or blue. While markerDrag is 1 the blue branch is always
     * taken. Example: a qibla bearing of 350 gives the window 342 to 358, and a heading of -15
     * maps to 345 and matches.
     */
    private void updateQiblaMatch(double bearing){

        try {

            long qiblaDegree = kaabaDegree();

            int anglePlus = (int) (qiblaDegree + 8);
            int angleMinus = (int) (qiblaDegree - 8);

            // Example near north: a qibla bearing of 3 gives -5 to 11, and a heading of 358
            // becomes -5 + ((363 % 360 + 360) % 360) = -2, inside the window.
            int rotation = (int) bearing;

            // Shifts the heading by whole turns so that it falls in the same turn as the window.
            rotation = angleMinus + ((rotation - angleMinus) % 360 + 360) % 360;

            if (anglePlus >= rotation && angleMinus <= rotation && markerDrag == 0) {
                findQiblaType = 1;

                // `mLine` and `userMarker` must already exist; if not, the NullPointerException is
                // caught and only logged.
                mLine.setColor(Color.GREEN);

                // The icon variant follows rotationSensor, the same choice made when the marker is
                // created.
                userMarker.setIcon(BitmapDescriptorFactory
                        .fromResource(rotationSensor ? R.drawable.marker_green : R.drawable.marker_green_circle));

                // The match icon shows only at zoom 5 or closer and never in the zoomed-out view.
                if (MapTopClick != 1 && mMap.getCameraPosition().zoom >= 5) {
                    qiblaFindIcon.setVisibility(View.VISIBLE);
                }


            } else {
                findQiblaType = 0;
                mLine.setColor(Color.BLUE);

                userMarker.setIcon(BitmapDescriptorFactory
                        .fromResource(rotationSensor ? R.drawable.marker_blue : R.drawable.marker_blue_circle));

                if (MapTopClick != 1) {
                    qiblaFindIcon.setVisibility(View.INVISIBLE);
                }


            }
        }catch (Exception e){
            Log.d(TAG,"Error (Calculator) : " + e);
        }
    }

    /**
     * Returns the initial bearing from the user's marker to the qibla point, in whole degrees
     * clockwise from north, in the range 0..360. It reads `userMarker`, so it throws if no marker has
     * been placed yet; every caller wraps it in a try. Worked example: a marker at latitude 0,
     * longitude 0 gives about 58.5 degrees.
     */
    private long kaabaDegree(){
        double markerLng, markerLat, qLng, qLat;
        /* kıble coordinate */
        qLng = 39.82621;
        qLat = 21.42252;

        markerLng = userMarker.getPosition().longitude;
        markerLat = userMarker.getPosition().latitude;

        // π / 180, turning degrees into radians.
        double degToRad = 0.01745329251994329509;
        double longitudeDelta = (qLng - markerLng) * degToRad;
        double latitude = markerLat * degToRad;
        double kabahLatitude = qLat * degToRad;
        // y and x are the denominator and numerator of the bearing's tangent; atan alone returns
        // -90 to 90, so the steps below pick the right half-circle.
        double y =
                (Math.cos(longitudeDelta) * Math.sin(latitude)) -
                        (Math.tan(kabahLatitude) * Math.cos(latitude));
        double x = Math.sin(longitudeDelta);

        if (y == 0) {
            longitudeDelta = 1.5707964267948966;
        } else {
            longitudeDelta = Math.atan(x / y) / degToRad;
            if (longitudeDelta < 0.0) {
                longitudeDelta += 180.0;
            }

            // Adds a half turn when the marker lies east of the qibla longitude, or more than 180
            // degrees west of it.
            if ((markerLng > qLng) || (markerLng < (qLng - 180))) {
                longitudeDelta += 180.0;
            }
        }

        // Example: a marker at latitude 30 on the qibla longitude gives x = 0 and y ≈ 0.5 - 0.392
        // × 0.866 ≈ 0.160, so the atan step yields 0, no half turn is added, and 180 - 0 = 180,
        // due south.
        longitudeDelta = 180 - longitudeDelta;

        if (longitudeDelta < 0) {
            longitudeDelta += 360.0;
        }
        return Math.round(longitudeDelta);

    }

    /**
     * Removes the user marker, line and qibla marker from the map but leaves the fields pointing
     * at them; setNewMarkerLine must follow to give them live objects again.
     */
    private void markerLineClear(){

        if (userMarker != null) {
            userMarker.remove();
        }

        if (mLine != null) {
            mLine.remove();
        }

        if (kaabahMarker != null) {
            kaabahMarker.remove();
        }

    }

    /**
     * Draws the same geodesic layout as initMap from mMap, startPosition and kaaba as they stand,
     * but with a blue line; every caller wraps it in a try.
     */
    private void setNewMarkerLine(){
        userMarker = mMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(rotationSensor ? R.drawable.marker_blue : R.drawable.marker_blue_circle))
                .position(startPosition)
                .draggable(true));

        // Anchors the icon at its center, so the circular icons sit on the coordinate.
        userMarker.setAnchor(0.5f, 0.5f);
        userMarker.setDraggable(true);

        mLine = mMap.addPolyline(new PolylineOptions()
                .geodesic(true)
                .add(startPosition)
                .add(kaaba)
                .color(Color.BLUE));

        kaabahMarker = mMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.kabe_icon))
                .position(kaaba));

    }

    /**
     * Values other than 1, 2 and 3 change nothing; each case also swaps the button icon to match
     * the chosen map type.
     */
    private void MapProcess(int type) {


        switch (type) {
            case 1: // MAP_TYPE_SATELLITE
                try {
                    mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    MapChangeButton.setImageResource(R.drawable.map_type_1);
                } catch (Exception e) {
                    Log.d(TAG,"Error (MapType 1) : " + e);
                }
                break;
            case 2: // MAP_TYPE_HYBRID
                try {
                    mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    MapChangeButton.setImageResource(R.drawable.map_type_2);
                } catch (Exception e) {
                    Log.d(TAG,"Error (MapType 2) : " + e);
                }
                break;
            case 3: // MAP_TYPE_NORMAL
                try {
                    mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    MapChangeButton.setImageResource(R.drawable.map_type_3);
                } catch (Exception e) {
                    Log.d(TAG,"Error (MapType 3) : " + e);
                }
                break;
        }


    }

    /**
     * For each action, hides or shows the two buttons other than the one pressed; unknown types do
     * nothing.
     */
    private void hideOtherButtons(String type, int status) {
        switch (type) {
            case "mapTypeChange":

                findMyLocationBtn.setVisibility(status);
                showQiblaOut.setVisibility(status);

                break;
            case "findMyLocation":
                showQiblaOut.setVisibility(status);
                MapChangeButton.setVisibility(status);
                break;
            case "qiblaZoomOut":
                MapChangeButton.setVisibility(status);
                findMyLocationBtn.setVisibility(status);
                break;
        }
    }

    /**
     * Status 1 shows the named overlay on a translucent black background, alpha 150 of 255, and
     * hides it again after 5000 ms; status 0 hides it now. Hiding the move or rotate overlay also
     * removes its child views. Other names or statuses do nothing.
     */
    public void tooltipDisplay(String tooltipName, int Status) {
        switch (tooltipName) {
            case "marker_move_tooltip":
                switch (Status) {
                    case 0:
                        _tooltipMoveMarker.setVisibility(View.GONE);
                        _tooltipImage.setImageResource(0);
                        _tooltipMoveMarker.removeAllViews();
                        _isTooltipEnabled = false;
                        break;
                    case 1:
                        _tooltipMoveMarker.setVisibility(View.VISIBLE);
                        _tooltipMoveMarker.setBackgroundColor(Color.argb(150, 0, 0, 0));
                        _isTooltipEnabled = true;
                        try {
                            // The 1000 ms tick is unused; only onFinish acts, after five seconds.
                            new CountDownTimer(5000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    _tooltipMoveMarker.setVisibility(View.GONE);
                                    _tooltipImage.setImageResource(0);
                                    _tooltipMoveMarker.removeAllViews();
                                    _isTooltipEnabled = false;
                                    // A timed-out move tooltip also sets _showCompassError to
                                    // true.
                                    if (!_showCompassError) {
                                        _showCompassError = true;
                                    }

                                }
                            }.start();
                        } catch (Exception e) {


                        }
                        break;
                }

                break;
            case "turn_around_you_tooltip":
                switch (Status) {
                    case 0:
                        _tooltipRotate.setVisibility(View.GONE);
                        _tooltipRotateImg.setImageResource(0);
                        _tooltipRotate.removeAllViews();
                        _isTooltipEnabled = false;
                        break;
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
                        } catch (Exception e) {


                        }
                        break;
                }

                break;
            case "shake_your_phone_tooltip":
                switch (Status) {
                    case 0:
                        shakePhone.setVisibility(View.GONE);
                        // Closing sets _shakePhoneStatus, which stops magnetic readings from
                        // showing it again.
                        _shakePhoneStatus = true;
                        _isTooltipEnabled = false;
                        break;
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
                                    _shakePhoneStatus = true;
                                    _isTooltipEnabled = false;
                                    shakePhone.setVisibility(View.GONE);
                                }
                            }.start();
                        } catch (Exception e) {


                        }
                        break;
                }

                break;
        }
    }

    /**
     * Binds each view from the inflated layout; listeners are wired only after all are bound,
     * since setOnClickListener reads these fields.
     */
    private void initView(View view) {
        _compassErrorImage = Utils.getView(view, R.id.compass_error_image, ImageView.class);
        _qiblaDistance = Utils.getView(view, R.id.qibla_distance, TextView.class);
        _qiblaDegree = Utils.getView(view, R.id.qibla_degree, TextView.class);
        qiblaFindIcon = Utils.getView(view,R.id.qibla_find_icon,ImageView.class);
        findMyLocationBtn = Utils.getView(view,R.id.findMyLocationBtn,ImageView.class);
        MapChangeButton = Utils.getView(view,R.id.mapTypeIcon, ImageView.class);
        showQiblaOut = Utils.getView(view,R.id.showQiblaOut,ImageView.class);
        _magneticTextError = Utils.getView(view,R.id.magnaticErrorText,TextView.class);
        _tooltipRotate = Utils.getView(view,R.id.tooltipRotate,RelativeLayout.class);
        tooltipRotateOkay = Utils.getView(view,R.id.tooltipRotateOkay,Button.class);
        tooltipRotateClose = Utils.getView(view, R.id.tooltipRotateClose,ImageView.class);
        _tooltipRotateImg = Utils.getView(view,R.id.tooltipRotateImg,ImageView.class);
        _tooltipMoveMarker = Utils.getView(view,R.id.tooltipMoveMarker,RelativeLayout.class);
        tooltipMoveClose = Utils.getView(view, R.id.tooltipMoveClose,ImageView.class);
        _tooltipImage = Utils.getView(view,R.id.tooltipImage, ImageView.class);
        tooltipMoveOkay = Utils.getView(view,R.id.tooltipMoveOkay,Button.class);
        phoneHorizontal = Utils.getView(view,R.id.tooltipPhoneHorizontal, RelativeLayout.class);
        shakePhone = Utils.getView(view,R.id.shakePhone, RelativeLayout.class);
        shakePhoneClose = Utils.getView(view,R.id.shakePhoneClose, ImageView.class);
        shakePhoneOkay = Utils.getView(view,R.id.shakePhoneOkay,Button.class);


        setOnClickListener();
    }

    /**
     * Sends all ten clickable views to onClick, which switches on their ids.
     */
    public void setOnClickListener() {
        qiblaLng = 39.82621f;
        _compassErrorImage.setOnClickListener(QiblaLocationFragment.this);
        MapChangeButton.setOnClickListener(QiblaLocationFragment.this);
        findMyLocationBtn.setOnClickListener(QiblaLocationFragment.this);
        showQiblaOut.setOnClickListener(QiblaLocationFragment.this);
        tooltipMoveClose.setOnClickListener(QiblaLocationFragment.this);
        tooltipRotateOkay.setOnClickListener(QiblaLocationFragment.this);
        tooltipMoveOkay.setOnClickListener(QiblaLocationFragment.this);
        tooltipRotateClose.setOnClickListener(QiblaLocationFragment.this);
        shakePhoneClose.setOnClickListener(QiblaLocationFragment.this);
        shakePhoneOkay.setOnClickListener(QiblaLocationFragment.this);
    }

    /**
     * Builds startPosition from the stored "get_lat" and "get_lng" values, which the location
     * callbacks write.
     */
    private void setLocation(){
        startPosition = new LatLng(AppSettings.getInstance(getContext()).getDouble("get_lat"),AppSettings.getInstance(getContext()).getDouble("get_lng"));
    }

    /**
     * Rebuilds the map from stored coordinates. It returns early when the map isn't ready or when
     * either stored value is exactly 0.0, so a position on the equator or the prime meridian is
     * skipped too. It runs on each resume, map ready and location callback, and each run clears
     * the map, so a dragged position is dropped.
     */
    private void initMap(){

        if (mMap != null) {

            setLocation();

            if (AppSettings.getInstance(getContext()).getDouble("get_lat") != 0.0 && AppSettings.getInstance(getContext()).getDouble("get_lng") != 0.0) {

                // set padding
                mMap.setPadding(0, 20, 0, (int) getResources().getDimension(R.dimen.custom_ad_size));

                // register sensor again

                registerRotationListener();

                // End point of the line and position of the qibla marker; kaabaDegree and the
                // drag-end distance use their own nearby coordinates.
                kaaba = new LatLng(21.4224698, 39.8262066);

                // Every rebuild shows hybrid; mapType is not changed, so the map-type button
                // continues its own cycle.
                initialMapType = 2;

                MapProcess(initialMapType);

                // Centers on the stored position at the current zoom, which may still be 3 after a
                // zoom-out.
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startPosition, zoom));

                mMap.setMyLocationEnabled(false);

                try {
                    mMap.setMyLocationEnabled(false);

                    mUiSettings = mMap.getUiSettings();

                    mUiSettings.setMyLocationButtonEnabled(false);
                    mUiSettings.setZoomControlsEnabled(true);
                    mUiSettings.setCompassEnabled(false);
                    mUiSettings.setRotateGesturesEnabled(false);
                    mUiSettings.setZoomGesturesEnabled(true);
                    mUiSettings.setScrollGesturesEnabled(true);
                    mUiSettings.setTiltGesturesEnabled(false);
                    mUiSettings.setMapToolbarEnabled(false);

                } catch (Exception e) {

                    Log.d(TAG, "Error (Init Map) : " + e);
                }


                // Removes every earlier marker and line before the new ones are added; the old
                // field references point at removed objects until they are reassigned below.
                mMap.clear();

                try {

                    kaabahMarker = mMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.kabe_icon))
                            .position(kaaba));

                    userMarker = mMap.addMarker(new MarkerOptions()
                            .icon(BitmapDescriptorFactory.fromResource(rotationSensor ? R.drawable.marker_blue : R.drawable.marker_blue_circle))
                            .position(startPosition)
                            .draggable(true));

                    userMarker.setAnchor(0.5f, 0.5f);

                    userMarker.setDraggable(true);

                    // Starts green until updateQiblaMatch next runs and recolors it.
                    mLine = mMap.addPolyline(new PolylineOptions()
                            .geodesic(true)
                            .add(startPosition)
                            .add(kaaba)
                            .color(Color.GREEN));

                    Utils.CalculationByDistance(kaaba, startPosition, _qiblaDistance, getContext());

                    // The degree text uses kaabaDegree, so it needs `userMarker` to be assigned
                    // first.
                    _qiblaDegree.setText(getString(R.string.degree_qibla,kaabaDegree()));

                } catch (Exception e) {

                }

                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                    mMap.setMyLocationEnabled(false);

                }

            }
        }
    }

    /**
     * Static so it can take any activity; it reads the "compass_sensor" flag written by
     * registerRotationListener and, when that is false, shows the image and the dialog. Exceptions
     * are dropped.
     */
    public static void tooltipMessage(Activity context, ImageView imgView) {
        try {
            if (!AppSettings.getInstance(context).getBoolean("compass_sensor")) {
                imgView.setVisibility(View.VISIBLE);
                Utils.compassErrorDialog(context);
            }
        }catch (Exception e){

        }
    }

    /**
     * Reuses the SupportMapFragment already added under the "map_fragment" tag and builds a new one
     * only when none exists. While the map is not ready it is requested again. Once the map is
     * already ready, only the sensors are registered again.
     */
    private void showMap(){

        if (mMapFragment != null) {
            mMapFragment = null;
        }

        // The child map fragment keeps its tag, so this finds the one added on an earlier showMap.
        mMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentByTag("map_fragment");

        // These options take effect only when a new map fragment is created below.
        GoogleMapOptions options = new GoogleMapOptions()
                .rotateGesturesEnabled(false)
                .tiltGesturesEnabled(false)
                .compassEnabled(true)
                .zoomControlsEnabled(false)
                .zoomGesturesEnabled(true)
                .scrollGesturesEnabled(true);


        if (mMapFragment == null) {
            mMapFragment = SupportMapFragment.newInstance(options);
        }

        if (mMap == null && !mMapFragment.isAdded()) {

            try {
                getChildFragmentManager().beginTransaction().add(R.id.map, mMapFragment, "map_fragment").commit();
                mMapFragment.getMapAsync(this);
            } catch (Exception e) {

            }

        } else if (mMap == null) {

            mMapFragment.getMapAsync(this);

        }else {

            registerRotationListener();

        }

        try {
            // Counts every call, one per resume, not only the first opening; the tooltips below
            // show only when the count is exactly 1 or 2.
            AppSettings.getInstance(getContext()).set("qibla_open_count_%s",AppSettings.getInstance(getContext()).getInt("qibla_open_count_%s") + 1);

            // Without a rotation-vector sensor, and while _showCompassError is false, the first
            // open offers the move tooltip; otherwise the first open offers the rotate tooltip and
            // the second the move tooltip. Each is skipped once its close flag is stored as 1.
            // Example: on a device with the sensor, the second resume shows the move tooltip
            // unless "get_tooltip_%s" is 1.
            if (!_showCompassError && mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR) == null) {
                switch (AppSettings.getInstance(getContext()).getInt("qibla_open_count_%s")) {
                    case 1:
                        if (AppSettings.getInstance(getContext()).getInt("get_tooltip_%s") != 1) {
                            tooltipDisplay("marker_move_tooltip", 1);
                        }
                        break;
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
        }catch (Exception e){

        }

    }

    @Override
    public void onMyLocationChange(Location location) {

        try {
            AppSettings.getInstance(getContext()).set("get_lat", location.getLatitude());
            AppSettings.getInstance(getContext()).set("get_lng", location.getLongitude());
            initMap();
        }catch (Exception e){

            Bugsnag.notify(new Exception("onMyLocationChange"+e));
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        try {
            AppSettings.getInstance(getContext()).set("get_lat", location.getLatitude());
            AppSettings.getInstance(getContext()).set("get_lng", location.getLongitude());
            initMap();
        }catch (Exception e){

        Bugsnag.notify(new Exception("onLocationChanged"+e));
        }
    }

    @Override
    public void LocationFound(Location location) {
        try {

            initMap();

        }catch (Exception e){

            Bugsnag.notify(new Exception("LocationFound"+e));
        }
    }
}
