/*
 * Wraps the fragment_compass layout in an object that holds its root RelativeLayout and five
 * required child views. inflate creates the tree and delegates to bind. bind finds each view by ID
 * in a fixed order and throws at the first one that is absent, naming its ID.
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

public final class FragmentCompassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView compassPosition;

  @NonNull
  public final ImageView compassUserDirection;

  @NonNull
  public final RelativeLayout magneticError;

  @NonNull
  public final TextView magneticError1;

  @NonNull
  public final ImageView qiblaLocationImage;

  private FragmentCompassBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView compassPosition, @NonNull ImageView compassUserDirection,
      @NonNull RelativeLayout magneticError, @NonNull TextView magneticError1,
      @NonNull ImageView qiblaLocationImage) {
    this.rootView = rootView;
    this.compassPosition = compassPosition;
    this.compassUserDirection = compassUserDirection;
    this.magneticError = magneticError;
    this.magneticError1 = magneticError1;
    this.qiblaLocationImage = qiblaLocationImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompassBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without container layout parameters and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView separately lets the method always return the
    // layout root while still attaching it when asked.
    View root = inflater.inflate(R.layout.fragment_compass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompassBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds the ID that could not be resolved.
    int id;
    missingId: {
      id = R.id.compassPosition;
      ImageView compassPosition = ViewBindings.findChildViewById(rootView, id);
      if (compassPosition == null) {
        break missingId;
      }

      id = R.id.compassUserDirection;
      ImageView compassUserDirection = ViewBindings.findChildViewById(rootView, id);
      if (compassUserDirection == null) {
        break missingId;
      }

      id = R.id.magneticError;
      RelativeLayout magneticError = ViewBindings.findChildViewById(rootView, id);
      if (magneticError == null) {
        break missingId;
      }

      // magnetic_error and magneticError are different IDs. This TextView is kept in
      // magneticError1 because magneticError already names the RelativeLayout.
      id = R.id.magnetic_error;
      TextView magneticError1 = ViewBindings.findChildViewById(rootView, id);
      if (magneticError1 == null) {
        break missingId;
      }

      id = R.id.qiblaLocationImage;
      ImageView qiblaLocationImage = ViewBindings.findChildViewById(rootView, id);
      if (qiblaLocationImage == null) {
        break missingId;
      }

      // Only reached when all five lookups succeed; the cast requires the root to be a
      // RelativeLayout.
      return new FragmentCompassBinding((RelativeLayout) rootView, compassPosition,
          compassUserDirection, magneticError, magneticError1, qiblaLocationImage);
    }
    // Example: if the lookup for magnetic_error fails, the message ends with the full name of that
    // ID, not of magneticError.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
