/*
 * Binds the athens layout: inflate parses the layout resource and hands the root to bind. bind
 * finds eight child views by id, among them a RecyclerView, a ScrollView and a Button, and wraps
 * them with the ConstraintLayout root. Because each lookup must succeed before the constructor
 * runs, a layout that lacks any one of these ids produces no binding at all.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

/**
 * Every public field is final and non-null, set once in the private constructor; callers reach
 * them directly, for example to give featuresList an adapter.
 */
public final class AthensBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appImageView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final RecyclerView featuresList;

  @NonNull
  public final TextView featuresTitle;

  @NonNull
  public final Button paywallContinueButton;

  /**
   * The name follows the view's id scrollView2 in the layout, so renaming the id in the layout
   * changes this field's name too.
   */
  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final LinearLayout titleSection;

  @NonNull
  public final TextView titleText;

  private AthensBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appImageView,
      @NonNull TextView descriptionText, @NonNull RecyclerView featuresList,
      @NonNull TextView featuresTitle, @NonNull Button paywallContinueButton,
      @NonNull ScrollView scrollView2, @NonNull LinearLayout titleSection,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.appImageView = appImageView;
    this.descriptionText = descriptionText;
    this.featuresList = featuresList;
    this.featuresTitle = featuresTitle;
    this.paywallContinueButton = paywallContinueButton;
    this.scrollView2 = scrollView2;
    this.titleSection = titleSection;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AthensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AthensBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached even when a parent is given, so bind always receives the
    // layout's own root; it is added to parent only when attachToParent is true, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.athens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AthensBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each lookup sets id before searching, so when the block is left, id still holds the id
      // that failed and can be used in the message.
      id = R.id.app_image_view;
      ImageView appImageView = ViewBindings.findChildViewById(rootView, id);
      if (appImageView == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.features_list;
      RecyclerView featuresList = ViewBindings.findChildViewById(rootView, id);
      if (featuresList == null) {
        break missingId;
      }

      id = R.id.features_title;
      TextView featuresTitle = ViewBindings.findChildViewById(rootView, id);
      if (featuresTitle == null) {
        break missingId;
      }

      id = R.id.paywall_continue_button;
      Button paywallContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (paywallContinueButton == null) {
        break missingId;
      }

      // Lookups stop at the first miss: if scrollView2 is absent, titleSection and title_text are
      // never searched.
      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.titleSection;
      LinearLayout titleSection = ViewBindings.findChildViewById(rootView, id);
      if (titleSection == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; only the root is cast, while each child is typed by
      // the variable it is assigned to.
      return new AthensBinding((ConstraintLayout) rootView, appImageView, descriptionText,
          featuresList, featuresTitle, paywallContinueButton, scrollView2, titleSection, titleText);
    }
    // The message ends with the full resource name, in package:type/entry form, of the single id
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
