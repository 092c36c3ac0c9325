/*
 * Binds the allowPermission layout and the allSettingContainer of a LocationPermissionFragment,
 * and releases them in unbind.
 */
package com.lanronex.qibla.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class LocationPermissionFragment_ViewBinding implements Unbinder {
    private LocationPermissionFragment target;

    public LocationPermissionFragment_ViewBinding(LocationPermissionFragment target, View view) {
        this.target = target;

        // No click listener is attached here, so any action on allowPermission must be set up by
        // the fragment itself.
        target.allowPermission = Utils.findRequiredViewAsType(view, R.id.allowPermission, "field 'allowPermission'", RelativeLayout.class);
        target.allSettingContainer = Utils.findRequiredViewAsType(view, R.id.allSettingContainer, "field 'allSettingContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Held in a local so the fields can still be cleared after this.target is set to null to
        // block a second unbind.
        LocationPermissionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.allowPermission = null;
        target.allSettingContainer = null;
    }
}
