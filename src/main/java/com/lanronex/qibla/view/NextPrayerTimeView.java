/*
 * Builds the home screen header: the Gregorian and Hijri dates, the next prayer's name and local
 * time with a live countdown, a wallpaper chosen by prayer and Ramadan state, shortcut tiles, and
 * the signed-in user's greeting. Each init call inflates a fresh layout into this view, rebinds
 * every listener and fills the dates. start(START) then fills the prayer fields and starts the
 * shared CountDownHelper with this view as its listener. When the countdown ends,
 * onCountDownFinished rebuilds the view and starts a new countdown. Because every init replaces
 * the binding held in unbinder, text set by callers, such as the location name, has to be set
 * again after each rebuild.
 */
package com.lanronex.qibla.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.bugsnag.android.Bugsnag;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.google.android.gms.ads.nativead.NativeAd;
import com.lanronex.qibla.HundredQiblaApplication;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.databinding.ViewNextPrayertimeBinding;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.flutter.FlutterAdapter;
import com.lanronex.qibla.flutter.enums.FlutterModule;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.fragment.EsmaPrayerScreen.EsmaScreenFragment;
import com.lanronex.qibla.fragment.IslamicCalendar;
import com.lanronex.qibla.fragment.MosqueScreen.YakinCamilerFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.AuthHelper;
import com.lanronex.qibla.helper.CountDownHelper;
import com.lanronex.qibla.helper.DateHijriHelper;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.IAuthStatusListener;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.helper.LanguageHelper;
import com.lanronex.qibla.helper.ListenerHelper;
import com.lanronex.qibla.helper.PrayerTimesHelper;
import com.lanronex.qibla.helper.RamadanHelper;
import com.lanronex.qibla.listeners.CountDownFinishedListener;
import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog;
import com.lanronex.qibla.utils.Utils;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The view is its own click handler for the shortcut tiles, its own countdown-finished listener,
 * and the auth listener passed to the Flutter login flow.
 */
public class NextPrayerTimeView extends BaseView implements CountDownFinishedListener, View.OnClickListener, IAuthStatusListener {

    private final int NOTF_SILENT = 2;
    private final int NOTF_CLOSED = 3;
    public static NativeAd _nativeAd;
    /**
     * Shared by all instances and incremented on every init, including the rebuild after each
     * finished countdown; nothing shown here resets it.
     */
    public static int screenShowCount = 0;
    private SweetAlertDialog _sweetAlertDialog, _powerSaveMode, _internetConnection;
    /**
     * Values for start(int); any other value does nothing there.
     */
    public static final int STOP = 0, START = 1;
    /**
     * Always this view; initViews clears its children and adds the newly inflated layout on every
     * rebuild.
     */
    private final RelativeLayout relativeLayout;
    private final String TAG = "NextPrayerTimeView";
    /**
     * The find-location branch calls _callback without a null check, so locationCallback must be
     * set before that button can be tapped; _goPrayerTimes is null-checked.
     */
    private Callback _callback, _goPrayerTimes;
    /**
     * Kept between runs of initCountDown, so a failed lookup leaves the previous prayer's resource
     * id in place.
     */
    int nextPrayerNameResId = 0;
    /**
     * Binding for the most recently inflated layout; each init replaces it, and every method reads
     * the field at call time.
     */
    ViewNextPrayertimeBinding unbinder;

    /**
     * All three constructors run init, so a constructed view already has its layout, listeners and
     * dates, and has added one to screenShowCount.
     */
    public NextPrayerTimeView(Context context) {
        super(context);
        relativeLayout = this;
        init();
    }

