/*
 * Shows a compass dial that turns with the device and a marker pointing toward the Qibla, computed
 * from a stored latitude and longitude. The rotation-vector sensor is registered in onResume and
 * dropped in onPause. Each event is turned into a pitch, which shows or hides the
 * tooltipPhoneHorizontal view, and an azimuth, which is negated and applied to both the dial image
 * and the marker. The dial images follow the saved "SAVED_DIAL_EDIT_STYLE" setting through
 * changeCompassTheme. A picker listener set in onCreate either saves a new style or, for
 * non-premium users, opens the paywall, whose success callback refreshes the Qibla screen.
 */
package com.lanronex.qibla.fragment.QiblaScreen;

import android.content.Context;
import android.content.res.TypedArray;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Qibla;
import com.bugsnag.android.Bugsnag;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.model.ModuleSettings;
import com.lanronex.qibla.databinding.FragmentCompassBinding;
import com.lanronex.qibla.fragment.BaseFragment;
import com.lanronex.qibla.fragment.ModuleSettingsFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.service.inapppurchase.PaywallActions;
import com.lanronex.qibla.service.inapppurchase.PurchaseService;

import java.util.ArrayList;

public class CompassFragment extends BaseFragment implements SensorEventListener, PurchaseService.PaywallCloseCallback {

    FragmentCompassBinding binder;
    private SensorManager mSensorManager;
    /**
     * Latitude and longitude as floats, loaded from settings in onResume. rotateQiblaMarker builds
     * the Qibla bearing from them on every sensor event.
     */
    private float mLat;
    private float mLng;
    /**
     * 4x4 buffer filled by getRotationMatrixFromVector. getOrientation accepts either a 3x3 or a
     * 4x4 matrix, so 16 entries work for both calls.
     */
    private float[] mRotationMatrix = new float[16];
    /**
     * Filled by getOrientation with azimuth, pitch and roll in radians, in that order, and reused
     * on each event.
     */
    private float[] mValues = new float[3];
    private boolean init = false;
    /**
     * Guards against registering twice, because onResume can run many times while the listener is
     * still active.
     */
    private boolean mRegistered = false;
    private String TAG = "CompassFragment";

