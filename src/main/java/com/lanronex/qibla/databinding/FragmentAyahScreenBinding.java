/*
 * Gives typed access to the two views of the fragment_ayah_screen layout, whose root is a
 * RelativeLayout. inflate inflates the layout and hands the root to bind. bind finds ayahContent
 * and then imageView, throws naming the first one missing, and otherwise wraps both with the root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class FragmentAyahScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the RelativeLayout that bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView ayahContent;

  @NonNull
  public final ImageView imageView;

  /**
   * Private, and called only from bind after both lookups have succeeded.
   */
  private FragmentAyahScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView ayahContent, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.ayahContent = ayahContent;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAyahScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAyahScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off. When attachToParent is true, the root is added to
    // parent separately, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_ayah_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAyahScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup jumps out of this block with id still holding its id. ayahContent is checked
    // first, so it is reported when both views are absent.
    missingId: {
      id = R.id.ayahContent;
      TextView ayahContent = ViewBindings.findChildViewById(rootView, id);
      if (ayahContent == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout fails after both
      // children were found.
      return new FragmentAyahScreenBinding((RelativeLayout) rootView, ayahContent, imageView);
    }
    // Converts the failed id into its resource name, which is added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
