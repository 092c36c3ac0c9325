/*
 * Binds the list_yaseen_card layout into final typed fields: an Arabic title text, two nested
 * RelativeLayouts and a translation text under a LinearLayout root. No field here refers to the
 * root; every field comes from an id lookup, and the root is cast only when the instance is built.
 * The first missing child stops the lookups and is named in a NullPointerException.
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

public final class ListYaseenCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView yaseenArabicTitle;

  @NonNull
  public final RelativeLayout yaseenContentContainer;

  @NonNull
  public final RelativeLayout yaseenListView;

  @NonNull
  public final TextView yaseenTranslationContent;

  private ListYaseenCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView yaseenArabicTitle, @NonNull RelativeLayout yaseenContentContainer,
      @NonNull RelativeLayout yaseenListView, @NonNull TextView yaseenTranslationContent) {
    this.rootView = rootView;
    this.yaseenArabicTitle = yaseenArabicTitle;
    this.yaseenContentContainer = yaseenContentContainer;
    this.yaseenListView = yaseenListView;
    this.yaseenTranslationContent = yaseenTranslationContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListYaseenCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the root is added by parent.addView after inflation, so parent must
   * be non-null then; otherwise parent only supplies layout parameters.
   */
  @NonNull
  public static ListYaseenCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_yaseen_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListYaseenCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If yaseenContentContainer and yaseenListView were both missing, id would be
    // R.id.yaseenContentContainer at the break, so only that id is reported.
    missingId: {
      id = R.id.yaseenArabicTitle;
      TextView yaseenArabicTitle = ViewBindings.findChildViewById(rootView, id);
      if (yaseenArabicTitle == null) {
        break missingId;
      }

      id = R.id.yaseenContentContainer;
      RelativeLayout yaseenContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (yaseenContentContainer == null) {
        break missingId;
      }

      id = R.id.yaseenListView;
      RelativeLayout yaseenListView = ViewBindings.findChildViewById(rootView, id);
      if (yaseenListView == null) {
        break missingId;
      }

      id = R.id.yaseenTranslationContent;
      TextView yaseenTranslationContent = ViewBindings.findChildViewById(rootView, id);
      if (yaseenTranslationContent == null) {
        break missingId;
      }

      // The root cast happens last, so a missing child is reported before a root that is not a
      // LinearLayout fails with ClassCastException.
      return new ListYaseenCardBinding((LinearLayout) rootView, yaseenArabicTitle,
          yaseenContentContainer, yaseenListView, yaseenTranslationContent);
    }
    // id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
