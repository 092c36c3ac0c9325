/*
 * Shows and edits stored prayer-time settings: three spinners for calculation method, Asr juristic
 * and high latitude adjustment, a vibrate checkbox, an auto-setting checkbox that hides or shows a
 * manual prayer-time panel, a button that opens InstallScreenActivity, and a reset button.
 * onCreate binds the views and adapters, then setSetting loads the stored values into the widgets
 * before setListener attaches the listeners. Spinner choices are written to AppSettings only after
 * onUserInteraction has raised a flag, because spinners also report a selection at startup. Each
 * change the user saves also sends an analytics event.
 */
package com.lanronex.qibla.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.Toast;

import com.bugsnag.android.Bugsnag;
import com.lanronex.qibla.R;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.PrayerTimeSetting;
import com.lanronex.qibla.utils.Utils;

import java.util.Locale;

public class SettingActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, NumberPicker.OnValueChangeListener, View.OnClickListener {

    String TAG = "Setting Activity ";
    /**
     * Stays false until the first touch or key event on this screen, and it is never cleared
     * afterwards. Until it turns true, onItemSelected ignores every selection, so the startup
     * callbacks do not overwrite stored settings.
     */
    private boolean _isUserInteraction;
    private Spinner _calculationMethod;
    private Spinner _asrJuristic;
    private Spinner _highLatitudeAdjustment;
    private Spinner _editPrayerTimes;
    private Spinner _adhanSongSelect;
    private CheckBox _minusChecked;
    private CheckBox _mAutoSetting;
    private LinearLayout _mPrayerTimeSetting;

    /**
     * Cached from AppSettings in setSetting and used to place each spinner on its saved entry.
     */
    private int _calculationMethodPosition;
    private int _asrJuristicPosition;
    private int _highLatitudeAdjustmentPosition;
    private int _adhanSongSelectPosition;

    private Button _pickerSetBtn;
    private Button _pickerCancelBtn;
    private Button _resetSettingBtn;

    private Button _editThePrayerTimeBtn;

    private Vibrator _vibrator;
    private CheckBox _vibrateCheck;
    private boolean _isVibrateEnabled;

    private GoogleAnalyticsHelper mGoogleAnalyticsHelper;

    private String _setPrayerNames;

    /**
     * Holds the picker value set by onValueChange, signed according to _isMinusChecked.
     */
    private int _newTimeValue;
    private int _oldTimeValue;
    private boolean _isMinusChecked;

