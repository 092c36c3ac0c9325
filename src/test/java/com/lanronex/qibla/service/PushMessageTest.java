package com.lanronex.qibla.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A push message with a notification is shown; its tap opens MainActivity with the message's action. */
@RunWith(AppTestRunner.class)
public class PushMessageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushMessagePostsItsNotification() {
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Jumu'ah");
        message.putString("gcm.n.body", "Read Al-Kahf");
        message.putString("click_action", "quran");

        Robolectric.setupService(CFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(227);
        assertEquals("Jumu'ah", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read Al-Kahf", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("quran", tap.getStringExtra("click_action"));
    }
}
