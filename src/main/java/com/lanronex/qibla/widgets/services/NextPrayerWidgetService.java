/*
 * Keeps a countdown running toward the next prayer time and calls a registered tick listener every
 * 15 seconds. setTimerCount takes the time left from WidgetPrayerTimesHelper, and each tick
 * compares the timer's remaining time with a freshly computed one. A gap over a minute, or the
 * timer ending, restarts the countdown against the then-current next prayer. The static isRunning
 * flag is set once a start command has scheduled the timer and can be read without binding.
 */
package com.lanronex.qibla.widgets.services;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import com.lanronex.qibla.widgets.helper.ListenerHelper;
import com.lanronex.qibla.widgets.helper.WidgetPrayerTimesHelper;

import java.util.Calendar;

public class NextPrayerWidgetService extends Service {
    private final String TAG = "NextPrayerWidgetService";
    private final int COUNTDOWN_INTERVAL = 15000;
    private final int SYNC = 60000;
    private static Boolean isRunning = false;
    private Class className;
    CountDownTimer countDownTimer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static boolean getIsRunning() {
        return isRunning;
    }

    public static void setIsRunning(Boolean isRunning) {
        NextPrayerWidgetService.isRunning = isRunning;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v(TAG, "Service started.");
        setTimerCount();
        setIsRunning(true);
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand again and restarts the countdown.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.v(TAG, "Service has stopped");
        if (countDownTimer == null)
            return;
        countDownTimer.cancel();
        countDownTimer = null;
        setIsRunning(false);
    }

    private void setTimerCount() {
        // Cancelling first keeps a single timer ticking, including when this is called from inside
        // the old timer's own onTick or onFinish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        Calendar calendar = WidgetPrayerTimesHelper.getInstance(getApplicationContext()).getNextPrayerTime();
        // Milliseconds from now to the next prayer, used as the timer's total duration.
        long millis = calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();

        countDownTimer = new CountDownTimer(millis, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.v(TAG, "Timer interval tick." + "Time left: " + millisUntilFinished / 1000 + " seconds");

                if (isOutOfSync(millisUntilFinished)) {
                    setTimerCount();
                    return;
                }

                if (ListenerHelper.mTimeTick != null)
                    ListenerHelper.mTimeTick.onProcess();
            }

            @Override
            public void onFinish() {
                Log.v(TAG, "Timer is finished.");
                setTimerCount();
            }
        }.start();
    }

    private boolean isOutOfSync(long millis) {
        Calendar calendar = WidgetPrayerTimesHelper.getInstance(getApplicationContext()).getNextPrayerTime();
        long next = calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis();
        // Example: the timer reports 600000 ms left but the fresh difference is 700000 ms; the
        // 100000 ms gap exceeds SYNC, so the caller restarts. Such gaps appear when the wall clock
        // or the next prayer time changes, since CountDownTimer counts on the elapsed-time clock.
        return Math.abs(next - millis) > SYNC;
    }
}
