/*
 * Gives typed access to the views of the beyrut_paywall layout, so callers can use them without
 * repeated id lookups. Both inflate overloads inflate the layout and pass its root to bind. bind
 * casts the root to ConstraintLayout, finds twenty required children by id and stops at the first
 * one that is missing. It then passes every view to the private constructor, and the resulting
 * object only holds those references. The root serves both as rootView and as beirutContainer.
 * Nothing is looked up again after bind, so each field points at the view that was present when
 * bind ran.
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

/**
 * Instances are created only through bind, directly or through inflate, so a caller never gets a
 * binding with a field left null.
 */
public final class BeyrutPaywallBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind passes the same object as beirutContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is not a separate child view. bind assigns the root itself here, so beirutContainer and
   * getRoot() refer to one object.
   */
  @NonNull
  public final ConstraintLayout beirutContainer;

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
  public final LinearLayout headerSection;

  /**
   * Named after its id R.id.linearLayout, so the field name says nothing about its role in the
   * layout.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ConstraintLayout paywallBackground;

  @NonNull
  public final TextView paywallCancelText;

  @NonNull
  public final Button paywallContinueButton;

  @NonNull
  public final ImageView paywallImage;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final LinearLayout subtitleSection;

  @NonNull
  public final LinearLayout titleSection;

  @NonNull
  public final TextView titleText;

  /**
   * Resolved from R.id.video_view. The view under that id must be a VideoView or a subclass, or
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ConstraintLayout videoViewContainer;

  /**
   * Private, and called only from bind after every lookup has succeeded. Its parameter order must
   * match the argument order in bind's final call, because several neighbouring parameters share a
   * type and a swap would still compile.
   */
  private BeyrutPaywallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout beirutContainer, @NonNull LinearLayout buttonSection,
      @NonNull ImageView closeIconButton, @NonNull TextView debugPaywall,
      @NonNull TextView descriptionText, @NonNull TextView footerCenter,
      @NonNull TextView footerLeft, @NonNull TextView footerRight, @NonNull TextView freeTrialText,
      @NonNull LinearLayout headerSection, @NonNull LinearLayout linearLayout,
      @NonNull ConstraintLayout paywallBackground, @NonNull TextView paywallCancelText,
      @NonNull Button paywallContinueButton, @NonNull ImageView paywallImage,
      @NonNull TextView periodText, @NonNull LinearLayout subtitleSection,
      @NonNull LinearLayout titleSection, @NonNull TextView titleText, @NonNull VideoView videoView,
      @NonNull ConstraintLayout videoViewContainer) {
    this.rootView = rootView;
    this.beirutContainer = beirutContainer;
    this.buttonSection = buttonSection;
    this.closeIconButton = closeIconButton;
    this.debugPaywall = debugPaywall;
    this.descriptionText = descriptionText;
    this.footerCenter = footerCenter;
    this.footerLeft = footerLeft;
    this.footerRight = footerRight;
    this.freeTrialText = freeTrialText;
    this.headerSection = headerSection;
    this.linearLayout = linearLayout;
    this.paywallBackground = paywallBackground;
    this.paywallCancelText = paywallCancelText;
    this.paywallContinueButton = paywallContinueButton;
    this.paywallImage = paywallImage;
    this.periodText = periodText;
    this.subtitleSection = subtitleSection;
    this.titleSection = titleSection;
    this.titleText = titleText;
    this.videoView = videoView;
    this.videoViewContainer = videoViewContainer;
  }

  /**
   * Returns the top-level ConstraintLayout that bind received, which is the view to attach or
   * display.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment. The root therefore gets no layout params from a
   * parent, and the caller must add it to a hierarchy.
   */
  @NonNull
  public static BeyrutPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeyrutPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.beyrut_paywall, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so any missing child still causes a throw
    // after attachment.
    return bind(root);
  }

  /**
   * Works on a root that is already inflated, so it can also wrap a view tree inflated elsewhere.
   * It returns a binding, or throws naming the first required id it cannot find.
   */
  @NonNull
  public static BeyrutPaywallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed lookup breaks out of this labelled block while id still holds the id that
    // failed. The code after the block relies on that to name the missing view.
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails here with
      // a ClassCastException rather than a missing-id error.
      ConstraintLayout beirutContainer = (ConstraintLayout) rootView;

      // Lookups run in a fixed order, and only the first missing id is reported. If both
      // footer_left and title_text were absent, the message would name footer_left, since it is
      // checked earlier.
      id = R.id.buttonSection;
      // findChildViewById searches rootView's children for the id and returns a generic type. A
      // view of the wrong class therefore fails with a ClassCastException at this assignment, not
      // with a null.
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

      id = R.id.header_section;
      LinearLayout headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }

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

      id = R.id.paywall_image;
      ImageView paywallImage = ViewBindings.findChildViewById(rootView, id);
      if (paywallImage == null) {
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

      // The last two checks cover the video view and its container. A layout that drops either one
      // fails here, after all the text and button views have passed.
      id = R.id.video_view;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.video_view_container;
      ConstraintLayout videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The root is cast again for the rootView
      // argument, and that cast cannot fail because it already passed at the top.
      return new BeyrutPaywallBinding((ConstraintLayout) rootView, beirutContainer, buttonSection,
          closeIconButton, debugPaywall, descriptionText, footerCenter, footerLeft, footerRight,
          freeTrialText, headerSection, linearLayout, paywallBackground, paywallCancelText,
          paywallContinueButton, paywallImage, periodText, subtitleSection, titleSection, titleText,
          videoView, videoViewContainer);
    }
    // Turns the numeric id left by the failing check into its resource name, of the form
    // package:id/entry. A missing footer_left gives a name ending in id/footer_left.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view throws instead of returning null, so the @NonNull fields always hold real
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
