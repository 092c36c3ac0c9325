/*
 * Wires FullSubscriptionFragment's fields to views looked up by ID in the inflated layout and
 * routes clicks on close, bottom pricing text and next to its onViewClicked. Each click passes
 * through ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks. unbind
 * reverses all of it once: it clears the fragment's fields and removes the click listeners. The
 * fragment calls unbind from onDestroyView.
 */
package com.lanronex.qibla.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class FullSubscriptionFragment_ViewBinding implements Unbinder {
  private FullSubscriptionFragment target;

  private View closeButtonView;

  private View bottomPricingTextView;

  private View nextButtonView;

  public FullSubscriptionFragment_ViewBinding(final FullSubscriptionFragment target, View source) {
    this.target = target;

    target.sevenDaysText = Utils.findRequiredViewAsType(source, R.id.sevenDaysText, "field 'sevenDaysText'", TextView.class);
    View view;
    // findRequiredView throws if the ID is missing from the layout, and castView throws if the
    // view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'onViewClicked'");
    target.closeButton = Utils.castView(view, R.id.closeButton, "field 'closeButton'", ImageButton.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bottomPricingText, "field 'bottomPricingText' and method 'onViewClicked'");
    target.bottomPricingText = Utils.castView(view, R.id.bottomPricingText, "field 'bottomPricingText'", TextView.class);
    bottomPricingTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.freeTrialTime = Utils.findRequiredViewAsType(source, R.id.freeTrialTime, "field 'freeTrialTime'", TextView.class);
    // The next button gets only a click listener and no fragment field, so the fragment sees it
    // only through onViewClicked.
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClicked'");
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FullSubscriptionFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sevenDaysText = null;
    target.closeButton = null;
    target.bottomPricingText = null;
    target.freeTrialTime = null;

    // Removing the listeners stops clicks on a still-attached view from reaching a fragment whose
    // fields are now null.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    bottomPricingTextView.setOnClickListener(null);
    bottomPricingTextView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
