/*
 * Wraps a layout whose root is a plain TextView and exposes it both as the binding root and as
 * text1. Both inflate overloads end in bind, which can also be called directly on an already
 * inflated view.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanronex.qibla.R;

public final class ViewCustomSpinnerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, because bind casts the root once and assigns it to both fields.
   */
  @NonNull
  public final TextView text1;

  private ViewCustomSpinnerBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to make layout parameters here. Attaching is left to addView, which
    // throws on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_custom_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomSpinnerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // If the root is not a TextView (or a subclass of it), this cast throws ClassCastException.
    TextView text1 = (TextView) rootView;

    return new ViewCustomSpinnerBinding((TextView) rootView, text1);
  }
}
