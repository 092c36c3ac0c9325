/*
 * Shows a modal loading spinner in one of three layouts chosen by a theme code, and dismisses it
 * after a timeout unless it is closed first. Dialogs are made only through getInstance, which also
 * records the newest one in a static field.
 */
package com.lanronex.qibla.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lanronex.qibla.R;

import java.util.Timer;
import java.util.TimerTask;

public class LoadingSpinnerDialogView extends Dialog {

    static private LoadingSpinnerDialogView _instance;
    private ImageView _closeBtn;
    private Timer _timer;
    /**
     * Theme codes compared in init; any other value falls back to the default layout.
     */
    public static final int THEME_1 = 230;
    public static final int THEME_2 = 402;
    public static final int THEME_3 = 86;

    /**
     * In milliseconds, as Timer.schedule takes its delay, so the timeout is 10 seconds.
     */
    public static final int TIME_OUT = 10000;

    /**
     * Each call builds a new dialog and replaces _instance. A timer dismisses that dialog after
     * TIME_OUT.
     */
    public static LoadingSpinnerDialogView getInstance(Context context, int theme){
        final LoadingSpinnerDialogView dialog = new LoadingSpinnerDialogView(context, theme);
        _instance = dialog;
        try {

            final Timer timer = new Timer();
            dialog._timer = timer;
            timer
                    .schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the timer's own thread; cancelling afterwards ends that
                            // thread.
                            dialog.dismiss();
                            timer.cancel();
                        }}, TIME_OUT);
        } catch (Exception e) {
            Log.d("LoadingSpinner", e.toString());
        }
        return _instance;
    }

    /**
     * Cancelling first stops the timer from dismissing this dialog again later.
     */
    public void close(){
        if (_timer != null) {
            _timer.cancel();
        }
        this.dismiss();
    }

    /**
     * Use only with THEME_2 or THEME_3, the only themes for which _closeBtn is looked up.
     */
    public LoadingSpinnerDialogView setCloseButtonListener(View.OnClickListener listener){
        _closeBtn.setOnClickListener(listener);
        return this;
    }

    private void init(int theme) {
        setContentView(
                theme == THEME_3 ? R.layout.view_loading_dialog_3 :
                theme == THEME_2 ? R.layout.view_loading_dialog_2 :
                R.layout.view_loading_dialog);

        // Only these two layouts get a transparent window background and a close button.
        if(theme == THEME_2 || theme == THEME_3) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            _closeBtn = findViewById(R.id.close);
        }
    }

    private LoadingSpinnerDialogView(Context context, int theme) {
        super(context);
        init(theme);
    }

}
