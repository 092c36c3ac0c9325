/*
 * Binds a CardSettingsFragment's toolbar and hidden-card list from its layout in the constructor
 * and releases both in unbind, which may run only once per instance.
 */
package com.lanronex.qibla.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class CardSettingsFragment_ViewBinding implements Unbinder {
    private CardSettingsFragment target;

    public CardSettingsFragment_ViewBinding(CardSettingsFragment target, View view) {
        this.target = target;

        // Both lookups are required, so a layout lacking either id throws during construction
        // instead of leaving a null field.
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.hiddenCardRecyclerView = Utils.findRequiredViewAsType(view, R.id.hiddenCardRecyclerView, "field 'hiddenCardRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CardSettingsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.hiddenCardRecyclerView = null;
    }
}
