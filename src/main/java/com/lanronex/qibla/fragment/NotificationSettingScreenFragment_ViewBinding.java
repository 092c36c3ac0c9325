/*
 * Binds the notification settings screen's settings container and its two option rows to the
 * fragment, and nulls them in unbind.
 */
package com.lanronex.qibla.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class NotificationSettingScreenFragment_ViewBinding implements Unbinder {
  private NotificationSettingScreenFragment target;

  public NotificationSettingScreenFragment_ViewBinding(NotificationSettingScreenFragment target,
      View source) {
    this.target = target;

    target.allSettingContainer = Utils.findRequiredViewAsType(source, R.id.allSettingContainer, "field 'allSettingContainer'", LinearLayout.class);
    // Both option rows are bound as RelativeLayout, so changing their layout tag to another view
    // type makes this lookup throw.
    target.iDontWantNotf = Utils.findRequiredViewAsType(source, R.id.iDontWantNotf, "field 'iDontWantNotf'", RelativeLayout.class);
    target.startApplication = Utils.findRequiredViewAsType(source, R.id.startApplication, "field 'startApplication'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NotificationSettingScreenFragment target = this.target;
    // Unbinding twice throws, since the first call cleared target before nulling the three fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allSettingContainer = null;
    target.iDontWantNotf = null;
    target.startApplication = null;
  }
}
