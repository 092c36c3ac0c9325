/*
 * Binds a layout with a RelativeLayout root that holds a text view and a nested RelativeLayout,
 * both found by ID under the root. The inflate overloads build the tree and delegate to bind. bind
 * either returns a binding with both children or throws a NullPointerException that names the
 * first child it could not find, so a partial binding is never returned.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class ViewHorizontalPhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView horizontalText;

  @NonNull
  public final RelativeLayout tooltipPhoneHorizontal;

  private ViewHorizontalPhoneBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView horizontalText, @NonNull RelativeLayout tooltipPhoneHorizontal) {
    this.rootView = rootView;
    this.horizontalText = horizontalText;
    this.tooltipPhoneHorizontal = tooltipPhoneHorizontal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHorizontalPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHorizontalPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_horizontal_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHorizontalPhoneBinding bind(@NonNull View rootView) {
    // Holds the ID being searched at each step, so after an early exit from the block it still
    // names the view that was not found.
    int id;
    // Any break jumps past the return to the error path below, so only a complete set of children
    // reaches the constructor.
    missingId: {
      id = R.id.horizontalText;
      TextView horizontalText = ViewBindings.findChildViewById(rootView, id);
      if (horizontalText == null) {
        break missingId;
      }

      id = R.id.tooltipPhoneHorizontal;
      RelativeLayout tooltipPhoneHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tooltipPhoneHorizontal == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A wrong root type therefore shows up
      // as ClassCastException, not as a missing-ID error.
      return new ViewHorizontalPhoneBinding((RelativeLayout) rootView, horizontalText,
          tooltipPhoneHorizontal);
    }
    // getResourceName turns the numeric ID into its full resource name (package, type and entry)
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
