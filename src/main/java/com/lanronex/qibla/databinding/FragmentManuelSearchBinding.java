/*
 * Holds typed references to the six required children of the fragment_manuel_search layout under a
 * LinearLayout root; they include a RecyclerView, a Material TextInputEditText and several
 * layouts. The inflate overloads create the view tree and pass its root to bind. bind looks the
 * six ids up one after another in a fixed order and constructs the holder only when none is
 * missing. Every field is final, so a holder reflects the tree it was bound to and is never
 * rebound.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.lanronex.qibla.R;

public final class FragmentManuelSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout internetConnection;

  @NonNull
  public final RecyclerView placesList;

  /**
   * Typed as RelativeLayout, so bind accepts only a RelativeLayout under R.id.progressBar; a view
   * of another type there fails the assignment cast instead of reaching the null check.
   */
  @NonNull
  public final RelativeLayout progressBar;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final TextInputEditText searchPlaces;

  private FragmentManuelSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout internetConnection, @NonNull RecyclerView placesList,
      @NonNull RelativeLayout progressBar, @NonNull ImageView searchButton,
      @NonNull LinearLayout searchContainer, @NonNull TextInputEditText searchPlaces) {
    this.rootView = rootView;
    this.internetConnection = internetConnection;
    this.placesList = placesList;
    this.progressBar = progressBar;
    this.searchButton = searchButton;
    this.searchContainer = searchContainer;
    this.searchPlaces = searchPlaces;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManuelSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the root is added to it with addView
   * after inflation.
   */
  @NonNull
  public static FragmentManuelSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_manuel_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManuelSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, so when several views are absent only the first in this sequence
    // is reported; for example, missing both placesList and searchPlaces yields an error naming
    // placesList.
    missingId: {
      id = R.id.internetConnection;
      RelativeLayout internetConnection = ViewBindings.findChildViewById(rootView, id);
      if (internetConnection == null) {
        break missingId;
      }

      id = R.id.placesList;
      RecyclerView placesList = ViewBindings.findChildViewById(rootView, id);
      if (placesList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchButton;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchPlaces;
      TextInputEditText searchPlaces = ViewBindings.findChildViewById(rootView, id);
      if (searchPlaces == null) {
        break missingId;
      }

      // Every local here is non-null by the checks above, which matches the @NonNull fields.
      return new FragmentManuelSearchBinding((LinearLayout) rootView, internetConnection,
          placesList, progressBar, searchButton, searchContainer, searchPlaces);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
