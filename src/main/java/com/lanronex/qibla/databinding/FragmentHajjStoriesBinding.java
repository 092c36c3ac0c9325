/*
 * Binds the fragment_hajj_stories layout, a LinearLayout root with a RecyclerView and a nested
 * toolbar below it, to typed fields. Both inflate overloads inflate without attaching, add the
 * root to the parent only on request, and hand it to bind. bind resolves the two children in order
 * and throws with the first missing id.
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

public final class FragmentHajjStoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvHajjStories;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  private FragmentHajjStoriesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvHajjStories, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.rvHajjStories = rvHajjStories;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHajjStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHajjStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false while passing parent lets the parent supply layout params;
    // attachToParent true requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.fragment_hajj_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHajjStoriesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.rv_hajj_stories;
      // Looked up first, so if both views are absent the error names rv_hajj_stories.
      RecyclerView rvHajjStories = ViewBindings.findChildViewById(rootView, id);
      if (rvHajjStories == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Lookups for the toolbar's contents are delegated to ToolbarBinding.bind; whatever it
      // throws propagates out of this method.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      return new FragmentHajjStoriesBinding((LinearLayout) rootView, rvHajjStories,
          binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
