/*
 * Binds the fragment_install_screen layout to 24 typed fields under a LinearLayout root. Six
 * RelativeLayouts share their names with six lower-case title text views and six Radio text views.
 * The rest are a header title, a settings-only title, a startApplication RelativeLayout, and a
 * vibration switch with its container. bind resolves the views in field order, where capitalised
 * names sort before lower-case ones, and stops at the first one missing. The field main is the
 * root itself, so main, rootView and getRoot() all return one view.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class FragmentInstallScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from R.id.AdhanAlarmTitle; the capitalised field names here match their ids exactly.
   */
  @NonNull
  public final TextView AdhanAlarmTitle;

  /**
   * Asr, Dhuhr, Fajr, Isha, Maghrib and Sunrise are each required; Sunrise is bound after the
   * Radio text views only because the fields follow character order.
   */
  @NonNull
  public final RelativeLayout Asr;

  @NonNull
  public final RelativeLayout Dhuhr;

  @NonNull
  public final RelativeLayout Fajr;

  @NonNull
  public final RelativeLayout Isha;

  @NonNull
  public final RelativeLayout Maghrib;

  /**
   * Each Radio text view is looked up separately, so a layout with five of the six fails on the
   * absent one.
   */
  @NonNull
  public final TextView RadioAsrText;

  @NonNull
  public final TextView RadioDhuhrText;

  @NonNull
  public final TextView RadioFajrText;

  @NonNull
  public final TextView RadioIshaText;

  @NonNull
  public final TextView RadioMaghribText;

  @NonNull
  public final TextView RadioSunriseText;

  @NonNull
  public final RelativeLayout Sunrise;

  /**
   * The lower-case title views asrTitle through sunriseTitle must all exist, and each is checked
   * on its own.
   */
  @NonNull
  public final TextView asrTitle;

  @NonNull
  public final TextView dhuhrTitle;

  @NonNull
  public final TextView fajrTitle;

  @NonNull
  public final TextView ishaTitle;

  @NonNull
  public final TextView maghribTitle;

  /**
   * Same object as the root and never looked up, so it can never be the cause of a missing-view
   * error.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView settingOnlyTitle;

  @NonNull
  public final RelativeLayout startApplication;

  @NonNull
  public final TextView sunriseTitle;

  /**
   * A SwitchCompat is expected, so the layout must use that class or a subclass at this id, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat vibration;

  @NonNull
  public final LinearLayout vibrationContainer;

  /**
   * Takes rootView plus the 24 views in field order; only bind calls it, after every lookup has
   * succeeded.
   */
  private FragmentInstallScreenBinding(@NonNull LinearLayout rootView,
      @NonNull TextView AdhanAlarmTitle, @NonNull RelativeLayout Asr,
      @NonNull RelativeLayout Dhuhr, @NonNull RelativeLayout Fajr, @NonNull RelativeLayout Isha,
      @NonNull RelativeLayout Maghrib, @NonNull TextView RadioAsrText,
      @NonNull TextView RadioDhuhrText, @NonNull TextView RadioFajrText,
      @NonNull TextView RadioIshaText, @NonNull TextView RadioMaghribText,
      @NonNull TextView RadioSunriseText, @NonNull RelativeLayout Sunrise,
      @NonNull TextView asrTitle, @NonNull TextView dhuhrTitle, @NonNull TextView fajrTitle,
      @NonNull TextView ishaTitle, @NonNull TextView maghribTitle, @NonNull LinearLayout main,
      @NonNull TextView settingOnlyTitle, @NonNull RelativeLayout startApplication,
      @NonNull TextView sunriseTitle, @NonNull SwitchCompat vibration,
      @NonNull LinearLayout vibrationContainer) {
    this.rootView = rootView;
    this.AdhanAlarmTitle = AdhanAlarmTitle;
    this.Asr = Asr;
    this.Dhuhr = Dhuhr;
    this.Fajr = Fajr;
    this.Isha = Isha;
    this.Maghrib = Maghrib;
    this.RadioAsrText = RadioAsrText;
    this.RadioDhuhrText = RadioDhuhrText;
    this.RadioFajrText = RadioFajrText;
    this.RadioIshaText = RadioIshaText;
    this.RadioMaghribText = RadioMaghribText;
    this.RadioSunriseText = RadioSunriseText;
    this.Sunrise = Sunrise;
    this.asrTitle = asrTitle;
    this.dhuhrTitle = dhuhrTitle;
    this.fajrTitle = fajrTitle;
    this.ishaTitle = ishaTitle;
    this.maghribTitle = maghribTitle;
    this.main = main;
    this.settingOnlyTitle = settingOnlyTitle;
    this.startApplication = startApplication;
    this.sunriseTitle = sunriseTitle;
    this.vibration = vibration;
    this.vibrationContainer = vibrationContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInstallScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInstallScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_install_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInstallScreenBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // First lookup: when several views are missing, the error names the earliest in this order,
      // so with Sunrise and vibration both absent the message names Sunrise.
      id = R.id.AdhanAlarmTitle;
      TextView AdhanAlarmTitle = ViewBindings.findChildViewById(rootView, id);
      if (AdhanAlarmTitle == null) {
        break missingId;
      }

      id = R.id.Asr;
      RelativeLayout Asr = ViewBindings.findChildViewById(rootView, id);
      if (Asr == null) {
        break missingId;
      }

      id = R.id.Dhuhr;
      RelativeLayout Dhuhr = ViewBindings.findChildViewById(rootView, id);
      if (Dhuhr == null) {
        break missingId;
      }

      id = R.id.Fajr;
      RelativeLayout Fajr = ViewBindings.findChildViewById(rootView, id);
      if (Fajr == null) {
        break missingId;
      }

      id = R.id.Isha;
      RelativeLayout Isha = ViewBindings.findChildViewById(rootView, id);
      if (Isha == null) {
        break missingId;
      }

      id = R.id.Maghrib;
      RelativeLayout Maghrib = ViewBindings.findChildViewById(rootView, id);
      if (Maghrib == null) {
        break missingId;
      }

      id = R.id.RadioAsrText;
      TextView RadioAsrText = ViewBindings.findChildViewById(rootView, id);
      if (RadioAsrText == null) {
        break missingId;
      }

      id = R.id.RadioDhuhrText;
      TextView RadioDhuhrText = ViewBindings.findChildViewById(rootView, id);
      if (RadioDhuhrText == null) {
        break missingId;
      }

      id = R.id.RadioFajrText;
      TextView RadioFajrText = ViewBindings.findChildViewById(rootView, id);
      if (RadioFajrText == null) {
        break missingId;
      }

      id = R.id.RadioIshaText;
      TextView RadioIshaText = ViewBindings.findChildViewById(rootView, id);
      if (RadioIshaText == null) {
        break missingId;
      }

      id = R.id.RadioMaghribText;
      TextView RadioMaghribText = ViewBindings.findChildViewById(rootView, id);
      if (RadioMaghribText == null) {
        break missingId;
      }

      id = R.id.RadioSunriseText;
      TextView RadioSunriseText = ViewBindings.findChildViewById(rootView, id);
      if (RadioSunriseText == null) {
        break missingId;
      }

      id = R.id.Sunrise;
      RelativeLayout Sunrise = ViewBindings.findChildViewById(rootView, id);
      if (Sunrise == null) {
        break missingId;
      }

      id = R.id.asrTitle;
      TextView asrTitle = ViewBindings.findChildViewById(rootView, id);
      if (asrTitle == null) {
        break missingId;
      }

      id = R.id.dhuhrTitle;
      TextView dhuhrTitle = ViewBindings.findChildViewById(rootView, id);
      if (dhuhrTitle == null) {
        break missingId;
      }

      id = R.id.fajrTitle;
      TextView fajrTitle = ViewBindings.findChildViewById(rootView, id);
      if (fajrTitle == null) {
        break missingId;
      }

      id = R.id.ishaTitle;
      TextView ishaTitle = ViewBindings.findChildViewById(rootView, id);
      if (ishaTitle == null) {
        break missingId;
      }

      id = R.id.maghribTitle;
      TextView maghribTitle = ViewBindings.findChildViewById(rootView, id);
      if (maghribTitle == null) {
        break missingId;
      }

      // Taken by cast instead of lookup because findChildViewById searches beneath the root, not
      // the root itself. A root of another type throws ClassCastException here, before the
      // remaining ids are checked.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.settingOnlyTitle;
      TextView settingOnlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingOnlyTitle == null) {
        break missingId;
      }

      id = R.id.startApplication;
      RelativeLayout startApplication = ViewBindings.findChildViewById(rootView, id);
      if (startApplication == null) {
        break missingId;
      }

      id = R.id.sunriseTitle;
      TextView sunriseTitle = ViewBindings.findChildViewById(rootView, id);
      if (sunriseTitle == null) {
        break missingId;
      }

      id = R.id.vibration;
      SwitchCompat vibration = ViewBindings.findChildViewById(rootView, id);
      if (vibration == null) {
        break missingId;
      }

      id = R.id.vibrationContainer;
      LinearLayout vibrationContainer = ViewBindings.findChildViewById(rootView, id);
      if (vibrationContainer == null) {
        break missingId;
      }

      // Reached only after all 23 lookups succeed; main and the cast root passed first are the
      // same view.
      return new FragmentInstallScreenBinding((LinearLayout) rootView, AdhanAlarmTitle, Asr, Dhuhr,
          Fajr, Isha, Maghrib, RadioAsrText, RadioDhuhrText, RadioFajrText, RadioIshaText,
          RadioMaghribText, RadioSunriseText, Sunrise, asrTitle, dhuhrTitle, fajrTitle, ishaTitle,
          maghribTitle, main, settingOnlyTitle, startApplication, sunriseTitle, vibration,
          vibrationContainer);
    }
    // The message gives the id's resource name; here those names match the field names character
    // for character, so the failing field is easy to find.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
