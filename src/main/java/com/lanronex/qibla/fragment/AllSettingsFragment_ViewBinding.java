/*
 * Connects an AllSettingsFragment to the views of its layout. The constructor looks up each view
 * by resource id in the given root view and stores it in a field of the fragment, and unbind later
 * clears those same fields. Each binding pairs one construction with one unbind, because unbind
 * refuses to run a second time.
 */
package com.lanronex.qibla.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class AllSettingsFragment_ViewBinding implements Unbinder {
    private AllSettingsFragment target;

    /**
     * Each lookup searches the given root view. If an id is missing or its view is of another
     * class, ButterKnife throws an IllegalStateException whose message carries the quoted field
     * description.
     */
    public AllSettingsFragment_ViewBinding(AllSettingsFragment target, View view) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.allSettingContainer = Utils.findRequiredViewAsType(view, R.id.allSettingContainer, "field 'allSettingContainer'", LinearLayout.class);
        target.appVersion = Utils.findRequiredViewAsType(view, R.id.appVersion, "field 'appVersion'", TextView.class);
        target.facebook = Utils.findRequiredViewAsType(view, R.id.facebook, "field 'facebook'", ImageView.class);
        target.instagram = Utils.findRequiredViewAsType(view, R.id.instagram, "field 'instagram'", ImageView.class);
        target.twitter = Utils.findRequiredViewAsType(view, R.id.twitter, "field 'twitter'", ImageView.class);
        target.generalWhiteCardContainer = Utils.findRequiredViewAsType(view, R.id.generalWhiteCardContainer, "field 'generalWhiteCardContainer'", LinearLayout.class);
        target.userLoginIcon = Utils.findRequiredViewAsType(view, R.id.userLoginIcon, "field 'userLoginIcon'", ImageView.class);
        target.userLoginDescription = Utils.findRequiredViewAsType(view, R.id.userLoginDescription, "field 'userLoginDescription'", TextView.class);
        target.premium = Utils.findRequiredViewAsType(view, R.id.premium, "field 'premium'", RelativeLayout.class);
        target.userLogin = Utils.findRequiredViewAsType(view, R.id.userLogin, "field 'userLogin'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local first lets the method detect a repeated call. Setting
        // this.target to null before the fields are cleared makes any further unbind fail fast.
        AllSettingsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping these references lets the views be collected even while the fragment object
        // lives on.
        target.toolbar = null;
        target.allSettingContainer = null;
        target.appVersion = null;
        target.facebook = null;
        target.instagram = null;
        target.twitter = null;
        target.generalWhiteCardContainer = null;
        target.userLoginIcon = null;
        target.userLoginDescription = null;
        target.premium = null;
        target.userLogin = null;
    }
}
