/*
 * Binds the list_shortcut layout, a LinearLayout with an icon container, a circular progress bar,
 * a cover image and a title, into final typed fields. bind looks up iconContainer and progressBar,
 * casts the root as the shortcut container, then looks up the cover and title. It stops at the
 * first child not found and names that id in a NullPointerException; otherwise the private
 * constructor receives all the views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class ListShortcutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout iconContainer;

  /**
   * Typed with the CircularProgressBar library class, so the view with id progressBar must be an
   * instance of it or bind fails with ClassCastException.
   */
  @NonNull
  public final CircularProgressBar progressBar;

  /**
   * Same object as the root view.
   */
  @NonNull
  public final LinearLayout shortcutContainer;

  @NonNull
  public final ImageView shortcutCover;

  @NonNull
  public final TextView shortcutTitle;

  private ListShortcutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout iconContainer, @NonNull CircularProgressBar progressBar,
      @NonNull LinearLayout shortcutContainer, @NonNull ImageView shortcutCover,
      @NonNull TextView shortcutTitle) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.progressBar = progressBar;
    this.shortcutContainer = shortcutContainer;
    this.shortcutCover = shortcutCover;
    this.shortcutTitle = shortcutTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListShortcutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only for layout parameters; the root is added to it with
   * addView when attachToParent is true, which then requires parent to be non-null.
   */
  @NonNull
  public static ListShortcutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_shortcut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListShortcutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iconContainer;
      RelativeLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Runs only after iconContainer and progressBar were found.
      LinearLayout shortcutContainer = (LinearLayout) rootView;

      id = R.id.shortcutCover;
      ImageView shortcutCover = ViewBindings.findChildViewById(rootView, id);
      if (shortcutCover == null) {
        break missingId;
      }

      id = R.id.shortcutTitle;
      TextView shortcutTitle = ViewBindings.findChildViewById(rootView, id);
      if (shortcutTitle == null) {
        break missingId;
      }

      return new ListShortcutBinding((LinearLayout) rootView, iconContainer, progressBar,
          shortcutContainer, shortcutCover, shortcutTitle);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
