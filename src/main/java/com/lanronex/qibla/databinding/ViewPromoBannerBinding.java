/*
 * Gives typed access to the views of the view_promo_banner layout, whose root must be a
 * RelativeLayout. The inflate methods create the layout and pass its root to bind. bind looks up
 * the background image, the content text and the promoButton layout by id and throws on the first
 * one missing. The container field is not looked up; it is the root itself.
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

public final class ViewPromoBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView promoBannerContent;

  /**
   * Typed as RelativeLayout, so this is a layout found by id, not a Button widget.
   */
  @NonNull
  public final RelativeLayout promoButton;

  private ViewPromoBannerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgImage,
      @NonNull RelativeLayout container, @NonNull TextView promoBannerContent,
      @NonNull RelativeLayout promoButton) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.container = container;
    this.promoBannerContent = promoBannerContent;
    this.promoButton = promoButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPromoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPromoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If parent is given, it only supplies LayoutParams here. The addView below does the
    // attaching, so bind gets the layout root and not the parent.
    View root = inflater.inflate(R.layout.view_promo_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPromoBannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.bgImage;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      // Root cast to RelativeLayout; container and rootView are the same object.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.promoBannerContent;
      TextView promoBannerContent = ViewBindings.findChildViewById(rootView, id);
      if (promoBannerContent == null) {
        break missingId;
      }

      id = R.id.promoButton;
      RelativeLayout promoButton = ViewBindings.findChildViewById(rootView, id);
      if (promoButton == null) {
        break missingId;
      }

      return new ViewPromoBannerBinding((RelativeLayout) rootView, bgImage, container,
          promoBannerContent, promoButton);
    }
    // Reached only by a break, with id naming the first child not found. For example, if bgImage
    // exists but the text view does not, the message names promoBannerContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
