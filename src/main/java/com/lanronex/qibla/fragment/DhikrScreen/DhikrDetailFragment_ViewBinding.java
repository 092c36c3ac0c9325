/*
 * Wires the dhikr counter screen's layout into its fragment. The constructor resolves the toolbar,
 * tabs, pager, progress bar, count labels and containers by id. It also hooks the counter button
 * and the volume, vibrate and hide menu icons to the fragment's single ViewOnClick handler. Those
 * four clicked views are kept in this object's own fields so that unbind, which must follow
 * construction and run once, can detach their listeners after nulling every fragment field.
 */
package com.lanronex.qibla.fragment.DhikrScreen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lanronex.qibla.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class DhikrDetailFragment_ViewBinding implements Unbinder {
  private DhikrDetailFragment target;

  /**
   * Held only so unbind can remove the click listener this constructor installed, because the
   * fragment's own field for the same view is nulled first.
   */
  private View dhikrButtonView;

  private View volumeMenuView;

  private View vibrateMenuView;

  private View hideMenuView;

  public DhikrDetailFragment_ViewBinding(final DhikrDetailFragment target, View source) {
    this.target = target;

    // Reused reference for the four clickable views, which are first found as plain views so the
    // same object can get both a typed field and a listener.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewPager.class);
    target.dhikrCountProgcessBar = Utils.findRequiredViewAsType(source, R.id.dhikrCountProgcessBar, "field 'dhikrCountProgcessBar'", CircularProgressBar.class);
    target.currentCount = Utils.findRequiredViewAsType(source, R.id.currentCount, "field 'currentCount'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.setCount = Utils.findRequiredViewAsType(source, R.id.setCount, "field 'setCount'", TextView.class);
    target.dhikrBackgroundImage = Utils.findRequiredViewAsType(source, R.id.dhikrBackgroundImage, "field 'dhikrBackgroundImage'", LinearLayout.class);
    // The description names both the field and ViewOnClick, so a missing dhikrButton id is
    // reported against both bindings. castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.dhikrButton, "field 'dhikrButton' and method 'ViewOnClick'");
    target.dhikrButton = Utils.castView(view, R.id.dhikrButton, "field 'dhikrButton'", ImageView.class);
    dhikrButtonView = view;
    // Each click listener here forwards the clicked view to the same ViewOnClick, so that method
    // must tell the counter button and the three menu icons apart by the view it receives. The
    // debouncing base class drops rapid repeat clicks before they reach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ViewOnClick(clickedView);
      }
    });
    target.dhikrButtonContainer = Utils.findRequiredViewAsType(source, R.id.dhikrButtonContainer, "field 'dhikrButtonContainer'", RelativeLayout.class);
    target.dhikrButtonBottomContainer = Utils.findRequiredViewAsType(source, R.id.dhikrButtonBottomContainer, "field 'dhikrButtonBottomContainer'", RelativeLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbarTitle, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.volumeMenu, "field 'volumeMenu' and method 'ViewOnClick'");
    target.volumeMenu = Utils.castView(view, R.id.volumeMenu, "field 'volumeMenu'", ImageView.class);
    volumeMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ViewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.vibrateMenu, "field 'vibrateMenu' and method 'ViewOnClick'");
    target.vibrateMenu = Utils.castView(view, R.id.vibrateMenu, "field 'vibrateMenu'", ImageView.class);
    vibrateMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ViewOnClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.hideMenu, "field 'hideMenu' and method 'ViewOnClick'");
    target.hideMenu = Utils.castView(view, R.id.hideMenu, "field 'hideMenu'", ImageView.class);
    hideMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.ViewOnClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    DhikrDetailFragment target = this.target;
    // A repeated unbind throws here before any listener removal, so the saved view fields are
    // touched only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabs = null;
    target.appbar = null;
    target.container = null;
    target.dhikrCountProgcessBar = null;
    target.currentCount = null;
    target.count = null;
    target.setCount = null;
    target.dhikrBackgroundImage = null;
    target.dhikrButton = null;
    target.dhikrButtonContainer = null;
    target.dhikrButtonBottomContainer = null;
    target.coordinatorLayout = null;
    target.toolbarTitle = null;
    target.volumeMenu = null;
    target.vibrateMenu = null;
    target.hideMenu = null;

    // Listeners are removed through the views saved in this object, since the fragment's fields
    // are already null at this point. Without this, the views would keep calling into the fragment
    // after unbind.
    dhikrButtonView.setOnClickListener(null);
    dhikrButtonView = null;
    volumeMenuView.setOnClickListener(null);
    volumeMenuView = null;
    vibrateMenuView.setOnClickListener(null);
    vibrateMenuView = null;
    hideMenuView.setOnClickListener(null);
    hideMenuView = null;
  }
}
