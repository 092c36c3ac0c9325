/*
 * Handles alarm broadcasts by showing one notification chosen from boolean extras, then scheduling
 * the next alarms. The extras are tested in a fixed order and the first true one wins; an intent
 * with none of them shows the prayer notification. setNotifications runs after every branch,
 * including branches that show nothing.
 */
package com.lanronex.qibla.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lanronex.qibla.helper.NotificationHelper;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d(NotificationHelper.TAG, "App\u00a0Open\u00a0Helper : " + intent.toString());

        NotificationHelper mNotificationHelper = new NotificationHelper(context, intent);

        if (intent.getBooleanExtra("LAST_OPENED_NOTF", false)) {
            mNotificationHelper.showTenDayNotification();
        } else if (intent.getBooleanExtra("FRIDAY_NOTF", false)) {
            // On days other than Friday by the device calendar, the Friday alarm shows nothing,
            // but the rescheduling below still runs.
            if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
                mNotificationHelper.showFridayNotf();
            }
        } else if (intent.getBooleanExtra("QURAN_NOTF", false)) {
            mNotificationHelper.showQuranNotification();
        } else if (intent.getBooleanExtra("DUAS_NOTF", false)) {
            try {
                // Any failure here is swallowed so the alarms are still re-armed.
                mNotificationHelper.showDuasNotification();
            } catch (Exception e) {

            }
        } else if (intent.getBooleanExtra("NAME_NOTF", false)) {
            // The index defaults to 0 when the extra is missing.
            int listIndex = intent.getIntExtra("name_notf_s",0);
            mNotificationHelper.showNameNotification(listIndex);
        } else {
            mNotificationHelper.showPrayerNotf();
        }

        mNotificationHelper.setNotifications();
    }
}
