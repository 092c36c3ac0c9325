/*
 * Background job that restores scheduled notifications, for example after a device boot.
 * enqueueWork queues the work under a fixed job id and remembers the calling context; onHandleWork
 * then prefers the service's own context, reads the saved latitude and longitude, and asks
 * NotificationHelper to set notifications only when a location has been stored. Failures go to
 * Bugsnag.
 */
package com.lanronex.qibla.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.bugsnag.android.Bugsnag;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.NotificationHelper;

public class BootService extends JobIntentService
{
    private static String TAG = "BootService";
    /**
     * JobIntentService requires the same job id for every enqueue of the same service class, so
     * this value must stay constant.
     */
    private static final int BOOT_SERVICE_JOB_ID = 723;
    private static Context mContext = null;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, BootService.class, BOOT_SERVICE_JOB_ID, work);
        mContext = context;
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {

        // The service's own base context outlives the caller's context kept by enqueueWork, so it
        // replaces it when available.
        if (getBaseContext() != null) {
            mContext = getBaseContext();
        }

        Log.d(TAG, "BootService");

        if (mContext == null) {
            return;
        }

        try {
            AppSettings appSettings = AppSettings.getInstance(mContext);

            // Both coordinates default to 0, so a pair of zeros stands for "never saved" in the
            // check below.
            final double _lat = appSettings.getDouble("get_lat", 0);
            final double _lng = appSettings.getDouble("get_lng", 0);

            // no saved location yet, nothing to schedule
            if (_lat == 0 && _lng == 0) {
                return;
            }

            NotificationHelper.getInstance(mContext).setNotifications();
        } catch (Exception err) {
            Bugsnag.notify(err);
        }
    }
}
