/*
 * Builds the collection factory for the dhikr widget: each request from the host seeds default
 * dhikr, reads the full list through the DBHelper singleton and hands it, with the application
 * context, to a new DhikrRemoteViewsFactory, which reloads the list itself on later data changes.
 */
package com.lanronex.qibla.widgets.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViewsService;

import androidx.core.app.NotificationCompat;

import com.lanronex.qibla.widgets.data.db.DBHelper;
import com.lanronex.qibla.widgets.data.model.Dhikr;
import com.lanronex.qibla.widgets.helper.DhikrHelper;

import java.util.List;

public class DhikrRemoteViewsService extends RemoteViewsService {
    public String TAG = DhikrRemoteViewsService.class.getSimpleName();

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        Context applicationContext = getApplicationContext();
        DBHelper dbHelper = DBHelper.getInstance(applicationContext);
        DhikrHelper.setDefaultDhikr(applicationContext);

        List<Dhikr> dhikrList;
        // This list only serves the first rows; the factory's onDataSetChanged replaces it on each
        // refresh.
        dhikrList = dbHelper.getAllDhikr();

        return (new DhikrRemoteViewsFactory(getApplicationContext(), dhikrList));
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void startInForeground() {
        int notifyID = 22331;
        String CHANNEL_ID = "widget_service";

        Intent notificationIntent = new Intent(this, DhikrRemoteViewsService.this.getClass());
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID).setContentTitle("TEST").setContentText("HELLO").setTicker("TICKER").setContentIntent(pendingIntent).build();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Widget Service", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Widget Update Service");

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
        }
        startForeground(notifyID, notification);
    }
}
