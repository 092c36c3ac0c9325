/*
 * Wraps a layout whose root is a RelativeLayout and exposes that single view both as the binding
 * root and as customSpace. Callers get an instance from either inflate overload, which ends in
 * bind, or call bind on a view they have already inflated.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanronex.qibla.R;

public final class ViewCustomSpaceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, because no child lookup is done and bind reuses the cast root for
   * both fields.
   */
  @NonNull
  public final RelativeLayout customSpace;

  private ViewCustomSpaceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout customSpace) {
    this.rootView = rootView;
    this.customSpace = customSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater make matching layout parameters without
    // attaching. Attaching happens only through addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_custom_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomSpaceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type makes this cast throw ClassCastException.
    RelativeLayout customSpace = (RelativeLayout) rootView;

    return new ViewCustomSpaceBinding((RelativeLayout) rootView, customSpace);
  }
}
