/*
 * Binds a list of prayer times into cards that show the prayer name, its formatted time passed
 * through Utils.convertToArabic, and a status icon with a detail line. The status is an int kept
 * in AppSettings under "PRAYER_TIME_STATUS_<name>-enabled" (1 sound on, 2 muted, 3 off), next to
 * the "<name>-enabled" boolean, the "edit_time_song_" keys and the "_NOTF_SILENT" and
 * "_NOTF_CLOSED" flags. onBindViewHolder first derives a missing status from the older keys and
 * then renders from the status. The icon's click listener moves the status one step and updates
 * the same views in place. Tapping the name opens InstallTimeEditFragment for that prayer.
 */
package com.lanronex.qibla.data.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.data.model.PrayerTime;
import com.lanronex.qibla.databinding.ListCardPrayertimeBinding;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.fragment.InstallScreenFragment;
import com.lanronex.qibla.fragment.InstallTimeEditFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.RamadanHelper;
import com.lanronex.qibla.helper.UserSetting;
import com.lanronex.qibla.utils.Utils;

import java.util.List;
import java.util.Locale;

public class PrayerTimesAdapter extends RecyclerView.Adapter<PrayerTimesAdapter.ViewHolder> implements View.OnClickListener {
    public int i = 0;
    ListCardPrayertimeBinding binder;
    /**
     * Reassigned from the bound card on every onBindViewHolder; the private helpers and both click
     * listeners read it, so none of them may run before a first bind.
     */
    private Context _mContext;
    private String TAG = "PrayerTimeAdapter";
    /**
     * Kept by reference and never copied, so getItemCount always reflects the caller's list, but
     * rows change only when the caller notifies the adapter.
     */
    List<PrayerTime> prayerTimeList;

    public PrayerTimesAdapter(List<PrayerTime> prayerTimeList) {
        this.prayerTimeList = prayerTimeList;
    }

