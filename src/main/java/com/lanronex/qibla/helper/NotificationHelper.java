/*
 * Schedules exact alarms for the app's local notifications and builds the notifications when those
 * alarms fire: prayer-time alerts with an optional reminder ten minutes earlier and a snooze,
 * weekly Quran, duas and names reminders, a Friday message and a one-off reminder ten days ahead.
 * Scheduling methods turn a prayer time, or the current time for the snooze, into a wall-clock
 * moment, wrap an extra-tagged intent in a PendingIntent and pass it to setAlarmExact;
 * setNotifications runs most of them in turn. The six show methods for prayer, Quran, duas, names,
 * Friday and ten-day reminders recheck remote-config values and AppSettings switches before
 * posting. They also share one stored timestamp through notfTimeControl, so none of them posts
 * within five minutes of another. Prayer alerts post on channels that notificationChannel must
 * already have created on Android O and later.
 */
package com.lanronex.qibla.helper;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import com.bugsnag.android.Bugsnag;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.fragment.EsmaPrayerScreen.EsmaScreenFragment;
import com.lanronex.qibla.fragment.FridayMessageFragment;
import com.lanronex.qibla.fragment.InstallTimeEditFragment;
import com.lanronex.qibla.reciever.AlarmReceiver;
import com.lanronex.qibla.reciever.NotificationButtonReceiver;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.widgets.helper.WidgetHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Instances come from getInstance. The form that carries an Intent serves alarm deliveries, where
 * showPrayerNotf reads the received extras. The Context-only form serves scheduling and the other
 * show methods.
 */
public class NotificationHelper {

    /**
     * Holds the helper from the latest getInstance call of either form.
     */
    public static NotificationHelper notificationHelper;
    /**
     * Log tag used by every Log.d call in this class, including the static notificationChannel.
     */
    public static String TAG = "AppOpenHelper";
    /**
     * Extra key put on the MainActivity intent of the paywall-close notification, with the value
     * "active".
     */
    public static final String offerNotificationKey = "paywall_offer_notif";
    /**
     * Source of every system service, preference, resource and remote-config lookup here. Several
     * methods return early when it is null, but some dereference it before their null check.
     */
    private final Context _mContext;
    /**
     * The broadcast that triggered this helper. showPrayerNotf reads its "tenMinute", "now" and
     * "prayerName" extras, and it returns at once when this is null, as it is after the
     * Context-only constructor.
     */
    private Intent _mIntent;
    /**
     * Assigned only in showNotificationPaywallClose, so cancelNotification does nothing on an
     * instance that has not posted that notification.
     */
    NotificationManagerCompat notificationManager;
    /**
     * Minutes added for the early prayer reminder. setPrayerNotf adds this value and then its
     * negation, so the shared Calendar returns to the prayer time.
     */
    private int minusTenMinute = -10;

    /**
     * Used when handling an alarm broadcast. The intent is kept so its extras can be read later.
     */
    public NotificationHelper(Context context, Intent intent) {
        this._mContext = context;
        this._mIntent = intent;
    }

    /**
     * Leaves _mIntent null, which makes showPrayerNotf a no-op on this instance.
     */
    private NotificationHelper(Context context) {
        this._mContext = context;
    }

    public static NotificationHelper getInstance(Context context, Intent intent) {
        // Each call builds a new helper and overwrites notificationHelper. Fields such as
        // notificationManager belong to each instance.
        notificationHelper = new NotificationHelper(context, intent);
        return notificationHelper;
    }

    /**
     * Builds a helper without an intent and replaces the static reference, like the other
     * overload.
     */
    public static NotificationHelper getInstance(Context context) {
        notificationHelper = new NotificationHelper(context);
        return notificationHelper;
    }

