/*
 * Gives typed access to the views of the fragment_all_settings layout, whose root is a
 * LinearLayout. inflate inflates the layout without attaching and passes the root to bind. bind
 * resolves eleven children by id in a fixed order and throws naming the first one it cannot find.
 * Otherwise it passes them all to the private constructor. Unlike in dhikr_list_view,
 * generalWhiteCardContainer here is a child found by id, not the root.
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

public final class FragmentAllSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child container found under R.id.allSettingContainer. It is a different object from
   * rootView, because it is looked up rather than being the root.
   */
  @NonNull
  public final LinearLayout allSettingContainer;

  /**
   * Resolved from R.id.appVersion. It must be a TextView or a subclass, or the assignment in bind
   * throws.
   */
  @NonNull
  public final TextView appVersion;

  @NonNull
  public final ImageView facebook;

  /**
   * Looked up as a child by id, so it is a different object from rootView, unlike the field of the
   * same name in the dhikr_list_view binding.
   */
  @NonNull
  public final LinearLayout generalWhiteCardContainer;

  @NonNull
  public final ImageView instagram;

  /**
   * Typed as RelativeLayout, not as an image view. The layout must place a RelativeLayout, or a
   * subclass, under R.id.leftIcon.
   */
  @NonNull
  public final RelativeLayout leftIcon;

  @NonNull
  public final RelativeLayout premium;

  @NonNull
  public final ImageView twitter;

  @NonNull
  public final RelativeLayout userLogin;

  @NonNull
  public final TextView userLoginDescription;

  @NonNull
  public final ImageView userLoginIcon;

  /**
   * Private. Its parameters follow the alphabetical order of the field names, which bind's final
   * call must match exactly, since several neighbouring parameters share a type.
   */
  private FragmentAllSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allSettingContainer, @NonNull TextView appVersion,
      @NonNull ImageView facebook, @NonNull LinearLayout generalWhiteCardContainer,
      @NonNull ImageView instagram, @NonNull RelativeLayout leftIcon,
      @NonNull RelativeLayout premium, @NonNull ImageView twitter,
      @NonNull RelativeLayout userLogin, @NonNull TextView userLoginDescription,
      @NonNull ImageView userLoginIcon) {
    this.rootView = rootView;
    this.allSettingContainer = allSettingContainer;
    this.appVersion = appVersion;
    this.facebook = facebook;
    this.generalWhiteCardContainer = generalWhiteCardContainer;
    this.instagram = instagram;
    this.leftIcon = leftIcon;
    this.premium = premium;
    this.twitter = twitter;
    this.userLogin = userLogin;
    this.userLoginDescription = userLoginDescription;
    this.userLoginIcon = userLoginIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the caller adds the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, the root is added explicitly
    // below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_all_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllSettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On the first null lookup, control leaves this block with id still set to that lookup's id,
    // and the throw below reports it.
    missingId: {
      id = R.id.allSettingContainer;
      LinearLayout allSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (allSettingContainer == null) {
        break missingId;
      }

      id = R.id.appVersion;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.facebook;
      ImageView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      // The lookup searches rootView's children for the id, so this finds a nested container
      // rather than returning the root.
      id = R.id.generalWhiteCardContainer;
      LinearLayout generalWhiteCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (generalWhiteCardContainer == null) {
        break missingId;
      }

      id = R.id.instagram;
      ImageView instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      // If the view under leftIcon is not a RelativeLayout, this assignment throws a
      // ClassCastException rather than reporting a missing id.
      id = R.id.leftIcon;
      RelativeLayout leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.premium;
      RelativeLayout premium = ViewBindings.findChildViewById(rootView, id);
      if (premium == null) {
        break missingId;
      }

      id = R.id.twitter;
      ImageView twitter = ViewBindings.findChildViewById(rootView, id);
      if (twitter == null) {
        break missingId;
      }

      id = R.id.userLogin;
      RelativeLayout userLogin = ViewBindings.findChildViewById(rootView, id);
      if (userLogin == null) {
        break missingId;
      }

      id = R.id.userLoginDescription;
      TextView userLoginDescription = ViewBindings.findChildViewById(rootView, id);
      if (userLoginDescription == null) {
        break missingId;
      }

      // The final check. A layout missing both userLogin and userLoginIcon reports only userLogin,
      // because it is checked first.
      id = R.id.userLoginIcon;
      ImageView userLoginIcon = ViewBindings.findChildViewById(rootView, id);
      if (userLoginIcon == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The root is cast to LinearLayout here, and
      // that cast fails for any other root type.
      return new FragmentAllSettingsBinding((LinearLayout) rootView, allSettingContainer, appVersion,
          facebook, generalWhiteCardContainer, instagram, leftIcon, premium, twitter, userLogin,
          userLoginDescription, userLoginIcon);
    }
    // Gets the package:id/entry name of the id that failed, so the exception message names the
    // exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
