/*
 * Gives typed access to the views of the view_servey_dialog layout: a question TextView and three
 * Buttons for yes, no and feedback. Both inflate methods pass the inflated root to bind. bind
 * finds the four children by id in field-name order and throws on the first missing one. The root
 * must be a LinearLayout, and it is cast only when the binding is built.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class ViewServeyDialogBinding implements ViewBinding {
  /**
   * No public field refers to the root; getRoot is the only way to reach it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button feedbackBtn;

  @NonNull
  public final Button noButton;

  @NonNull
  public final TextView question;

  @NonNull
  public final Button yesButton;

  private ViewServeyDialogBinding(@NonNull LinearLayout rootView, @NonNull Button feedbackBtn,
      @NonNull Button noButton, @NonNull TextView question, @NonNull Button yesButton) {
    this.rootView = rootView;
    this.feedbackBtn = feedbackBtn;
    this.noButton = noButton;
    this.question = question;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewServeyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewServeyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added below, so the returned root is the layout's own and not
    // parent. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.view_servey_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewServeyDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Example: if yesButton is the only missing child, the three earlier lookups succeed. The
    // block then breaks on the last one, with id set to yesButton's id.
    missingId: {
      id = R.id.feedbackBtn;
      Button feedbackBtn = ViewBindings.findChildViewById(rootView, id);
      if (feedbackBtn == null) {
        break missingId;
      }

      id = R.id.noButton;
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.yesButton;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      return new ViewServeyDialogBinding((LinearLayout) rootView, feedbackBtn, noButton, question,
          yesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
