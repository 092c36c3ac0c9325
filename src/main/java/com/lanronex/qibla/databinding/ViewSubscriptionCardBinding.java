/*
 * Binds the subscription card layout: a RelativeLayout root with a buyApplication block, two
 * TextView buttons, a LinearLayout section and a divider view. bind resolves each child once by ID
 * and stores them, with the root, as final fields. Both inflate overloads route through bind, so a
 * layout missing any of these IDs fails immediately with a NullPointerException that names the ID,
 * not later at first use.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class ViewSubscriptionCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout buyApplication;

  /**
   * Alias of the root view, not a separate child, so getRoot and container return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView freeTrialButton;

  @NonNull
  public final TextView rulesButton;

  @NonNull
  public final LinearLayout sectionOneContainer;

  /**
   * Typed as plain View, so no widget-specific cast applies and any view class carrying this ID
   * satisfies the lookup.
   */
  @NonNull
  public final View sectionOneDivider;

  private ViewSubscriptionCardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout buyApplication, @NonNull RelativeLayout container,
      @NonNull TextView freeTrialButton, @NonNull TextView rulesButton,
      @NonNull LinearLayout sectionOneContainer, @NonNull View sectionOneDivider) {
    this.rootView = rootView;
    this.buyApplication = buyApplication;
    this.container = container;
    this.freeTrialButton = freeTrialButton;
    this.rulesButton = rulesButton;
    this.sectionOneContainer = sectionOneContainer;
    this.sectionOneDivider = sectionOneDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubscriptionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubscriptionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_subscription_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubscriptionCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.buyApplication;
      RelativeLayout buyApplication = ViewBindings.findChildViewById(rootView, id);
      if (buyApplication == null) {
        break missingId;
      }

      // This cast sits between lookups but leaves id unchanged, so a later failure still reports
      // its own ID. A root that is not a RelativeLayout throws ClassCastException here, before
      // freeTrialButton is searched.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.freeTrialButton;
      TextView freeTrialButton = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialButton == null) {
        break missingId;
      }

      id = R.id.rulesButton;
      TextView rulesButton = ViewBindings.findChildViewById(rootView, id);
      if (rulesButton == null) {
        break missingId;
      }

      id = R.id.sectionOneContainer;
      LinearLayout sectionOneContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionOneContainer == null) {
        break missingId;
      }

      id = R.id.sectionOneDivider;
      View sectionOneDivider = ViewBindings.findChildViewById(rootView, id);
      if (sectionOneDivider == null) {
        break missingId;
      }

      return new ViewSubscriptionCardBinding((RelativeLayout) rootView, buyApplication, container,
          freeTrialButton, rulesButton, sectionOneContainer, sectionOneDivider);
    }
    // Reached only via break, and the ID named is the last one assigned. For example, it is
    // sectionOneDivider when the four earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
