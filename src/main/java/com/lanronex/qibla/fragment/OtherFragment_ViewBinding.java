/*
 * Binds OtherFragment's toolbar and its recycler view, id fragment_other_recylerview, to the
 * fragment's fields, and releases them in unbind.
 */
package com.lanronex.qibla.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class OtherFragment_ViewBinding implements Unbinder {
  private OtherFragment target;

  public OtherFragment_ViewBinding(OtherFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The id must match the layout exactly, and a mismatch throws here when the binding is
    // constructed.
    target.fragmentOtherRecylerview = Utils.findRequiredViewAsType(source, R.id.fragment_other_recylerview, "field 'fragmentOtherRecylerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OtherFragment target = this.target;
    // Each binding can be unbound once, and a repeat throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.fragmentOtherRecylerview = null;
  }
}
