/*
 * Runs the first-setup screen: it asks for location permission, offers notification choices, and
 * then sends the user on to the cards screen, a paywall or a login module. The start button checks
 * the network and asks for location permission through Dexter. A grant found in onResume, a later
 * click, or a place picked in location search all lead to goNextScreen. goNextScreen reads remote
 * config, open counters and a stored flag to choose between CardsFragment and subs(), which
 * chooses between login, paywall and cards. Settings are shared through AppSettings keys, and
 * switch listeners do nothing until _isUserInteraction turns true.
 */
package com.lanronex.qibla.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.batoulapps.adhan.Coordinates;
import com.bugsnag.android.Bugsnag;
import com.facebook.FacebookSdk;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.LocationSearchFragment;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.data.model.Places;
import com.lanronex.qibla.databinding.FragmentLocationPermissionBinding;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.flutter.FlutterAdapter;
import com.lanronex.qibla.flutter.enums.FlutterLoading;
import com.lanronex.qibla.flutter.enums.FlutterModule;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.AuthHelper;
import com.lanronex.qibla.helper.FirebaseRemoteConfigHelper;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.helper.ListenerHelper;
import com.lanronex.qibla.helper.LocationHelper;
import com.lanronex.qibla.helper.NotificationHelper;
import com.lanronex.qibla.helper.PermissionHelper;
import com.lanronex.qibla.helper.PrayerTimesHelper;
import com.lanronex.qibla.helper.RemoteDataHelper;
import com.lanronex.qibla.helper.ads.AdsHelper;
import com.lanronex.qibla.listeners.OnCallback;
import com.lanronex.qibla.listeners.PlacesClickListener;
import com.lanronex.qibla.service.inapppurchase.PaywallActions;
import com.lanronex.qibla.service.inapppurchase.PurchaseService;
import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.view.BottomView;
import com.lanronex.qibla.widgets.helper.WidgetHelper;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.CompositeMultiplePermissionsListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.HashMap;
import java.util.List;

public class LocationPermissionFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, PlacesClickListener, OnCallback, FlutterAdapter.OnAuthCloseListener {
    /**
     * Log tag used by every Log.d call in this fragment.
     */
    public static String TAG = "Location_Permission";
    /**
     * Set true in onCloseAuthPage after the first redirect to LocationSearchFragment on the first
     * app open. Because the field is static, it lasts for the whole process rather than for one
     * fragment instance, so that redirect happens at most once per process.
     */
    public static boolean firstControlPassed = false;
    /**
     * Selector values for notfSettingChecker; in the code shown, only PRAYER_TIME_CHECK is passed,
     * from the prayer-time dialog switches.
     */
    private final int DAILY_CHECK = 0;
    private final int PRAYER_TIME_CHECK = 1;
    private final boolean isSubscribe = false;
    /**
     * View binding created in onCreateView; init reads allSettingContainer from it and
     * initListener reads the allowPermission button.
     */
    private FragmentLocationPermissionBinding unbinder;
    /**
     * Rebuilt on each start-button click. It is also handed to PermissionHelper's info dialog, so
     * a retry after a plain denial reports to this same listener.
     */
    private MultiplePermissionsListener locationPermissionListener;
    private PermissionRequestErrorListener errorListener;
    /**
     * Both dialog builders recreate this list and the builder below on every opening, so the
     * prayer and daily dialogs never share rows.
     */
    private LinearLayout _customList;
    private AlertDialog.Builder _customDialog;
    /**
     * Read only by notfSettingChecker, which skips the prayer-time sync while this is null.
     */
    private SwitchCompat mainPrayerNotf;
    private SwitchCompat fridaySwitch;
    /**
     * Reassigned for each arrow row in init, so after init it refers to the daily row's right-side
     * image.
     */
    private ImageView groupNotification;
    /**
     * Kept so that onDestroyView and internetConnectionCheck can dismiss the alert currently
     * showing.
     */
    private SweetAlertDialog sweetAlertDialog;
    /**
     * _isUserInteraction becomes true on the first user touch. Switch listeners ignore changes
     * before that, so programmatic setChecked calls write no settings and send no analytics.
     * _activeSession comes from the Flutter callback and is only logged in goSignin.
     */
    private boolean _activeSession = false, _isUserInteraction = false;

