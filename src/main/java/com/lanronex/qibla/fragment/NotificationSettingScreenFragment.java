/*
 * Runs the notification step of the setup flow: it stores first-run defaults, shows master
 * switches for prayer-time, daily and Friday notifications, and finishes setup through one of two
 * buttons. Each master switch writes every key of its group to AppSettings, and tapping the prayer
 * or daily title opens a dialog with one switch per item. A change in a dialog recomputes that
 * group's master switch through notfSettingChecker. Every switch and button handler returns early
 * until onUserInteraction has set _isUserInteraction. Ads and the back press are turned off in
 * onCreate and onResume and turned back on in onDestroyView.
 */
package com.lanronex.qibla.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.bugsnag.android.Bugsnag;
import com.facebook.FacebookSdk;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.databinding.FragmentNotificationSettingScreenBinding;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.ListenerHelper;
import com.lanronex.qibla.helper.LocationHelper;
import com.lanronex.qibla.helper.ads.AdsHelper;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.view.BottomView;

/**
 * One instance serves as the listener for all three master switches and both buttons;
 * onCheckedChanged tells the switches apart by tag, and onClick tells the buttons apart by view
 * id.
 */
public class NotificationSettingScreenFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    FragmentNotificationSettingScreenBinding binder;
    /**
     * Codes passed to notfSettingChecker to pick which group's master switch is recomputed.
     */
    private final int DAILY_CHECK = 0 ;
    private final int PRAYER_TIME_CHECK = 1 ;
    /**
     * Kept as fields so notfSettingChecker can update them after a dialog edit; they stay null
     * until init runs, which the checker tests for.
     */
    private SwitchCompat mainPrayerNotf , mainDailyNotf ;
    private GoogleAnalyticsHelper _googleAnalyticsHelper;
    private String _screenName = "Notification Settings Screen (Setup)" ;
    /**
     * The builder and the row list are replaced each time a dialog opens, so they refer only to
     * the latest dialog.
     */
    private AlertDialog.Builder _customDialog;
    private LinearLayout _customList ;
    /**
     * Gate for every handler below; it starts false, so programmatic setChecked calls and early
     * events write nothing.
     */
    private boolean _isUserInteraction = false ;
    private String TAG = "NotificationSettingScreenFragment";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_setting_screen, container, false);
        // The binding gives init access to allSettingContainer and the two buttons.
        binder = FragmentNotificationSettingScreenBinding.bind(view);
        return view;
    }

    /**
     * Writes the first-run notification defaults once, guarded by the "default_setting" flag.
     */
    public static void setDefaultSetting(Context context) {
        // This write sits outside the guard, so it happens on every call.
        AppSettings.getInstance(context).set("REMOTE_PRAYER_SETTING", true);
        for (String prayerTimeName : Constants.PRAYER_TIME_NAMES) {
            // The guard is checked on each pass. The Isha case sets "default_setting", so once it
            // has run, any name after Isha in the list is skipped, and later calls write only
            // REMOTE_PRAYER_SETTING.
            if (!AppSettings.getInstance(context).getBoolean("default_setting", false)) {
                String identfire = prayerTimeName + "-enabled";
                // A status of 1 is written first and each case then writes it again. Only Sunrise
                // ends at 2.
                AppSettings.getInstance(context).set("PRAYER_TIME_STATUS_" + identfire, 1);
                switch (prayerTimeName) {
                    case "Fajr":
                        //Fajr Default
                        AppSettings.getInstance(context).set(identfire, true);
                        AppSettings.getInstance(context).set(prayerTimeName + "-now", true);
                        // Sound index per prayer: Fajr 0, Isha 1, Sunrise 4, and 3 for Dhuhr, Asr,
                        // Maghrib and any other name.
                        AppSettings.getInstance(context).set("edit_time_song_" + prayerTimeName, 0);
                        AppSettings.getInstance(context).set("PRAYER_TIME_STATUS_" + identfire, 1);
                        break;

                    case "Dhuhr":
                        //Dhuhr Default
                        AppSettings.getInstance(context).set(identfire, true);
                        AppSettings.getInstance(context).set(prayerTimeName + "-now", true);
                        AppSettings.getInstance(context).set("edit_time_song_" + prayerTimeName, 3);
                        AppSettings.getInstance(context).set("PRAYER_TIME_STATUS_" + identfire, 1);
                        break;

                    case "Asr":
                        // Asr Default
                        AppSettings.getInstance(context).set(identfire, true);
                        AppSettings.getInstance(context).set(prayerTimeName + "-now", true);
                        AppSettings.getInstance(context).set("edit_time_song_" + prayerTimeName, 3);
                        AppSettings.getInstance(context).set("PRAYER_TIME_STATUS_" + identfire, 1);
                        break;

                    case "Maghrib":
                        //Maghrib Default
                        AppSettings.getInstance(context).set(identfire, true);
                        AppSettings.getInstance(context).set(prayerTimeName + "-now", true);
                        AppSettings.getInstance(context).set("edit_time_song_" + prayerTimeName, 3);
                        AppSettings.getInstance(context).set("PRAYER_TIME_STATUS_" + identfire, 1);
                        break;

                    case "Isha":
                        //Isha Default
                        AppSettings.getInstance(context).set(identfire, true);
                        AppSettings.getInstance(context).set(prayerTimeName + "-now", true);
                        AppSettings.getInstance(context).set("edit_time_song_" + prayerTimeName, 1);
                        // Setting the flag here ends the defaults pass for the names that follow.
                        AppSettings.getInstance(context).set("default_setting", true);
                        AppSettings.getInstance(context).set("PRAYER_TIME_STATUS_" + identfire, 1);
                        break;

                    case "Sunrise":
                        //Sunrise Default
                        AppSettings.getInstance(context).set(identfire, true);
                        AppSettings.getInstance(context).set(prayerTimeName + "-now", true);
                        AppSettings.getInstance(context).set("edit_time_song_" + prayerTimeName, 4);
                        AppSettings.getInstance(context).set("PRAYER_TIME_STATUS_" + identfire, 2);
                        AppSettings.getInstance(context).set("PRAYER_TIME_STATUS_" + identfire, 2);
                        break;

                    default:
                        //Default
                        AppSettings.getInstance(context).set(identfire, true);
                        AppSettings.getInstance(context).set(prayerTimeName + "-now", true);
                        AppSettings.getInstance(context).set("edit_time_song_" + prayerTimeName, 3);
                        AppSettings.getInstance(context).set("PRAYER_TIME_STATUS_" + identfire, 1);
                        break;
                }

                // These five flags go through the application context from FacebookSdk rather than
                // the context parameter. They are rewritten with the same value on each guarded
                // pass.
                AppSettings.getInstance(FacebookSdk.getApplicationContext()).set("QURAN_SETTING", true);
                AppSettings.getInstance(FacebookSdk.getApplicationContext()).set("DUAS_SETTING", true);
                AppSettings.getInstance(FacebookSdk.getApplicationContext()).set("NAMES_SETTING", true);
                AppSettings.getInstance(FacebookSdk.getApplicationContext()).set("DHIKR_SETTING", true);
                AppSettings.getInstance(FacebookSdk.getApplicationContext()).set("vibrator_setting", true);
            }


        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init runs here because it needs getActivity() for analytics, location and the defaults.
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from turning ads off is ignored so that creating the screen goes on.
        try {
            AdsHelper.setIsActive(false);
        } catch (Exception ignored) {

        }
        BottomView.changeView(BottomView.BottomStatus.HIDE);
    }

    private void init() {
        _googleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(getContext());
        _googleAnalyticsHelper.sendPageViewEvent(getActivity(),_screenName);
        AdsHelper.setIsActive(false);
        // Location lookup starts if either stored coordinate is exactly 0.0, which includes unset.
        // For example, lat 21.4 with lng 0.0 still triggers it.
        if (AppSettings.getInstance(FacebookSdk.getApplicationContext()).getDouble("get_lat", 0.0) == 0.0 ||
                AppSettings.getInstance(FacebookSdk.getApplicationContext()).getDouble("get_lng", 0.0) == 0.0) {
            Log.d(TAG, "Auto Location Active 6");
            LocationHelper.getInstance(getActivity()).findLocation();
        }

        // The defaults are stored before any row exists, so dialogs opened later read the stored
        // values instead of falling back to their own defaults.
        setDefaultSetting(getActivity());
        BottomView.changeView(BottomView.BottomStatus.HIDE);

        // Prayer Time Notf
        View prayerTimeNotf =  View.inflate(getContext(), R.layout.view_notification_settings_row, null);
        // Each row comes from the same layout; only the switcher container is shown.
        RelativeLayout prayerContainer = prayerTimeNotf.findViewById(R.id.settingSwitcherLinkContainer);
        prayerContainer.setVisibility(View.VISIBLE);
        TextView prayerTitle = prayerTimeNotf.findViewById(R.id.settingSwitcherLinkTitle);
        // Tapping the title, not the switch, opens the per-prayer dialog.
        prayerTitle.setOnClickListener(v -> prayerTimeDialog());
        mainPrayerNotf = prayerTimeNotf.findViewById(R.id.settingSwitcherLink);
        // The tag is a string resource id, which onCheckedChanged matches to choose the group.
        mainPrayerNotf.setTag(R.string.salaat_times);
        // setChecked runs before the listener is attached, so nothing is stored. The master rows
        // start on whatever the stored keys say.
        mainPrayerNotf.setChecked(true);
        mainPrayerNotf.setOnCheckedChangeListener(this);
        prayerTitle.setText(getString(R.string.salaat_times));
        // Indices 0, 1 and 2 put the three rows at the top of the container in this order.
        binder.allSettingContainer.addView(prayerTimeNotf, 0);
        //Daily  Notf
        View dailyNotf =  View.inflate(getContext(), R.layout.view_notification_settings_row, null);
        RelativeLayout dailyContainer = dailyNotf.findViewById(R.id.settingSwitcherLinkContainer);
        dailyContainer.setVisibility(View.VISIBLE);
        TextView dailyTitle = dailyNotf.findViewById(R.id.settingSwitcherLinkTitle);
        dailyTitle.setOnClickListener(v -> dailyNotfDialog());
        mainDailyNotf = dailyNotf.findViewById(R.id.settingSwitcherLink);
        mainDailyNotf.setTag(R.string.daily_notification);
        mainDailyNotf.setChecked(true);
        mainDailyNotf.setOnCheckedChangeListener(this);
        dailyTitle.setText(R.string.daily_notification);
        binder.allSettingContainer.addView(dailyNotf, 1);
        //Friday Notf
        View fridayNotf =  View.inflate(getContext(), R.layout.view_notification_settings_row, null);
        RelativeLayout fridayContainer = fridayNotf.findViewById(R.id.settingSwitcherLinkContainer);
        fridayContainer.setVisibility(View.VISIBLE);
        TextView fridayTitle = fridayNotf.findViewById(R.id.settingSwitcherLinkTitle);
        View bracket =  fridayNotf.findViewById(R.id.bracket);
        // The Friday row hides its bracket and gets no title click, since it has no dialog.
        bracket.setVisibility(View.GONE);
        SwitchCompat fridaySwitch = fridayNotf.findViewById(R.id.settingSwitcherLink);
        fridaySwitch.setTag(R.string.friday_notf);
        fridaySwitch.setChecked(true);
        fridaySwitch.setOnCheckedChangeListener(this);

        fridayTitle.setText(R.string.friday_notf);
        binder.allSettingContainer.addView(fridayNotf,2);



        // Both buttons go to onClick and finish setup.
        binder.startApplication.setOnClickListener(this);
        binder.iDontWantNotf.setOnClickListener(this);

    }

    /**
     * Builds and shows a dialog with one switch per prayer name; each switch writes that prayer's
     * keys at once.
     */
    private void prayerTimeDialog() {
        if (_customList != null)
            _customList = null;
        _customList = new LinearLayout(getContext());
        _customList.setOrientation(LinearLayout.VERTICAL);
        _customList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // An 8 dp padding on all four sides of the list.
        _customList.setPadding(Utils.dp(getContext(),8),Utils.dp(getContext(),8),
        Utils.dp(getContext(),8),Utils.dp(getContext(),8));
        int index = 0;
        for (String item : Constants.PRAYER_TIME_NAMES) {
            View view =  View.inflate(getContext(), R.layout.view_settings_row, null);
            View container = view.findViewById(R.id.settingSwicherContainer);
            container.setVisibility(View.VISIBLE);
            TextView title = view.findViewById(R.id.settingSwicherTitle);

            SwitchCompat switchCompat = view.findViewById(R.id.settingSwicher);
            switchCompat.setTag(item);
            // "<name>_NOTF_CLOSED" holds the switch state, as the listener below writes it; unset
            // reads as on.
            boolean status = AppSettings.getInstance(getContext()).getBoolean(item + "_NOTF_CLOSED", true);
            switchCompat.setChecked(status);
            // Each switch closes over its own item, so a change touches only that prayer's keys
            // and then refreshes the master switch.
            switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!_isUserInteraction)
                    return;
                if (isChecked)
                    AppSettings.getInstance(getContext()).set("PRAYER_TIME_STATUS_" + item + "-enabled",1);
                else
                    AppSettings.getInstance(getContext()).set("PRAYER_TIME_STATUS_" + item + "-enabled",3);

                AppSettings.getInstance(getContext()).set(item + "_NOTF_CLOSED", isChecked);
                AppSettings.getInstance(getContext()).set(item + "-enabled", isChecked);
                // Runs after the keys are written, so the recount sees the new value.
                notfSettingChecker(PRAYER_TIME_CHECK);
                _googleAnalyticsHelper.sendEvent("Prayer Time Setup (Settings)",item,String.valueOf(isChecked));
            });
            title.setText(Utils.getIdentifier(getContext(),item));
            _customList.addView(view, index);
            index++;
        }

        // A failure while building or showing the dialog goes to Bugsnag instead of crashing the
        // screen.
        try {
            if (_customDialog != null)
                _customDialog = null;
            _customDialog = new AlertDialog.Builder(getContext())
                    .setView(_customList)
                    .setTitle(R.string.prater_time_notfiication_settings)
                    .setPositiveButton(R.string.okay, (dialog, which) -> dialog.dismiss());
            // A new dialog is created on each tap; dismissing it only closes it, because switch
            // changes are already stored.
            _customDialog.create().show();
        } catch (Exception e){
            Bugsnag.notify(e);
        }

    }

    /**
     * Same structure as prayerTimeDialog, but each item maps to a single boolean key through
     * dailyNameMatcher, and an unset key reads as on.
     */
    private void dailyNotfDialog() {
        if (_customList != null)
            _customList = null;
        _customList = new LinearLayout(getContext());
        _customList.setOrientation(LinearLayout.VERTICAL);
        _customList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        _customList.setPadding(Utils.dp(getContext(),8),Utils.dp(getContext(),8),
                Utils.dp(getContext(),8),Utils.dp(getContext(),8));
        int index = 0;
        for (String item : Constants.DAILY_NOTFS) {
            View view =  View.inflate(getContext(), R.layout.view_settings_row, null);
            View container = view.findViewById(R.id.settingSwicherContainer);
            container.setVisibility(View.VISIBLE);
            TextView title = view.findViewById(R.id.settingSwicherTitle);

            SwitchCompat switchCompat = view.findViewById(R.id.settingSwicher);
            switchCompat.setTag(item);
            boolean status = AppSettings.getInstance(getContext()).getBoolean(dailyNameMatcher(item), true);
            switchCompat.setChecked(status);
            switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (!_isUserInteraction)
                    return;
                Log.d(TAG,"Changed : " + buttonView.getTag() + " Status : " + isChecked);
                // The tag holds the item name, so this resolves to the same key that was read for
                // the initial state.
                AppSettings.getInstance(getContext()).set(dailyNameMatcher(buttonView.getTag().toString()),isChecked);
                notfSettingChecker(DAILY_CHECK);
                _googleAnalyticsHelper.sendEvent("Daily Notf Setup (Settings)",dailyNameMatcher(item),String.valueOf(isChecked));
            });
            title.setText(Utils.getIdentifier(getContext(),item));
            _customList.addView(view, index);
            index++;
        }

        try {
            if (_customDialog != null)
                _customDialog = null;
            _customDialog = new AlertDialog.Builder(getContext())
                    .setView(_customList)
                    .setTitle(R.string.daily_notification)
                    .setPositiveButton(R.string.okay, (dialog, which) -> dialog.dismiss());
            _customDialog.create().show();
        } catch (Exception ex){
            Bugsnag.notify(ex);
        }
    }

    /**
     * Recomputes a master switch from its group. `check` counts items whose stored flag is true or
     * unset (unset reads as on), and a count of one or more turns the switch on. Example: one of
     * four daily keys true gives check 1, so the switch is on. The listener is detached meanwhile,
     * so the recompute rewrites no key of that group.
     */
    private void notfSettingChecker(int code) {
        // Prayer branch: reads item + "-enabled" for each name, the key that the dialog and the
        // master switch both write.
        if (code == PRAYER_TIME_CHECK) {
            if (mainPrayerNotf != null) {
                int check = 0;
                mainPrayerNotf.setOnCheckedChangeListener(null);
                for (String item : Constants.PRAYER_TIME_NAMES) {
                    if (AppSettings.getInstance(getContext()).getBoolean(item + "-enabled", true))
                        check++;
                    // This runs inside the loop, so the switch may be set on every pass. Because
                    // check only grows, the last pass leaves the same state as a single check
                    // after the loop.
                    if (check >= 1)
                        mainPrayerNotf.setChecked(true);
                    else
                        mainPrayerNotf.setChecked(false);
                }
                mainPrayerNotf.setOnCheckedChangeListener(this);
            }
        } else if (code == DAILY_CHECK) {
            if (mainDailyNotf != null) {
                int check = 0;
                // Daily branch: counts first and sets the switch once, with the listener detached
                // only around that set.
                for (String item : Constants.DAILY_NOTFS) {
                    if (AppSettings.getInstance(getContext()).getBoolean(dailyNameMatcher(item), true))
                        check++;
                }
                mainDailyNotf.setOnCheckedChangeListener(null);
                if (check >= 1)
                    mainDailyNotf.setChecked(true);
                else
                    mainDailyNotf.setChecked(false);
                mainDailyNotf.setOnCheckedChangeListener(this);
            }

        }
    }

    /**
     * Maps a daily item name to its AppSettings key. For example, "duas" gives DUAS_SETTING and
     * "esma_title" gives NAMES_SETTING.
     */
    private String dailyNameMatcher(String item) {
        Log.d(TAG,"Selected Daily Name : "+item);
        switch (item){
            case "quran" :{
                Log.d(TAG,"Returned : QURAN_SETTING");
                return "QURAN_SETTING";
            }
            case "duas" :{
                Log.d(TAG,"Returned : DUAS_SETTING");
                return "DUAS_SETTING";
            }
            case "esma_title" :{
                Log.d(TAG,"Returned : NAMES_SETTING");
                return "NAMES_SETTING";
            }
            case "dhikr_app_name" :{
                Log.d(TAG,"Returned : DHIKR_SETTING");
                return "DHIKR_SETTING";
            }
            // Any name not listed falls back to QURAN_SETTING, so it would share the Quran flag.
            default:{
                Log.d(TAG,"Returned : QURAN_SETTING");
                return "QURAN_SETTING";
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Ads are turned off again here, because another screen may have turned them on while this
        // fragment was paused.
        try {
            AdsHelper.setIsActive(false);
        } catch (Exception ignored) {

        }
        BottomView.changeView(BottomView.BottomStatus.HIDE);
        // Back press stays off while this screen is visible; onDestroyView turns it back on.
        if (ListenerHelper.mBackPressDisableListener != null) {
            ListenerHelper.mBackPressDisableListener.onChangeBackPressStatus(false);
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Once set, the flag is not reset anywhere here, so every later event is handled.
        _isUserInteraction = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reverses what onCreate and onResume turned off.
        AdsHelper.setIsActive(true);
        if (ListenerHelper.mBackPressDisableListener != null) {
            ListenerHelper.mBackPressDisableListener.onChangeBackPressStatus(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!_isUserInteraction)
            return;
        // The switch tag is converted to text and passed through Utils.getIdentifier, and the
        // result is matched against the three row resource ids. Any other value writes nothing.
        switch (Utils.getIdentifier(getContext(), buttonView.getTag().toString())) {
            case R.string.salaat_times: {
                Log.d(TAG,"Prayer Time is : " + isChecked);
                // Writes the same three keys per prayer as a dialog switch would. Open dialogs are
                // not refreshed, but the next dialog reads the new values.
                for (String item : Constants.PRAYER_TIME_NAMES) {
                    AppSettings.getInstance(getContext()).set(item + "_NOTF_CLOSED", isChecked);
                    if (isChecked)
                        AppSettings.getInstance(getContext()).set("PRAYER_TIME_STATUS_" + item + "-enabled",1);
                    else
                        AppSettings.getInstance(getContext()).set("PRAYER_TIME_STATUS_" + item + "-enabled",3);


                    AppSettings.getInstance(getContext()).set(item + "-enabled", isChecked);
                }
                _googleAnalyticsHelper.sendEvent("Prayer Time (Settings)",String.valueOf(isChecked),"");
                break;
            }
            case R.string.friday_notf: {
                Log.d(TAG,"Friday Message is : " + isChecked);
                // Friday has a single key and no item list.
                AppSettings.getInstance(getContext()).set("FRIDAY_NOTF", isChecked);
                _googleAnalyticsHelper.sendEvent("Friday Notification",String.valueOf(isChecked),"");
                break;
            }
            case R.string.daily_notification: {
                Log.d(TAG,"Daily Notification is : " + isChecked);
                for (String item : Constants.DAILY_NOTFS) {
                    // Sets every daily key to the master value through the same mapping the dialog
                    // uses.
                    AppSettings.getInstance(getContext()).set(dailyNameMatcher(item), isChecked);
                }
                _googleAnalyticsHelper.sendEvent("Daily Notifications",String.valueOf(isChecked),"");
                break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Button taps before the first user interaction are ignored.
        if (!_isUserInteraction)
            return;
        switch (v.getId()) {
            case R.id.startApplication: {
                // Starting keeps whatever notification keys are stored and only marks the tutorial
                // done before leaving for the cards screen.
                AppSettings.getInstance(getContext()).set("alarm_tutorial",true);
                MainActivity.switchScreen(CardsFragment.getInstance(), "CARDS", AdTriggerType.INTERSTITIAL_DISABLED);
                _googleAnalyticsHelper.sendEvent(_screenName,"Start PaywallButton","");
                break;
            }
            case R.id.iDontWantNotf: {
                // Turns every group off with the same values the master switches write when off,
                // then marks the tutorial done and leaves.
                for (String item : Constants.PRAYER_TIME_NAMES) {
                    AppSettings.getInstance(getContext()).set(item + "-enabled",false);
                    AppSettings.getInstance(getContext()).set(item + "_NOTF_CLOSED",false);
                    AppSettings.getInstance(getContext()).set("PRAYER_TIME_STATUS_" + item + "-enabled",3);
                }
                for (String item : Constants.DAILY_NOTFS) {
                    AppSettings.getInstance(getContext()).set(dailyNameMatcher(item),false);
                }

                AppSettings.getInstance(getContext()).set("FRIDAY_NOTF", false);
                AppSettings.getInstance(getContext()).set("alarm_tutorial",true);
                MainActivity.switchScreen(CardsFragment.getInstance(), "CARDS", AdTriggerType.INTERSTITIAL_DISABLED);
                _googleAnalyticsHelper.sendEvent(_screenName,"I don'\t want any notification","");
                break;
            }
        }
        // Runs after either button, and also for any other view id that reaches this switch.
        BottomView.changeView(BottomView.BottomStatus.AUTO);
    }
}
