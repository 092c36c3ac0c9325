/*
 * Gives typed access to the fragment_location_search layout, whose ConstraintLayout root must
 * contain a LinearLayout with id progressBarContainer1. Either inflate overload inflates the
 * layout and hands the root to bind. bind confirms that the child exists and builds the holder, or
 * throws if it is absent.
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

public final class FragmentLocationSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout progressBarContainer1;

  private FragmentLocationSearchBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false; when it is true, the method calls
   * addView on the parent.
   */
  @NonNull
  public static FragmentLocationSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_location_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.progressBarContainer1;
      LinearLayout progressBarContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer1 == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout ties this holder to that root type; getRoot returns
      // this same object.
      return new FragmentLocationSearchBinding((ConstraintLayout) rootView, progressBarContainer1);
    }
    // Only the progressBarContainer1 lookup can break out, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
