/*
 * Binds the fragment_hidden_card_manager layout, exposing its LinearLayout root twice, as the
 * private rootView and as cardSettingContainer, plus one RecyclerView found beneath it. bind takes
 * the container from the root itself and looks up only the RecyclerView, so that lookup is the
 * only one that can fail with the missing-view error.
 */
package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

public final class FragmentHiddenCardManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView and getRoot(), so a change made through one is seen through the
   * others.
   */
  @NonNull
  public final LinearLayout cardSettingContainer;

  @NonNull
  public final RecyclerView hiddenCardRecyclerView;

  private FragmentHiddenCardManagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardSettingContainer,
      @NonNull RecyclerView hiddenCardRecyclerView) {
    this.rootView = rootView;
    this.cardSettingContainer = cardSettingContainer;
    this.hiddenCardRecyclerView = hiddenCardRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHiddenCardManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHiddenCardManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hidden_card_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHiddenCardManagerBinding bind(@NonNull View rootView) {
    // The root view itself is the card setting container.
    LinearLayout cardSettingContainer = (LinearLayout) rootView;

    // The container cast happens before any lookup, so a root of another type throws
    // ClassCastException before the RecyclerView is searched for.
    int id;
    missingId: {
      // If this view is absent, the message below names hiddenCardRecyclerView; no other id can
      // reach that path.
      id = R.id.hiddenCardRecyclerView;
      RecyclerView hiddenCardRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hiddenCardRecyclerView == null) {
        break missingId;
      }

      return new FragmentHiddenCardManagerBinding((LinearLayout) rootView, cardSettingContainer,
          hiddenCardRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
