/*
 * Binds the toolbar and the Friday message RecyclerView of a FridayMessageFragment in the
 * constructor and nulls them in unbind, which throws if called again.
 */
package com.lanronex.qibla.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class FridayMessageFragment_ViewBinding implements Unbinder {
    private FridayMessageFragment target;

    public FridayMessageFragment_ViewBinding(FridayMessageFragment target, View view) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The RecyclerView is only looked up here. Setting its adapter and layout manager is left
        // to the fragment.
        target.recyclerViewFridayMessage = Utils.findRequiredViewAsType(view, R.id.recyclerViewFridayMessage, "field 'recyclerViewFridayMessage'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FridayMessageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.recyclerViewFridayMessage = null;
    }
}
