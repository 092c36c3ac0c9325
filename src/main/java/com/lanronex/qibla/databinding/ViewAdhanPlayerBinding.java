/*
 * Holds typed references to the adhan player layout: a play image, a seek bar, a spinner, an icon
 * row and the root itself. The inflate overloads create the layout and pass its root to bind. bind
 * looks up each child in a fixed order and either returns a filled holder or throws. All fields
 * are final and set once by the private constructor, so a holder exists only when every looked-up
 * view was present.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class ViewAdhanPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adhanPlayImageview;

  @NonNull
  public final AppCompatSeekBar adhanPlayerSeekBar;

  @NonNull
  public final Spinner adhanPlayerSpinner;

  /**
   * Same object as the root that getRoot returns, because bind takes it from the root rather than
   * by lookup.
   */
  @NonNull
  public final RelativeLayout adhanPlayerViewMain;

  @NonNull
  public final LinearLayout playIconsLayout;

  private ViewAdhanPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView adhanPlayImageview, @NonNull AppCompatSeekBar adhanPlayerSeekBar,
      @NonNull Spinner adhanPlayerSpinner, @NonNull RelativeLayout adhanPlayerViewMain,
      @NonNull LinearLayout playIconsLayout) {
    this.rootView = rootView;
    this.adhanPlayImageview = adhanPlayImageview;
    this.adhanPlayerSeekBar = adhanPlayerSeekBar;
    this.adhanPlayerSpinner = adhanPlayerSpinner;
    this.adhanPlayerViewMain = adhanPlayerViewMain;
    this.playIconsLayout = playIconsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdhanPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdhanPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, reaches bind. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_adhan_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdhanPlayerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.adhan_play_imageview;
      // Worked case: if this image view is found but the seek bar is not, id is left at
      // R.id.adhan_player_seekBar when the break jumps to the throw, so the message names that id.
      ImageView adhanPlayImageview = ViewBindings.findChildViewById(rootView, id);
      if (adhanPlayImageview == null) {
        break missingId;
      }

      id = R.id.adhan_player_seekBar;
      AppCompatSeekBar adhanPlayerSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (adhanPlayerSeekBar == null) {
        break missingId;
      }

      id = R.id.adhan_player_spinner;
      Spinner adhanPlayerSpinner = ViewBindings.findChildViewById(rootView, id);
      if (adhanPlayerSpinner == null) {
        break missingId;
      }

      // The root is not looked up, because ViewBindings.findChildViewById searches only the root's
      // children, not the root itself. A root that is not a RelativeLayout throws
      // ClassCastException here, before the icon row is checked.
      RelativeLayout adhanPlayerViewMain = (RelativeLayout) rootView;

      id = R.id.play_icons_layout;
      LinearLayout playIconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (playIconsLayout == null) {
        break missingId;
      }

      return new ViewAdhanPlayerBinding((RelativeLayout) rootView, adhanPlayImageview,
          adhanPlayerSeekBar, adhanPlayerSpinner, adhanPlayerViewMain, playIconsLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
