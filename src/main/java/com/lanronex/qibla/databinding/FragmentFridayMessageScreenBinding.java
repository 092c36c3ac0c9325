/*
 * Wraps the fragment_friday_message_screen layout, whose only required child is a RecyclerView
 * found by id under a LinearLayout root.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class FragmentFridayMessageScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewFridayMessage;

  private FragmentFridayMessageScreenBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewFridayMessage) {
    this.rootView = rootView;
    this.recyclerViewFridayMessage = recyclerViewFridayMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFridayMessageScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFridayMessageScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind gets the layout root; the parent only supplies LayoutParams
    // until addView attaches the root.
    View root = inflater.inflate(R.layout.fragment_friday_message_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFridayMessageScreenBinding bind(@NonNull View rootView) {
    // With a single lookup no labeled block is needed: a missing view throws directly, naming this
    // id through getResourceName.
    int id = R.id.recyclerViewFridayMessage;
    RecyclerView recyclerViewFridayMessage = ViewBindings.findChildViewById(rootView, id);
    if (recyclerViewFridayMessage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the RecyclerView was found; a root of another type fails here
    // with ClassCastException.
    return new FragmentFridayMessageScreenBinding((LinearLayout) rootView, recyclerViewFridayMessage
        );
  }
}
