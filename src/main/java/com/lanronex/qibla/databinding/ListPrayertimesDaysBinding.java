/*
 * Binds the list_prayertimes_days layout, a LinearLayout row with a day name, six time texts and a
 * plain View, into final typed fields. inflate always ends in bind, which looks up each child by
 * id in a set order and reuses the root as the container field. It returns a binding only when
 * every child was found. The first missing child stops the search and is named in a
 * NullPointerException, so later children are not checked.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class ListPrayertimesDaysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayName;

  /**
   * Declared as a plain View, so a view of any type with the prayertimeActive id is accepted here.
   */
  @NonNull
  public final View prayertimeActive;

  @NonNull
  public final TextView weeklyAsr;

  @NonNull
  public final TextView weeklyDhuhr;

  @NonNull
  public final TextView weeklyFajr;

  @NonNull
  public final TextView weeklyIsha;

  @NonNull
  public final TextView weeklyMaghrib;

  /**
   * Same object as the root view, obtained by casting rootView.
   */
  @NonNull
  public final LinearLayout weeklyPrayerTimeContainer;

  @NonNull
  public final TextView weeklySunrise;

  private ListPrayertimesDaysBinding(@NonNull LinearLayout rootView, @NonNull TextView dayName,
      @NonNull View prayertimeActive, @NonNull TextView weeklyAsr, @NonNull TextView weeklyDhuhr,
      @NonNull TextView weeklyFajr, @NonNull TextView weeklyIsha, @NonNull TextView weeklyMaghrib,
      @NonNull LinearLayout weeklyPrayerTimeContainer, @NonNull TextView weeklySunrise) {
    this.rootView = rootView;
    this.dayName = dayName;
    this.prayertimeActive = prayertimeActive;
    this.weeklyAsr = weeklyAsr;
    this.weeklyDhuhr = weeklyDhuhr;
    this.weeklyFajr = weeklyFajr;
    this.weeklyIsha = weeklyIsha;
    this.weeklyMaghrib = weeklyMaghrib;
    this.weeklyPrayerTimeContainer = weeklyPrayerTimeContainer;
    this.weeklySunrise = weeklySunrise;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPrayertimesDaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters during inflation; attaching is done separately with
   * addView and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ListPrayertimesDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_prayertimes_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPrayertimesDaysBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // For example, if dayName and prayertimeActive are present but weeklyAsr is absent, id is
    // R.id.weeklyAsr at the break, the message names weeklyAsr and the remaining lookups never
    // run.
    missingId: {
      id = R.id.dayName;
      TextView dayName = ViewBindings.findChildViewById(rootView, id);
      if (dayName == null) {
        break missingId;
      }

      id = R.id.prayertimeActive;
      View prayertimeActive = ViewBindings.findChildViewById(rootView, id);
      if (prayertimeActive == null) {
        break missingId;
      }

      id = R.id.weeklyAsr;
      TextView weeklyAsr = ViewBindings.findChildViewById(rootView, id);
      if (weeklyAsr == null) {
        break missingId;
      }

      id = R.id.weeklyDhuhr;
      TextView weeklyDhuhr = ViewBindings.findChildViewById(rootView, id);
      if (weeklyDhuhr == null) {
        break missingId;
      }

      id = R.id.weeklyFajr;
      TextView weeklyFajr = ViewBindings.findChildViewById(rootView, id);
      if (weeklyFajr == null) {
        break missingId;
      }

      id = R.id.weeklyIsha;
      TextView weeklyIsha = ViewBindings.findChildViewById(rootView, id);
      if (weeklyIsha == null) {
        break missingId;
      }

      id = R.id.weeklyMaghrib;
      TextView weeklyMaghrib = ViewBindings.findChildViewById(rootView, id);
      if (weeklyMaghrib == null) {
        break missingId;
      }

      // The root cast runs only after the six lookups before it succeed; weeklySunrise is still
      // looked up after it, so its absence is reported only once the root cast has passed.
      LinearLayout weeklyPrayerTimeContainer = (LinearLayout) rootView;

      id = R.id.weeklySunrise;
      TextView weeklySunrise = ViewBindings.findChildViewById(rootView, id);
      if (weeklySunrise == null) {
        break missingId;
      }

      return new ListPrayertimesDaysBinding((LinearLayout) rootView, dayName, prayertimeActive,
          weeklyAsr, weeklyDhuhr, weeklyFajr, weeklyIsha, weeklyMaghrib, weeklyPrayerTimeContainer,
          weeklySunrise);
    }
    // Turns the id that failed into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
