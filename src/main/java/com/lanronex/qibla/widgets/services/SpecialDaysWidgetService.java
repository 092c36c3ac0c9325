/*
 * Runs a repeating 30-minute countdown that calls the special-day tick listener every 15 seconds.
 * Each cycle starts in setTimerCount, which records the cycle's wall-clock end, shows a toast with
 * that time and starts a fresh timer; onFinish starts the next cycle. Each tick first checks the
 * timer against the recorded end and starts a new cycle when they differ by more than a minute, so
 * the listener is only called while the two agree. The static isRunning flag is set after the
 * first cycle is scheduled.
 */
package com.lanronex.qibla.widgets.services;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.lanronex.qibla.widgets.helper.ListenerHelper;

import java.util.Calendar;

public class SpecialDaysWidgetService extends Service {
    private final String TAG = "SpecialDayWidgetService";
    private final int COUNTDOWN_INTERVAL = 15000;
    private final int SYNC = 60000;
    private static Boolean isRunning = false;
    private Class className;
    private long cycleEnd;
    CountDownTimer countDownTimer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static boolean getIsRunning() {
        return isRunning;
    }

    public static void setIsRunning(Boolean isRunning) {
        SpecialDaysWidgetService.isRunning = isRunning;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v(TAG, "Service started.");
        setTimerCount();
        setIsRunning(true);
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
        if (countDownTimer != null) {
            // Only one timer may run; this also covers restarts triggered from within the old
            // timer's callbacks.
            countDownTimer.cancel();
            countDownTimer = null;
        }

        Calendar mCalendar = Calendar.getInstance();
        // Used for the toast text and as the cycle end isOutOfSync compares with. It must match
        // the 30-minute duration given to the timer below.
        mCalendar.add(Calendar.MINUTE, 30);
        cycleEnd = mCalendar.getTimeInMillis();

        Toast.makeText(getBaseContext(), "new Date :" + mCalendar.getTime().toString(), Toast.LENGTH_LONG).show();

        // CountDownTimer counts on the elapsed-time clock, so a wall-clock change shows up only as
        // a mismatch with cycleEnd.
        countDownTimer = new CountDownTimer(1800000, COUNTDOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.v(TAG, "Timer interval tick." + "Time left: " + millisUntilFinished / 1000 + " seconds");

                if (isOutOfSync(millisUntilFinished)) {
                    setTimerCount();
                    return;
                }

                if (ListenerHelper.mSpecialDayTick != null)
                    ListenerHelper.mSpecialDayTick.onProcess();
            }

            @Override
            public void onFinish() {
                Log.v(TAG, "Timer is finished.");
                setTimerCount();
            }
        }.start();
    }

    /**
     * Compares the remaining time with the time left until the end of the current 30-minute
     * cycle. A gap of more than 60 s counts as out of sync.
     */
    private boolean isOutOfSync(long millis) {
        long next = cycleEnd - Calendar.getInstance().getTimeInMillis();
        // Example: with 900000 ms on the timer, setting the clock forward 5 minutes makes next
        // 600000 ms; the 300000 ms gap exceeds SYNC and a new cycle begins.
        return Math.abs(next - millis) > SYNC;
    }
}
