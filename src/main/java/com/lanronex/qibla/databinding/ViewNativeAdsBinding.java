/*
 * Binds the native ad layout, whose root is a NativeAdView from the Google Mobile Ads library, to
 * eighteen typed fields. Seventeen of these views are found by ID under the root, and
 * cardViewContainer is the root itself. The inflate overloads build the tree and call bind. bind
 * checks the children one by one and throws a NullPointerException naming the first missing ID, so
 * a binding never holds a null view. The class only holds references to these views; nothing here
 * registers them with the NativeAdView.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lanronex.qibla.R;

public final class ViewNativeAdsBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final LinearLayout actionButtonContainer;

  @NonNull
  public final TextView adLeftButton;

  @NonNull
  public final RatingBar adStars;

  @NonNull
  public final TextView adStore;

  @NonNull
  public final TextView advertiserName;

  @NonNull
  public final AdChoicesView advertiserView;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final LinearLayout cardViewCard;

  /**
   * Same object as rootView. It is taken from the root in bind and never looked up by ID.
   */
  @NonNull
  public final NativeAdView cardViewContainer;

  @NonNull
  public final TextView content;

  @NonNull
  public final MediaView coverImage;

  @NonNull
  public final TextView coverImageBottomTxt;

  @NonNull
  public final LinearLayout coverImageContainer;

  @NonNull
  public final TextView coverImageTopTxt;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final FrameLayout storeView;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final ImageView titleIcon;

  /**
   * The constructor takes its arguments by position, and many of them share the type TextView. If
   * two are swapped here or at the call in bind, the code still compiles but the wrong views are
   * assigned, so both orders must change together.
   */
  private ViewNativeAdsBinding(@NonNull NativeAdView rootView,
      @NonNull LinearLayout actionButtonContainer, @NonNull TextView adLeftButton,
      @NonNull RatingBar adStars, @NonNull TextView adStore, @NonNull TextView advertiserName,
      @NonNull AdChoicesView advertiserView, @NonNull TextView cardTitle,
      @NonNull LinearLayout cardViewCard, @NonNull NativeAdView cardViewContainer,
      @NonNull TextView content, @NonNull MediaView coverImage,
      @NonNull TextView coverImageBottomTxt, @NonNull LinearLayout coverImageContainer,
      @NonNull TextView coverImageTopTxt, @NonNull TextView rightButton,
      @NonNull FrameLayout storeView, @NonNull LinearLayout titleContainer,
      @NonNull ImageView titleIcon) {
    this.rootView = rootView;
    this.actionButtonContainer = actionButtonContainer;
    this.adLeftButton = adLeftButton;
    this.adStars = adStars;
    this.adStore = adStore;
    this.advertiserName = advertiserName;
    this.advertiserView = advertiserView;
    this.cardTitle = cardTitle;
    this.cardViewCard = cardViewCard;
    this.cardViewContainer = cardViewContainer;
    this.content = content;
    this.coverImage = coverImage;
    this.coverImageBottomTxt = coverImageBottomTxt;
    this.coverImageContainer = coverImageContainer;
    this.coverImageTopTxt = coverImageTopTxt;
    this.rightButton = rightButton;
    this.storeView = storeView;
    this.titleContainer = titleContainer;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNativeAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNativeAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. Attaching happens through
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_native_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNativeAdsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the shared error path can report exactly which
    // child was missing.
    int id;
    // Lookups run in declaration order and the first null breaks out. For example, if ad_store is
    // missing, the block is left with id equal to R.id.ad_store, and none of the views after it
    // are searched.
    missingId: {
      id = R.id.actionButtonContainer;
      LinearLayout actionButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonContainer == null) {
        break missingId;
      }

      id = R.id.adLeftButton;
      TextView adLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (adLeftButton == null) {
        break missingId;
      }

      id = R.id.ad_stars;
      RatingBar adStars = ViewBindings.findChildViewById(rootView, id);
      if (adStars == null) {
        break missingId;
      }

      id = R.id.ad_store;
      TextView adStore = ViewBindings.findChildViewById(rootView, id);
      if (adStore == null) {
        break missingId;
      }

      id = R.id.advertiser_name;
      TextView advertiserName = ViewBindings.findChildViewById(rootView, id);
      if (advertiserName == null) {
        break missingId;
      }

      id = R.id.advertiserView;
      AdChoicesView advertiserView = ViewBindings.findChildViewById(rootView, id);
      if (advertiserView == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.cardViewCard;
      LinearLayout cardViewCard = ViewBindings.findChildViewById(rootView, id);
      if (cardViewCard == null) {
        break missingId;
      }

      // Taken straight from the root, so this step cannot fail. It also does not change id, so a
      // later failure still reports the correct ID.
      NativeAdView cardViewContainer = (NativeAdView) rootView;

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.coverImage;
      MediaView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.coverImageBottomTxt;
      TextView coverImageBottomTxt = ViewBindings.findChildViewById(rootView, id);
      if (coverImageBottomTxt == null) {
        break missingId;
      }

      id = R.id.coverImageContainer;
      LinearLayout coverImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverImageContainer == null) {
        break missingId;
      }

      id = R.id.coverImageTopTxt;
      TextView coverImageTopTxt = ViewBindings.findChildViewById(rootView, id);
      if (coverImageTopTxt == null) {
        break missingId;
      }

      id = R.id.rightButton;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.storeView;
      FrameLayout storeView = ViewBindings.findChildViewById(rootView, id);
      if (storeView == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleIcon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      // The root is cast only after all seventeen lookups succeed. A root that is not a
      // NativeAdView therefore throws ClassCastException here rather than a missing-ID error.
      return new ViewNativeAdsBinding((NativeAdView) rootView, actionButtonContainer, adLeftButton,
          adStars, adStore, advertiserName, advertiserView, cardTitle, cardViewCard,
          cardViewContainer, content, coverImage, coverImageBottomTxt, coverImageContainer,
          coverImageTopTxt, rightButton, storeView, titleContainer, titleIcon);
    }
    // getResourceName turns the failing integer ID into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
