/*
 * Binds the list_esma_prayer_card_view layout: a LinearLayout root holding three text views, an
 * image view, a RelativeLayout esmaListView and a nested LinearLayout prayerCardView. bind looks
 * up all six children in field order and returns an instance only if each one is found. Otherwise
 * it throws naming the first absent id, so every public field is non-null.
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

public final class ListEsmaPrayerCardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView esmaArabic;

  @NonNull
  public final TextView esmaContent;

  @NonNull
  public final ImageView esmaDhikr;

  @NonNull
  public final RelativeLayout esmaListView;

  @NonNull
  public final TextView esmaTitle;

  /**
   * Found by lookup and distinct from the root, unlike the field of the same name in
   * ListCardPrayertimeBinding, which is the root.
   */
  @NonNull
  public final LinearLayout prayerCardView;

  /**
   * Private; bind is the only caller.
   */
  private ListEsmaPrayerCardViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView esmaArabic, @NonNull TextView esmaContent, @NonNull ImageView esmaDhikr,
      @NonNull RelativeLayout esmaListView, @NonNull TextView esmaTitle,
      @NonNull LinearLayout prayerCardView) {
    this.rootView = rootView;
    this.esmaArabic = esmaArabic;
    this.esmaContent = esmaContent;
    this.esmaDhikr = esmaDhikr;
    this.esmaListView = esmaListView;
    this.esmaTitle = esmaTitle;
    this.prayerCardView = prayerCardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEsmaPrayerCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEsmaPrayerCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. The requested attachment is the
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_esma_prayer_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEsmaPrayerCardViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.esmaArabic;
      TextView esmaArabic = ViewBindings.findChildViewById(rootView, id);
      if (esmaArabic == null) {
        break missingId;
      }

      id = R.id.esmaContent;
      TextView esmaContent = ViewBindings.findChildViewById(rootView, id);
      if (esmaContent == null) {
        break missingId;
      }

      id = R.id.esmaDhikr;
      ImageView esmaDhikr = ViewBindings.findChildViewById(rootView, id);
      if (esmaDhikr == null) {
        break missingId;
      }

      id = R.id.esmaListView;
      RelativeLayout esmaListView = ViewBindings.findChildViewById(rootView, id);
      if (esmaListView == null) {
        break missingId;
      }

      id = R.id.esmaTitle;
      TextView esmaTitle = ViewBindings.findChildViewById(rootView, id);
      if (esmaTitle == null) {
        break missingId;
      }

      // Checked last, so it is reported as missing only when the other five were all found.
      id = R.id.prayerCardView;
      LinearLayout prayerCardView = ViewBindings.findChildViewById(rootView, id);
      if (prayerCardView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all six lookups
      // have passed.
      return new ListEsmaPrayerCardViewBinding((LinearLayout) rootView, esmaArabic, esmaContent,
          esmaDhikr, esmaListView, esmaTitle, prayerCardView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
