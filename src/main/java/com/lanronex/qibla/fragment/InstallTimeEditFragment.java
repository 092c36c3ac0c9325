/*
 * Lets the user set up one prayer's reminders: a time offset between -30 and 30, a
 * ten-minute-before alarm, an on-time alarm, an off switch, an auto-setting switch and a
 * notification sound that can be previewed. Every control writes straight into AppSettings under
 * keys built from the prayer name in _singleKey, and analytics events go out alongside.
 * onActivityCreated reads the arguments and builds the offset dialog and sound spinner. onResume
 * restores the control states before it attaches listeners, so the first restore writes nothing
 * back. Switch callbacks can set one another, and changeTimeStatus derives a status code from the
 * enabled flag and the sound index.
 */
package com.lanronex.qibla.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.databinding.FragmentInstallTimeEditScreenBinding;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the listener for its own switches, its sound spinner and the offset text view; the
 * callbacks tell the sources apart by view id.
 */
public class InstallTimeEditFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, View.OnClickListener {

    /**
     * Static, so one value is shared by every instance of this fragment; it decides whether the
     * install-flow navigation is wired up.
     */
    private static int _uiStatus;

    Toolbar           toolbar;
    FragmentInstallTimeEditScreenBinding unbinder;
    private GoogleAnalyticsHelper mGoogleAnalyticsHelper;
    private String TAG =   "Install Time Activity ";
    /**
     * Settings key for this prayer's dash-separated option list, read and written through
     * getTenMinute and arrayDataProcess.
     */
    private String _key = "";
    /**
     * Prayer name taken from the arguments or the saved state; it is the prefix or suffix of
     * almost every settings key written here.
     */
    private String _singleKey = "";
    /**
     * Preview player; it is null until a sound is chosen and is set back to null by releasePlayer.
     */
    private MediaPlayer _mediaPlayer;
    /**
     * Builder kept as a field so onClick can show the same single-choice list again, with its
     * checked row updated by the click handler.
     */
    private AlertDialog.Builder _timeDifferenceDialog;
    /**
     * Index into the 61 offset entries, equal to the offset plus 30.
     */
    private int _selectedTimeDifference;
    /**
     * Settings key holding this prayer's offset in minutes as an int.
     */
    private String _timeEdit;
    /**
     * Screen name used in analytics events; setToolBar sets it, so it is null before that call.
     */
    private String _screenGAName;
    /**
     * Becomes true after onUserInteraction. onItemSelected ignores selections until then, such as
     * the one made by setSelection in setOldTimeValue.
     */
    private boolean _isUserInteraction = false;

    public InstallTimeEditFragment()
    {

    }

