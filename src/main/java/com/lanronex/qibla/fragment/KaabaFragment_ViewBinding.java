/*
 * Binds a KaabaFragment's WebView and loading layout from its root view, and clears both
 * references in unbind, which works only once.
 */
package com.lanronex.qibla.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanronex.qibla.R;

public class KaabaFragment_ViewBinding implements Unbinder {
    private KaabaFragment target;

    public KaabaFragment_ViewBinding(KaabaFragment target, View view) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'webView'", WebView.class);
        target.loading = Utils.findRequiredViewAsType(view, R.id.loading, "field 'loading'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        KaabaFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the field is nulled here. The WebView itself is not stopped or destroyed, so that
        // stays the fragment's job.
        target.webView = null;
        target.loading = null;
    }
}
