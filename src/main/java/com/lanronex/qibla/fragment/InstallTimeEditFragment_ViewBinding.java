/*
 * Binds the alarm editing views of an InstallTimeEditFragment: three alarm switches, a ringtone
 * spinner, a sound button, an auto setting switch, and prayer time setting views. The constructor
 * fills the fragment's fields from the root view, and unbind nulls them and then rejects any later
 * call.
 */
package com.lanronex.qibla.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class InstallTimeEditFragment_ViewBinding implements Unbinder {
    private InstallTimeEditFragment target;

    public InstallTimeEditFragment_ViewBinding(InstallTimeEditFragment target, View view) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // These resource ids use snake case while the fields use camel case, so id and field
        // differ. For example, alarm_off feeds alarmOff, sound_pause_button feeds
        // soundPauseButton, and edit_the_prayer_time_txt feeds editThePrayerTimeTxt.
        target.alarmOff = Utils.findRequiredViewAsType(view, R.id.alarm_off, "field 'alarmOff'", SwitchCompat.class);
        target.alarmNow = Utils.findRequiredViewAsType(view, R.id.alarm_now, "field 'alarmNow'", SwitchCompat.class);
        target.alarmTenMinute = Utils.findRequiredViewAsType(view, R.id.alarm_ten_minute, "field 'alarmTenMinute'", SwitchCompat.class);
        target.selectRingtoneSpinner = Utils.findRequiredViewAsType(view, R.id.select_ringtone_spinner, "field 'selectRingtoneSpinner'", Spinner.class);
        target.soundPauseButton = Utils.findRequiredViewAsType(view, R.id.sound_pause_button, "field 'soundPauseButton'", Button.class);
        // Four fields are typed SwitchCompat. Each needs the matching androidx widget in the
        // layout, or the cast fails with an IllegalStateException.
        target.autoSetting = Utils.findRequiredViewAsType(view, R.id.autoSetting, "field 'autoSetting'", SwitchCompat.class);
        target.editThePrayerTimeTxt = Utils.findRequiredViewAsType(view, R.id.edit_the_prayer_time_txt, "field 'editThePrayerTimeTxt'", TextView.class);
        target.prayerTimeSetting = Utils.findRequiredViewAsType(view, R.id.prayerTimeSetting, "field 'prayerTimeSetting'", LinearLayout.class);
        target.ringtoneTitle = Utils.findRequiredViewAsType(view, R.id.ringtoneTitle, "field 'ringtoneTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clearing target first marks the binding as spent before any field is touched.
        InstallTimeEditFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.alarmOff = null;
        target.alarmNow = null;
        target.alarmTenMinute = null;
        target.selectRingtoneSpinner = null;
        target.soundPauseButton = null;
        target.autoSetting = null;
        target.editThePrayerTimeTxt = null;
        target.prayerTimeSetting = null;
        target.ringtoneTitle = null;
    }
}
