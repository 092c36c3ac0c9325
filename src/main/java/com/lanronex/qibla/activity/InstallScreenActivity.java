/*
 * Shows six prayer-time rows, each with an alarm switch, a summary text and a sound icon, in one
 * of three modes picked by two intent booleans: first-time setup, prayer-time edit, or
 * notification mute. onCreate reads the flags (restored first from saved state), inflates the
 * views and picks the mode in set_installScreenToolbar; onResume registers listeners and fills the
 * rows from AppSettings through setPrayerText. Switch changes flow through onCheckedChanged back
 * into AppSettings. Row taps open InstallTimeEditActivity carrying the same two flags, and the
 * start row opens MainActivity. In setup mode, location permission is requested through
 * PermissionHelper, and a grant or a settings result leads to getLocation.
 */
package com.lanronex.qibla.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bugsnag.android.Bugsnag;
import com.lanronex.qibla.R;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.PermissionHelper;
import com.lanronex.qibla.helper.UserSetting;
import com.lanronex.qibla.listeners.OnPermissionCallback;
import com.lanronex.qibla.service.LocationService;
import com.lanronex.qibla.utils.Utils;


public class InstallScreenActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener,OnPermissionCallback {
    private String TAG = "Install Screen Activity";

    private Toolbar _installScreenToolbar;
    private String _screenGAName;
    /**
     * Edit mode, read from "setting_go_prayer_time_edit"; when true the toolbar stays visible and
     * the start row and alarm title are removed.
     */
    private Boolean _uiStatus = false;
    /**
     * Mute mode, read from "mute_notf_button"; it takes precedence over edit mode, hides the
     * switches and shows the per-prayer sound icons.
     */
    private Boolean _prayerTimeMute = false;
    /**
     * True only while onResume runs setPrayerText, so onCheckedChanged can tell switch changes
     * made by code from changes made by the user.
     */
    private boolean _isLoadingPrayerText = false;

    /**
     * Duration in milliseconds for the next slide-in; it starts at 200 and grows by 200 per
     * animated view, so six rows and then the start row get 200, 400, and so on up to 1400 ms.
     */
    private int animDuraction = 200;

    /**
     * Created only in androidMPermission; it stays null otherwise, which is why the result
     * callbacks check it before forwarding.
     */
    private PermissionHelper _mPermissionHelper;

    //views
    private Switch
            _switchFajr,
            _switchSunrise,
            _switchDhuhr,
            _switchAsr,
            _switchMaghrib,
            _switchIsha;

    private RelativeLayout
            _relativeLayoutFajr,
            _relativeLayoutSunrise,
            _relativeLayoutDhuhr,
            _relativeLayoutAsr,
            _relativeLayoutMaghrib,
            _relativeLayoutIsha;

    private TextView
            _radioFajrText,
            _radioSunriseText,
            _radioDhuhrText,
            _radioAsrText,
            _radioMaghribText,
            _radioIshaText,
            _adhanAlarmTitle;

    private RelativeLayout
        _startApplication;

    /**
     * Sound icons for mute mode, filled in initView and changed only by changeSoundImage.
     */
    private ImageView
            _imageFajr,
            _imageSunrise,
            _imageDhuhr,
            _imageAsr,
            _imageMaghrib,
            _imageIsha;

    // GA
    private GoogleAnalyticsHelper mGoogleAnalyticsHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate so the two mode flags from a saved state are set before
        // anything reads them; intent extras, when present, then overwrite them.
        this.onRestoreInstanceState(savedInstanceState);

        super.onCreate(savedInstanceState);

        if(getIntent().getExtras() != null) {
            _uiStatus = getIntent().getExtras().getBoolean("setting_go_prayer_time_edit",false);
            // A missing "mute_notf_button" extra reads as false, the same as the explicit default
            // used for the edit flag.
            _prayerTimeMute = getIntent().getExtras().getBoolean("mute_notf_button");
        }

        // The layout must be inflated before initView and set_installScreenToolbar, since both
        // look up views by id.
        setContentView(R.layout.activity_intro_screen);
        _installScreenToolbar = (Toolbar) findViewById(R.id.InstallScreenToolbar);
        _installScreenToolbar.setTitle(R.string.time_custom_edit);
        setSupportActionBar(_installScreenToolbar);

