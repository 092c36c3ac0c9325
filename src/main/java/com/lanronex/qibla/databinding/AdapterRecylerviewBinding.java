/*
 * Binds the adapter_recylerview layout, which the fields show as a LinearLayout holding a
 * RelativeLayout and four TextViews. inflate parses the layout and calls bind. bind checks the
 * five children in order and throws with the resource name of the first one that is missing. The
 * root is exposed twice: through getRoot and through the public rootView field.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class AdapterRecylerviewBinding implements ViewBinding {
  /**
   * Holds the same object as the public rootView field; the trailing underscore only keeps the two
   * names apart.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final RelativeLayout cardView;

  @NonNull
  public final TextView dayName;

  @NonNull
  public final TextView hijriName;

  @NonNull
  public final TextView monthDate;

  @NonNull
  public final TextView monthName;

  /**
   * The same LinearLayout that getRoot returns, kept as a field because the root has its own id in
   * the layout.
   */
  @NonNull
  public final LinearLayout rootView;

  private AdapterRecylerviewBinding(@NonNull LinearLayout rootView_,
      @NonNull RelativeLayout cardView, @NonNull TextView dayName, @NonNull TextView hijriName,
      @NonNull TextView monthDate, @NonNull TextView monthName, @NonNull LinearLayout rootView) {
    this.rootView_ = rootView_;
    this.cardView = cardView;
    this.dayName = dayName;
    this.hijriName = hijriName;
    this.monthDate = monthDate;
    this.monthName = monthName;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AdapterRecylerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterRecylerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent, the inflater can apply that parent's layout params without attaching the
    // view; the view is added only when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_recylerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterRecylerviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in declaration order, card_view first, so in a layout lacking both card_view
      // and monthName the message names card_view.
      id = R.id.card_view;
      RelativeLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.dayName;
      TextView dayName = ViewBindings.findChildViewById(rootView, id);
      if (dayName == null) {
        break missingId;
      }

      id = R.id.hijriName;
      TextView hijriName = ViewBindings.findChildViewById(rootView, id);
      if (hijriName == null) {
        break missingId;
      }

      id = R.id.monthDate;
      TextView monthDate = ViewBindings.findChildViewById(rootView, id);
      if (monthDate == null) {
        break missingId;
      }

      id = R.id.monthName;
      TextView monthName = ViewBindings.findChildViewById(rootView, id);
      if (monthName == null) {
        break missingId;
      }

      // The root layout itself also carries the id rootView.
      LinearLayout rootView_ = (LinearLayout) rootView;

      // The same root object is passed twice, once as the private root and once as the public
      // field, so getRoot() == rootView holds for every instance.
      return new AdapterRecylerviewBinding((LinearLayout) rootView, cardView, dayName, hijriName,
          monthDate, monthName, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