    @Override
    public void onStart() {
        super.onStart();
        GoogleAnalyticsHelper.getInstance(getActivity()).sendScreenEvent("QiblaCompassScreen", "QiblaCompassScreen");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // Runs when a dial is tapped in the picker; adapter is the picker's list adapter. Tapping
        // the active dial does nothing. A non-premium user gets the paywall and the saved style
        // stays unchanged. A premium user's choice is saved first, then the list is rebuilt so the
        // selected mark moves, then the new images are applied.
        ModuleSettingsFragment.withListener((item, adapter) -> {
            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Compass Dial", item.getModuleId().toString(), "");

            String currentActive = AppSettings.getInstance(this.getContext()).getString("SAVED_DIAL_EDIT_STYLE", "compass4_shortcut");

            if (currentActive.equals(item.getModuleId().toString())) {
                return;
            }
            if (!InAppPurchaseHelper.isPremium(getContext())) {
                PurchaseService
                        .getInstance()
                        .withCallback(this)
                        .showPaywall(PaywallActions.QIBLA_OFFER, getActivity());
                return;
            } else {
                AppSettings.getInstance(getContext()).set("SAVED_DIAL_EDIT_STYLE", item.getModuleId().toString());
            }
            // dial_id and dial_preview are read as parallel arrays: index i in each describes the
            // same dial. Both are recycled after the loop.
            TypedArray moduleImages = getResources().obtainTypedArray(R.array.dial_id);
            TypedArray moduleItemPreviews = getResources().obtainTypedArray(R.array.dial_preview);

            ArrayList<ModuleSettings> moduleItems = new ArrayList<>();
            for (int i = 0; i < moduleImages.length(); i++) {
                ModuleSettings moduleItem = new ModuleSettings();
                moduleItem.setModuleId(moduleImages.getString(i));
                moduleItem.setModuleImageDrawable(moduleItemPreviews.getDrawable(i));
                moduleItem.setModuleImageDrawableWidth(160);
                moduleItem.setModuleImageDrawableHeight(160);

                ImageView viewChoice = new ImageView(getContext());
                // Re-read after the save above, so the newly chosen id gets button_selected. For
                // example, a premium user picks "compass2_shortcut": that item becomes active, and
                // the others get an empty ImageView because the lock branch only runs for
                // non-premium users.
                currentActive = AppSettings.getInstance(this.getContext()).getString("SAVED_DIAL_EDIT_STYLE", "compass4_shortcut");

                if (currentActive.equals(moduleItem.getModuleId().toString())) {
                    viewChoice.setImageResource(R.drawable.button_selected);
                    moduleItem.setIsActiveView(viewChoice);
                    moduleItem.setModuleIsActive(true);
                } else {
                    if (!InAppPurchaseHelper.isPremium(getContext())) {
                        viewChoice.setImageResource(R.drawable.dhikr_locked_button);
                        moduleItem.setIsActiveView(viewChoice);
                        moduleItem.setModuleIsActive(false);
                    }
                }
                moduleItems.add(moduleItem);
            }
            moduleImages.recycle();
            moduleItemPreviews.recycle();
            try {
                adapter.setNewDataList(moduleItems);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
            // Applies the images of the style just saved.
            changeCompassTheme();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the sensor again after onPause removed it.
        this.registerRotationListener();
        if (!init) {
            mLat = (float) AppSettings.getInstance(getContext()).getDouble("get_lat");
            mLng = (float) AppSettings.getInstance(getContext()).getDouble("get_lng");
        }
        // Re-applied on every resume so a changed setting takes effect. For non-premium users this
        // also resets the style to the default.
        changeCompassTheme();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.unregisterRotationListener();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            // event.values holds the rotation vector. After getOrientation, mValues[0] is the
            // azimuth and mValues[1] is the pitch, both in radians.
            SensorManager.getRotationMatrixFromVector(mRotationMatrix, event.values);
            SensorManager.getOrientation(mRotationMatrix, mValues);
            // 57.2957795 is degrees per radian. For example, a pitch of 0.7 rad gives 40 degrees,
            // which is outside the ±35 band, so the tooltip becomes visible.
            int pitch = (int) (mValues[1] * 57.2957795f);
            float azimuth = (float) Math.toDegrees(mValues[0]);
            if (pitch > -35 && pitch < 35) {
                binder.getRoot().findViewById(R.id.tooltipPhoneHorizontal).setVisibility(View.INVISIBLE);
            } else {
                binder.getRoot().findViewById(R.id.tooltipPhoneHorizontal).setVisibility(View.VISIBLE);
            }
            // Math.round(0.0f) is 0, so an azimuth that rounds to 0 (from -0.5 to just under 0.5
            // degrees) ends the event early. The tooltip is still updated, but the dial keeps its
            // last rotation.
            if (Math.round(0.0f) == Math.round(azimuth)) {
                return;
            }
            // Negated so the dial counter-rotates. With a heading of 90 degrees, the dial turns to
            // -90, which keeps its north aligned with real north.
            azimuth = -azimuth;
            rotateQiblaMarker(azimuth);
            rotation(azimuth);
        } catch (Exception e) {
            // Any exception in the handler is sent to Bugsnag rather than thrown back into sensor
            // dispatch.
            Bugsnag.notify(e);
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binder = FragmentCompassBinding.inflate(inflater, container, false);
        return binder.getRoot();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void registerRotationListener() {
        if (!mRegistered) {
            // Uses the default rotation-vector sensor at the UI delay rate.
            mSensorManager.registerListener(this,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
                    SensorManager.SENSOR_DELAY_UI);
            mRegistered = true;
        }
    }

    private void unregisterRotationListener() {
        if (mRegistered) {
            mSensorManager.unregisterListener(this);
            mRegistered = false;
        }
    }

    public void rotation(float r) {
        try {
            binder.compassPosition.setRotation(r);
        } catch (Exception e) {
            Log.d("Rotation", "error : " + e);
        }
    }

    /**
     * Qibla.direction is the Qibla bearing in degrees from north, rounded here and added to the
     * dial rotation so the marker stays fixed relative to the dial. For example, a dialRotation of
     * -90 with a bearing of 120 gives a marker rotation of 30.
     */
    public void rotateQiblaMarker(double dialRotation) {
        try {
            Coordinates coordinates = new Coordinates(mLat, mLng);
            Qibla qibla = new Qibla(coordinates);
            long angle = Math.round(qibla.direction);
            binder.qiblaLocationImage.setRotation((float) dialRotation + angle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void changeCompassTheme() {
        // Non-premium users always get the default dial
        if (!InAppPurchaseHelper.isPremium(getContext())) {
            AppSettings.getInstance(getContext()).set("SAVED_DIAL_EDIT_STYLE", "compass4_shortcut");
        }

        Log.d(TAG, "Changed : " + AppSettings.getInstance(getContext()).getString("SAVED_DIAL_EDIT_STYLE"));
        String currentTheme = AppSettings.getInstance(getContext()).getString("SAVED_DIAL_EDIT_STYLE", "compass4_shortcut");
        // The default branch covers "compass4_shortcut" and any unknown id. Although it is written
        // first, default still only matches when no case does.
        switch (currentTheme) {
            default:
                binder.qiblaLocationImage.setImageResource(R.drawable.qibla_location);
                binder.compassPosition.setImageResource(R.drawable.compass_position);
                binder.compassUserDirection.setImageDrawable(getResources().getDrawable(R.drawable.user_direction));
                break;
            case "compass1_shortcut":
                binder.qiblaLocationImage.setImageResource(R.drawable.compass1_qibla);
                binder.compassPosition.setImageResource(R.drawable.compass1_bg);
                binder.compassUserDirection.setImageDrawable(getResources().getDrawable(R.drawable.compass1_arrow));
                break;
            case "compass2_shortcut":
                binder.qiblaLocationImage.setImageResource(R.drawable.compass2_qibla);
                binder.compassPosition.setImageResource(R.drawable.compass2_bg);
                binder.compassUserDirection.setImageDrawable(getResources().getDrawable(R.drawable.compass2_arrow));
                break;
            case "compass3_shortcut":
                binder.qiblaLocationImage.setImageResource(R.drawable.compass3_qibla);
                binder.compassPosition.setImageResource(R.drawable.compass3_bg);
                binder.compassUserDirection.setImageDrawable(getResources().getDrawable(R.drawable.compass3_arrow));
                break;

        }
    }

    @Override
    public void event() {

    }

    @Override
    public void onSuccess() {
        // The paywall opened from the dial listener reports a purchase here. MainActivity is then
        // asked to refresh the "QIBLA" fragment.
        MainActivity.refreshFragment("QIBLA");
    }

    @Override
    public void onError() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void restoreSuccess() {

    }
}
