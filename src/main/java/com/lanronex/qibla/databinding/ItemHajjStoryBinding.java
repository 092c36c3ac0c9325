/*
 * Binds the item_hajj_story layout: a CardView root holding a ReadMoreTextView for the content and
 * a TextView for the author. rootContainer is the root itself, so only the two text views are
 * looked up. bind throws if either of them is absent.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;
import com.lanronex.qibla.view.ReadMoreTextView;

public final class ItemHajjStoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ReadMoreTextView content;

  /**
   * Same object as the result of getRoot, typed as the CardView; changes made through either
   * reference affect the same view.
   */
  @NonNull
  public final CardView rootContainer;

  @NonNull
  public final TextView tvAuthor;

  private ItemHajjStoryBinding(@NonNull CardView rootView, @NonNull ReadMoreTextView content,
      @NonNull CardView rootContainer, @NonNull TextView tvAuthor) {
    this.rootView = rootView;
    this.content = content;
    this.rootContainer = rootContainer;
    this.tvAuthor = tvAuthor;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHajjStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHajjStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_hajj_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHajjStoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.content;
      // The generic lookup result is assigned to a ReadMoreTextView, so a view with this id but a
      // different class fails with ClassCastException here.
      ReadMoreTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // This cast sits between the two lookups, so a root that is not a CardView throws before
      // tv_author is checked.
      CardView rootContainer = (CardView) rootView;

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      return new ItemHajjStoryBinding((CardView) rootView, content, rootContainer, tvAuthor);
    }
    // id is R.id.content or R.id.tv_author, whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
