/*
 * Shows a dismissible banner when the notification volume is zero and the banner has not already
 * been dismissed. On construction it reads the notification stream volume and clears the stored
 * dismissal flag whenever sound is on. It inflates the banner only if fewer than six prayer alarms
 * are disabled. Dismissal slides the banner out, then stores the flag under SILENT_STATUS and
 * hides this view, so the banner stays away until the volume is raised again.
 */
package com.lanronex.qibla.view;

import android.animation.Animator;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lanronex.qibla.R;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.databinding.ViewSilentMessageBinding;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;

public class SilentMessageView extends BaseView implements View.OnClickListener {
    ViewSilentMessageBinding unbinder;
    /**
     * Settings key holding whether the banner was dismissed while muted.
     */
    private final String SILENT_STATUS = "SILENT_STATUS";
    private RelativeLayout relativeLayout = SilentMessageView.this;
    private String TAG = "SilentMode";
    /**
     * Set by the first click; onClick() acts only on clicks after that.
     */
    private boolean isUserInterAction = false;

    public SilentMessageView(Context context) {
        super(context);
        init();
    }

    public SilentMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public SilentMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }

    private void init() {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // This is the current notification stream volume.
        int notificationVolume = audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        // Any audible volume resets the flag, so after muting again the banner can return.
        if (notificationVolume > 0) {
            AppSettings.getInstance(getContext()).set(SILENT_STATUS, false);
        }
        int disabledAlarmCount = 0;
        // Prayer alarms are read from settings as "<name>-enabled" booleans.
        if (notificationVolume == 0 && !AppSettings.getInstance(getContext()).getBoolean(SILENT_STATUS)) {
            // Count prayer times whose alarm is disabled
            for (String prayerTimeName : Constants.PRAYER_TIME_NAMES) {
                if (!AppSettings.getInstance(getContext()).getBoolean(prayerTimeName + "-enabled"))
                    disabledAlarmCount++;
            }

            // With six or more disabled alarms nothing is inflated and the view stays empty.
            if (disabledAlarmCount >= 6)
                return;

            mView = View.inflate(getContext(), R.layout.view_silent_message, null);

            // The banner is added to this view before binding; without inflation, unbinder stays
            // null and no click listener is set.
            relativeLayout.addView(mView);

            unbinder = ViewSilentMessageBinding.bind(mView);

            unbinder.silentMessageClose.setOnClickListener(this);

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    public void onClick(View v) {
        // The first click on the close button only sets the flag and returns, so a second click is
        // needed to run the animation.
        if (!isUserInterAction) {
            isUserInterAction = true;
            return;
        }
        switch (v.getId()) {
            case R.id.silentMessageClose: {

                // The settings write, the hiding and the analytics event run in onAnimationEnd,
                // after the 500 ms slide-out on silentMessageContainer.
                YoYo.with(Techniques.SlideOutUp).duration(500).
                        withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Persisting true makes init() skip the banner while the volume
                                // stays at zero.
                                AppSettings.getInstance(getContext()).set(SILENT_STATUS, true);
                                relativeLayout.setVisibility(GONE);


                                Bundle bundle = new Bundle();
                                bundle.putString("cancel", "click");
                                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("alarm_sound_off_alert", bundle);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).
                        playOn(findViewById(R.id.silentMessageContainer));
                break;
            }
        }

    }


}