    /**
     * The two argument keys are the same ones onSaveInstanceState writes, so
     * onRestoreInstanceState and the argument reads in onActivityCreated use one format.
     */
    public static InstallTimeEditFragment newInstance(int uiStatus,String prayerName)
    {
        InstallTimeEditFragment fragment = new InstallTimeEditFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("setting_go_prayer_time_edit",uiStatus);
        bundle.putString("edit_time_name_key",prayerName);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Splits the stored string on '-' and looks for an exact "alarm_ten_minute" token. Example:
     * "-alarm_ten_minute" splits into "" and "alarm_ten_minute" and returns true. A null stored
     * value returns false.
     */
    public static boolean getTenMinute(Context ctx, String key)
    {
        if(AppSettings.getInstance(ctx).getString(key)==null)
        {}
        else
            for(String split:AppSettings.getInstance(ctx).getString(key).split("-"))
            {
                // A switch over strings compares with equals, so only a whole token matches and a
                // longer token containing the text does not.
                switch (split)
                {
                    case "alarm_ten_minute":
                        return true;
                }
            }
        return false;
    }
    /**
     * Keeps a dash-prefixed list in a single string setting. Example: starting from null, adding
     * "alarm_ten_minute" stores "-alarm_ten_minute", and removing it afterwards stores "".
     */
    public static void arrayDataProcess(String value,boolean add,String key,Context ctx)
    {
        String data = AppSettings.getInstance(ctx).getString(key);

        if(data!=null)
        {
            if(add)
            {
                // A substring check, so an entry already present in any form stops a duplicate
                // from being appended.
                if(data.indexOf(value)>-1)
                    return;
                else
                {
                    // Each entry is stored with a leading '-', which lets removal match "-" plus
                    // the value exactly.
                    data += "-" + value;
                    AppSettings.getInstance(ctx).set(key, data);
                }

            }
            else
            {
                // Removes every occurrence of "-" plus the value; when the value is absent, the
                // same string is written back.
                data = data.replace("-"+value,"");
                AppSettings.getInstance(ctx).set(key, data);
            }
        }
        else
        {
            // With no stored string, the result is "-" followed by the value.
            data = "";
            AppSettings.getInstance(ctx).set(key, data + "-" + value);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // This lookup goes through the activity's views. setToolBar later replaces it with the
        // toolbar found inside this fragment's own layout.
        toolbar    = (Toolbar) ((AppCompatActivity)getActivity()).findViewById(R.id.toolbar);

        // The view binding holds every control used below; the root is not attached here because
        // it is returned to the framework.
        unbinder   = FragmentInstallTimeEditScreenBinding.inflate(inflater,container,false);

        return unbinder.getRoot();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // Saved state is applied first; the argument reads below overwrite the same two fields
        // whenever arguments exist.
        onRestoreInstanceState(savedInstanceState);

        super.onActivityCreated(savedInstanceState);

        // Without arguments nothing is set up, so the views keep no listeners or adapter and
        // onResume has no keys to work with.
        if(getArguments()== null) return;

        _uiStatus = getArguments().getInt("setting_go_prayer_time_edit");
        _singleKey   = getArguments().getString("edit_time_name_key");
        mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(getContext());
        Window window = getActivity().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));



        // Built from the argument, not from _singleKey. After a restore the two still agree
        // because both come from the same key.
        _key         = "edit_time_status_" + getArguments().getString("edit_time_name_key");
        // The stored int is the offset in minutes. An unset value shows whatever
        // AppSettings.getInt returns by default.
        _timeEdit    = "priyer_time_name_" + _singleKey;
        String time  = AppSettings.getInstance(getContext()).getInt(_timeEdit)+"";

        unbinder.editThePrayerTimeTxt.setText(time);

        CharSequence[] ringtoneNames = getResources().getTextArray(R.array.select_ringstone_array);

        // Spinner positions follow the order of select_ringstone_array, and onItemSelected maps
        // positions 0 to 7 to sounds by that order.
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getContext(), R.layout.view_custom_spinner, ringtoneNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        unbinder.selectRingtoneSpinner.setAdapter(adapter);

        // Stops whatever preview is playing. The button is shown only after a player has been
        // created, in onItemSelected.
        unbinder.soundPauseButton.setOnClickListener(v->
           {
               _mediaPlayer.stop();
               unbinder.soundPauseButton.setVisibility(View.GONE);
           });


        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );


        // Offsets from -30 to 30 inclusive, 61 entries, so list index = offset + 30.
        List<String> timeData = new ArrayList<>();

        for (int i = -30; i<=30; i++)
        {
            timeData.add(String.valueOf(i));
        }


        // The checked row comes from this prayer's offset, stored under the per-prayer _timeEdit
        // key.
        _selectedTimeDifference = AppSettings.getInstance(getContext()).getInt(_timeEdit) + 30;

        // The labels are parsed back to ints on click, so the text of each entry is the offset
        // value that gets saved.
        final CharSequence[] array = timeData.toArray(new CharSequence[timeData.size()]);



