/*
 * Binds the list_hidden_card_manager layout, a RelativeLayout root holding a switch and a title,
 * into typed fields. inflate always inflates without attaching and then calls bind. bind casts the
 * root and looks up the two children by id in order, and the first one not found ends construction
 * with a NullPointerException naming its id.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class ListHiddenCardManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root view, taken by casting rootView in bind.
   */
  @NonNull
  public final RelativeLayout cardContainer;

  @NonNull
  public final SwitchCompat cardSwitch;

  @NonNull
  public final TextView cardTitle;

  private ListHiddenCardManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardContainer, @NonNull SwitchCompat cardSwitch,
      @NonNull TextView cardTitle) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.cardSwitch = cardSwitch;
    this.cardTitle = cardTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHiddenCardManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the root is added with parent.addView after
   * being inflated with attachToRoot false.
   */
  @NonNull
  public static ListHiddenCardManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_hidden_card_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListHiddenCardManagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException even if both children exist.
      RelativeLayout cardContainer = (RelativeLayout) rootView;

      id = R.id.cardSwitch;
      SwitchCompat cardSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cardSwitch == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      return new ListHiddenCardManagerBinding((RelativeLayout) rootView, cardContainer, cardSwitch,
          cardTitle);
    }
    // Only reached through a break, with id holding the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
