/*
 * Binds the layout_bottom_target layout: a RelativeLayout root with a Button closeTarget and a
 * TextView tutorialContent. Either inflate overload leads to bind. bind looks up both children and
 * throws naming the first one absent; otherwise it returns an instance whose fields are all
 * non-null.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class LayoutBottomTargetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button closeTarget;

  @NonNull
  public final TextView tutorialContent;

  /**
   * Private; reached only from bind, after both lookups succeed.
   */
  private LayoutBottomTargetBinding(@NonNull RelativeLayout rootView,
      @NonNull Button closeTarget, @NonNull TextView tutorialContent) {
    this.rootView = rootView;
    this.closeTarget = closeTarget;
    this.tutorialContent = tutorialContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomTargetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout root as the result passed to bind. Attaching, if
    // requested, is the explicit addView below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_bottom_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomTargetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // closeTarget is checked first, so when both views are absent the error names closeTarget.
      id = R.id.closeTarget;
      Button closeTarget = ViewBindings.findChildViewById(rootView, id);
      if (closeTarget == null) {
        break missingId;
      }

      id = R.id.tutorialContent;
      TextView tutorialContent = ViewBindings.findChildViewById(rootView, id);
      if (tutorialContent == null) {
        break missingId;
      }

      // The root cast happens last. A root that is not a RelativeLayout throws ClassCastException
      // instead of the missing-view error.
      return new LayoutBottomTargetBinding((RelativeLayout) rootView, closeTarget, tutorialContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
