/*
 * Binds a ManuelSearchFragment's search views and routes clicks on the search button to the
 * fragment's searchItems method. The constructor saves the button's view in view7f0a0333 so that
 * unbind can later detach the listener it installed, along with clearing every bound field.
 */
package com.lanronex.qibla.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class ManuelSearchFragment_ViewBinding implements Unbinder {
    private ManuelSearchFragment target;

    /**
     * Kept only so unbind can remove the click listener from it. It is null once unbound.
     */
    private View view7f0a0333;

    public ManuelSearchFragment_ViewBinding(final ManuelSearchFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.searchPlaces = Utils.findRequiredViewAsType(source, R.id.searchPlaces, "field 'searchPlaces'", EditText.class);
        target.placesList = Utils.findRequiredViewAsType(source, R.id.placesList, "field 'placesList'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", RelativeLayout.class);
        // This uses findRequiredView plus castView instead of the one-step lookup because the
        // untyped view is also needed to attach the listener.
        view = Utils.findRequiredView(source, R.id.searchButton, "field 'searchButton' and method 'searchItems'");
        target.searchButton = Utils.castView(view, R.id.searchButton, "field 'searchButton'", ImageView.class);
        view7f0a0333 = view;
        // The debouncing listener ignores a click that arrives before the previous click's
        // re-enable has run, so a rapid double tap calls searchItems once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.searchItems();
            }
        });
        target.internetConnection = Utils.findRequiredViewAsType(source, R.id.internetConnection, "field 'internetConnection'", RelativeLayout.class);
        target.searchContainer = Utils.findRequiredViewAsType(source, R.id.searchContainer, "field 'searchContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ManuelSearchFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.searchPlaces = null;
        target.placesList = null;
        target.progressBar = null;
        target.searchButton = null;
        target.internetConnection = null;
        target.searchContainer = null;

        // Removing the listener drops the view's hold on the fragment, since the anonymous
        // listener captured target.
        view7f0a0333.setOnClickListener(null);
        view7f0a0333 = null;
    }
}
