/*
 * Exposes a card layout's title area, cover image area with top and bottom texts, content text,
 * left and right text views and two icons as typed fields under a LinearLayout root. bind looks up
 * thirteen children by id in field order, taking the root itself as cardViewContainer. It returns
 * a holder only when all thirteen are present. inflate builds the layout detached, so bind always
 * receives the card's own root.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class ViewCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionButtonContainer;

  @NonNull
  public final TextView cardTitle;

  /**
   * A child LinearLayout found by id, distinct from cardViewContainer, which is the root.
   */
  @NonNull
  public final LinearLayout cardViewCard;

  /**
   * Same object as rootView, set from the cast in bind.
   */
  @NonNull
  public final LinearLayout cardViewContainer;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView coverImageBottomTxt;

  @NonNull
  public final RelativeLayout coverImageContainer;

  @NonNull
  public final TextView coverImageTopTxt;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final ImageView titleIcon;

  /**
   * Fifteen parameters in field order, and bind passes them positionally. Six are TextViews and
   * three are ImageViews, so reordering fields without updating the call at the end of bind would
   * still compile.
   */
  private ViewCardViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout actionButtonContainer, @NonNull TextView cardTitle,
      @NonNull LinearLayout cardViewCard, @NonNull LinearLayout cardViewContainer,
      @NonNull TextView content, @NonNull ImageView coverImage,
      @NonNull TextView coverImageBottomTxt, @NonNull RelativeLayout coverImageContainer,
      @NonNull TextView coverImageTopTxt, @NonNull TextView leftButton,
      @NonNull TextView rightButton, @NonNull ImageView rightIcon,
      @NonNull RelativeLayout titleContainer, @NonNull ImageView titleIcon) {
    this.rootView = rootView;
    this.actionButtonContainer = actionButtonContainer;
    this.cardTitle = cardTitle;
    this.cardViewCard = cardViewCard;
    this.cardViewContainer = cardViewContainer;
    this.content = content;
    this.coverImage = coverImage;
    this.coverImageBottomTxt = coverImageBottomTxt;
    this.coverImageContainer = coverImageContainer;
    this.coverImageTopTxt = coverImageTopTxt;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.rightIcon = rightIcon;
    this.titleContainer = titleContainer;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated card, not the parent, goes to bind, hence attachToRoot false and a manual
    // addView that needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.actionButtonContainer;
      LinearLayout actionButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonContainer == null) {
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

      // The root is cast rather than looked up, since findChildViewById searches only children.
      // After three successful lookups, a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout cardViewContainer = (LinearLayout) rootView;

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.coverImageBottomTxt;
      TextView coverImageBottomTxt = ViewBindings.findChildViewById(rootView, id);
      if (coverImageBottomTxt == null) {
        break missingId;
      }

      id = R.id.coverImageContainer;
      RelativeLayout coverImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverImageContainer == null) {
        break missingId;
      }

      id = R.id.coverImageTopTxt;
      TextView coverImageTopTxt = ViewBindings.findChildViewById(rootView, id);
      if (coverImageTopTxt == null) {
        break missingId;
      }

      id = R.id.leftButton;
      TextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      // R.id.rightButton is also bound by ViewCardPrayertimesBinding. The search is scoped to this
      // rootView, so the two layouts do not interfere.
      id = R.id.rightButton;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleIcon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      // Argument order must match the constructor. leftButton and rightButton are both TextViews,
      // so a swap here would compile.
      return new ViewCardViewBinding((LinearLayout) rootView, actionButtonContainer, cardTitle,
          cardViewCard, cardViewContainer, content, coverImage, coverImageBottomTxt,
          coverImageContainer, coverImageTopTxt, leftButton, rightButton, rightIcon, titleContainer,
          titleIcon);
    }
    // Example: a card missing both rightIcon and titleIcon breaks at rightIcon, the earlier
    // lookup, so only R.id.rightIcon appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
