/*
 * Wraps the fragment_detail_prayer_screen layout in an object that holds its root LinearLayout, a
 * content container, two text views and a floating share button. The inflate overloads create the
 * view tree and pass it to bind, which resolves the four children by ID and stops with an
 * exception at the first one missing.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanronex.qibla.R;

public final class FragmentDetailPrayerScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView detailArabic;

  @NonNull
  public final TextView detailDescription;

  @NonNull
  public final FloatingActionButton share;

  private FragmentDetailPrayerScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull TextView detailArabic,
      @NonNull TextView detailDescription, @NonNull FloatingActionButton share) {
    this.rootView = rootView;
    this.content = content;
    this.detailArabic = detailArabic;
    this.detailDescription = detailDescription;
    this.share = share;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailPrayerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailPrayerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; attaching, when requested, happens in the
    // next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_detail_prayer_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailPrayerScreenBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups below run in order. A null result jumps past the constructor, with id still
    // set to the failed lookup.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.detailArabic;
      TextView detailArabic = ViewBindings.findChildViewById(rootView, id);
      if (detailArabic == null) {
        break missingId;
      }

      id = R.id.detailDescription;
      TextView detailDescription = ViewBindings.findChildViewById(rootView, id);
      if (detailDescription == null) {
        break missingId;
      }

      id = R.id.share;
      // FloatingActionButton comes from the Material Components library; a view with this ID of
      // another type fails the cast at this assignment.
      FloatingActionButton share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // Casting the root requires the layout's root element to be a LinearLayout.
      return new FragmentDetailPrayerScreenBinding((LinearLayout) rootView, content, detailArabic,
          detailDescription, share);
    }
    // The exception text carries the missing view's full resource name, for example the one for
    // R.id.share when only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