        _timeDifferenceDialog = new AlertDialog.Builder(getContext());
        _timeDifferenceDialog.setSingleChoiceItems
                (
                        array,
                        _selectedTimeDifference,
                        new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which)
                        {
                            // The shared "time_difference_index" key stores the row index, for
                            // example 35, while _timeEdit stores the parsed offset, for example 5.
                            AppSettings.getInstance(getContext()).set("time_difference_index", which);
                            _selectedTimeDifference = AppSettings.getInstance(getContext()).getInt("time_difference_index");
                            AppSettings.getInstance(getContext()).set(_timeEdit, Integer.parseInt(array[which].toString()));

                            unbinder.editThePrayerTimeTxt.setText(array[which].toString());
                            // Resets the builder's checked row to the chosen index so that the
                            // next show opens on it.
                            _timeDifferenceDialog.setSingleChoiceItems(array, which, this);
                            mGoogleAnalyticsHelper.sendEvent(_screenGAName,"Clock Calibration","Change The Time");
                            dialog.dismiss();
                        }}
                );

        // Set a title for alert dialog
        _timeDifferenceDialog.setTitle(R.string.time_custom_edit);

        // The switch is shown checked when AUTO_SETTING is false. In that state the offset row is
        // greyed to 0.3 alpha and made unclickable.
        unbinder.autoSetting.setChecked(!AppSettings.getInstance(getContext()).getBoolean("AUTO_SETTING",false));

        if(!AppSettings.getInstance(getContext()).getBoolean("AUTO_SETTING",false))
        {
            unbinder.editThePrayerTimeTxt.setEnabled(false);
            unbinder.editThePrayerTimeTxt.setClickable(false);
            unbinder.prayerTimeSetting.setEnabled(false);
            unbinder.prayerTimeSetting.setClickable(false);
            unbinder.prayerTimeSetting.setAlpha(0.3f);
        }
        else
        {
            unbinder.prayerTimeSetting.setAlpha(1);
            unbinder.editThePrayerTimeTxt.setEnabled(true);
            unbinder.editThePrayerTimeTxt.setClickable(true);
            unbinder.prayerTimeSetting.setEnabled(true);
            unbinder.prayerTimeSetting.setClickable(true);
        }


        // Must run before the analytics calls, because it sets _screenGAName.
        setToolBar();
        mGoogleAnalyticsHelper.sendPageViewEvent(getActivity(),_screenGAName);
        mGoogleAnalyticsHelper.sendEvent("First Setup",_screenGAName,"");

        // Everything below applies only when the screen was opened from the install flow.
        if(_uiStatus!=InstallScreenFragment.InstallKeys.INSTALL_SCREEN) return;


        mView.setFocusableInTouchMode(true);
        mView.requestFocus();
        // The view is made focusable and given focus so that it receives key events.
        mView.setOnKeyListener((v, keyCode, event) ->
        {
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {   MainActivity.switchScreen(InstallScreenFragment.newInstance(InstallScreenFragment.InstallKeys.INSTALL_SCREEN),"Install Screen Fragment", AdTriggerType.INTERSTITIAL_DISABLED);
            }
            // Returns true for every key, so all key events reaching this view are consumed, not
            // only Back.
            return true;
        });

    }

    private void setFontFace(SwitchCompat checkBox)

    {
        checkBox.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "googlesans_medium.ttf"));
    }

    /**
     * Installs this layout's toolbar as the action bar, with the prayer name as title and an up
     * arrow. In the install flow the arrow leads back to the install screen.
     */
    private void setToolBar()
    {
        toolbar = (Toolbar) unbinder.getRoot().findViewById(R.id.toolbar);
        AppCompatActivity activity =  (AppCompatActivity)getActivity();
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            // The title comes from the argument key, resolved through Utils.getResourceValue.
            activity.getSupportActionBar().setTitle(Utils.getResourceValue(getContext(),getArguments().getString("edit_time_name_key")));
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        
        // The "(Setup)" suffix separates install-flow events from regular settings events.
        _screenGAName = "Edit Prayer Time Screen";

        if(_uiStatus ==  InstallScreenFragment.InstallKeys.INSTALL_SCREEN)
            _screenGAName = "Edit Prayer Time Screen (Setup)";

        // Outside the install flow no navigation listener is set here.
        if(_uiStatus !=  InstallScreenFragment.InstallKeys.INSTALL_SCREEN) return;
        toolbar.setNavigationOnClickListener
        (
                view ->
                MainActivity.switchScreen(InstallScreenFragment.newInstance(InstallScreenFragment.InstallKeys.INSTALL_SCREEN),"Install Screen Fragment", AdTriggerType.INTERSTITIAL_DISABLED)
        );
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {


        // Saves the same keys that newInstance uses, so that onRestoreInstanceState can read them
        // back.
        outState.putInt("setting_go_prayer_time_edit",_uiStatus);
        outState.putString("edit_time_name_key",_singleKey);
        super.onSaveInstanceState(outState);
    }

    /**
     * Called by onActivityCreated, not by the framework; a null bundle leaves the fields
     * unchanged.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if(savedInstanceState==null)return;

        _uiStatus = savedInstanceState.getInt("setting_go_prayer_time_edit");
        _singleKey   = savedInstanceState.getString("edit_time_name_key");
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs before setListener. On the first resume no listeners exist yet, so setting the
        // checked states does not write settings back.
        setOldTimeValue(_key);
        // Listeners and fonts are applied again on every resume.
        setListener();
    }
    @Override
    public void onPause() {
        super.onPause();
        try
        {
            isPlayingStop();
        }
        catch (Exception ignored){}

    }
    /**
     * Pauses the preview and hides the pause button. The catch also covers a null player before
     * any sound was chosen.
     */
    private void isPlayingStop()
    {
        try
        {
            _mediaPlayer.pause();
            unbinder.soundPauseButton.setVisibility(View.GONE);
        }
        catch (Exception ignored){}
        
    }

    /**
     * Frees the player's resources. Nulling the field keeps a later release from acting on the
     * same player twice.
     */
    private void releasePlayer()
    {
        if (_mediaPlayer != null)
        {
            _mediaPlayer.release();
            // After this, isPlayingStop only reaches its catch until a new player is created.
            _mediaPlayer = null;
        }
    }

    private void setListener()
    {
        unbinder.selectRingtoneSpinner.setOnItemSelectedListener(this);
        unbinder.alarmTenMinute.setOnCheckedChangeListener(this);
        setFontFace(unbinder.alarmTenMinute);
        unbinder.alarmNow.setOnCheckedChangeListener(this);
        setFontFace(unbinder.alarmNow);
        unbinder.alarmOff.setOnCheckedChangeListener(this);
        setFontFace(unbinder.alarmOff);
        unbinder.editThePrayerTimeTxt.setOnClickListener(this);
        unbinder.autoSetting.setOnCheckedChangeListener(this);
        setFontFace(unbinder.autoSetting);
    }

    /**
     * Each switch writes its own keys and clears REMOTE_PRAYER_SETTING. The ten-minute and on-time
     * cases can turn the off switch on, and the off case can turn the on-time switch on, which
     * calls this method again for that switch.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId())
        {
            case R.id.alarm_ten_minute:

                arrayDataProcess("alarm_ten_minute",isChecked,_key,getContext());
                // A checked switch stores "off" and an unchecked one "on", the same mapping used
                // in the analytics bundle.
                AppSettings.getInstance(getContext()).set("alarm_ago_" +_singleKey, isChecked ? "off":"on");
                mGoogleAnalyticsHelper.sendEvent(_screenGAName,"Ten Min Before Remind",isChecked ? "Open":"Close");

                Bundle bundleTenMinuteAlarm = new Bundle();
                bundleTenMinuteAlarm.putString(_singleKey.toLowerCase(Locale.US)+"_remind_me_10mins_before", isChecked ? "off":"on");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("edit_prayer_time", bundleTenMinuteAlarm);


                // When both the ten-minute and the on-time alarms are unchecked, checkOffControl
                // turns the off switch on.
                if(!unbinder.alarmTenMinute.isChecked())
                {
                    checkOffControl();
                }
                AppSettings.getInstance(getContext()).set("REMOTE_PRAYER_SETTING",false);


                break;
            // The on-time alarm is a plain boolean under the prayer name plus "-now".
            case R.id.alarm_now:
                AppSettings.getInstance(getContext()).set(_singleKey+"-now",isChecked);
                mGoogleAnalyticsHelper.sendEvent(_screenGAName,"Alarm Now",isChecked ? "Open":"Close");
                Bundle bundleExactTime = new Bundle();
                bundleExactTime.putString(_singleKey.toLowerCase(Locale.US)+"_exact_azan_time", isChecked ? "off":"on");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("edit_prayer_time", bundleExactTime);

                if(!unbinder.alarmNow.isChecked())
                {
                    checkOffControl();
                }
                AppSettings.getInstance(getContext()).set("REMOTE_PRAYER_SETTING",false);

                break;
            case R.id.alarm_off:

                // Checked means the prayer is switched off: "-enabled" becomes false and the
                // status code becomes 3. Unchecked enables the prayer with status 1 and sets both
                // notification flags true.
                if(isChecked)
                {
                    AppSettings.getInstance(getContext()).set(_singleKey+"-enabled",false);
                    // Copies the sound index from the "edit_time_song_before_" key into the active
                    // sound key.
                    AppSettings.getInstance(getContext()).set("edit_time_song_" +_singleKey,AppSettings.getInstance(getContext()).getInt("edit_time_song_before_" +_singleKey));
                    AppSettings.getInstance(getContext()).set("PRAYER_TIME_STATUS_" +_singleKey+"-enabled",3);
                    AppSettings.getInstance(getContext()).set(_singleKey+"_NOTF_CLOSED",false);
                }
                else
                {
                    AppSettings.getInstance(getContext()).set(_singleKey+"-enabled",true);
                    AppSettings.getInstance(getContext()).set(_singleKey+"_NOTF_CLOSED",true);
                    AppSettings.getInstance(getContext()).set(_singleKey+"_NOTF_SILENT",true);
                    AppSettings.getInstance(getContext()).set("PRAYER_TIME_STATUS_" +_singleKey+"-enabled",1);
                }


                // Greys out and disables the ten-minute and on-time switches while the prayer is
                // off.
                checkProcess(!isChecked);
                // Turning the prayer back on also checks the on-time alarm, which stores "-now" as
                // true through the alarm_now case.
                if(!isChecked)
                {
                    unbinder.alarmNow.setChecked(true);
                }
                AppSettings.getInstance(getContext()).set("REMOTE_PRAYER_SETTING",false);

                Log.d(TAG, "Alarm Off Status : " + AppSettings.getInstance(getContext()).getBoolean(_singleKey+"-enabled"));

                // Runs after the branch above, so its result replaces the 3 or 1 set there.
                // Example: enabled with sound index 4 gives 2.
                changeTimeStatus();
                mGoogleAnalyticsHelper.sendEvent(_screenGAName,"Alarm Close",isChecked ? "Close":"Open");
                Bundle bundleSaveMinuteAlarm = new Bundle();
                bundleSaveMinuteAlarm.putString(_singleKey.toLowerCase(Locale.US)+"_auto_setting", isChecked ? "off":"on");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("edit_prayer_time", bundleSaveMinuteAlarm);
                break;

            case R.id.autoSetting:
                // The switch is inverted: checked stores AUTO_SETTING and LOCATION_MANUEL as
                // false. The branch below reads AUTO_SETTING back to decide whether the offset row
                // is enabled.
                AppSettings.getInstance(getContext()).set("AUTO_SETTING",!isChecked);
                AppSettings.getInstance(getContext()).set("LOCATION_MANUEL",!isChecked);

                Bundle bundleAutoSetting = new Bundle();
                bundleAutoSetting.putString(_singleKey.toLowerCase(Locale.US)+"_auto_setting", isChecked ? "off":"on");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("edit_prayer_time", bundleAutoSetting);

                // Unlike the first setup in onActivityCreated, this branch also dims the ringtone
                // title and toggles whether it can be clicked.
                if(!AppSettings.getInstance(getContext()).getBoolean("AUTO_SETTING",false))
                {
                    unbinder.prayerTimeSetting.setAlpha(0.3f);

                    unbinder.editThePrayerTimeTxt.setEnabled(false);
                    unbinder.editThePrayerTimeTxt.setClickable(false);
                    unbinder.prayerTimeSetting.setEnabled(false);
                    unbinder.prayerTimeSetting.setClickable(false);
                    unbinder.prayerTimeSetting.setAlpha(0.3f);
                    unbinder.ringtoneTitle.setAlpha(0.3f);
                    unbinder.ringtoneTitle.setClickable(false);
                }
                else
                {
                    unbinder.prayerTimeSetting.setAlpha(1);
                    unbinder.editThePrayerTimeTxt.setEnabled(true);
                    unbinder.editThePrayerTimeTxt.setClickable(true);
                    unbinder.prayerTimeSetting.setEnabled(true);
                    unbinder.prayerTimeSetting.setClickable(true);
                    unbinder.prayerTimeSetting.setAlpha(1);
                    unbinder.ringtoneTitle.setAlpha(1);
                    unbinder.ringtoneTitle.setClickable(true);
                }

                break;

        }

    }
    /**
     * true enables the two alarm switches at full alpha; false disables them at 0.3 alpha. Their
     * checked states are not changed.
     */
    private void checkProcess(boolean check)
    {

        unbinder.alarmTenMinute.setEnabled(check);
        unbinder.alarmNow.setEnabled(check);

        if(!check)
        {
            unbinder.alarmTenMinute.setAlpha(0.3f);
            unbinder.alarmNow.setAlpha(0.3f);
        }
        else
        {
            unbinder.alarmTenMinute.setAlpha(1);
            unbinder.alarmNow.setAlpha(1);
        }


    }


    /**
     * Both alarms unchecked means no reminder remains, so the off switch is turned on.
     */
    private void checkOffControl()
    {
        if(!unbinder.alarmNow.isChecked() && !unbinder.alarmTenMinute.isChecked())
        {
            // The off switch has a listener, so this runs the alarm_off case of onCheckedChanged.
            unbinder.alarmOff.setChecked(true);
        }
    }

    /**
     * Sets the status code for this prayer: 2 when the sound index is 4, which the spinner labels
     * as Mute, otherwise 1, and 3 whenever the prayer is not enabled. Example: index 4 and
     * disabled ends as 3.
     */
    private void changeTimeStatus()
    {

        String enabledKey = _singleKey+"-enabled";
        boolean isEnabled = AppSettings.getInstance(getContext()).getBoolean(enabledKey);

        int index = AppSettings.getInstance(getContext()).getInt("edit_time_song_" +_singleKey);
        // The two checks on index cover every value, so exactly one of 2 or 1 is written before
        // the enabled check.
        if(index == 4)
        {
            AppSettings.getInstance(getContext()).set("PRAYER_TIME_STATUS_" +enabledKey,2);
        }

            if(index != 4)
            {
                AppSettings.getInstance(getContext()).set("PRAYER_TIME_STATUS_" +enabledKey,1);
            }


        // Written last, so a disabled prayer always ends with status 3 whatever the sound.
        if(!isEnabled)
        {
            AppSettings.getInstance(getContext()).set("PRAYER_TIME_STATUS_" +enabledKey,3);
        }

    }


    private boolean getTenMinuteControl() {
        return getTenMinute(getContext(),"alarm_ten_minute");
    }

    /**
     * Same lookup that setOldTimeValue uses to restore the on-time switch.
     */
    private boolean getNowControl() {
        return AppSettings.getInstance(getContext()).getBoolean(_singleKey+"-now");

    }

    /**
     * Copies the stored settings onto the controls: off is the inverse of "-enabled", on-time
     * comes from "-now", the spinner shows the saved sound index and ten-minute comes from the
     * option list under key.
     */
    private void setOldTimeValue(String key) {

        unbinder.alarmOff.setChecked(!AppSettings.getInstance(getContext()).getBoolean(_singleKey+"-enabled"));
        unbinder.alarmNow.setChecked(AppSettings.getInstance(getContext()).getBoolean(_singleKey+"-now"));
        // On the first resume this selection is ignored by onItemSelected, because
        // _isUserInteraction is still false.
        unbinder.selectRingtoneSpinner.setSelection(AppSettings.getInstance(getContext()).getInt("edit_time_song_"+_singleKey));

        if(!AppSettings.getInstance(getContext()).getBoolean(_singleKey+"-enabled"))
        {
            checkProcess(false);
        }
        // key is _key, so the ten-minute switch reflects whether "alarm_ten_minute" is in this
        // prayer's option list.
        if (getTenMinute(getContext(),key))
        {
            unbinder.alarmTenMinute.setChecked(true);
        }
        else
        {
            unbinder.alarmTenMinute.setChecked(false);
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
    public void onDestroyView() {
        // Releases the preview player before the view goes away, so no sound keeps playing from a
        // detached screen.
        releasePlayer();
        super.onDestroyView();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Sets the flag that onItemSelected waits for before it acts on a spinner selection.
        _isUserInteraction = true;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Selections made before the user has interacted, including the restore in
        // setOldTimeValue, neither save nor play anything.
        if(!_isUserInteraction) return;

        switch (parent.getId()) {
            case R.id.select_ringtone_spinner:

                // The spinner position itself is the stored sound index, and changeTimeStatus
                // reads it right after.
                AppSettings.getInstance(getContext()).set("edit_time_song_" + _singleKey, position);
                Log.d("Sound Key Edit",  "Values : "+ "edit_time_song_" + _singleKey+" Saved Value : "+ position);
                // Runs after the save so that the new index decides between status 1 and 2.
                changeTimeStatus();
                mGoogleAnalyticsHelper.sendEvent("User Settings", "SELECT RINGTONE", position + "");
                // The previous sound is paused and released before a new player is created for the new choice.
                isPlayingStop();
                releasePlayer();
                // Both notification flags are reset to true first. The mute case then sets
                // NOTF_CLOSED back to false.
                AppSettings.getInstance(getContext()).set(_singleKey+"_NOTF_CLOSED",true);
                AppSettings.getInstance(getContext()).set(_singleKey+"_NOTF_SILENT",true);

                Bundle bundle = new Bundle();

                // Positions 0 to 2 and 5 to 7 create and start a new preview player. Position 3
                // plays nothing, and position 4 mutes the notification.
                switch (position)
                {

                    case 0:
                        _mediaPlayer = MediaPlayer.create(getContext(), R.raw.sabah_ezan_full);
                        _mediaPlayer.start();
                        mGoogleAnalyticsHelper.sendEvent("User Settings", "Adhan Sound", "Adhan Fajr Trimmed");
                        bundle.putString(_singleKey.toLowerCase(Locale.US)+"_auto_setting", "adhan_1");
                        GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("edit_prayer_time", bundle);
                        break;
                    case 1:
                        _mediaPlayer = MediaPlayer.create(getContext(), R.raw.ogle_ezan_full);
                        _mediaPlayer.start();
                        mGoogleAnalyticsHelper.sendEvent("User Settings" , "Adhan Sound","Adhan Trimmed");
                        bundle.putString(_singleKey.toLowerCase(Locale.US)+"_auto_setting", "adhan_2");
                        GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("edit_prayer_time", bundle);
                        break;
                    case 2:
                        _mediaPlayer = MediaPlayer.create(getContext(), R.raw.aksam_ezan_full);
                        _mediaPlayer.start();
                        mGoogleAnalyticsHelper.sendEvent("User Settings" , "Adhan Sound", "Mehmet Erarabaci Mosque");
                        bundle.putString(_singleKey.toLowerCase(Locale.US)+"_auto_setting", "adhan_3");
                        GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("edit_prayer_time", bundle);
                        break;
                    case 3:
                        isPlayingStop();
                        bundle.putString(_singleKey.toLowerCase(Locale.US)+"_auto_setting", "adhan_1");
                        GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("default_notification_sound", bundle);
                        break;
                    // Only this case stores NOTF_CLOSED as false; every other choice leaves the
                    // true written above.
                    case 4://Mute

                        AppSettings.getInstance(getContext()).set(_singleKey+"_NOTF_CLOSED",false);
                        AppSettings.getInstance(getContext()).set(_singleKey+"_NOTF_SILENT",true);
                        isPlayingStop();
                        mGoogleAnalyticsHelper.sendEvent("User Settings" , "Adhan Sound","Mute");
                        bundle.putString(_singleKey.toLowerCase(Locale.US)+"_auto_setting", "adhan_1");
                        GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("mute", bundle);
                        break;
                    case 5:
                        _mediaPlayer = MediaPlayer.create(getContext(), R.raw.drum_sound);
                        _mediaPlayer.start();
                        mGoogleAnalyticsHelper.sendEvent("User Settings" , "Adhan Sound", "Drum");
                        bundle.putString(_singleKey.toLowerCase(Locale.US)+"_auto_setting", "drum_sound");
                        GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("edit_prayer_time", bundle);
                        break;
                    case 6:
                        _mediaPlayer = MediaPlayer.create(getContext(), R.raw.iftar_muzigi);
                        _mediaPlayer.start();
                        mGoogleAnalyticsHelper.sendEvent("User Settings" , "Adhan Sound", "Sufism");
                        bundle.putString(_singleKey.toLowerCase(Locale.US)+"_auto_setting", "islamic_myticism");
                        GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("edit_prayer_time", bundle);
                        break;
                    case 7:
                        _mediaPlayer = MediaPlayer.create(getContext(), R.raw.hamad_daghriri);
                        _mediaPlayer.start();
                        mGoogleAnalyticsHelper.sendEvent("User Settings" , "Adhan Sound", "Hamad_Daghriri");
                        bundle.putString(_singleKey.toLowerCase(Locale.US)+"_auto_setting", "adhan_4");
                        GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("edit_prayer_time", bundle);
                        break;
                    default:
                        break;
                }


                // Shows the pause button for positions 0, 1, 2 and 5 and above, which covers the
                // cases that start a player.
                if(position<3 || position>4)
                {
                    unbinder.soundPauseButton.setVisibility(View.VISIBLE);
                }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.edit_the_prayer_time_txt:
                // The dialog reuses the builder made in onActivityCreated. Its checked item is the
                // prayer's current offset.
                _timeDifferenceDialog.create();
                _timeDifferenceDialog.show();
                break;
        }

    }
}
