/*
 * Builds the home screen as a vertical list of cards and keeps the location-dependent cards in
 * step with the stored location. On activity creation, init checks AppSettings for saved
 * coordinates, builds Card objects in a fixed order with IDs from a running counter, hands them to
 * CardViewHelper, and registers this fragment as the listener for clicks, place picks, ramadan
 * status and location results. A new location arrives either through onSuccess from LocationHelper
 * or through onPlacesClick from the place search. Either path reconfigures PrayerTimesHelper and
 * refreshes the prayer views through updateSpecialCards. Whether a card is shown is an int in
 * AppSettings under the card's key: 0 hides it and a missing value (read as 1) shows it.
 */
package com.lanronex.qibla.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.batoulapps.adhan.Coordinates;
import com.bugsnag.android.Bugsnag;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.FacebookSdk;
import com.google.android.gms.maps.model.LatLng;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.data.model.Card;
import com.lanronex.qibla.data.model.Hadith;
import com.lanronex.qibla.data.model.Places;
import com.lanronex.qibla.databinding.FragmentCardsBinding;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.flutter.FlutterAdapter;
import com.lanronex.qibla.flutter.enums.FlutterModule;
import com.lanronex.qibla.fragment.DhikrScreen.DhikrListFragment;
import com.lanronex.qibla.fragment.EsmaPrayerScreen.EsmaScreenFragment;
import com.lanronex.qibla.fragment.MosqueScreen.YakinCamilerFragment;
import com.lanronex.qibla.fragment.QiblaScreen.QiblaScreenFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.CardViewHelper;
import com.lanronex.qibla.helper.FirebaseRemoteConfigHelper;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.helper.LanguageHelper;
import com.lanronex.qibla.helper.ListenerHelper;
import com.lanronex.qibla.helper.LocationHelper;
import com.lanronex.qibla.helper.NotificationHelper;
import com.lanronex.qibla.helper.PermissionHelper;
import com.lanronex.qibla.helper.PrayerTimesHelper;
import com.lanronex.qibla.helper.RamadanHelper;
import com.lanronex.qibla.helper.RemoteDataHelper;
import com.lanronex.qibla.helper.ads.AdsHelper;
import com.lanronex.qibla.listeners.CardClickListener;
import com.lanronex.qibla.listeners.PlacesClickListener;
import com.lanronex.qibla.listeners.TimerEnd;
import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.view.AdhanPlayerView;
import com.lanronex.qibla.view.BottomBarView;
import com.lanronex.qibla.view.BottomView;
import com.lanronex.qibla.view.HajjStoriesCard;
import com.lanronex.qibla.view.NextPrayerTimeView;
import com.lanronex.qibla.view.PrayerTimesView;
import com.lanronex.qibla.view.PromotionCard;
import com.lanronex.qibla.view.RamadanCountdownView;
import com.lanronex.qibla.view.ShortcutsView;
import com.lanronex.qibla.view.SubscriptionCardView;
import com.lanronex.qibla.widgets.helper.WidgetHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * The fragment is its own listener for card menus, view clicks, ramadan status changes, location
 * results and place selection. Every registration in initListener, nextPrayerTimes and prayerTimes
 * therefore points back at this instance, and its fields are what those callbacks update.
 */
