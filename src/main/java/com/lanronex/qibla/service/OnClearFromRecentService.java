/*
 * Started service used only to catch the app's task being removed from the recent-apps list. While
 * the service is running, onTaskRemoved marks onboarding as completed, posts the paywall-close
 * notification, stores two counters in AppSettings, removes the lifecycle listener and stops
 * itself.
 */
package com.lanronex.qibla.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.NotificationHelper;
import com.lanronex.qibla.listeners.AppLifeCycleListener;

public class OnClearFromRecentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("ClearFromRecentService", "Service Started");
        // START_NOT_STICKY means the system does not recreate the service after killing it, so
        // onTaskRemoved fires only if the service is still running when the task is swiped away.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("ClearFromRecentService", "Service Destroyed");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e("ClearFromRecentService", "END");

        // Set before the notification is built, so code reading this static flag during that step
        // already sees onboarding as done.
        AppLifeCycleListener.onboardingCompleted = true;

        // create notification
        Intent launchIntent = new Intent();
        // The empty intent carries no target; NotificationHelper receives it as the launch intent
        // for this notification.
        NotificationHelper notificationHelper = new NotificationHelper(this, launchIntent);
        notificationHelper.setNotificationPaywallClose();

        AppSettings.getInstance(this).set("AppOpenCount_%s", 1);

        AppSettings.getInstance(this).set("UsersFullWatchScreen_%s", 1);

        AppLifeCycleListener.getInstance().removeListener();

        // Stops the service after the cleanup so it does not keep running once the task is gone.
        stopSelf();
    }
}
