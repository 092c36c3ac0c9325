/*
 * Binds the list_item_yakincamiler layout into final, typed fields: two image views, two nested
 * LinearLayouts and three text views, plus the LinearLayout root. Both inflate overloads route
 * through bind, which searches for each required child by id in declaration order. It stops at the
 * first child that is absent and throws a NullPointerException naming its id. The root must be a
 * LinearLayout, which bind casts without a lookup.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class ListItemYakincamilerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView btnDirection;

  @NonNull
  public final LinearLayout mosqueLayout;

  /**
   * Same object as the root view; it is never looked up by id.
   */
  @NonNull
  public final LinearLayout nearbycontainer;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtDistance;

  @NonNull
  public final TextView txtTitle;

  private ListItemYakincamilerBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
      @NonNull ImageView btnDirection, @NonNull LinearLayout mosqueLayout,
      @NonNull LinearLayout nearbycontainer, @NonNull TextView txtAddress,
      @NonNull TextView txtDistance, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.btnDirection = btnDirection;
    this.mosqueLayout = mosqueLayout;
    this.nearbycontainer = nearbycontainer;
    this.txtAddress = txtAddress;
    this.txtDistance = txtDistance;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemYakincamilerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so parent only contributes layout parameters, then adds the
   * root with addView when attachToParent is true, which requires parent to be non-null.
   */
  @NonNull
  public static ListItemYakincamilerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_yakincamiler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemYakincamilerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookup order decides which view is reported: if both back_btn and txtTitle were missing, id
    // would still be R.id.back_btn at the break and only that one is named.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btnDirection;
      ImageView btnDirection = ViewBindings.findChildViewById(rootView, id);
      if (btnDirection == null) {
        break missingId;
      }

      id = R.id.mosque_layout;
      LinearLayout mosqueLayout = ViewBindings.findChildViewById(rootView, id);
      if (mosqueLayout == null) {
        break missingId;
      }

      // The root cast sits between lookups, so it runs only when back_btn, btnDirection and
      // mosque_layout were all found; otherwise a missing-view error is thrown first.
      LinearLayout nearbycontainer = (LinearLayout) rootView;

      id = R.id.txtAddress;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      TextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ListItemYakincamilerBinding((LinearLayout) rootView, backBtn, btnDirection,
          mosqueLayout, nearbycontainer, txtAddress, txtDistance, txtTitle);
    }
    // Converts the recorded id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
