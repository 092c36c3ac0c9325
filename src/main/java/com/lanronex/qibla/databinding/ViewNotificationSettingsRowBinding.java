/*
 * Binds a settings row layout with a LinearLayout root and eight required children. The children
 * are two SwitchCompat views, two TextViews, two RelativeLayouts, a LinearLayout and a plain View,
 * so both containers hold a switch. Either inflate overload reads the layout and hands its root to
 * bind. bind searches for each child by id in field order, and throws with the resource name of
 * the first one absent. Otherwise it hands all eight to the private constructor. Every field is
 * final, so the binding is fixed once built.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

/**
 * One instance per inflated row; its references stay tied to that row's views.
 */
public final class ViewNotificationSettingsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View type, so the layout may use any view class under this id.
   */
  @NonNull
  public final View bracket;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final SwitchCompat settingSwitcher;

  @NonNull
  public final RelativeLayout settingSwitcherContainer;

  /**
   * A second SwitchCompat, parallel to settingSwitcher, so this row exposes two independent
   * switches that callers read and wire separately.
   */
  @NonNull
  public final SwitchCompat settingSwitcherLink;

  @NonNull
  public final RelativeLayout settingSwitcherLinkContainer;

  @NonNull
  public final TextView settingSwitcherLinkTitle;

  @NonNull
  public final TextView settingSwitcherTitle;

  /**
   * Private, so instances exist only after bind has found every child non-null.
   */
  private ViewNotificationSettingsRowBinding(@NonNull LinearLayout rootView, @NonNull View bracket,
      @NonNull LinearLayout linearLayout2, @NonNull SwitchCompat settingSwitcher,
      @NonNull RelativeLayout settingSwitcherContainer, @NonNull SwitchCompat settingSwitcherLink,
      @NonNull RelativeLayout settingSwitcherLinkContainer,
      @NonNull TextView settingSwitcherLinkTitle, @NonNull TextView settingSwitcherTitle) {
    this.rootView = rootView;
    this.bracket = bracket;
    this.linearLayout2 = linearLayout2;
    this.settingSwitcher = settingSwitcher;
    this.settingSwitcherContainer = settingSwitcherContainer;
    this.settingSwitcherLink = settingSwitcherLink;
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
  public static ViewNotificationSettingsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout parameters are left unresolved and attaching is the
    // caller's job.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotificationSettingsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the row root, not parent, is returned; the optional attach
    // follows as a separate step.
    View root = inflater.inflate(R.layout.view_notification_settings_row, parent, false);
    // attachToParent set to true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, but that cast runs only at the return. A root of another
   * class is searched fully first and then throws ClassCastException.
   */
  @NonNull
  public static ViewNotificationSettingsRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order and end at the first miss. For example, if linearLayout2 and
    // settingSwitcherLink are both absent, id is left as R.id.linearLayout2.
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

      id = R.id.settingSwitcher;
      SwitchCompat settingSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitcher == null) {
        break missingId;
      }

      id = R.id.settingSwitcherContainer;
      RelativeLayout settingSwitcherContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitcherContainer == null) {
        break missingId;
      }

      id = R.id.settingSwitcherLink;
      // Cast to SwitchCompat like settingSwitcher above. A view of another class under this id
      // throws ClassCastException instead of being treated as missing.
      SwitchCompat settingSwitcherLink = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitcherLink == null) {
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

      return new ViewNotificationSettingsRowBinding((LinearLayout) rootView, bracket, linearLayout2,
          settingSwitcher, settingSwitcherContainer, settingSwitcherLink,
          settingSwitcherLinkContainer, settingSwitcherLinkTitle, settingSwitcherTitle);
    }
    // Reached only via break. The resource name gives the failing id in package:type/entry form,
    // for instance ending in id/settingSwitcherLink, instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the rule that every field of a returned binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
