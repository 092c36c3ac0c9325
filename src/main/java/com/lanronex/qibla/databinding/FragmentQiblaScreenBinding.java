/*
 * Wraps the inflated fragment_qibla_screen layout: the ViewPager container, the editDial image,
 * the TabLayout and the Toolbar. The inflate overloads inflate the layout, optionally attach it to
 * a parent, and hand the root to bind. bind looks up all four views by id in a fixed order and
 * builds the binding only when every one is found. Otherwise it throws naming the first id that
 * was missing. The root is cast to LinearLayout, so the layout's top view must be one.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanronex.qibla.R;

/**
 * Binds fragment_qibla_screen: toolbar with the dial edit button, tabs and the pager.
 */
public final class FragmentQiblaScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager container;

  @NonNull
  public final ImageView editDial;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  private FragmentQiblaScreenBinding(@NonNull LinearLayout rootView, @NonNull ViewPager container,
      @NonNull ImageView editDial, @NonNull TabLayout tabs, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.editDial = editDial;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQiblaScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQiblaScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The parent only lends layout params, and addView
    // below attaches the view when asked. With attachToParent true and a null parent, addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_qibla_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQiblaScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup, so when a break happens it holds the view that
      // failed. For example, if container and edit_dial are found but tabs is not, id is still
      // R.id.tabs at the break and the message names tabs. Any later views, such as toolbar, are
      // not looked up.
      id = R.id.container;
      ViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.edit_dial;
      ImageView editDial = ViewBindings.findChildViewById(rootView, id);
      if (editDial == null) {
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

      // Reached only when all four lookups returned non-null, which is what lets the fields be
      // declared @NonNull.
      return new FragmentQiblaScreenBinding((LinearLayout) rootView, container, editDial, tabs,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
