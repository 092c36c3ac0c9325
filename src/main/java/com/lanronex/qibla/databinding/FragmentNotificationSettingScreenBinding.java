package com.lanronex.qibla.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanronex.qibla.R;

/**
 * Binds fragment_notification_setting_screen: the row container and the two exit buttons.
 */
public final class FragmentNotificationSettingScreenBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout allSettingContainer;

  @NonNull
  public final RelativeLayout iDontWantNotf;

  @NonNull
  public final RelativeLayout startApplication;

  private FragmentNotificationSettingScreenBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout allSettingContainer, @NonNull RelativeLayout iDontWantNotf,
      @NonNull RelativeLayout startApplication) {
    this.rootView = rootView;
    this.allSettingContainer = allSettingContainer;
    this.iDontWantNotf = iDontWantNotf;
    this.startApplication = startApplication;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationSettingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationSettingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notification_setting_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationSettingScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.allSettingContainer;
      LinearLayout allSettingContainer = ViewBindings.findChildViewById(rootView, id);
      if (allSettingContainer == null) {
        break missingId;
      }

      id = R.id.iDontWantNotf;
      RelativeLayout iDontWantNotf = ViewBindings.findChildViewById(rootView, id);
      if (iDontWantNotf == null) {
        break missingId;
      }

      id = R.id.startApplication;
      RelativeLayout startApplication = ViewBindings.findChildViewById(rootView, id);
      if (startApplication == null) {
        break missingId;
      }

      return new FragmentNotificationSettingScreenBinding((ScrollView) rootView,
          allSettingContainer, iDontWantNotf, startApplication);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