public class CardsFragment extends BaseFragment
        implements CardClickListener, View.OnClickListener, TimerEnd, LocationHelper.Callback, PlacesClickListener {

    private final String TAG = "CardFragment";
    /**
     * Shared instance handed out by getInstance. onPlacesClick and the Quran card's return path
     * switch back to this same object rather than a new fragment, so fields such as
     * nextPrayerTimeView outlive the view and onCreateView can restart the one left from an
     * earlier build.
     */
    private static CardsFragment single_instance = null;
    private PrayerTimesView _prayerTimesView;
    private FragmentCardsBinding binder;
    private Calendar calendar;
    private SweetAlertDialog _internetConnection;
    private CountDownTimer countDownTimer;
    public static boolean onUserInteraction;
    /**
     * Cards collected by the builder methods during one initCards pass; the list is replaced on
     * every pass, and its order is the order passed to CardViewHelper.
     */
    private ArrayList<Card> cardUIs = new ArrayList<>();
    /**
     * Last ID handed out; initCards resets it to -1 so the first getNumberForCards call of a pass
     * returns 0.
     */
    private int _cardId = -1;
    public NextPrayerTimeView nextPrayerTimeView;
    /**
     * Language codes for which the hajj stories card may appear; checkSupportedLanguageForHajjCard
     * refills it before each check.
     */
    private final ArrayList<String> hajjStoriesCardSupportedLanguageList = new ArrayList<>();

    /**
     * Lazily creates the single instance on first call; the synchronized modifier keeps two
     * concurrent first calls from each creating one.
     */
    public static synchronized CardsFragment getInstance() {
        if (single_instance == null)
            single_instance = new CardsFragment();

        return single_instance;
    }

    /**
     * Splits a card tag of the form "{key}-{id}" on "-" and returns the part at get_what, which is
     * keys.GET_TAG (0) or keys.GET_ID (1). For "DUA_CARD-11", GET_TAG gives "DUA_CARD" and GET_ID
     * gives "11". A tag with no "-", such as "COMMUNITY_CARD", comes back whole for index 0, and
     * index 1 then throws ArrayIndexOutOfBoundsException.
     */
    public static String getProperties(String key, int get_what) {

        String tagParts[] = key.split("-");
        return tagParts[get_what];
    }

    /**
     * Stores the chosen place's latitude, longitude and country code in AppSettings and sets
     * AUTO_SETTING to false. Any exception, such as a place without an address, is reported to
     * Bugsnag and printed. Values written before the failing step stay stored.
     */
    public void updatePrayerTimes(Places places) {
        try {
            AppSettings.getInstance(FacebookSdk.getApplicationContext()).set("get_lat", places.lat);
            AppSettings.getInstance(FacebookSdk.getApplicationContext()).set("get_lng", places.lon);
            AppSettings.getInstance(FacebookSdk.getApplicationContext()).set("COUNTRY_CODE", places.address.country_code);

            // The widget helper gets the same country code as the app settings.
            WidgetHelper.getInstance(FacebookSdk.getApplicationContext())
                    .setCountry(places.address.country_code);

            // The stored country name and postal code are set to empty strings instead of keeping
            // values from an earlier location.
            AppSettings.getInstance(FacebookSdk.getApplicationContext()).set("COUNTRY_NAME", "");
            AppSettings.getInstance(FacebookSdk.getApplicationContext()).set("CITY_POSTAL_CODE", "");
            // update location
            AppSettings.getInstance(FacebookSdk.getApplicationContext()).set("AUTO_SETTING", false);

        } catch (Exception e) {
            Bugsnag.notify(new Exception(e));
            e.printStackTrace();
        }
    }

    /**
     * Handles a place picked in the location search. It derives and stores a display name, stores
     * the coordinates, reapplies prayer time settings and reschedules notifications, then returns
     * to this card screen and restores the bottom bar.
     */
    @Override
    public void onPlacesClick(Places places) {

        // A null place is ignored. places.address is used without a check, so a place that has no
        // address throws below.
        if (places == null) return;

        // Fallback name used when every address field checked below is null.
        String cityName = getResources().getString(R.string.current_location);

        // The most local non-null field wins, checked in the order county, city, state, province,
        // country. An address with no county but city "Lyon" stores "Lyon"; one with only a
        // country stores the country.
        if (places.address.county != null) {
            cityName = places.address.county;
        } else if (places.address.city != null) {
            cityName = places.address.city;
        } else if (places.address.state != null) {
            cityName = places.address.state;
        } else if (places.address.province != null) {
            cityName = places.address.province;
        } else if (places.address.country != null) {
            cityName = places.address.country;
        }

        AppSettings.getInstance(FacebookSdk.getApplicationContext())
                .set("saved_city_name", cityName);

        WidgetHelper.getInstance(FacebookSdk.getApplicationContext())
                .setCity(cityName);

        // The coordinates, country and its prayer time settings are stored before notifications
        // are rescheduled. updatePrayerTimes swallows its own exceptions, so these steps still run
        // when a write failed.
        updatePrayerTimes(places);
        // The country code comes straight from the picked place here rather than being read back
        // from AppSettings, so this still gets it if a settings write above failed.
        PrayerTimesHelper.getInstance(getContext()).setCoordinates(new Coordinates(places.lat, places.lon)).changePrayerTimesSettings(places.address.country_code);
        NotificationHelper.getInstance(FacebookSdk.getApplicationContext()).setNotifications();

        // Switches to the shared instance, with the interstitial ad trigger disabled for this
        // transition.
        MainActivity.switchScreen(CardsFragment.getInstance(), "CARDS", AdTriggerType.INTERSTITIAL_DISABLED);

        // Ads are turned back on only for non-premium users; for premium users AdsHelper is left
        // as it was.
        if (!AppSettings.getInstance(FacebookSdk.getApplicationContext()).getBoolean("IS_PREMIUM", false)) {
            AdsHelper.setIsActive(true);
        }

        BottomView.changeView(BottomView.BottomStatus.AUTO);
    }

    /**
     * Chooses between the card list and the "location not found" panel, based on the coordinates
     * stored in AppSettings.
     */
    public void initLocationControl(Context context) {

        double latitude, longitude;

        // A missing value reads as 0.0, and only a pair that is exactly (0, 0) counts as having no
        // location.
        latitude = AppSettings.getInstance(context).getDouble("get_lat", 0.0);
        longitude = AppSettings.getInstance(context).getDouble("get_lng", 0.0);

        // if don't have location
        if (latitude == 0 && longitude == 0) {

            // The auto-location button and the card list are hidden, and only the failure panel is
            // shown.
            binder.getAutoLocation.setVisibility(View.GONE);
            binder.cardScrollContainer.setVisibility(View.GONE);
            binder.onFailLocation.setVisibility(View.VISIBLE);

            // The GPS check and dialog are wrapped so that a failure there still lets the network
            // check below run.
            try {
                // if gps is not enable
                if (!LocationHelper.isGPSEnabled(FacebookSdk.getApplicationContext())) {
                    LocationHelper.openLocationServiceDialog(getActivity());
                }
            } catch (Exception ignored) {
            }

            // if internet is not enable
            if (!Utils.isNetworkConnected(FacebookSdk.getApplicationContext()))
                showInternetConnectionDialog();

            // if app install :)
            if (AppSettings.getInstance(FacebookSdk.getApplicationContext()).getInt("AppOpenCount_%s", 1) == 1) {

                // Five-second countdown with one-second ticks that only log. When it finishes it
                // reveals the manual-location button and its dotted view. It runs only when the
                // open counter reads 1, its default when unset. It is kept in a field so
                // onDestroyView can cancel it before onFinish touches views of a destroyed layout.
                countDownTimer = new CountDownTimer(5000, 1000) {

                    public void onTick(long millisUntilFinished) {
                        Log.d("Countdown", "Ticking");
                    }

                    public void onFinish() {

                        binder.getManualLocation.setVisibility(View.VISIBLE);
                        binder.dottedView.setVisibility(View.VISIBLE);
                    }
                }.start();
            }
        } else {
            // A stored location exists, so the card list replaces the failure panel and the bottom
            // bar returns to AUTO.
            BottomView.changeView(BottomView.BottomStatus.AUTO);

            binder.cardScrollContainer.setVisibility(View.VISIBLE);
            binder.onFailLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the saved city name, or the "current location" string when none is saved, on the next
     * prayer time card. Any exception is ignored, for example when the card has not been built yet
     * or the fragment is detached.
     */
    public void updateCityName() {

        try {

            String locationName = AppSettings.getInstance(getContext()).getString("saved_city_name", getString(R.string.current_location));

            // Names of 7 or more characters keep their first 7 characters plus "...". "Amsterdam"
            // becomes "Amsterd...", and the 7-letter "Antwerp" becomes "Antwerp...".
            if (locationName.length() >= 7)
                locationName = AppSettings.getInstance(getContext()).getString("saved_city_name", getString(R.string.current_location)).substring(0, 7) + "...";

            nextPrayerTimeView.setLocationName(locationName);

        } catch (Exception ignored) {
        }
    }

    /**
     * status true means the location search is over and hides the progress overlay; false shows
     * it. The city name is refreshed either way.
     */
    public void setLocationStatus(boolean status) {

        // for finding location
        try {
            // Wrapped so a call made before onCreateView has bound the layout does nothing instead
            // of throwing.
            binder.progressBarContainer1.setVisibility(status ? View.GONE : View.VISIBLE);
        } catch (Exception ignored) {
        }

        updateCityName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound on every creation, so binder always points at the current
        // layout.
        mView = inflater.inflate(R.layout.fragment_cards, container, false);
        binder = FragmentCardsBinding.bind(mView);

        BottomBarView.refresh(R.id.tab_home);

        // Restarts the next prayer time view kept from an earlier build; onStop stops it with
        // start(0).
        if (nextPrayerTimeView != null)
            nextPrayerTimeView.start(1);

        return mView;
    }

    /**
     * Posting defers the scroll until after layout, so _prayerTimesView.getTop() has a measured
     * value. _prayerTimesView is set by prayerTimes during initCards, which runs before any tap
     * can reach this.
     */
    private void focusToPrayerTimes() {
        binder.cardScroll.post(() -> binder.cardScroll.smoothScrollTo(0, _prayerTimesView.getTop()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Ads are active exactly when the user is not premium.
        AdsHelper.setIsActive(!InAppPurchaseHelper.isPremium(getContext()));

        Utils.appRate(getActivity());

        // Failures while handing the activity to RamadanHelper are ignored so the rest of onCreate
        // still runs.
        try {
            RamadanHelper.getInstance(getContext()).withActivity(getActivity());
        } catch (Exception ignored) {
        }

        // The "first_view" event is sent only while the stored value is the default -1. Writing 0
        // afterwards keeps later creations from sending it again.
        if (AppSettings.getInstance(getContext()).getInt("first_view", -1) == -1) {

            Log.d(TAG, "First view was send");

            Bundle bundle = new Bundle();
            bundle.putString("home_screen", "seen");

            GoogleAnalyticsHelper.getInstance(FacebookSdk.getApplicationContext())
                    .sendFirebaseEvent("first_view", bundle);

            AppSettings.getInstance(getContext()).set("first_view", 0);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The progress overlay is shown before init builds the screen. initListener then hides it
        // again when a latitude is already stored, and location callbacks hide it otherwise.
        super.onActivityCreated(savedInstanceState);

        calendar = Calendar.getInstance();

        try {
            GoogleAnalyticsHelper.getInstance(getContext()).sendPageViewEvent(getActivity(), "Home Screen");
        } catch (Exception e) {
            Bugsnag.notify(e);
        }

        setLocationStatus(false);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Unhides the bottom bar and sets it to SHOW whenever the screen comes back to the
        // foreground.
        BottomView.forceHide(false);
        BottomView.changeView(BottomView.BottomStatus.SHOW);
    }

    @Override
    public void onStart() {
        super.onStart();

        // With a manual location set, the method returns here. The automatic location search and
        // the screen event below are both skipped.
        if (AppSettings.getInstance(getContext()).getBoolean("LOCATION_MANUEL", false)) return;

        // Runs the search on the UI thread of MainActivity's activity, with this fragment
        // receiving onSuccess or onError.
        MainActivity.activity.runOnUiThread(() -> LocationHelper.getInstance(getActivity()).withCallback(CardsFragment.this).findLocation());

        GoogleAnalyticsHelper.getInstance(getActivity()).sendScreenEvent("MainScreen", "MainScreen");
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops the next prayer time view while the screen is not visible; onCreateView or
        // updateSpecialCards start it again.
        if (nextPrayerTimeView != null)
            nextPrayerTimeView.start(0);

        BottomView.changeView(BottomView.BottomStatus.SHOW_ADS);
    }

    /**
     * Handles the popup menu of a card. linearLayout is the card's root, and its tag holds the
     * card's "{key}-{id}" tag, which getProperties reduces to the base key for events and
     * settings.
     */
    @Override
    public void onCardMenuClickListener(MenuItem menuItem, LinearLayout linearLayout) {

        switch (menuItem.getItemId()) {
            case R.id.menu_setting_card:
                // start Card settings screen
                GoogleAnalyticsHelper.getInstance(getActivity()).sendEvent(
                        "Card Hide Menu", "Settings",
                        "Card " + getProperties(linearLayout.getTag().toString(), keys.GET_TAG));

                // Opens the card settings screen with the interstitial trigger enabled.
                MainActivity.switchScreen(new CardSettingsFragment(), "CARDS", AdTriggerType.INTERSTITIAL_ENABLED);
                break;

            case R.id.menu_close_card:

                // Hiding asks for confirmation first. Cancel only dismisses the dialog.
                Utils.showCustomThemeAlert(getContext())
                        .setTitleText(getString(R.string.hide_card_view))
                        .setConfirmText(getString(R.string.okay))
                        .setCancelText(getString(R.string.cancel))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Zoom-out over 500 ms with repeat(1); the card is set to GONE
                                // only when the animation ends, so it stays in the layout while
                                // animating.
                                YoYo.with(Techniques.ZoomOut)
                                        .duration(500)
                                        .repeat(1)
                                        .withListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                linearLayout.setVisibility(View.GONE);
                                            }
                                        })
                                        .playOn(linearLayout);

                                // The switch compares the full tag, so only a card tagged exactly
                                // "UPDATE_CARD" matches the first case. Every tag carrying "-{id}"
                                // falls to default.
                                switch (linearLayout.getTag().toString()) {
                                    case "UPDATE_CARD": {
                                        // The update card stores this value under its own tag
                                        // instead of the 0 that other cards get.
                                        AppSettings.getInstance(getContext()).set(linearLayout.getTag().toString(), 919);
                                        GoogleAnalyticsHelper.getInstance(getActivity()).sendEvent("Card Hide Menu", "Hide",
                                                "Hide " + getProperties(linearLayout.getTag().toString(), keys.GET_TAG));
                                        break;
                                    }
                                    default: {
                                        GoogleAnalyticsHelper.getInstance(getActivity()).sendEvent("Card Hide Menu", "Hide",
                                                "Hide " + getProperties(linearLayout.getTag().toString(), keys.GET_TAG));
                                        // Writes 0 under the base key. For a tag such as
                                        // "DUA_CARD-11" this sets "DUA_CARD" to 0, which makes
                                        // duaCard return early on the next build. The card then
                                        // stays hidden until the setting changes.
                                        AppSettings.getInstance(getContext()).set(getProperties(linearLayout.getTag().toString(), keys.GET_TAG), 0);
                                        break;
                                    }
                                }

                                sDialog.dismiss();
                            }
                        })
                        .setCancelClickListener(SweetAlertDialog::dismiss)
                        .show();

                break;

            case R.id.menu_share_card: {
                // preparation card for share
                GoogleAnalyticsHelper.getInstance(getActivity()).sendEvent("Card Hide Menu", "Share",
                        "Share " + getProperties(linearLayout.getTag().toString(), keys.GET_TAG));

                // Shares the whole card layout, not only the menu anchor.
                Utils.shareView(getActivity(), linearLayout);

                break;
            }
            case R.id.menu_cancel: {
                // This option only sends an analytics event; the menu itself is closed by the
                // platform.
                GoogleAnalyticsHelper.getInstance(getActivity()).sendEvent("Card Hide Menu", "Settings",
                        "Vazgeç " + getProperties(linearLayout.getTag().toString(), keys.GET_TAG));
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Shows at most one "connect to the internet" dialog at a time and keeps it in
     * _internetConnection for that check.
     */
    private void showInternetConnectionDialog() {
        // if internet connection dialog is enabled then return
        if (_internetConnection != null && _internetConnection.isShowing()) return;

        _internetConnection = Utils.showCustomThemeAlert(getContext());
        _internetConnection.setTitleText(getString(R.string.find_my_location))
                .setContentText(getString(R.string.please_connect_to_internet))
                .setConfirmText(getString(R.string.settings))
                .setConfirmClickListener(sDialog -> {
                    sDialog.dismissWithAnimation();
                    // The context is checked again because the dialog can still be tapped after
                    // the fragment has detached. The intent action opens the system Wi-Fi picker.
                    if (getContext() != null)
                        getContext().startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                })
                .setCancelText(getString(R.string.cancel))
                .setCancelClickListener(SweetAlertDialog::dismissWithAnimation)
                .show();
    }

    /**
     * Handles the two buttons on the failure panel. One bundle is made per click, and each case
     * puts its own key into the same "find_my_location" event. Other views do nothing.
     */
    @Override
    public void onClick(View view) {

        Bundle bundle = new Bundle();

        switch (view.getId()) {
            case R.id.getManualLocation:

                bundle.putString("find_location_manually", "click");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("find_my_location", bundle);
                // Opens the full place search. A pick comes back through onPlacesClick, registered
                // in initListener.
                LocationHelper.getInstance(getActivity()).showFullSearch();

                break;

            case R.id.getAutoLocation:

                bundle.putString("find_location_automatically", "click");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("find_my_location", bundle);

                try {
                    // A disabled GPS only triggers the settings prompt; the search below starts
                    // either way, and its result arrives in onSuccess or onError.
                    if (!LocationHelper.isGPSEnabled(FacebookSdk.getApplicationContext())) {
                        LocationHelper.openLocationServiceDialog(getActivity());
                    }
                } catch (Exception ignored) {
                }

                LocationHelper.getInstance(getActivity()).withCallback(this).findLocation();

                break;
        }
    }

    @Override
    public void onDestroyView() {

        // Helper cleanup and the timer cancel run before super.onDestroyView, so the countdown
        // cannot reach a destroyed layout.
        CardViewHelper.onDestroy();

        if (countDownTimer != null)
            countDownTimer.cancel();

        super.onDestroyView();
    }

    /**
     * Builds the whole screen, in this order. The calendar is refreshed first because fridayCard
     * reads the day from it. The location check picks the panel before the cards are built, and
     * listeners are attached after the cards exist.
     */
    public void init() {

        calendar = Calendar.getInstance();

        // location fragment controller
        initLocationControl(getContext());

        initCards();
        initListener();

        // Posted to the UI thread, so the name is set after the cards built above are in place.
        if (getActivity() != null)
            getActivity().runOnUiThread(this::updateCityName);

        // Tells the registered listener, when one exists, to change its back-press status to true.
        if (ListenerHelper.mBackPressDisableListener != null)
            ListenerHelper.mBackPressDisableListener.onChangeBackPressStatus(true);

        // The Flutter silent login is attempted only while the activity exists and is not
        // finishing.
        if (getActivity() != null && !getActivity().isFinishing())
            FlutterAdapter.getInstance()
                    .addActivity(getActivity())
                    .silentLoginControl();


        MainActivity.loadNativeAdBanner();
    }

    /**
     * Refreshes the prayer views and location UI after a location or ramadan change. The location
     * steps share one try, so the first one that throws skips the rest, including rescheduling
     * notifications. firstControlPassed is set afterwards in every case.
     */
    private void updateSpecialCards() {

        if (_prayerTimesView != null)
            _prayerTimesView.init();

        if (nextPrayerTimeView != null)
            nextPrayerTimeView.start(1);

        // for location finder
        try {
            locationCantFind();
            updateCityName();
            initLocationControl(getContext());
            setLocationStatus(true);
            NotificationHelper.getInstance(FacebookSdk.getApplicationContext()).setNotifications();

        } catch (Exception ignored) {
        }

        LocationPermissionFragment.firstControlPassed = true;
    }

    /**
     * Registers this fragment for panel buttons, place picks and ramadan status. Cancelling the
     * location dialog hides the progress overlay.
     */
    private void initListener() {

        // set on click listeners
        binder.getManualLocation.setOnClickListener(this);
        binder.getAutoLocation.setOnClickListener(this);

        ListenerHelper.setPlacesClickListener(this);
        LocationHelper.getInstance(getActivity()).cancelButtonCallback(dialog -> setLocationStatus(true));
        ListenerHelper.setRamadanStatus(this);

        try {
            // With a latitude already stored, the progress overlay is hidden at once instead of
            // waiting for a location callback.
            if (AppSettings.getInstance(getContext()).getDouble("get_lat", 0.0) != 0.0
                    && AppSettings.getInstance(getContext()).getDouble("get_lat", 0.0) != 0) {

                setLocationStatus(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the card list from scratch. Call order here is display order, and IDs follow from
     * it. A builder that returns before getNumberForCards takes no ID, but one that checks
     * visibility after taking an ID uses one up even when hidden. On a Friday for a non-premium
     * user, next prayer gets 0, prayer times 1, Friday 2 and subscription 3; on other days
     * subscription gets 2.
     */
    private void initCards() {
        cardUIs = new ArrayList<>();
        _cardId = -1;

        try {
            // Clears the old card views first; a missing binding or container is ignored.
            binder.cardList.removeAllViewsInLayout();
        } catch (Exception ignored) {
        }

        nextPrayerTimes();
        prayerTimes();
        fridayCard();
        subscriptionCard();
        ramadanCountdown();
        hajjStoriesCard();
        promotionCard();
        quranCard();
        kaabaLive();
        hadithCard();
        dhikrCard();
        duaCard();
        qiblaCard();
        mosqueCard();
        joinCommunityCard();

        // Hands the finished list to CardViewHelper with the container it is added to.
        CardViewHelper.getInstance(getActivity()).addCardView(cardUIs, binder.cardList);

        ListenerHelper.setOnClickListener(this);
        // Runs after the cards are added, so the rejected-permission banner and city name reflect
        // the new layout.
        locationCantFind();
        updateCityName();
    }

    /**
     * Adds the hajj stories card only when the remote config flag is on and the current language
     * is supported. No ID is taken otherwise.
     */
    private void hajjStoriesCard() {
        checkSupportedLanguageForHajjCard();

        if (isHajjStoriesCardEnable()) {
            Card card = new Card();
            card.setTag(keys.HAJJ_STORIES);
            card.setID(getNumberForCards());
            HajjStoriesCard hajjStoriesCard = new HajjStoriesCard(getContext());
            hajjStoriesCard.setActivity(getActivity());
            card.setmCustomView(hajjStoriesCard);
            cardUIs.add(card);
        }
    }

    /**
     * Pre-increments the shared counter, so IDs within a pass are 0, 1, 2, and so on, in call
     * order.
     */
    private int getNumberForCards() {
        ++_cardId;
        return _cardId;
    }

    /**
     * Builds a fresh next prayer time view on every pass and drops the previous one. Tapping its
     * prayer times link scrolls to the prayer times card. Tapping its location button shows the
     * internet dialog when offline and stops there; otherwise it opens location type selection
     * with this fragment as callback.
     */
    private void nextPrayerTimes() {
        if (nextPrayerTimeView != null)
            nextPrayerTimeView = null;

        nextPrayerTimeView = new NextPrayerTimeView(getContext());
        nextPrayerTimeView.goToPrayerTimes(this::focusToPrayerTimes);
        nextPrayerTimeView.start(1);
        nextPrayerTimeView.locationCallback(() -> {

            if (getContext() != null && !Utils.isNetworkConnected(getContext())) {
                showInternetConnectionDialog();
                return;
            }

            LocationHelper.getInstance(getActivity())
                    .withCallback(this)
                    .selectLocationType(getActivity());

            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Home Screen Location PaywallButton", "Choose Automatically", "");
        });

        Card card = new Card();
        card.setTag(keys.NEXT_PRAYER_TIME);
        card.setID(getNumberForCards());
        card.setmCustomView(nextPrayerTimeView);
        cardUIs.add(card);
    }

    /**
     * Adds a card hosting a ShortcutsView bound to the activity, taking the next ID.
     */
    private void shortcuts() {
        Card card = new Card();
        card.setTag(keys.SHORTCUTS);
        card.setID(getNumberForCards());
        ShortcutsView shorcutsView = new ShortcutsView(getContext());
        shorcutsView.setActivity(getActivity());
        card.setmCustomView(shorcutsView);
        cardUIs.add(card);
    }

    /**
     * Premium users get no subscription card and it takes no ID.
     */
    private void subscriptionCard() {

        if (InAppPurchaseHelper.isPremium(getContext()))
            return;

        Card card = new Card();
        card.setTag(keys.SUBSCRIPTION);
        card.setID(getNumberForCards());
        SubscriptionCardView subscriptionCardView = new SubscriptionCardView(getContext());
        subscriptionCardView.setActivity(getActivity());
        card.setmCustomView(subscriptionCardView);
        cardUIs.add(card);
    }

    /**
     * Added on every build, with the promotion view bound to the activity.
     */
    private void promotionCard() {
        Card card = new Card();
        card.setTag(keys.PROMOTION);
        card.setID(getNumberForCards());
        card.setmCustomView(new PromotionCard(getContext()).setActivity(getActivity()));
        cardUIs.add(card);

    }

    /**
     * Sets the click handler before the view is created, since it is set through PrayerTimesView
     * as a whole. A click shows the progress overlay and logs an event, then opens location type
     * selection. Each part has its own try, so a failure in the first still lets the picker open.
     * The view is kept for focusToPrayerTimes and updateSpecialCards.
     */
    private void prayerTimes() {

        PrayerTimesView.setClickListener(view -> {
            // for find location
            try {
                setLocationStatus(false);

                // send firebase event
                GoogleAnalyticsHelper.getInstance(getContext())
                        .sendEvent("Next Prayer Time Card", "Manuel Location Warning", "Click");

            } catch (Exception ignored) {
            }

            try {
                LocationHelper.getInstance(getActivity())
                        .withCallback(this)
                        .selectLocationType(getActivity());
            } catch (Exception ignored) {
            }
        });

        _prayerTimesView = new PrayerTimesView(getContext());
        Card card = new Card();
        card.setTag(keys.PRAYER_TIME);
        card.setID(getNumberForCards());
        card.setmCustomView(_prayerTimesView);
        cardUIs.add(card);
    }

    /**
     * Adds a card hosting an AdhanPlayerView bound to the activity, taking the next ID.
     */
    private void adhanPlayer() {
        AdhanPlayerView adhanPlayerView = new AdhanPlayerView(getContext());
        adhanPlayerView.setActivity(getActivity());

        Card card = new Card();
        card.setTag(keys.ADHAN_PLAYER);
        card.setID(getNumberForCards());
        card.setmCustomView(adhanPlayerView);
        cardUIs.add(card);
    }

    /**
     * The ID is taken before the tag is set because the tag embeds it, as in "FEEDBACK_CARD-5".
     * The card is added only while the int under that full tag is 1, its default, so the key
     * depends on how many IDs were taken before this card.
     */
    private void feedbackCard() {

        Card card = new Card();
        card.setID(getNumberForCards());
        card.setTag(keys.FEEDBACK_CARD + "-" + card.mID);

        card.setTitleIcon(R.drawable.feedback_icon);
        card.setTitle(getString(R.string.feedback));

        card.setCoverImage(R.drawable.feedback_wallpaper);

        card.setRightButton(R.string.write_us);
        card.setRightOnClickListener(view -> {
            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Cards", keys.FEEDBACK_CARD, "Feedback");

            try {
                Bundle bundle = new Bundle();
                bundle.putString(keys.FEEDBACK_CARD.toLowerCase(Locale.US), "click");

                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("cards", bundle);

            } catch (Exception e) {
            }

            Utils.sendFeedbackMail(getActivity());
        });

        if (AppSettings.getInstance(getContext()).getInt(card.mTag, 1) == 1)
            cardUIs.add(card);
    }

    /**
     * The tag has no "-{id}" part, so the visibility key and the base key are both
     * "COMMUNITY_CARD". The 0 written by the hide menu therefore removes this card.
     */
    private void joinCommunityCard() {
        Card card = new Card();
        card.setID(getNumberForCards());
        card.setTag(keys.COMMUNITY_CARD);

        card.setTitleIcon(R.drawable.community_icon);
        card.setTitle(getString(R.string.community_title));

        card.setContent(getString(R.string.community_desc));
        card.setCoverImage(R.drawable.community_wallpaper);

        card.setRightButton(R.string.community_btn_text);
        card.setRightOnClickListener(view -> {
            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Cards", keys.COMMUNITY_CARD.toLowerCase(), "community");
            Utils.joinTelegram(getActivity());
        });

        boolean cardStatus = AppSettings.getInstance(getContext()).getInt(card.mTag, 1) == 1;

        if (cardStatus)
            cardUIs.add(card);
    }

    /**
     * Shown only when the calendar set in init falls on a Friday. It takes no ID otherwise, and it
     * has no visibility setting of its own.
     */
    private void fridayCard() {

        if (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.FRIDAY)
            return;

        Card card = new Card();
        card.setID(getNumberForCards());
        card.setTag(keys.FRIDAY_CARD + "-" + card.mID);

        card.setTitleIcon(R.drawable.friday);
        card.setTitle(getString(R.string.friday_message_notf_title));

        // Picks one entry of the remote Friday messages via Utils.randomNumber(0, 4); the content
        // array must have an entry at every index that call can return.
        card.setContent(RemoteDataHelper.getInstance(getContext()).getFridayMessageDetail()
                .getContent()[Utils.randomNumber(0, 4)]);

        card.setCoverImage(R.drawable.friday_notf_wallpaper);

        card.setCardHide(true);
        card.setGoFragment(new FridayMessageFragment());

        card.setRightButton(R.string.share);

        cardUIs.add(card);
    }

    private void quranCard() {

        // Skipped without taking an ID when the base key is 0.
        if (AppSettings.getInstance(getContext()).getInt(keys.QURAN_CARD, 1) == 0)
            return;

        String[] titleList = getResources().getStringArray(R.array.quran_notf_title);
        String[] contentList = getResources().getStringArray(R.array.quran_notf_content);

        // One index is used for both arrays, so the title and content arrays must list matching
        // entries in the same order.
        int quranIndex = Utils.randomNumber(0, contentList.length - 1);

        Card card = new Card();
        card.setID(getNumberForCards());
        card.setTag(keys.QURAN_CARD + "-" + card.mID);

        card.setTitleIcon(R.drawable.quran);
        card.setTitle(titleList[quranIndex]);

        card.setContent(contentList[quranIndex]);
        card.setCoverImage(R.drawable.quran_notf_wallpaper);

        card.setRightButton(R.string.read_quran);
        card.setRightOnClickListener(view -> {

            // Offline taps get a centered toast and open nothing.
            if (!Utils.isNetworkConnected(getContext())) {
                Toast toast = Toast.makeText(getContext(), R.string.not_connection_correct_prayer_times, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            // Opens the Flutter Quran module with this shared instance registered as the screen to
            // return to, under the "CARDS" tag.
            MainActivity.switchScreen(FlutterAdapter
                    .getInstance()
                    .addActivity(MainActivity.activity)
                    .nextScreen(CardsFragment.getInstance(), "CARDS")
                    .open(FlutterModule.QURAN), "QURAN", AdTriggerType.INTERSTITIAL_ENABLED);
            GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent(
                    "quran_card", new Bundle());
        });

        cardUIs.add(card);
    }

    /**
     * Added on every build; the countdown view gets the activity it needs.
     */
    private void ramadanCountdown() {
        Card card = new Card();
        card.setID(getNumberForCards());
        card.setTag(keys.RAMADAN_CARD);
        RamadanCountdownView ramadanCountdownView = new RamadanCountdownView(getContext());
        ramadanCountdownView.setActivity(getActivity());
        card.setmCustomView(ramadanCountdownView);
        cardUIs.add(card);
    }

    @Override
    public void onAttach(Context context) {
        Log.d(TAG, "ON Attach");
        super.onAttach(context);
    }

    private void kaabaLive() {

        // Skipped without taking an ID when the base key is 0. Otherwise the watch button shows a
        // toast when offline or opens the live screen titled with the card title.
        if (AppSettings.getInstance(getContext()).getInt(keys.KAABA_CARD, 1) == 0)
            return;

        Card card = new Card();
        card.setID(getNumberForCards());
        card.setTag(keys.KAABA_CARD + "-" + card.mID);

        card.setTitleIcon(R.drawable.kaaba_live_icon);
        card.setTitle(getString(R.string.kaaba_card_title));

        card.setRightButton(R.string.watch_now);
        card.setRightOnClickListener(view -> {

            if (!Utils.isNetworkConnected(getContext())) {
                Toast toast = Toast.makeText(getContext(), R.string.not_connection_correct_prayer_times, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            MainActivity.addScreen(new KaabaFragment(), card.mTitle, AdTriggerType.INTERSTITIAL_ENABLED);
            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Cards", keys.KAABA_CARD, "watch_now");

            try {
                Bundle bundle = new Bundle();
                bundle.putString(keys.KAABA_CARD.toLowerCase(Locale.US), "button");

                GoogleAnalyticsHelper.getInstance(getContext())
                        .sendFirebaseEvent("cards", bundle);
            } catch (Exception ignored) {
            }

        });

        card.setCoverImage(R.drawable.kaaba_live);

        cardUIs.add(card);
    }

    /**
     * Builds a card for one of the ninety-nine names, picked at random. The names, titles and
     * content arrays are read at the same index, so they must line up and be equally long. Any
     * exception drops the card silently. Arabic UIs show the number and Arabic name on the cover;
     * other languages show the English title under the image and a "number. title : content" line.
     */
    private void esmaCard() {

        if (AppSettings.getInstance(getContext()).getInt(keys.ESMA_CARD, 1) == 0)
            return;

        try {

            int currentIndex = Utils.randomNumber(1,
                    RemoteDataHelper
                            .getInstance(getContext())
                            .getNinetyNameDetail()
                            .getNamesContent().length);

            String ninetyNamesArabic = RemoteDataHelper
                    .getInstance(getContext())
                    .getNinetyNameDetail()
                    .getNamesArabic()[currentIndex];

            String ninetyNamesEnglish = RemoteDataHelper
                    .getInstance(getContext())
                    .getNinetyNameDetail()
                    .getNamesTitle()[currentIndex];

            String ninetyNamesEnglishContent = RemoteDataHelper
                    .getInstance(getContext())
                    .getNinetyNameDetail()
                    .getNamesContent()[currentIndex];

            Card card = new Card();
            card.setID(getNumberForCards());
            card.setTag(keys.ESMA_CARD + "-" + card.mID);

            card.setTitleIcon(R.drawable.names);
            card.setGoFragment(new EsmaScreenFragment());
            card.setTitle(Utils.convertToArabic(getString(R.string.esma_title)));

            try {
                // The Arabic name is set before the language check, so the cover still has text if
                // that lookup throws.
                card.setCoverImageTopText(ninetyNamesArabic);

                boolean isArabic = LanguageHelper
                        .getInstance(getContext())
                        .getCurrentLanguage()
                        .contains("ar");

                if (isArabic) {
                    card.setCoverImageTopText(Utils.convertToArabic(String.valueOf(currentIndex + 1)) + ". " + ninetyNamesArabic);
                } else {
                    card.setConverImageBottomText(ninetyNamesEnglish);
                    card.setContent(currentIndex + ". " + ninetyNamesEnglish + " : " + Utils.uppercaseLetter(ninetyNamesEnglishContent));
                }


            } catch (Exception ignored) {
            }

            card.setLeftButton(R.string.see_all);
            card.setLeftOnClickListener(view -> {
                MainActivity.addScreen(new EsmaScreenFragment(), card.mTag, AdTriggerType.INTERSTITIAL_ENABLED);
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Cards", keys.ESMA_CARD, "Action Click");

                try {
                    Bundle bundle = new Bundle();
                    bundle.putString(keys.ESMA_CARD.toLowerCase(Locale.US), "button");

                    GoogleAnalyticsHelper.getInstance(getContext())
                            .sendFirebaseEvent("cards", bundle);

                } catch (Exception ignored) {
                }

            });

            card.setRightButton(R.string.share);
            card.setRightOnClickListener(view -> {
                // Shares the whole card found by the tapped view's tag, not just the button.
                Utils.shareView(getActivity(), getRootView(view));
                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Cards", keys.ESMA_CARD,
                        Utils.getResourceName(FacebookSdk.getApplicationContext(), R.string.share));
            });
            card.setCoverImage(R.drawable.ninety_nine_names_wallpaper);
            cardUIs.add(card);

        } catch (Exception ignored) {
        }
    }

    /**
     * Shows a hadith chosen by the day of the month. It is skipped when the base key is 0 or the
     * remote hadith data is empty.
     */
    private void hadithCard() {

        if (AppSettings.getInstance(getContext()).getInt(keys.HADITH_CARD, 1) == 0)
            return;

        Hadith hadith = RemoteDataHelper
                .getInstance(getContext())
                .getHadithDetail();

        if (hadith.isEmpty())
            return;

        String hadithTexts[] = hadith.getContent();

        // The index is the day of the month unless that exceeds the last index, in which case it
        // is 0. With 10 texts, day 9 shows index 9 and day 12 shows index 0. Days start at 1, so
        // index 0 is shown only on overflow days.
        int hadithIndex = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > hadithTexts.length - 1 ? 0 : Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        Card card = new Card();
        card.setID(getNumberForCards());
        card.setTag(keys.HADITH_CARD + "-" + card.mID);

        card.setTitleIcon(R.drawable.hadith);
        card.setTitle(getString(R.string.alert_hadith_of_the_day));

        card.setContent(hadithTexts[hadithIndex]);
        card.setCoverImage(R.drawable.quote_9);

        card.setRightButton(R.string.share);
        card.setRightOnClickListener(view -> {
            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Cards", keys.HADITH_CARD, "Action Share");

            try {
                Bundle bundle = new Bundle();
                bundle.putString(keys.HADITH_CARD.toLowerCase(Locale.US), "button");

                GoogleAnalyticsHelper.getInstance(getContext())
                        .sendFirebaseEvent("cards", bundle);

            } catch (Exception ignored) {
            }

            Utils.shareView(getActivity(), getRootView(view));
        });

        card.setShare(true);

        // Added only while the int under the full "HADITH_CARD-{id}" tag is 1.
        if (AppSettings.getInstance(getContext()).getInt(card.mTag, 1) == 1)
            cardUIs.add(card);


    }

    private void dhikrCard() {

        // The literal key equals keys.DHIKR_CARD, so the hide menu's 0 under the base key also
        // skips this card.
        if (AppSettings.getInstance(getContext()).getInt("DHIKR_CARD", 1) == 0)
            return;

        String[] titleList = getResources().getStringArray(R.array.dhikr_notf_title);
        String[] contentList = getResources().getStringArray(R.array.dhikr_notf_content);

        // The index is drawn from the title array's length and used for the content array too, so
        // both arrays must have matching lengths and order.
        int dhikrIndex = Utils.randomNumber(0, titleList.length - 1);

        Card card = new Card();
        card.setID(getNumberForCards());
        card.setTag(keys.DHIKR_CARD + "-" + card.mID);

        card.setTitleIcon(R.drawable.prayer_beads);
        card.setTitle(titleList[dhikrIndex]);

        card.setContent(contentList[dhikrIndex]);
        card.setCoverImage(R.drawable.dhikr_notf_wallpaper);

        card.setRightButton(R.string.make_dhikr);
        card.setRightOnClickListener(view -> {
            MainActivity.addScreen(new DhikrListFragment(), card.mTitle, AdTriggerType.INTERSTITIAL_ENABLED);
            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Cards", keys.DHIKR_CARD, "Action Click");

            try {
                Bundle bundle = new Bundle();
                bundle.putString(keys.DHIKR_CARD.toLowerCase(Locale.US), "button");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("cards", bundle);

            } catch (Exception ignored) {
            }

        });

        if (AppSettings.getInstance(getContext()).getInt(card.mTag, 1) == 1)
            cardUIs.add(card);
    }

    /**
     * Builds the dua card from a random title and content pair; its button opens the esma screen
     * in PRAYER mode.
     */
    private void duaCard() {

        if (AppSettings.getInstance(getContext()).getInt(keys.DUA_CARD, 1) == 0)
            return;

        String[] duaTitles = getResources().getStringArray(R.array.duas_title);
        String[] duaContent = getResources().getStringArray(R.array.duas_content);

        // The titles and contents arrays share this index, so they must line up.
        int duaNumber = Utils.randomNumber(0, duaTitles.length - 1);

        Card card = new Card();
        card.setID(getNumberForCards());
        card.setTag(keys.DUA_CARD + "-" + card.mID);

        card.setTitleIcon(R.drawable.pray_hands);
        card.setTitle(duaTitles[duaNumber]);

        card.setContent(duaContent[duaNumber]);
        card.setCoverImage(R.drawable.dua_notf_wallpaper);

        card.setRightButton(R.string.duas);
        card.setRightOnClickListener(view -> {
            MainActivity.addScreen(EsmaScreenFragment.newInstance(EsmaScreenFragment.PRAYER), card.mTitle, AdTriggerType.INTERSTITIAL_ENABLED);
            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Cards", keys.DUA_CARD, "Action Click");

            try {
                Bundle bundle = new Bundle();
                bundle.putString(keys.DUA_CARD.toLowerCase(Locale.US), "button");
                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("cards", bundle);

            } catch (Exception ignored) {
            }

        });

        if (AppSettings.getInstance(getContext()).getInt(card.mTag, 1) == 1)
            cardUIs.add(card);
    }

    /**
     * Shows the distance from the stored coordinates to fixed Kaaba coordinates. The whole build
     * is in one try: any exception is reported to Bugsnag and no card is added.
     */
    private void qiblaCard() {

        try {

            if (AppSettings.getInstance(getContext()).getInt(keys.QIBLA_CARD, 1) == 0)
                return;

            LatLng kaaba = new LatLng(21.4224698, 39.8262066);

            LatLng currentLocation = new LatLng(
                    AppSettings.getInstance(getContext()).getDouble("get_lat"),
                    AppSettings.getInstance(getContext()).getDouble("get_lng")
            );

            // The distance comes back as an int and is inserted as text into the qibla_distance_km
            // string.
            int calculatedDistance = Utils.calculatorByDistance(currentLocation, kaaba);

            Card card = new Card();
            card.setID(getNumberForCards());
            card.setTag(keys.QIBLA_CARD + "-" + card.mID);

            card.setTitleIcon(R.drawable.qibla);
            card.setTitle(getString(R.string.qibla_direction_finder));

            card.setContent(getString(R.string.qibla_distance_km, String.valueOf(calculatedDistance)));
            card.setCoverImage(R.drawable.qibla_card_bg);

            card.setRightButton(R.string.show);
            card.setRightOnClickListener(view -> {
                MainActivity.switchScreen(new QiblaScreenFragment(), card.mTitle, AdTriggerType.INTERSTITIAL_ENABLED);

                try {
                    Bundle bundle = new Bundle();
                    bundle.putString(keys.QIBLA_CARD.toLowerCase(Locale.US), "click");

                    GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("cards", bundle);
                } catch (Exception ignored) {
                }

                GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Cards", keys.QIBLA_CARD, "Action Click");
            });

            // Added only while the int under the full "QIBLA_CARD-{id}" tag is 1.
            if (AppSettings.getInstance(getContext()).getInt(card.mTag, 1) == 1)
                cardUIs.add(card);

        } catch (Exception e) {
            Bugsnag.notify(e);
        }
    }

    /**
     * Skipped without taking an ID when the base key is 0. The button opens the nearby mosques
     * screen and logs a tap event.
     */
    private void mosqueCard() {

        if (AppSettings.getInstance(getContext()).getInt(keys.FIND_MOSQUE_CARD, 1) == 0)
            return;

        Card card = new Card();
        card.setID(getNumberForCards());
        card.setTag(keys.FIND_MOSQUE_CARD + "-" + card.mID);

        card.setTitleIcon(R.drawable.nearby_mosque);
        card.setTitle(getString(R.string.find_mosque));

        card.setContent(getString(R.string.find_near_mosque));
        card.setCoverImage(R.drawable.find_mosque_bg);

        card.setRightButton(R.string.find_mosque);
        card.setRightOnClickListener(view -> {
            MainActivity.switchScreen(new YakinCamilerFragment(), "NEARBY_MOSQUES", AdTriggerType.INTERSTITIAL_ENABLED);
            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Cards", keys.FIND_MOSQUE_CARD, "Action Click");

            try {
                Bundle bundle = new Bundle();
                bundle.putString(keys.FIND_MOSQUE_CARD.toLowerCase(Locale.US), "button");

                GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("cards", bundle);

            } catch (Exception ignored) {
            }
        });

        if (AppSettings.getInstance(getContext()).getInt(card.mTag, 1) == 1)
            cardUIs.add(card);
    }

    /**
     * Card key constants shared with the settings and hide logic. Tags are built as "{key}-{id}"
     * or as the bare key. ALL_CARD holds nine base keys, and each of their builders here returns
     * early or skips the card when the AppSettings value under that key is 0.
     */
    public static class keys {
        // key and pos rules : {key}-{id}
        public static final int GET_TAG = 0;
        /**
         * Index of the numeric ID in a split tag, passed to getProperties.
         */
        public static final int GET_ID = 1;

        public static final String NEXT_PRAYER_TIME = "NEXT_PRAYER_CARD";
        public static final String PRAYER_TIME = "PRAYER_TIME_CARD";
        public static final String FRIDAY_CARD = "FRIDAY_CARD";
        public static final String QURAN_CARD = "QURAN_CARD";
        public static final String HADITH_CARD = "HADITH_CARD";
        public static final String ESMA_CARD = "ESMA_CARD";
        public static final String DHIKR_CARD = "DHIKR_CARD";
        public static final String DUA_CARD = "DUA_CARD";
        public static final String UPDATE_CARD = "UPDATE_CARD";

        public static final String ADHAN_PLAYER = "ADHAN_PLAYER_CARD";
        public static final String KAABA_CARD = "KAABA_CARD";
        public static final String QIBLA_CARD = "QIBLA_CARD";

        public static final String RAMADAN_CARD = "RAMADAN_CARD";
        public static final String SHORTCUTS = "SHORTCUTS_CARD";

        public static final String FEEDBACK_CARD = "FEEDBACK_CARD";
        public static final String FIND_MOSQUE_CARD = "FIND_MOSQUE_CARD";
        public static final String COMMUNITY_CARD = "COMMUNITY_CARD";

        public static final String PROMOTION = "PROMOTION_CARD";
        public static final String SUBSCRIPTION = "SUBSCRIPTION_CARD";

        public static final String HAJJ_STORIES = "HAJJ_STORIES_CARD";

        // all cards
        public static final String[] ALL_CARD = new String[]{
                QURAN_CARD,
                HADITH_CARD,
                ESMA_CARD,
                DHIKR_CARD,
                DUA_CARD,
                QIBLA_CARD,
                FIND_MOSQUE_CARD,
                KAABA_CARD,
                COMMUNITY_CARD
        };
    }

    @Override
    public void onCardClickListener(View view, LinearLayout linearLayout) {

    }

    /**
     * Finds the whole card for a clicked button. The card container is searched for the view
     * carrying the button's tag, and the button itself is the fallback when CardViewHelper has no
     * container. findViewWithTag returns null when no view carries that tag.
     */
    private View getRootView(View view) {

        return CardViewHelper.linearLayout != null ?
                CardViewHelper.linearLayout.findViewWithTag(view.getTag()) : view;
    }

    /**
     * Shows the rejected-permission banner when location permission is missing. Nothing here hides
     * it again once permission is granted.
     */
    private void locationCantFind() {

        if (PermissionHelper.getInstance(getActivity()).permissionCheck(Constants.LOCATION_PERMISSIONS))
            return;

        binder.rejectedLocationPermission.setVisibility(View.VISIBLE);
    }

    /**
     * Ramadan status callback registered in initListener; it refreshes the special cards and
     * ignores any exception.
     */
    @Override
    public void statusChanged() {
        try {
            updateSpecialCards();
        } catch (Exception ignored) {
        }
    }

    /**
     * Hides the progress overlay and refreshes the views immediately. It then recalculates prayer
     * times for the new coordinates with the country code from Utils. Both the success and error
     * callbacks refresh again, and success also hides the progress overlay once more.
     */
    @Override
    public void onSuccess(Location location) {

        setLocationStatus(true);
        updateSpecialCards();

        try {
            PrayerTimesHelper.getInstance(getContext())
                    .setCoordinates(new Coordinates(location.getLatitude(), location.getLongitude()))
                    .changePrayerTimesSettings(Utils.getPrayerTimeCountryCode(FacebookSdk.getApplicationContext()))
                    .setOnListener(new PrayerTimesHelper.CallBack() {
                        @Override
                        public void success(String result) {
                            setLocationStatus(true);
                            updateSpecialCards();
                        }

                        @Override
                        public void error(String result) {
                            updateSpecialCards();
                        }
                    });
        } catch (Exception ignored) {
        }
    }

    /**
     * Only hides the progress overlay; the cards keep whatever location they already showed.
     */
    @Override
    public void onError(String error) {
        setLocationStatus(true);
    }


    /**
     * Clearing first keeps repeated card builds from adding duplicate entries. The list ends with
     * seven codes.
     */
    private void checkSupportedLanguageForHajjCard() {
        hajjStoriesCardSupportedLanguageList.clear();
        hajjStoriesCardSupportedLanguageList.add("tr");
        hajjStoriesCardSupportedLanguageList.add("de");
        hajjStoriesCardSupportedLanguageList.add("fr");
        hajjStoriesCardSupportedLanguageList.add("ar");
        hajjStoriesCardSupportedLanguageList.add("en");
        hajjStoriesCardSupportedLanguageList.add("in");
        hajjStoriesCardSupportedLanguageList.add("ms");
    }

    private boolean isHajjStoriesCardEnable() {

        // requireContext throws when the fragment is not attached. The language must equal one of
        // the listed codes exactly for the card to appear, and the remote config flag must also be
        // true.
        String currentLanguage = LanguageHelper.getInstance(requireContext()).getCurrentLanguage();

        boolean hajjStoriesCardVisibility = FirebaseRemoteConfigHelper.getInstance(MainActivity.activity)
                .getDatas().getBoolean(Constants.SHOW_HAJJ_STORIES_CARD);

        boolean languageStatus = hajjStoriesCardSupportedLanguageList.contains(currentLanguage);

        return hajjStoriesCardVisibility && languageStatus;
    }
}
