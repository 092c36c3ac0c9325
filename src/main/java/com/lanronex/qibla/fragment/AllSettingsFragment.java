/*
 * Builds and runs the app's settings screen as a fragment. Rows are inflated from one shared row
 * layout, set up in code, grouped into white cards and inserted into a container in a fixed order.
 * init runs when the activity is created, and onStart rebuilds every row each time the fragment
 * starts, so views are thrown away and recreated rather than updated. Switch toggles and
 * registered clicks go through this class's onCheckedChanged and onClick, which ignore input until
 * onUserInteraction sets a flag, while spinners save their positions directly. Changes are written
 * to AppSettings and reported to analytics, and navigation goes through MainActivity's static
 * screen methods.
 */
package com.lanronex.qibla.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.bugsnag.android.Bugsnag;
import com.facebook.FacebookSdk;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.databinding.FragmentAllSettingsBinding;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.flutter.FlutterAdapter;
import com.lanronex.qibla.flutter.enums.FlutterModule;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.AuthHelper;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.helper.LocationHelper;
import com.lanronex.qibla.helper.UserSetting;
import com.lanronex.qibla.service.inapppurchase.PaywallActions;
import com.lanronex.qibla.service.inapppurchase.PurchaseService;
import com.lanronex.qibla.utils.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own listener for switches and clickable views. Both handlers dispatch on the view's
 * tag or id, so any view registered with this instance must carry a tag or id that those switch
 * statements expect.
 */
