/*
 * Binds the shortcut RecyclerView and its RelativeLayout container of a ShortcutsView to its
 * fields by id, and nulls both on unbind.
 */
package com.lanronex.qibla.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class ShortcutsView_ViewBinding implements Unbinder {
  private ShortcutsView target;

  @UiThread
  public ShortcutsView_ViewBinding(ShortcutsView target) {
    // The target itself is the hierarchy searched.
    this(target, target);
  }

  @UiThread
  public ShortcutsView_ViewBinding(ShortcutsView target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is absent or not a RecyclerView.
    target.recyclerViewShortcut = Utils.findRequiredViewAsType(source, R.id.recyclerViewShortcut, "field 'recyclerViewShortcut'", RecyclerView.class);
    target.relativeViewShortcut = Utils.findRequiredViewAsType(source, R.id.relativeViewShortcut, "field 'relativeViewShortcut'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortcutsView target = this.target;
    // Repeat unbind throws since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewShortcut = null;
    target.relativeViewShortcut = null;
  }
}
