/*
 * Binds the silent-message layout, a LinearLayout root holding a TextView message and an ImageView
 * close control, and resolves the two children once by ID. Both inflate overloads finish in bind,
 * which throws with the missing view's resource name if either child is absent.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class ViewSilentMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView silentMessage;

  @NonNull
  public final ImageView silentMessageClose;

  /**
   * Same object as the root returned by getRoot; it is taken from the root, not looked up.
   */
  @NonNull
  public final LinearLayout silentMessageContainer;

  private ViewSilentMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView silentMessage,
      @NonNull ImageView silentMessageClose, @NonNull LinearLayout silentMessageContainer) {
    this.rootView = rootView;
    this.silentMessage = silentMessage;
    this.silentMessageClose = silentMessageClose;
    this.silentMessageContainer = silentMessageContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSilentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSilentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_silent_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSilentMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out, skipping the remaining searches and construction and leaving id
    // holding the ID that failed. For example, id is silentMessageClose when only the message was
    // found.
    missingId: {
      id = R.id.silentMessage;
      TextView silentMessage = ViewBindings.findChildViewById(rootView, id);
      if (silentMessage == null) {
        break missingId;
      }

      id = R.id.silentMessageClose;
      ImageView silentMessageClose = ViewBindings.findChildViewById(rootView, id);
      if (silentMessageClose == null) {
        break missingId;
      }

      // Throws ClassCastException before construction if the root is not a LinearLayout.
      LinearLayout silentMessageContainer = (LinearLayout) rootView;

      return new ViewSilentMessageBinding((LinearLayout) rootView, silentMessage, silentMessageClose,
          silentMessageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
