/*
 * Wraps the fragment_cards layout in an object that holds its root CoordinatorLayout and nine
 * required descendant views, each in a typed field. Both inflate overloads inflate the layout and
 * pass the result to bind, which is also the entry point for a tree inflated elsewhere. bind
 * resolves the nine IDs one after another and either returns a fully populated holder or throws at
 * the first ID it cannot find. No field can be null or reassigned once the binding exists.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class FragmentCardsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout cardList;

  @NonNull
  public final NestedScrollView cardScroll;

  @NonNull
  public final LinearLayout cardScrollContainer;

  @NonNull
  public final ImageView dottedView;

  @NonNull
  public final Button getAutoLocation;

  @NonNull
  public final TextView getManualLocation;

  @NonNull
  public final RelativeLayout onFailLocation;

  @NonNull
  public final LinearLayout progressBarContainer1;

  @NonNull
  public final TextView rejectedLocationPermission;

  /**
   * Private; bind is the only caller, and it calls only after all nine views were found.
   */
  private FragmentCardsBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout cardList,
      @NonNull NestedScrollView cardScroll, @NonNull LinearLayout cardScrollContainer,
      @NonNull ImageView dottedView, @NonNull Button getAutoLocation,
      @NonNull TextView getManualLocation, @NonNull RelativeLayout onFailLocation,
      @NonNull LinearLayout progressBarContainer1,
      @NonNull TextView rejectedLocationPermission) {
    this.rootView = rootView;
    this.cardList = cardList;
    this.cardScroll = cardScroll;
    this.cardScrollContainer = cardScrollContainer;
    this.dottedView = dottedView;
    this.getAutoLocation = getAutoLocation;
    this.getManualLocation = getManualLocation;
    this.onFailLocation = onFailLocation;
    this.progressBarContainer1 = progressBarContainer1;
    this.rejectedLocationPermission = rejectedLocationPermission;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, for callers that add the view themselves,
    // such as a fragment returning it from its view creation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned view is always the layout
    // root and never the parent.
    View root = inflater.inflate(R.layout.fragment_cards, parent, false);
    // Attaching by hand requires parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the error path below can report which view was
    // absent.
    int id;
    // Each failed lookup leaves this labeled block early, skipping the constructor and falling
    // through to the exception.
    missingId: {
      id = R.id.cardList;
      LinearLayout cardList = ViewBindings.findChildViewById(rootView, id);
      if (cardList == null) {
        break missingId;
      }

      id = R.id.cardScroll;
      NestedScrollView cardScroll = ViewBindings.findChildViewById(rootView, id);
      if (cardScroll == null) {
        break missingId;
      }

      id = R.id.cardScrollContainer;
      LinearLayout cardScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardScrollContainer == null) {
        break missingId;
      }

      id = R.id.dottedView;
      ImageView dottedView = ViewBindings.findChildViewById(rootView, id);
      if (dottedView == null) {
        break missingId;
      }

      id = R.id.getAutoLocation;
      // findChildViewById is generic, so the cast happens at this assignment; a view with this ID
      // that is not a Button throws ClassCastException rather than breaking out.
      Button getAutoLocation = ViewBindings.findChildViewById(rootView, id);
      if (getAutoLocation == null) {
        break missingId;
      }

      id = R.id.getManualLocation;
      TextView getManualLocation = ViewBindings.findChildViewById(rootView, id);
      if (getManualLocation == null) {
        break missingId;
      }

      id = R.id.onFailLocation;
      RelativeLayout onFailLocation = ViewBindings.findChildViewById(rootView, id);
      if (onFailLocation == null) {
        break missingId;
      }

      id = R.id.progressBarContainer1;
      LinearLayout progressBarContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarContainer1 == null) {
        break missingId;
      }

      id = R.id.rejectedLocationPermission;
      TextView rejectedLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (rejectedLocationPermission == null) {
        break missingId;
      }

      // Casting requires the layout's root element to be a CoordinatorLayout.
      return new FragmentCardsBinding((CoordinatorLayout) rootView, cardList, cardScroll,
          cardScrollContainer, dottedView, getAutoLocation, getManualLocation, onFailLocation,
          progressBarContainer1, rejectedLocationPermission);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // shows a readable ID instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
