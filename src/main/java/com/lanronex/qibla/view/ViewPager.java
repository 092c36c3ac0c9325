package com.lanronex.qibla.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pager view, used by layouts that name it; it behaves as the androidx ViewPager.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
