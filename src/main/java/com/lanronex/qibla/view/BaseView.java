/*
 * RelativeLayout base that gives subclasses a public mView slot for their inflated layout and a
 * TAG string. Its constructors run an empty listener hook, and detaching requests a collection.
 */
package com.lanronex.qibla.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class BaseView extends RelativeLayout {
    public View mView;
    public String TAG = "BaseView";

    public BaseView(Context context) {
        super(context);

        init();
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // System.gc only suggests a collection, and the runtime may ignore it.
        System.gc();
    }

    private void init() {
        initListener();
    }

    private void initListener() {

    }
}
