/*
 * Binds the green_paywall_button layout, whose root is also paywallContinueButton. The binding
 * therefore holds one view under two names and performs no child lookups.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanronex.qibla.R;

public final class GreenPaywallButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout paywallContinueButton;

  private GreenPaywallButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout paywallContinueButton) {
    this.rootView = rootView;
    this.paywallContinueButton = paywallContinueButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GreenPaywallButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GreenPaywallButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Adding to it is done separately when attachToParent
    // is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.green_paywall_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GreenPaywallButtonBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only failure checked here, and it is reported by
    // name rather than through a resource lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ConstraintLayout.
    ConstraintLayout paywallContinueButton = (ConstraintLayout) rootView;

    return new GreenPaywallButtonBinding((ConstraintLayout) rootView, paywallContinueButton);
  }
}
