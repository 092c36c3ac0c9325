/*
 * Holds direct references to the views of the fragment_dhikr_detail layout, so callers reach them
 * through typed fields instead of repeated id lookups. Either inflate overload builds the view
 * tree from that layout and passes its root to bind. bind searches the root for each required
 * child by id, in a fixed order. It constructs the binding only when every search succeeds, and
 * otherwise throws a NullPointerException naming the first id it could not find. The instance
 * keeps no state beyond these final references, and its root is exposed both by getRoot and as
 * dhikrDetailContainer.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.tabs.TabLayout;
import com.lanronex.qibla.R;
import com.lanronex.qibla.view.ViewPager;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class FragmentDhikrDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ViewPager container;

  @NonNull
  public final RelativeLayout coordinatorLayout;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView currentCount;

  @NonNull
  public final LinearLayout dhikrBackgroundImage;

  @NonNull
  public final ImageView dhikrButton;

  @NonNull
  public final RelativeLayout dhikrButtonBottomContainer;

  @NonNull
  public final RelativeLayout dhikrButtonContainer;

  @NonNull
  public final CircularProgressBar dhikrCountProgcessBar;

  @NonNull
  public final LinearLayout dhikrDetailContainer;

  @NonNull
  public final ImageView hideMenu;

  @NonNull
  public final TextView setCount;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ImageView vibrateMenu;

  @NonNull
  public final ImageView volumeMenu;

  /**
   * Private, so instances come only from bind, which has already rejected every null; the
   * constructor stores the references without checking them again.
   */
  private FragmentDhikrDetailBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ViewPager container, @NonNull RelativeLayout coordinatorLayout,
      @NonNull TextView count, @NonNull TextView currentCount,
      @NonNull LinearLayout dhikrBackgroundImage, @NonNull ImageView dhikrButton,
      @NonNull RelativeLayout dhikrButtonBottomContainer,
      @NonNull RelativeLayout dhikrButtonContainer,
      @NonNull CircularProgressBar dhikrCountProgcessBar,
      @NonNull LinearLayout dhikrDetailContainer, @NonNull ImageView hideMenu,
      @NonNull TextView setCount, @NonNull TabLayout tabs, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull ImageView vibrateMenu,
      @NonNull ImageView volumeMenu) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.container = container;
    this.coordinatorLayout = coordinatorLayout;
    this.count = count;
    this.currentCount = currentCount;
    this.dhikrBackgroundImage = dhikrBackgroundImage;
    this.dhikrButton = dhikrButton;
    this.dhikrButtonBottomContainer = dhikrButtonBottomContainer;
    this.dhikrButtonContainer = dhikrButtonContainer;
    this.dhikrCountProgcessBar = dhikrCountProgcessBar;
    this.dhikrDetailContainer = dhikrDetailContainer;
    this.hideMenu = hideMenu;
    this.setCount = setCount;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.vibrateMenu = vibrateMenu;
    this.volumeMenu = volumeMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhikrDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhikrDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching. The parent still shapes the root's LayoutParams, and doing
    // the attach separately means bind receives the layout root, not the parent that inflate
    // returns when attachToRoot is true.
    View root = inflater.inflate(R.layout.fragment_dhikr_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhikrDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found, and the error message reports it.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw. Lookup order decides which id is reported: with both appbar and tabs absent,
    // only appbar is named.
    missingId: {
      id = R.id.appbar;
      // findChildViewById searches the root's descendants by id and returns null when none
      // matches; its result is cast to the declared type, so a view of another class throws
      // ClassCastException.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.container;
      ViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      RelativeLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.currentCount;
      TextView currentCount = ViewBindings.findChildViewById(rootView, id);
      if (currentCount == null) {
        break missingId;
      }

      id = R.id.dhikrBackgroundImage;
      LinearLayout dhikrBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (dhikrBackgroundImage == null) {
        break missingId;
      }

      id = R.id.dhikrButton;
      ImageView dhikrButton = ViewBindings.findChildViewById(rootView, id);
      if (dhikrButton == null) {
        break missingId;
      }

      id = R.id.dhikrButtonBottomContainer;
      RelativeLayout dhikrButtonBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (dhikrButtonBottomContainer == null) {
        break missingId;
      }

      id = R.id.dhikrButtonContainer;
      RelativeLayout dhikrButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (dhikrButtonContainer == null) {
        break missingId;
      }

      id = R.id.dhikrCountProgcessBar;
      CircularProgressBar dhikrCountProgcessBar = ViewBindings.findChildViewById(rootView, id);
      if (dhikrCountProgcessBar == null) {
        break missingId;
      }

      // No search and no id update here; id still holds R.id.dhikrCountProgcessBar until the next
      // lookup overwrites it.
      LinearLayout dhikrDetailContainer = (LinearLayout) rootView;

      id = R.id.hideMenu;
      ImageView hideMenu = ViewBindings.findChildViewById(rootView, id);
      if (hideMenu == null) {
        break missingId;
      }

      id = R.id.setCount;
      TextView setCount = ViewBindings.findChildViewById(rootView, id);
      if (setCount == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.vibrateMenu;
      ImageView vibrateMenu = ViewBindings.findChildViewById(rootView, id);
      if (vibrateMenu == null) {
        break missingId;
      }

      id = R.id.volumeMenu;
      ImageView volumeMenu = ViewBindings.findChildViewById(rootView, id);
      if (volumeMenu == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new FragmentDhikrDetailBinding((LinearLayout) rootView, appbar, container,
          coordinatorLayout, count, currentCount, dhikrBackgroundImage, dhikrButton,
          dhikrButtonBottomContainer, dhikrButtonContainer, dhikrCountProgcessBar,
          dhikrDetailContainer, hideMenu, setCount, tabs, toolbar, toolbarTitle, vibrateMenu,
          volumeMenu);
    }
    // getResourceName turns the numeric id into its package:type/entry name; it throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to that name, so a missing toolbar gives a name
    // ending in id/toolbar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
