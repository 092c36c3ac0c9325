/*
 * Wraps the fragment_dhikr_add layout in an object that holds its root LinearLayout and nine
 * views: five EditText fields, an add button text, a scroll view and two containers. Both inflate
 * overloads funnel into bind, which resolves each view by ID in a fixed order. The first absent
 * view stops the build with an exception naming that ID. dhikrAddContainer is not looked up: it is
 * the root view itself, so it and getRoot always return the same object.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class FragmentDhikrAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dhikrAddButton;

  @NonNull
  public final LinearLayout dhikrAddContainer;

  @NonNull
  public final EditText dhikrArabic;

  @NonNull
  public final EditText dhikrMeaning;

  @NonNull
  public final EditText dhikrName;

  @NonNull
  public final EditText dhikrPieces;

  @NonNull
  public final EditText dhikrRead;

  @NonNull
  public final LinearLayout fridayShareContainer;

  @NonNull
  public final ScrollView scrollview;

  private FragmentDhikrAddBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dhikrAddButton, @NonNull LinearLayout dhikrAddContainer,
      @NonNull EditText dhikrArabic, @NonNull EditText dhikrMeaning,
      @NonNull EditText dhikrName, @NonNull EditText dhikrPieces, @NonNull EditText dhikrRead,
      @NonNull LinearLayout fridayShareContainer, @NonNull ScrollView scrollview) {
    this.rootView = rootView;
    this.dhikrAddButton = dhikrAddButton;
    this.dhikrAddContainer = dhikrAddContainer;
    this.dhikrArabic = dhikrArabic;
    this.dhikrMeaning = dhikrMeaning;
    this.dhikrName = dhikrName;
    this.dhikrPieces = dhikrPieces;
    this.dhikrRead = dhikrRead;
    this.fridayShareContainer = fridayShareContainer;
    this.scrollview = scrollview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDhikrAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhikrAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is always returned by inflate because attachToParent is not passed through;
    // a true flag then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_dhikr_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhikrAddBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the error path knows which view was absent.
    int id;
    missingId: {
      id = R.id.dhikr_add_button;
      TextView dhikrAddButton = ViewBindings.findChildViewById(rootView, id);
      if (dhikrAddButton == null) {
        break missingId;
      }

      // No lookup and no null check, and id is not changed here. The cast runs before the later
      // lookups, so a root that is not a LinearLayout throws ClassCastException as soon as
      // dhikrAddButton has been found.
      LinearLayout dhikrAddContainer = (LinearLayout) rootView;

      id = R.id.dhikr_arabic;
      // As with every lookup here, a view of another type under this ID fails the generic cast
      // with ClassCastException instead of breaking out.
      EditText dhikrArabic = ViewBindings.findChildViewById(rootView, id);
      if (dhikrArabic == null) {
        break missingId;
      }

      id = R.id.dhikr_meaning;
      EditText dhikrMeaning = ViewBindings.findChildViewById(rootView, id);
      if (dhikrMeaning == null) {
        break missingId;
      }

      id = R.id.dhikr_name;
      EditText dhikrName = ViewBindings.findChildViewById(rootView, id);
      if (dhikrName == null) {
        break missingId;
      }

      id = R.id.dhikr_pieces;
      EditText dhikrPieces = ViewBindings.findChildViewById(rootView, id);
      if (dhikrPieces == null) {
        break missingId;
      }

      id = R.id.dhikr_read;
      EditText dhikrRead = ViewBindings.findChildViewById(rootView, id);
      if (dhikrRead == null) {
        break missingId;
      }

      id = R.id.fridayShareContainer;
      LinearLayout fridayShareContainer = ViewBindings.findChildViewById(rootView, id);
      if (fridayShareContainer == null) {
        break missingId;
      }

      id = R.id.scrollview;
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // rootView is passed twice in effect: once as the root and once as dhikrAddContainer.
      return new FragmentDhikrAddBinding((LinearLayout) rootView, dhikrAddButton, dhikrAddContainer,
          dhikrArabic, dhikrMeaning, dhikrName, dhikrPieces, dhikrRead, fridayShareContainer,
          scrollview);
    }
    // Example: if dhikr_pieces is absent but the earlier views exist, id holds R.id.dhikr_pieces,
    // and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
