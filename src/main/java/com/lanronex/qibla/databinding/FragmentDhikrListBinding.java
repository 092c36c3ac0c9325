/*
 * Gives typed access to the fragment_dhikr_list layout: a RelativeLayout container, a
 * FloatingActionButton and a RecyclerView under a LinearLayout root. inflate creates the tree from
 * that layout, and bind resolves the three children by id. If any is missing, bind fails with a
 * NullPointerException naming the first one not found.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanronex.qibla.R;

public final class FragmentDhikrListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView recyclerViewDhikr;

  private FragmentDhikrListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout container, @NonNull FloatingActionButton fab,
      @NonNull RecyclerView recyclerViewDhikr) {
    this.rootView = rootView;
    this.container = container;
    this.fab = fab;
    this.recyclerViewDhikr = recyclerViewDhikr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhikrListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhikrListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so that bind gets the layout root; the parent, when given, only
    // supplies LayoutParams until addView attaches the root.
    View root = inflater.inflate(R.layout.fragment_dhikr_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhikrListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run container, fab, recyclerViewDhikr; the first null jumps to the throw with id
    // still set to that view's id.
    missingId: {
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.recyclerViewDhikr;
      RecyclerView recyclerViewDhikr = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewDhikr == null) {
        break missingId;
      }

      // The root is cast only after all three children were found; a root of another type throws
      // ClassCastException here.
      return new FragmentDhikrListBinding((LinearLayout) rootView, container, fab,
          recyclerViewDhikr);
    }
    // Builds the message from the failing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
