/*
 * Binds another loading layout with a RelativeLayout root that holds a close image and a progress
 * bar. The view IDs are the same as in the second loading dialog, but a different layout resource
 * is inflated. inflate delegates to bind, which looks up both children in order and throws a
 * NullPointerException naming the first missing one.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class ViewLoadingDialog3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ProgressBar progressBar;

  private ViewLoadingDialog3Binding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.close = close;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingDialog3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingDialog3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the layout resource differs from the sibling loading dialog binding. A layout that
    // lacks either ID makes bind throw rather than return.
    View root = inflater.inflate(R.layout.view_loading_dialog_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingDialog3Binding bind(@NonNull View rootView) {
    // Tracks the ID being searched. When both children are missing, the message names close,
    // because that lookup runs first and exits the block.
    int id;
    // Every failed lookup breaks to the error path after the block, so the constructor is reached
    // only with both views present.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast after the lookups, so a wrong root type throws ClassCastException here
      // instead of a missing-ID error.
      return new ViewLoadingDialog3Binding((RelativeLayout) rootView, close, progressBar);
    }
    // getResourceName turns the integer ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
