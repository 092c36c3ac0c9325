/*
 * Lets the user edit one prayer's settings: whether its alarm is off, whether it rings on time,
 * whether it reminds ten minutes early, which sound it plays, and a minute offset from -30 to 30.
 * The prayer comes from the extra or saved value "edit_time_name_key" held in _singleKey, and
 * every stored key is built from it. onCreate builds the views and the offset dialog, then each
 * onResume loads the stored values into the views before attaching listeners. The listeners then
 * write each change back to AppSettings. Picking a sound plays a preview through one MediaPlayer,
 * which is paused on pause and released on destroy.
 */
package com.lanronex.qibla.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanronex.qibla.R;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the listener for its own check boxes, spinner and clickable views, and tells them apart
 * in each callback by view id.
 */
public class InstallTimeEditActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener {

    private CheckBox _alarmOff, _alarmTenMinute, _alarmNow, _editTimeMinus;
    private android.app.AlertDialog.Builder _timeDifferenceDialog;
    private EditText _editTimeText;
    private int _selectedTimeDifference;
    /**
     * _uiStatus comes from the "setting_go_prayer_time_edit" extra; when false the screen runs
     * full screen and its analytics name carries "(Setup)".
     */
    private boolean _uiStatus, _minusStatus, _mainScreen, _prayerTimeMute;
    /**
     * Set by onUserInteraction so that onItemSelected ignores selections the code makes itself,
     * such as the spinner restored in onResume.
     */
    private boolean _isUserInteraction = false;
    private TextView _editPrayerTime;
    private Spinner _adhanSongSelect;
    private Button _soundPause, _editTimeBtn;
    private String _timeEdit, _screenGAName;
    private CheckBox _mAutoSetting;
    private LinearLayout _mPrayerTimeSetting;
    private MediaPlayer _mediaPlayer;
    private String TAG = "Install Time Activity ";
    /**
     * _key names a dash-joined list of tokens for this prayer, read by getTenMinute and edited by
     * arrayDataProcess; _singleKey prefixes the per-prayer flags.
     */
    private String _key = "", _singleKey = "";
    private GoogleAnalyticsHelper mGoogleAnalyticsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the saved fields are filled early; it does nothing when
        // the bundle is null on a first launch.
        onRestoreInstanceState(savedInstanceState);
        super.onCreate(savedInstanceState);
        //Intent ile gelen değerler için boolean kontrolleri
        _uiStatus = getIntent().getExtras().getBoolean("setting_go_prayer_time_edit");
        _mainScreen = getIntent().getExtras().getBoolean("prayerTimeClicked", false);
        _prayerTimeMute = getIntent().getExtras().getBoolean("mute_notf_button", false);

