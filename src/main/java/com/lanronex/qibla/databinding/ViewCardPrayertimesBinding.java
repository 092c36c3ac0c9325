/*
 * Holds typed references to the prayer-times card layout: title text and icon, a menu image, a
 * RecyclerView, a warning text and an action container with a right button, all under a
 * RelativeLayout root. inflate creates the layout and passes its root to bind. bind resolves seven
 * children in field order and adds the root itself as relativeViewPrayertime. Nothing here sets
 * text, adapters or listeners; the holder only carries references.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class ViewCardPrayertimesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionButtonContainer;

  @NonNull
  public final ImageView prayertimesViewMenu;

  @NonNull
  public final TextView prayertimesViewTitle;

  /**
   * Only the view is bound here; no adapter or layout manager is set by this class.
   */
  @NonNull
  public final RecyclerView recyclerViewPrayerTimes;

  /**
   * Same object as rootView, so this field and getRoot return the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout relativeViewPrayertime;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final ImageView titleIcon;

  @NonNull
  public final TextView warningMessages;

  private ViewCardPrayertimesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionButtonContainer, @NonNull ImageView prayertimesViewMenu,
      @NonNull TextView prayertimesViewTitle, @NonNull RecyclerView recyclerViewPrayerTimes,
      @NonNull RelativeLayout relativeViewPrayertime, @NonNull TextView rightButton,
      @NonNull ImageView titleIcon, @NonNull TextView warningMessages) {
    this.rootView = rootView;
    this.actionButtonContainer = actionButtonContainer;
    this.prayertimesViewMenu = prayertimesViewMenu;
    this.prayertimesViewTitle = prayertimesViewTitle;
    this.recyclerViewPrayerTimes = recyclerViewPrayerTimes;
    this.relativeViewPrayertime = relativeViewPrayertime;
    this.rightButton = rightButton;
    this.titleIcon = titleIcon;
    this.warningMessages = warningMessages;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardPrayertimesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardPrayertimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated card as the returned view passed to bind. When
    // attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_card_prayertimes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardPrayertimesBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.actionButtonContainer;
      RelativeLayout actionButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonContainer == null) {
        break missingId;
      }

      id = R.id.prayertimesViewMenu;
      ImageView prayertimesViewMenu = ViewBindings.findChildViewById(rootView, id);
      if (prayertimesViewMenu == null) {
        break missingId;
      }

      id = R.id.prayertimesViewTitle;
      TextView prayertimesViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (prayertimesViewTitle == null) {
        break missingId;
      }

      id = R.id.recyclerViewPrayerTimes;
      // The generic lookup casts to RecyclerView at this assignment, so a different widget under
      // this id throws ClassCastException here instead of reaching the null check.
      RecyclerView recyclerViewPrayerTimes = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPrayerTimes == null) {
        break missingId;
      }

      // Taken from the root without a lookup because findChildViewById searches only children. The
      // cast comes after four lookups succeed, so a root of another type fails here with
      // ClassCastException.
      RelativeLayout relativeViewPrayertime = (RelativeLayout) rootView;

      id = R.id.rightButton;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.titleIcon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.warningMessages;
      // Example: if only warningMessages is absent, six lookups and the cast pass, id ends as
      // R.id.warningMessages, and the thrown message names it.
      TextView warningMessages = ViewBindings.findChildViewById(rootView, id);
      if (warningMessages == null) {
        break missingId;
      }

      return new ViewCardPrayertimesBinding((RelativeLayout) rootView, actionButtonContainer,
          prayertimesViewMenu, prayertimesViewTitle, recyclerViewPrayerTimes, relativeViewPrayertime,
          rightButton, titleIcon, warningMessages);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
