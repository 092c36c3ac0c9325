/*
 * Gives typed access to the views of the dhikr_list_view layout, whose root is a LinearLayout.
 * inflate inflates the layout and passes the root to bind. bind resolves five children by id in a
 * fixed order and throws naming the first one it cannot find. The root itself is also exposed as
 * generalWhiteCardContainer, so that field needs no lookup.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class DhikrListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dhikrCount;

  @NonNull
  public final TextView dhikrDate;

  @NonNull
  public final RelativeLayout dhikrListView;

  @NonNull
  public final TextView dhikrSetCount;

  @NonNull
  public final TextView dhikrTitle;

  /**
   * The same object as rootView, because bind assigns the root here rather than searching for a
   * child.
   */
  @NonNull
  public final LinearLayout generalWhiteCardContainer;

  /**
   * Private, and called only by bind once every required child has been found.
   */
  private DhikrListViewBinding(@NonNull LinearLayout rootView, @NonNull TextView dhikrCount,
      @NonNull TextView dhikrDate, @NonNull RelativeLayout dhikrListView,
      @NonNull TextView dhikrSetCount, @NonNull TextView dhikrTitle,
      @NonNull LinearLayout generalWhiteCardContainer) {
    this.rootView = rootView;
    this.dhikrCount = dhikrCount;
    this.dhikrDate = dhikrDate;
    this.dhikrListView = dhikrListView;
    this.dhikrSetCount = dhikrSetCount;
    this.dhikrTitle = dhikrTitle;
    this.generalWhiteCardContainer = generalWhiteCardContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DhikrListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DhikrListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, and attaches afterwards only when asked. attachToParent true
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dhikr_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DhikrListViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup leaves its id in id and jumps past the return, so the throw below can
    // name that view.
    missingId: {
      // Checked in this order: dhikrCount, dhikrDate, dhikrListView, dhikrSetCount, dhikrTitle. If
      // dhikrDate and dhikrTitle are both missing, only dhikrDate is reported.
      id = R.id.dhikrCount;
      TextView dhikrCount = ViewBindings.findChildViewById(rootView, id);
      if (dhikrCount == null) {
        break missingId;
      }

      id = R.id.dhikrDate;
      TextView dhikrDate = ViewBindings.findChildViewById(rootView, id);
      if (dhikrDate == null) {
        break missingId;
      }

      // This id must resolve to a RelativeLayout. A different view class fails with a
      // ClassCastException at this assignment.
      id = R.id.dhikrListView;
      RelativeLayout dhikrListView = ViewBindings.findChildViewById(rootView, id);
      if (dhikrListView == null) {
        break missingId;
      }

      id = R.id.dhikrSetCount;
      TextView dhikrSetCount = ViewBindings.findChildViewById(rootView, id);
      if (dhikrSetCount == null) {
        break missingId;
      }

      id = R.id.dhikrTitle;
      TextView dhikrTitle = ViewBindings.findChildViewById(rootView, id);
      if (dhikrTitle == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot raise the missing-id error. It fails with a
      // ClassCastException only if the root is not a LinearLayout.
      LinearLayout generalWhiteCardContainer = (LinearLayout) rootView;

      return new DhikrListViewBinding((LinearLayout) rootView, dhikrCount, dhikrDate, dhikrListView,
          dhikrSetCount, dhikrTitle, generalWhiteCardContainer);
    }
    // getResourceName gives the package:id/entry form of the id that failed, and that name is
    // added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
