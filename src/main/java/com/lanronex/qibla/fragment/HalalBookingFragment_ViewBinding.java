/*
 * Wires HalalBookingFragment's WebView, toolbar, loading overlay, spinner, offline message, title
 * and close icon to views found by ID in the inflated layout. Taps on the close icon go to
 * onViewClicked through ButterKnife's DebouncingOnClickListener. unbind sets every field to null
 * and removes that listener. A second unbind call throws.
 */
package com.lanronex.qibla.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class HalalBookingFragment_ViewBinding implements Unbinder {
  private HalalBookingFragment target;

  private View closeButtonView;

  public HalalBookingFragment_ViewBinding(final HalalBookingFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", RelativeLayout.class);
    target.progressCircular = Utils.findRequiredViewAsType(source, R.id.progressCircular, "field 'progressCircular'", CircularProgressBar.class);
    target.internetConnection = Utils.findRequiredViewAsType(source, R.id.internetConnection, "field 'internetConnection'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    View view;
    // findRequiredView fails at bind time if the layout lacks the close ID, and castView fails if
    // that view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HalalBookingFragment target = this.target;
    // Nulling target before clearing fields makes this binder single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.toolbar = null;
    target.loading = null;
    target.progressCircular = null;
    target.internetConnection = null;
    target.toolbarTitle = null;
    target.close = null;

    // Only the close view has a listener to remove. The toolbar and offline-message listeners set
    // in init are left on their views.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