    @Override
    public PrayerTimesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; passing parent
        // still lets the row use the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_card_prayertime, parent, false);
        binder = ListCardPrayertimeBinding.bind(view);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(PrayerTimesAdapter.ViewHolder holder, final int position) {
        // Taking the context from the holder's view means it is always the context of the
        // RecyclerView that shows the row.
        _mContext = holder.prayerCardView.getContext();

        holder.prayertimeClock.setText(Utils.convertToArabic(prayerTimeList.get(position).getPrayTimeFormatted(_mContext)));


        // A prayer named "X" gives "X-enabled", which is the legacy boolean key and, with the
        // prefix, the status key "PRAYER_TIME_STATUS_X-enabled".
        final String enabledKey = prayerTimeList.get(position).getPrayName() + "-enabled";
        final String prayName = prayerTimeList.get(position).getPrayName();

        ImageView prayertimeStatus = holder.prayertimeStatus;

        // Derive an initial status from the older settings when none has been stored yet
        if (AppSettings.getInstance(_mContext).getInt("PRAYER_TIME_STATUS_" + enabledKey, -1) == -1) {

            // A missing boolean reads as true, so only an explicit false maps to status 3.
            // Otherwise a song index of 4 maps to status 2 and stores 3 as the song to restore
            // when leaving the muted state, and every other case maps to 1. Every branch stores a
            // status, so the read further down never returns -1.
            if (!AppSettings.getInstance(_mContext).getBoolean(enabledKey, true)) {
                AppSettings.getInstance(_mContext).set(enabledKey, false);
                AppSettings.getInstance(_mContext).set("PRAYER_TIME_STATUS_" + enabledKey, 3);
            } else if (AppSettings.getInstance(_mContext).getInt("edit_time_song_" + prayName) == 4) {
                AppSettings.getInstance(_mContext).set("PRAYER_TIME_STATUS_" + enabledKey, 2);
                AppSettings.getInstance(_mContext).set("edit_time_song_before_" + prayName, 3);
                AppSettings.getInstance(_mContext).set("edit_time_song_" + prayName, 4);
            } else {
                AppSettings.getInstance(_mContext).set(enabledKey, true);
                AppSettings.getInstance(_mContext).set("PRAYER_TIME_STATUS_" + enabledKey, 1);
            }
        }

        // Default label; the Ramadan block below may replace it for two of the prayers.
        holder.prayertimeName.setText(prayerTimeList.get(position).getPrayTimeName(holder.prayerCardView.getContext()));

        // While Ramadan is active, the entries matching the first and the fifth names in
        // Constants.PRAYER_TIME_NAMES get a label built by the sahour_iftar format. It takes the
        // normal name first and then the sahari or iftar string.
        if (RamadanHelper.isRamadanActive(_mContext)) {
            if (Constants.PRAYER_TIME_NAMES[0].equals(prayerTimeList.get(position).getPrayName())) {
                String nameSRM = prayerTimeList.get(position).getPrayTimeName(holder.prayerCardView.getContext());
                String sHour = _mContext.getString(R.string.ramadan_names_sahari);
                holder.prayertimeName.setText(_mContext.getString(R.string.sahour_iftar, nameSRM, sHour));
            }
            if (Constants.PRAYER_TIME_NAMES[4].equals(prayerTimeList.get(position).getPrayName())) {
                String nameSRM = prayerTimeList.get(position).getPrayTimeName(holder.prayerCardView.getContext());
                String iHour = _mContext.getString(R.string.ramadan_names_iftaree);
                holder.prayertimeName.setText(_mContext.getString(R.string.sahour_iftar, nameSRM, iHour));
            }
        }

        // Opens the per-prayer edit screen in settings mode with an interstitial ad allowed, then
        // logs the tap for this prayer.
        holder.prayertimeName.setOnClickListener(view ->
        {
            MainActivity.switchScreen(
                    InstallTimeEditFragment.newInstance(InstallScreenFragment.InstallKeys.SETTING_SCREEN, prayName),
                    "Prayer Time Detail",
                    AdTriggerType.INTERSTITIAL_ENABLED);
            GoogleAnalyticsHelper.getInstance(_mContext)
                    .sendEvent("Prayer Times Settings_Home", prayName, "Click");
        });

        // Both flags are cleared on every bind, so a recycled row or an earlier status leaves no
        // stale value; only cases 2 and 3 below set one of them to true.
        AppSettings.getInstance(_mContext).set(prayName + "_NOTF_SILENT", false);
        AppSettings.getInstance(_mContext).set(prayName + "_NOTF_CLOSED", false);

        // The colour and detail for status 1 are applied first and serve as the fallback; the
        // switch overrides them for 2 and 3, and any other value keeps them with the sound-on
        // icon.
        prayertimeStatus.setColorFilter(_mContext.getResources().getColor(R.color.colorPrimary));
        holder.prayerTimeContent.setText(getPrayerTimeStatusDetail(prayName, 1));
        int prayerTimeStatus = AppSettings.getInstance(_mContext).getInt("PRAYER_TIME_STATUS_" + enabledKey, -1);

        int imageState;

        switch (prayerTimeStatus) {
            case 2:
                prayertimeStatus.setColorFilter(_mContext.getResources().getColor(R.color.silentIconColor));
                AppSettings.getInstance(_mContext).set(prayName + "_NOTF_SILENT", true);
                AppSettings.getInstance(_mContext).set(prayName + "_NOTF_CLOSED", false);
                holder.prayerTimeContent.setText(getPrayerTimeStatusDetail(prayName, 2));
                imageState = R.drawable.ic_volume_off_black_24dp;
                break;

            case 3:
                prayertimeStatus.setColorFilter(_mContext.getResources().getColor(R.color.red));
                AppSettings.getInstance(_mContext).set(prayName + "_NOTF_SILENT", false);
                AppSettings.getInstance(_mContext).set(prayName + "_NOTF_CLOSED", true);
                holder.prayerTimeContent.setText(getPrayerTimeStatusDetail(prayName, 3));
                imageState = R.drawable.ic_block_black_24dp;
                break;

            default:
                imageState = R.drawable.ic_volume_up_black_24dp;
                break;
        }

        prayertimeStatus.setImageResource(imageState);

        // Cycles the status: on (1) -> muted (2) -> off (3) -> on (1)
        prayertimeStatus.setOnClickListener(view ->
        {

            // Repeats the bind-time fallback if the status key is absent when tapped, storing 1 or
            // 3 from the boolean. Any value other than 1, 2 or 3 matches no case, and then only
            // REMOTE_PRAYER_SETTING is written.
            boolean prayerEnableDisable = AppSettings.getInstance(_mContext)
                    .getBoolean(enabledKey, true);

            if (prayerEnableDisable && getPrayerTimeStatus(enabledKey) == -1) {
                AppSettings.getInstance(_mContext).set("PRAYER_TIME_STATUS_" + enabledKey, 1);
            } else if (!prayerEnableDisable && getPrayerTimeStatus(enabledKey) == -1) {
                AppSettings.getInstance(_mContext).set("PRAYER_TIME_STATUS_" + enabledKey, 3);
            }

            switch (getPrayerTimeStatus(enabledKey)) {
                case 1:
                    GoogleAnalyticsHelper.getInstance(_mContext).sendEvent("Alarm Status", prayName, "Sound Off");
                    Bundle param = new Bundle();
                    param.putString(prayName.toLowerCase(Locale.ENGLISH) + "_status", "alarm_mute");
                    GoogleAnalyticsHelper.getInstance(_mContext).sendFirebaseEvent("home_screen_prayer_times", param);
                    showStatus(view, prayName, R.string.alarm_mute);
                    // Saves the current song index before forcing 4, so the step from muted to off
                    // can copy it back. Trace: song 2, then a tap stores before=2 and song=4, then
                    // the next tap stores song=2.
                    AppSettings.getInstance(_mContext).set("edit_time_song_before_" + prayName, AppSettings.getInstance(_mContext).getInt("edit_time_song_" + prayName));
                    AppSettings.getInstance(_mContext).set("edit_time_song_" + prayName, 4);
                    prayertimeStatus.setImageResource(R.drawable.ic_volume_off_black_24dp);
                    prayertimeStatus.setColorFilter(_mContext.getResources().getColor(R.color.silentIconColor));
                    AppSettings.getInstance(_mContext).set(prayName + "_NOTF_SILENT", false);
                    AppSettings.getInstance(_mContext).set("PRAYER_TIME_STATUS_" + enabledKey, 2);
                    holder.prayerTimeContent.setText(getPrayerTimeStatusDetail(prayName, 2));
                    break;

                case 2:
                    showStatus(view, prayName, R.string.alarm_off);
                    AppSettings.getInstance(view.getContext()).set(enabledKey, false);
                    // Restores the song index saved by the mute step, or the 3 written by the
                    // bind-time derivation.
                    AppSettings.getInstance(_mContext).set("edit_time_song_" + prayName, AppSettings.getInstance(_mContext).getInt("edit_time_song_before_" + prayName));
                    prayertimeStatus.setImageResource(R.drawable.ic_block_black_24dp);
                    prayertimeStatus.setColorFilter(_mContext.getResources().getColor(R.color.red));
                    AppSettings.getInstance(_mContext).set("PRAYER_TIME_STATUS_" + enabledKey, 3);
                    AppSettings.getInstance(_mContext).set(prayName + "_NOTF_CLOSED", false);
                    holder.prayerTimeContent.setText(getPrayerTimeStatusDetail(prayName, 3));
                    GoogleAnalyticsHelper.getInstance(_mContext).sendEvent("Alarm Status", prayName, "Alarm Off");
                    param = new Bundle();
                    param.putString(prayName.toLowerCase(Locale.ENGLISH) + "_status", "alarm_off");
                    GoogleAnalyticsHelper.getInstance(_mContext).sendFirebaseEvent("home_screen_prayer_times", param);
                    break;

                case 3:
                    showStatus(view, prayName, R.string.alarm_on);
                    AppSettings.getInstance(view.getContext()).set(enabledKey, true);
                    prayertimeStatus.setImageResource(R.drawable.ic_volume_up_black_24dp);
                    prayertimeStatus.setColorFilter(_mContext.getResources().getColor(R.color.colorPrimary));
                    AppSettings.getInstance(_mContext).set(prayName + "_NOTF_CLOSED", true);
                    AppSettings.getInstance(_mContext).set(prayName + "_NOTF_SILENT", true);
                    // Status 3 goes back to 1, which closes the cycle 1 → 2 → 3 → 1.
                    AppSettings.getInstance(_mContext).set("PRAYER_TIME_STATUS_" + enabledKey, 1);
                    holder.prayerTimeContent.setText(getPrayerTimeStatusDetail(prayName, 1));
                    GoogleAnalyticsHelper.getInstance(_mContext).sendEvent("Alarm Status", prayName, "Alarm On");
                    param = new Bundle();
                    param.putString(prayName.toLowerCase(Locale.ENGLISH) + "_status", "alarm_on");
                    GoogleAnalyticsHelper.getInstance(_mContext).sendFirebaseEvent("home_screen_prayer_times", param);
                    break;
            }

            // Every tap clears this flag, whichever case ran.
            AppSettings.getInstance(view.getContext()).set("REMOTE_PRAYER_SETTING", false);
        });

        // Only the row at index 5 hides its separator. Both branches set the visibility because
        // holders are reused across positions.
        if (position == 5) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        Log.d(TAG, "Line : " + position);

    }

