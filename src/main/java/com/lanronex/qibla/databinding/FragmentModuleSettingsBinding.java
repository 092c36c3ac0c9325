/*
 * Binds the fragment_module_settings layout, a LinearLayout root with a close Button and a
 * RecyclerView whose id is moduleSettingsAdapter. inflate creates the tree and calls bind. bind
 * checks closeDialogBtn first and then the RecyclerView, throwing with the first absent id, and
 * otherwise builds the holder that callers read the two views from.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class FragmentModuleSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeDialogBtn;

  /**
   * Holds the RecyclerView found under R.id.moduleSettingsAdapter; nothing here sets an adapter or
   * layout manager on it.
   */
  @NonNull
  public final RecyclerView moduleSettingsAdapter;

  private FragmentModuleSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Button closeDialogBtn, @NonNull RecyclerView moduleSettingsAdapter) {
    this.rootView = rootView;
    this.closeDialogBtn = closeDialogBtn;
    this.moduleSettingsAdapter = moduleSettingsAdapter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModuleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, the parent, which may be null, only informs inflation; when it
   * is true the parent must exist, because the new root is passed to its addView.
   */
  @NonNull
  public static FragmentModuleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_module_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModuleSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.closeDialogBtn;
      Button closeDialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogBtn == null) {
        break missingId;
      }

      id = R.id.moduleSettingsAdapter;
      RecyclerView moduleSettingsAdapter = ViewBindings.findChildViewById(rootView, id);
      if (moduleSettingsAdapter == null) {
        break missingId;
      }

      // Reached only when both views were found, so neither constructor argument is null.
      return new FragmentModuleSettingsBinding((LinearLayout) rootView, closeDialogBtn,
          moduleSettingsAdapter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
