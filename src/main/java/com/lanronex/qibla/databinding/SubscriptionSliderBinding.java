/*
 * Binds the subscription_slider layout. Its root RelativeLayout also serves as sliderContainer,
 * and it holds two required children, sliderContent and sliderImage. inflate builds the tree and
 * delegates to bind, which looks up both children and then constructs the holder.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class SubscriptionSliderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns both from the root.
   */
  @NonNull
  public final RelativeLayout sliderContainer;

  @NonNull
  public final TextView sliderContent;

  @NonNull
  public final ImageView sliderImage;

  private SubscriptionSliderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout sliderContainer, @NonNull TextView sliderContent,
      @NonNull ImageView sliderImage) {
    this.rootView = rootView;
    this.sliderContainer = sliderContainer;
    this.sliderContent = sliderContent;
    this.sliderImage = sliderImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionSliderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionSliderBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      // The root is taken by cast rather than by lookup, because findChildViewById skips the view
      // it is given and could never find the container's own ID. This cast runs before any lookup,
      // so a root of the wrong type fails with ClassCastException before any missing-ID check.
      RelativeLayout sliderContainer = (RelativeLayout) rootView;

      // id is first assigned here, so every break below leaves it set. The container step needs no
      // id because it cannot be missing.
      id = R.id.sliderContent;
      TextView sliderContent = ViewBindings.findChildViewById(rootView, id);
      if (sliderContent == null) {
        break missingId;
      }

      // If sliderContent exists but sliderImage does not, the break leaves id at sliderImage and
      // the exception names that ID.
      id = R.id.sliderImage;
      ImageView sliderImage = ViewBindings.findChildViewById(rootView, id);
      if (sliderImage == null) {
        break missingId;
      }

      return new SubscriptionSliderBinding((RelativeLayout) rootView, sliderContainer,
          sliderContent, sliderImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
