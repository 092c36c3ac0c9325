/*
 * Binds the fragment_halal_booking layout to eight typed views found under a LinearLayout root: a
 * close image, two text views, a RelativeLayout, a CircularProgressBar, an AppCompat Toolbar, an
 * AppBarLayout and a WebView. Both inflate overloads end in bind, which resolves the views in
 * field order and stops at the first one absent. An instance therefore exists only when all eight
 * are present and of the declared classes. After that, callers work through the public final
 * fields and getRoot.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.lanronex.qibla.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class FragmentHalalBookingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView internetConnection;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final CircularProgressBar progressCircular;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarContainer;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final WebView webView;

  /**
   * Private, so instances come only from bind, which passes every argument after a successful
   * lookup.
   */
  private FragmentHalalBookingBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull TextView internetConnection, @NonNull RelativeLayout loading,
      @NonNull CircularProgressBar progressCircular, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout toolbarContainer, @NonNull TextView toolbarTitle,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.close = close;
    this.internetConnection = internetConnection;
    this.loading = loading;
    this.progressCircular = progressCircular;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.toolbarTitle = toolbarTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHalalBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHalalBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_halal_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHalalBookingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.internetConnection;
      TextView internetConnection = ViewBindings.findChildViewById(rootView, id);
      if (internetConnection == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.progressCircular;
      // findChildViewById is generic, so this assignment checks the type: a view of another class
      // at this id throws ClassCastException instead of reaching the missing-view error.
      CircularProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The AppCompat Toolbar is expected, not the platform one; the layout's view must be that
      // class or a subclass.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      AppBarLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.webView;
      // Checked last, so with toolbarTitle and webView both absent the message names toolbarTitle.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root cast runs only after all eight lookups, so a non-LinearLayout root fails with
      // ClassCastException even when every view exists.
      return new FragmentHalalBookingBinding((LinearLayout) rootView, close, internetConnection,
          loading, progressCircular, toolbar, toolbarContainer, toolbarTitle, webView);
    }
    // getResourceName gives the full package:type/entry form, so the message shows the layout id's
    // name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
