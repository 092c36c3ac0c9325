/*
 * Wraps the shake-phone layout by inflating it or taking an existing view tree, then resolving its
 * five child views once by ID and exposing them as final fields so callers skip repeated lookups.
 * Both inflate overloads end in bind. bind is the one place that checks every required child
 * exists, and it fails at once otherwise. getRoot then yields the RelativeLayout to place on
 * screen.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class ViewShakePhoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout shakePhone;

  @NonNull
  public final ImageView shakePhoneClose;

  @NonNull
  public final ImageView shakePhoneImage;

  @NonNull
  public final Button shakePhoneOkay;

  @NonNull
  public final TextView shakePhoneText;

  private ViewShakePhoneBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout shakePhone,
      @NonNull ImageView shakePhoneClose, @NonNull ImageView shakePhoneImage,
      @NonNull Button shakePhoneOkay, @NonNull TextView shakePhoneText) {
    this.rootView = rootView;
    this.shakePhone = shakePhone;
    this.shakePhoneClose = shakePhoneClose;
    this.shakePhoneImage = shakePhoneImage;
    this.shakePhoneOkay = shakePhoneOkay;
    this.shakePhoneText = shakePhoneText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShakePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShakePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets its layout params apply to the root, while attachment is
    // left to the explicit addView below. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_shake_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShakePhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching. On the first missing view the break leaves
    // id naming exactly that view, and the later lookups are skipped.
    missingId: {
      id = R.id.shakePhone;
      RelativeLayout shakePhone = ViewBindings.findChildViewById(rootView, id);
      if (shakePhone == null) {
        break missingId;
      }

      id = R.id.shakePhoneClose;
      ImageView shakePhoneClose = ViewBindings.findChildViewById(rootView, id);
      if (shakePhoneClose == null) {
        break missingId;
      }

      id = R.id.shakePhoneImage;
      ImageView shakePhoneImage = ViewBindings.findChildViewById(rootView, id);
      if (shakePhoneImage == null) {
        break missingId;
      }

      id = R.id.shakePhoneOkay;
      Button shakePhoneOkay = ViewBindings.findChildViewById(rootView, id);
      if (shakePhoneOkay == null) {
        break missingId;
      }

      id = R.id.shakePhoneText;
      TextView shakePhoneText = ViewBindings.findChildViewById(rootView, id);
      if (shakePhoneText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the supplied root is not a RelativeLayout.
      return new ViewShakePhoneBinding((RelativeLayout) rootView, shakePhone, shakePhoneClose,
          shakePhoneImage, shakePhoneOkay, shakePhoneText);
    }
    // Turns the numeric ID into its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
