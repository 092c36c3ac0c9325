/*
 * Binds a ModuleSettingsFragment's list, toolbar and closeDialogBtn, and sends debounced clicks on
 * that button to the fragment's onViewClicked. unbind clears the fields and detaches the listener
 * from the view saved in view7f0a00d6.
 */
package com.lanronex.qibla.fragment;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class ModuleSettingsFragment_ViewBinding implements Unbinder {
    private ModuleSettingsFragment target;

    private View view7f0a00d6;

    public ModuleSettingsFragment_ViewBinding(final ModuleSettingsFragment target, View source) {
        this.target = target;

        View view;
        // The field named moduleSettingsAdapter holds the RecyclerView found by that id, not an
        // adapter object.
        target.moduleSettingsAdapter = Utils.findRequiredViewAsType(source, R.id.moduleSettingsAdapter, "field 'moduleSettingsAdapter'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.closeDialogBtn, "field 'closeDialogBtn' and method 'onViewClicked'");
        target.closeDialogBtn = Utils.castView(view, R.id.closeDialogBtn, "field 'closeDialogBtn'", Button.class);
        view7f0a00d6 = view;
        // The listener captures the final target parameter, so it keeps calling that fragment
        // until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ModuleSettingsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.moduleSettingsAdapter = null;
        target.toolbar = null;
        target.closeDialogBtn = null;

        // This runs after the fields are cleared. The saved view is still usable because only the
        // fragment's field was nulled, not view7f0a00d6.
        view7f0a00d6.setOnClickListener(null);
        view7f0a00d6 = null;
    }
}
