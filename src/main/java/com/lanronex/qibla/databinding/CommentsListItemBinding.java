/*
 * Gives typed access to the two text views of the comments_list_item layout, whose root must be a
 * LinearLayout. inflate inflates the layout and hands the root to bind. bind finds
 * comment_item_text, then star_text, throws naming the first one missing, and otherwise builds the
 * binding.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class CommentsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentItemText;

  @NonNull
  public final TextView starText;

  /**
   * Private. It is reached only from bind once both views have been found.
   */
  private CommentsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentItemText, @NonNull TextView starText) {
    this.rootView = rootView;
    this.commentItemText = commentItemText;
    this.starText = starText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching. When attachToParent is true the parent is added to
    // explicitly and must then be non-null.
    View root = inflater.inflate(R.layout.comments_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentsListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still set to that view's id.
    // comment_item_text is checked first, so it is the one reported when both views are absent.
    missingId: {
      id = R.id.comment_item_text;
      TextView commentItemText = ViewBindings.findChildViewById(rootView, id);
      if (commentItemText == null) {
        break missingId;
      }

      id = R.id.star_text;
      TextView starText = ViewBindings.findChildViewById(rootView, id);
      if (starText == null) {
        break missingId;
      }

      // The root cast happens only after both lookups, so a non-LinearLayout root with both
      // children present fails here with a ClassCastException.
      return new CommentsListItemBinding((LinearLayout) rootView, commentItemText, starText);
    }
    // Builds the error text from the resource name of the id left by the failed check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
