/*
 * Wraps the location_searching_fragment layout so callers get its root ConstraintLayout and its
 * one required child, progressBarContainer1, as typed fields. Either inflate overload builds the
 * view tree and hands it to bind, which looks up the child and only then constructs the holder.
 * bind can also be called on a tree inflated elsewhere, as long as it has the same shape.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class LocationSearchingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout progressBarContainer1;

  private LocationSearchingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout progressBarContainer1) {
    this.rootView = rootView;
    this.progressBarContainer1 = progressBarContainer1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationSearchingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's own layout_* attributes are not resolved against any
    // container, and the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationSearchingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the new root rather than parent,
    // and bind receives the right view.
    View root = inflater.inflate(R.layout.location_searching_fragment, parent, false);
    // The add happens here instead, which requires parent to be non-null whenever attachToParent
    // is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationSearchingFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.progressBarContainer1;
      LinearLayout progressBarContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it is only
      // reached after the child has been found.
      return new LocationSearchingFragmentBinding((ConstraintLayout) rootView,
          progressBarContainer1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