    private int firstLoad = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_screen);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(R.string.setting_activity_title);
        }

        //Auto Setting Enabled
        _mAutoSetting = (CheckBox) findViewById(R.id.autoSetting);

        //CALCULATION METHODS
        _calculationMethod = (Spinner) findViewById(R.id.calculation_method_spinner);
        // The spinner position is an index into this string array, and that index is what gets
        // stored as the setting.
        ArrayAdapter<CharSequence> calculationAdapter = ArrayAdapter.createFromResource(this,
                R.array.calculation_method_array, android.R.layout.simple_spinner_item);
        calculationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _calculationMethod.setAdapter(calculationAdapter);

        //ASR JURISTIC
        _asrJuristic = (Spinner) findViewById(R.id.asr_juristic_spinner);
        ArrayAdapter<CharSequence> asrAdapter = ArrayAdapter.createFromResource(this,
                R.array.asr_jurictic_array, android.R.layout.simple_spinner_item);
        asrAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _asrJuristic.setAdapter(asrAdapter);

        //HIGH LATITUDE ADJUSTMENT
        _highLatitudeAdjustment = (Spinner) findViewById(R.id.high_latitude_adjustment_spinner);
        ArrayAdapter<CharSequence> highAdapter = ArrayAdapter.createFromResource(this,
                R.array.high_latitude_adjustment_array, android.R.layout.simple_spinner_item);
        highAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _highLatitudeAdjustment.setAdapter(highAdapter);

        //GO EDIT PRAYER START SCREEN
        _editThePrayerTimeBtn = (Button) findViewById(R.id.edit_the_prayer_time_btn);

        //VIBRATOR
        _vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        _vibrateCheck = (CheckBox) findViewById(R.id.vibrateCheckBox);
        _resetSettingBtn = (Button) findViewById(R.id.setting_reset_button);
        _vibrateCheck.setText(R.string.vibrate_title);

        //Prayer Time Setting LL
        _mPrayerTimeSetting = (LinearLayout) findViewById(R.id.prayerTimeSetting);

        // setSetting must run before setListener. The setChecked calls in setSetting then happen
        // while no checked-change listener is attached, so loading the screen does not vibrate,
        // show a toast or log an event.
        setSetting();
        setListener();

        // Assigned at the end of onCreate, which is still before onStart uses it.
        mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The action-bar up arrow only finishes this screen and returns to whatever screen
            // lies below it.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to this screen from another activity logs another
        // page view.
        mGoogleAnalyticsHelper.sendPageViewEvent("Ayarlar Ekranı");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /* to detect if the item was selected by user */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        _isUserInteraction = true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // this is called when startup
        if (_isUserInteraction) {
            // The stored value is the zero-based index of the entry. For example, picking the
            // third calculation method saves 2 under "calculation_method_spinner", and setSetting
            // selects index 2 the next time the screen opens.
            switch (parent.getId()) {
                case R.id.calculation_method_spinner:
                    AppSettings.getInstance(getApplicationContext()).set("calculation_method_spinner", position);
                    mGoogleAnalyticsHelper.sendEvent("Kullanıcı Ayarları", "Hesaplama Metodu", "" + position);
                    break;

                case R.id.asr_juristic_spinner:
                    AppSettings.getInstance(getApplicationContext()).set("asr_juristic_spinner", position);
                    mGoogleAnalyticsHelper.sendEvent("Kullanıcı Ayarları", "ASR JURISTIC", "" + position);
                    break;

                case R.id.high_latitude_adjustment_spinner:
                    AppSettings.getInstance(getApplicationContext()).set("high_latitude_adjustment_spinner", position);
                    mGoogleAnalyticsHelper.sendEvent("Kullanıcı Ayarları", "HIGT LATITUDE ADJUSTMENT", "" + position);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Picker values are non-negative, so the minus flag supplies the sign. For example, a
        // picker value of 5 with minus checked gives -5.
        if (_isMinusChecked) {
            _newTimeValue = -newVal;
        } else {
            _newTimeValue = newVal;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View ev) {
        switch (ev.getId()) {
            case R.id.autoSetting:
                // The toggle reads the stored AUTO_SETTING value rather than the checkbox state,
                // and it defaults to true when the key is absent. On a fresh install the first
                // click therefore turns auto off and shows the manual panel. The checkbox stays in
                // step only because setSetting checked it from the same stored value.
                if (AppSettings.getInstance(getApplicationContext()).getBoolean("AUTO_SETTING", true)) {
                    AppSettings.getInstance(getApplicationContext()).set("AUTO_SETTING", false);
                    _mPrayerTimeSetting.setVisibility(View.VISIBLE);
                } else {
                    AppSettings.getInstance(getApplicationContext()).set("AUTO_SETTING", true);
                    _mPrayerTimeSetting.setVisibility(View.GONE);
                    // Utils.updatePrayerSetting is called only when switching back to automatic
                    // mode, not when switching to manual.
                    Utils.updatePrayerSetting(getApplicationContext());
                }
                break;

            case R.id.edit_the_prayer_time_btn:
                // This screen stays on the back stack, so returning from the edit flow comes back
                // here.
                Intent timeSetting = new Intent(this, InstallScreenActivity.class);
                timeSetting.putExtra("setting_go_prayer_time_edit", true);
                startActivity(timeSetting);
                break;

            case R.id.setting_reset_button:
                try {
                    // The country comes from the stored COUNTRY_CODE, falling back to the device
                    // locale's country. setSettingForUser is called before setCalculationMethod.
                    PrayerTimeSetting prayerTimeSetting = new PrayerTimeSetting(
                            AppSettings.getInstance(getApplicationContext()).getString("COUNTRY_CODE", Locale.getDefault().getCountry()),
                            getApplicationContext());

                    prayerTimeSetting.setSettingForUser();
                    prayerTimeSetting.setCalculationMethod();

                    changeSettingMessage(R.string.reset_setting_msg);
                    mGoogleAnalyticsHelper.sendEvent("Kullanıcı Ayarları", "Ayarları Resetle", "Tıklama");

                    // Relaunches this screen so the spinners show the reset values. This instance
                    // is finished. NO_HISTORY drops the new instance as soon as the user
                    // leaves it.
                    startActivity(new Intent(this, SettingActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
                    finish();

                } catch (Exception e) {
                    // Any failure during reset is reported to Bugsnag and swallowed. If the
                    // failure happens before startActivity, no message is shown and the screen is
                    // not relaunched.
                    Bugsnag.notify(new Exception("Default Setting Error : " + e));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware back key finishes the screen in the same way as the up arrow.
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void changeSettingMessage(int message) {
        // Uses the application context, so the message does not depend on this activity still
        // being alive.
        Utils.messageBox(getApplicationContext(), getApplicationContext().getResources().getString(message), Toast.LENGTH_SHORT);
    }

    /**
     * initial settings parameters
     */
    private void setSetting() {
        //CALCULATION METHOD
        _calculationMethodPosition = AppSettings.getInstance(getApplicationContext()).getInt("calculation_method_spinner");
        // The spinner listeners are not attached yet, but a spinner still delivers onItemSelected
        // later, after layout. The _isUserInteraction gate is what keeps that callback from saving
        // anything.
        _calculationMethod.setSelection(_calculationMethodPosition);
        //ASR JURISTIC
        _asrJuristicPosition = AppSettings.getInstance(getApplicationContext()).getInt("asr_juristic_spinner");
        _asrJuristic.setSelection(_asrJuristicPosition);
        //HIGH LATITUDE ADJUSTMENT
        _highLatitudeAdjustmentPosition = AppSettings.getInstance(getApplicationContext()).getInt("high_latitude_adjustment_spinner");
        _highLatitudeAdjustment.setSelection(_highLatitudeAdjustmentPosition);
        //VIBRATOR CHECK BOX
        _vibrateCheck.setChecked(true);
        _isVibrateEnabled = AppSettings.getInstance(getApplicationContext()).getBoolean("vibrator_setting");
        if (!_isVibrateEnabled) {
            _vibrateCheck.setChecked(false);
            _vibrateCheck.setText(R.string.vibrate_title);
        }

        _mAutoSetting.setChecked(AppSettings.getInstance(getApplicationContext()).getBoolean("AUTO_SETTING", true));
        // The manual prayer-time panel is visible only when auto setting is off. This uses the
        // same default of true as onClick.
        _mPrayerTimeSetting.setVisibility(AppSettings.getInstance(getApplicationContext()).getBoolean("AUTO_SETTING", true) ? View.GONE : View.VISIBLE);

    }

    /**
     * setting all listener to views
     */
    private void setListener() {
        _calculationMethod.setOnItemSelectedListener(this);
        _asrJuristic.setOnItemSelectedListener(this);
        _highLatitudeAdjustment.setOnItemSelectedListener(this);
        _editThePrayerTimeBtn.setOnClickListener(this);
        _resetSettingBtn.setOnClickListener(this);
        // Runs on every checked change after this point, so only toggles made by the user reach
        // it. Checking the box gives a 500 ms vibration as a preview, and both states are saved
        // right away with a confirmation toast.
        _vibrateCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    _vibrateCheck.setText(R.string.vibrate_title);
                    _vibrator.vibrate(500);
                    AppSettings.getInstance(getApplicationContext()).set("vibrator_setting", true);
                    changeSettingMessage(R.string.setting_saved);
                    mGoogleAnalyticsHelper.sendEvent("Kullanıcı Ayarları", "Titreşim", "Aktif");
                } else {
                    _vibrateCheck.setText(R.string.vibrate_title);
                    AppSettings.getInstance(getApplicationContext()).set("vibrator_setting", false);
                    changeSettingMessage(R.string.setting_saved);
                    mGoogleAnalyticsHelper.sendEvent("Kullanıcı Ayarları", "Titreşim", "Pasif");
                }
            }
        });

        // The auto-setting checkbox uses a click listener instead of a checked-change listener, so
        // its logic lives in onClick with the buttons.
        _mAutoSetting.setOnClickListener(this);
    }
}
