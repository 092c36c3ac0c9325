/*
 * Binds a loading layout with a RelativeLayout root that contains a close image and a progress
 * bar, both found by ID. The inflate overloads create the tree and hand it to bind. bind checks
 * the two children in order and throws a NullPointerException naming the first missing one instead
 * of returning a binding with null fields.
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

public final class ViewLoadingDialog2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ProgressBar progressBar;

  private ViewLoadingDialog2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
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
  public static ViewLoadingDialog2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingDialog2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_loading_dialog_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingDialog2Binding bind(@NonNull View rootView) {
    // Always set to the ID just searched. If close is missing, the block is left with id equal to
    // R.id.close, and progressBar is never looked up.
    int id;
    // Leaving this labeled block early skips the return and falls through to the exception below.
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

      // The cast of the root runs only when both lookups succeed, so a non-RelativeLayout root
      // throws ClassCastException at this point.
      return new ViewLoadingDialog2Binding((RelativeLayout) rootView, close, progressBar);
    }
    // getResourceName resolves the stored ID to its full resource name, giving a readable message
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
