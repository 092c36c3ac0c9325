/*
 * Holds final, typed references to the views of the list_friday_message_card layout. Both inflate
 * overloads inflate the layout and pass its root to bind. bind looks up each required child by id
 * in a fixed order and builds the instance only if all of them are found. The first missing child
 * ends the search with a NullPointerException naming its id, and the root must be a LinearLayout.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class ListFridayMessageCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  /**
   * Same object as the root view, taken by casting rootView rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout fridayCardContainer;

  @NonNull
  public final LinearLayout fridayContainer;

  @NonNull
  public final TextView fridayMessage;

  @NonNull
  public final LinearLayout fridayShareContainer;

  @NonNull
  public final ImageView fridayShareImage;

  @NonNull
  public final TextView fridayShareTitle;

  @NonNull
  public final TextView fridayTitle;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ListFridayMessageCardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull LinearLayout fridayCardContainer,
      @NonNull LinearLayout fridayContainer, @NonNull TextView fridayMessage,
      @NonNull LinearLayout fridayShareContainer, @NonNull ImageView fridayShareImage,
      @NonNull TextView fridayShareTitle, @NonNull TextView fridayTitle) {
    this.rootView = rootView;
    this.content = content;
    this.fridayCardContainer = fridayCardContainer;
    this.fridayContainer = fridayContainer;
    this.fridayMessage = fridayMessage;
    this.fridayShareContainer = fridayShareContainer;
    this.fridayShareImage = fridayShareImage;
    this.fridayShareTitle = fridayShareTitle;
    this.fridayTitle = fridayTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFridayMessageCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout parameters, then adds the
   * root with addView when attachToParent is true; that case requires a non-null parent.
   */
  @NonNull
  public static ListFridayMessageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_friday_message_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFridayMessageCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still set to the id it tried. For example, if content
    // exists but fridayContainer does not, the message names fridayContainer and the later lookups
    // never run.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Runs only after content was found, so a missing content is reported before a
      // non-LinearLayout root fails here with ClassCastException.
      LinearLayout fridayCardContainer = (LinearLayout) rootView;

      id = R.id.fridayContainer;
      LinearLayout fridayContainer = ViewBindings.findChildViewById(rootView, id);
      if (fridayContainer == null) {
        break missingId;
      }

      id = R.id.fridayMessage;
      TextView fridayMessage = ViewBindings.findChildViewById(rootView, id);
      if (fridayMessage == null) {
        break missingId;
      }

      id = R.id.fridayShareContainer;
      LinearLayout fridayShareContainer = ViewBindings.findChildViewById(rootView, id);
      if (fridayShareContainer == null) {
        break missingId;
      }

      id = R.id.fridayShareImage;
      ImageView fridayShareImage = ViewBindings.findChildViewById(rootView, id);
      if (fridayShareImage == null) {
        break missingId;
      }

      id = R.id.fridayShareTitle;
      TextView fridayShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (fridayShareTitle == null) {
        break missingId;
      }

      id = R.id.fridayTitle;
      TextView fridayTitle = ViewBindings.findChildViewById(rootView, id);
      if (fridayTitle == null) {
        break missingId;
      }

      return new ListFridayMessageCardBinding((LinearLayout) rootView, content, fridayCardContainer,
          fridayContainer, fridayMessage, fridayShareContainer, fridayShareImage, fridayShareTitle,
          fridayTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
