/*
 * Binds a MonthlyFragment's toolbar and prayerTimesContainer layout from its root view and nulls
 * both in unbind, which throws on a second call.
 */
package com.lanronex.qibla.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class MonthlyFragment_ViewBinding implements Unbinder {
    private MonthlyFragment target;

    public MonthlyFragment_ViewBinding(MonthlyFragment target, View view) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // prayerTimesContainer must be a RelativeLayout or a subclass in the layout, or the
        // constructor throws while casting.
        target.prayerTimesContainer = Utils.findRequiredViewAsType(view, R.id.prayerTimesContainer, "field 'prayerTimesContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MonthlyFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.prayerTimesContainer = null;
    }
}
