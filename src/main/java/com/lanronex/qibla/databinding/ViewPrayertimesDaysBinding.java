/*
 * Gives typed access to the views of the view_prayertimes_days layout: a date image, a
 * RecyclerView and six TextViews from titleFajr to titleIsha. Both inflate methods end in bind,
 * and a caller can also pass bind a root it inflated elsewhere. bind looks up each required child
 * by id, stops at the first one it cannot find and throws, so any binding it returns has every
 * field set. The root must be a LinearLayout, and prayerTimeDaysContainer is that same root, not a
 * separate child.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class ViewPrayertimesDaysBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dateImage;

  /**
   * Same object as rootView: bind fills it by casting the root, with no id lookup.
   */
  @NonNull
  public final LinearLayout prayerTimeDaysContainer;

  @NonNull
  public final RecyclerView prayerTimesDaysRecyclerView;

  @NonNull
  public final TextView titleAsr;

  @NonNull
  public final TextView titleDhuhr;

  @NonNull
  public final TextView titleFajr;

  @NonNull
  public final TextView titleIsha;

  @NonNull
  public final TextView titleMaghrib;

  @NonNull
  public final TextView titleSunrise;

  /**
   * Private, so instances come only from bind, after all lookups have succeeded.
   */
  private ViewPrayertimesDaysBinding(@NonNull LinearLayout rootView, @NonNull ImageView dateImage,
      @NonNull LinearLayout prayerTimeDaysContainer, @NonNull RecyclerView prayerTimesDaysRecyclerView,
      @NonNull TextView titleAsr, @NonNull TextView titleDhuhr, @NonNull TextView titleFajr,
      @NonNull TextView titleIsha, @NonNull TextView titleMaghrib, @NonNull TextView titleSunrise) {
    this.rootView = rootView;
    this.dateImage = dateImage;
    this.prayerTimeDaysContainer = prayerTimeDaysContainer;
    this.prayerTimesDaysRecyclerView = prayerTimesDaysRecyclerView;
    this.titleAsr = titleAsr;
    this.titleDhuhr = titleDhuhr;
    this.titleFajr = titleFajr;
    this.titleIsha = titleIsha;
    this.titleMaghrib = titleMaghrib;
    this.titleSunrise = titleSunrise;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrayertimesDaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no LayoutParams from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrayertimesDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; it only uses parent to build LayoutParams, so the call
    // returns the layout root, which is what bind needs. The optional attach happens by hand
    // below, and when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_prayertimes_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrayertimesDaysBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // A break from this labeled block skips the return and lands on the error code, with id still
    // holding the id that failed.
    missingId: {
      id = R.id.dateImage;
      ImageView dateImage = ViewBindings.findChildViewById(rootView, id);
      if (dateImage == null) {
        break missingId;
      }

      // No lookup here; a root that is not a LinearLayout throws ClassCastException at this cast.
      LinearLayout prayerTimeDaysContainer = (LinearLayout) rootView;

      id = R.id.prayerTimesDaysRecyclerView;
      RecyclerView prayerTimesDaysRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (prayerTimesDaysRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleAsr;
      TextView titleAsr = ViewBindings.findChildViewById(rootView, id);
      if (titleAsr == null) {
        break missingId;
      }

      id = R.id.titleDhuhr;
      TextView titleDhuhr = ViewBindings.findChildViewById(rootView, id);
      if (titleDhuhr == null) {
        break missingId;
      }

      id = R.id.titleFajr;
      TextView titleFajr = ViewBindings.findChildViewById(rootView, id);
      if (titleFajr == null) {
        break missingId;
      }

      id = R.id.titleIsha;
      TextView titleIsha = ViewBindings.findChildViewById(rootView, id);
      if (titleIsha == null) {
        break missingId;
      }

      id = R.id.titleMaghrib;
      TextView titleMaghrib = ViewBindings.findChildViewById(rootView, id);
      if (titleMaghrib == null) {
        break missingId;
      }

      id = R.id.titleSunrise;
      TextView titleSunrise = ViewBindings.findChildViewById(rootView, id);
      if (titleSunrise == null) {
        break missingId;
      }

      return new ViewPrayertimesDaysBinding((LinearLayout) rootView, dateImage,
          prayerTimeDaysContainer, prayerTimesDaysRecyclerView, titleAsr, titleDhuhr, titleFajr,
          titleIsha, titleMaghrib, titleSunrise);
    }
    // getResourceName turns the int id into its full resource name. For example, a layout lacking
    // titleFajr gets past dateImage, the RecyclerView, titleAsr and titleDhuhr, then breaks and
    // reports titleFajr. Only the first missing id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
