/*
 * Handles taps on notification action buttons. The extras are checked in order. The ten-minute
 * button schedules a reminder for the stored prayer name. The share button opens MainActivity
 * flagged for the Friday share, and the mute and settings buttons each open MainActivity with
 * their own flag. Each handled branch logs an analytics event and returns. Only an intent with
 * none of these flags, or one whose extras throw while being checked, reaches the final broadcast
 * that closes system dialogs.
 */
package com.lanronex.qibla.reciever;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.NotificationHelper;

public class NotificationButtonReceiver extends BroadcastReceiver {

    private String TAG = "Notf. Btn Receiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no extras there is nothing to dispatch on, so the receiver returns before using any
        // helper.
        if (intent == null || intent.getExtras() == null)
            return;

        try {

            // Eğer, bildirimde yer alan "10 dakika sonra hatırlat" butonuna basıldıysa
            if (intent.getExtras().getBoolean("remind_ten_minute_later", false)) {
                try {
                    NotificationHelper mNotificationHelper = NotificationHelper
                            .getInstance(context, intent);

                    AppSettings mAppSettings = AppSettings.getInstance(context);

                    // The prayer name is read from the ten_minute_prayer_name setting, not from
                    // the intent.
                    mNotificationHelper.setTenMinuteLater(mAppSettings.
                            getString("ten_minute_prayer_name"));

                    Bundle bundle = new Bundle();

                    bundle.putString("tap", "button");

                    GoogleAnalyticsHelper.getInstance(context).
                            sendFirebaseEvent("prayertime_notification_10_mins_later",
                                    bundle);
                } catch (Exception e) {
                    // Failures are only logged, and the branch still returns without closing
                    // system dialogs.
                    e.printStackTrace();
                }
                return;

            } else if (intent.getExtras().getBoolean("share_message_notf_click", false)) {

                try {
                    NotificationManager notificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);

                    // cancel removes the posted notification with id 5393 before MainActivity
                    // opens.
                    notificationManager.cancel(5393);

                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver
                    // context; CLEAR_TOP reuses an existing MainActivity and drops the activities
                    // above it.
                    Intent mainActivity = new Intent(context,MainActivity.class).addFlags(Intent
                            .FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putExtra("FRIDAY_NOTF_KEY", true)
                            .putExtra("REDIRECT_SCREEN", "active");

                    context.startActivity(mainActivity);

                    // Unlike the other branches, this logs a non-interaction tracker event rather
                    // than a Firebase event.
                    GoogleAnalyticsHelper.getInstance(context).sendNonInteractionEvent
                            ("Local Notification", "Friday", "Share");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;

            } else if (intent.getExtras().getBoolean("mute_notf_button", false)) {
                try {
                    NotificationManager notificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);

                    // The settings branch cancels the same id 2010, so the mute and settings
                    // buttons clear the same notification.
                    notificationManager.cancel(2010);

                    Intent mainActivity = new Intent(context,MainActivity.class).addFlags(Intent
                            .FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putExtra("mute_notf_button", true)
                            .putExtra("REDIRECT_SCREEN", "active");

                    // The button flag is forwarded to MainActivity under the same key it arrived
                    // with.
                    context.startActivity(mainActivity);

                    Bundle bundle = new Bundle();

                    bundle.putString("tap", "button");

                    GoogleAnalyticsHelper.getInstance(context)
                            .sendFirebaseEvent("prayertime_notification_mute", bundle);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            } else if (intent.getExtras().getBoolean("setting_notf_button", false)) {


                try {
                    NotificationManager notificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);

                    notificationManager.cancel(2010);

                    Intent mainActivity = new Intent(context,MainActivity.class).addFlags(Intent
                            .FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .putExtra("setting_notf_button", true)
                            .putExtra("REDIRECT_SCREEN", "active");

                    // As with mute, the settings flag is forwarded under its own key.
                    context.startActivity(mainActivity);

                    Bundle bundle = new Bundle();

                    bundle.putString("tap", "button");

                    GoogleAnalyticsHelper.getInstance(context)
                            .sendFirebaseEvent("prayertime_notification_settings", bundle);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

        } catch (Exception e) {
            // An exception from the checks above lands here and falls through to closing system
            // dialogs.
            e.printStackTrace();
        }

        try {
            // Reached only when no button flag matched or a check threw; the broadcast collapses
            // the notification shade and other system dialogs.
            context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
