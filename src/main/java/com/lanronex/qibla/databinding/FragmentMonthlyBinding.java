/*
 * Wraps the fragment_monthly layout, whose LinearLayout root doubles as the container field,
 * together with the RelativeLayout prayerTimesContainer beneath it. Both inflate overloads finish
 * in bind, which performs one id lookup and either returns the holder or throws a
 * NullPointerException naming the absent id.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class FragmentMonthlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot, not a separate child view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RelativeLayout prayerTimesContainer;

  private FragmentMonthlyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull RelativeLayout prayerTimesContainer) {
    this.rootView = rootView;
    this.container = container;
    this.prayerTimesContainer = prayerTimesContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument inflate with no parent and no attaching.
   */
  @NonNull
  public static FragmentMonthlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonthlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_monthly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthlyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type fails with
      // ClassCastException even when prayerTimesContainer is present.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.prayerTimesContainer;
      RelativeLayout prayerTimesContainer = ViewBindings.findChildViewById(rootView, id);
      if (prayerTimesContainer == null) {
        break missingId;
      }

      return new FragmentMonthlyBinding((LinearLayout) rootView, container, prayerTimesContainer);
    }
    // Only prayerTimesContainer can break out, so this always reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
