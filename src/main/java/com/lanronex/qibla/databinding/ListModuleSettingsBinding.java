/*
 * Binds the list_module_settings layout, a RelativeLayout row with a name, a content text, an
 * image and a nested RelativeLayout, into final typed fields. bind looks the four children up by
 * id in a fixed order, then reuses the root as the container field. It builds the instance only
 * when all four children were found; otherwise the first missing id is reported in a
 * NullPointerException.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class ListModuleSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView moduleContent;

  @NonNull
  public final ImageView moduleImage;

  /**
   * Typed as a RelativeLayout, so bind fails with ClassCastException if the view with id
   * moduleIsActive is of another type.
   */
  @NonNull
  public final RelativeLayout moduleIsActive;

  @NonNull
  public final TextView moduleName;

  /**
   * Same object as the root view, set by casting rootView rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout moduleSettingsContainer;

  private ListModuleSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView moduleContent, @NonNull ImageView moduleImage,
      @NonNull RelativeLayout moduleIsActive, @NonNull TextView moduleName,
      @NonNull RelativeLayout moduleSettingsContainer) {
    this.rootView = rootView;
    this.moduleContent = moduleContent;
    this.moduleImage = moduleImage;
    this.moduleIsActive = moduleIsActive;
    this.moduleName = moduleName;
    this.moduleSettingsContainer = moduleSettingsContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListModuleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true, so
   * parent must not be null in that case.
   */
  @NonNull
  public static ListModuleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_module_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListModuleSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.moduleContent;
      TextView moduleContent = ViewBindings.findChildViewById(rootView, id);
      if (moduleContent == null) {
        break missingId;
      }

      id = R.id.moduleImage;
      ImageView moduleImage = ViewBindings.findChildViewById(rootView, id);
      if (moduleImage == null) {
        break missingId;
      }

      id = R.id.moduleIsActive;
      RelativeLayout moduleIsActive = ViewBindings.findChildViewById(rootView, id);
      if (moduleIsActive == null) {
        break missingId;
      }

      id = R.id.moduleName;
      TextView moduleName = ViewBindings.findChildViewById(rootView, id);
      if (moduleName == null) {
        break missingId;
      }

      // Cast last, after all four lookups, so a missing child is always reported before a wrong
      // root type is.
      RelativeLayout moduleSettingsContainer = (RelativeLayout) rootView;

      return new ListModuleSettingsBinding((RelativeLayout) rootView, moduleContent, moduleImage,
          moduleIsActive, moduleName, moduleSettingsContainer);
    }
    // id still holds the lookup that failed when control reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