    /**
     * Writes the first-run notification defaults, guarded by the "default_setting" flag. Only the
     * Isha case sets that flag. So every name before Isha in PRAYER_TIME_NAMES gets defaults, and
     * names after it, and all later calls, skip the block. REMOTE_PRAYER_SETTING is written on
     * every call. Each prayer is set to enabled with "-now" true. The song index is 0 for Fajr, 4
     * for Sunrise, 1 for Isha and 3 otherwise. The status is 2 for Sunrise and 1 for the rest.
     */
    public static void setDefaultSetting(Context context) {
        AppSettings.getInstance(context).set("REMOTE_PRAYER_SETTING", true);
        for (String prayerTimeName : Constants.PRAYER_TIME_NAMES) {
            if (!AppSettings.getInstance(context).getBoolean("default_setting", false)) {
                AppSettings.getInstance(context).set(prayerTimeName + "-enabled", true);
                AppSettings.getInstance(context).set(prayerTimeName + "-now", true);
                switch (prayerTimeName) {
                    case "Fajr":
                        AppSettings.getInstance(context).set("edit_time_song_" + prayerTimeName, 0);
                        AppSettings.getInstance(context).set("PRAYER_TIME_STATUS_" + prayerTimeName + "-enabled", 1);
                        break;
                    case "Sunrise":
                        AppSettings.getInstance(context).set("edit_time_song_" + prayerTimeName, 4);
                        AppSettings.getInstance(context).set("PRAYER_TIME_STATUS_" + prayerTimeName + "-enabled", 2);
                        AppSettings.getInstance(context).set("PRAYER_TIME_STATUS_" + prayerTimeName + "-enabled", 2);
                        break;
                    case "Isha":
                        AppSettings.getInstance(context).set("edit_time_song_" + prayerTimeName, 1);
                        AppSettings.getInstance(context).set("default_setting", true);
                        AppSettings.getInstance(context).set("PRAYER_TIME_STATUS_" + prayerTimeName + "-enabled", 1);
                        break;
                    default:
                        AppSettings.getInstance(context).set("edit_time_song_" + prayerTimeName, 3);
                        AppSettings.getInstance(context).set("PRAYER_TIME_STATUS_" + prayerTimeName + "-enabled", 1);
                        break;
                }
                // These daily-feature flags and vibration go through the FacebookSdk application
                // context, not the context passed in. They are rewritten once per name while the
                // guard is still false.
                AppSettings.getInstance(FacebookSdk.getApplicationContext()).set("QURAN_SETTING", true);
                AppSettings.getInstance(FacebookSdk.getApplicationContext()).set("DUAS_SETTING", true);
                AppSettings.getInstance(FacebookSdk.getApplicationContext()).set("NAMES_SETTING", true);
                AppSettings.getInstance(FacebookSdk.getApplicationContext()).set("DHIKR_SETTING", true);
                AppSettings.getInstance(FacebookSdk.getApplicationContext()).set("vibrator_setting", true);
            }
        }
    }

    /**
     * Ads are switched off for as long as this screen exists; onDestroyView switches them back on.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdsHelper.setIsActive(false);
    }

    /**
     * After the first touch, switch toggles start counting as user choices; see
     * _isUserInteraction.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();

        _isUserInteraction = true;
    }

    /**
     * Each time the screen shows, ads stay off, the bottom bar is hidden and back presses are
     * disabled through the shared listener. If location permissions are already allowed, the
     * screen is skipped straight to goNextScreen. So coming back with permission granted, for
     * example from system settings, moves the user on without another click.
     */
    @Override
    public void onResume() {
        super.onResume();

        AdsHelper.setIsActive(false);
        BottomView.changeView(BottomView.BottomStatus.HIDE);

        if (ListenerHelper.mBackPressDisableListener != null)
            ListenerHelper.mBackPressDisableListener.onChangeBackPressStatus(false);

        if (LocationHelper.getInstance(getActivity()).allPermissionsIsAllow())
            goNextScreen();
    }

    /**
     * init must run after the binding exists, because it adds rows to allSettingContainer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        unbinder = FragmentLocationPermissionBinding.inflate(inflater, container, false);


        init();


        // Hides the bottom view a second time 1000 ms later. Any exception inside the posted
        // Runnable is sent to Bugsnag instead of escaping the Handler callback.
        new Handler().postDelayed(() -> {
            try {
                BottomView.changeView(BottomView.BottomStatus.HIDE);
            } catch (Exception e) {
                Bugsnag.notify(e);
            }
        }, 1000);

        return unbinder.getRoot();
    }

    /**
     * Removes this fragment from MainActivity's bookkeeping. Failures are swallowed so that
     * super.onDetach always runs.
     */
    @Override
    public void onDetach() {
        try {
            MainActivity.deleteFragment(this);
        } catch (Exception ignored) {

        }

        super.onDetach();
    }

