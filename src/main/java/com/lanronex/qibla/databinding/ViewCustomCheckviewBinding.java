/*
 * Wraps a layout whose root view is itself a CheckedTextView and exposes that view both as the
 * binding root and as text1. The inflate overloads build the view tree and then pass it to bind,
 * or a caller can give bind a view it has already inflated.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanronex.qibla.R;

public final class ViewCustomCheckviewBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  /**
   * Same object as rootView, because bind casts the root once and stores it under both fields.
   */
  @NonNull
  public final CheckedTextView text1;

  private ViewCustomCheckviewBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomCheckviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomCheckviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so layout parameters can be made for it. Attaching is
    // done by the addView call below, so a true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.view_custom_checkview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomCheckviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the given root is not a CheckedTextView, this cast throws ClassCastException.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new ViewCustomCheckviewBinding((CheckedTextView) rootView, text1);
  }
}
