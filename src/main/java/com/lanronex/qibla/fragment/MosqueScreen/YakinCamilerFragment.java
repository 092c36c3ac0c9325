/*
 * Shows the mosques near the user on a Google map and in a list below it, and saves the nearest
 * one for the home-screen widget. The view is built first, then the adapter, then the stored
 * position is read and the map is requested. Once the map is ready, its listeners are wired up and
 * the camera is centred on that position. Each fetch replaces the shared static mosques list,
 * draws one marker per result, sorts the list by distance and caches the nearest entry. The static
 * showNearbyMosque fills the same list and cache without a map. Every MapView lifecycle call is
 * passed through by hand.
 */
package com.lanronex.qibla.fragment.MosqueScreen;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lanronex.qibla.R;
import com.lanronex.qibla.fragment.BaseFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.RemoteDataHelper;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.widgets.helper.WidgetHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for map, camera and location callbacks. The flags below decide whether a
 * camera move should start a new fetch or recentre the map.
 */
public class YakinCamilerFragment extends BaseFragment implements GoogleMap.OnMyLocationButtonClickListener,
        OnMapReadyCallback, ActivityCompat.OnRequestPermissionsResultCallback, LocationListener,
        GoogleMap.OnCameraMoveListener {
    /**
     * Distance in metres, as returned by distFrom, that the camera must move away from the last
     * reference point before a new fetch starts.
     */
    private static final int MIN_CHANGE_DISTANCE = 1000;
    private static final String TAG = "NearbyMosque";
    /**
     * Reference point for MIN_CHANGE_DISTANCE and the target of moveMyLocation. It is first loaded
     * from the stored get_lat/get_lng and later updated by camera idles and location fixes.
     */
    private double lastlatitude;
    private double lastlongitude;
    RelativeLayout progressBar;
    /**
     * Static, so showNearbyMosque and ShowNearbyPlaces share it. Each successful response replaces
     * it with a new list rather than adding to the old one.
     */
    private static List<Mosque> mosques = new ArrayList<Mosque>();
    RecyclerView recyclerStore;
    private RecyclerView.LayoutManager mLayoutManager;
    private YakinCamilerAdapter mYakinCamilerAdapter;
    private final int NEARBY_PLACE_SIZE = 10;
    private final int PROXIMITY_RADIUS = 3000;
    MapView map;
    private GoogleMap mGoogleMap;
    Toolbar toolbar;
    /**
     * Set when a marker is tapped, so that the camera idle caused by centring on that marker does
     * not start a new fetch. The idle handler clears it again.
     */
    private boolean isMarkerSelected = false;
    /**
     * Becomes true on the first camera move, after which onLocationChanged no longer recentres the
     * map.
     */
    private boolean isManuel = false;
    /**
     * Makes the first camera idle fetch places even when the camera has moved less than
     * MIN_CHANGE_DISTANCE, and skips the list reset at that point because nothing is loaded yet.
     */
    private boolean isFirst = true;
    /**
     * Once the idle handler has set this, it returns at once on every later call.
     */
    private boolean isLoaded = false;

    /**
     * Fetches nearby mosques without a map or a view, needing only a Context, and writes the
     * nearest one to the widget cache. Any parse failure is caught and printed, leaving the cache
     * as it was.
     */
    public static void showNearbyMosque(Context context) {
        RemoteDataHelper.getInstance(context).nearbyMosque(response -> {
            if (response == null) return;
            try {
                mosques = new ArrayList<>();
                JSONArray results = response.getJSONArray("data");
                // An empty data array returns here, before mosques.get(0) below is reached, so the
                // cache is left unchanged.
                if (results.length() <= 0) {
                    return;
                }
                for (int i = 0; i < results.length(); i++) {
                    double lat = Double.parseDouble(
                            String.valueOf(
                                    results.getJSONObject(i)
                                            .getJSONObject("location").get("latitude")
                            )
                    );
                    double lng = Double.parseDouble(
                            String.valueOf(
                                    results.getJSONObject(i)
                                            .getJSONObject("location").get("longitude")
                            )
                    );
                    // Distances are measured from the stored get_lat/get_lng position, not from
                    // wherever the map camera is.
                    double oldLat = AppSettings.getInstance(context).getDouble("get_lat");
                    double oldLng = AppSettings.getInstance(context).getDouble("get_lng");
                    // The float from distFrom is truncated to whole metres, so 999.9 becomes 999
                    // and is still shown in m.
                    int distance = (int) YakinCamilerFragment.distFrom(lat, lng, oldLat, oldLng);
                    String name = results.getJSONObject(i).get("name").toString();
                    Mosque mosque = new Mosque(
                            name,
                            "",
                            distance,
                            distanceUnit(distance), lat, lng
                    );
                    mosques.add(mosque);
                    // Orders mosques by ascending distance, which puts the nearest one at index 0
                    // for the widget text below.
                    Collections.sort(mosques, (lhs, rhs) ->
                            lhs.getDistance() >= rhs.getDistance() ? 1 : -1);
                }
                // Formats the nearest distance with distanceValue and distanceUnit; 2500 m gives
                // the value "2" and the unit "km".
                String text = context.getString(R.string.neary_by_mosque_distance, distanceValue(mosques.get(0).getDistance()), mosques.get(0).getUnit());
                WidgetHelper.getInstance(context).writeLocationToCache(new JSONObject()
                        .put("JSON_MOSQUE_ADDRESS", "")
                        .put("JSON_MOSQUE_DISTANCE", text)
                        .put("JSON_MOSQUE_NAME", mosques.get(0).getName())
                        .put("JSON_MOSQUE_LATITUDE", mosques.get(0).getLat())
                        .put("JSON_MOSQUE_LONGITUDE", mosques.get(0).getLng()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Great-circle distance in metres by the haversine formula on a sphere of radius 6371000 m.
     * For example, two points one degree of latitude apart on the same meridian give about 6371000
     * × π/180 ≈ 111195 m.
     */
    public static float distFrom(double lat1, double lng1, double lat2, double lng2) {
        double earthRadius = 6371000; //meters
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double sinDLat = Math.sin(dLat / 2);
        double sinDLng = Math.sin(dLng / 2);
        double a =
                sinDLat * sinDLat + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * sinDLng * sinDLng;
        // c is the central angle in radians, and atan2 keeps it accurate for points close
        // together. Identical points give a = 0 and a result of 0.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return (float) (earthRadius * c);
    }

    /**
     * Looks up the lowercased device country code as a key in the mosques.json asset. A missing
     * key or unreadable JSON throws JSONException, which falls back to the key "mosque".
     */
    private static String getSearchKey(Context context) {
        String searchKey;
        try {
            JSONObject mosqueConfigs = new JSONObject(Utils.loadJSONFromAsset(context, "mosques.json"));
            searchKey = mosqueConfigs.getString(Utils.getCountryCode(context).toLowerCase());
        } catch (JSONException err) {
            searchKey = "mosque";
            Log.d(TAG, "Error : " + err);
        }
        return searchKey;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.setClientToken("YOUR_FACEBOOK_CLIENT_TOKEN");
        GoogleAnalyticsHelper.getInstance(getContext()).sendPageViewEvent(getActivity(), "Near By Mosque");
    }

    /**
     * Requests the map only while none is held and the view exists. onMapReady then supplies
     * mGoogleMap.
     */
    private void initializeMap() {
        if (mGoogleMap == null) {
            if (map != null) {
                map.getMapAsync(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (map != null) {
            map.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (map != null) {
            map.onPause();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalyticsHelper.getInstance(getActivity()).sendScreenEvent("NearbyMosqueScreen", "NearbyMosqueScreen");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (map != null) {
            map.onDestroy();
        }
        mGoogleMap = null;
        map = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (map != null) {
            map.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        if (map != null) {
            map.onLowMemory();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolBar();
        lastlatitude = AppSettings.getInstance(getContext()).getDouble("get_lat");
        lastlongitude = AppSettings.getInstance(getContext()).getDouble("get_lng");
        MapsInitializer.initialize(getActivity());
        if (map != null) {
            map.onCreate(savedInstanceState);
        }
        initializeMap();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (map != null) {
            map.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_yakincamiler, container, false);
        mLayoutManager = new LinearLayoutManager(getActivity());
        map = (MapView) mView.findViewById(R.id.map);
        progressBar = mView.findViewById(R.id.progressBar);
        recyclerStore = mView.findViewById(R.id.recyclerStore);
        recyclerStore.setLayoutManager(mLayoutManager);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tapping a list item selects its marker through the same path as tapping the marker on
        // the map. The back action clears the selection.
        this.mYakinCamilerAdapter = new YakinCamilerAdapter(getActivity(), new MosqueClickListener() {
            @Override
            public void onMosqueClick(Marker marker) {
                selectMosque(marker);
            }

            @Override
            public void onBackClick() {
                YakinCamilerFragment.this.resetMosque();
            }
        });
        recyclerStore.setAdapter(mYakinCamilerAdapter);

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.setOnMyLocationButtonClickListener(this);
        mGoogleMap.getUiSettings().setMapToolbarEnabled(false);
        mGoogleMap.setOnCameraMoveListener(this);
        // Passing null centres the camera on lastlatitude/lastlongitude at zoom 13 without
        // changing them.
        moveMyLocation(null);
        Location mylocation = new Location("location");
        mylocation.setLatitude(googleMap.getCameraPosition().target.latitude);
        mylocation.setLongitude(googleMap.getCameraPosition().target.longitude);
        ShowNearbyPlaces(mylocation, getContext());
        // Once per fragment instance, and only when the idle was not caused by a marker tap, this
        // refetches places for the camera target. It does so if the target is more than 1000 m
        // from the reference point, or if this is the first idle.
        mGoogleMap.setOnCameraIdleListener(() -> {
            if (isLoaded)
                return;
            isLoaded = true;
            if (mGoogleMap == null || mGoogleMap.getCameraPosition() == null)
                return;
            CameraPosition cameraPosition = mGoogleMap.getCameraPosition();
            if (!isMarkerSelected) {
                // For example, a target 1500 m from the reference point fetches again, while one
                // 800 m away only updates the reference point.
                if (YakinCamilerFragment.distFrom(cameraPosition.target.latitude,
                        cameraPosition.target.longitude, lastlatitude, lastlongitude)
                        > MIN_CHANGE_DISTANCE || isFirst) {
                    // Clears the old list before a fetch that replaces it. The first fetch has
                    // nothing to clear.
                    if(!isFirst) {
                        ((YakinCamilerAdapter) Objects.requireNonNull(recyclerStore.getAdapter())).resetList();
                    }
                    Location cameraLocation = new Location("location");
                    cameraLocation.setLatitude(cameraPosition.target.latitude);
                    cameraLocation.setLongitude(cameraPosition.target.longitude);
                    ShowNearbyPlaces(cameraLocation, getContext());
                }
                // The reference point moves to the camera target even when no fetch happened.
                lastlatitude = cameraPosition.target.latitude;
                lastlongitude = cameraPosition.target.longitude;
                isFirst = false;
            }
            isMarkerSelected = false;
        });

        // The tap goes to the same selection path as a list tap and is logged to both analytics
        // services.
        mGoogleMap.setOnMarkerClickListener(marker -> {
            YakinCamilerFragment.this.selectMosque(marker);
            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Nearby Mosque", "Marker", "Click");
            Bundle mosqueMarkerClick = new Bundle();
            mosqueMarkerClick.putString("mosque_map_marker", "click");
            GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("find_mosque", mosqueMarkerClick);
            // Returning false keeps the map's default marker behaviour, which centres on the
            // marker and shows its info window. That is why isMarkerSelected has to guard the next
            // camera idle.
            return false;
        });
        // A tap on empty map clears any list selection.
        mGoogleMap.setOnMapClickListener(latLng -> resetMosque());
        try {
            // The my-location layer is turned on only if at least one of fine or coarse location
            // has been granted. Otherwise the method returns and the layer stays off.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            googleMap.setMyLocationEnabled(true);
        } catch (Exception e) {
        }
    }

    private void setToolBar() {
        toolbar = (Toolbar) mView.findViewById(R.id.toolbar);
        AppCompatActivity cActivity = (AppCompatActivity) getActivity();
        cActivity.setSupportActionBar(toolbar);
        if (cActivity.getSupportActionBar() != null) {
            cActivity.setTitle(getString(R.string.find_near_mosque));
            cActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            cActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

    }

    /**
     * Works even before the adapter is set, because it checks that both the list and its adapter
     * exist.
     */
    public void resetMosque() {
        if (recyclerStore != null && recyclerStore.getAdapter() != null) {
            ((YakinCamilerAdapter) recyclerStore.getAdapter()).resetList();
        }
    }

    /**
     * The Mosque comes from the marker's tag, which ShowNearbyPlaces sets for every marker it
     * adds. A marker without a tag is ignored, although isMarkerSelected has already been set.
     */
    public void selectMosque(Marker marker) {
        isMarkerSelected = true;
        Mosque mosque = (Mosque) marker.getTag();
        if (mosque == null)
            return;
        ((YakinCamilerAdapter) recyclerStore.getAdapter()).selectMosque(mosque, marker);
    }

    @Override
    public boolean onMyLocationButtonClick() {
        return false;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Once the user has moved the camera, location fixes only stop recentring the map. They no
        // longer update the reference point either, because moveMyLocation is never reached.
        if (isManuel)
            return;
        moveMyLocation(location);
    }


    private void moveMyLocation(Location location) {
        if (mGoogleMap == null) {
            return;
        }
        // A non-null fix also becomes the new reference point for the 1000 m check.
        if (location != null) {
            this.lastlatitude = location.getLatitude();
            this.lastlongitude = location.getLongitude();
        }
        LatLng latLng = new LatLng(lastlatitude, lastlongitude);
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newLatLngZoom(latLng, 13);
        mGoogleMap.animateCamera(cameraUpdate);
    }

    /**
     * The response arrives asynchronously, possibly after the view is gone, so missing views are
     * skipped. Any other exception is swallowed.
     */
    private void setLoading(boolean isLoading) {
        try {
            if (recyclerStore == null || progressBar == null)
                return;
            if (isLoading) {
                recyclerStore.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                recyclerStore.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }catch (Exception e){}
    }

    /**
     * Shows the progress bar, then requests nearby mosques. On a response it clears the map, adds
     * a tagged marker per result, fills the list sorted by distance and caches the nearest for the
     * widget.
     */
    private void ShowNearbyPlaces(Location location,
                                  Context context) {

        setLoading(true);

        double lat = AppSettings.getInstance(context).getDouble("get_lat", 0);
        double lng = AppSettings.getInstance(context).getDouble("get_lng", 0);
        Location loc = new Location("location");
        loc.setLatitude(lat);
        loc.setLongitude(lng);

        double oldlat = AppSettings.getInstance(context).getDouble("oldLat", 0);
        double oldlong = AppSettings.getInstance(context).getDouble("oldLng", 0);

        Utils.isUserOutSideOfCircle(
                new LatLng(oldlat, oldlong),
                new LatLng(lat, lng)
        );
        // From here on everything runs in the response callback. A null response returns early and
        // leaves the progress bar visible.
        RemoteDataHelper.getInstance(getContext()).nearbyMosque(response -> {
            if (response == null) return;
            try {
                mosques = new ArrayList<>();
                String name;
                int distance;
                // Removes the markers from the previous fetch, so the map shows only this
                // response.
                mGoogleMap.clear();
                JSONArray results = response.getJSONArray("data");
                // An empty result hides the progress bar and shows a map error toast instead of a
                // list.
                if (results.length() <= 0) {
                    setLoading(false);
                    Toast.makeText(getContext(), getString(R.string.map_error), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    for (int i = 0; i < results.length(); i++) {
                        MarkerOptions markerOptions = new MarkerOptions();
                        String latText = results.getJSONObject(i)
                                .getJSONObject("location").get("latitude").toString();
                        String lngText = results.getJSONObject(i)
                                .getJSONObject("location").get("longitude").toString();
                        double latitude = Double.parseDouble(latText);
                        double longitude = Double.parseDouble(lngText);
                        double userLat = AppSettings.getInstance(getContext()).getDouble("get_lat");
                        double userLng = AppSettings.getInstance(getContext()).getDouble("get_lng");
                        // As in showNearbyMosque, distances are measured from the stored user
                        // position, not the camera target.
                        distance = (int) YakinCamilerFragment.distFrom(latitude, longitude,
                                userLat, userLng);
                        name = results.getJSONObject(i).get("name").toString();
                        LatLng latLng = new LatLng(latitude, longitude);

                        markerOptions.position(latLng);
                        // The title always uses metres, for example "Name : 1250 m", while the
                        // list uses distanceUnit.
                        markerOptions.title(name + " : " + distance + " m");
                        BitmapDescriptor icon = BitmapDescriptorFactory
                                .fromBitmap(
                                        Utils.resize(getContext(), 48, 64, R.drawable.cami_map)
                                );
                        markerOptions.icon(icon);
                        Marker marker = mGoogleMap.addMarker(markerOptions);
                        Mosque mosque = new Mosque(
                                name,
                                "",
                                distance,
                                distanceUnit(distance), marker
                        );
                        mosques.add(mosque);
                        // The tag links the marker back to its Mosque, so that selectMosque can
                        // find the list entry from a map tap.
                        marker.setTag(mosque);
                        // After sorting, the adapter is cleared and refilled with the whole list.
                        // The list on screen therefore matches mosques, sorted by distance.
                        Collections.sort(mosques, (lhs, rhs) ->
                                lhs.getDistance() >= rhs.getDistance() ? 1 : -1);
                        setLoading(false);
                        mYakinCamilerAdapter.resetList();
                        mYakinCamilerAdapter.setData(mosques);
                    }
                    // At least one result exists here, so index 0 is the nearest mosque.
                    String text = getContext().getString(R.string.neary_by_mosque_distance, distanceValue(mosques.get(0).getDistance()), mosques.get(0).getUnit());
                    WidgetHelper.getInstance(getContext()).
                            writeLocationToCache(new JSONObject()
                                    .put("JSON_MOSQUE_ADDRESS", "")
                                    .put("JSON_MOSQUE_DISTANCE", text)
                                    .put("JSON_MOSQUE_NAME", mosques.get(0).getName())
                                    .put("JSON_MOSQUE_LATITUDE", mosques.get(0).getLat())
                                    .put("JSON_MOSQUE_LONGITUDE", mosques.get(0).getLng()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Distances below 1000 use "m"; from 1000 on, "km" is used. So 999 gives "m" and 1000 gives
     * "km".
     */
    private static String distanceUnit(int distance) {
        return distance >= 1000 ? "km" : "m";
    }

    /**
     * The value for distanceUnit()'s unit, in the list and the widget: from 1000 on in km, divided by
     * 1000 with integer division. For example, 2500 shows as 2 and 1000 as 1.
     */
    static String distanceValue(int distance) {
        return String.valueOf(distance >= 1000 ? distance / 1000 : distance);
    }

    @Override
    public void onCameraMove() {
        isManuel = true;
    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

}
