/*
 * Gives typed access to the seven required children of the fragment_yaseen layout: a seek bar, a
 * RecyclerView, two LinearLayout containers, two image views and a progress bar. Callers get an
 * instance from either inflate overload, or from bind on a view that is already inflated. bind
 * verifies every child before the private constructor runs, so a returned binding never holds a
 * null field. The root itself is reachable only through getRoot.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class FragmentYaseenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar controlButtonProgressBar;

  @NonNull
  public final ImageView controlButtonyaseen;

  @NonNull
  public final ImageView controlRepeatButton;

  @NonNull
  public final LinearLayout playerContaineryaseen;

  @NonNull
  public final LinearLayout playeryaseen;

  @NonNull
  public final RecyclerView recyclerViewyaseen;

  @NonNull
  public final AppCompatSeekBar seekbaryaseen;

  /**
   * Private, so every instance comes through bind, which has already checked that all seven views
   * exist.
   */
  private FragmentYaseenBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar controlButtonProgressBar, @NonNull ImageView controlButtonyaseen,
      @NonNull ImageView controlRepeatButton, @NonNull LinearLayout playerContaineryaseen,
      @NonNull LinearLayout playeryaseen, @NonNull RecyclerView recyclerViewyaseen,
      @NonNull AppCompatSeekBar seekbaryaseen) {
    this.rootView = rootView;
    this.controlButtonProgressBar = controlButtonProgressBar;
    this.controlButtonyaseen = controlButtonyaseen;
    this.controlRepeatButton = controlRepeatButton;
    this.playerContaineryaseen = playerContaineryaseen;
    this.playeryaseen = playeryaseen;
    this.recyclerViewyaseen = recyclerViewyaseen;
    this.seekbaryaseen = seekbaryaseen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYaseenBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container; the result is detached, and no parent supplies
    // its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYaseenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching, when asked for, happens on the next
    // line, so bind still gets the layout root. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_yaseen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYaseenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // No field here is the root itself. All seven come from lookups under rootView, and the root
      // is cast only at the end.
      id = R.id.controlButtonProgressBar;
      ProgressBar controlButtonProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (controlButtonProgressBar == null) {
        break missingId;
      }

      id = R.id.controlButtonyaseen;
      ImageView controlButtonyaseen = ViewBindings.findChildViewById(rootView, id);
      if (controlButtonyaseen == null) {
        break missingId;
      }

      id = R.id.controlRepeatButton;
      ImageView controlRepeatButton = ViewBindings.findChildViewById(rootView, id);
      if (controlRepeatButton == null) {
        break missingId;
      }

      id = R.id.playerContaineryaseen;
      LinearLayout playerContaineryaseen = ViewBindings.findChildViewById(rootView, id);
      if (playerContaineryaseen == null) {
        break missingId;
      }

      id = R.id.playeryaseen;
      LinearLayout playeryaseen = ViewBindings.findChildViewById(rootView, id);
      if (playeryaseen == null) {
        break missingId;
      }

      id = R.id.recyclerViewyaseen;
      RecyclerView recyclerViewyaseen = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewyaseen == null) {
        break missingId;
      }

      id = R.id.seekbaryaseen;
      AppCompatSeekBar seekbaryaseen = ViewBindings.findChildViewById(rootView, id);
      if (seekbaryaseen == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups succeed. A root of another
      // type throws ClassCastException rather than the missing-view error.
      return new FragmentYaseenBinding((LinearLayout) rootView, controlButtonProgressBar,
          controlButtonyaseen, controlRepeatButton, playerContaineryaseen, playeryaseen,
          recyclerViewyaseen, seekbaryaseen);
    }
    // id is reassigned before each lookup, so it names the view that failed. If everything up to
    // playeryaseen is found but recyclerViewyaseen is absent, the message carries
    // recyclerViewyaseen's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
