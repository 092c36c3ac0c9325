/*
 * Binds toolbar_custom: a RelativeLayout root, also exposed as customToolbar, plus seven required
 * children. They are a logo container, a location-finding container with its progress bar, image
 * and name text, an app-name image and a right-menu image. inflate creates the tree and hands it
 * to bind. bind checks the children in a fixed order and builds the holder only if every one
 * exists; otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class ToolbarCustomBinding implements ViewBinding {
  /**
   * This is the same object as customToolbar, because bind assigns both from the root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout appLogoContainer;

  @NonNull
  public final RelativeLayout customToolbar;

  @NonNull
  public final LinearLayout findAutoLocation;

  @NonNull
  public final ProgressBar findLocationProgressBar;

  @NonNull
  public final ImageView locationImg;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final ImageView toolbarAppname;

  @NonNull
  public final ImageView toolbarRightMenu;

  /**
   * Private, so instances come only from bind. The argument order there must match these
   * parameters, because several neighbouring parameters share a type.
   */
  private ToolbarCustomBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout appLogoContainer, @NonNull RelativeLayout customToolbar,
      @NonNull LinearLayout findAutoLocation, @NonNull ProgressBar findLocationProgressBar,
      @NonNull ImageView locationImg, @NonNull TextView locationName,
      @NonNull ImageView toolbarAppname, @NonNull ImageView toolbarRightMenu) {
    this.rootView = rootView;
    this.appLogoContainer = appLogoContainer;
    this.customToolbar = customToolbar;
    this.findAutoLocation = findAutoLocation;
    this.findLocationProgressBar = findLocationProgressBar;
    this.locationImg = locationImg;
    this.locationName = locationName;
    this.toolbarAppname = toolbarAppname;
    this.toolbarRightMenu = toolbarRightMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, the root is added after inflation and
    // parent must not be null.
    View root = inflater.inflate(R.layout.toolbar_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarCustomBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The order of lookups decides which ID is reported. For example, if both appLogoContainer
      // and locationName are absent, only appLogoContainer appears in the message.
      id = R.id.appLogoContainer;
      LinearLayout appLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (appLogoContainer == null) {
        break missingId;
      }

      // The root is taken by cast because findChildViewById skips the root itself. Because this
      // cast runs after the first lookup, a missing appLogoContainer on a root of another type is
      // reported as a missing ID; if that child is found, the cast throws ClassCastException.
      RelativeLayout customToolbar = (RelativeLayout) rootView;

      id = R.id.findAutoLocation;
      LinearLayout findAutoLocation = ViewBindings.findChildViewById(rootView, id);
      if (findAutoLocation == null) {
        break missingId;
      }

      id = R.id.findLocationProgressBar;
      // The result is cast to ProgressBar on assignment, so a view with this ID but a different
      // class throws ClassCastException instead of breaking out.
      ProgressBar findLocationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (findLocationProgressBar == null) {
        break missingId;
      }

      id = R.id.locationImg;
      ImageView locationImg = ViewBindings.findChildViewById(rootView, id);
      if (locationImg == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.toolbarAppname;
      ImageView toolbarAppname = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAppname == null) {
        break missingId;
      }

      id = R.id.toolbarRightMenu;
      ImageView toolbarRightMenu = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRightMenu == null) {
        break missingId;
      }

      return new ToolbarCustomBinding((RelativeLayout) rootView, appLogoContainer, customToolbar,
          findAutoLocation, findLocationProgressBar, locationImg, locationName, toolbarAppname,
          toolbarRightMenu);
    }
    // getResourceName gives the full package:type/entry name of the ID that failed, and that name
    // is added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
