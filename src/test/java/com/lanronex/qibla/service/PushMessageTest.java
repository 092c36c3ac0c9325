/*
 * Builds a RemoteMessage from a Bundle of FCM keys and passes it to
 * CFirebaseMessagingService.onMessageReceived, then reads back the notification posted under id
 * 227. The first test checks its title, text, and the tap intent aimed at MainActivity with the
 * click_action extra. The second sends that immutable tap intent, builds MainActivity from the
 * started intent past onboarding, and checks which fragment fills the screens container.
 */
package com.lanronex.qibla.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.Manifest;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;
import com.lanronex.qibla.AppTestRunner;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.fragment.DhikrScreen.DhikrListFragment;
import com.lanronex.qibla.helper.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A push message with a notification is shown; its tap opens MainActivity with the message's action. */
@RunWith(AppTestRunner.class)
public class PushMessageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pushMessagePostsItsNotification() {
        Bundle message = new Bundle();
        // In FCM data, gcm.n.e set to "1" marks the message as carrying a notification payload;
        // gcm.n.title and gcm.n.body become its title and body.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Jumu'ah");
        message.putString("gcm.n.body", "Read Al-Kahf");
        message.putString("click_action", "quran");

        // setupService creates the service before the call, and the notification is read right
        // after it with no looper idling.
        Robolectric.setupService(CFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));

        // Both tests read notification id 227 from the shadow NotificationManager.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(227);
        assertEquals("Jumu'ah", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Read Al-Kahf", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("quran", tap.getStringExtra("click_action"));
    }

    @Test
    public void tappingAPushWithAnActionOpensItsScreen() throws Exception {
        Bundle message = new Bundle();
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Dhikr");
        message.putString("click_action", "OPEN_ACTIVITY_1");
        Robolectric.setupService(CFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(227);
        // The tap PendingIntent must be built immutable.
        assertTrue(shadowOf(notification.contentIntent).isImmutable());

        // Permissions and the onboarding flag are set before the activity is built from the tap
        // intent, as PaywallTest.start does.
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        AppSettings.getInstance(app).set(Constants.ONBOARDING_SHOWED, true);
        // Robolectric records the started activity instead of launching it, so it is taken with
        // getNextStartedActivity and built by hand.
        notification.contentIntent.send();
        Intent tap = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // Idling runs posted fragment transactions, so the fragment in R.id.screens is the one the
        // action opened.
        ShadowLooper.idleMainLooper();
        Fragment screen = main.getSupportFragmentManager().findFragmentById(com.lanronex.qibla.R.id.screens);
        assertTrue(screen instanceof DhikrListFragment);
    }
}
