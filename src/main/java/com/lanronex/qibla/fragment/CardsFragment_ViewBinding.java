/*
 * Wires sixteen views of a CardsFragment layout into the fragment's fields: location lookup views,
 * progress views, the card list and its scroll container, and toolbar parts. The constructor fills
 * every field at once from the root view. unbind nulls the same set and blocks reuse by clearing
 * its own target reference.
 */
package com.lanronex.qibla.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class CardsFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is null after unbind, which is how a second unbind call is
     * recognized.
     */
    private CardsFragment target;

    public CardsFragment_ViewBinding(CardsFragment target, View view) {
        this.target = target;

        // Lookups run in this order, so if several ids are missing, only the first one reached
        // here surfaces in the IllegalStateException.
        target.getManualLocation = Utils.findRequiredViewAsType(view, R.id.getManualLocation, "field 'getManualLocation'", TextView.class);
        target.cardScrollContainer = Utils.findRequiredViewAsType(view, R.id.cardScrollContainer, "field 'cardScrollContainer'", LinearLayout.class);
        target.locationImg = Utils.findRequiredViewAsType(view, R.id.locationImg, "field 'locationImg'", ImageView.class);
        target.findLocationProgressBar = Utils.findRequiredViewAsType(view, R.id.findLocationProgressBar, "field 'findLocationProgressBar'", ProgressBar.class);
        target.onFailLocation = Utils.findRequiredViewAsType(view, R.id.onFailLocation, "field 'onFailLocation'", RelativeLayout.class);
        target.locationName = Utils.findRequiredViewAsType(view, R.id.locationName, "field 'locationName'", TextView.class);
        target.progressBarContainer = Utils.findRequiredViewAsType(view, R.id.progressBarContainer, "field 'progressBarContainer'", LinearLayout.class);
        target.toolbarRightMenu = Utils.findRequiredViewAsType(view, R.id.toolbarRightMenu, "field 'toolbarRightMenu'", ImageView.class);
        target.cardList = Utils.findRequiredViewAsType(view, R.id.cardList, "field 'cardList'", LinearLayout.class);
        // The scroll container is typed as NestedScrollView, so the layout must declare that class
        // or a subclass for the cast to succeed.
        target.cardScroll = Utils.findRequiredViewAsType(view, R.id.cardScroll, "field 'cardScroll'", NestedScrollView.class);
        target.getAutoLocation = Utils.findRequiredViewAsType(view, R.id.getAutoLocation, "field 'getAutoLocation'", Button.class);
        target.rejectedLocationPermission = Utils.findRequiredViewAsType(view, R.id.rejectedLocationPermission, "field 'rejectedLocationPermission'", TextView.class);
        target.findAutoLocation = Utils.findRequiredViewAsType(view, R.id.findAutoLocation, "field 'findAutoLocation'", LinearLayout.class);
        target.appLogoContainer = Utils.findRequiredViewAsType(view, R.id.appLogoContainer, "field 'appLogoContainer'", LinearLayout.class);
        target.customToolbar = Utils.findRequiredViewAsType(view, R.id.customToolbar, "field 'customToolbar'", RelativeLayout.class);
        target.dottedView = Utils.findRequiredViewAsType(view, R.id.dottedView, "field 'dottedView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // A second call finds target already null and throws, so callers must unbind exactly once.
        CardsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set in the constructor is cleared here. A field added to one list but not
        // the other would either keep a view reference after unbind or never be set.
        target.getManualLocation = null;
        target.cardScrollContainer = null;
        target.locationImg = null;
        target.findLocationProgressBar = null;
        target.onFailLocation = null;
        target.locationName = null;
        target.progressBarContainer = null;
        target.toolbarRightMenu = null;
        target.cardList = null;
        target.cardScroll = null;
        target.getAutoLocation = null;
        target.rejectedLocationPermission = null;
        target.findAutoLocation = null;
        target.appLogoContainer = null;
        target.customToolbar = null;
        target.dottedView = null;
    }
}
