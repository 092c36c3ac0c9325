/*
 * Binds the adapty_paywall_view layout, whose root is itself an AdaptyPaywallView, so no child
 * views are looked up.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.adapty.ui.AdaptyPaywallView;
import com.lanronex.qibla.R;

public final class AdaptyPaywallViewBinding implements ViewBinding {
  @NonNull
  private final AdaptyPaywallView rootView;

  private AdaptyPaywallViewBinding(@NonNull AdaptyPaywallView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AdaptyPaywallView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdaptyPaywallViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdaptyPaywallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapty_paywall_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdaptyPaywallViewBinding bind(@NonNull View rootView) {
    // bind has no id lookup that could fail on a null view, so it checks for null itself and
    // reports it under the name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be an AdaptyPaywallView; any other view type throws a
    // ClassCastException.
    return new AdaptyPaywallViewBinding((AdaptyPaywallView) rootView);
  }
}
