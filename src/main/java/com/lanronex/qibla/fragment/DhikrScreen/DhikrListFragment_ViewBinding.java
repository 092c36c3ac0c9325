/*
 * Attaches the dhikr list screen's toolbar, recycler view, floating action button and root
 * container to the fragment's fields, and clears them on unbind.
 */
package com.lanronex.qibla.fragment.DhikrScreen;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanronex.qibla.R;

public class DhikrListFragment_ViewBinding implements Unbinder {
  private DhikrListFragment target;

  public DhikrListFragment_ViewBinding(DhikrListFragment target, View source) {
    this.target = target;

    // A missing id or wrong view type throws at that lookup. The fields assigned before it stay
    // set, and the rest are left untouched.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerViewDhikr = Utils.findRequiredViewAsType(source, R.id.recyclerViewDhikr, "field 'recyclerViewDhikr'", RecyclerView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DhikrListFragment target = this.target;
    // Nulling this.target first turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerViewDhikr = null;
    target.fab = null;
    target.container = null;
  }
}
