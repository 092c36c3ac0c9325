/*
 * Binds the fragment_dhikr_edit layout's views to typed fields. inflate builds the tree from that
 * layout, and bind resolves each child by id, throwing a NullPointerException that names the first
 * one absent. The LinearLayout root is exposed both by getRoot and as dhikrEditContainer, and the
 * instance holds nothing beyond these references.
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

public final class FragmentDhikrEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dhikrAddButton;

  @NonNull
  public final EditText dhikrArabic;

  @NonNull
  public final EditText dhikrCurrent;

  /**
   * The same object as rootView; bind takes it from the root cast rather than from a search.
   */
  @NonNull
  public final LinearLayout dhikrEditContainer;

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

  /**
   * Private; only bind constructs it, after every argument has been checked for null.
   */
  private FragmentDhikrEditBinding(@NonNull LinearLayout rootView, @NonNull TextView dhikrAddButton,
      @NonNull EditText dhikrArabic, @NonNull EditText dhikrCurrent,
      @NonNull LinearLayout dhikrEditContainer, @NonNull EditText dhikrMeaning,
      @NonNull EditText dhikrName, @NonNull EditText dhikrPieces, @NonNull EditText dhikrRead,
      @NonNull LinearLayout fridayShareContainer, @NonNull ScrollView scrollview) {
    this.rootView = rootView;
    this.dhikrAddButton = dhikrAddButton;
    this.dhikrArabic = dhikrArabic;
    this.dhikrCurrent = dhikrCurrent;
    this.dhikrEditContainer = dhikrEditContainer;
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
  public static FragmentDhikrEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDhikrEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so that bind receives the layout root; with
    // attachToRoot true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_dhikr_edit, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDhikrEditBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out of this block with id left on that view's id; for example,
    // a missing dhikrName leaves id equal to R.id.dhikrName, and the throw reports it.
    missingId: {
      id = R.id.dhikr_add_button;
      TextView dhikrAddButton = ViewBindings.findChildViewById(rootView, id);
      if (dhikrAddButton == null) {
        break missingId;
      }

      id = R.id.dhikr_arabic;
      EditText dhikrArabic = ViewBindings.findChildViewById(rootView, id);
      if (dhikrArabic == null) {
        break missingId;
      }

      id = R.id.dhikrCurrent;
      EditText dhikrCurrent = ViewBindings.findChildViewById(rootView, id);
      if (dhikrCurrent == null) {
        break missingId;
      }

      // Taken from the root cast, not searched for, so id keeps R.id.dhikrCurrent here until the
      // next lookup overwrites it.
      LinearLayout dhikrEditContainer = (LinearLayout) rootView;

      id = R.id.dhikr_meaning;
      EditText dhikrMeaning = ViewBindings.findChildViewById(rootView, id);
      if (dhikrMeaning == null) {
        break missingId;
      }

      id = R.id.dhikrName;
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
      // findChildViewById looks only below the root, so the scroll view must be a descendant and
      // cannot be the root itself.
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new FragmentDhikrEditBinding((LinearLayout) rootView, dhikrAddButton, dhikrArabic,
          dhikrCurrent, dhikrEditContainer, dhikrMeaning, dhikrName, dhikrPieces, dhikrRead,
          fridayShareContainer, scrollview);
    }
    // Converts the failing id to its resource name for the exception message; an id unknown to
    // these resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
