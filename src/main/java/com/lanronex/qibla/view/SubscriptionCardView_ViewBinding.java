/*
 * Binds six views of a SubscriptionCardView to its fields. The purchase and rules views also route
 * clicks to the target's onViewClicked, through a listener that filters rapid repeats. The
 * clickable views are kept so unbind can remove both listeners after clearing the fields.
 */
package com.lanronex.qibla.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class SubscriptionCardView_ViewBinding implements Unbinder {
  private SubscriptionCardView target;

  /**
   * Held separately from the target's fields so the listener can still be removed after those
   * fields are nulled.
   */
  private View buyApplicationClick;
  private View rulesButtonClick;

  @UiThread
  public SubscriptionCardView_ViewBinding(SubscriptionCardView target) {
    this(target, target);
  }

  @UiThread
  public SubscriptionCardView_ViewBinding(SubscriptionCardView target, View source) {
    this.target = target;

    target.sectionOneContainer = Utils.findRequiredViewAsType(source, R.id.sectionOneContainer, "field 'sectionOneContainer'", LinearLayout.class);
    // Looked up without a class, so sectionOneDivider stays a plain View.
    target.sectionOneDivider = Utils.findRequiredView(source, R.id.sectionOneDivider, "field 'sectionOneDivider'");
    target.freeTrialButton = Utils.findRequiredViewAsType(source, R.id.freeTrialButton, "field 'freeTrialButton'", TextView.class);
    View view;
    // Fetched untyped first so the same view can be cast for the field and also get a click
    // listener.
    view = Utils.findRequiredView(source, R.id.buyApplication, "field 'buyApplication' and method 'onViewClicked'");
    target.buyApplication = Utils.castView(view, R.id.buyApplication, "field 'buyApplication'", RelativeLayout.class);
    buyApplicationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both clickable views call the same onViewClicked, passing the clicked view so the target
        // can tell them apart.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rulesButton, "field 'rulesButton' and method 'onViewClicked'");
    target.rulesButton = Utils.castView(view, R.id.rulesButton, "field 'rulesButton'", TextView.class);
    rulesButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // container is bound last and has no click handling.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionCardView target = this.target;
    // Throws if already unbound, which also stops setOnClickListener being called on the
    // already-nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionOneContainer = null;
    target.sectionOneDivider = null;
    target.freeTrialButton = null;
    target.buyApplication = null;
    target.rulesButton = null;
    target.container = null;

    // Removing the listeners stops later clicks from reaching the released target.
    buyApplicationClick.setOnClickListener(null);
    buyApplicationClick = null;
    rulesButtonClick.setOnClickListener(null);
    rulesButtonClick = null;
  }
}
