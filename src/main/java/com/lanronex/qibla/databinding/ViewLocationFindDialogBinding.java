/*
 * Binds a location dialog layout with a LinearLayout root that holds three text views, found by ID
 * in a fixed order. The inflate overloads create the tree and delegate to bind. bind stops at the
 * first missing child and throws a NullPointerException naming it, so callers get either all three
 * views or no binding at all.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class ViewLocationFindDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView findAutomaticlyLocation;

  @NonNull
  public final TextView findManuelLocation;

  @NonNull
  public final TextView fullLocationName;

  private ViewLocationFindDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView findAutomaticlyLocation, @NonNull TextView findManuelLocation,
      @NonNull TextView fullLocationName) {
    this.rootView = rootView;
    this.findAutomaticlyLocation = findAutomaticlyLocation;
    this.findManuelLocation = findManuelLocation;
    this.fullLocationName = fullLocationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLocationFindDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLocationFindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so matching layout parameters are made. Attaching
    // is done by addView below, which fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_location_find_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLocationFindDialogBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress. This lets the shared error path name
    // whichever child was missing without a separate variable per view.
    int id;
    // Each null lookup breaks out of this block. For example, if findManuelLocation is missing,
    // the block is left with id equal to R.id.findManuelLocation, fullLocationName is never
    // searched, and the message names findManuelLocation.
    missingId: {
      id = R.id.findAutomaticlyLocation;
      TextView findAutomaticlyLocation = ViewBindings.findChildViewById(rootView, id);
      if (findAutomaticlyLocation == null) {
        break missingId;
      }

      id = R.id.findManuelLocation;
      TextView findManuelLocation = ViewBindings.findChildViewById(rootView, id);
      if (findManuelLocation == null) {
        break missingId;
      }

      id = R.id.fullLocationName;
      TextView fullLocationName = ViewBindings.findChildViewById(rootView, id);
      if (fullLocationName == null) {
        break missingId;
      }

      // The root is cast only once all three lookups succeed. A root that is not a LinearLayout
      // then throws ClassCastException here, not a missing-ID error.
      return new ViewLocationFindDialogBinding((LinearLayout) rootView, findAutomaticlyLocation,
          findManuelLocation, fullLocationName);
    }
    // getResourceName resolves the failing ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
