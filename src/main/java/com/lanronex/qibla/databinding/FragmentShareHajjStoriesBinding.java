/*
 * Binds the views of the fragment_share_hajj_stories layout, rooted at a LinearLayout: two edit
 * fields with their labels, a card around the author field, a share text view and an included
 * toolbar. inflate creates the layout and passes its root to bind. bind checks each id in order
 * and wraps the toolbar view in its own ToolbarBinding. It throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class FragmentShareHajjStoriesBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final CardView cvEditTextAuthor;

  @NonNull
  public final EditText editTextAuthor;

  @NonNull
  public final EditText editTextSummary;

  @NonNull
  public final TextView textViewAuthor;

  @NonNull
  public final TextView textViewSummary;

  /**
   * Holds a nested binding rather than a view. bind finds the included layout's root and hands it
   * to ToolbarBinding.bind, so the toolbar's children are reached through this object.
   */
  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Private, so every instance comes from bind after all seven lookups succeeded.
   */
  private FragmentShareHajjStoriesBinding(@NonNull LinearLayout rootView, @NonNull TextView btnShare,
      @NonNull CardView cvEditTextAuthor, @NonNull EditText editTextAuthor,
      @NonNull EditText editTextSummary, @NonNull TextView textViewAuthor,
      @NonNull TextView textViewSummary, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.cvEditTextAuthor = cvEditTextAuthor;
    this.editTextAuthor = editTextAuthor;
    this.editTextSummary = editTextSummary;
    this.textViewAuthor = textViewAuthor;
    this.textViewSummary = textViewSummary;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareHajjStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareHajjStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent. Attaching, if
    // asked for, happens next and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_share_hajj_stories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareHajjStoriesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view's id,
    // which the code after the block reports.
    missingId: {
      id = R.id.btn_share;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.cv_editTextAuthor;
      CardView cvEditTextAuthor = ViewBindings.findChildViewById(rootView, id);
      if (cvEditTextAuthor == null) {
        break missingId;
      }

      id = R.id.editTextAuthor;
      EditText editTextAuthor = ViewBindings.findChildViewById(rootView, id);
      if (editTextAuthor == null) {
        break missingId;
      }

      id = R.id.editTextSummary;
      EditText editTextSummary = ViewBindings.findChildViewById(rootView, id);
      if (editTextSummary == null) {
        break missingId;
      }

      id = R.id.textViewAuthor;
      TextView textViewAuthor = ViewBindings.findChildViewById(rootView, id);
      if (textViewAuthor == null) {
        break missingId;
      }

      id = R.id.textViewSummary;
      TextView textViewSummary = ViewBindings.findChildViewById(rootView, id);
      if (textViewSummary == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      // Looked up as a plain View because the included layout is bound by its own class. The null
      // check comes first, so ToolbarBinding.bind never receives null.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentShareHajjStoriesBinding((LinearLayout) rootView, btnShare, cvEditTextAuthor,
          editTextAuthor, editTextSummary, textViewAuthor, textViewSummary, binding_toolbarLayout);
    }
    // Example: if editTextSummary is absent, the first three lookups succeed and the fourth breaks
    // out with id equal to R.id.editTextSummary. Its resource name is then appended to the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
