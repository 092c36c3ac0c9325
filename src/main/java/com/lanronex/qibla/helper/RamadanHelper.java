/*
 * Decides whether Ramadan changes to the Fajr and Maghrib alarm settings should be applied, using
 * a remote-config mode and remote start and end dates, and backs up and restores the user's own
 * values around them. The static ramadanStatusChecker tests today against the date range and
 * stores the result under RAMADAN_STATUS. The instance methods read only that stored flag, so they
 * see whatever the checker last wrote, or false if it never ran. Construction runs checkRamadan,
 * which restores settings or posts a delayed dialog, and the dialogs call ramadanDateControl to
 * apply or restore. All state lives in AppSettings under the names in the nested keys class.
 */
package com.lanronex.qibla.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.bugsnag.android.Bugsnag;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.fragment.InstallTimeEditFragment;
import com.lanronex.qibla.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RamadanHelper {
    private static final String TAG = "Ramadan Helper";
    private final Context _context;
    private final AppSettings _appSetting;
    /**
     * Tag passed to MainActivity.refreshFragment after settings are applied or restored; null
     * skips the refresh.
     */
    private String _updateUi = null;
    private Activity _activity;
    /**
     * Singleton slot filled by the first getInstance call; that call's context is kept for every
     * later call.
     */
    private static RamadanHelper _ramadanHelper;
    private static final String RAMADAN_DIALOG_EXPIRE_KEY = "ramadan_dialog_expire_key";
    /**
     * Three days in milliseconds, 259,200,000: the gap before the ask dialog may appear again.
     */
    private static final long RAMADAN_DIALOG_EXPIRE_TIME = TimeUnit.MILLISECONDS.convert(3, TimeUnit.DAYS);
    /**
     * Flag recording that the auto-apply notice was confirmed; restoreUserSettings resets it.
     */
    private static final String RAMADAN_AUTO_SETTING_DIALOG = "ramadan_auto_setting_dialog";

    private RamadanHelper(Context context) {
        this._context = context;
        _appSetting = AppSettings.getInstance(context);
        // Because the check runs in the constructor, getInstance triggers it only when the
        // singleton is first created; later calls return the same object without checking again.
        checkRamadan();
    }

    // The country code is not used by the Ramadan check.
    public RamadanHelper(Context context, String countryCode) {
        // Builds a separate, non-singleton instance, which also runs checkRamadan at once.
        this(context);
    }

    public static RamadanHelper getInstance(Context context) {
        if (_ramadanHelper == null) {
            _ramadanHelper = new RamadanHelper(context);
        }
        return _ramadanHelper;
    }

    /**
     * Takes epoch milliseconds. A value of 0 gives the epoch itself.
     */
    private static Calendar millisToCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * Parses remote "ramadan_start_1" as dd/MM/yyyy in the default time zone, giving midnight of
     * that day. A parse failure is reported to Bugsnag and yields 0.
     */
    public static long getRamadanStartMillis(Context context) {
        String startRamadan = FirebaseRemoteConfigHelper.getInstance(context).getDatas().getString("ramadan_start_1");
        String DATE_FORMAT = "dd/MM/yyyy";
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        try {
            // An empty remote value falls back to a fixed date written in the code.
            if (startRamadan.isEmpty()) startRamadan = "23/03/2023";
            calendar.setTime(dateFormat.parse(startRamadan));
        } catch (ParseException e) {
            Bugsnag.notify(new Exception(e));
            e.printStackTrace();
            return 0;
        }
        return calendar.getTimeInMillis();
    }

    /**
     * Same parsing as the start date, using "ramadan_end_1", but the result is then moved to the
     * end of that day.
     */
    public static long getRamadanEndMillis(Context context) {
        String endRamadan = FirebaseRemoteConfigHelper.getInstance(context).getDatas().getString("ramadan_end_1");
        String DATE_FORMAT = "dd/MM/yyyy";
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        try {
            if (endRamadan.isEmpty()) endRamadan = "20/04/2023";
            calendar.setTime(dateFormat.parse(endRamadan));
        } catch (ParseException e) {
            Bugsnag.notify(new Exception(e));
            e.printStackTrace();
            return 0;
        }
        // The parsed time is midnight (AM), so setting HOUR to 23 and MINUTE to 59 gives 23:59:00
        // that day, which keeps nearly the whole last day inside the inclusive range check.
        calendar.set(Calendar.HOUR, 23);
        calendar.set(Calendar.MINUTE, 59);
        return calendar.getTimeInMillis();
    }

    /**
     * Reads only the stored flag; nothing is computed here.
     */
    public static boolean isRamadanActive(Context context) {
        return AppSettings.getInstance(context).getBoolean(keys.RAMADAN_STATUS, false);
    }

    /**
     * Recomputes and stores the status. If the end date fails to parse, the end becomes the epoch
     * and the status is false; if only the start fails, the start becomes the epoch.
     */
    public static void ramadanStatusChecker(Context context) {
        Calendar _start_date = millisToCalendar(getRamadanStartMillis(context));
        Calendar _end_date = millisToCalendar(getRamadanEndMillis(context));
        Log.d(TAG, "Start Date : " + _start_date.getTime() + " - End Date : " + _end_date.getTime());
        boolean _status = checkDateBetween(_start_date, _end_date);
        Log.d(TAG, "Ramadan Status : " + _status);
        AppSettings.getInstance(context).set(keys.RAMADAN_STATUS, _status);
    }

    /**
     * Day count is the absolute millisecond gap divided by 86,400,000, truncated. An end 29 days
     * after the start, at 23:59, is about 29.999 days and gives 29. Only a thrown exception gives
     * 30; a parse failure instead measures from the epoch.
     */
    public static int ramadanDayLong(Context context) {
        try {
            return (int) (Math.abs(millisToCalendar(getRamadanStartMillis(context)).getTimeInMillis() - millisToCalendar(getRamadanEndMillis(context)).getTimeInMillis()) / (24 * 60 * 60 * 1000));
        } catch (Exception e) {
            return 30;
        }
    }

    public static boolean isRamadanApply(Context context) {
        return AppSettings.getInstance(context).getBoolean(keys.RAMADAN_SETTING_IS_APPLY, false);
    }

    /**
     * Inclusive at both ends; compareTo compares instants, so the time of day on each bound
     * matters.
     */
    private static boolean checkDateBetween(Calendar _start_date, Calendar _end_date) {
        Calendar currentDate = Calendar.getInstance();
        return (currentDate.compareTo(_start_date) >= 0 && currentDate.compareTo(_end_date) <= 0);
    }

    public RamadanHelper withActivity(Activity activity) {
        this._activity = activity;
        return this;
    }

    /**
     * Mode 0 restores, 1 asks, 2 applies and informs; any other number also restores. new
     * Handler() binds to the calling thread's Looper, so this must run on a thread that has one,
     * such as the main thread.
     */
    public void checkRamadan() {
        // A remote value that is empty or not numeric throws NumberFormatException out of the
        // constructor.
        int RAMADAN_STATUS = Integer.parseInt(FirebaseRemoteConfigHelper.getInstance(_context).getDatas().getString("ramadan_status"));
        Log.d(TAG, "Remote Config Setting : " + RAMADAN_STATUS);

        switch (RAMADAN_STATUS) {
            case IGNORE_SETTING:
                restoreUserSettings();
                Log.d(TAG, "Ignore ramadan");
                break;
            case ASK:
                new Handler().postDelayed(this::ramadanSettingDialog, 500);
                Log.d(TAG, "Ask for settings");
                break;
            case AUTO_APPLY:
                new Handler().postDelayed(this::ramadanAutoSettingDialog, 500);
                Log.d(TAG, "Auto apply");
                break;
            default:
                restoreUserSettings();
        }
    }

    public RamadanHelper setUiTagName(String tagName) {
        this._updateUi = tagName;
        return this;
    }

    /**
     * true copies the current Fajr and Maghrib values (now, enabled, ten-minute flag, sound index,
     * prayer status) into backup keys; false copies them back. Restore rewrites each status string
     * as either "alarm_ten_minute" or empty, so other entries in that string are not kept.
     */
    private void backupCurrentSetting(boolean backup) {
        if (backup) {
            _appSetting.set(keys.FAJR_BACKUP_NOW, _appSetting.getBoolean(keys.FAJR + "-now"));
            _appSetting.set(keys.FAJR_BACKUP_ENABLED, _appSetting.getBoolean(keys.FAJR + "-enabled"));
            // Reset first so that a missing status string backs up as false.
            AppSettings.getInstance(_context).set(keys.FAJR_BACKUP_TEN_MINUTE, false);

            if (_appSetting.getString("edit_time_status_Fajr", null) != null) {
                AppSettings.getInstance(_context).set(keys.FAJR_BACKUP_TEN_MINUTE, AppSettings.getInstance(_context).getString("edit_time_status_Fajr").contains("alarm_ten_minute"));
            }

            _appSetting.set(keys.FAJR_BACKUP_SOUND, _appSetting.getInt("edit_time_song_Fajr"));
            // A missing prayer status is backed up as 1.
            _appSetting.set(keys.PRAYER_TIME_STATUS_BACKUP + "_Fajr-enabled", _appSetting.getInt("PRAYER_TIME_STATUS_Fajr-enabled", 1));
            _appSetting.set(keys.MAGHRIB_BACKUP_NOW, _appSetting.getBoolean(keys.MAGHRIB + "-now"));
            _appSetting.set(keys.MAGHRIB_BACKUP_ENABLED, _appSetting.getBoolean(keys.MAGHRIB + "-enabled"));
            AppSettings.getInstance(_context).set(keys.MAGHRIB_BACKUP_TEN_MINUTE, false);

            if (_appSetting.getString("edit_time_status_" + keys.MAGHRIB, null) != null) {
                AppSettings.getInstance(_context).set(keys.MAGHRIB_BACKUP_TEN_MINUTE, AppSettings.getInstance(_context).getString("edit_time_status_" + keys.MAGHRIB).contains("alarm_ten_minute"));
            }

            _appSetting.set(keys.MAGHRIB_BACKUP_SOUND, _appSetting.getInt("edit_time_song_" + keys.MAGHRIB));
            _appSetting.set(keys.PRAYER_TIME_STATUS_BACKUP + "_" + keys.MAGHRIB + "-enabled", _appSetting.getInt("PRAYER_TIME_STATUS_" + keys.MAGHRIB + "-enabled", 1));
        } else {
            _appSetting.set(keys.FAJR + "-now", _appSetting.getBoolean(keys.FAJR_BACKUP_NOW));
            _appSetting.set(keys.FAJR + "-enabled", _appSetting.getBoolean(keys.FAJR_BACKUP_ENABLED));
            _appSetting.set("edit_time_status_" + keys.FAJR, (_appSetting.getBoolean(keys.FAJR_BACKUP_TEN_MINUTE) ? "alarm_ten_minute" : ""));
            _appSetting.set("edit_time_song_" + keys.FAJR, _appSetting.getInt(keys.FAJR_BACKUP_SOUND));
            _appSetting.set("PRAYER_TIME_STATUS_" + keys.FAJR + "-enabled", _appSetting.getInt(keys.PRAYER_TIME_STATUS_BACKUP + "_" + keys.FAJR + "-enabled", 1));
            _appSetting.set(keys.MAGHRIB + "-now", _appSetting.getBoolean(keys.MAGHRIB_BACKUP_NOW));
            _appSetting.set(keys.MAGHRIB + "-enabled", _appSetting.getBoolean(keys.MAGHRIB_BACKUP_ENABLED));
            _appSetting.set("edit_time_status_" + keys.MAGHRIB, _appSetting.getBoolean(keys.MAGHRIB_BACKUP_TEN_MINUTE) ? "alarm_ten_minute" : "");
            _appSetting.set("edit_time_song_" + keys.MAGHRIB, _appSetting.getInt(keys.MAGHRIB_BACKUP_SOUND));
            _appSetting.set("PRAYER_TIME_STATUS_" + keys.MAGHRIB + "-enabled", _appSetting.getInt(keys.PRAYER_TIME_STATUS_BACKUP + "_" + keys.MAGHRIB + "-enabled", 1));
        }
    }

    /**
     * Fajr keeps sound index 4 if already chosen; any other index becomes 6, which
     * UserSetting.selectRingtone maps to iftar_muzigi. Maghrib is switched on and set to index 6
     * unconditionally.
     */
    private void setRamadanSetting() {
        InstallTimeEditFragment.arrayDataProcess("alarm_ten_minute", true, "edit_time_status_Fajr", _context);

        if (_appSetting.getInt("edit_time_song_Fajr") != 4) {
            _appSetting.set("edit_time_song_Fajr", 6);
        }

        _appSetting.set("PRAYER_TIME_STATUS_Maghrib-enabled", 1);
        _appSetting.set("Maghrib-now", true);
        _appSetting.set("Maghrib-enabled", true);
        InstallTimeEditFragment.arrayDataProcess("alarm_ten_minute", true, "edit_time_status_Maghrib", _context);
        _appSetting.set("edit_time_song_Maghrib", 6);
    }

    /**
     * Without the RAMADAN_SETTING_IS_APPLY guard, a second call would back up the Ramadan values
     * over the user's own ones and lose them.
     */
    private void ramadanDateControl() {
        if (isRamadanActive(_context)) {
            if (AppSettings.getInstance(_context).getBoolean(keys.RAMADAN_SETTING_IS_APPLY, false))
                return;
            _appSetting.set(keys.RAMADAN_SETTING_IS_APPLY, true);
            backupCurrentSetting(keys.BACKUP);
            setRamadanSetting();

            if (_updateUi != null) {
                MainActivity.refreshFragment(_updateUi);
            }
        } else {
            // restoreUserSettings does nothing unless Ramadan values were applied, but the refresh
            // below still runs.
            restoreUserSettings();

            if (_updateUi != null) {
                MainActivity.refreshFragment(_updateUi);
            }
        }
        Log.d(TAG, "Ramadan Status : " + isRamadanActive(_context));
    }

    public Calendar startDate() {
        return millisToCalendar(getRamadanStartMillis(_context));
    }

    public long endDate() {
        return millisToCalendar(getRamadanEndMillis(_context)).getTimeInMillis();
    }

    /**
     * Shown only while Ramadan is marked active; outside it, settings applied earlier are restored.
     * Either button postpones the next prompt by three days; only confirm applies the settings.
     */
    private void ramadanSettingDialog() {
        if (!isRamadanActive(_context)) {
            restoreUserSettings();
            return;
        }

        // The stored expiry defaults to 0, so the first prompt shows at once. After a tap at time
        // T, the next prompt waits until T + 259,200,000 ms.
        if (System.currentTimeMillis() >= _appSetting.getLong(RAMADAN_DIALOG_EXPIRE_KEY, 0L)) {
            Utils.showCustomThemeAlert(_context)
                    .setTitleText(_context.getString(R.string.ramadan_with_year, ""))
                    .setContentText(_context.getString(R.string.ramadan_alert))
                    .setConfirmText(_context.getString(R.string.okay))
                    .setCancelText(_context.getString(R.string.cancel))
                    .setConfirmClickListener(sweetAlertDialog -> {
                        // Ramadan is active here, so this applies the settings unless they were
                        // already applied.
                        ramadanDateControl();
                        sweetAlertDialog.dismissWithAnimation();
                        _appSetting.set(RAMADAN_DIALOG_EXPIRE_KEY, System.currentTimeMillis() + RAMADAN_DIALOG_EXPIRE_TIME);
                    })
                    .setCancelClickListener(sweetAlertDialog -> {
                        sweetAlertDialog.dismissWithAnimation();
                        _appSetting.set(RAMADAN_DIALOG_EXPIRE_KEY, System.currentTimeMillis() + RAMADAN_DIALOG_EXPIRE_TIME);
                    })
                    .show();
        }
    }

    /**
     * Applies or restores first, then informs the user once. restoreUserSettings clears the shown
     * flag, so the notice appears again the next time the settings are applied.
     */
    private void ramadanAutoSettingDialog() {
        ramadanDateControl();
        if (!isRamadanActive(_context) || _appSetting.getBoolean(RAMADAN_AUTO_SETTING_DIALOG, false))
            return;
        Utils.showCustomThemeAlert(_context)
                .setTitleText(_context.getString(R.string.ramadan_with_year, ""))
                .setContentText(_context.getString(R.string.ramadan_information))
                .setConfirmText(_context.getString(R.string.okay))
                .setConfirmClickListener(sweetAlertDialog -> {
                    _appSetting.set(RAMADAN_AUTO_SETTING_DIALOG, true);
                    sweetAlertDialog.dismissWithAnimation();
                })
                .show();
    }

    /**
     * Besides restoring, this clears RAMADAN_STATUS, so isRamadanActive returns false until
     * ramadanStatusChecker runs again.
     */
    private void restoreUserSettings() {
        if (AppSettings.getInstance(_context).getBoolean(keys.RAMADAN_SETTING_IS_APPLY, false)) {
            _appSetting.set(keys.RAMADAN_STATUS, false);
            _appSetting.set(keys.RAMADAN_SETTING_IS_APPLY, false);
            _appSetting.set(RAMADAN_AUTO_SETTING_DIALOG, false);
            backupCurrentSetting(keys.RECOVERY);
        }
    }

    /**
     * AppSettings key names. BACKUP and RECOVERY choose the direction of backupCurrentSetting.
     */
    private static class keys {
        static final String RAMADAN_STATUS = "RAMADAN_STATUS";
        static final String FAJR = "Fajr";
        static final String MAGHRIB = "Maghrib";
        static final String PRAYER_TIME_STATUS_BACKUP = "PRAYER_TIME_STATUS_BACKUP";
        static final String FAJR_BACKUP_NOW = "FAJR_BACKUP_NOW";
        static final String FAJR_BACKUP_ENABLED = "FAJR_BACKUP_ENABLED";
        static final String FAJR_BACKUP_TEN_MINUTE = "FAJR_BACKUP_TEN_MINUTE";
        static final String FAJR_BACKUP_SOUND = "FAJR_BACKUP_SOUND";
        static final String MAGHRIB_BACKUP_NOW = "MAGHRIB_BACKUP_NOW";
        static final String MAGHRIB_BACKUP_ENABLED = "MAGHRIB_BACKUP_ENABLED";
        static final String MAGHRIB_BACKUP_TEN_MINUTE = "MAGHRIB_BACKUP_TEN_MINUTE";
        static final String MAGHRIB_BACKUP_SOUND = "MAGHRIB_BACKUP_SOUND";
        static final String RAMADAN_SETTING_IS_APPLY = "RAMADAN_SETTING_IS_APPLY";
        static final boolean BACKUP = true;
        static final boolean RECOVERY = false;
    }

    /**
     * Values of the remote "ramadan_status" that checkRamadan switches on.
     */
    private static final int IGNORE_SETTING = 0;
    private static final int ASK = 1;
    private static final int AUTO_APPLY = 2;
}
