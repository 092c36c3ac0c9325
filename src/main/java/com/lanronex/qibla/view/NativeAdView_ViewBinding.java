/*
 * Connects a NativeAdView to its layout. The constructor looks up each child view by resource id,
 * stores it in a field of the target, and sends clicks on the cover image and the left and right
 * buttons to target.onViewClicked. unbind undoes this by clearing those fields and removing the
 * listeners. It can run only once per binding; a second call throws.
 */
package com.lanronex.qibla.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class NativeAdView_ViewBinding implements Unbinder {
  private NativeAdView target;

  /**
   * Each clicked view is held here as well as in the target's field, so unbind can remove its
   * listener after the target's fields are nulled.
   */
  private View coverImageClick;

  private View leftButtonClick;

  private View rightButtonClick;

  public NativeAdView_ViewBinding(NativeAdView target) {
    // The ad view acts as its own source, so lookups search its own child views.
    this(target, target);
  }

  public NativeAdView_ViewBinding(final NativeAdView target, View source) {
    this.target = target;

    View view;
    // If the layout lacks one of these ids, or the view has a different type, the lookup throws,
    // so the layout must contain every id bound below.
    target.titleIcon = Utils.findRequiredViewAsType(source, R.id.titleIcon, "field 'titleIcon'", ImageView.class);
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.cardTitle, "field 'cardTitle'", TextView.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.titleContainer, "field 'titleContainer'", RelativeLayout.class);
    // The view is found once and then cast, so the same instance gets both the field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.coverImage, "field 'coverImage' and method 'onViewClicked'");
    target.coverImage = Utils.castView(view, R.id.coverImage, "field 'coverImage'", ImageView.class);
    coverImageClick = view;
    // The debouncing listener drops repeated clicks that come too fast. All three handlers call
    // the same method with the clicked view, so onViewClicked must tell them apart by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.coverImageTopTxt = Utils.findRequiredViewAsType(source, R.id.coverImageTopTxt, "field 'coverImageTopTxt'", TextView.class);
    target.coverImageBottomTxt = Utils.findRequiredViewAsType(source, R.id.coverImageBottomTxt, "field 'coverImageBottomTxt'", TextView.class);
    target.coverImageContainer = Utils.findRequiredViewAsType(source, R.id.coverImageContainer, "field 'coverImageContainer'", RelativeLayout.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.leftButton, "field 'leftButton' and method 'onViewClicked'");
    target.leftButton = Utils.castView(view, R.id.leftButton, "field 'leftButton'", TextView.class);
    leftButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightButton, "field 'rightButton' and method 'onViewClicked'");
    target.rightButton = Utils.castView(view, R.id.rightButton, "field 'rightButton'", TextView.class);
    rightButtonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actionButtonContainer = Utils.findRequiredViewAsType(source, R.id.actionButtonContainer, "field 'actionButtonContainer'", LinearLayout.class);
    target.cardViewCard = Utils.findRequiredViewAsType(source, R.id.cardViewCard, "field 'cardViewCard'", LinearLayout.class);
    target.cardViewContainer = Utils.findRequiredViewAsType(source, R.id.cardViewContainer, "field 'cardViewContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NativeAdView target = this.target;
    // A null target means unbind has already run, so a repeated call fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleIcon = null;
    target.cardTitle = null;
    target.titleContainer = null;
    target.coverImage = null;
    target.coverImageTopTxt = null;
    target.coverImageBottomTxt = null;
    target.coverImageContainer = null;
    target.content = null;
    target.leftButton = null;
    target.rightButton = null;
    target.actionButtonContainer = null;
    target.cardViewCard = null;
    target.cardViewContainer = null;

    // Removing the listeners stops clicks arriving after unbind from calling back into the ad
    // view.
    coverImageClick.setOnClickListener(null);
    coverImageClick = null;
    leftButtonClick.setOnClickListener(null);
    leftButtonClick = null;
    rightButtonClick.setOnClickListener(null);
    rightButtonClick = null;
  }
}