    /**
     * Undoes what onCreate and onResume set. Ads come back on, any alert is dismissed, and back
     * presses are re-enabled. The purchase callback is cleared so paywall events no longer reach
     * this fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        AdsHelper.setIsActive(true);

        if (sweetAlertDialog != null)
            sweetAlertDialog.dismissWithAnimation();

        PurchaseService.getInstance().withCallback(null);

        if (ListenerHelper.mBackPressDisableListener != null)
            ListenerHelper.mBackPressDisableListener.onChangeBackPressStatus(true);
    }

    /**
     * The tag's string form is turned into a resource id and matched against three string ids. In
     * the code shown, only fridaySwitch registers this fragment as its listener. Nothing is
     * written before the first user interaction or once the fragment has no context.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (_isUserInteraction && getContext() != null)
            switch (Utils.getIdentifier(getContext(), compoundButton.getTag().toString())) {
                case R.string.salaat_times:
                    // Turning the group on or off applies to every prayer. The choice goes to both
                    // "_NOTF_CLOSED" and "-enabled", and the status becomes 1 when on or 3 when
                    // off.
                    for (String prayerTimeName : Constants.PRAYER_TIME_NAMES) {
                        AppSettings.getInstance(getContext()).set(prayerTimeName + "_NOTF_CLOSED", isChecked);
                        if (isChecked)
                            AppSettings.getInstance(getContext()).set("PRAYER_TIME_STATUS_" + prayerTimeName + "-enabled", 1);
                        else
                            AppSettings.getInstance(getContext()).set("PRAYER_TIME_STATUS_" + prayerTimeName + "-enabled", 3);
                        AppSettings.getInstance(getContext()).set(prayerTimeName + "-enabled", isChecked);
                    }
                    break;
                case R.string.daily_notification:
                    Log.d(TAG, "Daily Notification is : " + isChecked);
                    // Each daily item is mapped to its settings key through dailyNameMatcher and
                    // given the same value.
                    for (String notf : Constants.DAILY_NOTFS)
                        AppSettings.getInstance(getContext()).set(dailyNameMatcher(notf), isChecked);
                    break;
                case R.string.friday_notf:
                    GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("first_setup_friday_notifications_settings", String.valueOf(isChecked), "status");
                    Bundle params = new Bundle();
                    params.putString("status", String.valueOf(isChecked));
                    GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("first_setup_friday_notification_settings", params);
                    AppSettings.getInstance(getContext()).set("FRIDAY_NOTF", isChecked);
                    break;
            }
    }

    /**
     * Wires the start button. Without a network, a connection dialog is shown and nothing else
     * happens. Otherwise analytics are sent and fresh permission listeners are built. Permission
     * is then requested, or, if already held, the flow moves straight on.
     */
    private void initListener() {
        unbinder.allowPermission.setOnClickListener(view -> {
            if (!Utils.isNetworkConnected(getContext())) {
                Utils.showInternetConnectionDialog(getContext());
                return;
            }

            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("first_setup", "click", "start_button");
            Bundle params = new Bundle();
            params.putString("start_button", "click");
            GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("first_setup", params);


            MultiplePermissionsListener dialogMultiPermissionListener = new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {

                    // Location services are checked on every result, whatever was granted, and the
                    // system dialog opens if GPS is off.
                    if (!LocationHelper.isGPSEnabled(getContext()))
                        LocationHelper.openLocationServiceDialog(getActivity());

                    /* check for denied permissions */
                    if (report.getDeniedPermissionResponses().size() >= 1) {
                        if (report.getDeniedPermissionResponses().get(0).isPermanentlyDenied()) {
                            LocationHelper.getInstance(getActivity()).showAutoLocationError();

                            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Permission Dialog (Setup)", "Declined Forever", "");
                            // Analytics failures are swallowed so they cannot break the permission
                            // flow.
                            try {
                                Bundle dialogueParams = new Bundle();
                                dialogueParams.putString("allow_notification", "reject_forever");
                                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("dialogue", dialogueParams);
                                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("first_setup_location_deny", new Bundle());
                            } catch (Exception ignored) {
                            }
                        } else {
                            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Permission Dialog (Setup)", "Declined", "");
                            try {
                                Bundle dialogueParams = new Bundle();
                                dialogueParams.putString("allow_notification", "reject");
                                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("dialogue", dialogueParams);
                                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("first_setup_location_deny", new Bundle());
                            } catch (Exception ignored) {
                            }

                            PermissionHelper.getInstance(getActivity()).withCallback(locationPermissionListener).withErrorListener(errorListener).showPermissionInfoDialog();
                        }
                    }

                    // A grant is only logged here. Moving on happens when onResume or a later
                    // click finds the permissions allowed.
                    if (report.getGrantedPermissionResponses().size() >= 1) {
                        GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Permission Dialog (Setup)", "Granted", "");
                        try {
                            Bundle dialogueParams = new Bundle();
                            dialogueParams.putString("allow_notification", "allow");
                            GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("dialogue", dialogueParams);
                            GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("allow_notification", new Bundle());
                            GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("first_setup_location_allow", new Bundle());

                        } catch (Exception ignored) {
                        }
                    }

                }

                // No rationale screen of its own; the system request carries on at once.
                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                    token.continuePermissionRequest();
                }
            };

            locationPermissionListener = new CompositeMultiplePermissionsListener(dialogMultiPermissionListener);

            // Any Dexter request error falls back to LocationHelper's full location search instead
            // of the permission prompt.
            errorListener = error -> {
                LocationHelper.getInstance(getActivity()).showFullSearch();
            };

            // Dexter is asked only when LOCATION_PERMISSIONS are not all held; otherwise the flow
            // continues with goNextScreen.
            if (!PermissionHelper.getInstance(getActivity()).permissionCheck(Constants.LOCATION_PERMISSIONS))
                Dexter.withActivity(getActivity())
                        .withPermissions(Constants.LOCATION_PERMISSIONS)
                        .withListener(locationPermissionListener)
                        .withErrorListener(errorListener)
                        .check();
            else
                goNextScreen();
        });
    }

    /**
     * Builds the screen in a fixed order. The listeners and the places callback are set first,
     * then the page view is logged and the notification defaults applied. Last come three rows at
     * indexes 0, 1 and 2: prayer times, daily notifications and the Friday switch.
     */
    private void init() {

        AdsHelper.setIsActive(false);
        // Registers this fragment so that onPlacesClick receives places picked in location search.
        ListenerHelper.setPlacesClickListener(this);
        BottomView.changeView(BottomView.BottomStatus.HIDE);

        initListener();

        GoogleAnalyticsHelper.getInstance(getContext()).sendPageViewEvent(getActivity(), "Location Permission Screen (Setup)");

        NotificationSettingScreenFragment.setDefaultSetting(getActivity());

        View prayerRow = View.inflate(getContext(), R.layout.view_notification_settings_arrow_row, null);
        RelativeLayout prayerContainer;
        prayerContainer = prayerRow.findViewById(R.id.settingSwitcherLinkContainer);
        prayerContainer.setVisibility(View.VISIBLE);
        TextView prayerTitle = prayerRow.findViewById(R.id.settingSwitcherLinkTitle);

        // Both the title and the whole container open the dialog, so a tap anywhere on the row
        // works.
        prayerTitle.setOnClickListener(v -> {
            prayerTimeDialog();
        });

        groupNotification = prayerRow.findViewById(R.id.settingActionRight);
        prayerContainer.setOnClickListener(v -> {
            prayerTimeDialog();
        });

        // The right-side image only carries the group's string id as a tag; no listener is
        // attached to it here.
        groupNotification.setTag(R.string.salaat_times);
        prayerTitle.setText(getString(R.string.salaat_times));

        unbinder.allSettingContainer.addView(prayerRow, 0);

        View dailyRow = View.inflate(getContext(), R.layout.view_notification_settings_arrow_row, null);
        RelativeLayout dailyContainer;
        dailyContainer = dailyRow.findViewById(R.id.settingSwitcherLinkContainer);
        dailyContainer.setVisibility(View.VISIBLE);
        TextView dailyTitle = dailyRow.findViewById(R.id.settingSwitcherLinkTitle);

        dailyTitle.setOnClickListener(v -> {
                    dailyNotfDialog();
                }
        );
        groupNotification = dailyRow.findViewById(R.id.settingActionRight);
        dailyContainer.setOnClickListener(v -> {
            dailyNotfDialog();
        });

        groupNotification.setTag(R.string.daily_notification);
        dailyTitle.setText(R.string.daily_notification);

        unbinder.allSettingContainer.addView(dailyRow, 1);

        // The Friday row uses the plain switch layout instead of an arrow row, because it toggles
        // in place.
        View fridayRow = View.inflate(getContext(), R.layout.view_notification_settings_row, null);
        RelativeLayout fridayContainer;
        fridayContainer = fridayRow.findViewById(R.id.settingSwitcherLinkContainer);
        fridayContainer.setVisibility(View.VISIBLE);
        TextView fridayTitle = fridayRow.findViewById(R.id.settingSwitcherLinkTitle);

        fridaySwitch = fridayRow.findViewById(R.id.settingSwitcherLink);
        fridaySwitch.setTag(R.string.friday_notf);
        // Defaults to true when FRIDAY_NOTF is unset. The value is set before the listener is
        // attached, so this first setChecked does not reach onCheckedChanged.
        fridaySwitch.setChecked(AppSettings.getInstance(getContext()).getBoolean("FRIDAY_NOTF", true));
        fridaySwitch.setOnCheckedChangeListener(this);
        fridayTitle.setText(R.string.friday_notf);


        unbinder.allSettingContainer.addView(fridayRow, 2);

    }

    /**
     * Shows one switch per prayer name in a dialog. Each switch starts from "<name>_NOTF_CLOSED",
     * which defaults to true.
     */
    private void prayerTimeDialog() {

        if (_customList != null) _customList = null;
        _customList = new LinearLayout(getContext());
        _customList.setOrientation(LinearLayout.VERTICAL);
        _customList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 24 dp of padding on the left and right and 8 dp on the top and bottom, converted to
        // pixels with Utils.dp.
        _customList.setPadding(Utils.dp(getContext(), 24), Utils.dp(getContext(), 8), Utils.dp(getContext(), 24), Utils.dp(getContext(), 8));

        int index = 0;
        for (String name : Constants.PRAYER_TIME_NAMES) {
            @SuppressLint("InflateParams")
            View row = View.inflate(getContext(), R.layout.view_settings_row, null);
            row.findViewById(R.id.settingSwicherContainer).setVisibility(View.VISIBLE);
            TextView title = row.findViewById(R.id.settingSwicherTitle);
            SwitchCompat switcher = row.findViewById(R.id.settingSwicher);
            switcher.setTag(name);
            row.findViewById(R.id.bracket).setVisibility(View.VISIBLE);
            // The checked state is set before the listener below is attached, so opening the
            // dialog writes nothing.
            switcher.setChecked(AppSettings.getInstance(getContext()).getBoolean(name + "_NOTF_CLOSED", true));

            // One toggle writes three keys and then runs the prayer sync. For example, turning
            // Fajr off sets PRAYER_TIME_STATUS_Fajr-enabled to 3 and sets Fajr_NOTF_CLOSED and
            // Fajr-enabled to false.
            switcher.setOnCheckedChangeListener((compoundButton, b) -> {
                if (!_isUserInteraction) return;

                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("first_setup_prayer_times_settings", String.valueOf(b), name);
                Bundle params = new Bundle();
                params.putString(name, String.valueOf(b));
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("first_setup_prayer_times_settings", params);
                if (b)
                    AppSettings.getInstance(getContext()).set("PRAYER_TIME_STATUS_" + name + "-enabled", 1);
                else
                    AppSettings.getInstance(getContext()).set("PRAYER_TIME_STATUS_" + name + "-enabled", 3);
                AppSettings.getInstance(getContext()).set(name + "_NOTF_CLOSED", b);
                AppSettings.getInstance(getContext()).set(name + "-enabled", b);

                notfSettingChecker(PRAYER_TIME_CHECK);

            });
            // The label comes from the resource whose name matches the prayer name.
            title.setText(Utils.getIdentifier(getContext(), name));
            _customList.addView(row, index++);
        }

        // A failure while building or showing the dialog is printed and sent to Bugsnag rather
        // than thrown.
        try {
            if (_customDialog != null)
                _customDialog = null;

            _customDialog = new AlertDialog.Builder(getContext())
                    .setView(_customList)
                    .setTitle(R.string.prater_time_notfiication_settings)
                    .setPositiveButton(R.string.okay, (dialog, which) -> {
                        dialog.dismiss();
                    });

            _customDialog.create().show();
        } catch (Exception ex) {
            ex.printStackTrace();
            Bugsnag.notify(ex);
        }
    }

    /**
     * Same layout as prayerTimeDialog, but for the daily items. Each switch's state is read
     * through dailyNameMatcher, with true as the default.
     */
    private void dailyNotfDialog() {
        if (_customList != null) _customList = null;
        _customList = new LinearLayout(getContext());
        _customList.setOrientation(LinearLayout.VERTICAL);
        _customList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        _customList.setPadding(Utils.dp(getContext(), 24), Utils.dp(getContext(), 8), Utils.dp(getContext(), 24), Utils.dp(getContext(), 8));

        int index = 0;
        for (String notf : Constants.DAILY_NOTFS) {
            @SuppressLint("InflateParams")
            View row = View.inflate(getContext(), R.layout.view_settings_row, null);
            row.findViewById(R.id.settingSwicherContainer).setVisibility(View.VISIBLE);
            TextView title = row.findViewById(R.id.settingSwicherTitle);
            SwitchCompat switcher = row.findViewById(R.id.settingSwicher);
            // The item name is stored as the tag; the listener reads it back to choose the
            // settings key and the analytics parameter.
            switcher.setTag(notf);
            row.findViewById(R.id.bracket).setVisibility(View.VISIBLE);
            switcher.setChecked(AppSettings.getInstance(getContext()).getBoolean(dailyNameMatcher(notf), true));

            switcher.setOnCheckedChangeListener((compoundButton, b) -> {
                if (!_isUserInteraction) return;

                Log.d(TAG, "Changed : " + compoundButton.getTag() + " Status : " + b);

                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("first_setup_daily_notifications_settings", String.valueOf(b), compoundButton.getTag().toString());
                Bundle params = new Bundle();
                params.putString(compoundButton.getTag().toString(), String.valueOf(b));
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("first_setup_daily_notifications_settings", params);
                // For example, turning "duas" off writes DUAS_SETTING = false.
                AppSettings.getInstance(getContext()).set(dailyNameMatcher(compoundButton.getTag().toString()), b);
            });
            title.setText(Utils.getIdentifier(getContext(), notf));
            _customList.addView(row, index++);
        }

        try {
            if (_customDialog != null)
                _customDialog = null;
            _customDialog = new AlertDialog.Builder(getContext())
                    .setView(_customList)
                    .setTitle(R.string.daily_notification)
                    .setPositiveButton(R.string.okay, (dialog, which) -> {
                        dialog.dismiss();
                    });

            _customDialog.create().show();
        } catch (Exception ex) {
            ex.printStackTrace();
            Bugsnag.notify(ex);
        }
    }

    /**
     * Counts the entries whose stored boolean is false and checks the target switch when at least
     * one is. DAILY_CHECK maps the daily items to fridaySwitch. PRAYER_TIME_CHECK reads each bare
     * prayer name as a key and calls setChecked on every pass of the loop. So mainPrayerNotf ends
     * up checked as soon as any name read so far is false. Nothing is done while the target switch
     * is null.
     */
    private void notfSettingChecker(int mainSetting) {
        switch (mainSetting) {
            case DAILY_CHECK:
                if (fridaySwitch != null) {
                    int totalChecked = 0;
                    for (String notf : Constants.DAILY_NOTFS)
                        if (!AppSettings.getInstance(getContext()).getBoolean(dailyNameMatcher(notf))) totalChecked++;

                    fridaySwitch.setChecked(totalChecked >= 1);
                }
                break;
            case PRAYER_TIME_CHECK:
                if (mainPrayerNotf != null) {
                    int totalChecked = 0;
                    for (String name : Constants.PRAYER_TIME_NAMES) {
                        if (!AppSettings.getInstance(getContext()).getBoolean(name)) totalChecked++;
                        mainPrayerNotf.setChecked(totalChecked >= 1);
                    }
                }
                break;
        }
    }

    /**
     * Maps a daily item name to its AppSettings key: quran, duas, esma_title and dhikr_app_name go
     * to QURAN_SETTING, DUAS_SETTING, NAMES_SETTING and DHIKR_SETTING. Any other name also returns
     * QURAN_SETTING. A null name throws NullPointerException, as any switch on a null String does.
     */
    private String dailyNameMatcher(String name) {
        Log.d(TAG, "Selected Daily Name : " + name);
        switch (name) {
            case "quran":
                Log.d(TAG, "Returned : QURAN_SETTING");
                return "QURAN_SETTING";
            case "duas":
                Log.d(TAG, "Returned : DUAS_SETTING");
                return "DUAS_SETTING";
            case "esma_title":
                Log.d(TAG, "Returned : NAMES_SETTING");
                return "NAMES_SETTING";

            case "dhikr_app_name":
                Log.d(TAG, "Returned : DHIKR_SETTING");
                return "DHIKR_SETTING";
        }

        Log.d(TAG, "Returned : QURAN_SETTING");
        return "QURAN_SETTING";
    }


    /**
     * Shows an alert asking the user to connect to the internet; its confirm button opens Wi-Fi
     * settings. A visible alert is dismissed first, so only one is on screen. Without a context,
     * the method returns before touching any dialog.
     */
    private void internetConnectionCheck() {
        if (getContext() == null) return;


        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            sweetAlertDialog.dismiss();
        }

        sweetAlertDialog = Utils.showCustomThemeAlert(getContext());

        sweetAlertDialog.setTitleText(getContext().getString(R.string.map_error));
        sweetAlertDialog.setContentText(getContext().getString(R.string.please_connect_internet_for_correct_prayer_times));
        sweetAlertDialog.setConfirmText(getContext().getString(R.string.action_settings));

        sweetAlertDialog.setConfirmClickListener(sDialog -> {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivity(intent);
            sDialog.dismiss();
        });

        sweetAlertDialog.show();
    }

    /**
     * Logs the screen view each time the fragment starts.
     */
    public void onStart() {
        super.onStart();

        GoogleAnalyticsHelper.getInstance(getActivity()).sendScreenEvent("SetupPrayerTimeSettings", "SetupPrayerTimeSettings");
    }

    /**
     * Chooses where setup leads. The subscription path runs only when the remote
     * "setup_subscription" value equals "1". With a full-subscription count of 1 and an app open
     * count of 1, the counter is updated through "set" and subs runs. Otherwise subs runs while
     * the stored UsersFullWatchScreen_%s is still 2, its default. In all other cases the app goes
     * to the cards screen. Because subs paths write 1 to that key, a later call with counts of 3
     * and 5 goes to cards.
     */
    private void goNextScreen() {
        AppSettings.getInstance(getContext()).set("alarm_tutorial", true);
        boolean isSubscribeCheck = FirebaseRemoteConfigHelper.getInstance(getContext()).getDatas().getString("setup_subscription").equals("1");
        int fullSubsWatchCount = Utils.fullSubsOpenSize("get", getContext());
        int appOpenTime = Utils.appOpenCount("get", getContext());
        int UsersFullWatchScreen = AppSettings.getInstance(getContext()).getInt("UsersFullWatchScreen_%s", 2);

        Log.d("InAppPurchase", "Premium status : " + InAppPurchaseHelper.isPremium(getContext()));

        if (isSubscribeCheck && fullSubsWatchCount == 1 && appOpenTime == 1) {
            Utils.fullSubsOpenSize("set", getContext());
            subs();
        } else if (isSubscribeCheck && UsersFullWatchScreen == 2) {
            subs();
        } else
            MainActivity.switchScreen(CardsFragment.getInstance(), "CARDS", AdTriggerType.INTERSTITIAL_DISABLED); /*Open Directly Cards*/


    }

    /**
     * The city name takes the first non-null of county, city, state and country, falling back to
     * the localized "current location". It is saved, and the widget and notifications are updated.
     * Prayer times then get the picked coordinates and country-code settings before the flow moves
     * on.
     */
    @Override
    public void onPlacesClick(Places place) {
        Log.d(TAG, "Place clicked : " + place.display_name);
        if (getContext() == null) return;

        String cityName = getResources().getString(R.string.current_location);

        if (place.address.county != null)
            cityName = place.address.county;
        else if (place.address.city != null)
            cityName = place.address.city;
        else if (place.address.state != null)
            cityName = place.address.state;
        else if (place.address.country != null)
            cityName = place.address.country;

        AppSettings.getInstance(FacebookSdk.getApplicationContext()).set("saved_city_name", cityName);
        WidgetHelper.getInstance(FacebookSdk.getApplicationContext()).setCity(cityName);
        NotificationHelper.getInstance(FacebookSdk.getApplicationContext()).setNotifications();

        PrayerTimesHelper.getInstance(getContext())
                .setCoordinates(new Coordinates(place.lat, place.lon))
                .changePrayerTimesSettings(place.address.country_code);

        goNextScreen();
    }

    /**
     * Clears the Flutter callback so later Flutter events no longer reach this fragment. It also
     * closes the spinner, marks the full screen as watched with 1, and opens the cards screen.
     */
    private void openCards() {
        FlutterAdapter.setOnCallback(null);
        FlutterAdapter.getInstance().loadingSpinner(FlutterLoading.LOADING_CLOSE, null);
        AppSettings.getInstance(getActivity()).set("UsersFullWatchScreen_%s", 1);
        MainActivity.switchScreen(CardsFragment.getInstance(), "CARDS", AdTriggerType.INTERSTITIAL_DISABLED);
    }

    /**
     * When offline or premium, it switches to cards, then immediately to the login module through
     * goSignin, and starts PurchaseService. Otherwise this fragment becomes the Flutter callback,
     * and the saved token decides the next step.
     */
    private void subs() {
        if (!Utils.isNetworkConnected(getContext()) || InAppPurchaseHelper.isPremium(getContext())) {
            openCards();
            goSignin();
            PurchaseService.getInstance().init(getActivity());
        } else {
            FlutterAdapter.setOnCallback(this);
            String getToken = AuthHelper.getInstance(getContext()).getToken();
            Log.d(TAG, "User token : " + getToken);

            // A non-empty token opens the Flutter LOGIN module with an auth spinner and
            // CardsFragment as the next screen. callback then handles the session result.
            if (!getToken.isEmpty()) { /* active user */

                FlutterAdapter.getInstance().addActivity(getActivity()).loadingSpinner(FlutterLoading.AUTH_LOADING, null);
                Log.d(TAG, "User token is activated, user login process is start");
                Fragment dashboard = FlutterAdapter.getInstance().addActivity(MainActivity.activity).closeCallback(this).nextScreen(CardsFragment.getInstance(), "CARDS").open(FlutterModule.LOGIN);
                MainActivity.switchScreen(dashboard, "LOGIN", AdTriggerType.INTERSTITIAL_DISABLED);
            } else {
                if (!InAppPurchaseHelper.isPremium(getContext())) {
                    // An interstitial is shown here only when the remote first-interstitial
                    // location is 0. Then the FIRST_OPEN paywall opens; only its event() callback
                    // continues, into goSignin, and the other callbacks do nothing.
                    if (RemoteDataHelper.getInstance(getActivity()).getFirstInterstitialLocation() == 0) {
                        String interId = FirebaseRemoteConfigHelper.getInstance(getActivity()).getDatas().getString("internal_interstitial_unit_id");
                        AdsHelper.getInstance(getActivity()).onUserInteraction(interId, getActivity());
                    }
                    PurchaseService.getInstance()
                            .withCallback(new PurchaseService.PaywallCloseCallback() {
                                @Override
                                public void onClose() {

                                }

                                @Override
                                public void event() {
                                    goSignin();
                                }

                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void restoreSuccess() {

                                }

                                @Override
                                public void onError() {
                                }
                            })
                            .showPaywall(PaywallActions.FIRST_OPEN, getActivity());
                } else goSignin();

                GoogleAnalyticsHelper.getInstance(getActivity()).sendScreenEvent("SetupOfferScreen", "SetupOfferScreen");
            }
        }
    }

    /**
     * Handles messages from Flutter. On USER_ACTIVE_SESSION without its data key, nothing happens.
     * With the key, the spinner closes and the value is parsed with Boolean.parseBoolean, so only
     * a case-insensitive "true" counts; in that case the cards screen opens. USER_TOKEN shows the
     * auth spinner, and unknown keys are ignored.
     */
    @Override
    public void callback(String key, HashMap<String, String> data) {
        Log.d(TAG, "Callback : " + key);
        switch (key) {
            case "USER_ACTIVE_SESSION":
                if (!data.containsKey("USER_ACTIVE_SESSION")) {
                    Log.d(TAG, "User haven't any active session and premium");
                    break;
                }

                FlutterAdapter.getInstance().addActivity(getActivity())
                        .loadingSpinner(FlutterLoading.LOADING_CLOSE, null);

                _activeSession = Boolean.parseBoolean(data.get("USER_ACTIVE_SESSION"));

                if (_activeSession) openCards();
                break;
            case "USER_TOKEN":
                FlutterAdapter.getInstance().addActivity(getActivity())
                        .loadingSpinner(FlutterLoading.AUTH_LOADING, null);
        }
    }

    /**
     * Opens the Flutter LOGIN module with CardsFragment next, after marking the full screen as
     * watched. A remote location of 1 sets closeLogin to false and lets the switch trigger an
     * interstitial. A value of 0 shows an interstitial now and sets closeLogin to true. Any other
     * value, for example 2, sets closeLogin to true with no ad and interstitials disabled.
     */
    public void goSignin() {
        Log.d(TAG, "User active session : " + _activeSession);
        Long inter = RemoteDataHelper.getInstance(getActivity()).getFirstInterstitialLocation();
        AppSettings.getInstance(getActivity()).set("UsersFullWatchScreen_%s", 1);
        if (inter == 1) {
            MainActivity.closeLogin = false;
        } else {
            if (inter == 0) {
                String interId = FirebaseRemoteConfigHelper.getInstance(getActivity()).getDatas().getString("internal_interstitial_unit_id");
                AdsHelper.getInstance(getActivity()).onUserInteraction(interId, getActivity());
            }
            MainActivity.closeLogin = true;
        }
        Fragment dashboard = FlutterAdapter.getInstance().addActivity(MainActivity.activity)
                .closeCallback(this)
                .nextScreen(CardsFragment.getInstance(), "CARDS")
                .open(FlutterModule.LOGIN);
        MainActivity.switchScreen(dashboard, null, inter == 1 ? AdTriggerType.INTERSTITIAL_ENABLED : AdTriggerType.INTERSTITIAL_DISABLED);
    }

    /**
     * Runs unless the fragment is detached and the first control has already passed. On the first
     * app open, before the flag is set, the user goes to LocationSearchFragment; otherwise the
     * Flutter page closes. The Flutter fragment reference is then cleared. On Android 13 (API 33)
     * and later, notification permission is requested through MainActivity's launcher when one
     * exists, and launch failures are sent to Bugsnag.
     */
    @Override
    public void onCloseAuthPage() {
        if (!isDetached() || !firstControlPassed) {

            if (Utils.appOpenCount("get", FacebookSdk.getApplicationContext()) == 1 && !firstControlPassed) {
                MainActivity.switchScreen(new LocationSearchFragment(), null, AdTriggerType.INTERSTITIAL_DISABLED);
                firstControlPassed = true;
            } else FlutterAdapter.getInstance().close();


            FlutterAdapter.getInstance().setFragmentNull();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && MainActivity.launcher != null) {
                try {
                    MainActivity.launcher.launch(Manifest.permission.POST_NOTIFICATIONS);
                } catch (Exception e) {
                    Bugsnag.notify(e);
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
