package com.lanronex.qibla.sweetalertdialog;

import android.graphics.Color;

import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Holds the spinner settings of a SweetAlertDialog. Values set before the dialog has built its
 * view are kept and applied once the wheel is attached.
 */
public class ProgressHelper {
    private ProgressWheel progressWheel;
    private int barColor = Color.parseColor("#A5DC86");
    private boolean spinning = false;

    void setProgressWheel(ProgressWheel progressWheel) {
        this.progressWheel = progressWheel;
        progressWheel.setBarColor(barColor);
        if (spinning) {
            progressWheel.spin();
        } else {
            progressWheel.stopSpinning();
        }
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
        if (progressWheel != null) {
            progressWheel.setBarColor(barColor);
        }
    }

    public void spin() {
        spinning = true;
        if (progressWheel != null) {
            progressWheel.spin();
        }
    }

    public void stopSpinning() {
        spinning = false;
        if (progressWheel != null) {
            progressWheel.stopSpinning();
        }
    }
}
