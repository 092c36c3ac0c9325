/*
 * Firebase Cloud Messaging handler for push tokens and incoming messages. onNewToken stores each
 * non-empty token in AppSettings under "SAVED_PUSH_NOTF_ID". onMessageReceived turns each message
 * into a system notification: it copies click_action and the optional link_target/link_url pair
 * from the data payload into an intent for MainActivity, marks it with REDIRECT_SCREEN, and wraps
 * it in a one-shot pending intent. The title and body come from the message's notification
 * payload, and any error is printed and sent to Bugsnag.
 */
package com.lanronex.qibla.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.bugsnag.android.Bugsnag;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.helper.AppSettings;

public class CFirebaseMessagingService
        extends FirebaseMessagingService {
    private final String TAG = "CFirebase";

    public CFirebaseMessagingService() {
    }

    @Override
    public void onNewToken(String token) {
        // Skips null or empty tokens so a blank value never overwrites the stored id.
        if (token == null || token.isEmpty()) return;

        AppSettings appSettings = AppSettings.getInstance(getApplicationContext());
        appSettings.set("SAVED_PUSH_NOTF_ID", token);

        Log.d(TAG, "Refreshed token : " + token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Intent intent = new Intent(this, MainActivity.class);

            // An empty data map gives ""; a non-empty map without click_action gives null, because
            // Map.get returns null for a missing key.
            intent.putExtra("click_action", remoteMessage.getData().size() > 0 ?
                    remoteMessage.getData().get("click_action") : "");

            // Always "1", telling MainActivity this launch came from a push tap.
            intent.putExtra("REDIRECT_SCREEN", "1");

            // for open action with external link
            if (remoteMessage.getData().containsKey("link_target") && remoteMessage.getData().containsKey("link_url")) {
                intent.putExtra("link_target", remoteMessage.getData().get("link_target"));
                intent.putExtra("link_url", remoteMessage.getData().get("link_url"));
            }

            // CLEAR_TOP brings an existing MainActivity to the front, closing activities above it,
            // instead of stacking a new copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets the pending intent fire only once, and FLAG_IMMUTABLE is required
            // for pending intents on Android 12 and later.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 227, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // Posts on the channel with id "push_notification"; setAutoCancel removes the
            // notification once it is tapped.
            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(this, "push_notification")
                            .setSmallIcon(R.drawable.app_notf_ico)
                            .setContentTitle(remoteMessage.getNotification().getTitle())
                            .setContentText(remoteMessage.getNotification().getBody())
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = notificationBuilder.build();
            // The notification id is fixed at 227, so each new push replaces the one already shown
            // instead of adding another.
            notificationManager.notify(227, notification);
        } catch (Exception e) {
            e.printStackTrace();
            Bugsnag.notify(new Exception(e));
        }
    }

}
