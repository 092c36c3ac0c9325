/*
 * Gives typed access to the views of the features_list_item layout: two text views and an icon
 * under a LinearLayout root. Either inflate overload inflates the layout and calls bind. bind
 * resolves feature_description, feature_name and features_list_item_icon in that order. It throws
 * a NullPointerException naming the first one missing, or returns a binding holding all of them.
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

public final class FeaturesListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView featureDescription;

  @NonNull
  public final TextView featureName;

  @NonNull
  public final ImageView featuresListItemIcon;

  /**
   * Private. bind calls it only after every lookup has returned a non-null view.
   */
  private FeaturesListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView featureDescription, @NonNull TextView featureName,
      @NonNull ImageView featuresListItemIcon) {
    this.rootView = rootView;
    this.featureDescription = featureDescription;
    this.featureName = featureName;
    this.featuresListItemIcon = featuresListItemIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeaturesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeaturesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off and adds the root to parent afterwards only when requested.
    // That path needs a non-null parent.
    View root = inflater.inflate(R.layout.features_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeaturesListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each missing view breaks out of this labelled block while id still holds its id, and the
    // code after the block reads that id for the error.
    missingId: {
      id = R.id.feature_description;
      TextView featureDescription = ViewBindings.findChildViewById(rootView, id);
      if (featureDescription == null) {
        break missingId;
      }

      id = R.id.feature_name;
      TextView featureName = ViewBindings.findChildViewById(rootView, id);
      if (featureName == null) {
        break missingId;
      }

      // The icon is checked last. A layout missing both the icon and feature_name reports
      // feature_name.
      id = R.id.features_list_item_icon;
      ImageView featuresListItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (featuresListItemIcon == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The root must be a LinearLayout, or this
      // cast throws.
      return new FeaturesListItemBinding((LinearLayout) rootView, featureDescription, featureName,
          featuresListItemIcon);
    }
    // Resolves the failed id to its resource name, in the form package:id/entry, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
