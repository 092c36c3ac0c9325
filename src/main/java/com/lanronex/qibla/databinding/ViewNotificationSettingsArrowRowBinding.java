/*
 * Binds a settings row layout with a LinearLayout root and eight required children: a
 * SwitchCompat, an ImageView, two TextViews, two RelativeLayouts, a LinearLayout and a plain View.
 * The inflate overloads read the layout and hand its root to bind. bind looks up each child by id
 * in field order and throws with the resource name of the first one missing. Otherwise it passes
 * them all to the private constructor. Fields are final, so a binding never changes after
 * construction.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

/**
 * Each instance pins one inflated row; a screen showing several rows needs one binding per row.
 */
public final class ViewNotificationSettingsArrowRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so any view class under this id satisfies the lookup.
   */
  @NonNull
  public final View bracket;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ImageView settingActionRight;

  @NonNull
  public final SwitchCompat settingSwitcher;

  @NonNull
  public final RelativeLayout settingSwitcherContainer;

  @NonNull
  public final RelativeLayout settingSwitcherLinkContainer;

  @NonNull
  public final TextView settingSwitcherLinkTitle;

  @NonNull
  public final TextView settingSwitcherTitle;

  /**
   * Private, so only bind creates instances, and only after all eight lookups return non-null
   * views.
   */
  private ViewNotificationSettingsArrowRowBinding(@NonNull LinearLayout rootView,
      @NonNull View bracket, @NonNull LinearLayout linearLayout2,
      @NonNull ImageView settingActionRight, @NonNull SwitchCompat settingSwitcher,
      @NonNull RelativeLayout settingSwitcherContainer,
      @NonNull RelativeLayout settingSwitcherLinkContainer,
      @NonNull TextView settingSwitcherLinkTitle, @NonNull TextView settingSwitcherTitle) {
    this.rootView = rootView;
    this.bracket = bracket;
    this.linearLayout2 = linearLayout2;
    this.settingActionRight = settingActionRight;
    this.settingSwitcher = settingSwitcher;
    this.settingSwitcherContainer = settingSwitcherContainer;
    this.settingSwitcherLinkContainer = settingSwitcherLinkContainer;
    this.settingSwitcherLinkTitle = settingSwitcherLinkTitle;
    this.settingSwitcherTitle = settingSwitcherTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotificationSettingsArrowRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against a
    // container and the caller must attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotificationSettingsArrowRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the row root itself; adding it to parent is done
    // separately below.
    View root = inflater.inflate(R.layout.view_notification_settings_arrow_row, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The LinearLayout cast on the root happens only in the return statement. A root of another
   * class therefore passes all eight lookups and then fails there with ClassCastException.
   */
  @NonNull
  public static ViewNotificationSettingsArrowRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Stops at the first null in field order. For example, if settingSwitcher and
    // settingSwitcherTitle are both missing, id ends as R.id.settingSwitcher and the later lookups
    // never run.
    missingId: {
      id = R.id.bracket;
      View bracket = ViewBindings.findChildViewById(rootView, id);
      if (bracket == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.settingActionRight;
      ImageView settingActionRight = ViewBindings.findChildViewById(rootView, id);
      if (settingActionRight == null) {
        break missingId;
      }

      id = R.id.settingSwitcher;
      // The result is cast to the appcompat SwitchCompat. A view of an unrelated class declared
      // under this id, such as the platform Switch, fails with ClassCastException rather than
      // returning null.
      SwitchCompat settingSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitcher == null) {
        break missingId;
      }

      id = R.id.settingSwitcherContainer;
      RelativeLayout settingSwitcherContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitcherContainer == null) {
        break missingId;
      }

      id = R.id.settingSwitcherLinkContainer;
      RelativeLayout settingSwitcherLinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitcherLinkContainer == null) {
        break missingId;
      }

      id = R.id.settingSwitcherLinkTitle;
      TextView settingSwitcherLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitcherLinkTitle == null) {
        break missingId;
      }

      id = R.id.settingSwitcherTitle;
      TextView settingSwitcherTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitcherTitle == null) {
        break missingId;
      }

      return new ViewNotificationSettingsArrowRowBinding((LinearLayout) rootView, bracket,
          linearLayout2, settingActionRight, settingSwitcher, settingSwitcherContainer,
          settingSwitcherLinkContainer, settingSwitcherLinkTitle, settingSwitcherTitle);
    }
    // Reached only through a break. The numeric id becomes its package:type/entry resource name,
    // for example ending in id/bracket, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time so that no caller ever receives a binding whose @NonNull fields hold
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