        // GOOGLE ANALYTICS
        mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(InstallScreenActivity.this);

        //plugins
        initView();
        // Must follow initView, because mute mode calls allRadioControl on the switch fields and
        // setup mode hides the toolbar.
        set_installScreenToolbar();

        // _screenGAName is set in set_installScreenToolbar, so this block runs only in first-setup
        // mode, where neither flag is set. Below M no permission is requested, so location is
        // started directly.
        if (_screenGAName == "Edit Prayer Time Screen (Setup)"){
            // Writes the default settings through AppIntroActivity.setDefaultSetting only while
            // "star_default_setting" reads false.
            if(!AppSettings.getInstance(getApplicationContext()).getBoolean("star_default_setting",false)){
                AppIntroActivity.setDefaultSetting(getApplicationContext());
            }
            // Check Android Version If Marshmallow or newer
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mGoogleAnalyticsHelper.sendEvent("First Setup", "Edit Prayer Time", "");
                androidMPermission();
            } else {
                mGoogleAnalyticsHelper.sendEvent("First Setup", "Edit Prayer Time (Direct)", "");
                getLocation();
            }
        }
        // Below M the page name gets a " (Direct)" suffix, e.g. "Notification Mute Screen
        // (Direct)", matching the setup event split above.
        mGoogleAnalyticsHelper.sendPageViewEvent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? _screenGAName : _screenGAName+" (Direct)" );

        // set status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar, which
            // setStatusBarColor needs to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        if(_uiStatus || _prayerTimeMute){
            // GONE rather than INVISIBLE, so the start row and title take no space in edit and
            // mute modes.
            _startApplication.setVisibility(View.GONE);
            _adhanAlarmTitle.setVisibility(View.GONE);
        }

        if(Utils.isArabic(getApplicationContext())){
            // These locals shadow the sound-icon fields and use different ids (imageView<Name>);
            // only these views are turned 180 degrees when Utils.isArabic is true, and the fields
            // are left as they are.
            ImageView _imageFajr = (ImageView) findViewById(R.id.imageViewFajr);
            ImageView _imageSunrise = (ImageView) findViewById(R.id.imageViewSunrise);
            ImageView _imageDhuhr = (ImageView) findViewById(R.id.imageViewDhuhr);
            ImageView _imageAsr = (ImageView) findViewById(R.id.imageViewAsr);
            ImageView _imageMaghrib = (ImageView) findViewById(R.id.imageViewMaghrib);
            ImageView _imageIsha = (ImageView) findViewById(R.id.imageViewIsha);

            _imageFajr.setRotation(180);
            _imageSunrise.setRotation(180);
            _imageDhuhr.setRotation(180);
            _imageAsr.setRotation(180);
            _imageMaghrib.setRotation(180);
            _imageIsha.setRotation(180);
        }


    }

    // links views with variables
    private void initView(){
        // Every lookup assumes the id exists in activity_intro_screen; an id missing from the
        // layout leaves its field null and fails later at first use.
        _startApplication = (RelativeLayout) findViewById(R.id.startApplication);
        _adhanAlarmTitle = (TextView) findViewById(R.id.AdhanAlarmTitle);
        _switchFajr = (Switch) findViewById(R.id.RadioFajr);
        _switchSunrise = (Switch) findViewById(R.id.RadioSunrise);
        _switchDhuhr = (Switch) findViewById(R.id.RadioDhuhr);
        _switchAsr = (Switch) findViewById(R.id.RadioAsr);
        _switchMaghrib = (Switch) findViewById(R.id.RadioMaghrib);
        _switchIsha = (Switch) findViewById(R.id.RadioIsha);

        _relativeLayoutFajr = (RelativeLayout) findViewById(R.id.Fajr);
        _relativeLayoutSunrise = (RelativeLayout) findViewById(R.id.Sunrise);
        _relativeLayoutDhuhr = (RelativeLayout) findViewById(R.id.Dhuhr);
        _relativeLayoutAsr = (RelativeLayout) findViewById(R.id.Asr);
        _relativeLayoutMaghrib = (RelativeLayout) findViewById(R.id.Maghrib);
        _relativeLayoutIsha = (RelativeLayout) findViewById(R.id.Isha);

        _radioFajrText = (TextView) findViewById(R.id.RadioFajrText);
        _radioSunriseText = (TextView) findViewById(R.id.RadioSunriseText);
        _radioDhuhrText = (TextView) findViewById(R.id.RadioDhuhrText);
        _radioAsrText = (TextView) findViewById(R.id.RadioAsrText);
        _radioMaghribText = (TextView) findViewById(R.id.RadioMaghribText);
        _radioIshaText = (TextView) findViewById(R.id.RadioIshaText);
        _imageFajr = (ImageView) findViewById(R.id.imageFajr);
        _imageSunrise = (ImageView) findViewById(R.id.imageSunrise);
        _imageDhuhr = (ImageView) findViewById(R.id.imageDhuhr);
        _imageAsr = (ImageView) findViewById(R.id.imageAsr);
        _imageMaghrib = (ImageView) findViewById(R.id.imageMaghrib);
        _imageIsha = (ImageView) findViewById(R.id.imageIsha);

    }

    // set button and onclick listeners
    private void setListener(){

        // Called on every onResume; each setter replaces the previous listener rather than adding
        // another, so repeated calls do not duplicate events.
        _switchFajr.setOnCheckedChangeListener(this);
        _switchSunrise.setOnCheckedChangeListener(this);
        _switchDhuhr.setOnCheckedChangeListener(this);
        _switchAsr.setOnCheckedChangeListener(this);
        _switchMaghrib.setOnCheckedChangeListener(this);
        _switchIsha.setOnCheckedChangeListener(this);

        _relativeLayoutFajr.setOnClickListener(this);
        _relativeLayoutSunrise.setOnClickListener(this);
        _relativeLayoutDhuhr.setOnClickListener(this);
        _relativeLayoutAsr.setOnClickListener(this);
        _relativeLayoutMaghrib.setOnClickListener(this);
        _relativeLayoutIsha.setOnClickListener(this);
        // The start row shares onClick with the prayer rows and is told apart there by its id.
        _startApplication.setOnClickListener(this);
    }

    // set color and title text
    private void set_installScreenToolbar(){
        // Sets the colours and the default page name, then picks the mode: mute first, then setup
        // when the edit flag is also false; edit mode keeps the defaults.
        _installScreenToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        _installScreenToolbar.setTitleTextColor(getResources().getColor(R.color.white));
        _screenGAName = "Edit Prayer Time Screen";

        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        if(_prayerTimeMute){
            _screenGAName = "Notification Mute Screen";
            allRadioControl(View.INVISIBLE);
        }else if(!_uiStatus){
            // full screen mode & disable appbar
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            _installScreenToolbar.setVisibility(View.GONE);
            // Entering setup mode already marks "alarm_tutorial" true; the start button sets it
            // again on click.
            AppSettings.getInstance(getApplicationContext()).set("alarm_tutorial",true);
            // This exact name is what onCreate and animateToTime compare against to detect setup
            // mode.
            _screenGAName = "Edit Prayer Time Screen (Setup)";
        }
    }

    // invisible all radio buttons for only notification settings
    private void allRadioControl(int Visibility){
        // Only switch visibility changes; the rows, texts and click listeners stay active, so rows
        // can still be tapped in mute mode.
        _switchFajr.setVisibility(Visibility);
        _switchSunrise.setVisibility(Visibility);
        _switchDhuhr.setVisibility(Visibility);
        _switchAsr.setVisibility(Visibility);
        _switchMaghrib.setVisibility(Visibility);
        _switchIsha.setVisibility(Visibility);
    }

    // set text and radio status
    private void setPrayerText(){
        // For each name in Constants.PRAYER_TIME_NAMES, reads the saved detail string
        // "edit_time_status_<name>" (empty if absent) and "<name>-enabled" (true if absent); names
        // other than the six cases are skipped.
        for (String _prayerTime : Constants.PRAYER_TIME_NAMES) {

            String key = "edit_time_status_"+_prayerTime;
            String _correctedString = "";
            if(AppSettings.getInstance(getApplicationContext()).getString(key)!=null){
                _correctedString = AppSettings.getInstance(getApplicationContext()).getString(key);
            }
            boolean isAlarmEnabled = AppSettings.getInstance(getApplicationContext()).getBoolean(_prayerTime + "-enabled", true);
            // Written as true on every pass of the loop.
            AppSettings.getInstance(getApplicationContext()).set("AUTO_SETTING",true);

            switch (_prayerTime) {
                case "Fajr":
                    // setChecked runs first, so a state change fires onCheckedChanged and sets the
                    // text visibility; setTimeTextContent can then still hide the text for
                    // "alarm_off".
                    _switchFajr.setChecked(isAlarmEnabled);
                    setTimeTextContent(_correctedString, _radioFajrText, _prayerTime);
                    changeSoundImage(_imageFajr,_prayerTime);
                    animateToTime(_relativeLayoutFajr);
                    break;
                case "Sunrise":
                    _switchSunrise.setChecked(isAlarmEnabled);
                    setTimeTextContent(_correctedString, _radioSunriseText, _prayerTime);
                    changeSoundImage(_imageSunrise,_prayerTime);
                    animateToTime(_relativeLayoutSunrise);
                    break;
                case "Dhuhr":
                    _switchDhuhr.setChecked(isAlarmEnabled);
                    setTimeTextContent(_correctedString, _radioDhuhrText, _prayerTime);
                    changeSoundImage(_imageDhuhr,_prayerTime);
                    animateToTime(_relativeLayoutDhuhr);
                    break;
                case "Asr":
                    _switchAsr.setChecked(isAlarmEnabled);
                    setTimeTextContent(_correctedString, _radioAsrText, _prayerTime);
                    changeSoundImage(_imageAsr,_prayerTime);
                    animateToTime(_relativeLayoutAsr);
                    break;
                case "Maghrib":
                    _switchMaghrib.setChecked(isAlarmEnabled);
                    setTimeTextContent(_correctedString, _radioMaghribText, _prayerTime);
                    changeSoundImage(_imageMaghrib,_prayerTime);
                    animateToTime(_relativeLayoutMaghrib);
                    break;
                case "Isha":
                    _switchIsha.setChecked(isAlarmEnabled);
                    setTimeTextContent(_correctedString, _radioIshaText, _prayerTime);
                    changeSoundImage(_imageIsha,_prayerTime);
                    animateToTime(_relativeLayoutIsha);
                    // The start row slides in after the Isha row, so it gets the largest duration.
                    animateToTime(_startApplication);
                    // Once set, animateToTime does nothing on later resumes, so the staggered
                    // slide-in plays only once.
                    AppSettings.getInstance(getApplicationContext()).set("alarm_tutorial_anim",true);
                    break;
            }
        }
    }

    // If notification mute settings change image mute icon
    private void changeSoundImage(ImageView imageView, String _prayerTime){
        // Does nothing outside mute mode. A selectRingtone value of 4 shows the volume-off icon;
        // any other value shows the volume-up icon.
        if(_prayerTimeMute) {
            int AdhanSoundValue = new UserSetting().selectRingtone(_prayerTime);
            imageView.setVisibility(View.VISIBLE);
            if(AdhanSoundValue!=4){
                imageView.setImageResource(R.drawable.ic_volume_up_black_24dp);
            }else{
                imageView.setImageResource(R.drawable.ic_volume_off_black_24dp);
            }
        }
    }

    // request necessary permissions
    private void androidMPermission(){
        _mPermissionHelper = PermissionHelper.getInstance(this);
        // The request result comes back through onRequestPermissionsResult or onActivityResult,
        // which pass it to this helper.
        _mPermissionHelper.request(AppIntroActivity.MULTI_PERMISSIONS);
    }

    // on return app
    @Override
    protected void onResume() {
        super.onResume();
        try{
            // Listeners are registered before setPrayerText. Any setChecked that changes a
            // switch's state therefore runs onCheckedChanged, which rewrites "<name>-enabled" and
            // updates the text visibility. Exceptions from either call are swallowed.
            setListener();
            // Set true just before setPrayerText and cleared after the try, so it resets even when
            // setPrayerText throws.
            _isLoadingPrayerText = true;
            setPrayerText();
        }catch (Exception ignored){
        }
        _isLoadingPrayerText = false;


    }

    // radio buttons status change listener
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int statusView = View.VISIBLE;
        // Derives the prayer name by removing "Radio" from the switch's resource name; the cases
        // below expect "Fajr" for the RadioFajr switch, which gives the "Fajr-enabled" key that
        // setPrayerText reads.
        String checkedViewName = Utils.getResourceName(getBaseContext(),buttonView.getId()).replace("Radio","");
        // Written for every change, including those made by setPrayerText itself.
        AppSettings.getInstance(getApplicationContext()).set(checkedViewName+"-enabled",isChecked);

        if(isChecked){
            statusView = View.VISIBLE;
        }else{
            statusView  = View.INVISIBLE;
        }
        // A switch change, except one triggered by setChecked in setPrayerText, marks
        // REMOTE_PRAYER_SETTING false.
        if(!_isLoadingPrayerText){
            AppSettings.getInstance(getApplicationContext()).set("REMOTE_PRAYER_SETTING",false);
            // [START] Send GA Event
            mGoogleAnalyticsHelper.sendEvent(_screenGAName, checkedViewName+" A\u00e7/Kapat", isChecked ? "A\u00e7\u0131k":"Kapal\u0131");
            // [END] Send GA Event
        }

        // Maps the name to a row index 0 to 5; an unmatched name gives -1, so no text changes,
        // though the setting above is still written.
        int position;
        switch (checkedViewName) {
            case "Fajr":
                position = 0;
                break;
            case "Sunrise":
                position = 1;
                break;
            case "Dhuhr":
                position = 2;
                break;
            case "Asr":
                position = 3;
                break;
            case "Maghrib":
                position = 4;
                break;
            case "Isha":
                position = 5;
                break;
            default:
                position = -1;
                break;
        }
        switch (position) {
            case 0:
                _radioFajrText.setVisibility(statusView);
                break;
            case 1:
                _radioSunriseText.setVisibility(statusView);
                break;
            case 2:
                _radioDhuhrText.setVisibility(statusView);
                break;
            case 3:
                _radioAsrText.setVisibility(statusView);
                break;
            case 4:
                _radioMaghribText.setVisibility(statusView);
                break;
            case 5:
                _radioIshaText.setVisibility(statusView);
                break;
        }

    }

    // all buttons click listener
    @Override
    public void onClick(View v) {
        // Resource name of the tapped view, used for the analytics label on prayer rows.
        String checkedViewName = Utils.getResourceName(getBaseContext(),v.getId());
        switch (v.getId()) {
            case R.id.startApplication:
                // A loading dialog is shown and MainActivity started, but this activity is not
                // finished here.
                Utils.loadingProcess(this).show();
                final Intent mainActivity = new Intent(InstallScreenActivity.this,MainActivity.class);
                startActivity(mainActivity);
                AppSettings.getInstance(getApplicationContext()).set("alarm_tutorial",true);
                mGoogleAnalyticsHelper.sendEvent(_screenGAName, "Ba\u015fla Butonu", "T\u0131klama");
                break;
            default:
                // [START] Send GA Event
                mGoogleAnalyticsHelper.sendEvent(_screenGAName, checkedViewName+" Ayr\u0131nt\u0131", "T\u0131klama");
                // [END] Send GA Event
                final Intent timeSetting = new Intent(InstallScreenActivity.this, InstallTimeEditActivity.class);
                // Passes the display value and the resource name of the tapped row id, plus both
                // mode flags, so the edit screen opens in the same mode.
                timeSetting.putExtra("edit_time_name", Utils.getResourceValue(getApplicationContext(), Utils.getResourceName(getBaseContext(), v.getId())));
                timeSetting.putExtra("edit_time_name_key", Utils.getResourceName(getApplicationContext(), v.getId()));
                timeSetting.putExtra("setting_go_prayer_time_edit", _uiStatus);
                timeSetting.putExtra("mute_notf_button",_prayerTimeMute);
                startActivity(timeSetting);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        savedInstanceState.putBoolean("setting_go_prayer_time_edit", _uiStatus);
        savedInstanceState.putBoolean("mute_notf_button", _prayerTimeMute);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onRestoreInstanceState (Bundle savedInstanceState) {
        // onCreate passes a null bundle on a first launch, so nothing is restored then.
        if(savedInstanceState!=null){
            super.onRestoreInstanceState(savedInstanceState);
            _uiStatus = savedInstanceState.getBoolean("setting_go_prayer_time_edit");
            _prayerTimeMute  = savedInstanceState.getBoolean("mute_notf_button");
        }

    }

    // Set text content of texts
    private void setTimeTextContent(String propertyList, TextView textView , String Prayername){
        // The saved detail string holds resource keys joined by "-". Any "alarm_off" hides the
        // text. Otherwise each key is resolved and followed by ", ", and the ringtone name is
        // appended, e.g. "key1-key2" gives "<value1>, <value2>, <ringtone name>", trimmed and
        // shortened to shortSize.
        if (propertyList == "" ||propertyList == null){
            textView.setText("");
        }
        String[] lists = propertyList.split("-");
        // Maximum length passed to Utils.ellipsize for the row summary.
        int shortSize = 55;

        String contents = "";
        if(propertyList.indexOf("alarm_off")>-1){
            textView.setVisibility(View.INVISIBLE);
        }else{
            for (String item : lists) {
                if (item != "" && item !=null) {
                    try {
                        // A key that fails to resolve is skipped silently and the others still
                        // show.
                        contents += Utils.getResourceValue(getApplicationContext(),item) + ", ";
                    }catch (Exception e){
                    }

                }

            }
            try{
                textView.setText(Utils.ellipsize((contents+UserSetting.selectRingtoneName(getApplicationContext(),Prayername)).trim(),shortSize));
            }catch (Exception e){
            }
        }
    }

    // show time setting
    private void animateToTime(View animateView){
        // Animates only in setup mode and only until "alarm_tutorial_anim" is set after the Isha
        // row.
        if(_screenGAName == "Edit Prayer Time Screen (Setup)" && !AppSettings.getInstance(getApplicationContext()).getBoolean("alarm_tutorial_anim",false)){

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_slide_right_in);
            // setFillAfter keeps the view at the animation's end position; reset restarts an
            // animation that may already have run.
            animation.setFillAfter(true);
            animation.setDuration(animDuraction);
            animation.reset();
            animateView.startAnimation(animation);
            // Each animated view starts 200 ms slower than the previous one, which staggers the
            // rows.
            animDuraction += 200;
        }

    }

    private void getLocation() {
        // If GPS is off, the location settings dialog opens instead of the service.
        // onActivityResult calls this method again for LOCATION_SETTING_SCREEN, so GPS is
        // re-checked.
        if (!AppIntroActivity.isGPSEnabled(getApplicationContext())){
            AppIntroActivity.openLocationServiceDialog(this);
        }else{
            try {
                startService(new Intent(InstallScreenActivity.this, LocationService.class));
            }catch (Exception e){
                // A failure to start LocationService is reported to Bugsnag instead of crashing
                // the screen.
                Bugsnag.notify(new Exception(e));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar up arrow only finishes this activity, returning to whatever is below it.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Back Button Status
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back also just finishes, consuming the key before the default handling.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    // When permission change run this
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarded only when androidMPermission created the helper; otherwise the result is
        // ignored.
        if (_mPermissionHelper != null) {
            _mPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // if user edit permission settings run this
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code LOCATION_SETTING_SCREEN (719) is answered by running getLocation again, so GPS is re-checked.
            // Every other code goes to the permission helper.
            case AppIntroActivity.LOCATION_SETTING_SCREEN:
                getLocation();
                break;
            default:
                if (_mPermissionHelper != null) {
                    // Only the result code is passed on; the request code and data are not.
                    _mPermissionHelper.onActivityForResult(resultCode);
                }
                break;
        }
    }

    @Override
    public void onPermissionGranted(@NonNull String[] permissionName){
        // A granted permission leads straight to the GPS check and service start.
        getLocation();
    }

    @Override
    public void onPermissionDeclined(@NonNull String[] permissionName) {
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
        // When no runtime permission is needed, location starts as if it had been granted.
        getLocation();
    }

}
