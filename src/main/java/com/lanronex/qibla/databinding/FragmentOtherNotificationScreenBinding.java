/*
 * Wraps the inflated fragment_other_notification_screen layout and keeps a typed reference to its
 * otherNotification LinearLayout. The inflate overloads inflate the layout, optionally attach it,
 * and call bind. bind finds each required child by id and builds the binding, or throws with the
 * resource name of the first missing id. Both the root and the child are LinearLayouts, and bind
 * casts the root without checking its type.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

/**
 * Binds fragment_other_notification_screen. The toolbar comes from an include without an id.
 */
public final class FragmentOtherNotificationScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout otherNotification;

  private FragmentOtherNotificationScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout otherNotification) {
    this.rootView = rootView;
    this.otherNotification = otherNotification;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherNotificationScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherNotificationScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false for attaching. The parent only supplies layout params, and the
    // addView below attaches the view on request. With attachToParent true and a null parent,
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_other_notification_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherNotificationScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.otherNotification;
      LinearLayout otherNotification = ViewBindings.findChildViewById(rootView, id);
      if (otherNotification == null) {
        break missingId;
      }

      return new FragmentOtherNotificationScreenBinding((LinearLayout) rootView, otherNotification);
    }
    // The "package:id/name" form from getResourceName tells which child view the inflated layout
    // was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
