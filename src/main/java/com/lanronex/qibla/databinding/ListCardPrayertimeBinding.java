/*
 * Wraps the list_card_prayertime layout, whose LinearLayout root doubles as prayerCardView. It
 * exposes a plain View named line, four text views and a status image. bind looks up six children
 * in field order, skipping prayerCardView because it is the root. It builds the binding only when
 * all six are found; otherwise it throws one exception naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class ListCardPrayertimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so the layout may use any view class for this id without a cast failure.
   */
  @NonNull
  public final View line;

  /**
   * The root itself, not a child, and the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout prayerCardView;

  @NonNull
  public final TextView prayerTimeContent;

  @NonNull
  public final TextView prayertimeClock;

  @NonNull
  public final TextView prayertimeName;

  @NonNull
  public final ImageView prayertimeStatus;

  @NonNull
  public final TextView ramadanPrayertimeName;

  /**
   * Private, so only bind creates instances, and every argument has already been checked.
   */
  private ListCardPrayertimeBinding(@NonNull LinearLayout rootView, @NonNull View line,
      @NonNull LinearLayout prayerCardView, @NonNull TextView prayerTimeContent,
      @NonNull TextView prayertimeClock, @NonNull TextView prayertimeName,
      @NonNull ImageView prayertimeStatus, @NonNull TextView ramadanPrayertimeName) {
    this.rootView = rootView;
    this.line = line;
    this.prayerCardView = prayerCardView;
    this.prayerTimeContent = prayerTimeContent;
    this.prayertimeClock = prayertimeClock;
    this.prayertimeName = prayertimeName;
    this.prayertimeStatus = prayertimeStatus;
    this.ramadanPrayertimeName = ramadanPrayertimeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCardPrayertimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCardPrayertimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. The explicit addView attaches the root afterwards
    // when requested, so bind gets the layout root either way. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.list_card_prayertime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCardPrayertimeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // This cast comes after the line lookup, so a root that is not a LinearLayout throws
      // ClassCastException only once line has been found.
      LinearLayout prayerCardView = (LinearLayout) rootView;

      id = R.id.prayerTimeContent;
      TextView prayerTimeContent = ViewBindings.findChildViewById(rootView, id);
      if (prayerTimeContent == null) {
        break missingId;
      }

      id = R.id.prayertimeClock;
      TextView prayertimeClock = ViewBindings.findChildViewById(rootView, id);
      if (prayertimeClock == null) {
        break missingId;
      }

      // Both prayertimeName and ramadanPrayertimeName are required; a layout lacking either one
      // makes bind throw.
      id = R.id.prayertimeName;
      TextView prayertimeName = ViewBindings.findChildViewById(rootView, id);
      if (prayertimeName == null) {
        break missingId;
      }

      id = R.id.prayertimeStatus;
      ImageView prayertimeStatus = ViewBindings.findChildViewById(rootView, id);
      if (prayertimeStatus == null) {
        break missingId;
      }

      id = R.id.ramadanPrayertimeName;
      TextView ramadanPrayertimeName = ViewBindings.findChildViewById(rootView, id);
      if (ramadanPrayertimeName == null) {
        break missingId;
      }

      return new ListCardPrayertimeBinding((LinearLayout) rootView, line, prayerCardView,
          prayerTimeContent, prayertimeClock, prayertimeName, prayertimeStatus,
          ramadanPrayertimeName);
    }
    // Example: if line and prayertimeClock exist but prayerTimeContent does not, the lookup for
    // prayerTimeContent comes first and returns null, so id is still R.id.prayerTimeContent and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
