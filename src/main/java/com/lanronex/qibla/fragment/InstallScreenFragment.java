/*
 * Shows a per-prayer alarm summary for six prayers and routes taps to a time-edit screen, in one
 * of three modes from InstallKeys: first-run setup, settings or a notification mute screen. The
 * mode comes from saved state, then from the arguments, and decides which views are visible and
 * which analytics screen name is sent. onResume wires the listeners and fills each prayer's text
 * from AppSettings keys. Tapping a prayer opens InstallTimeEditFragment with the mode and the
 * view's resource name, while the start button opens the cards screen. The vibration switch writes
 * its setting only after onUserInteraction has been called.
 */
package com.lanronex.qibla.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.facebook.FacebookSdk;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.databinding.FragmentInstallScreenBinding;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.LocationHelper;
import com.lanronex.qibla.helper.UserSetting;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.view.BottomView;

public class InstallScreenFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    private String TAG = "Install Screen Activity";
    AppCompatActivity customToolbar;
    Toolbar toolbar;
    /**
     * Mode code from InstallKeys; setup is assumed until saved state or arguments say otherwise.
     */
    private int _uiStatus = InstallKeys.INSTALL_SCREEN;
    private String _screenGAName;
    FragmentInstallScreenBinding unbinder;
    private int animDuraction = 200;
    private GoogleAnalyticsHelper mGoogleAnalyticsHelper;
    /**
     * Stays false until onUserInteraction is called, and until then onCheckedChanged drops every
     * switch change.
     */
    private boolean _isUserInteraction = false;

    /**
     * uiStatus should be one of the InstallKeys values. It is stored under the same key that
     * onSaveInstanceState writes.
     */
    public static InstallScreenFragment newInstance(int uiStatus) {

        Bundle args = new Bundle();
        args.putInt("setting_go_prayer_time_edit", uiStatus);
        InstallScreenFragment fragment = new InstallScreenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        unbinder = FragmentInstallScreenBinding.inflate(inflater, container, false);
        // The toolbar is shown or hidden in onActivityCreated before setToolBar runs
        toolbar = unbinder.getRoot().findViewById(R.id.toolbar);
        return unbinder.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The restored mode survives only when there are no arguments, because the block below
        // overwrites it from the arguments.
        onRestoreInstanceState(savedInstanceState);
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            // A missing key in present arguments falls back to INSTALL_SCREEN.
            _uiStatus = getArguments().getInt("setting_go_prayer_time_edit", InstallKeys.INSTALL_SCREEN);
        }

        mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(getContext());

        // Mute and settings share the layout: the start button is hidden and the vibration toggle
        // is shown. Settings keeps this screen name; mute replaces it below.
        if (_uiStatus == InstallKeys.MUTE_SCREEN || _uiStatus == InstallKeys.SETTING_SCREEN) {
            _screenGAName = "Edit Prayer Time Screen";
            unbinder.startApplication.setVisibility(View.GONE);
            // The switch is set here, before onResume attaches its listener, so this does not
            // write the setting back.
            unbinder.vibration.setChecked(
                    AppSettings.getInstance(getContext()).getBoolean("vibrator_setting", true)
            );
            unbinder.vibrationContainer.setVisibility(View.VISIBLE);
            unbinder.AdhanAlarmTitle.setVisibility(View.GONE);
            unbinder.settingOnlyTitle.setVisibility(View.VISIBLE);
        }

        if (_uiStatus == InstallKeys.MUTE_SCREEN) {
            _screenGAName = "Notification Mute Screen";
            // Mute shows the toolbar; settings mode leaves its visibility as the layout defines
            // it.
            toolbar.setVisibility(View.VISIBLE);
        }

        if (_uiStatus == InstallKeys.INSTALL_SCREEN) {
            // Setup hides both the toolbar and, below, the bottom bar.
            toolbar.setVisibility(View.GONE);
            _screenGAName = "Edit Prayer Time Screen (Setup)";
            // A stored coordinate of exactly 0 counts as unknown: latitude 41.0 with longitude 0
            // still starts a location lookup.
            if (AppSettings.getInstance(FacebookSdk.getApplicationContext()).getDouble(
                    "get_lat", 0) == 0.0 || AppSettings.getInstance(
                    FacebookSdk.getApplicationContext()).getDouble(
                    "get_lng", 0) == 0) {
                Log.d(TAG, "Auto Location Active 3");
                LocationHelper.getInstance(getActivity()).findLocation();
            }
            BottomView.changeView(BottomView.BottomStatus.HIDE);
        }

        // Sent after the branches above have set _screenGAName for this mode.
        mGoogleAnalyticsHelper.sendPageViewEvent(getActivity(), _screenGAName);

        // The action bar is installed in every mode, even when the toolbar is hidden for setup.
        setToolBar();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        _isUserInteraction = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs on every resume; setting the same listeners again just replaces the earlier ones.
     */
    private void setListener() {
        unbinder.Fajr.setOnClickListener(this);
        unbinder.Sunrise.setOnClickListener(this);
        unbinder.Dhuhr.setOnClickListener(this);
        unbinder.Asr.setOnClickListener(this);
        unbinder.Maghrib.setOnClickListener(this);
        unbinder.Isha.setOnClickListener(this);
        unbinder.vibration.setOnCheckedChangeListener(this);
        setFontFace(unbinder.vibration);
        unbinder.startApplication.setOnClickListener(this);
    }

    /**
     * Loads googlesans_medium.ttf from the app's assets on each call; if the asset cannot be
     * loaded, the exception reaches the catch in onResume.
     */
    private void setFontFace(SwitchCompat swithCompat) {
        swithCompat.setTypeface(
                Typeface.createFromAsset(
                        getContext().getAssets(), "googlesans_medium.ttf"
                )
        );
    }

    private void setToolBar() {
        toolbar = unbinder.getRoot().findViewById(R.id.toolbar);
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        appCompatActivity.setSupportActionBar(toolbar);
        if (appCompatActivity.getSupportActionBar() != null) {
            appCompatActivity.getSupportActionBar().setTitle(getString(R.string.notf_conten_ticker));
            appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            appCompatActivity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        // Because this runs after the page view is sent, every later onClick event reports "Edit
        // Prayer Time Screen", whatever the mode.
        _screenGAName = "Edit Prayer Time Screen";
    }

    private void setPrayerText() {
        String[] prayerNames = Constants.PRAYER_TIME_NAMES;
        for (String prayerName : prayerNames) {
            String textInput;
            String statusKey = "edit_time_status_" + prayerName;
            // A missing status key becomes "", which setTimeTextContent then renders as just the
            // ringtone name.
            textInput = AppSettings.getInstance(getContext()).getString(statusKey) != null ? AppSettings.getInstance(getContext()).getString(statusKey) : "";
            boolean enabled = AppSettings.getInstance(getContext()).getBoolean(
                    prayerName + "-enabled", true);
            // These two flags are written on each loop pass and on every resume, whatever the
            // prayer.
            AppSettings.getInstance(getContext()).set("AUTO_SETTING", true);
            AppSettings.getInstance(getContext()).set("LOCATION_MANUEL", false);
            // A prayer switched off shows as the alarm_off status does.
            if (!enabled) textInput = "alarm_off";
            // Names outside these six cases are skipped and their rows keep their current text.
            switch (prayerName) {
                case "Fajr":
                    setTimeTextContent(textInput, unbinder.RadioFajrText, prayerName);
                    break;
                case "Sunrise":
                    setTimeTextContent(textInput, unbinder.RadioSunriseText, prayerName);
                    break;
                case "Dhuhr":
                    setTimeTextContent(textInput, unbinder.RadioDhuhrText, prayerName);
                    break;
                case "Asr":
                    setTimeTextContent(textInput, unbinder.RadioAsrText, prayerName);
                    break;
                case "Maghrib":
                    setTimeTextContent(textInput, unbinder.RadioMaghribText, prayerName);
                    break;
                case "Isha":
                    setTimeTextContent(textInput, unbinder.RadioIshaText, prayerName);
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // setListener and setPrayerText share one try, so an exception in setListener also skips
        // filling the prayer texts.
        try {
            setListener();
            setPrayerText();
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Changes made before any user interaction are ignored, including ones from restored
        // switch state.
        if (!_isUserInteraction) {
            return;
        }
        if (buttonView.getId() == R.id.vibration) {
            AppSettings.getInstance(getContext()).set("vibrator_setting", isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than startApplication is treated as a prayer row; its resource
        // name labels the event and tells InstallTimeEditFragment which prayer to edit.
        String eventName = Utils.getResourceName(getContext(), v.getId());
        if (v.getId() == R.id.startApplication) {
            // The start button leaves setup for the cards screen and records alarm_tutorial as
            // true so the tutorial state is kept.
            MainActivity.switchScreen(CardsFragment.getInstance(), "CARDS", AdTriggerType.INTERSTITIAL_DISABLED);
            AppSettings.getInstance(getContext()).set("alarm_tutorial", true);
            mGoogleAnalyticsHelper.sendEvent(_screenGAName, "Başla Butonu", "Tıklama");
        } else {
            mGoogleAnalyticsHelper.sendEvent(_screenGAName, eventName + " Ayrıntı", "Tıklama");
            // Setup and the other modes differ only in the tag passed to switchScreen.
            if (_uiStatus == InstallKeys.INSTALL_SCREEN) {
                MainActivity.switchScreen(InstallTimeEditFragment.newInstance(_uiStatus, Utils.getResourceName(getContext(), v.getId())), "PRAYER_TIME_EDIT", AdTriggerType.INTERSTITIAL_DISABLED);
            } else {
                MainActivity.switchScreen(InstallTimeEditFragment.newInstance(_uiStatus, Utils.getResourceName(getContext(), v.getId())), "Prayer Time Setting Detail", AdTriggerType.INTERSTITIAL_DISABLED);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the same key that newInstance uses, so onRestoreInstanceState and the
        // arguments read the same value.
        outState.putInt("setting_go_prayer_time_edit", _uiStatus);
        super.onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // A bundle without the key yields 0, which matches no InstallKeys value, so none of the
        // mode branches in onActivityCreated run.
        _uiStatus = savedInstanceState.getInt("setting_go_prayer_time_edit");
    }

    /**
     * setTxt holds parts separated by "-". For "a-b", each part is looked up with
     * Utils.getResourceValue and followed by ", ", then the ringtone name is appended, and the
     * result is trimmed and cut to 55 characters.
     */
    private void setTimeTextContent(String setTxt, TextView view, String prayerName) {
        
        // Processing continues after this: "" splits to one empty part, which is skipped, so the
        // row ends up showing only the ringtone name.
        if (setTxt.isEmpty() ) {
            view.setText("");
        }

        String[] timeInputs;
        timeInputs = setTxt.split("-");

        StringBuilder textBuilder = new StringBuilder();
        // Any status containing "alarm_off" hides the row while keeping its space, and leaves its
        // previous text unchanged.
        if (setTxt.contains("alarm_off")) {
            
            view.setVisibility(View.INVISIBLE);

        } else {

            view.setVisibility(View.VISIBLE);
            for (String output : timeInputs) {
                if (!output.isEmpty()) {
                    try {
                        textBuilder.append(Utils.getResourceValue(getContext(), output));
                    } catch (Exception ignored) {

                    }
                    // The separator is added even when the lookup failed, so a part that cannot be
                    // resolved leaves an extra ", " in the text.
                    textBuilder.append(", ");
                }
            }

            try {
                view.setText(Utils.ellipsize(textBuilder.append(UserSetting.selectRingtoneName(getContext(), prayerName)).toString().trim(), 55));
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Mode codes passed through the arguments and saved state.
     */
    public static class InstallKeys {
        public static int INSTALL_SCREEN = 1;
        public static int SETTING_SCREEN = 2;
        public static int MUTE_SCREEN = 3;
    }
}