    /**
     * Puts the raw resource's numeric id, not its file name, into an android.resource URI under
     * this package. The result serves as both a channel sound and a builder sound.
     */
    private static Uri getSound(int sound, Context context) {
        return Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + sound);
    }

    /**
     * Does nothing below Android O. It registers nine high-importance channels whose ids
     * ("adhan_1" to "adhan_4", "default", "mute", "drum", "islamic", "push_notification") are the
     * channel strings used when prayer notifications are built.
     */
    public static void notificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannel> channelList = new ArrayList<>();
            AudioAttributes audioAttributes;
            // The indices read below go up to 7, so this array needs at least eight entries or
            // channel setup throws ArrayIndexOutOfBoundsException.
            CharSequence[] names = context.getResources().getTextArray(R.array.select_ringstone_array);
            // One attribute set is shared by every channel: sonification content with alarm usage.
            audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build();

            NotificationChannel channel1 = new NotificationChannel("adhan_1", names[0].toString(), NotificationManager.IMPORTANCE_HIGH);
            channel1.setSound(getSound(R.raw.sabah_ezan_full, context), audioAttributes);
            channelList.add(channel1);
            NotificationChannel channel2 = new NotificationChannel("adhan_2", names[1].toString(), NotificationManager.IMPORTANCE_HIGH);
            channel2.setSound(getSound(R.raw.ogle_ezan_full, context), audioAttributes);
            channelList.add(channel2);
            NotificationChannel channel3 = new NotificationChannel("adhan_3", names[2].toString(), NotificationManager.IMPORTANCE_HIGH);
            channel3.setSound(getSound(R.raw.aksam_ezan_full, context), audioAttributes);
            channelList.add(channel3);
            // The fourth adhan channel takes its name from index 7. Indices 3 to 6 name the
            // "default", "mute", "drum" and "islamic" channels that follow.
            NotificationChannel channel4 = new NotificationChannel("adhan_4", names[7].toString(), NotificationManager.IMPORTANCE_HIGH);
            channel4.setSound(getSound(R.raw.hamad_daghriri, context), audioAttributes);
            channelList.add(channel4);

            // This channel uses the system default notification sound, not a packaged raw file.
            NotificationChannel channel5 = new NotificationChannel("default", names[3].toString(), NotificationManager.IMPORTANCE_HIGH);
            channel5.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
            channelList.add(channel5);

            NotificationChannel channel6 = new NotificationChannel("mute", names[4].toString(), NotificationManager.IMPORTANCE_HIGH);
            channel6.setSound(getSound(R.raw.mute, context), audioAttributes);
            channelList.add(channel6);

            NotificationChannel channel7 = new NotificationChannel("drum", names[5].toString(), NotificationManager.IMPORTANCE_HIGH);
            channel7.setSound(getSound(R.raw.drum_sound, context), audioAttributes);
            channelList.add(channel7);

            NotificationChannel channel8 = new NotificationChannel("islamic", names[6].toString(), NotificationManager.IMPORTANCE_HIGH);
            channel8.setSound(getSound(R.raw.iftar_muzigi, context), audioAttributes);
            channelList.add(channel8);

            // The only channel whose visible name is a fixed English string, not taken from the
            // resource array.
            NotificationChannel channel9 = new NotificationChannel("push_notification", "Push Notification", NotificationManager.IMPORTANCE_HIGH);
            channel9.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
            channelList.add(channel9);

            // Register the channel with the system
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Without the system service no channel is created, and prayer notifications on O and
            // later have no channel to post on.
            if (notificationManager == null) return;
            // For each channel, the existing channel with the same id is deleted first. The
            // contains check that follows then runs against the list without that id.
            channelList.forEach(notificationChannel -> {
                notificationManager.deleteNotificationChannel(notificationChannel.getId());
                // NotificationChannel equality compares its settings, not just the id. When no
                // equal channel is listed, the light, lock-screen visibility and vibration pattern
                // are set and the channel is created. The else branch only logs.
                if (!notificationManager.getNotificationChannels().contains(notificationChannel)) {
                    Log.d(TAG, "Notification channel is not exist : " + notificationChannel.getName());
                    notificationChannel.setLightColor(Color.GREEN);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    notificationChannel.setVibrationPattern(Constants.VIBRATE_VOLUME);
                    notificationManager.createNotificationChannel(notificationChannel);
                } else {
                    Log.d(TAG, "Notification channel is exist : " + notificationChannel.getName());
                }
            });
        }
    }

    /**
     * Arms one broadcast ten days ahead, request code 5390. A remote value of 0 cancels
     * notification 5390 and returns. Otherwise the time is today's date at the maghrib hour and
     * minute with seconds cleared, plus 10 days and 45 minutes. For example, maghrib at 18:20 on
     * the 1st gives the 11th at 19:05.
     */
    private void setTenDayAlarm() {
        if (_mContext == null) return;
        FirebaseRemoteConfigHelper remoteConfigHelper = FirebaseRemoteConfigHelper.getInstance(_mContext);
        // parseInt throws NumberFormatException when the remote string is not an integer.
        // setNotifications catches it and goes on with the other alarms.
        int showingTime = Integer.parseInt(remoteConfigHelper.getDatas().getString("special_notf_ten_day"));
        if (showingTime == 0) {
            removeNotification(5390);
            return;
        }
        // Only the hour and minute of maghrib are used. Its date is dropped in favour of today's.
        Calendar maghribCalendar = Calendar.getInstance();
        maghribCalendar.setTime(PrayerTimesHelper.getInstance(_mContext).getMaghrib());

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, maghribCalendar.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, maghribCalendar.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, 0);
        // DAY_OF_YEAR addition moves across month and year ends. The 25 December plus 10 days is 4
        // January.
        calendar.add(Calendar.DAY_OF_YEAR, 10);
        calendar.add(Calendar.MINUTE, 45);

        AlarmManager am = (AlarmManager) _mContext.getSystemService(Context.ALARM_SERVICE);
        // This alarm targets an action and category, not an explicit receiver class. The
        // "LAST_OPENED_NOTF" extra tags it for whoever handles that action.
        Intent intent = new Intent("android.media.action.DISPLAY_NOTIFICATION");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.putExtra("LAST_OPENED_NOTF", true);

        PendingIntent pendingIntent;
        // On Android S and later the PendingIntent is immutable. Earlier, FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing PendingIntent with the same request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(_mContext, 5390, intent, PendingIntent.FLAG_IMMUTABLE);
        } else
            pendingIntent = PendingIntent.getBroadcast(_mContext, 5390, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The PendingIntent is built even when AlarmManager is missing. Only the alarm is skipped.
        if (am == null) return;
        // Type 0 is AlarmManager.RTC_WAKEUP, a wall-clock time that wakes the device. Setting it
        // again with an equal PendingIntent replaces the earlier alarm.
        setAlarmExact(am, 0, calendar.getTimeInMillis(), pendingIntent);
        Log.d(TAG, "Read Ten Day Set Time : " + calendar.getTime() + " - " + 5390);
    }

    /**
     * Posts the ten-day reminder as notification 5391 on a channel with the same id. It returns
     * when the remote value is 0 or another local notification was posted less than five minutes
     * ago. Tapping it opens MainActivity with "LAST_OPENED_NOTF_KEY" and "REDIRECT_SCREEN" extras
     * through a back stack.
     */
    @SuppressLint("NotificationTrampoline")
    public void showTenDayNotification() {
        FirebaseRemoteConfigHelper remoteConfigHelper = FirebaseRemoteConfigHelper.getInstance(_mContext);
        int showingTime = Integer.parseInt(remoteConfigHelper.getDatas().getString("special_notf_ten_day"));
        if (showingTime == 0) return;
        // A "get" call only reads the shared timestamp. The "set" call after posting is what
        // starts the next five-minute window.
        if (!notfTimeControl("get")) return;
        Intent intent = new Intent(_mContext, MainActivity.class).putExtra("LAST_OPENED_NOTF_KEY", true).putExtra("REDIRECT_SCREEN", "active");

        PendingIntent resultPendingIntent;
        // The stack places MainActivity's declared parent activities under the opened screen, so
        // Back from it goes through them.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(_mContext);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android S the content PendingIntent here is mutable, unlike the immutable alarm
            // PendingIntents.
            resultPendingIntent = stackBuilder.getPendingIntent(5391, PendingIntent.FLAG_MUTABLE);
        } else
            resultPendingIntent = stackBuilder.getPendingIntent(5391, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(_mContext, String.valueOf(5391))
                .setContentTitle(_mContext.getResources().getString(R.string.app_opened_notf_title))
                .setContentText(_mContext.getResources().getString(R.string.app_opened_notf_text))
                .setSmallIcon(R.drawable.app_notf_ico)
                .setAutoCancel(true)
                .setColor(_mContext.getResources().getColor(R.color.green_primary))
                .setContentIntent(resultPendingIntent);
        // Builder priority matters only below Android O. From O the channel's importance controls
        // how prominently it appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setPriority(NotificationManager.IMPORTANCE_HIGH);
        } else {
            builder.setPriority(Notification.PRIORITY_MAX);
        }

        // Sound and vibration set on the builder take effect only below Android O. From O they
        // come from the channel, and this channel is created without a sound or vibration setting.
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setVibrate(Constants.VIBRATE_VOLUME);

        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) _mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists does not reset the user's choices for it,
                // so calling this on every post is harmless to existing settings.
                NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(5391), _mContext.getString(R.string.app_opened_notf_title), NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationManager.notify(5391, notification);
        }
        // Runs even when NotificationManager is null, so a failed post still blocks the other show
        // methods for five minutes.
        notfTimeControl("set");
        try {
            GoogleAnalyticsHelper.getInstance(_mContext).sendNonInteractionEvent("Local Notification", "10th day read quran", "Show");
        } catch (Exception e) {
            Bugsnag.notify(e);
        }
    }

    /**
     * Schedules the weekly Friday message two hours before dhuhr, request code 5392. The remote
     * value 0, the "FRIDAY_NOTF" switch (on when unset) or an unsupported language each cancel
     * notification 5392 and return. For example, dhuhr at 13:05 gives Friday 11:05, moved a week
     * on if that moment is already past.
     */
    public void setFridayAlarm() {
        if (_mContext == null) {
            Log.d(TAG, "Friday context is null");
            return;
        }
        FirebaseRemoteConfigHelper firebaseRemoteConfigHelper = FirebaseRemoteConfigHelper.getInstance(_mContext);
        // The remote value acts only as an on/off switch here. Any non-zero number enables the
        // alarm.
        int showingTime = Integer.parseInt(firebaseRemoteConfigHelper.getDatas().getString("special_notf_friday"));
        if (showingTime == 0 || !AppSettings.getInstance(_mContext).getBoolean("FRIDAY_NOTF", true) || !FridayMessageFragment.isSupportLangauge(_mContext)) {
            removeNotification(5392);
            Log.d(TAG, "Removed Friday Notf");
            return;
        }
        Calendar dhukhrCalendar = Calendar.getInstance();
        dhukhrCalendar.setTime(PrayerTimesHelper.getInstance(_mContext).getDhuhr());
        Calendar fridayAlarmTime = Calendar.getInstance();
        // Setting DAY_OF_WEEK picks Friday within the current week, as the locale's first weekday
        // defines it, so the result can lie before today. The check below moves it forward.
        fridayAlarmTime.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
        fridayAlarmTime.set(Calendar.HOUR_OF_DAY, dhukhrCalendar.get(Calendar.HOUR_OF_DAY));
        fridayAlarmTime.set(Calendar.MINUTE, dhukhrCalendar.get(Calendar.MINUTE));
        fridayAlarmTime.set(Calendar.SECOND, dhukhrCalendar.get(Calendar.SECOND));
        fridayAlarmTime.add(Calendar.HOUR_OF_DAY, -2);
        // Only the seconds are copied from dhuhr, not milliseconds, so the comparison with now is
        // at second precision plus the current millisecond offset.
        Calendar now = Utils.longToDate(System.currentTimeMillis());
        if (fridayAlarmTime.getTime().before(now.getTime())) {
            fridayAlarmTime.add(Calendar.WEEK_OF_YEAR, 1);
        }
        AlarmManager am = (AlarmManager) _mContext.getSystemService(Context.ALARM_SERVICE);
        // An explicit AlarmReceiver intent. The "FRIDAY_NOTF" extra tells the receiver which show
        // method to call.
        Intent intent = new Intent(_mContext, AlarmReceiver.class);
        intent.putExtra("FRIDAY_NOTF", true);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(_mContext, 5392, intent, PendingIntent.FLAG_IMMUTABLE);
        } else
            pendingIntent = PendingIntent.getBroadcast(_mContext, 5392, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (am == null) return;
        setAlarmExact(am, 0, fridayAlarmTime.getTimeInMillis(), pendingIntent);
        // showFridayNotf reads this back and adds two hours to print the dhuhr time. It is stored
        // only after an alarm was requested.
        AppSettings.getInstance(_mContext).set("FRIDAY_NOTF_MILLIS", fridayAlarmTime.getTimeInMillis());
        Log.d(TAG, "Friday Notf Time : " + fridayAlarmTime.getTime() + " Remote Setting : " + Integer.valueOf(FirebaseRemoteConfigHelper.getInstance(_mContext).getDatas().getString("special_notf_friday")));
    }

    /**
     * Shows the Friday message as notification 5393, at most once per calendar day. Guards in
     * order: remote value, the five-minute throttle, the "FRIDAY_NOTF" switch, a non-null context,
     * then the daily check. Tapping opens MainActivity in a fresh task. A Share button is added
     * when the language is supported.
     */
    @SuppressLint("NotificationTrampoline")
    public void showFridayNotf() {
        FirebaseRemoteConfigHelper firebaseRemoteConfigHelper = FirebaseRemoteConfigHelper.getInstance(_mContext);
        int showingTime = Integer.parseInt(firebaseRemoteConfigHelper.getDatas().getString("special_notf_friday"));
        if (showingTime == 0) return;
        if (!notfTimeControl("get")) return;
        if (!AppSettings.getInstance(_mContext).getBoolean("FRIDAY_NOTF", true)) return;
        if (_mContext != null) {
            // Compares the day of month and the month of the last shown time with now. When both
            // match, the method returns without posting.
            Calendar lastUpdate = Utils.longToDate(AppSettings.getInstance(_mContext).getLong("FRIDAY_MESSAGE_CONTROL", 0L));
            Calendar today = Utils.longToDate(System.currentTimeMillis());
            if (lastUpdate.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH) &&
                    Utils.longToDate(AppSettings.getInstance(_mContext).getLong("FRIDAY_MESSAGE_CONTROL", 0L)).get(Calendar.MONTH) == Utils.longToDate(System.currentTimeMillis()).get(Calendar.MONTH))
                return;

            // Stored before the notification is built, so a later failure in this method still
            // counts as shown today.
            AppSettings.getInstance(_mContext).set("FRIDAY_MESSAGE_CONTROL", System.currentTimeMillis());

            boolean isSupportLangauge = FridayMessageFragment.isSupportLangauge(_mContext);
            Intent intent = new Intent(_mContext, MainActivity.class).putExtra("FRIDAY_NOTF_KEY", isSupportLangauge).putExtra("REDIRECT_SCREEN", "active");
            // NEW_TASK with CLEAR_TASK starts MainActivity as the root of a fresh task and clears
            // whatever that task held.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent resultPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                resultPendingIntent = PendingIntent.getActivity(_mContext, 5393, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                resultPendingIntent = PendingIntent.getActivity(_mContext, 5393, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // Adds back the two hours that setFridayAlarm subtracted, so the text shows dhuhr. A
            // stored 11:05 prints as "13:05".
            Calendar calendar = Utils.longToDate(AppSettings.getInstance(_mContext).getLong("FRIDAY_NOTF_MILLIS"));
            calendar.add(Calendar.HOUR, 2);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String sTime = simpleDateFormat.format(calendar.getTime());
            NotificationCompat.Builder builder = new NotificationCompat.Builder(_mContext, String.valueOf(5393))
                    .setContentTitle(_mContext.getResources().getString(R.string.friday_message_notf_title))
                    .setContentText(_mContext.getResources().getString(R.string.notf_conten_ticker) + " : " + sTime)
                    .setSmallIcon(R.drawable.app_notf_ico)
                    .setAutoCancel(true)
                    .setColor(_mContext.getResources().getColor(R.color.green_primary))
                    .setContentIntent(resultPendingIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setPriority(NotificationManager.IMPORTANCE_HIGH);
            } else {
                builder.setPriority(Notification.PRIORITY_MAX);
            }
            // setPackage limits the share broadcast to this app's receiver. Its request code 2010
            // matches the prayer notification's content PendingIntent, but one is an activity and
            // the other a broadcast, so the two stay distinct.
            Intent shareIntent = new Intent(_mContext, NotificationButtonReceiver.class);
            shareIntent.setPackage(_mContext.getApplicationContext().getPackageName());
            shareIntent.putExtra("share_message_notf_click", true);
            PendingIntent shareResultPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Without FLAG_UPDATE_CURRENT on S and later, an existing broadcast PendingIntent
                // with code 2010 is reused as it is. This intent's only extra is a fixed boolean.
                shareResultPendingIntent = PendingIntent.getBroadcast(_mContext, 2010, shareIntent, PendingIntent.FLAG_IMMUTABLE);
            } else
                shareResultPendingIntent = PendingIntent.getBroadcast(_mContext, 2010, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The Share button appears only when the Friday message supports the device language.
            // The FRIDAY_NOTF_KEY extra above carries the same check.
            if (FridayMessageFragment.isSupportLangauge(_mContext)) {
                builder.addAction(R.drawable.ic_share, _mContext.getResources().getString(R.string.share), shareResultPendingIntent);
            }
            builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            builder.setVibrate(Constants.VIBRATE_VOLUME);

            Notification notification = builder.build();
            NotificationManager notificationManager = (NotificationManager) _mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Returns here without recording the throttle time, so another notification may follow
            // at once.
            if (notificationManager == null) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(5393), _mContext.getString(R.string.friday_message), NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setLightColor(Color.GREEN);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(notificationChannel);
            }

            notificationManager.notify(5393, notification);
            notfTimeControl("set");
            try {
                GoogleAnalyticsHelper.getInstance(_mContext).sendNonInteractionEvent("Local Notification", "Friday", "Show");
            } catch (Exception e) {
                Bugsnag.notify(e);
            }
        }
    }

    /**
     * Arms the alarms for the next prayer. When its early reminder switch ("edit_time_status_"
     * plus the name) is on, the reminder is armed ten minutes before the prayer, then the prayer
     * alarm itself. For example, Asr at 15:30 gives 15:20 and 15:30. Any exception is swallowed,
     * so a failure arms nothing further.
     */
    public void setPrayerNotf() {
        try {
            Calendar calendar = PrayerTimesHelper.getInstance(_mContext).getNextPrayerTime();
            String prayerName = PrayerTimesHelper.getInstance(_mContext).getNextPrayerTimeName();
            // The key is built from the name returned by PrayerTimesHelper. A null name yields the
            // key "edit_time_status_null".
            boolean tenMinuteEnabled = InstallTimeEditFragment.getTenMinute(_mContext, "edit_time_status_" + prayerName);
            if (tenMinuteEnabled) {
                calendar.add(Calendar.MINUTE, minusTenMinute);
                // The reminder is armed only if it is later than now or falls in the current
                // minute.
                if (calendar.getTimeInMillis() > System.currentTimeMillis() || isTimeEqual(calendar.getTimeInMillis(), Calendar.getInstance()))
                    setPrayerTimeAlarm(prayerName, calendar, true);
                // Undoes the shift on the same Calendar object, so the main alarm below uses the
                // prayer time itself.
                calendar.add(Calendar.MINUTE, minusTenMinute * -1);
            }
            // The main alarm is requested whether or not the early one was armed.
            // setPrayerTimeAlarm still skips it when the same minute was already stored.
            setPrayerTimeAlarm(prayerName, calendar, false);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns true only when an alarm was handed to setAlarmExact. It returns false when the
     * minute matches the last armed one, when AlarmManager is missing or when anything throws. It
     * also records the prayer name and the armed minute in AppSettings, under separate keys for
     * the early and main alarms.
     */
    private boolean setPrayerTimeAlarm(String prayerName, Calendar calendar, boolean tenMinute) {
        try {
            AppSettings.getInstance(_mContext).set("prayer_name", prayerName);
            if (!tenMinute) {
                // For a prayer without an early reminder, the stored early-reminder time is
                // cleared, so turning that reminder on later is not blocked by a stale minute.
                if (!InstallTimeEditFragment.getTenMinute(_mContext, "edit_time_status_" + prayerName)) {
                    saveLastAlarmInfo(null, true);
                }
            }
            // The alarm moment comes from Utils.convertTimeZone. The request code below still
            // comes from the Calendar's own hour and minute.
            long selectedMillis = Utils.convertTimeZone(calendar, _mContext).getTimeInMillis();
            AlarmManager alarmManager;
            Intent intent;
            PendingIntent pendingIntent;
            Log.d(TAG, "Set Time : " + Utils.longToDate(selectedMillis).getTime() + " - " + 1010);

            alarmManager = (AlarmManager) _mContext.getSystemService(Context.ALARM_SERVICE);
            intent = new Intent(_mContext, AlarmReceiver.class);
            intent.putExtra("prayerName", prayerName);
            intent.putExtra("now", true);
            intent.putExtra("tenMinute", tenMinute);

            int pendingIntentId;
            // Request code from the hour followed by the minute as decimal digits. 15:30 gives
            // "15"+"30" = 1530, and 5:07 gives "5"+"7" = 57. The early and main alarms of one
            // prayer, such as 1520 and 1530, get separate PendingIntents and both stay armed.
            pendingIntentId = Integer.parseInt(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + calendar.get(Calendar.MINUTE));

            // FLAG_UPDATE_CURRENT refreshes the "prayerName", "now" and "tenMinute" extras when a
            // PendingIntent with this code already exists. FLAG_IMMUTABLE is added from Android S.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            pendingIntent = PendingIntent.getBroadcast(_mContext, pendingIntentId, intent, flags);
            if (alarmManager != null) {
                // Both strings use "dd/MM/yyyy HH:mm". If this minute and date equal the last
                // armed one for this kind of alarm, nothing is rescheduled. Repeated
                // setNotifications calls for the same prayer therefore leave the existing alarm
                // alone.
                String lastSavedAlarm = getLastSavedAlarm(tenMinute);
                String currentAlarm = convertCalendarToString(Utils.longToDate(selectedMillis));
                if (Objects.equals(lastSavedAlarm, currentAlarm)) {
                    return false;
                }
                // The conversion to Calendar and back leaves selectedMillis unchanged, so the
                // alarm fires at the converted moment.
                setAlarmExact(alarmManager, 0, Utils.longToDate(selectedMillis).getTimeInMillis(), pendingIntent);
                // Saved even when setAlarmExact only opened the exact-alarm settings screen and
                // set no alarm. Later calls for the same minute then return false.
                saveLastAlarmInfo(Utils.longToDate(selectedMillis), tenMinute);
                return true;
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Compares only the hour and minute of both times, ignoring date and seconds. It is true when
     * the first is earlier or the same minute, so 14:59 against 15:00 gives true.
     */
    private boolean isTimeEqualOrSmaller(long selectedMillis, Calendar calendar) {
        Calendar selectedTime = Calendar.getInstance();
        selectedTime.setTimeInMillis(selectedMillis);
        return selectedTime.get(Calendar.HOUR_OF_DAY) < calendar.get(Calendar.HOUR_OF_DAY) ||
                (selectedTime.get(Calendar.HOUR_OF_DAY) == calendar.get(Calendar.HOUR_OF_DAY) && selectedTime.get(Calendar.MINUTE) <= calendar.get(Calendar.MINUTE));
    }

    /**
     * Like isTimeEqualOrSmaller but strict. The same minute gives false, so 15:00 against 15:00
     * counts as not smaller.
     */
    private boolean isTimeSmaller(long selectedMillis, Calendar calendar) {
        Calendar selectedTime = Calendar.getInstance();
        selectedTime.setTimeInMillis(selectedMillis);
        return selectedTime.get(Calendar.HOUR_OF_DAY) < calendar.get(Calendar.HOUR_OF_DAY) ||
                (selectedTime.get(Calendar.HOUR_OF_DAY) == calendar.get(Calendar.HOUR_OF_DAY) && selectedTime.get(Calendar.MINUTE) < calendar.get(Calendar.MINUTE));
    }

    /**
     * True when both times share hour and minute on any date. 15:20:59 and 15:20:01 match.
     */
    private boolean isTimeEqual(long selectedMillis, Calendar calendar) {
        Calendar selectedTime = Calendar.getInstance();
        selectedTime.setTimeInMillis(selectedMillis);
        return selectedTime.get(Calendar.HOUR_OF_DAY) == calendar.get(Calendar.HOUR_OF_DAY) && selectedTime.get(Calendar.MINUTE) == calendar.get(Calendar.MINUTE);
    }

    /**
     * Uses the same pattern as the stored alarm keys, so the result can be compared as a plain
     * string with getLastSavedAlarm.
     */
    private String convertCalendarToString(Calendar calendar) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Writes a minute-precision time under a "last_prayer_showed_alarm_time" key, with the
     * "_tenMinute" suffix for early reminders. These keys are separate from the armed-alarm keys.
     */
    private void saveLastShowedPrayerAlarmInfo(Calendar calendar, boolean tenMinute) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
        String time = simpleDateFormat.format(calendar.getTime());
        AppSettings.getInstance(_mContext).set("last_prayer_showed_alarm_time" + (tenMinute ? "_tenMinute" : ""), time);
    }

    private String getLastShowedAlarm(boolean tenMinute) {
        return AppSettings.getInstance(_mContext).getString("last_prayer_showed_alarm_time" + (tenMinute ? "_tenMinute" : ""), "");
    }

    /**
     * A null Calendar stores an empty string, which no formatted time equals. The next
     * setPrayerTimeAlarm call for that kind then arms its alarm.
     */
    private void saveLastAlarmInfo(Calendar calendar, boolean tenMinute) {
        if (calendar == null) {
            AppSettings.getInstance(_mContext).set("last_prayer_alarm_time" + (tenMinute ? "_tenMinute" : ""), "");
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            String time = simpleDateFormat.format(calendar.getTime());
            AppSettings.getInstance(_mContext).set("last_prayer_alarm_time" + (tenMinute ? "_tenMinute" : ""), time);
        }
    }

    /**
     * Returns "" when nothing was ever stored, which also lets the first alarm through the
     * equality check.
     */
    private String getLastSavedAlarm(boolean tenMinute) {
        return AppSettings.getInstance(_mContext).getString("last_prayer_alarm_time" + (tenMinute ? "_tenMinute" : ""), "");
    }

    /**
     * Builds and posts the prayer alert as notification 2010 from the alarm intent's extras. It
     * picks the prayer, drops alerts whose minute has passed, applies the prayer's enable switches
     * and chooses the sound, buttons and channel. A new alert replaces any previous prayer alert
     * still showing.
     */
    public void showPrayerNotf() {
        // Both are needed: the context for every lookup and the intent for the "tenMinute", "now"
        // and "prayerName" extras.
        if (_mContext == null || _mIntent == null) return;
        // Returns before the widget update, so a throttled alarm also leaves the widget untouched.
        if (!notfTimeControl("get")) return;
        try {
            // A widget failure is reported to the crash reporter and does not stop the
            // notification.
            WidgetHelper.getInstance(_mContext).edhanTriggered();
        } catch (Exception ex) {
            Bugsnag.notify(ex);
        }
        // An early reminder describes the upcoming prayer, so it reads the next prayer. A main
        // alarm fires at its prayer, which by then is the current one.
        boolean tenMinute = _mIntent.getBooleanExtra("tenMinute", false);
        String prayerTimeName;
        UserSetting userSetting = UserSetting.getInstance(_mContext);
        boolean ramazanStatus = AppSettings.getInstance(_mContext).getBoolean("RAMADAN_STATUS");
        String savedPrayerName = AppSettings.getInstance(_mContext).getString("prayer_name");
        if (tenMinute) {
            prayerTimeName = PrayerTimesHelper.getInstance(_mContext).getNextPrayerTimeName();
        } else {
            prayerTimeName = PrayerTimesHelper.getInstance(_mContext).getCurrentPrayerName();
        }

        if (tenMinute) {
            PrayerTimesHelper.getInstance(_mContext).getNextPrayerTime();
        } else {
            PrayerTimesHelper.getInstance(_mContext).getCurrentPrayerTime();
        }

        Calendar prayerTime;
        if (tenMinute) {
            prayerTime = PrayerTimesHelper.getInstance(_mContext).getNextPrayerTime();
            // Only hour and minute are compared. A reminder for 15:30 that fires at 15:20 or as
            // late as 15:30 proceeds, and one delivered at 15:31 is dropped.
            if (isTimeSmaller(prayerTime.getTimeInMillis(), Calendar.getInstance())) {
                return;
            }
        } else {
            prayerTime = PrayerTimesHelper.getInstance(_mContext).getCurrentPrayerTime();
            // A snoozed alarm (set without "now") comes after its prayer time and still shows.
            if (_mIntent.getBooleanExtra("now", false) && isTimeSmaller(prayerTime.getTimeInMillis(), Calendar.getInstance())) {
                return;
            }
        }
        // "kk" counts hours 1 to 24, so a prayer at midnight prints as 24:00.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("kk:mm", Locale.getDefault());

        // The suffix shows the current prayer's time, such as " 15:30". For an early reminder it
        // is replaced below by the ten-minute label in parentheses.
        String title = " " + simpleDateFormat.format(PrayerTimesHelper.getInstance(_mContext).getCurrentPrayerTime().getTime());

        // Looks up the string by its resource name and resolves it again, the same way the prayer
        // name is turned into display text.
        if (tenMinute) {
            title = " (" + Utils.getResourceValue(_mContext, Utils.getResourceName(_mContext, R.string.alarm_ten_minute_notf)) + ")";
        }

        // The sound option is read by the name carried in the intent, not by prayerTimeName
        // computed above. A snooze intent carries the name stored at snooze time.
        int notificationSetting = AppSettings.getInstance(_mContext).getInt("edit_time_song_" + _mIntent.getStringExtra("prayerName"));
        // Early reminders post on the "mute" channel. Main alerts use the channel chosen for this
        // prayer, one of the ids created in notificationChannel.
        String notificationChannel = tenMinute ? "mute" : userSetting.notificationChannel(prayerTimeName);
        Intent intent = new Intent(_mContext, MainActivity.class).putExtra("prayerTimeNotf", prayerTimeName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Uri uri = getSound(R.raw.mute, _mContext);

        // Prayers whose "-enabled" switch is off post nothing. The throttle time has not been set
        // yet, so other notifications are not blocked.
        if (!AppSettings.getInstance(_mContext).getBoolean(prayerTimeName + "-enabled")) {
            return;
        }
        // The "at time" switch; unset reads as on, as the prayer rows read "-enabled".
        if (!tenMinute && !AppSettings.getInstance(_mContext).getBoolean(prayerTimeName + "-now", true)) {
            return;
        }

        // Both names are written before the post, so later readers of these keys see this alert's
        // values even when the post itself fails.
        AppSettings.getInstance(_mContext).set("ten_minute_prayer_name", prayerTimeName);
        AppSettings.getInstance(_mContext).set("ten_minute_prayer_name_title", savedPrayerName);
        long[] vibrate = Constants.VIBRATE_VOLUME;
        // When the vibration setting is off, the pattern {0L} is a zero delay with no vibrating
        // segment.
        if (!AppSettings.getInstance(_mContext).getBoolean("vibrator_setting")) {
            vibrate = new long[]{0L};
        }

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(_mContext);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent resultPendingIntent, muteNotfPendingIntent, settingNotfPendingIntent, tenMinuteNotf;
        Intent remindIntent = new Intent(_mContext, NotificationButtonReceiver.class);
        remindIntent.setPackage(_mContext.getApplicationContext().getPackageName());
        remindIntent.putExtra("remind_ten_minute_later", true);

        Intent muteIntent = new Intent(_mContext, NotificationButtonReceiver.class);
        muteIntent.setPackage(_mContext.getApplicationContext().getPackageName());
        muteIntent.putExtra("mute_notf_button", true);

        Intent settingButtonClick = new Intent(_mContext, NotificationButtonReceiver.class);
        settingButtonClick.setPackage(_mContext.getApplicationContext().getPackageName());
        settingButtonClick.putExtra("setting_notf_button", true);

        // The four PendingIntents use separate request codes, so they stay distinct.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = PendingIntent.getActivity(_mContext, 2010, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            muteNotfPendingIntent = PendingIntent.getBroadcast(_mContext, 2011, muteIntent, PendingIntent.FLAG_IMMUTABLE);
            settingNotfPendingIntent = PendingIntent.getBroadcast(_mContext, 2012, settingButtonClick, PendingIntent.FLAG_IMMUTABLE);
            tenMinuteNotf = PendingIntent.getBroadcast(_mContext, 2013, remindIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            resultPendingIntent = PendingIntent.getActivity(_mContext, 2010, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            muteNotfPendingIntent = PendingIntent.getBroadcast(_mContext, 2011, muteIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            settingNotfPendingIntent = PendingIntent.getBroadcast(_mContext, 2012, settingButtonClick, PendingIntent.FLAG_UPDATE_CURRENT);
            tenMinuteNotf = PendingIntent.getBroadcast(_mContext, 2013, remindIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // In Ramadan, Fajr and Maghrib names are replaced by the resource names of the suhoor and
        // iftar strings. The title then resolves them to display text. Other prayers keep their
        // names.
        if (ramazanStatus) {
            if (prayerTimeName == null) return;
            switch (prayerTimeName) {
                case "Fajr":
                    prayerTimeName = Utils.getResourceName(_mContext, R.string.ramadan_names_sahari);
                    break;
                case "Maghrib":
                    prayerTimeName = Utils.getResourceName(_mContext, R.string.ramadan_names_iftaree);
                    break;
            }
        }

        String liveLocation = String.valueOf(AppSettings.getInstance(_mContext).getString("saved_city_name"));
        NotificationManager notificationManager = (NotificationManager) _mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(_mContext, notificationChannel);
        // The snooze button is added to every prayer alert. Its broadcast leads to
        // setTenMinuteLater through NotificationButtonReceiver's "remind_ten_minute_later" extra.
        builder.addAction(R.drawable.ten_minute_later, _mContext.getResources().getString(R.string.alarm_dialog_snooze), tenMinuteNotf);

        // Sound option 3 uses the default notification sound and 4 the packaged mute file. Values
        // 0 to 2 and 5 to 7 use the prayer's selected ringtone and add a Mute button. Option 3 or
        // 4 adds a Settings button. Any other value keeps the mute sound and adds neither button.
        Uri defaultSound = uri;
        if (notificationSetting == 3)
            defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        else if (notificationSetting == 4)
            defaultSound = getSound(R.raw.mute, _mContext);

        // For example, option 1 takes the ringtone from UserSetting.selectRingtone for the
        // intent's prayer name, adds Mute and sends an analytics event.
        if (notificationSetting == 0 ||
                notificationSetting == 1 ||
                notificationSetting == 2 ||
                notificationSetting == 5 ||
                notificationSetting == 6 ||
                notificationSetting == 7
        ) {
            defaultSound = getSound(userSetting.selectRingtone(_mIntent.getStringExtra("prayerName")), _mContext);
            builder.addAction(R.drawable.ic_volume_off, _mContext.getResources().getString(R.string.alarm_mute), muteNotfPendingIntent);
            GoogleAnalyticsHelper.getInstance(_mContext).sendNonInteractionEvent("Prayer Time Notification", "Mute", "Show");
        }
        // Options 3 and 4 produce no Mute button, only Settings, since their sound is either the
        // plain default or silent.
        if (notificationSetting == 3 || notificationSetting == 4) {
            builder.addAction(R.drawable.ic_stat_name, _mContext.getResources().getString(R.string.settings), settingNotfPendingIntent);
            GoogleAnalyticsHelper.getInstance(_mContext).sendNonInteractionEvent("Prayer Time Notification", "Setting", "Show");
        }
        builder.setColor(_mContext.getResources().getColor(R.color.green_primary));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setPriority(NotificationManager.IMPORTANCE_HIGH);
        } else {
            builder.setPriority(Notification.PRIORITY_MAX);
        }
        builder.setVibrate(vibrate);
        // Applied last, so the muted state overrides any sound option chosen above.
        if (Utils.muteStatus(_mContext)) {
            defaultSound = getSound(R.raw.mute, _mContext);
        }
        // From Android O the sound comes from the notification channel
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setSound(defaultSound);
        }

        // On Android N and later the title starts with emoji index 15 from R.array.emojis, then
        // the formatted prayer name, then the time or ten-minute suffix. The text uses emoji index
        // 16 and the saved city name, or the "current location" string when that name is empty.
        // The array needs at least 17 entries.
        builder.setContentTitle(((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? Utils.getEmojiByUnicode(_mContext.getResources().getIntArray(R.array.emojis)[15]) : "") + String.format(_mContext.getResources().getString(R.string.notf_conten_title), Utils.getResourceValue(_mContext, prayerTimeName)) + title)
                .setContentText(Utils.getEmojiByUnicode(_mContext.getResources().getIntArray(R.array.emojis)[16]) + (liveLocation.isEmpty() ? _mContext.getString(R.string.current_location) : liveLocation))
                .setTicker(_mContext.getResources().getString(R.string.notf_content_text))
                .setSmallIcon(R.drawable.app_notf_ico)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true);

        String notificationMessage = Utils.getEmojiByUnicode(_mContext.getResources().getIntArray(R.array.emojis)[16]) + (liveLocation.isEmpty() ? _mContext.getString(R.string.current_location) : liveLocation);
        System.out.println(notificationMessage);
        Notification notification = builder.build();
        if (notificationManager != null) {
            // A fixed id, so each new prayer alert replaces the one still in the shade instead of
            // stacking.
            notificationManager.notify(2010, notification);
        }
        // Recorded even when NotificationManager was null, so other alerts wait five minutes
        // either way.
        notfTimeControl("set");
        Bundle bundle = new Bundle();
        bundle.putString("receive", "success");
        GoogleAnalyticsHelper.getInstance(_mContext).sendFirebaseEvent("prayertime_notification_receive", bundle);
    }

    /**
     * Snooze: removes the shown prayer alert and arms one AlarmReceiver broadcast ten minutes from
     * now with request code 1010, so a second snooze replaces the first. The intent has no "now"
     * or "tenMinute" extra, which lets showPrayerNotf treat it as a main alert and skip its
     * stale-time check.
     */
    public void setTenMinuteLater(String prayerTimeName) {
        removeNotification(2010);
        AlarmManager alarmManager = (AlarmManager) _mContext.getSystemService(Context.ALARM_SERVICE);
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 10);
        // format() also sets the formatter's calendar, which is read below
        simpleDateFormat.format(calendar.getTime());

        // Only "prayerName" is set. showPrayerNotf reads the missing "tenMinute" and "now" extras
        // as false.
        Intent intent = new Intent(_mContext, AlarmReceiver.class);
        intent.putExtra("prayerName", prayerTimeName);
        AppSettings.getInstance(_mContext).set("prayer_name", prayerTimeName);

        // From Android S the PendingIntent is immutable without FLAG_UPDATE_CURRENT. An existing
        // broadcast with code 1010 keeps the extras it was first made with.
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(_mContext, 1010, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(_mContext, 1010, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        if (alarmManager == null) return;
        // Fires at now plus ten minutes, as held by the formatter's calendar. Snoozing at 15:30:12
        // fires at 15:40:12.
        setAlarmExact(alarmManager, 0, simpleDateFormat.getCalendar().getTimeInMillis(), pendingIntent);
    }

    /**
     * Posts immediately, with no alarm involved.
     */
    public void setNotificationPaywallClose() {
        showNotificationPaywallClose();
    }

    /**
     * Posts the offer notification right away, with id 660 on channel "660" named by the Quran
     * string. It shares both with the Quran reminder, so each replaces the other in the shade. It
     * does not check or set the five-minute throttle.
     */
    public void showNotificationPaywallClose() {
        if (_mContext == null) return;
        // Reset before posting, so a tap on this new notification can be recorded fresh.
        AppSettings.getInstance(_mContext).set(Constants.OFFER_NOTIFICATION_CLICKED, false);

        Intent intentt = new Intent(_mContext, MainActivity.class);
        intentt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intentt.putExtra(offerNotificationKey, "active");
        // Request code 0 with FLAG_UPDATE_CURRENT, so a repost refreshes the offer extra of any
        // existing PendingIntent with that code.
        PendingIntent pendingIntent = PendingIntent.getActivity(_mContext, 0, intentt, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Title and text come from the "title" and "text" entries of the remote session map. A
        // missing entry gives a null title or text.
        HashMap<String, String> sessionNotfData = RemoteDataHelper.getInstance(_mContext).getSessionNotificationMap();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(_mContext, String.valueOf(660))
                .setContentTitle(sessionNotfData.get("title"))
                .setContentText(sessionNotfData.get("text"))
                .setSmallIcon(R.drawable.app_notf_ico)
                .setColor(_mContext.getResources().getColor(R.color.green_primary))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setPriority(NotificationManager.IMPORTANCE_HIGH);
        } else {
            builder.setPriority(Notification.PRIORITY_MAX);
        }
        // Kept in the field so cancelNotification on this same instance can remove notification
        // 660 later.
        notificationManager = NotificationManagerCompat.from(_mContext);
        if (notificationManager == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The same channel id and name as the Quran reminder, so both notifications share one
            // user-visible channel.
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(660), _mContext.getString(R.string.quran), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(660, builder.build());
    }

    /**
     * Works only on an instance whose showNotificationPaywallClose has run, since that call sets
     * the field.
     */
    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(660);
        }
    }

    /**
     * Cancels 660 on this instance, then posts the offer notification again straight away.
     */
    public void refreshNotificationSchedule() {
        cancelNotification();
        setNotificationPaywallClose();
    }

    /**
     * Schedules the weekly Quran reminder with request code 660 and extra "QURAN_NOTF". The remote
     * value 0 or the "QURAN_SETTING" switch (on when unset) cancels notification 660 and returns.
     * Otherwise the first future moment of three candidates is used: this week's Friday at isha
     * plus 30 minutes, this week's Sunday at dhuhr plus 30, else next week's Friday at isha plus
     * 30.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    public void setQuranNotification() {
        FirebaseRemoteConfigHelper firebaseRemoteConfigHelper = FirebaseRemoteConfigHelper.getInstance(_mContext);
        int showingTime = Integer.parseInt(firebaseRemoteConfigHelper.getDatas().getString("special_notf_quran"));
        if (showingTime == 0 || !AppSettings.getInstance(_mContext).getBoolean("QURAN_SETTING", true)) {
            removeNotification(660);
            return;
        }
        Date isha = PrayerTimesHelper.getInstance(_mContext).getIsha();
        Date dhuhr = PrayerTimesHelper.getInstance(_mContext).getDhuhr();
        // With isha at 20:40, dhuhr at 13:05 and a week starting Monday, Wednesday gives Friday
        // 21:10 and Saturday gives Sunday 13:35. Where the week starts on Sunday, that Sunday is
        // already past on Saturday, so next Friday 21:10 is chosen.
        Calendar calendar = specialNotfSetting(0, isha, Calendar.FRIDAY, 30);
        if (calendar.getTime().before(Utils.longToDate(System.currentTimeMillis()).getTime())) {
            calendar = specialNotfSetting(0, dhuhr, Calendar.SUNDAY, 30);
            if (calendar.getTime().before(Utils.longToDate(System.currentTimeMillis()).getTime())) {
                calendar = specialNotfSetting(7, isha, Calendar.FRIDAY, 30);
            }
        }

        AlarmManager alarmManager = (AlarmManager) _mContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(_mContext, AlarmReceiver.class);
        // The receiver routes on this extra. Request code 660 keeps one pending Quran alarm, since
        // each call replaces the last.
        intent.putExtra("QURAN_NOTF", true);

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(_mContext, 660, intent, PendingIntent.FLAG_IMMUTABLE);
        } else
            pendingIntent = PendingIntent.getBroadcast(_mContext, 660, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (alarmManager == null) return;
        setAlarmExact(alarmManager, 0, calendar.getTimeInMillis(), pendingIntent);
        Log.d(TAG, "Set Quran Notf : " + calendar.getTime() + " - " + 660);
    }

    /**
     * Posts a Quran reminder as notification 660. Title and content alternate between index 0 and
     * 1 of the remote arrays on each call, so both arrays need at least two entries. Guards:
     * remote value, throttle, context and the "QURAN_SETTING" switch.
     */
    public void showQuranNotification() {
        FirebaseRemoteConfigHelper firebaseRemoteConfigHelper = FirebaseRemoteConfigHelper.getInstance(_mContext);
        int showingTime = Integer.parseInt(firebaseRemoteConfigHelper.getDatas().getString("special_notf_quran"));
        if (showingTime == 0) return;
        if (!notfTimeControl("get")) return;
        if (_mContext == null) return;
        if (!AppSettings.getInstance(_mContext).getBoolean("QURAN_SETTING", true)) return;
        Intent intent = new Intent(_mContext, MainActivity.class).putExtra("QURAN_NOTF_KEY", true).putExtra("REDIRECT_SCREEN", "active");
        PendingIntent resultPendingIntent;
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(_mContext);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = stackBuilder.getPendingIntent(
                    660,
                    PendingIntent.FLAG_MUTABLE
            );
        } else
            resultPendingIntent = stackBuilder.getPendingIntent(
                    660,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
        String[] quranNotfTitle = RemoteDataHelper.getInstance(_mContext).getNotification().getQuranNotfTitle();
        String[] quranNotfContent = RemoteDataHelper.getInstance(_mContext).getNotification().getQuranNotfContent();
        // The stored index starts at 0 when unset, so the first reminder uses index 1, the next
        // index 0, and so on.
        int quranNotfVal = AppSettings.getInstance(_mContext).getInt("quran_notf_v", 0);
        // The flip is saved before posting, so a failed post still advances the alternation.
        quranNotfVal = quranNotfVal == 0 ? 1 : 0;
        AppSettings.getInstance(_mContext).set("quran_notf_v", quranNotfVal);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(_mContext, String.valueOf(660))
                .setContentTitle(Utils.getEmojiByUnicode(_mContext.getResources().getIntArray(R.array.emojis)[13]) + quranNotfTitle[quranNotfVal])
                .setContentText(quranNotfContent[quranNotfVal])
                .setSmallIcon(R.drawable.ic_notf_quran)
                .setAutoCancel(true)
                .setColor(_mContext.getResources().getColor(R.color.green_primary))
                .setContentIntent(resultPendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setPriority(NotificationManager.IMPORTANCE_HIGH);
        } else {
            builder.setPriority(Notification.PRIORITY_MAX);
        }
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setVibrate(Constants.VIBRATE_VOLUME);
        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) _mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(660), _mContext.getString(R.string.quran), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(660, notification);
        notfTimeControl("set");
        try {
            GoogleAnalyticsHelper.getInstance(_mContext).sendNonInteractionEvent("Local Notification", "Quran", "Show");
        } catch (Exception e) {
            Bugsnag.notify(e);
        }
        Log.d(TAG, "Show Quran Notf.");
    }

    /**
     * Schedules the weekly duas reminder with request code 198 and extra "DUAS_NOTF". Remote value
     * 0, the "DUAS_SETTING" switch (on when unset) or an unsupported language cancels notification
     * 198. It also needs the first prayer's "-enabled" switch, which counts as off when unset.
     */
    @SuppressLint("NotificationTrampoline")
    public void setDuasNotification() {
        FirebaseRemoteConfigHelper firebaseRemoteConfigHelper = FirebaseRemoteConfigHelper.getInstance(_mContext);
        int showingTime = Integer.parseInt(firebaseRemoteConfigHelper.getDatas().getString("special_notf_duas"));
        if (showingTime == 0 || !AppSettings.getInstance(_mContext).getBoolean("DUAS_SETTING", true) || !EsmaScreenFragment.praySupportLanguage(_mContext)) {
            removeNotification(198);
            return;
        }
        // This exit leaves any posted duas notification in place, unlike the disable branch above.
        if (!AppSettings.getInstance(_mContext).getBoolean(Constants.PRAYER_TIME_NAMES[0] + "-enabled", false))
            return;
        if (_mContext == null) return;
        if (!EsmaScreenFragment.praySupportLanguage(_mContext)) return;
        Calendar calendar = Calendar.getInstance();
        Calendar fajrCalendar = Calendar.getInstance();
        fajrCalendar.setTime(PrayerTimesHelper.getInstance(_mContext).getFajr());
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        calendar.set(Calendar.HOUR_OF_DAY, fajrCalendar.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, fajrCalendar.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, fajrCalendar.get(Calendar.SECOND));
        // The time is Tuesday at fajr plus 30 minutes. If that is already past, it moves to next
        // Tuesday. Fajr at 05:10 gives Tuesday 05:40, or the Tuesday 7 days later.
        calendar.add(Calendar.MINUTE, 30);
        if (calendar.getTime().before(Utils.longToDate(System.currentTimeMillis()).getTime()))
            calendar.add(Calendar.DAY_OF_MONTH, 7);

        // AlarmReceiver gets the "DUAS_NOTF" extra, and request code 198 matches the id that
        // showDuasNotification posts.
        AlarmManager alarmManager = (AlarmManager) _mContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(_mContext, AlarmReceiver.class);
        intent.putExtra("DUAS_NOTF", true);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(_mContext, 198, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(_mContext, 198, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (alarmManager == null) return;
        setAlarmExact(alarmManager, 0, calendar.getTimeInMillis(), pendingIntent);
        Log.d(TAG, "Active Duas Notf. : " + calendar.getTime() + " - " + 198);
    }

    /**
     * Posts a random dua as notification 198. It rechecks the remote value, context, throttle,
     * language and the "DUAS_SETTING" switch, and repeats the language check after building the
     * content intent. The signature declares a checked Exception that callers must handle.
     */
    @SuppressLint("NotificationTrampoline")
    public void showDuasNotification() throws Exception {
        FirebaseRemoteConfigHelper firebaseRemoteConfigHelper = FirebaseRemoteConfigHelper.getInstance(_mContext);
        int showingTime = Integer.parseInt(firebaseRemoteConfigHelper.getDatas().getString("special_notf_duas"));
        if (showingTime == 0) return;
        if (_mContext == null) return;
        if (!notfTimeControl("get")) return;
        if (!EsmaScreenFragment.praySupportLanguage(_mContext)) return;
        if (!AppSettings.getInstance(_mContext).getBoolean("DUAS_SETTING", true)) return;

        Intent intent = new Intent(_mContext, MainActivity.class).putExtra("DUAS_NOTF_KEY", true).putExtra("REDIRECT_SCREEN", "active");
        PendingIntent resultPendingIntent;
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(_mContext);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = stackBuilder.getPendingIntent(198, PendingIntent.FLAG_MUTABLE);
        } else {
            resultPendingIntent = stackBuilder.getPendingIntent(198, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        if (!EsmaScreenFragment.praySupportLanguage(_mContext)) return;
        String[] duasNotfTitle = RemoteDataHelper.getInstance(_mContext).getNotification().getDuasTitle();
        String[] duasNotfContent = RemoteDataHelper.getInstance(_mContext).getNotification().getDuasContent();
        int duaNotfIndex = AppSettings.getInstance(_mContext).getInt("dua_notf_v", 0);
        // The counter stops at the title count. The shown title and its content are picked at
        // random, by one index, separately from this counter. Both arrays must be non-empty.
        if (duaNotfIndex < duasNotfTitle.length)
            AppSettings.getInstance(_mContext).set("dua_notf_v", duaNotfIndex + 1);
        // One random index, in the range given to Utils.randomNumber from 0 to the shorter array's
        // length minus 1, serves for both title and content, so they stay paired even when the
        // arrays differ in length.
        int duaIndex = Utils.randomNumber(0, Math.min(duasNotfTitle.length, duasNotfContent.length) - 1);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(_mContext, String.valueOf(198))
                .setContentTitle(duasNotfTitle[duaIndex])
                .setContentText(duasNotfContent[duaIndex])
                .setSmallIcon(R.drawable.app_notf_ico)
                .setAutoCancel(true)
                .setColor(_mContext.getResources().getColor(R.color.green_primary))
                .setContentIntent(resultPendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setPriority(NotificationManager.IMPORTANCE_HIGH);
        } else {
            builder.setPriority(Notification.PRIORITY_MAX);
        }
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setVibrate(Constants.VIBRATE_VOLUME);
        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) _mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(198), _mContext.getString(R.string.duas), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        notificationManager.notify(198, notification);
        notfTimeControl("set");
        try {
            GoogleAnalyticsHelper.getInstance(_mContext).sendNonInteractionEvent("Local Notification", "Duas", "Show");
        } catch (Exception e) {
            Bugsnag.notify(e);
        }
        Log.d(TAG, "Show Duas Notf.");
    }

    /**
     * Schedules one weekly names reminder for the given weekday and prayer time, with notfId as
     * request code. setNotifications calls it four times with ids 582, 583, 581 and 584. When the
     * remote value is 0, the "NAMES_SETTING" switch is off or the language is unsupported,
     * notification notfId is cancelled instead.
     */
    public void setNameNotification(int dayOfWeek, Date date, int notfId) {
        FirebaseRemoteConfigHelper firebaseRemoteConfigHelper = FirebaseRemoteConfigHelper.getInstance(_mContext);
        int showingTime = Integer.parseInt(firebaseRemoteConfigHelper.getDatas().getString("special_notf_name"));
        if (showingTime == 0 || !AppSettings.getInstance(_mContext).getBoolean("NAMES_SETTING", true) || !EsmaScreenFragment.esmaSupportLanguage(_mContext)) {
            removeNotification(notfId);
            return;
        }
        Calendar calendar = Calendar.getInstance();
        Calendar prayerTimeCalendar = Calendar.getInstance();
        prayerTimeCalendar.setTime(date);
        // A second copy of the prayer time, used to rebuild the time of day after the week shift
        // below.
        Calendar firstCalendar = Calendar.getInstance();
        firstCalendar.setTime(date);
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        calendar.set(Calendar.HOUR_OF_DAY, prayerTimeCalendar.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, prayerTimeCalendar.get(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, prayerTimeCalendar.get(Calendar.SECOND));
        // The reminder is set for dayOfWeek at the time of date plus 30 minutes, with s = 1. If
        // that is past, it is a week later at the same time, with s = 2, clear of the prayer's
        // own alarm. Maghrib at 18:00 on Monday gives 18:30 this Monday, or 18:30 next Monday.
        calendar.add(Calendar.MINUTE, 30);
        // Sent to the receiver as "name_notf_s"; showNameNotification stores the value it is
        // given.
        int s = 1;
        if (calendar.getTime().before(Utils.longToDate(System.currentTimeMillis()).getTime())) {
            // Setting the weekday again first undoes a day rollover from the +30 minutes. Monday
            // 23:50 becomes Tuesday 00:20, is reset to Monday, moved 7 days, and ends as the next
            // Tuesday 00:20, the same shift one week on.
            calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
            calendar.add(Calendar.DAY_OF_MONTH, 7);
            calendar.set(Calendar.HOUR_OF_DAY, firstCalendar.get(Calendar.HOUR_OF_DAY));
            calendar.set(Calendar.MINUTE, firstCalendar.get(Calendar.MINUTE));
            calendar.set(Calendar.SECOND, firstCalendar.get(Calendar.SECOND));
            calendar.add(Calendar.MINUTE, 30);
            s = 2;
        }
        AlarmManager alarmManager = (AlarmManager) _mContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(_mContext, AlarmReceiver.class);
        intent.putExtra("NAME_NOTF", true);
        // With FLAG_UPDATE_CURRENT below S this refreshes the "s" extra of a pending alarm with
        // the same code. From S the immutable PendingIntent keeps the extra it was first made
        // with.
        intent.putExtra("name_notf_s", s);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(_mContext, notfId, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(_mContext, notfId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        if (alarmManager == null) return;
        setAlarmExact(alarmManager, 0, calendar.getTimeInMillis(), pendingIntent);
        Log.d(TAG, "Active Name Notf. : " + calendar.getTime() + " - " + notfId);
    }

    /**
     * With exact-alarm permission, Android M and later uses setExactAndAllowWhileIdle so the alarm
     * can fire in Doze, and older versions use setExact. Without permission, only possible from
     * Android S, no alarm is set. The system screen for granting exact alarms opens instead, in a
     * new task because the context may not be an Activity.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void setAlarmExact(AlarmManager alarmManager, int flags, long timeInMillis, PendingIntent pendingIntent) {
        // The flags argument is passed through as the alarm type. Every caller here passes 0,
        // RTC_WAKEUP.
        if (canScheduleExactAlarms(alarmManager)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                alarmManager.setExactAndAllowWhileIdle(flags, timeInMillis, pendingIntent);
            else alarmManager.setExact(flags, timeInMillis, pendingIntent);
        } else {
            // Each scheduling call without permission opens the settings screen again, so
            // setNotifications can open it several times in one run.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!alarmManager.canScheduleExactAlarms()) {
                    if (_mContext != null) {
                        // The package URI opens the permission page for this app rather than the
                        // general list.
                        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + _mContext.getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        _mContext.startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Below Android S exact alarms need no runtime grant, so the answer is true.
     */
    private boolean canScheduleExactAlarms(AlarmManager alarmManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return alarmManager.canScheduleExactAlarms();
        }
        return true;
    }

    /**
     * Posts a names reminder as notification 581 on channel "581", for every weekday alarm
     * whatever its request code. The title is always index 0 of the remote title array, and the
     * content steps through the content array one entry per call. Guards: remote value, throttle,
     * context, the "NAMES_SETTING" switch and language support.
     */
    @SuppressLint("NotificationTrampoline")
    public void showNameNotification(int s) {
        FirebaseRemoteConfigHelper firebaseRemoteConfigHelper = FirebaseRemoteConfigHelper.getInstance(_mContext);
        int showingTime = Integer.parseInt(firebaseRemoteConfigHelper.getDatas().getString("special_notf_name"));
        if (showingTime == 0) return;
        if (!notfTimeControl("get")) return;
        if (_mContext == null) return;
        if (!AppSettings.getInstance(_mContext).getBoolean("NAMES_SETTING", true)) return;
        if (!EsmaScreenFragment.esmaSupportLanguage(_mContext)) return;
        // Saves the s value from the alarm intent, 1 or 2 as set by setNameNotification.
        AppSettings.getInstance(_mContext).set("name_notf_s", s);
        String[] namesToDhikrNotfTitle = RemoteDataHelper.getInstance(_mContext).getNotification().getNamesToDhikrNotfTitle();
        String[] namesToDhikrNotfContent = RemoteDataHelper.getInstance(_mContext).getNotification().getNamesToDhikrNotfContent();
        // Starts at -1 when unset, so the first reminder shows content index 0. With three entries
        // the stored values run -1, 0, 1, 2. From 2 the increment gives 3, the read throws and the
        // catch resets to 0, so the shown sequence is 0, 1, 2, 0.
        int esmaNotfValue = AppSettings.getInstance(_mContext).getInt("NAME_DHIKR_KEY", -1);
        if (esmaNotfValue == namesToDhikrNotfContent.length) {
            esmaNotfValue = 0;
        } else {
            ++esmaNotfValue;
        }
        String dhikrContent;
        // A stored value equal to the length wraps at once. The catch covers the value that steps
        // to the length after an increment, and it throws again if the content array is empty.
        try {
            dhikrContent = namesToDhikrNotfContent[esmaNotfValue];
        } catch (Exception e) {
            esmaNotfValue = 0;
            dhikrContent = namesToDhikrNotfContent[esmaNotfValue];
        }
        AppSettings.getInstance(_mContext).set("NAME_DHIKR_KEY", esmaNotfValue);
        Intent intent = new Intent(_mContext, MainActivity.class).putExtra("NAME_NOTF_KEY", true).putExtra("REDIRECT_SCREEN", "active");
        PendingIntent resultPendingIntent;
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(_mContext);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            resultPendingIntent = stackBuilder.getPendingIntent(581, PendingIntent.FLAG_MUTABLE);
        } else {
            resultPendingIntent = stackBuilder.getPendingIntent(581, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // Title index 0 is read without a bounds check, so an empty title array throws
        // ArrayIndexOutOfBoundsException here.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(_mContext, String.valueOf(581))
                .setContentTitle(namesToDhikrNotfTitle[0])
                .setContentText(dhikrContent)
                .setSmallIcon(R.drawable.app_notf_ico)
                .setAutoCancel(true)
                .setColor(_mContext.getResources().getColor(R.color.green_primary))
                .setContentIntent(resultPendingIntent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setPriority(NotificationManager.IMPORTANCE_HIGH);
        } else {
            builder.setPriority(Notification.PRIORITY_MAX);
        }
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setVibrate(Constants.VIBRATE_VOLUME);
        Notification notification = builder.build();
        NotificationManager notificationManager = (NotificationManager) _mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(581), _mContext.getString(R.string.esma_title), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Every names reminder uses id 581, so a newer one replaces one still showing.
        notificationManager.notify(581, notification);
        notfTimeControl("set");
        try {
            GoogleAnalyticsHelper.getInstance(_mContext).sendNonInteractionEvent("Local Notification", "Name", "Show");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // "set" stores the current time; any other operation reports whether five minutes have passed since then
    private boolean notfTimeControl(String operation) {
        // When "NOTF_TIME_CONROL" was never stored, the default is now minus five minutes. The
        // difference is then exactly 300000 ms, which passes the >= test, so the first
        // notification is allowed. A timestamp stored 4 minutes ago gives 240000 ms and blocks.
        AppSettings appSettings = new AppSettings(_mContext);
        if (operation.equals("set")) {
            appSettings.set("NOTF_TIME_CONROL", System.currentTimeMillis());
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // A stored time later than now, such as after a clock change, gives a negative difference
        // and blocks until the clock passes it by five minutes.
        long lastNotificationTime = appSettings.getLong("NOTF_TIME_CONROL", currentTime - (5 * 60 * 1000L));
        long timeDifference = currentTime - lastNotificationTime;
        return timeDifference >= (5 * 60 * 1000L);
    }

    /**
     * This builds startDay of the current week at the time of day of date, then adds minute
     * minutes and extraDays days. A zero value skips its add. For example, (7, isha 20:40, FRIDAY, 30)
     * gives Friday 21:10 plus 7 days.
     */
    private Calendar specialNotfSetting(int extraDays, Date date, int startDay, int minute) {
        // Because DAY_OF_WEEK is set within the current week, as defined by the locale's first
        // weekday, the result may lie in the past. setQuranNotification compares each candidate
        // with now.
        Calendar notificationTime = Calendar.getInstance();
        Calendar timeOfDay = Calendar.getInstance();
        timeOfDay.setTime(date);
        notificationTime.set(Calendar.DAY_OF_WEEK, startDay);
        notificationTime.set(Calendar.HOUR_OF_DAY, timeOfDay.get(Calendar.HOUR_OF_DAY));
        notificationTime.set(Calendar.MINUTE, timeOfDay.get(Calendar.MINUTE));
        notificationTime.set(Calendar.SECOND, timeOfDay.get(Calendar.SECOND));
        if (minute != 0)
            notificationTime.add(Calendar.MINUTE, minute);
        if (extraDays != 0)
            notificationTime.add(Calendar.DAY_OF_MONTH, extraDays);
        return notificationTime;
    }

    /**
     * Re-arms every scheduled reminder: prayer alarms, the Quran reminder, duas, four names
     * reminders, the ten-day reminder and the Friday message. Each step has its own try block, so
     * a failing step, such as a non-numeric remote value or a missing prayer time, does not stop
     * the ones after it.
     */
    public void setNotifications() {

        try {
            setPrayerNotf();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setQuranNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setDuasNotification();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Names reminders run on Monday after maghrib (582), Wednesday after isha (583),
            // Thursday after isha (581) and Saturday after maghrib (584). Each id keeps its own
            // pending alarm.
            setNameNotification(Calendar.MONDAY, PrayerTimesHelper.getInstance(_mContext).getMaghrib(), 582);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setNameNotification(Calendar.WEDNESDAY, PrayerTimesHelper.getInstance(_mContext).getIsha(), 583);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setNameNotification(Calendar.THURSDAY, PrayerTimesHelper.getInstance(_mContext).getIsha(), 581);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setNameNotification(Calendar.SATURDAY, PrayerTimesHelper.getInstance(_mContext).getMaghrib(), 584);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setTenDayAlarm();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setFridayAlarm();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels only a notification currently shown with this id. Pending alarms and their
     * PendingIntents stay as they are.
     */
    public void removeNotification(int id) {
        if (_mContext == null) return;
        NotificationManager notificationManager = (NotificationManager) _mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null)
            notificationManager.cancel(id);
    }

}