public class AllSettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * View binding over the inflated layout. It is set in onCreateView and used by init,
     * userPremium and initRows, so those can run only after the view exists.
     */
    FragmentAllSettingsBinding binder;
    /**
     * The toolbar found in setToolBar and installed as the activity's support action bar.
     */
    Toolbar toolbar;

    private final String TAG = "AllSettings";
    /**
     * Scratch references reused for each row built in initRows. Every block reassigns them, so
     * after a rebuild they point at the last row built, not at any particular setting.
     */
    private LinearLayout _cardContainer;
    private TextView _rowTitle, _rowContent;
    private RelativeLayout _rowSettingContainerRelative;
    private LinearLayout _rowSettingContainerLinear;
    private SwitchCompat _rowSwitch;
    private Spinner _rowSpinner;
    private View _rowView;
    /**
     * Index of the last view inserted into allSettingContainer. The value -1 means empty, so the
     * next getViewNumber call yields 0.
     */
    private int _number = -1;
    private Vibrator _vibrator;
    /**
     * Set after the first offline toast and never cleared, so the no-internet message appears at
     * most once per fragment instance.
     */
    private boolean toastClicked = false;

    /**
     * _isUserInteraction gates onCheckedChanged, onClick and the location row. It becomes true
     * only in onUserInteraction and is cleared in onStop and after an auto-setting toggle.
     * _isAutoSettingActive caches AUTO_SETTING during each initRows and decides whether the
     * calculation spinners are dimmed.
     */
    private boolean _isUserInteraction = false, _isAutoSettingActive = false;
    private GoogleAnalyticsHelper mGoogleAnalyticsHelper;
    private Fragment fragment;
    /**
     * Debounce flag for the login/profile row. It is set on click and cleared by a handler 2000 ms
     * later.
     */
    boolean hasClicked = false;

    /**
     * Stores a fragment reference and returns this, so the call can be chained right after
     * construction.
     */
    public AllSettingsFragment builder(Fragment fragment) {
        this.fragment = fragment;
        return this;
    }

    /**
     * Inflates and binds the layout, and fetches the Vibrator used by the vibrate switch. Rows are
     * not built here but in init and onStart.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mView = inflater.inflate(R.layout.fragment_all_settings, container, false);
        binder = FragmentAllSettingsBinding.bind(mView);
        _vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        return mView;
    }

    /**
     * Reports a screen view, passing the class name both as screen name and as screen class.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleAnalyticsHelper.getInstance(getContext()).sendScreenEvent(
                getClass().getName(), getClass().getName());

    }

    /**
     * init must run before setToolBar and before any listener fires, because it assigns
     * mGoogleAnalyticsHelper, which the switch and spinner handlers use directly.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        setToolBar();
    }

    /**
     * Clearing the flag means that after coming back to this screen, toggles and gated clicks are
     * dropped until onUserInteraction fires again.
     */
    @Override
    public void onStop() {
        super.onStop();
        _isUserInteraction = false;
    }

    /**
     * Rebuilds all rows on every start so values changed on other screens, such as the saved city
     * or premium state, are shown. On first display this runs right after the build already done
     * by init.
     */
    @Override
    public void onStart() {
        super.onStart();
        initRows();

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_all_settings, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The reset item only shows a long toast. The selection is then passed on to the superclass
     * either way.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_reset_setting:
                Toast.makeText(getActivity(), R.string.reset_setting_msg, Toast.LENGTH_LONG).show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);

    }

    /**
     * Overrides BaseFragment's hook to arm the interaction flag. Until it runs, every toggle and
     * every gated click is ignored.
     */
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        _isUserInteraction = true;
    }

    /**
     * Dispatches on the switch's tag, which must be an Integer string-resource id; a switch with
     * no tag or a non-Integer tag fails the cast. Each case stores the new state under its own
     * AppSettings key, then sends an analytics event and a Firebase event. The Firebase call is
     * wrapped so any exception it throws is swallowed and does not undo the stored setting.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!_isUserInteraction) // to prevent the activity to change the state when just opened.
            return;

        switch ((int) buttonView.getTag()) {
            // Turning auto setting on stores AUTO_SETTING true and LOCATION_MANUEL false, and
            // turning it off does the reverse, so after a toggle here the two keys always hold
            // opposite values.
            case R.string.auto_setting:
                Log.d(TAG, "Auto Setting Status : " + !isChecked);
                AppSettings.getInstance(getContext())
                        .set("AUTO_SETTING", isChecked);
                AppSettings.getInstance(getContext())
                        .set("LOCATION_MANUEL", !isChecked);
                // The flag is cleared before the delayed rebuild, so further toggles wait for a
                // new onUserInteraction. After 300 ms, initRows re-reads AUTO_SETTING and dims or
                // enables the calculation spinners to match.
                _isUserInteraction = false;
                new Handler().postDelayed(this::initRows, 300);

                // Sends the new switch state as the event label, for example "true" when auto
                // setting is turned on.
                mGoogleAnalyticsHelper.sendEvent("Settings Screen",

                        "Auto Settings",
                        String.valueOf(isChecked));
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("auto_setting", String.valueOf(isChecked));
                    GoogleAnalyticsHelper.getInstance(getContext())
                            .sendFirebaseEvent("settings", bundle);
                } catch (Exception ignored) {

                }

                break;

            case R.string.vibrate_title:
                // Vibrates for 500 ms on every toggle, whether the setting is turned on or off,
                // before the new state is saved.
                _vibrator.vibrate(500); //milisecond
                AppSettings.getInstance(getContext())
                        .set("vibrator_setting", isChecked);

                mGoogleAnalyticsHelper.sendEvent("Settings Screen",
                        "Vibrate", String.valueOf(isChecked));
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("vibrate", "click");
                    GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings", bundle);
                } catch (Exception e) {

                }

                break;
            // The remaining cases share one shape. Each saves the boolean under a fixed key, sends
            // an event labelled with the resource name of the tag, then sends a Firebase event
            // naming the notification.
            case R.string.duas:
                AppSettings.getInstance(getContext()).set("DUAS_SETTING", isChecked);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Other Notifications",
                        Utils.getResourceName(getContext(), (int) buttonView.getTag()), String.valueOf(isChecked));
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("other_notification", "duas");
                    GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings", bundle);
                } catch (Exception e) {

                }

                break;
            case R.string.dhikr_app_name:
                AppSettings.getInstance(getContext()).set("DHIKR_SETTING", isChecked);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Other Notifications",
                        Utils.getResourceName(getContext(), (int) buttonView.getTag()), String.valueOf(isChecked));
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("other_notification", "dhikr");
                    GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings", bundle);
                } catch (Exception e) {

                }

                break;
            case R.string.quran:
                AppSettings.getInstance(getContext()).set("QURAN_SETTING", isChecked);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Other Notifications",
                        Utils.getResourceName(getContext(), (int) buttonView.getTag()), String.valueOf(isChecked));
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("other_notification", "quran");
                    GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings", bundle);
                } catch (Exception e) {

                }

                break;
            case R.string.alert_hadith_of_the_day:
                // The hadith-of-the-day switch is stored under the NAMES_SETTING key, not a key
                // named after hadith.
                AppSettings.getInstance(getContext()).set("NAMES_SETTING", isChecked);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Other Notifications",
                        Utils.getResourceName(getContext(), (int) buttonView.getTag()), String.valueOf(isChecked));
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("other_notification", "hadith_of_day");
                    GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings", bundle);
                } catch (Exception e) {

                }

                break;
            // The last case has no break; nothing follows it, so none is needed.
            case R.string.friday_message:
                AppSettings.getInstance(getContext()).set("FRIDAY_NOTF", isChecked);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Other Notifications",
                        Utils.getResourceName(getContext(), (int) buttonView.getTag()), String.valueOf(isChecked));
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("other_notification", "friday_message");
                    GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings", bundle);
                } catch (Exception e) {

                }
        }
    }

    /**
     * Handles the three social icons by view id. Any other view routed here is treated as a
     * prayer-time row: its Integer tag is turned into a resource name and passed to
     * InstallTimeEditFragment.
     */
    @Override
    public void onClick(View v) {
        if (!_isUserInteraction) // to prevent the activity to change the state when just opened.
            return;
        switch (v.getId()) {
            // Each social case opens its page in a browser, then sends the network's name both as
            // an analytics label and as a Firebase parameter.
            case R.id.instagram:
                Utils.openBrowserLink(getContext(), "https://instagram.example/appmaker/");
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Settings", "Social", "Instagram");
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("social_media_icons", "instagram");
                    GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings", bundle);
                } catch (Exception e) {

                }
                break;

            case R.id.facebook:
                Utils.openBrowserLink(getContext(), "https://facebook.example/appmaker/");
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Settings", "Social", "Facebook");
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("social_media_icons", "facebook");
                    GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings", bundle);
                } catch (Exception e) {

                }
                break;
            case R.id.twitter:
                Utils.openBrowserLink(getContext(), "https://twitter.example/appmaker/");
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Settings", "Social", "Twitter");
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("social_media_icons", "twitter");
                    GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings", bundle);
                } catch (Exception e) {

                }
                break;
            // The default branch casts the tag to int three times, so a view reaching it must have
            // an Integer tag or the cast throws.
            default:
                MainActivity.switchScreen(InstallTimeEditFragment.newInstance(InstallScreenFragment.InstallKeys.SETTING_SCREEN, Utils.getResourceName(getContext(), (int) v.getTag())),
                        "Prayer Time Setting Detail", AdTriggerType.INTERSTITIAL_ENABLED);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Settings Screen", "Prayer Time", Utils.getResourceName(getContext(), (int) v.getTag()));
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("prayer_time_settings", "click");
                    GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings", bundle);
                } catch (Exception e) {

                }
        }
    }

    /**
     * Caches the analytics helper, builds the rows, sets the version label and wires the social
     * icons to onClick. The rows built here are built again by onStart.
     */
    private void init() {
        mGoogleAnalyticsHelper = GoogleAnalyticsHelper.getInstance(getContext());

        initRows();

        // The version label is a fixed string, not read from the package info.
        binder.appVersion.setText("Version 919");
        binder.facebook.setOnClickListener(this);
        binder.instagram.setOnClickListener(this);
        binder.twitter.setOnClickListener(this);
    }

    /**
     * Sets up the login/profile row and the premium badge from AuthHelper's current state. Because
     * initRows calls it on every rebuild, setOnClickListener replaces the previous listener each
     * time instead of adding another.
     */
    private void userPremium() {
        binder.userLogin.setOnClickListener(v -> {

            // While offline, a click shows a centred toast the first time only, then returns
            // without navigating.
            if (!Utils.isNetworkConnected(getContext())) {
                Toast toast = Toast.makeText(getContext(), R.string.please_connect_to_internet, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                if (toastClicked == false) {
                    toast.show();
                    toastClicked = true;
                }
                return;
            }
            // Second clicks within the 2000 ms window are dropped, so one tap opens the login
            // module once.
            if (hasClicked) {
                return;
            }
            hasClicked = true;
            // The event name depends on the session: settings_my_profile when signed in,
            // settings_join otherwise.
            GoogleAnalyticsHelper.getInstance(getContext())
                    .sendFirebaseEvent(AuthHelper.getInstance(getContext()).isActiveSession() ? "settings_my_profile" : "settings_join", new Bundle());

            // Opens the Flutter login module with a fresh AllSettingsFragment registered as the
            // next screen under the SETTING key.
            MainActivity.switchScreen(
                    FlutterAdapter.getInstance()
                            .addActivity(MainActivity.activity)
                            .nextScreen(new AllSettingsFragment(), "SETTING")
                            .open(FlutterModule.LOGIN),

                    "SETTING",
                    AdTriggerType.INTERSTITIAL_ENABLED);

            //Prevent double-click
            new Handler().postDelayed(() -> hasClicked = false, 2000);
        });
        // The badge is hidden first and shown only for premium users, so a rebuild after premium
        // status ends hides it again.
        binder.premium.setVisibility(View.GONE);
        if (AuthHelper.getInstance(getContext()).isPremium()) {
            binder.premium.setVisibility(View.VISIBLE);
        }
        // Signed-in users see the profile label and a person icon; everyone else sees the join
        // label and a login icon.
        if (AuthHelper.getInstance(getContext()).isActiveSession()) {
            binder.userLoginDescription.setText(R.string.my_profile);
            binder.userLoginIcon.setImageResource(R.drawable.ic_baseline_person_24);
        } else {
            binder.userLoginDescription.setText(R.string.join_muslim_assistant);
            binder.userLoginIcon.setImageResource(R.drawable.ic_baseline_login_24);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Installs this layout's toolbar as the activity's action bar with a title and an up arrow.
     * The cast requires the host to be an AppCompatActivity.
     */
    private void setToolBar() {
        toolbar = binder.getRoot().findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // If the support action bar is still null, the title, flags and navigation handler are all
        // skipped.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() == null)
            return;
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.settings);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);

        // The up arrow sends a back key-down event to MainActivity.activity, so it behaves however
        // that activity handles the back key, rather than popping this fragment directly.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
        });
    }

    /**
     * Rebuilds the whole list. It clears the container, then builds up to four cards in order
     * (notifications, prayer-time calculation, subscription, general), adding each card and a
     * spacer at consecutive indexes from getViewNumber. Each row is a fresh inflation of the same
     * layout with one of its alternative sub-containers made visible. With the subscription card
     * shown, the general card lands at index 6; without it, at index 4.
     */
    private void initRows() {
        userPremium();
        // Removing all views
        if (binder.allSettingContainer != null) {
            // Resetting _number together with the children keeps the next insert at index 0.
            // Without the reset, addView would get an index past the child count and throw.
            binder.allSettingContainer.removeAllViewsInLayout();
            _number = -1;
        }

        /*
         Notification Settings
         */

        // whitecard container
        _cardContainer = View.inflate(getContext(), R.layout.view_general_whitecard, null).findViewById(R.id.generalWhiteCardContainer);
        // Header row: only the title-only sub-container is made visible.
        _rowView = View.inflate(getContext(), R.layout.view_all_settings_row, null);
        _rowSettingContainerRelative = _rowView.findViewById(R.id.settingOnlyTitleContainer);
        _rowSettingContainerRelative.setVisibility(View.VISIBLE);
        _rowSettingContainerRelative.setTag("CARD_SETTINGS");
        _rowTitle = _rowView.findViewById(R.id.settingOnlyTitle);
        _rowTitle.setText(R.string.notification_settings);

        // adding inflated view with setting and whitecard container
        _cardContainer.addView(_rowView);

        // Row that opens the notification install screen. Its secondary text line is hidden.
        _rowView = View.inflate(getContext(), R.layout.view_all_settings_row, null);
        _rowSettingContainerLinear = _rowView.findViewById(R.id.settingTitleContainer);
        _rowSettingContainerLinear.setVisibility(View.VISIBLE);
        _rowTitle = _rowSettingContainerLinear.findViewById(R.id.settingTitle);
        _rowTitle.setText(R.string.notf_conten_ticker);
        _rowContent = _rowSettingContainerLinear.findViewById(R.id.settingContent);
        _rowContent.setVisibility(View.GONE);
        // Opens InstallScreenFragment with the settings-screen key. The Firebase event here is
        // sent under the prayer_time_settings parameter.
        _rowSettingContainerLinear.setOnClickListener(v -> {
            MainActivity.switchScreen(InstallScreenFragment.newInstance(InstallScreenFragment.InstallKeys.SETTING_SCREEN), "Notification Settings",
                    AdTriggerType.INTERSTITIAL_ENABLED);
            mGoogleAnalyticsHelper.sendEvent("Settings Screen",
                    "Notification Settings", "");
            try {
                Bundle bundle = new Bundle();
                bundle.putString("prayer_time_settings", "click");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings", bundle);
            } catch (Exception e) {

            }
        });
        _cardContainer.addView(_rowView);


        _rowView = View.inflate(getContext(), R.layout.view_all_settings_row, null);
        _rowSettingContainerLinear = _rowView.findViewById(R.id.settingTitleContainer);
        _rowSettingContainerLinear.setVisibility(View.VISIBLE);
        _rowTitle = _rowSettingContainerLinear.findViewById(R.id.settingTitle);
        _rowTitle.setText(R.string.other_notification_settings);
        _rowContent = _rowSettingContainerLinear.findViewById(R.id.settingContent);
        _rowContent.setVisibility(View.GONE);
        // Opens OtherNotificationFragment through MainActivity.switchScreen and reports the click.
        _rowSettingContainerLinear.setOnClickListener(v -> {
            MainActivity.switchScreen(new OtherNotificationFragment(), "Other Notification Settings",
                    AdTriggerType.INTERSTITIAL_ENABLED);
            mGoogleAnalyticsHelper.sendEvent("Settings Screen",
                    "Other Notification Settings", "");
            try {
                Bundle bundle = new Bundle();
                bundle.putString("other_notification_settings", "click");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings", bundle);
            } catch (Exception e) {

            }
        });
        _cardContainer.addView(_rowView);

        // adding whitecard container and etc to wrapper
        binder.allSettingContainer.addView(_cardContainer, getViewNumber());
        // The spacer follows its card at the next index. For this first card, the card goes in at
        // 0 and the spacer at 1.
        binder.allSettingContainer.addView(View.inflate(getContext(), R.layout.view_custom_space, null).findViewById(R.id.customSpace), getViewNumber());

        // =========================================== Prayer Time Calculator Settings ===========================================//
        // whitecard container
        _cardContainer = (LinearLayout) View.inflate(getContext(), R.layout.view_general_whitecard, null).findViewById(R.id.generalWhiteCardContainer);

        // inflating settings view
        _rowView = View.inflate(getContext(), R.layout.view_all_settings_row, null);

        // Header row for the prayer-time calculation card.
        _rowSettingContainerRelative = (RelativeLayout) _rowView.findViewById(R.id.settingOnlyTitleContainer);
        _rowSettingContainerRelative.setVisibility(View.VISIBLE);
        _rowSettingContainerRelative.setTag("CARD_SETTINGS");
        _rowTitle = _rowView.findViewById(R.id.settingOnlyTitle);
        _rowTitle.setText(R.string.prayer_time_calculator_settings);

        // adding inflated view with setting and whitecard container
        _cardContainer.addView(_rowView);
        // inflating settings view
        _rowView = View.inflate(getContext(), R.layout.view_all_settings_row, null);

        _rowSettingContainerRelative = (RelativeLayout) _rowView.findViewById(R.id.settingSwicherContainer);
        _rowSettingContainerRelative.setVisibility(View.VISIBLE);
        _rowTitle = (TextView) _rowView.findViewById(R.id.settingSwicherTitle);

        // The tag marks this switch as the auto-setting case in onCheckedChanged.
        _rowSwitch = (SwitchCompat) _rowView.findViewById(R.id.settingSwicher);
        _rowSwitch.setTag(R.string.auto_setting);
        _rowTitle.setText(capitalize(getString(R.string.auto_setting)));
        // AUTO_SETTING defaults to true, so on a fresh install the four spinners below start
        // dimmed and disabled.
        _isAutoSettingActive = AppSettings.getInstance(getContext()).getBoolean("AUTO_SETTING", true);
        // setChecked runs before the listener is attached, so restoring the saved state here never
        // reaches onCheckedChanged.
        _rowSwitch.setChecked(_isAutoSettingActive);
        _rowSwitch.setOnCheckedChangeListener(this);

        // adding inflated view with setting and whitecard container
        _cardContainer.addView(_rowView);

        // inflating view
        _rowView = View.inflate(getContext(), R.layout.view_all_settings_row, null);

        // Calculation-method spinner, filled from a string-array resource. Its stored value is the
        // selected position within that array.
        _rowSettingContainerLinear = (LinearLayout) _rowView.findViewById(R.id.spinnerContainer);
        _rowSettingContainerLinear.setTag(R.string.calculation_method);
        _rowSettingContainerLinear.setVisibility(View.VISIBLE);
        _rowTitle = (TextView) _rowView.findViewById(R.id.spinnerTitle);
        _rowSpinner = (Spinner) _rowView.findViewById(R.id.spinner);
        _rowTitle.setText(R.string.calculation_method);

        ArrayAdapter<CharSequence> calMethodArrayAdapter =
                ArrayAdapter.createFromResource(getContext(),
                        R.array.calculation_method_array,
                        R.layout.view_custom_spinner);
        calMethodArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _rowSpinner.setAdapter(calMethodArrayAdapter);
        // These spinner settings are read and written through the Facebook SDK's application
        // context rather than getContext().
        _rowSpinner.setSelection(
                AppSettings.getInstance(
                        FacebookSdk.getApplicationContext()).getInt("calculation_method_spinner"));
        // Not gated by _isUserInteraction. Any selection callback, including one the Spinner makes
        // for the position set above, writes the position back and sends events.
        _rowSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppSettings.getInstance(FacebookSdk.getApplicationContext())
                        .set("calculation_method_spinner", position);

                mGoogleAnalyticsHelper.sendEvent("Settings Screen",
                        "Calculation Method",
                        String.valueOf(position));
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("calculation_method", "click");
                    GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings", bundle);
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // When auto setting is on, this row and the next three spinner rows are drawn at 30%
        // opacity and made non-interactive. Their stored values are kept.
        if (_isAutoSettingActive) {
            _rowSettingContainerLinear.setAlpha(0.3f);
            _rowSpinner.setEnabled(false);
            _rowSpinner.setClickable(false);
        }

        // adding inflated view with setting and whitecard container
        _cardContainer.addView(_rowView);

        _rowView = View.inflate(getContext(), R.layout.view_all_settings_row, null);
        _rowSettingContainerLinear = (LinearLayout) _rowView.findViewById(R.id.spinnerContainer);
        _rowSettingContainerLinear.setTag(R.string.asr_juristic);
        _rowSettingContainerLinear.setVisibility(View.VISIBLE);
        _rowTitle = (TextView) _rowView.findViewById(R.id.spinnerTitle);
        _rowSpinner = (Spinner) _rowView.findViewById(R.id.spinner);
        if (_isAutoSettingActive) {
            _rowSettingContainerLinear.setAlpha(0.3f);
            _rowSpinner.setEnabled(false);
            _rowSpinner.setClickable(false);
        }
        _rowTitle.setText(R.string.asr_juristic);

        ArrayAdapter<CharSequence> asrJuristicArrayAdapter =
                ArrayAdapter.createFromResource(getContext(),
                        R.array.asr_jurictic_array,
                        R.layout.view_custom_spinner);
        asrJuristicArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _rowSpinner.setAdapter(asrJuristicArrayAdapter);
        // Defaults to position 0 when nothing is stored under asr_juristic_spinner.
        _rowSpinner.setSelection(AppSettings.getInstance(FacebookSdk.getApplicationContext()).getInt("asr_juristic_spinner", 0));
        _rowSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppSettings.getInstance(FacebookSdk.getApplicationContext())
                        .set("asr_juristic_spinner", position);

                // The selected position, not the item text, is sent as the event label.
                mGoogleAnalyticsHelper.sendEvent("Settings Screen",
                        "Asr Juristic Method",
                        String.valueOf(position));
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("asr_juristic", "click");
                    GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings", bundle);
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // adding inflated view with setting and whitecard container
        _cardContainer.addView(_rowView);

        _rowView = View.inflate(getContext(), R.layout.view_all_settings_row, null);
        _rowSettingContainerLinear = (LinearLayout) _rowView.findViewById(R.id.spinnerContainer);
        _rowSettingContainerLinear.setTag(R.string.asr_juristic);
        _rowSettingContainerLinear.setVisibility(View.VISIBLE);
        _rowTitle = (TextView) _rowView.findViewById(R.id.spinnerTitle);
        _rowSpinner = (Spinner) _rowView.findViewById(R.id.spinner);
        if (_isAutoSettingActive) {
            _rowSettingContainerLinear.setAlpha(0.3f);
            _rowSpinner.setEnabled(false);
            _rowSpinner.setClickable(false);
        }
        _rowTitle.setText(R.string.high_latitude_adjustment);

        ArrayAdapter<CharSequence> latitudeAdjustmentArrayAdapter =
                ArrayAdapter.createFromResource(getContext(),
                        R.array.high_latitude_adjustment_array,
                        R.layout.view_custom_spinner);
        latitudeAdjustmentArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _rowSpinner.setAdapter(latitudeAdjustmentArrayAdapter);
        // high_latitude_adjustment_spinner stores the position within
        // high_latitude_adjustment_array, defaulting to the first entry.
        _rowSpinner.setSelection(AppSettings.getInstance(FacebookSdk.getApplicationContext()).getInt("high_latitude_adjustment_spinner", 0));
        _rowSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppSettings.getInstance(FacebookSdk.getApplicationContext())
                        .set("high_latitude_adjustment_spinner", position);

                mGoogleAnalyticsHelper.sendEvent("Settings Screen",
                        "High Latitude Adjustment",
                        String.valueOf(position));
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("high_adjustment", "click");
                    GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings", bundle);
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // adding inflated view with setting and whitecard container
        _cardContainer.addView(_rowView);

        _rowView = View.inflate(getContext(), R.layout.view_all_settings_row, null);

        _rowSettingContainerLinear = (LinearLayout) _rowView.findViewById(R.id.spinnerContainer);
        _rowSettingContainerLinear.setTag(R.string.edit_hijri_day);
        _rowSettingContainerLinear.setVisibility(View.VISIBLE);
        _rowTitle = (TextView) _rowView.findViewById(R.id.spinnerTitle);
        _rowSpinner = (Spinner) _rowView.findViewById(R.id.spinner);
        if (_isAutoSettingActive) {
            _rowSettingContainerLinear.setAlpha(0.3f);
            _rowSpinner.setEnabled(false);
            _rowSpinner.setClickable(false);
        }
        _rowTitle.setText(R.string.edit_hijri_day);

        // 21 offsets from -10 to 10, so position p shows offset p - 10.
        Integer[] arraySpinner = new Integer[]{-10, -9, -8, -7, -6, -5, -4, -3, -2, -1, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

        ArrayAdapter<Integer> hijriDayArrayAdapter =
                new ArrayAdapter<>(
                        getContext(),
                        R.layout.view_custom_spinner,
                        arraySpinner);


        hijriDayArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        _rowSpinner.setAdapter(hijriDayArrayAdapter);
        // EDIT_HIJRI_DAY holds the position, not the offset. The default 10 selects 0, and a
        // stored 12 selects +2.
        _rowSpinner.setSelection(AppSettings.getInstance(getContext()).getInt("EDIT_HIJRI_DAY", 10));

        _rowSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Saves the raw position; the day offset it stands for is that position minus 10.
                AppSettings.getInstance(getContext())
                        .set("EDIT_HIJRI_DAY", position);

                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Settings Screen",
                        "Edit Hijri Day", String.valueOf(position));

                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("edit_hijri_day", "click");
                    GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings", bundle);
                } catch (Exception e) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // adding inflated view with setting and whitecard container
        _cardContainer.addView(_rowView);
        // The prayer card goes in at index 2 and its spacer at 3.
        binder.allSettingContainer.addView(_cardContainer, getViewNumber());
        binder.allSettingContainer.addView(View.inflate(getContext(), R.layout.view_custom_space, null).findViewById(R.id.customSpace), getViewNumber());

        // whitecard container
        _cardContainer = View.inflate(getContext(), R.layout.view_general_whitecard, null).findViewById(R.id.generalWhiteCardContainer);
        _rowView = View.inflate(getContext(), R.layout.view_all_settings_row, null);
        _rowSettingContainerRelative = _rowView.findViewById(R.id.settingOnlyTitleContainer);
        _rowSettingContainerRelative.setVisibility(View.VISIBLE);

        _rowTitle = _rowView.findViewById(R.id.settingOnlyTitle);
        _rowTitle.setText(Utils.uppercaseLetter(getString(R.string.subscription)));

        // adding inflated view with setting and whitecard container
        _cardContainer.addView(_rowView);

        // The upgrade row is always built, but it is attached only under the condition below.
        _rowView = View.inflate(getContext(), R.layout.view_all_settings_row, null);
        _rowSettingContainerLinear = _rowView.findViewById(R.id.settingTitleContainer);
        _rowSettingContainerLinear.setVisibility(View.VISIBLE);
        _rowSettingContainerLinear.setTag("SUBSCRIPTION");
        _rowTitle = _rowView.findViewById(R.id.settingTitle);
        _rowContent = _rowView.findViewById(R.id.settingContent);
        _rowContent.setVisibility(View.GONE);
        _rowTitle.setText(R.string.upgrade_my_plan);

        // Opens the paywall only while getActivity() is non-null. Analytics events are sent either
        // way.
        _rowSettingContainerLinear.setOnClickListener(v -> {
            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Settings Screen",
                    "Upgrade My Plan", "Click");

            if (getActivity() != null) {
                PurchaseService.getInstance().showPaywall(PaywallActions.SETTINGS, getActivity());
            }

            try {
                Bundle bundle = new Bundle();
                bundle.putString("upgrade_my_plan", "click");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings", bundle);
            } catch (Exception e) {

            }
        });

        // The upgrade row joins the card only when InAppPurchaseHelper.purchaseAction returns true
        // and the user is not premium. Even then it is visible only if the card itself is attached
        // further down.
        if (InAppPurchaseHelper.purchaseAction(getContext()) && !InAppPurchaseHelper.isPremium(getContext())) {
            _cardContainer.addView(_rowView);
        }

        _rowView = View.inflate(getContext(), R.layout.view_all_settings_row, null);
        _rowSettingContainerLinear = (LinearLayout) _rowView.findViewById(R.id.settingTitleContainer);
        _rowSettingContainerLinear.setTag(R.string.language_setting);
        _rowSettingContainerLinear.setVisibility(View.VISIBLE);
        _rowTitle = (TextView) _rowView.findViewById(R.id.settingTitle);
        _rowContent = (TextView) _rowView.findViewById(R.id.settingContent);

        // The renewal date decides the whole subscription card. With an empty string, the renewal
        // row, the upgrade row and the card are all left out, and the general card moves up to
        // index 4.
        String expireDate = InAppPurchaseHelper.getInstance(getActivity()).getExpireDate();
        _rowTitle.setText(getString(R.string.renewal_date));
        if (!expireDate.isEmpty()) {
            _rowContent.setText(expireDate);
        }

        // Clicking the renewal row only sends analytics.
        _rowSettingContainerLinear.setOnClickListener(v -> {
            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Settings Screen",
                    "Subscription Renewal Date", "Click");

            try {
                Bundle bundle = new Bundle();
                bundle.putString("subscription_renewal_date", "click");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings", bundle);
            } catch (Exception e) {

            }
        });

        // When shown, the subscription card takes index 4 and its spacer 5.
        if (!expireDate.isEmpty()) {
            _cardContainer.addView(_rowView);
            binder.allSettingContainer.addView(_cardContainer, getViewNumber());
            binder.allSettingContainer.addView(View.inflate(getContext(), R.layout.view_custom_space, null).findViewById(R.id.customSpace), getViewNumber());
        }

        /*
         General Settings
         */

        // whitecard container
        _cardContainer = (LinearLayout) View.inflate(getContext(), R.layout.view_general_whitecard, null).findViewById(R.id.generalWhiteCardContainer);

        // inflating settings view
        _rowView = View.inflate(getContext(), R.layout.view_all_settings_row, null);

        // Header row for the general card.
        _rowSettingContainerRelative = (RelativeLayout) _rowView.findViewById(R.id.settingOnlyTitleContainer);
        _rowSettingContainerRelative.setVisibility(View.VISIBLE);
        _rowTitle = (TextView) _rowView.findViewById(R.id.settingOnlyTitle);
        _rowTitle.setText(R.string.general_settings);

        // adding inflated view with setting and whitecard container
        _cardContainer.addView(_rowView);

        _rowView = View.inflate(getContext(), R.layout.view_all_settings_row, null);
        _rowSettingContainerLinear = _rowView.findViewById(R.id.settingTitleContainer);
        _rowSettingContainerLinear.setVisibility(View.VISIBLE);
        _rowSettingContainerLinear.setTag("CARD_SETTINGS");
        _rowTitle = _rowView.findViewById(R.id.settingTitle);
        _rowContent = _rowView.findViewById(R.id.settingContent);
        _rowContent.setVisibility(View.GONE);
        _rowTitle.setText(R.string.card_settings);

        // Card Settings sends its events first, then opens with MainActivity.addScreen instead of
        // switchScreen.
        _rowSettingContainerLinear.setOnClickListener(v -> {
            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Settings Screen",
                    "Card Settings", "Click");

            try {
                Bundle bundle = new Bundle();
                bundle.putString("card_settings", "click");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings", bundle);
            } catch (Exception e) {

            }
            MainActivity.addScreen(new CardSettingsFragment(),
                    "CARD_SETTINGS", AdTriggerType.INTERSTITIAL_ENABLED);
        });
        _cardContainer.addView(_rowView);

        _rowView = View.inflate(getContext(), R.layout.view_all_settings_row, null);
        _rowSettingContainerLinear = (LinearLayout) _rowView.findViewById(R.id.settingTitleContainer);
        _rowSettingContainerLinear.setVisibility(View.VISIBLE);
        _rowSettingContainerLinear.setTag("CARD_SETTINGS");
        _rowTitle = (TextView) _rowView.findViewById(R.id.settingTitle);
        _rowContent = (TextView) _rowView.findViewById(R.id.settingContent);
        _rowContent.setVisibility(View.GONE);
        _rowTitle.setText(getString(R.string.android_setting, getString(R.string.settings)));

        _rowSettingContainerLinear.setOnClickListener(v -> {
            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Settings Screen",
                    "Android Settings", "Click");

            try {
                Bundle bundle = new Bundle();
                bundle.putString("android_settings", "click");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings", bundle);
            } catch (Exception e) {

            }

            // Opens the system app-details page for the fixed package name com.lanronex.qibla.
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:com.lanronex.qibla"));
            startActivity(intent);
        });
        _cardContainer.addView(_rowView);


        _rowView = View.inflate(getContext(), R.layout.view_all_settings_row, null);
        _rowSettingContainerLinear = (LinearLayout) _rowView.findViewById(R.id.settingTitleContainer);
        _rowSettingContainerLinear.setTag(R.string.language_setting);
        _rowSettingContainerLinear.setVisibility(View.VISIBLE);
        _rowTitle = (TextView) _rowView.findViewById(R.id.settingTitle);
        _rowContent = (TextView) _rowView.findViewById(R.id.settingContent);

        _rowTitle.setText(R.string.language_setting);
        _rowContent.setVisibility(View.GONE);
        _rowSettingContainerLinear.setOnClickListener(v -> {
            // The action string is the one behind Settings.ACTION_LOCALE_SETTINGS. startActivity
            // runs first, so if no activity handles it, the exception skips the analytics below.
            Intent langIntent = new Intent("android.settings.LOCALE_SETTINGS");
            startActivity(langIntent);
            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Settings Screen",
                    "Language Settings", "Click");
            try {
                Bundle bundle = new Bundle();
                bundle.putString("language_settings", "click");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings", bundle);
            } catch (Exception e) {

            }
        });
        // adding inflated view with setting and whitecard container
        _cardContainer.addView(_rowView);

        _rowView = View.inflate(getContext(), R.layout.view_all_settings_row, null);
        _rowSettingContainerLinear = (LinearLayout) _rowView.findViewById(R.id.settingTitleContainer);
        _rowSettingContainerLinear.setTag(R.string.current_location);
        _rowSettingContainerLinear.setVisibility(View.VISIBLE);
        _rowTitle = (TextView) _rowView.findViewById(R.id.settingTitle);
        _rowContent = (TextView) _rowView.findViewById(R.id.settingContent);

        _rowTitle.setText(R.string.current_location);
        // Shows the saved city name, falling back to the current-location label when nothing has
        // been stored.
        String locationText = AppSettings.getInstance(getContext()).getString("saved_city_name",
                getString(R.string.current_location));
        _rowContent.setText(locationText);

        // Of the listeners set in initRows, this one alone checks _isUserInteraction, so a tap
        // before onUserInteraction does nothing.
        _rowSettingContainerLinear.setOnClickListener(v -> {
            if (!_isUserInteraction) // to prevent the activity to change the state when just opened.
                return;

            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Settings Screen",
                    "Location", "Click");
            try {
                Bundle bundle = new Bundle();
                bundle.putString("current_location", "click");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("settings", bundle);
            } catch (Exception e) {

            }
            // Hands the choice of location type to LocationHelper with the current activity. The
            // city text on this row changes only on the next rebuild.
            LocationHelper.getInstance(getActivity()).selectLocationType(getActivity());
        });
        // adding inflated view with setting and whitecard container
        _cardContainer.addView(_rowView);

        // adding whitecard container and etc to wrapper
        binder.allSettingContainer.addView(_cardContainer, getViewNumber());
        // The last card and its spacer take the next two indexes: 4 and 5, or 6 and 7.
        binder.allSettingContainer.addView(View.inflate(getContext(), R.layout.view_custom_space, null).findViewById(R.id.customSpace), getViewNumber());
    }

    /**
     * Title-cases each run of ASCII letters: the first letter is upper-cased, the rest
     * lower-cased, and everything else is copied unchanged. For example, "AUTO setting" becomes
     * "Auto Setting" and "gps-BASED" becomes "Gps-Based". Without UNICODE_CASE the pattern matches
     * only a to z, so an accented letter ends a run and the letter after it starts a new
     * capitalised word.
     */
    private String capitalize(String str) {
        StringBuffer s = new StringBuffer();
        Pattern pattern = Pattern.compile("([a-z])([a-z]*)", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(str);
        while (matcher.find())
            matcher.appendReplacement(s, matcher.group(1).toUpperCase() + matcher.group(2).toLowerCase());
        return matcher.appendTail(s).toString();
    }

    /**
     * Pre-increments, so after initRows resets _number to -1 the first call returns 0 and each
     * later call returns the next child index.
     */
    private int getViewNumber() {
        return ++_number;
    }

    /**
     * Builds a summary line for one prayer. It takes the day keys stored as a dash-separated list
     * under edit_time_status_<name> and turns each into text via Utils.getResourceValue. It then
     * adds the ringtone name and an alarm on or off label from <name>-enabled, which defaults to
     * on. The parts are joined with ", ".
     */
    private void setPrayerTimeDetail(String namePrayer, TextView rowContent) {
        String days = AppSettings.getInstance(getContext()).getString("edit_time_status_" + namePrayer);
        // A missing day list is treated as an empty string, so the loop sees one empty segment
        // instead of failing on null.
        String[] lst = (null != days ? days : "").split("-");

        boolean isOpen = AppSettings.getInstance(getContext()).getBoolean(namePrayer + "-enabled", true);
        String daysText = "";
        for (String day : lst) {
            if (day != "") {
                // A day whose resource lookup throws is left out, and the rest of the line is
                // still built.
                try {
                    daysText += Utils.getResourceValue(getContext(), day) + ", ";
                } catch (Exception ex) {
                }
            }
        }
        String text = daysText + UserSetting.selectRingtoneName(getContext(), namePrayer) + ", ";
        text += this.getString(isOpen ? R.string.alarm_on : R.string.alarm_off);
        try {
            // Strips the leading separator that appears when there is no day text and the ringtone
            // name is empty, as in ", Alarm on". Any exception while setting the text is sent to
            // Bugsnag instead of being thrown.
            if (text.startsWith(", ")) {
                rowContent.setText(text.substring(2));
            } else rowContent.setText(text);
        } catch (Exception e) {
            Bugsnag.notify(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
