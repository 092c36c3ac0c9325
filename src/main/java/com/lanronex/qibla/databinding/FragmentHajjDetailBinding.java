/*
 * Binds the fragment_hajj_detail layout, whose root must be a LinearLayout, to typed fields: a
 * cover image, a nested toolbar binding and two text views. Both inflate overloads end in bind,
 * and callers that already hold the view tree can call bind directly. bind looks up each child by
 * id in a fixed order and builds the instance only when all of them are found. Otherwise it
 * throws, naming the first absent id. The fields are final and set once, so a binding stays tied
 * to the one tree it was built from.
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

public final class FragmentHajjDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvContent;

  private FragmentHajjDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverImage,
      @NonNull ToolbarBinding toolbarLayout, @NonNull TextView tvAuthor,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.toolbarLayout = toolbarLayout;
    this.tvAuthor = tvAuthor;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHajjDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHajjDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater use it for the root's layout params while attach stays
    // false here; attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hajj_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHajjDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar's own child lookups run inside ToolbarBinding.bind, before tv_author is
      // checked, and anything it throws leaves this method.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new FragmentHajjDetailBinding((LinearLayout) rootView, coverImage,
          binding_toolbarLayout, tvAuthor, tvContent);
    }
    // If coverImage and toolbarLayout are found but tv_author is not, id still holds
    // R.id.tv_author, so the message names that entry and tv_content is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
