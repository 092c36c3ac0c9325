/*
 * Gives typed access to the three views of the dialog_onboarding_community layout, whose root is a
 * ConstraintLayout. inflate inflates the layout and forwards the root to bind. bind finds
 * btn_continue, img_logo and tv_message in that order and throws naming the first one that is
 * absent.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class DialogOnboardingCommunityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView, so the view under btn_continue can be a TextView or any subclass of it.
   */
  @NonNull
  public final TextView btnContinue;

  /**
   * Must be an AppCompatImageView or a subclass. A plain ImageView under img_logo makes the
   * assignment in bind throw a ClassCastException.
   */
  @NonNull
  public final AppCompatImageView imgLogo;

  @NonNull
  public final TextView tvMessage;

  /**
   * Private, and reached only from bind with all three views already resolved.
   */
  private DialogOnboardingCommunityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnContinue, @NonNull AppCompatImageView imgLogo,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.imgLogo = imgLogo;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOnboardingCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOnboardingCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. The parent is used for layout params and is added to only
    // when attachToParent is true, in which case it must not be null.
    View root = inflater.inflate(R.layout.dialog_onboarding_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOnboardingCommunityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A lookup that returns null exits this block early with id still set, so the code after it
    // knows which view was missing.
    missingId: {
      id = R.id.btn_continue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.img_logo;
      AppCompatImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type is reported only after all three children
      // were found.
      return new DialogOnboardingCommunityBinding((ConstraintLayout) rootView, btnContinue, imgLogo,
          tvMessage);
    }
    // Turns the leftover id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
