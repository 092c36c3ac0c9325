/*
 * Turns the per-prayer sound index stored under "edit_time_song_<prayer>" into a display name from
 * a string array, a raw sound resource id or a notification channel id, and reads the vibration
 * flag.
 */
package com.lanronex.qibla.helper;

import android.content.Context;
import android.content.res.Resources;

import com.facebook.FacebookSdk;
import com.lanronex.qibla.R;

public class UserSetting {
    public static UserSetting userSetting;
    private Context _context;

    public UserSetting(Context context) {
        _context = context;
    }

    public UserSetting() {
        // Uses the Facebook SDK's application context.
        this(FacebookSdk.getApplicationContext());
    }

    /**
     * Keeps the first context given; later arguments are ignored.
     */
    public static UserSetting getInstance(Context context) {
        if (userSetting == null) {
            userSetting = new UserSetting(context);
        }
        return userSetting;
    }

    public static String selectRingtoneName(Context _context, String prayer) {
        int index = AppSettings.getInstance(_context).getInt("edit_time_song_" + prayer);
        String ringStoneResource = "select_ringstone_array";
        Resources res = _context.getResources();
        // Finds the array by name at runtime; an index outside it throws
        // ArrayIndexOutOfBoundsException.
        String[] stringArray = res.getStringArray(res.getIdentifier(ringStoneResource, "array", _context.getPackageName()));
        return stringArray[index] == null ? "" : stringArray[index];
    }

    /**
     * Indexes 3 and 4 return the numbers themselves rather than resource ids; any index outside 0
     * to 7 gives R.raw.mute.
     */
    public int selectRingtone(String prayer) {
        int select = AppSettings.getInstance(_context).getInt("edit_time_song_" + prayer);
        switch (select) {
            case 0:
                return R.raw.sabah_ezan_full;
            case 1:
                return R.raw.ogle_ezan_full;
            case 2:
                return R.raw.aksam_ezan_full;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return R.raw.drum_sound;
            case 6:
                return R.raw.iftar_muzigi;
            case 7:
                return R.raw.hamad_daghriri;
            default:
                return R.raw.mute;
        }
    }

    /**
     * Index 4 has no case of its own, so it gets "mute", like any unknown index.
     */
    public String notificationChannel(String prayer) {
        int select = AppSettings.getInstance(_context).getInt("edit_time_song_" + prayer);

        switch (select) {
            case 0:
                return "adhan_1";
            case 1:
                return "adhan_2";
            case 2:
                return "adhan_3";
            case 3:
                return "default";
            case 5:
                return "drum";
            case 6:
                return "islamic";
            case 7:
                return "adhan_4";
            default:
                return "mute";
        }
    }

    /**
     * Reads through the context argument, not the stored one.
     */
    public boolean vibrate(Context context) {
        return AppSettings.getInstance(context).getBoolean("vibrator_setting");
    }

}
