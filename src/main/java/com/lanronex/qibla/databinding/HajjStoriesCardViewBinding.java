/*
 * Holds typed references to the nine required children of the hajj_stories_card_view layout, whose
 * root is a RelativeLayout. The children are the title, the cover image, the read and share texts,
 * and their containers. Inflation and binding both end in bind. bind looks up each child under the
 * root and stops at the first one that is absent; otherwise it builds the instance, so callers can
 * use every field without null checks.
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

public final class HajjStoriesCardViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionButtonContainer;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final LinearLayout cardViewCard;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final RelativeLayout coverImageContainer;

  @NonNull
  public final TextView readText;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final ImageView titleIcon;

  /**
   * Called only by bind, once all nine lookups have returned non-null views.
   */
  private HajjStoriesCardViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionButtonContainer, @NonNull TextView cardTitle,
      @NonNull LinearLayout cardViewCard, @NonNull ImageView coverImage,
      @NonNull RelativeLayout coverImageContainer, @NonNull TextView readText,
      @NonNull TextView shareText, @NonNull RelativeLayout titleContainer,
      @NonNull ImageView titleIcon) {
    this.rootView = rootView;
    this.actionButtonContainer = actionButtonContainer;
    this.cardTitle = cardTitle;
    this.cardViewCard = cardViewCard;
    this.coverImage = coverImage;
    this.coverImageContainer = coverImageContainer;
    this.readText = readText;
    this.shareText = shareText;
    this.titleContainer = titleContainer;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HajjStoriesCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attachment, so the root has no layout params taken
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HajjStoriesCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflated root as the return value, so bind always sees the
    // RelativeLayout; the explicit addView then attaches it when asked. A true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.hajj_stories_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HajjStoriesCardViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookup order follows field order and decides which id is reported when several are absent.
      // If both cardTitle and titleIcon are missing, cardTitle is named because it is checked
      // first.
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

      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.coverImageContainer;
      RelativeLayout coverImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverImageContainer == null) {
        break missingId;
      }

      // This id and share_text are snake_case while the fields are camelCase, so renaming those
      // layout ids means editing these two constants.
      id = R.id.read_text;
      TextView readText = ViewBindings.findChildViewById(rootView, id);
      if (readText == null) {
        break missingId;
      }

      id = R.id.share_text;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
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

      // Only the root is cast. A root that is not a RelativeLayout throws ClassCastException here,
      // after every lookup has passed.
      return new HajjStoriesCardViewBinding((RelativeLayout) rootView, actionButtonContainer,
          cardTitle, cardViewCard, coverImage, coverImageContainer, readText, shareText,
          titleContainer, titleIcon);
    }
    // getResourceName gives the name in package:type/entry form, and that name goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
