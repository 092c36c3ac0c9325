/*
 * Wraps the views of the fragment_yakincamiler layout so callers reach the map, the progress
 * container and the RecyclerView through typed fields instead of repeated lookups. Both inflate
 * overloads inflate the layout and pass the result to bind. bind checks every required child and
 * then builds the instance through the private constructor, so each field is set once and none is
 * null afterwards.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.lanronex.qibla.R;

public final class FragmentYakincamilerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout camiLayout;

  @NonNull
  public final MapView map;

  @NonNull
  public final RelativeLayout progressBar;

  @NonNull
  public final RecyclerView recyclerStore;

  private FragmentYakincamilerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout camiLayout, @NonNull MapView map,
      @NonNull RelativeLayout progressBar, @NonNull RecyclerView recyclerStore) {
    this.rootView = rootView;
    this.camiLayout = camiLayout;
    this.map = map;
    this.progressBar = progressBar;
    this.recyclerStore = recyclerStore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYakincamilerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYakincamilerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply layout params, while attaching is done below, so bind
    // always receives the layout's own root rather than the parent. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_yakincamiler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYakincamilerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The root must be a LinearLayout, or this cast throws ClassCastException before any lookup
      // runs.
      LinearLayout camiLayout = (LinearLayout) rootView;

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.progressBar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerStore;
      RecyclerView recyclerStore = ViewBindings.findChildViewById(rootView, id);
      if (recyclerStore == null) {
        break missingId;
      }

      return new FragmentYakincamilerBinding((LinearLayout) rootView, camiLayout, map, progressBar,
          recyclerStore);
    }
    // id still holds the last id tried, so the message names the first missing view in lookup
    // order. For example, if map is found but progressBar is not, the message carries
    // progressBar's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
