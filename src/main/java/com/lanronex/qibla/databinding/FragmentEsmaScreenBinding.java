/*
 * Resolves the views of the fragment_esma_screen layout into final fields: a RecyclerView, player
 * containers, a control image with a ProgressBar, and a seek bar. The inflate overloads create the
 * tree from that layout and pass its root to bind. bind searches for each required child by id,
 * then either constructs the binding or throws a NullPointerException naming the missing id.
 * Nothing is cached between calls, so each bind searches the tree again.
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

public final class FragmentEsmaScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView controlButton;

  @NonNull
  public final ProgressBar controlButtonProgressBar;

  @NonNull
  public final LinearLayout player;

  @NonNull
  public final LinearLayout playerContainer;

  @NonNull
  public final RecyclerView recyclerViewEsma;

  /**
   * Declared as AppCompatSeekBar; the assignment in bind throws ClassCastException if the view
   * with this id is of another class.
   */
  @NonNull
  public final AppCompatSeekBar seekbar;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private FragmentEsmaScreenBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView controlButton, @NonNull ProgressBar controlButtonProgressBar,
      @NonNull LinearLayout player, @NonNull LinearLayout playerContainer,
      @NonNull RecyclerView recyclerViewEsma, @NonNull AppCompatSeekBar seekbar) {
    this.rootView = rootView;
    this.controlButton = controlButton;
    this.controlButtonProgressBar = controlButtonProgressBar;
    this.player = player;
    this.playerContainer = playerContainer;
    this.recyclerViewEsma = recyclerViewEsma;
    this.seekbar = seekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEsmaScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEsmaScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached regardless of attachToParent, so that bind gets the layout root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_esma_screen, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEsmaScreenBinding bind(@NonNull View rootView) {
    int id;
    // The first absent view ends the block. For example, with playerContainer missing, id is
    // R.id.playerContainer at the break, and later views are never searched even if they are also
    // absent.
    missingId: {
      id = R.id.controlButton;
      ImageView controlButton = ViewBindings.findChildViewById(rootView, id);
      if (controlButton == null) {
        break missingId;
      }

      id = R.id.controlButtonProgressBar;
      ProgressBar controlButtonProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (controlButtonProgressBar == null) {
        break missingId;
      }

      id = R.id.player;
      LinearLayout player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.playerContainer;
      LinearLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.recyclerViewEsma;
      RecyclerView recyclerViewEsma = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewEsma == null) {
        break missingId;
      }

      id = R.id.seekbar;
      AppCompatSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      // The root is cast last, after all the children were found; a non-LinearLayout root throws
      // ClassCastException here.
      return new FragmentEsmaScreenBinding((LinearLayout) rootView, controlButton,
          controlButtonProgressBar, player, playerContainer, recyclerViewEsma, seekbar);
    }
    // The exception text ends with the resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
