/*
 * Gives typed access to the view_bottom layout, whose LinearLayout root holds a RelativeLayout
 * adsContainer, a BottomBarView, a TemplateView, a PremiumBanner and a plain View line2. bind
 * resolves these children in turn and returns them together with the root. The root appears twice:
 * as the private root behind getRoot and as the public container field. inflate creates the layout
 * detached and then binds it.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.ads.nativetemplates.TemplateView;
import com.lanronex.qibla.R;
import com.lanronex.qibla.view.BottomBarView;
import com.lanronex.qibla.view.PremiumBanner;

public final class ViewBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout adsContainer;

  @NonNull
  public final BottomBarView bottomBarView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View line2;

  @NonNull
  public final TemplateView nativeTemplateView;

  @NonNull
  public final PremiumBanner premiumBanner;

  private ViewBottomBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout adsContainer,
      @NonNull BottomBarView bottomBarView, @NonNull LinearLayout container, @NonNull View line2,
      @NonNull TemplateView nativeTemplateView, @NonNull PremiumBanner premiumBanner) {
    this.rootView = rootView;
    this.adsContainer = adsContainer;
    this.bottomBarView = bottomBarView;
    this.container = container;
    this.line2 = line2;
    this.nativeTemplateView = nativeTemplateView;
    this.premiumBanner = premiumBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the new root for bind, and the parent is attached by
    // hand only when asked. Asking with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBottomBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.adsContainer;
      RelativeLayout adsContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.bottomBarView;
      BottomBarView bottomBarView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarView == null) {
        break missingId;
      }

      // container has no lookup: it is the root itself, which findChildViewById would not find
      // because it searches only children. The cast runs after adsContainer and bottomBarView are
      // found, so a non-LinearLayout root throws ClassCastException before line2 is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.nativeTemplateView;
      // TemplateView comes from Google's native ad templates library. A different class under this
      // id fails the generic assignment with ClassCastException instead of reaching the null
      // check.
      TemplateView nativeTemplateView = ViewBindings.findChildViewById(rootView, id);
      if (nativeTemplateView == null) {
        break missingId;
      }

      id = R.id.premiumBanner;
      PremiumBanner premiumBanner = ViewBindings.findChildViewById(rootView, id);
      if (premiumBanner == null) {
        break missingId;
      }

      return new ViewBottomBinding((LinearLayout) rootView, adsContainer, bottomBarView, container,
          line2, nativeTemplateView, premiumBanner);
    }
    // Example: a layout missing only premiumBanner passes four lookups and the cast, then breaks
    // with id set to R.id.premiumBanner, which this line turns into the resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
