package com.lanronex.qibla.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Horizontal bar that shows which of max steps is reached (step 1 of 3 fills a third).
 */
public class StepProgressBar extends ProgressBar {

    public StepProgressBar(Context context) {
        this(context, null);
    }

    public StepProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setStep(int step) {
        setProgress(step);
    }
}
