/*
 * Binds the list_search_places layout, a RelativeLayout row with a loading spinner and a name
 * text, into final typed fields. bind looks up the spinner, casts the root as the container, then
 * looks up the name. It returns the binding only if both children exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class ListSearchPlacesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar loadingSpinner;

  /**
   * Same object as the root view.
   */
  @NonNull
  public final RelativeLayout placesContainer;

  @NonNull
  public final TextView placesName;

  private ListSearchPlacesBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loadingSpinner, @NonNull RelativeLayout placesContainer,
      @NonNull TextView placesName) {
    this.rootView = rootView;
    this.loadingSpinner = loadingSpinner;
    this.placesContainer = placesContainer;
    this.placesName = placesName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSearchPlacesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the root is attached with parent.addView
   * after inflation with attachToRoot false.
   */
  @NonNull
  public static ListSearchPlacesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_search_places, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSearchPlacesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.loadingSpinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      // Reached only once loadingSpinner was found; a non-RelativeLayout root fails here with
      // ClassCastException before placesName is searched.
      RelativeLayout placesContainer = (RelativeLayout) rootView;

      id = R.id.placesName;
      TextView placesName = ViewBindings.findChildViewById(rootView, id);
      if (placesName == null) {
        break missingId;
      }

      return new ListSearchPlacesBinding((RelativeLayout) rootView, loadingSpinner, placesContainer,
          placesName);
    }
    // id holds the child lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
