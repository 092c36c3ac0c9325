/*
 * Binds the shortcuts layout, whose RelativeLayout root holds a LinearLayout card and a
 * RecyclerView. It resolves both children once by ID and exposes them, with the root, as final
 * fields. Inflation always passes through bind, which throws if either child is missing.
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

import com.lanronex.qibla.R;

public final class ViewShortcutsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cardViewCard;

  @NonNull
  public final RecyclerView recyclerViewShortcut;

  /**
   * Refers to the root itself rather than a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout relativeViewShortcut;

  private ViewShortcutsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cardViewCard, @NonNull RecyclerView recyclerViewShortcut,
      @NonNull RelativeLayout relativeViewShortcut) {
    this.rootView = rootView;
    this.cardViewCard = cardViewCard;
    this.recyclerViewShortcut = recyclerViewShortcut;
    this.relativeViewShortcut = relativeViewShortcut;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent to get layout params but never attaches here. A true
    // attachToParent needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.view_shortcuts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShortcutsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search so that a break reports the view that was not found.
    // cardViewCard is checked before recyclerViewShortcut.
    missingId: {
      id = R.id.cardViewCard;
      LinearLayout cardViewCard = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCard == null) {
        break missingId;
      }

      id = R.id.recyclerViewShortcut;
      RecyclerView recyclerViewShortcut = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewShortcut == null) {
        break missingId;
      }

      // No lookup is needed because the root view is reused. The cast fails with
      // ClassCastException when the root is not a RelativeLayout.
      RelativeLayout relativeViewShortcut = (RelativeLayout) rootView;

      return new ViewShortcutsBinding((RelativeLayout) rootView, cardViewCard, recyclerViewShortcut,
          relativeViewShortcut);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
