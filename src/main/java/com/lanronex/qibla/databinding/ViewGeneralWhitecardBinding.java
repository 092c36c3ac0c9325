/*
 * Wraps a layout whose root is a LinearLayout and exposes that one view both as the binding root
 * and as generalWhiteCardContainer. The view tree comes from either inflate overload, which ends
 * in bind, or bind is called directly on a view inflated elsewhere.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanronex.qibla.R;

public final class ViewGeneralWhitecardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. No child is looked up, so callers add content to this container
   * themselves.
   */
  @NonNull
  public final LinearLayout generalWhiteCardContainer;

  private ViewGeneralWhitecardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout generalWhiteCardContainer) {
    this.rootView = rootView;
    this.generalWhiteCardContainer = generalWhiteCardContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGeneralWhitecardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGeneralWhitecardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false gives the root layout parameters that match that parent
    // without attaching it. The attach step below then needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_general_whitecard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGeneralWhitecardBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    LinearLayout generalWhiteCardContainer = (LinearLayout) rootView;

    return new ViewGeneralWhitecardBinding((LinearLayout) rootView, generalWhiteCardContainer);
  }
}
