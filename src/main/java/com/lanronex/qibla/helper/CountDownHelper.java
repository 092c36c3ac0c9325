/*
 * Runs one CountDownTimer at a time toward a target time and writes the remaining hours and
 * minutes into a TextView. start converts both the target and the current time through TimezoneDB,
 * using the timezone name from PrayerTimesHelper, and then ticks every second. Each tick updates
 * the text and notifies ListenerHelper's Ramadan countdown listener. On finish it calls the given
 * listener and, when the stored "prayer_name" equals the first entry of
 * Constants.PRAYER_TIME_NAMES, also ListenerHelper.mTimerEnd. The static context comes from the
 * first getIntance call or any later direct construction.
 */
package com.lanronex.qibla.helper;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.listeners.CountDownFinishedListener;
import com.lanronex.qibla.utils.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import qibla.hundred.timezonedb.TimezoneDB;

public class CountDownHelper {
    private final String TAG = "CountDownHelper";
    private static CountDownHelper countDownHelper;
    private static Context context;
    private TextView countDownContent;
    private CountDownTimer countDownTimer;

    /**
     * Public; any direct construction replaces the static context that the singleton also reads.
     */
    public CountDownHelper(Context context) {
        CountDownHelper.context = context;
    }

    public static CountDownHelper getIntance(Context context) {
        if (countDownHelper != null) return countDownHelper;
        return (countDownHelper = new CountDownHelper(context));
    }

    private static String getResString(int id) {
        return context.getString(id);
    }

    private static String zeroFill(int length) {
        return String.valueOf(length);
    }

    /**
     * Returns the singleton rather than this, so chaining from a directly built instance continues
     * on the singleton.
     */
    public CountDownHelper setTextView(TextView countDownContent) {
        this.countDownContent = countDownContent;
        return countDownHelper;
    }

    private Calendar getPrayerTimes(Calendar times) {
        return TimezoneDB.timezoneCalendar(PrayerTimesHelper.getTimezoneName(context), times);
    }

    private Calendar getDeviceTimes() {
        return TimezoneDB.timezoneCalendar(PrayerTimesHelper.getTimezoneName(context));
    }

    private Calendar convertTimeZone(Date date, Context context) {
        Calendar temps = Calendar.getInstance();
        temps.setTime(date);
        return TimezoneDB.timezoneCalendar(PrayerTimesHelper.getTimezoneName(context), temps);
    }

    public void start(Calendar targetTime, CountDownFinishedListener countDownFinished) {
        // While MainActivity.isWorking is false nothing starts, and any earlier timer keeps
        // running because the cancel below is skipped.
        if (!MainActivity.isWorking) return;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        Calendar prayerTimes = getPrayerTimes(targetTime);
        Calendar deviceTimes = getDeviceTimes();

        // Example: a target of 18:30 and a current time of 18:00 in the same zone give 1,800,000
        // ms, a thirty-minute countdown. A target in the past returns after the old timer has
        // already been cancelled, so no countdown runs.
        long millisInFuture = prayerTimes.getTimeInMillis() - deviceTimes.getTime().getTime();

        if (millisInFuture < 0) {
            return;
        }

        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For the Arabic, Persian and Urdu UI languages, the text is passed through
                // Utils.convertToArabic before display.
                if (LanguageHelper.getInstance(context).getCurrentLanguage().equals("ar") || LanguageHelper.getInstance(context).getCurrentLanguage().equals("fa") || LanguageHelper.getInstance(context).getCurrentLanguage().equals("ur")) {
                    if (countDownContent != null) countDownContent.setText(Utils.convertToArabic(getCountString(millisUntilFinished)));
                } else {
                    if (countDownContent != null) countDownContent.setText(getCountString(millisUntilFinished));
                }

                if (ListenerHelper.mRamadanCountdownListener != null) {
                    ListenerHelper.mRamadanCountdownListener.process();
                }
            }

            @Override
            public void onFinish() {
                if (countDownFinished != null) {
                    countDownFinished.onCountDownFinished();
                }
                String requestTimeName = AppSettings.getInstance(context).getString("prayer_name", Constants.PRAYER_TIME_NAMES[0]);
                if (requestTimeName.equals(Constants.PRAYER_TIME_NAMES[0])) {
                    if (ListenerHelper.mTimerEnd != null) {
                        ListenerHelper.mTimerEnd.statusChanged();
                    }
                }
                Log.d("countdown", "is Finished");
            }
        }.start();
    }

    /**
     * When no timer is running, it only logs.
     */
    public void stop() {
        Log.d("countdown", "is stop");
        if (countDownTimer == null) {
            return;
        }

        countDownTimer.cancel();
        countDownTimer = null;
        return;
    }

    private String getCountString(long millisUntilFinished) {
        // Zero or less gives a fixed text. Otherwise seconds are dropped: 3,725,000 ms gives 3725
        // s and 62 min, so hours 1 and minutes 2 are formatted with home_remaining_time.
        if (millisUntilFinished <= 0) {
            return "00 : 00";
        }


        long secondes = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
        long minutes = secondes / 60;
        int hours = (int) (minutes / 60);
        minutes = minutes % 60;
        int remainsecondes = (int) (secondes % 60);

        return Utils.convertToArabic(context.getResources().getString(R.string.home_remaining_time, hours, (int) minutes));
    }

}