    /**
     * Builds the detail line from a status. For 1 it returns the ringtone name for this prayer,
     * prefixed with the alarm_ten_minute string and ", " when the ten-minute option is stored
     * under "edit_time_status_<name>". For 2 it returns element 4 of select_ringstone_array, and
     * for any other value the "off" string.
     */
    private String getPrayerTimeStatusDetail(String prayName, int appSettingIndex) {
        String status = "";

        switch (appSettingIndex) {
            case 1:
                status = (InstallTimeEditFragment.getTenMinute(_mContext, "edit_time_status_" + prayName) ? _mContext.getString(R.string.alarm_ten_minute) + ", " : "")
                        + UserSetting.selectRingtoneName(_mContext, prayName);
                break;

            case 2:
                status = _mContext.getResources().getStringArray(R.array.select_ringstone_array)[4];
                break;

            default:
                status = _mContext.getString(R.string.off);
                break;
        }

        return status;
    }

    /**
     * Returns -1 when no status has ever been stored for this key.
     */
    private int getPrayerTimeStatus(String enabledKey) {
        return AppSettings.getInstance(_mContext).getInt("PRAYER_TIME_STATUS_" + enabledKey, -1);
    }

    /**
     * Shows a short toast made of the prayer's own string resource and the status text. prayName
     * must equal a string resource name in the app package, because getIdentifier returns 0
     * otherwise and getString then throws.
     */
    private void showStatus(View view, String prayName, int alarmStatus) {
        Utils.messageBox(view.getContext(), view.getResources().getString(view.getResources().getIdentifier(prayName, "string", view.getContext().getPackageName())) + " " + view.getResources().getString(alarmStatus), Toast.LENGTH_SHORT);
    }

    @Override
    public int getItemCount() {
        return prayerTimeList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Looks each child view up once per inflated row so that binding does no findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView ramadanPrayertimeName;
        TextView prayertimeName;
        ImageView prayertimeStatus;
        TextView prayertimeClock;
        LinearLayout prayerCardView;
        View line;
        TextView prayerTimeContent;

        ViewHolder(View v) {
            super(v);
            ramadanPrayertimeName = (TextView) v.findViewById(R.id.ramadanPrayertimeName);
            prayertimeName = (TextView) v.findViewById(R.id.prayertimeName);
            prayertimeStatus = (ImageView) v.findViewById(R.id.prayertimeStatus);
            prayertimeClock = (TextView) v.findViewById(R.id.prayertimeClock);
            prayerCardView = (LinearLayout) v.findViewById(R.id.prayerCardView);
            line = v.findViewById(R.id.line);
            prayerTimeContent = (TextView) v.findViewById(R.id.prayerTimeContent);

        }
    }
}
