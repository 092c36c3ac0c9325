/*
 * Binds the fragment_install_time_edit_screen layout to nine typed views under a LinearLayout
 * root: four SwitchCompat toggles, two text views, a nested LinearLayout, a Spinner and a Button.
 * inflate always routes through bind, which looks up each view by id in field order. The binding
 * is constructed only if all nine are found; otherwise bind throws with the resource name of the
 * first absent id. Callers then read the public final fields, and the binding holds no state
 * beyond these references.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class FragmentInstallTimeEditScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Most field names are camel-case forms of snake-case ids, for example alarmNow comes from
   * R.id.alarm_now, so searching the layout for the field name will not find the id.
   */
  @NonNull
  public final SwitchCompat alarmNow;

  @NonNull
  public final SwitchCompat alarmOff;

  @NonNull
  public final SwitchCompat alarmTenMinute;

  /**
   * This id is already camel-case, R.id.autoSetting, unlike the three alarm switches before it.
   */
  @NonNull
  public final SwitchCompat autoSetting;

  @NonNull
  public final TextView editThePrayerTimeTxt;

  /**
   * Found by id lookup, so this is a LinearLayout below the root, not the root itself.
   */
  @NonNull
  public final LinearLayout prayerTimeSetting;

  @NonNull
  public final TextView ringtoneTitle;

  /**
   * Spinner and Button are platform widget types; a subclass at the id still assigns, but a
   * different class throws ClassCastException in bind.
   */
  @NonNull
  public final Spinner selectRingtoneSpinner;

  @NonNull
  public final Button soundPauseButton;

  private FragmentInstallTimeEditScreenBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat alarmNow, @NonNull SwitchCompat alarmOff,
      @NonNull SwitchCompat alarmTenMinute, @NonNull SwitchCompat autoSetting,
      @NonNull TextView editThePrayerTimeTxt, @NonNull LinearLayout prayerTimeSetting,
      @NonNull TextView ringtoneTitle, @NonNull Spinner selectRingtoneSpinner,
      @NonNull Button soundPauseButton) {
    this.rootView = rootView;
    this.alarmNow = alarmNow;
    this.alarmOff = alarmOff;
    this.alarmTenMinute = alarmTenMinute;
    this.autoSetting = autoSetting;
    this.editThePrayerTimeTxt = editThePrayerTimeTxt;
    this.prayerTimeSetting = prayerTimeSetting;
    this.ringtoneTitle = ringtoneTitle;
    this.selectRingtoneSpinner = selectRingtoneSpinner;
    this.soundPauseButton = soundPauseButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstallTimeEditScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstallTimeEditScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_install_time_edit_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstallTimeEditScreenBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookup order is the three alarm switches, autoSetting, the prayer-time text,
      // prayerTimeSetting, ringtoneTitle, the spinner and the button. With alarm_off and
      // sound_pause_button both missing, the error names alarm_off.
      id = R.id.alarm_now;
      SwitchCompat alarmNow = ViewBindings.findChildViewById(rootView, id);
      if (alarmNow == null) {
        break missingId;
      }

      id = R.id.alarm_off;
      SwitchCompat alarmOff = ViewBindings.findChildViewById(rootView, id);
      if (alarmOff == null) {
        break missingId;
      }

      id = R.id.alarm_ten_minute;
      SwitchCompat alarmTenMinute = ViewBindings.findChildViewById(rootView, id);
      if (alarmTenMinute == null) {
        break missingId;
      }

      id = R.id.autoSetting;
      SwitchCompat autoSetting = ViewBindings.findChildViewById(rootView, id);
      if (autoSetting == null) {
        break missingId;
      }

      id = R.id.edit_the_prayer_time_txt;
      TextView editThePrayerTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (editThePrayerTimeTxt == null) {
        break missingId;
      }

      id = R.id.prayerTimeSetting;
      LinearLayout prayerTimeSetting = ViewBindings.findChildViewById(rootView, id);
      if (prayerTimeSetting == null) {
        break missingId;
      }

      id = R.id.ringtoneTitle;
      TextView ringtoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (ringtoneTitle == null) {
        break missingId;
      }

      id = R.id.select_ringtone_spinner;
      Spinner selectRingtoneSpinner = ViewBindings.findChildViewById(rootView, id);
      if (selectRingtoneSpinner == null) {
        break missingId;
      }

      id = R.id.sound_pause_button;
      Button soundPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (soundPauseButton == null) {
        break missingId;
      }

      // The root cast runs only after the nine lookups, so a non-LinearLayout root throws
      // ClassCastException even when every child exists.
      return new FragmentInstallTimeEditScreenBinding((LinearLayout) rootView, alarmNow, alarmOff,
          alarmTenMinute, autoSetting, editThePrayerTimeTxt, prayerTimeSetting, ringtoneTitle,
          selectRingtoneSpinner, soundPauseButton);
    }
    // The entry part of the resource name is the snake-case layout id, such as
    // select_ringtone_spinner, which is the string to search for in the layout rather than the
    // field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
