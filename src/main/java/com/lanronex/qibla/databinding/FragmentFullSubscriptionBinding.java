/*
 * Binds the fragment_full_subscription layout, whose root is a RelativeLayout, to typed fields for
 * its text views, images and close button. inflate builds the tree from that layout, and bind
 * resolves each required child by id in a fixed order. bind returns a binding only when every
 * child is present; otherwise it throws a NullPointerException naming the first missing id. The
 * root is exposed both by getRoot and as screenBg.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class FragmentFullSubscriptionBinding implements ViewBinding {
  /**
   * The layout root; bind casts the given view to RelativeLayout, so a root of another type fails
   * with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bottomPricingText;

  /**
   * Typed as ImageButton; if the view with this id is of another class, the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView freeTrialTime;

  @NonNull
  public final ImageView middleLogo;

  @NonNull
  public final ImageView middleTheme;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView privacyAndTerms;

  /**
   * Not searched for: bind sets it to the root itself, so it is the same view as rootView.
   */
  @NonNull
  public final RelativeLayout screenBg;

  @NonNull
  public final TextView sevenDaysText;

  @NonNull
  public final TextView specialPriceText;

  @NonNull
  public final ImageView topImage;

  /**
   * Private; reached only from bind, after every view has been found.
   */
  private FragmentFullSubscriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bottomPricingText, @NonNull ImageButton closeButton,
      @NonNull TextView content, @NonNull TextView freeTrialTime, @NonNull ImageView middleLogo,
      @NonNull ImageView middleTheme, @NonNull TextView next, @NonNull TextView privacyAndTerms,
      @NonNull RelativeLayout screenBg, @NonNull TextView sevenDaysText,
      @NonNull TextView specialPriceText, @NonNull ImageView topImage) {
    this.rootView = rootView;
    this.bottomPricingText = bottomPricingText;
    this.closeButton = closeButton;
    this.content = content;
    this.freeTrialTime = freeTrialTime;
    this.middleLogo = middleLogo;
    this.middleTheme = middleTheme;
    this.next = next;
    this.privacyAndTerms = privacyAndTerms;
    this.screenBg = screenBg;
    this.sevenDaysText = sevenDaysText;
    this.specialPriceText = specialPriceText;
    this.topImage = topImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so that bind receives the layout root; with attachToRoot
    // true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_full_subscription, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the throw with id set to that view; with both next and topImage
    // missing, only next is reported because it is searched first.
    missingId: {
      id = R.id.bottomPricingText;
      TextView bottomPricingText = ViewBindings.findChildViewById(rootView, id);
      if (bottomPricingText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.freeTrialTime;
      TextView freeTrialTime = ViewBindings.findChildViewById(rootView, id);
      if (freeTrialTime == null) {
        break missingId;
      }

      id = R.id.middleLogo;
      ImageView middleLogo = ViewBindings.findChildViewById(rootView, id);
      if (middleLogo == null) {
        break missingId;
      }

      id = R.id.middleTheme;
      ImageView middleTheme = ViewBindings.findChildViewById(rootView, id);
      if (middleTheme == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.privacyAndTerms;
      TextView privacyAndTerms = ViewBindings.findChildViewById(rootView, id);
      if (privacyAndTerms == null) {
        break missingId;
      }

      // Taken from the root cast without a search, so id still holds R.id.privacyAndTerms until
      // sevenDaysText's lookup replaces it.
      RelativeLayout screenBg = (RelativeLayout) rootView;

      id = R.id.sevenDaysText;
      TextView sevenDaysText = ViewBindings.findChildViewById(rootView, id);
      if (sevenDaysText == null) {
        break missingId;
      }

      id = R.id.specialPriceText;
      TextView specialPriceText = ViewBindings.findChildViewById(rootView, id);
      if (specialPriceText == null) {
        break missingId;
      }

      id = R.id.topImage;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded.
      return new FragmentFullSubscriptionBinding((RelativeLayout) rootView, bottomPricingText,
          closeButton, content, freeTrialTime, middleLogo, middleTheme, next, privacyAndTerms,
          screenBg, sevenDaysText, specialPriceText, topImage);
    }
    // Turns the failing id into its resource name for the message; an id unknown to these
    // resources raises Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
