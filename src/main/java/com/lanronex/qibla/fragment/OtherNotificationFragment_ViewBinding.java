/*
 * Binds OtherNotificationFragment's toolbar and its otherNotification linear layout from the
 * layout root, and clears both in unbind.
 */
package com.lanronex.qibla.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class OtherNotificationFragment_ViewBinding implements Unbinder {
  private OtherNotificationFragment target;

  public OtherNotificationFragment_ViewBinding(OtherNotificationFragment target, View source) {
    this.target = target;

    // Lookups run against source, the root passed in by the caller, and throw if an id is absent
    // or the view type differs.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.otherNotification = Utils.findRequiredViewAsType(source, R.id.otherNotification, "field 'otherNotification'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OtherNotificationFragment target = this.target;
    // Once cleared, the binding rejects another unbind here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.otherNotification = null;
  }
}
