/*
 * Wraps the inflated fragment_other layout and keeps a typed reference to its RecyclerView,
 * fragmentOtherRecylerview. The inflate overloads inflate the layout, add it to a parent on
 * request, and pass the root to bind. bind finds each required child by id and builds the binding,
 * or throws naming the first id it cannot find. The root is cast to LinearLayout in bind, so a
 * different root type fails there.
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

/**
 * Binds fragment_other. The toolbar comes from an include without an id, so it is not a field.
 */
public final class FragmentOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragmentOtherRecylerview;

  private FragmentOtherBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fragmentOtherRecylerview) {
    this.rootView = rootView;
    this.fragmentOtherRecylerview = fragmentOtherRecylerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // No attaching is done by the inflater. The parent only supplies layout params, and the view
    // joins the parent through addView below when asked. Passing true for attachToParent with no
    // parent throws there.
    View root = inflater.inflate(R.layout.fragment_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragment_other_recylerview;
      RecyclerView fragmentOtherRecylerview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOtherRecylerview == null) {
        break missingId;
      }

      return new FragmentOtherBinding((LinearLayout) rootView, fragmentOtherRecylerview);
    }
    // getResourceName yields "package:id/name", so the exception names the view that the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
