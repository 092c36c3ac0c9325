/*
 * Binds the activity_card_ui layout to typed fields. inflate builds the view tree from the layout
 * resource and then hands the root to bind, which finds the bottom bar, the ad container and the
 * screens frame by id and stores them with the RelativeLayout root.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;
import com.lanronex.qibla.view.BottomView;

/**
 * Instances come only from bind, so every field holds a view that was found; a root that is not a
 * RelativeLayout fails with a ClassCastException at the cast.
 */
public final class ActivityCardUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BottomView bottomViewBar;

  @NonNull
  public final LinearLayout customAdView;

  @NonNull
  public final FrameLayout screens;

  private ActivityCardUiBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomView bottomViewBar, @NonNull LinearLayout customAdView,
      @NonNull FrameLayout screens) {
    this.rootView = rootView;
    this.bottomViewBar = bottomViewBar;
    this.customAdView = customAdView;
    this.screens = screens;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false and added by hand afterwards, so the parent
    // can still supply layout params; when the flag is true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_card_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardUiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottomViewBar;
      BottomView bottomViewBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomViewBar == null) {
        break missingId;
      }

      id = R.id.customAdView;
      LinearLayout customAdView = ViewBindings.findChildViewById(rootView, id);
      if (customAdView == null) {
        break missingId;
      }

      id = R.id.screens;
      FrameLayout screens = ViewBindings.findChildViewById(rootView, id);
      if (screens == null) {
        break missingId;
      }

      return new ActivityCardUiBinding((RelativeLayout) rootView, bottomViewBar, customAdView,
          screens);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
