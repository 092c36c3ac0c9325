/*
 * Binds the fragment_location_permission layout, a RelativeLayout root holding two LinearLayout
 * containers and the allowPermission button. Inflation through either overload ends in bind, which
 * checks the three children in the fixed order allSettingContainer, allowPermission, bottomPlace
 * and stops at the first one that is absent. The holder's fields are final and set once in the
 * private constructor, so callers get instances only from bind or inflate.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class FragmentLocationPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout allSettingContainer;

  /**
   * Final and public, so callers read the button straight from the holder; bind guarantees it is
   * non-null.
   */
  @NonNull
  public final Button allowPermission;

  @NonNull
  public final LinearLayout bottomPlace;

  private FragmentLocationPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout allSettingContainer, @NonNull Button allowPermission,
      @NonNull LinearLayout bottomPlace) {
    this.rootView = rootView;
    this.allSettingContainer = allSettingContainer;
    this.allowPermission = allowPermission;
    this.bottomPlace = bottomPlace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_location_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationPermissionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if allSettingContainer exists but allowPermission does not, id is left at
    // R.id.allowPermission, bottomPlace is never looked up, and the exception names
    // allowPermission.
    missingId: {
      id = R.id.allSettingContainer;
      LinearLayout allSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (allSettingContainer == null) {
        break missingId;
      }

      id = R.id.allowPermission;
      Button allowPermission = ViewBindings.findChildViewById(rootView, id);
      if (allowPermission == null) {
        break missingId;
      }

      id = R.id.bottomPlace;
      LinearLayout bottomPlace = ViewBindings.findChildViewById(rootView, id);
      if (bottomPlace == null) {
        break missingId;
      }

      return new FragmentLocationPermissionBinding((RelativeLayout) rootView, allSettingContainer,
          allowPermission, bottomPlace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as a NullPointerException carrying the resource name, instead
    // of as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