        setContentView(R.layout.activity_install_time_edit_screen);
        // With a saved bundle the name comes from it, otherwise from the intent extras.
        _singleKey = getTitleName(savedInstanceState, "edit_time_name_key");
        /** Google Analytics Ekran Kaydı*/
        mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(this);
        if (_uiStatus != true) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
            _screenGAName = "Edit Prayer Time " + _singleKey + " (Setup) Screen";
            mGoogleAnalyticsHelper.sendPageViewEvent(_screenGAName);
        } else {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
            _screenGAName = "Edit Prayer Time " + _singleKey + " Screen";
        }
        //Sayfa Kayıt
        mGoogleAnalyticsHelper.sendPageViewEvent(_screenGAName);
        //Event Gönder
        mGoogleAnalyticsHelper.sendEvent("First Setup", _screenGAName, "");
        //Statusbar için
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(getTitleName(savedInstanceState, "edit_time_name"));
        }
        /**CheckBox Datas*/
        _alarmOff = (CheckBox) findViewById(R.id.alarm_off);
        _alarmTenMinute = (CheckBox) findViewById(R.id.alarm_ten_minute);
        _alarmNow = (CheckBox) findViewById(R.id.alarm_now);

        // For example, a name key "X" gives "edit_time_status_X" for the token list and
        // "priyer_time_name_X" for the offset.
        _key = "edit_time_status_" + getTitleName(savedInstanceState, "edit_time_name_key");
        _timeEdit = "priyer_time_name_" + _singleKey;
        /** Düzenlenen prayerTime textview'a veri gönderimi. */
        _editPrayerTime = (TextView) findViewById(R.id.edit_the_prayer_time_txt);
        // Shows the stored offset in minutes as plain text, for example "-5".
        _editPrayerTime.setText(String.valueOf(AppSettings.getInstance(getApplicationContext()).getInt(_timeEdit)));

        _adhanSongSelect = (Spinner) findViewById(R.id.select_ringtone_spinner);
        CharSequence[] ringtones = getResources().getTextArray(R.array.select_ringstone_array);
        //Spinner default theme colors
        ArrayAdapter<CharSequence> adhanAdapter = new ArrayAdapter<CharSequence>(this, android.R.layout.simple_spinner_item, ringtones);
        adhanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _adhanSongSelect.setAdapter(adhanAdapter);
        _soundPause = (Button) findViewById(R.id.sound_pause_button);
        // The button is only made visible after a sound has started, so _mediaPlayer is set
        // whenever it can be tapped.
        _soundPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mediaPlayer.stop();
                _soundPause.setVisibility(View.GONE);
            }
        });

        // Keeps the soft keyboard hidden whenever the window is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        /**Customize Value Dialog*/
        List<String> timeDifference = new ArrayList<>();
        // Builds 61 choices, from "-30" to "30", so list index = offset + 30.
        for (int j = -30; j <= 30; j++) {
            timeDifference.add(String.valueOf(j));
        }

        // The checked row comes from this prayer's offset, stored per prayer under _timeEdit.
        _selectedTimeDifference = AppSettings.getInstance(getApplicationContext()).getInt(_timeEdit) + 30;
        final CharSequence[] charSequenceItems = timeDifference.toArray(new CharSequence[timeDifference.size()]);
        _timeDifferenceDialog = new android.app.AlertDialog.Builder(this);

        // The listener stores both the index and the parsed offset. It updates the label, then
        // resets the builder's checked row to the choice, so the next time the dialog is shown it
        // opens on that row.
        _timeDifferenceDialog.setSingleChoiceItems(charSequenceItems, _selectedTimeDifference,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        AppSettings.getInstance(getApplicationContext()).set("time_difference_index", which);
                        _selectedTimeDifference = AppSettings.getInstance(getApplicationContext()).getInt("time_difference_index");
                        // The item text is parsed back to its number, so row 35 saves an offset of
                        // 5.
                        AppSettings.getInstance(getApplicationContext()).set(_timeEdit, Integer.parseInt(charSequenceItems[which].toString()));
                        _editPrayerTime.setText(charSequenceItems[which].toString());
                        // Passes this same listener again so that later picks are handled the same
                        // way.
                        _timeDifferenceDialog.setSingleChoiceItems(charSequenceItems, which, this);
                        mGoogleAnalyticsHelper.sendEvent(_screenGAName, "Saat Kalibrasyonu", "Saat De\u011fi\u015ftirme");
                        dialogInterface.dismiss();
                    }
                });
        _timeDifferenceDialog.setTitle(R.string.time_custom_edit);

        _mAutoSetting = (CheckBox) findViewById(R.id.autoSetting);
        _mPrayerTimeSetting = (LinearLayout) findViewById(R.id.prayerTimeSetting);

        // AUTO_SETTING counts as true when unset, and the manual time panel is shown only when it
        // is false.
        _mAutoSetting.setChecked(AppSettings.getInstance(getApplicationContext()).getBoolean("AUTO_SETTING", true));
        _mPrayerTimeSetting.setVisibility(AppSettings.getInstance(getApplicationContext()).getBoolean("AUTO_SETTING", true) ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns a new array holding the given items plus one resource string. When the string is not
     * found for the current locale, it is read under the locale named by countryCode.
     */
    private CharSequence[] appendCharSequencesFromResource(CharSequence[] charSequences, int resourceID,
                                                           String countryCode) {
        List<CharSequence> list = new ArrayList<>();

        for (CharSequence charsequence : charSequences) {
            list.add(charsequence);
        }
        try {
            list.add(getResources().getString(resourceID));
        } catch (Resources.NotFoundException e) {
            list.add(getStringFromLocale(resourceID, countryCode));
        }
        return list.toArray(new CharSequence[list.size()]);
    }

    /**
     * Switches the shared Resources configuration to the given language, reads the string, then
     * switches back. Anything that reads resources in between sees the temporary locale.
     */
    private String getStringFromLocale(int resourceID, String countryCode) {
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        Locale savedLocale = conf.locale;
        conf.locale = new Locale(countryCode.toLowerCase());
        res.updateConfiguration(conf, null);

        String string = res.getString(resourceID);
        conf.locale = savedLocale;
        res.updateConfiguration(conf, null);

        return string;
    }

    /*
    * -----------------------------------------------------------------Life Cycle-------------------------------------------------------------------------------------------
    * */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The same keys as the launch extras, so getTitleName and onRestoreInstanceState can read
        // them back after recreation.
        savedInstanceState.putBoolean("setting_go_prayer_time_edit", _uiStatus);
        savedInstanceState.putBoolean("prayerTimeClicked", _mainScreen);
        savedInstanceState.putBoolean("mute_notf_button", _prayerTimeMute);
        savedInstanceState.putString("edit_time_name_key", _singleKey);
        // A null bundle makes getTitleName read the title from the intent extras.
        savedInstanceState.putString("edit_time_name", getTitleName(null, "edit_time_name"));
        super.onSaveInstanceState(savedInstanceState);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Needed because onCreate calls this itself with a null bundle on a first launch.
        if (savedInstanceState != null) {
            super.onRestoreInstanceState(savedInstanceState);
            _uiStatus = savedInstanceState.getBoolean("setting_go_prayer_time_edit");
            _prayerTimeMute = savedInstanceState.getBoolean("mute_notf_button");
            _mainScreen = savedInstanceState.getBoolean("prayerTimeClicked");
            _singleKey = savedInstanceState.getString("edit_time_name_key");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored values are applied before this call attaches listeners. On the first resume,
        // restoring the boxes writes nothing. On later resumes, the listeners from the earlier
        // call are still attached.
        setOldTimeValue(_key);
        setListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Errors from stopping playback are ignored, so pausing with no player created yet does
        // not stop the pause.
        try {
            isPlayingStop();
        } catch (Exception ex) {

        }
    }

    private void isPlayingStop() {
        try {
            // Pauses rather than stops, and hides the pause button.
            _mediaPlayer.pause();
            _soundPause.setVisibility(View.GONE);
        } catch (Exception e) {

        }
    }

    private void setListener() {
        _adhanSongSelect.setOnItemSelectedListener(this);
        _alarmTenMinute.setOnCheckedChangeListener(this);
        _alarmNow.setOnCheckedChangeListener(this);
        _alarmOff.setOnCheckedChangeListener(this);
        _editPrayerTime.setOnClickListener(this);
        _mAutoSetting.setOnClickListener(this);
    }

    /**
     * Returns "" when there are no extras and no bundle. With a bundle, the value is read as a
     * Serializable, which a String is.
     */
    private String getTitleName(Bundle savedInstanceState, String key) {
        String newString;
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                newString = "";
            } else {
                newString = extras.getString(key);
            }
        } else {
            newString = (String) savedInstanceState.getSerializable(key);
        }
        return newString;
    }
    /**
     * ----------------------------------------------------------------ChekBox State Check--------------------------------------------------------------------------------------------
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            // Every branch also sets REMOTE_PRAYER_SETTING to false after a local change.
            case R.id.alarm_off:
                // A checked "off" box means the alarm is disabled, so the stored "-enabled" flag
                // is the inverse of isChecked.
                AppSettings.getInstance(getApplicationContext()).set(_singleKey + "-enabled", !isChecked);
                mGoogleAnalyticsHelper.sendEvent(_screenGAName, "Alarm Kapat", !isChecked ? "Kapal\u0131" : "A\u00e7\u0131k");
                // Disabling "off" enables the other two boxes, and checking it disables them.
                checkProcess(!isChecked);
                // Turning the alarm back on checks both the on-time and ten-minute boxes, which
                // fires their handlers and stores their values too.
                if (!isChecked) {
                    _alarmNow.setChecked(true);
                    _alarmTenMinute.setChecked(true);
                }
                AppSettings.getInstance(getApplicationContext()).set("REMOTE_PRAYER_SETTING", false);
                break;
            case R.id.alarm_now:
                AppSettings.getInstance(getApplicationContext()).set(_singleKey + "-now", isChecked);
                mGoogleAnalyticsHelper.sendEvent(_screenGAName, "An\u0131nda Alarm", isChecked ? "A\u00e7\u0131k" : "Kapal\u0131");
                // When this uncheck leaves both boxes empty, checkOffControl checks "off", whose
                // handler then disables both boxes.
                if (_alarmNow.isChecked() != true) {
                    checkOffControl();
                }
                AppSettings.getInstance(getApplicationContext()).set("REMOTE_PRAYER_SETTING", false);
                break;
            case R.id.alarm_ten_minute:
                // Adds or removes the "alarm_ten_minute" token in the list stored under _key.
                arrayDataProcess("alarm_ten_minute", isChecked, _key, getApplicationContext());
                // This value is written whether the box was checked or unchecked.
                AppSettings.getInstance(getApplicationContext()).set("alarm_ago_" + _singleKey, "alarm_ten_minute");
                mGoogleAnalyticsHelper.sendEvent(_screenGAName, "10 DK \u00d6nce Hat\u0131rlat", isChecked ? "A\u00e7\u0131k" : "Kapal\u0131");
                if (_alarmTenMinute.isChecked() != true) {
                    checkOffControl();
                }

                AppSettings.getInstance(getApplicationContext()).set("REMOTE_PRAYER_SETTING", false);
                break;
        }
    }

    private void checkProcess(boolean value) {
        _alarmTenMinute.setEnabled(value);
        _alarmNow.setEnabled(value);
    }

    /**
     * Checks "off" only when neither the on-time nor the ten-minute box is checked; for example,
     * unchecking ten-minute while on-time is already off checks "off".
     */
    private void checkOffControl() {
        if (!_alarmNow.isChecked() && !_alarmTenMinute.isChecked()) {
            _alarmOff.setChecked(true);
        }
    }

    private boolean getTenMinuteControl() {
        return getTenMinute(getApplicationContext(), "alarm_ten_minute");
    }

    private boolean getNowControl() {
        return AppSettings.getInstance(getApplicationContext()).getBoolean(_singleKey + "-now");
    }

    /**
     * Loads the three boxes and the spinner from storage; getKeyValue is the token list key, and
     * the ten-minute box follows whether that list holds the token.
     */
    private void setOldTimeValue(String getKeyValue) {
        _alarmOff.setChecked(!AppSettings.getInstance(getApplicationContext()).getBoolean(_singleKey + "-enabled"));
        _alarmNow.setChecked(AppSettings.getInstance(getApplicationContext()).getBoolean(_singleKey + "-now"));
        _adhanSongSelect.setSelection(AppSettings.getInstance(getApplicationContext()).getInt("edit_time_song_" + _singleKey));
        // True when the stored enabled flag is false, so the on-time and ten-minute boxes are
        // greyed out.
        if (!AppSettings.getInstance(getApplicationContext()).getBoolean(_singleKey + "-enabled") == true) {
            checkProcess(false);
        }
        if (getTenMinute(getApplicationContext(), getKeyValue)) {
            _alarmTenMinute.setChecked(true);
        } else {
            _alarmTenMinute.setChecked(false);
        }

    }

    /**
     * Splits the stored list on "-" and returns true if any piece equals "alarm_ten_minute"; for
     * example "-alarm_ten_minute" splits into "" and the token, giving true, and a null value
     * gives false.
     */
    public static boolean getTenMinute(Context context, String key) {
        if (AppSettings.getInstance(context).getString(key) != null) {
            String[] arrays = AppSettings.getInstance(context).getString(key).split("-");
            for (String m : arrays) {
                switch (m) {
                    case "alarm_ten_minute":
                        return true;
                    default:
                        break;
                }
            }
        }
        return false;
    }

    /**
     * Keeps a "-"-joined token list under key. Adding skips data if it already appears anywhere in
     * the string, since indexOf matches substrings. Removing deletes each "-"+data. For example,
     * "-a" plus "b" gives "-a-b", and removing "a" then gives "-b".
     */
    public static void arrayDataProcess(String data, boolean status, String key, Context context) {
        String place = AppSettings.getInstance(context).getString(key);
        if (place != null) {
            if (status) {
                if (place.indexOf(data) > -1) {
                } else {
                    place = place + "-" + data;
                    AppSettings.getInstance(context).set(key, place);
                }
            } else {
                data = "-" + data;
                place = place.replace(data, "");
                AppSettings.getInstance(context).set(key, place);
            }
        } else {
            // With nothing stored, the list starts as "-" followed by data.
            place = (place == null) ? "" : place;
            AppSettings.getInstance(context).set(key, place + "-" + data);
        }
    }

    /*-----------------------------------------------------------Second Views settings-------------------------------------------------------------------------------------*/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Hands the two flags back to the caller, and the back key does the same.
                setResult(RESULT_OK, new Intent().putExtra("setting_go_prayer_time_edit", _uiStatus).putExtra("mute_notf_button", _prayerTimeMute));
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int code, KeyEvent key) {
        switch (code) {
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_OK, new Intent().putExtra("setting_go_prayer_time_edit", _uiStatus).putExtra("mute_notf_button", _prayerTimeMute));
                finish();
                return true;
        }
        return super.onKeyDown(code, key);
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        _isUserInteraction = true;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions restored by setSelection in onResume pass through here before any touch, so
        // they neither save nor play anything.
        if (_isUserInteraction) {
            switch (adapterView.getId()) {
                case R.id.select_ringtone_spinner:
                    // The index is saved first. A sound that is already playing is then paused
                    // and released before the next one is created.
                    AppSettings.getInstance(getApplicationContext()).set("edit_time_song_" + _singleKey, position);
                    mGoogleAnalyticsHelper.sendEvent("Kullan\u0131c\u0131 Ayarlar\u0131", "SELECT RINGTONE", (position + ""));
                    isPlayingStop();
                    releasePlayer();
                    // Positions 3 and 4 play nothing. Every other listed position creates a new
                    // player and starts it right away.
                    switch (position) {
                        case 0:
                            _mediaPlayer = MediaPlayer.create(this, R.raw.sabah_ezan);
                            _mediaPlayer.start();
                            mGoogleAnalyticsHelper.sendEvent("Kullan\u0131c\u0131 Ayarlar\u0131", "Ezan Sesi", "Adhan Fajr Trimmed");
                            break;
                        case 1:
                            _mediaPlayer = MediaPlayer.create(this, R.raw.ogle_ezan);
                            _mediaPlayer.start();
                            mGoogleAnalyticsHelper.sendEvent("Kullan\u0131c\u0131 Ayarlar\u0131", "Ezan Sesi", "Adhan Trimmed");
                            break;
                        case 2:
                            _mediaPlayer = MediaPlayer.create(this, R.raw.aksam_ezan);
                            _mediaPlayer.start();
                            mGoogleAnalyticsHelper.sendEvent("Kullan\u0131c\u0131 Ayarlar\u0131", "Ezan Sesi", "Example Reciter");
                            break;
                        case 3:
                            isPlayingStop();
                            break;
                        case 4:
                            isPlayingStop();
                            break;
                        case 5:
                            _mediaPlayer = MediaPlayer.create(this, R.raw.drum_sound);
                            _mediaPlayer.start();
                            mGoogleAnalyticsHelper.sendEvent("Kullan\u0131c\u0131 Ayarlar\u0131", "Ezan Sesi", "Davul");
                            break;
                        case 6:
                            _mediaPlayer = MediaPlayer.create(this, R.raw.iftar_muzigi);
                            _mediaPlayer.start();
                            mGoogleAnalyticsHelper.sendEvent("Kullan\u0131c\u0131 Ayarlar\u0131", "Ezan Sesi", "Hu\u015fu");
                            break;
                    }
                    // Shows the pause button for every position outside 3 to 4.
                    if (!(position >= 3 && position <= 4)) {
                        _soundPause.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.autoSetting:
                // Toggles the stored flag itself, not the check box state, and shows the manual
                // panel when automatic setting is turned off.
                if (AppSettings.getInstance(getApplicationContext()).getBoolean("AUTO_SETTING", true)) {
                    AppSettings.getInstance(getApplicationContext()).set("AUTO_SETTING", false);
                    _mPrayerTimeSetting.setVisibility(View.VISIBLE);
                } else {
                    AppSettings.getInstance(getApplicationContext()).set("AUTO_SETTING", true);
                    _mPrayerTimeSetting.setVisibility(View.GONE);
                }
                break;
            case R.id.edit_the_prayer_time_txt:
                // The same builder is shown each time. Its checked row is the prayer's current
                // offset.
                _timeDifferenceDialog.create();
                _timeDifferenceDialog.show();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the preview player before the activity goes.
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Setting the field to null lets a second call skip the release.
     */
    private void releasePlayer() {
        if (_mediaPlayer != null) {
            _mediaPlayer.release();
            _mediaPlayer = null;
        }
    }

}