    public NextPrayerTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        relativeLayout = this;
        init();
    }

    public NextPrayerTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        relativeLayout = this;
        init();
    }

    /**
     * Formats the current moment as abbreviated weekday, two-digit day, abbreviated month and year
     * in the given locale, using the device time zone, not the prayer-location zone used by
     * convertTimeZone.
     */
    private static String getDateTime(Locale locale) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyy", locale);
        return dateFormat.format(new Date());
    }

    /**
     * Returns this so calls can be chained; the callback runs when the find-location button is
     * tapped while online.
     */
    public NextPrayerTimeView locationCallback(Callback callback) {
        _callback = callback;
        return this;
    }

    public NextPrayerTimeView goToPrayerTimes(Callback callback) {
        _goPrayerTimes = callback;
        return this;
    }

    /**
     * Writes to the current binding only; a later init inflates a fresh layout, so the name must
     * be set again afterwards.
     */
    public NextPrayerTimeView setLocationName(String locationName) {
        unbinder.locationName.setText(locationName);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("CustomView", "NextPrayerTimeView onDetachedFromWindow");
    }

    /**
     * Called by CountDownHelper when the countdown reaches the prayer time. changeBigImage returns
     * "None" when the prayer-name lookup throws, and then nothing is rebuilt and no new countdown
     * starts. Otherwise the whole view is rebuilt and a countdown to the following prayer begins.
     */
    @Override
    public void onCountDownFinished() {
        if (changeBigImage().equals("None")) {
            return;
        }
        init();
        initCountDown();
    }

    /**
     * Order matters: initViews must create the binding before initListener and the date code touch
     * it.
     */
    public void init() {
        screenShowCount++;
        initViews();
        initListener();

        try {
            // The Gregorian date follows the app's chosen language from LanguageHelper rather than
            // the device locale.
            unbinder.miladiCalendar.setText(getDateTime(new Locale(LanguageHelper.getInstance(getContext()).getCurrentLanguage())));
            // DateHijriHelper.MONTHS is a static array filled from resources before getSimpleDate
            // runs, so the Hijri month names follow the current resource language.
            DateHijriHelper.MONTHS = getResources().getStringArray(R.array.month_names);
            unbinder.hijriCalendar.setText(Utils.convertToArabic(DateHijriHelper.getSimpleDate(Calendar.getInstance())));
        } catch (Exception e) {
            // Any failure in the date block hides the whole calendar container rather than leaving
            // one date filled and the other blank; a second failure while hiding is only reported.
            Bugsnag.notify(e);
            try {
                unbinder.calendarContainer.setVisibility(View.GONE);
            } catch (Exception b) {
                Bugsnag.notify(b);
            }
        }
    }

    /**
     * Routes the seven shortcut views to onClick and gives the toolbar menu its own handler; it
     * must run after initViews, because it binds to the views of the new binding.
     */
    public void initListener() {

        unbinder.calendarContainer.setOnClickListener(this);
        unbinder.findAutoLocation.setOnClickListener(this);
        unbinder.prayerTimes.setOnClickListener(this);
        unbinder.nearbyMosque.setOnClickListener(this);
        unbinder.names.setOnClickListener(this);
        unbinder.profile.setOnClickListener(this);
        unbinder.userLogin.setOnClickListener(this);

        unbinder.toolbarRightMenu.setOnClickListener((View view) -> {
            // The menu handler needs MainActivity.activity for analytics; while that is null, the
            // tap does nothing.
            if (MainActivity.activity == null) {
                return;
            }
            GoogleAnalyticsHelper.getInstance(MainActivity.activity).sendScreenEvent("HideMenuSettingsScreen", "HideMenuSettingsScreen");
            // The premium menu is shown only when both purchaseAction and isPremium return true;
            // in every other case the standard menu is used.
            boolean isPremium = InAppPurchaseHelper.purchaseAction(getContext()) && InAppPurchaseHelper.isPremium(getContext());
            new BottomSheetBuilder(getContext(), R.style.AppTheme_BottomSheetDialog).setMode(BottomSheetBuilder.MODE_LIST).setMenu(isPremium ? R.menu.purchase_action_menu_activity : R.menu.menu_activity).setIconTintColor(getResources().getColor(R.color.light_black)).setItemClickListener((MenuItem item) -> {
                // Menu item clicks go to the static listener in ListenerHelper when one is
                // registered; otherwise they are ignored.
                if (ListenerHelper.mMenuClickListener != null)
                    ListenerHelper.mMenuClickListener.onMenuItemClick(item);
            }).createDialog().show();
        });

        // Hands the native ad container of the newly inflated layout to MainActivity, so ads
        // follow each rebuild.
        MainActivity.checkAdStatus(HundredQiblaApplication.getAppContext(), unbinder.nativeAdsContainer);
    }

    /**
     * Replaces every space with a newline so tile labels wrap one word per line, e.g. "Nearby
     * Mosque" becomes "Nearby" over "Mosque".
     */
    private String moduleTitle(int titleId) {
        String title = getResources().getString(titleId);
        try {
            title = title.replace(" ", "\n");
        } catch (Exception ignored) {
        }
        return title;
    }

    /**
     * Inflates without a parent, then swaps the content of this view; removeAllViews drops the
     * layout of any earlier init so repeated rebuilds do not stack copies.
     */
    private void initViews() {

        mView = inflate(getContext(), R.layout.view_next_prayertime, null);
        unbinder = ViewNextPrayertimeBinding.bind(mView);

        relativeLayout.removeAllViews();
        relativeLayout.addView(unbinder.nextPrayerTimeLinearLayout);

        //set modules title
        unbinder.prayerTimesTitle.setText(moduleTitle(R.string.salaat_times));
        unbinder.nearbyMosqueTitle.setText(moduleTitle(R.string.nearby_mosque));
        unbinder.names99Title.setText(moduleTitle(R.string.esma_title));
        unbinder.profileModulesTitle.setText(moduleTitle(R.string.profile));

        // A freshly inflated layout shows default auth content, so the greeting and avatar are
        // applied again on every rebuild.
        changeAuthView();
    }

    /**
     * Formats in the time zone named by PrayerTimesHelper, not the device zone, so the displayed
     * time matches the prayer location's clock; e.g. an instant at 12:00 UTC with zone
     * Europe/Istanbul and pattern "HH:mm" formats as "15:00".
     */
    private String convertTimeZone(Date date, String format, Context context) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone(PrayerTimesHelper.getTimezoneName(context)));
        return dateFormat.format(date);
    }

    /**
     * Signed in: a welcome text with the user's full name, and the avatar is loaded through
     * Picasso only when the image URL is non-null and non-empty; any exception there is swallowed
     * and the icon from the layout stays. Signed out: the HTML sign-up text and the default user
     * icon.
     */
    void changeAuthView() {
        if (AuthHelper.getInstance(getContext()).isActiveSession()) {
            unbinder.signUpNow.setText(getResources().getString(R.string.welcome_text, AuthHelper.getInstance(getContext()).getUser().getFullname()));
            try {
                if (AuthHelper.getInstance(getContext()).getUser().getImage() != null && !AuthHelper.getInstance(getContext()).getUser().getImage().isEmpty())
                    Picasso.get().load(AuthHelper.getInstance(getContext()).getUser().getImage()).into(unbinder.userIcon);
            }catch (Exception ignore){

            }
        } else {
            unbinder.signUpNow.setText(Html.fromHtml(getResources().getString(R.string.sign_up_text)));
            unbinder.userIcon.setImageResource(R.drawable.user_icon);
        }
    }

    public String getPrayTimeFormatted(Context context) {
        // Follows the system 12/24-hour setting: the same instant renders as "03:00 PM" with
        // "hh:mm a" or "15:00" with "HH:mm".
        String format = !DateFormat.is24HourFormat(context) ? "hh:mm a" : "HH:mm";

        return convertTimeZone(PrayerTimesHelper.getInstance(getContext()).getNextPrayerTime().getTime(), format, context);
    }

    /**
     * Looks up a string resource whose key is the prayer library's name; getIdentifier returns 0
     * for an unknown key, and getString(0) then throws Resources.NotFoundException.
     */
    private String getPrayTimeName(Context context, String prayTimeLibName) {
        int id = context.getResources().getIdentifier(prayTimeLibName, "string", context.getPackageName());
        return context.getResources().getString(id);
    }

    /**
     * Fills the name and time, applies the Ramadan labels, starts the countdown, stores the
     * displayed name, then updates the wallpaper and power-save notice. The saved
     * current_prayer_name is the text actually displayed, so during Ramadan it holds the Ramadan
     * label, not the plain prayer name.
     */
    private void initCountDown() {

        try {
            // The helper's prayer name is used as a string resource key, and getIdentifier returns
            // 0 when no such key exists. If this block throws, nextPrayerNameResId keeps the value from
            // the previous run.
            nextPrayerNameResId = getResources().getIdentifier(PrayerTimesHelper.getInstance(getContext()).getNextPrayerTimeName(), "string", getContext().getPackageName());
            unbinder.nextPrayerTimeContent.setText(getPrayTimeFormatted(getContext()));
        } catch (Exception e) {
            Bugsnag.notify(e);
        }
        // With no matching resource, the name field keeps whatever text it already had.
        if (nextPrayerNameResId != 0) {
            unbinder.nextPrayerName.setText(nextPrayerNameResId);
        }

        // During Ramadan the Fajr and Maghrib names are replaced by the ramadan_names_sahari and
        // ramadan_names_iftaree strings; other prayers keep their resource names.
        if (RamadanHelper.isRamadanActive(getContext())) {
            switch (PrayerTimesHelper.getInstance(getContext()).getNextPrayerTimeName()) {
                case "Fajr": {
                    unbinder.nextPrayerName.setText(getContext().getString(R.string.ramadan_names_sahari));
                    break;
                }

                case "Maghrib": {
                    unbinder.nextPrayerName.setText(getContext().getString(R.string.ramadan_names_iftaree));
                    break;
                }
            }
        }

        // The countdown targets the next prayer's Calendar and reports back to
        // onCountDownFinished; CountDownHelper is a single shared instance, the same one that
        // start(STOP) stops.
        Calendar calTime = PrayerTimesHelper.getInstance(getContext()).getNextPrayerTime();
        CountDownHelper.getIntance(getContext()).setTextView(unbinder.nextPrayerTimeCountdown).start(calTime, this);

        //save next prayer name
        AppSettings.getInstance(getContext()).set("current_prayer_name", String.valueOf(unbinder.nextPrayerName.getText()));

        // The returned name is not needed here; the call is made for the wallpaper side effect.
        changeBigImage();
        powerSaveMode();
    }

    /**
     * Returns the prayer name it used, or "None" if the lookup threw; "None", like any unknown
     * name, falls through to the default Fajr image. Isha shares the Fajr image in all three image
     * sets.
     */
    private String changeBigImage() {

        String prayerName = "None";

        try {
            prayerName = PrayerTimesHelper.getInstance(getContext()).getNextPrayerTimeName();
        } catch (Exception e) {
            // The original exception is wrapped in a new Exception before it is reported.
            Bugsnag.notify(new Exception(e));
        }

        // Outside Ramadan the standard wallpapers apply and the method returns before the Ramadan
        // sets are considered.
        if (!RamadanHelper.isRamadanActive(getContext())) {
            switch (prayerName) {
                case "Fajr":
                    unbinder.countDownWallpaper.setImageResource(R.drawable.wallpaper_fajr);
                    break;
                case "Isha":
                    unbinder.countDownWallpaper.setImageResource(R.drawable.wallpaper_fajr);
                    break;
                case "Asr":
                    unbinder.countDownWallpaper.setImageResource(R.drawable.wallpaper_asr);
                    break;
                case "Dhuhr":
                    unbinder.countDownWallpaper.setImageResource(R.drawable.wallpaper_dhuhr);
                    break;
                case "Maghrib":
                    unbinder.countDownWallpaper.setImageResource(R.drawable.wallpaper_maghrib);
                    break;
                case "Sunrise":
                    unbinder.countDownWallpaper.setImageResource(R.drawable.wallpaper_sunrise);
                    break;
                default:
                    unbinder.countDownWallpaper.setImageResource(R.drawable.wallpaper_fajr);
                    break;
            }
            return prayerName;
        }

        // The Ramadan image set is chosen by the device default locale, not the app language used
        // for the dates: ar, ur and fa get the _ar images, all other languages the plain Ramadan
        // images.
        if (Locale.getDefault().getLanguage().equals("ar") || Locale.getDefault().getLanguage().equals("ur") || Locale.getDefault().getLanguage().equals("fa")) {
            switch (prayerName) {
                case "Fajr":
                    unbinder.countDownWallpaper.setImageResource(R.drawable.ramadan_fajr_wallpaper_ar);
                    break;
                case "Isha":
                    unbinder.countDownWallpaper.setImageResource(R.drawable.ramadan_fajr_wallpaper_ar);
                    break;
                case "Asr":
                    unbinder.countDownWallpaper.setImageResource(R.drawable.ramadan_asr_wallpaper_ar);
                    break;
                case "Dhuhr":
                    unbinder.countDownWallpaper.setImageResource(R.drawable.ramadan_dhuhr_wallpaper_ar);
                    break;
                case "Maghrib":
                    unbinder.countDownWallpaper.setImageResource(R.drawable.ramadan_maghrib_wallpaper_ar);
                    break;
                case "Sunrise":
                    unbinder.countDownWallpaper.setImageResource(R.drawable.ramadan_sunrise_wallpaper_ar);
                    break;
                default:
                    unbinder.countDownWallpaper.setImageResource(R.drawable.ramadan_fajr_wallpaper_ar);
                    break;
            }

        } else {
            switch (prayerName) {
                case "Fajr":
                    unbinder.countDownWallpaper.setImageResource(R.drawable.ramadan_fajr_wallpaper);
                    break;
                case "Isha":
                    unbinder.countDownWallpaper.setImageResource(R.drawable.ramadan_fajr_wallpaper);
                    break;
                case "Asr":
                    unbinder.countDownWallpaper.setImageResource(R.drawable.ramadan_asr_wallpaper);
                    break;
                case "Dhuhr":
                    unbinder.countDownWallpaper.setImageResource(R.drawable.ramadan_dhuhr_wallpaper);
                    break;
                case "Maghrib":
                    unbinder.countDownWallpaper.setImageResource(R.drawable.ramadan_maghrib_wallpaper);
                    break;
                case "Sunrise":
                    unbinder.countDownWallpaper.setImageResource(R.drawable.ramadan_sunrise_wallpaper);
                    break;
                default:
                    unbinder.countDownWallpaper.setImageResource(R.drawable.ramadan_fajr_wallpaper);
                    break;
            }
        }
        return prayerName;
    }

    /**
     * START refreshes the prayer fields and restarts the countdown without re-inflating; STOP
     * halts the shared countdown helper.
     */
    public void start(int type) {
        switch (type) {
            case START:
                initCountDown();
                break;
            case STOP:
                CountDownHelper.getIntance(getContext()).stop();
                break;
        }
    }

    /**
     * POWER_SAVE_MODE records that the user dismissed the notice. It is reset whenever power
     * saving is off, so the notice appears once per power-saving period. Trace: saver on with flag
     * false shows the dialog, OK sets the flag true and later calls skip, then saver off resets
     * the flag to false.
     */
    private void powerSaveMode() {
        try {
            PowerManager powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            boolean isPowerSaveMode = false;
            // A missing PowerManager is treated as power saving being off, which also resets the
            // flag.
            if (powerManager != null) {
                isPowerSaveMode = powerManager.isPowerSaveMode();
            }
            if (!isPowerSaveMode) {
                AppSettings.getInstance(getContext()).set("POWER_SAVE_MODE", false);
            }

            if (isPowerSaveMode && !AppSettings.getInstance(getContext()).getBoolean("POWER_SAVE_MODE", false)) {

                // Any earlier notice is dismissed first, so at most one power-save dialog from
                // this view is open.
                if (_powerSaveMode != null) {
                    _powerSaveMode.dismiss();
                    _powerSaveMode = null;
                }

                _powerSaveMode = Utils.showCustomThemeAlert(getContext());
                _powerSaveMode.setTitleText(getContext().getString(R.string.info_notice));
                _powerSaveMode.setContentText(getContext().getString(R.string.power_saving));
                _powerSaveMode.setConfirmText(getContext().getString(R.string.okay));
                _powerSaveMode.setConfirmClickListener(alert -> {
                    alert.dismissWithAnimation();
                    AppSettings.getInstance(getContext()).set("POWER_SAVE_MODE", true);
                });
                _powerSaveMode.show();
            }
        } catch (Exception e) {
            Bugsnag.notify(e);
        }
    }

    /**
     * Returns early while a dialog is already showing, so repeated taps do not stack dialogs; the
     * confirm button opens the system Wi-Fi picker through its intent action.
     */
    private void showInternetConnectionDialog() {
        if (_internetConnection != null && _internetConnection.isShowing()) {
            return;
        }
        _internetConnection = Utils.showCustomThemeAlert(getContext());
        _internetConnection.setTitleText(getContext().getString(R.string.find_my_location))
                .setContentText(getContext().getString(R.string.please_connect_to_internet))
                .setConfirmText(getContext().getString(R.string.settings))
                .setConfirmClickListener(alert -> {
                    alert.dismissWithAnimation();
                    if (getContext() != null) {
                        getContext().startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                    }
                })
                .setCancelText(getContext().getString(R.string.cancel))
                .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                .show();
    }

    @Override
    public void onClick(View view) {
        // Every analytics event below is sent with this empty Bundle.
        Bundle logData = new Bundle();
        switch (view.getId()) {


            case R.id.calendarContainer:
                MainActivity.addScreen(IslamicCalendar.newInstance(Utils.getCountryCode(getContext())), "CALENDAR", AdTriggerType.INTERSTITIAL_ENABLED);
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("home_calendar", logData);
                break;
            case R.id.findAutoLocation:
                // When offline, the method returns before the callback, the spinner and the
                // analytics event.
                if (getContext() != null && !Utils.isNetworkConnected(getContext())) {
                    showInternetConnectionDialog();
                    return;
                }
                // The spinner shows for a fixed 5000 ms whether or not the location lookup has
                // finished. The delayed runnable reads unbinder when it runs, so after a rebuild
                // it updates the new layout.
                _callback.callback();
                unbinder.findLocationProgressBar.setVisibility(VISIBLE);
                unbinder.locationImg.setVisibility(GONE);
                new Handler().postDelayed(() -> {
                    unbinder.findLocationProgressBar.setVisibility(GONE);
                    unbinder.locationImg.setVisibility(VISIBLE);
                }, 5000);
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("find_my_location", logData);
                break;

            case R.id.names:
                MainActivity.addScreen(EsmaScreenFragment.newInstance(EsmaScreenFragment.ESMA), "99 Names", AdTriggerType.INTERSTITIAL_ENABLED);
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("shortcut_99_names", logData);
                break;

            case R.id.nearbyMosque:
                MainActivity.switchScreen(new YakinCamilerFragment(), "FIND_MOSQUE", AdTriggerType.INTERSTITIAL_ENABLED);
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("shortcut_nearby_mosques", logData);
                break;

            case R.id.prayerTimes:
                if (_goPrayerTimes != null) {
                    _goPrayerTimes.callback();
                }
                GoogleAnalyticsHelper.getInstance(view.getContext()).sendFirebaseEvent("shortcut_prayer_times", logData);
                break;

            case R.id.profile:
                // The profile and login tiles open the same Flutter LOGIN module, pass this view
                // as the listener and give CardsFragment under the tag "CARDS" as the next screen.
                MainActivity.switchScreen(FlutterAdapter.getInstance().addActivity(MainActivity.activity).nextScreen(CardsFragment.getInstance(), "CARDS").withListener(this).open(FlutterModule.LOGIN), "LOGIN", AdTriggerType.INTERSTITIAL_ENABLED);
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("shortcut_profile", logData);
                break;

            case R.id.userLogin:
                // The event name depends on whether a session is active when the tile is tapped.
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent(AuthHelper.getInstance(getContext()).isActiveSession() ? "home_salaam_text" : "home_sign_up_text", logData);
                MainActivity.switchScreen(FlutterAdapter.getInstance().addActivity(MainActivity.activity).nextScreen(CardsFragment.getInstance(), "CARDS").withListener(this).open(FlutterModule.LOGIN), "LOGIN", AdTriggerType.INTERSTITIAL_ENABLED);
                break;
        }
    }

    @Override
    public void onStatusChanged(boolean loggedIn) {
        BottomView.forceHide(false);
        BottomView.changeView(BottomView.BottomStatus.AUTO);
        changeAuthView();
    }
}
