/*
 * Shows a dialog offering an app update when the remote-config "app_version" is higher than the
 * installed version code, limited by a show count and a reminder interval stored in AppSettings.
 * The remote version is read once, when the singleton is built, and the keys class appends it to
 * every key name, so counts and timers start fresh for each new remote version. Callers set the
 * remind time and maximum shows, then call make. make checks the version, count and time before
 * calling show, and show raises the count and sets the next allowed time.
 */
package com.lanronex.qibla.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanronex.qibla.R;
import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog;
import com.lanronex.qibla.utils.Utils;

import java.util.Date;

public class UpdateDialogHelper {
    private static UpdateDialogHelper _updateDialogHelper;
    private String TAG = "Update Dialog Helper";
    private Context _context;
    /**
     * Static so that the nested keys class can build its names from it; keys is initialised on
     * first use, after the constructor has set this.
     */
    private static int _firebaseVersion;

    /**
     * Integer.parseInt throws NumberFormatException if the remote value is empty or not numeric.
     */
    private UpdateDialogHelper(Context context) {
        _context = context;
        _firebaseVersion = Integer.parseInt(FirebaseRemoteConfigHelper.getInstance(_context).getDatas().getString("app_version"));
    }

    /**
     * Keeps the version read at the first call; each call replaces the context with its argument.
     */
    public static UpdateDialogHelper getInstance(Context context) {
        if (_updateDialogHelper == null) {
            _updateDialogHelper = new UpdateDialogHelper(context);
        }
        _updateDialogHelper._context = context;

        return _updateDialogHelper;
    }

    /**
     * Takes seconds and stores milliseconds: 86,400 becomes 86,400,000, the same as the one-day
     * default used in show.
     */
    public UpdateDialogHelper setRemindTime(long _remind_time_date) {
        AppSettings.getInstance(_context).set(keys.REMIND_TIME, (_remind_time_date * 1000));
        return _updateDialogHelper;
    }

    /**
     * make shows only while the count is below this. The count starts at 1, so the default of 3
     * allows two showings (1→2, 2→3).
     */
    public UpdateDialogHelper setMaxShow(int _max_show) {
        AppSettings.getInstance(_context).set(keys.MAX_SHOW, _max_show);
        return _updateDialogHelper;
    }

    public void make() {
        // A remote version of 0 never shows the dialog, even if the installed version code is
        // lower.
        if (_firebaseVersion > Utils.AppVersionCode(_context) && _firebaseVersion != 0) {
            if (AppSettings.getInstance(_context).getInt(keys.CURRENT_SHOW_COUNT, 1) < AppSettings.getInstance(_context).getInt(keys.MAX_SHOW, 3)) {
                if (isTimeEnded()) {
                    show();
                }
            }
        }
    }

    public void show() {
        GoogleAnalyticsHelper googleAnalytics = GoogleAnalyticsHelper.getInstance(_context);
        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(_context);
        if (sweetAlertDialog.isShowing()) return;
        sweetAlertDialog.setCustomImage(R.drawable.ic_sync_black_24dp);
        sweetAlertDialog.setTitleText(_context.getString(R.string.update_title));
        sweetAlertDialog.setContentText(_context.getString(R.string.update_content, _context.getString(R.string.gps_error_btn)));
        sweetAlertDialog.setConfirmText(_context.getString(R.string.gps_error_btn));

        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                try {
                    // Opens this package's listing through the market: URI scheme.
                    _context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + _context.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // No app on the device can open the store link.
                }
                googleAnalytics.sendEvent("Update Alert", "Update", "");
                sweetAlertDialog.cancel();
            }
        });
        sweetAlertDialog.setCancelText(_context.getString(R.string.update_later));
        sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                googleAnalytics.sendEvent("Update Alert", "No", "");
                sweetAlertDialog.cancel();
            }
        });
        sweetAlertDialog.show();
        // The count and the next allowed time are written as soon as the dialog opens, whichever
        // button is later pressed.
        AppSettings.getInstance(_context).set(keys.CURRENT_SHOW_COUNT, AppSettings.getInstance(_context).getInt(keys.CURRENT_SHOW_COUNT, 1) + 1);
        // Despite its name, LAST_REMIND_TIME stores the next allowed time: now plus the interval,
        // one day by default.
        AppSettings.getInstance(_context).set(keys.LAST_REMIND_TIME, System.currentTimeMillis() + AppSettings.getInstance(_context).getLong(keys.REMIND_TIME, 86400000L));
    }

    private boolean isTimeEnded() {
        /***
         * If time end, true
         * */
        Date savedDate = new Date(AppSettings.getInstance(_context).getLong(keys.LAST_REMIND_TIME, 0));
        Date currentDate = new Date(System.currentTimeMillis());
        // A stored 0 becomes the epoch, so the first check passes. Equal instants are not "after",
        // so the time must be strictly passed.
        return currentDate.after(savedDate);
    }

    private static class keys {
        static final String REMIND_TIME = "REMIND_TIME_" + _firebaseVersion;
        static final String LAST_REMIND_TIME = "LAST_REMIND_TIME" + _firebaseVersion;
        static final String MAX_SHOW = "MAX_SHOW" + _firebaseVersion;
        static final String CURRENT_SHOW_COUNT = "CURRENT_SHOW_COUNT" + _firebaseVersion;
    }


}
