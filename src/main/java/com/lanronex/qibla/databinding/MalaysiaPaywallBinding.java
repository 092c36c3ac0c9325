/*
 * Holds typed references to every required view of the malaysia_paywall layout: eighteen child
 * views plus the root ConstraintLayout. The two inflate overloads build the tree from the layout
 * resource and pass it to bind. bind looks up the children one at a time beneath the root and,
 * only when all are present, passes them to the private constructor in declaration order. Any
 * absent ID stops binding with a NullPointerException naming that ID, so a caller either receives
 * a fully populated holder or none at all.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class MalaysiaPaywallBinding implements ViewBinding {
  /**
   * The root of the inflated tree, returned by getRoot. It is a different object from
   * paywallBackground, which is a separate ConstraintLayout found among the children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonSection;

  @NonNull
  public final ImageView closeIconButton;

  @NonNull
  public final TextView debugPaywall;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView footerCenter;

  @NonNull
  public final TextView footerLeft;

  @NonNull
  public final TextView footerRight;

  @NonNull
  public final TextView freeTrialText;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Found by ID beneath the root, so it is a nested ConstraintLayout and never the root itself,
   * because the lookup skips the view it starts from.
   */
  @NonNull
  public final ConstraintLayout paywallBackground;

  @NonNull
  public final ImageView paywallBackgroundImage;

  @NonNull
  public final TextView paywallCancelText;

  @NonNull
  public final Button paywallContinueButton;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final LinearLayout subtitleSection;

  @NonNull
  public final LinearLayout titleSection;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final VideoView videoView;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found. The parameter order must match the argument order of the call at the end of bind, since
   * most neighbouring parameters share a type and a swap would still compile.
   */
  private MalaysiaPaywallBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonSection, @NonNull ImageView closeIconButton,
      @NonNull TextView debugPaywall, @NonNull TextView descriptionText,
      @NonNull TextView footerCenter, @NonNull TextView footerLeft, @NonNull TextView footerRight,
      @NonNull TextView freeTrialText, @NonNull LinearLayout linearLayout,
      @NonNull ConstraintLayout paywallBackground, @NonNull ImageView paywallBackgroundImage,
      @NonNull TextView paywallCancelText, @NonNull Button paywallContinueButton,
      @NonNull TextView periodText, @NonNull LinearLayout subtitleSection,
      @NonNull LinearLayout titleSection, @NonNull TextView titleText,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.buttonSection = buttonSection;
    this.closeIconButton = closeIconButton;
    this.debugPaywall = debugPaywall;
    this.descriptionText = descriptionText;
    this.footerCenter = footerCenter;
    this.footerLeft = footerLeft;
    this.footerRight = footerRight;
    this.freeTrialText = freeTrialText;
    this.linearLayout = linearLayout;
    this.paywallBackground = paywallBackground;
    this.paywallBackgroundImage = paywallBackgroundImage;
    this.paywallCancelText = paywallCancelText;
    this.paywallContinueButton = paywallContinueButton;
    this.periodText = periodText;
    this.subtitleSection = subtitleSection;
    this.titleSection = titleSection;
    this.titleText = titleText;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MalaysiaPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout parameters from XML are not applied
    // until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MalaysiaPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned View is the new root rather than parent.
    // When attachToParent is true, the root is added afterwards, and parent must be non-null for
    // that.
    View root = inflater.inflate(R.layout.malaysia_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MalaysiaPaywallBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step sets id before it searches, so when a break leaves the block, id still holds the
    // ID that failed. For example, if only video_view is missing, the first seventeen checks pass
    // and the exception names video_view. If several are missing, only the earliest in this order
    // is reported.
    missingId: {
      id = R.id.buttonSection;
      // findChildViewById searches the root's descendants but not the root itself. Its generic
      // result is cast to the declared type on assignment, so a view that has this ID but a
      // different class throws ClassCastException instead of breaking out.
      LinearLayout buttonSection = ViewBindings.findChildViewById(rootView, id);
      if (buttonSection == null) {
        break missingId;
      }

      id = R.id.close_icon_button;
      ImageView closeIconButton = ViewBindings.findChildViewById(rootView, id);
      if (closeIconButton == null) {
        break missingId;
      }

      id = R.id.debug_paywall;
      TextView debugPaywall = ViewBindings.findChildViewById(rootView, id);
      if (debugPaywall == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.footer_center;
      TextView footerCenter = ViewBindings.findChildViewById(rootView, id);
      if (footerCenter == null) {
        break missingId;
      }

      id = R.id.footer_left;
      TextView footerLeft = ViewBindings.findChildViewById(rootView, id);
      if (footerLeft == null) {
        break missingId;
      }

      id = R.id.footer_right;
      TextView footerRight = ViewBindings.findChildViewById(rootView, id);
      if (footerRight == null) {
        break missingId;
      }

      id = R.id.free_trial_text;
      TextView freeTrialText = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialText == null) {
        break missingId;
      }

      // R.id.linearLayout is also looked up by the bottom-sheet binding. Each search is limited to
      // this root, so the shared ID does not mix the two layouts up.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.paywall_background;
      ConstraintLayout paywallBackground = ViewBindings.findChildViewById(rootView, id);
      if (paywallBackground == null) {
        break missingId;
      }

      id = R.id.paywall_background_image;
      ImageView paywallBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (paywallBackgroundImage == null) {
        break missingId;
      }

      id = R.id.paywall_cancel_text;
      TextView paywallCancelText = ViewBindings.findChildViewById(rootView, id);
      if (paywallCancelText == null) {
        break missingId;
      }

      id = R.id.paywall_continue_button;
      Button paywallContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (paywallContinueButton == null) {
        break missingId;
      }

      id = R.id.period_text;
      TextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      id = R.id.subtitleSection;
      LinearLayout subtitleSection = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSection == null) {
        break missingId;
      }

      id = R.id.titleSection;
      LinearLayout titleSection = ViewBindings.findChildViewById(rootView, id);
      if (titleSection == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all eighteen lookups have succeeded.
      // A root of another type therefore passes every missing-ID check and then fails with
      // ClassCastException.
      return new MalaysiaPaywallBinding((ConstraintLayout) rootView, buttonSection, closeIconButton,
          debugPaywall, descriptionText, footerCenter, footerLeft, footerRight, freeTrialText,
          linearLayout, paywallBackground, paywallBackgroundImage, paywallCancelText,
          paywallContinueButton, periodText, subtitleSection, titleSection, titleText, videoView);
    }
    // getResourceName returns the full package:type/entry form, for instance ending in
    // id/title_text, so the message identifies the resource exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
