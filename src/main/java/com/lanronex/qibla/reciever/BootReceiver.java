/*
 * Re-arms notification alarms after the device boots. Nothing happens until a location has been
 * saved. Otherwise the stored alarm times are cleared, BootService work is queued with the boot
 * intent, and NotificationHelper schedules the notifications again.
 */
package com.lanronex.qibla.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bugsnag.android.Bugsnag;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.NotificationHelper;
import com.lanronex.qibla.service.BootService;

public class BootReceiver extends BroadcastReceiver {

    private static String TAG = "BootReceiver";

    @Override
    public void onReceive(final Context context, final Intent intent) {

        try {
            AppSettings settings = AppSettings.getInstance(context);

            // Latitude and longitude both equal to the 0.0 default mean no saved location, so
            // nothing is scheduled.
            if (settings.getDouble("get_lat", 0.0) == 0.0 &&
                    settings.getDouble("get_lng", 0.0) == 0.0)
                return;

            // Alarms don't survive a reboot; the saved ones must not count as armed.
            settings.set("last_prayer_alarm_time", "");
            settings.set("last_prayer_alarm_time_tenMinute", "");
            // Queued only after both saved alarm times have been cleared.
            BootService.enqueueWork(context, intent);

            //Set notifications on device boot
            NotificationHelper mNotificationHelper = NotificationHelper.getInstance(context);

            mNotificationHelper.setNotifications();
        } catch (Exception e) {
            // Any failure is reported to Bugsnag instead of crashing the receiver.
            Bugsnag.notify(e);
        }
    }
}
