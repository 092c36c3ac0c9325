/*
 * Binds the no-internet-connection layout, whose only exposed view is its root. bind performs no
 * child lookups. It casts the root to RelativeLayout and stores it as both rootView and
 * internetConnection. The inflate overloads read the layout and pass its root to bind.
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

public final class ViewNoInternetConnectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout internetConnection;

  private ViewNoInternetConnectionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout internetConnection) {
    this.rootView = rootView;
    this.internetConnection = internetConnection;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoInternetConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_no_internet_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoInternetConnectionBinding bind(@NonNull View rootView) {
    // There are no lookups that could fail here, and casting null succeeds, so without this check
    // a null root would yield a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RelativeLayout internetConnection = (RelativeLayout) rootView;

    return new ViewNoInternetConnectionBinding((RelativeLayout) rootView, internetConnection);
  }
}
