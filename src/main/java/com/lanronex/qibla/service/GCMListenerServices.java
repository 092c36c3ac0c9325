/*
 * Turns incoming GCM push messages into something visible. Payloads the Facebook SDK can present
 * are handed to it with MainActivity as the target. Any other payload becomes a notification built
 * from the title and body in its "notification" bundle; tapping it opens the splash screen with
 * the whole payload as the click_action extra. Any failure, including a payload without that
 * bundle, is reported to Bugsnag, and errors while reporting are ignored.
 */
package com.lanronex.qibla.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;

import com.bugsnag.android.Bugsnag;
import com.facebook.notifications.NotificationsManager;
import com.google.android.gms.gcm.GcmListenerService;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.activity.SplashScreenActivity;

public class GCMListenerServices extends GcmListenerService {
    @Override
    public void onMessageReceived(String from, Bundle data) {
        try {
            // Facebook notification cards are shown by the Facebook SDK; anything else becomes a plain notification
            if (NotificationsManager.canPresentCard(data))
                NotificationsManager.presentNotification(this, data, new Intent(getApplicationContext(), MainActivity.class));
            else {
                Context cntx = getApplicationContext();
                // CLEAR_TOP removes any activities above an existing splash screen in the task
                // instead of stacking another copy.
                Intent intent = new Intent(this, SplashScreenActivity.class).putExtra("click_action", data).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // getBundle returns null when the payload has no "notification" entry, so the
                // NullPointerException here goes to the outer catch.
                String title = data.getBundle("notification").getString("title");
                String content = data.getBundle("notification").getString("body");

                // The request code and the notification id are both 227, so each new message
                // replaces the previous notification and its pending intent. FLAG_UPDATE_CURRENT
                // swaps in the new extras, and FLAG_ONE_SHOT lets the intent fire only once.
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(cntx)
                        .setSmallIcon(R.drawable.app_notf_ico)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setContentIntent(PendingIntent.getActivity(cntx, 227, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT));
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(227, mBuilder.build());
            }
        } catch (Exception e) {
            try {
                Bugsnag.notify(new Exception("Push Notf Error : " + e));
            } catch (Exception e_toler) {
            }
        }


    }
}
