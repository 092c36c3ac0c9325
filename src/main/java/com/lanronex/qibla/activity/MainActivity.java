/*
 * Runs the app as a single activity that shows every screen as a fragment in the R.id.screens
 * container, switched through static helpers. On each launch or new intent it picks the first
 * screen from the onboarding state, deep links, notification extras, shortcuts and the premium,
 * paywall and remote-config settings. It also wires in interstitial and native ads, purchases, the
 * embedded Flutter fragment and back navigation. The static fields activity, mFragmentManager and
 * binding are set in onCreate and read by the static helpers, so those helpers only work once
 * onCreate has run. A fragment lifecycle callback keeps currentFragmentTag set to the simple class
 * name of the fragment most recently created or resumed, and the switch and back logic compares
 * against it.
 */
package com.lanronex.qibla.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bugsnag.android.Bugsnag;
import com.facebook.CallbackManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.AdChoicesView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.gson.Gson;
import com.lanronex.qibla.R;
import com.lanronex.qibla.data.Constants;
import com.lanronex.qibla.data.GDPR;
import com.lanronex.qibla.data.model.OnboardingRemoteConfigModel;
import com.lanronex.qibla.databinding.ActivityCardUiBinding;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.flutter.FlutterAdapter;
import com.lanronex.qibla.flutter.enums.FlutterLoading;
import com.lanronex.qibla.flutter.enums.FlutterModule;
import com.lanronex.qibla.fragment.AllSettingsFragment;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.fragment.NotificationSettingScreenFragment;
import com.lanronex.qibla.fragment.DhikrScreen.DhikrListFragment;
import com.lanronex.qibla.fragment.EsmaPrayerScreen.EsmaScreenFragment;
import com.lanronex.qibla.fragment.QiblaScreen.QiblaScreenFragment;
import com.lanronex.qibla.fragment.SplashFragment;
import com.lanronex.qibla.fragment.onboarding.OnboardingFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.AuthHelper;
import com.lanronex.qibla.helper.FacebookAuthHelper;
import com.lanronex.qibla.helper.FirebaseDeepLinkHelper;
import com.lanronex.qibla.helper.FirebaseRemoteConfigHelper;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.GoogleAuthHelper;
import com.lanronex.qibla.helper.IAuthStatusListener;
import com.lanronex.qibla.helper.InAppPurchaseHelper;
import com.lanronex.qibla.helper.ListenerHelper;
import com.lanronex.qibla.helper.LocationHelper;
import com.lanronex.qibla.helper.NotificationHelper;
import com.lanronex.qibla.helper.RemoteDataHelper;
import com.lanronex.qibla.helper.ads.AdmobInterstitial;
import com.lanronex.qibla.helper.ads.AdsHelper;
import com.lanronex.qibla.listeners.MenuClickListener;
import com.lanronex.qibla.listeners.PurchaseDialogListener;
import com.lanronex.qibla.listeners.UserInteraction;
import com.lanronex.qibla.messageeditor.MessageEditor;
import com.lanronex.qibla.service.inapppurchase.PaywallActions;
import com.lanronex.qibla.service.inapppurchase.PurchaseService;
import com.lanronex.qibla.sweetalertdialog.SweetAlertDialog;
import com.lanronex.qibla.utils.Utils;
import com.lanronex.qibla.view.BottomBarView;
import com.lanronex.qibla.view.BottomView;
import com.lanronex.qibla.view.NextPrayerTimeView;
import com.lanronex.qibla.widgets.helper.WidgetHelper;
import com.orhanobut.hawk.Hawk;

import io.flutter.embedding.android.FlutterFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Registered with ListenerHelper in initListener as both the menu listener and the purchase dialog
 * listener, so hide-menu clicks arrive in onMenuItemClick and purchase results arrive in show.
 */
public class MainActivity extends AppCompatActivity implements MenuClickListener, PurchaseDialogListener {

    private static final String TAG = "MainActivity";

    /**
     * Read in the splash interstitial callback of initScreenDirection: while it is true, the
     * session-start paywall is not offered after the splash ad.
     */
    public static boolean interstitalPaywallShown = false;

    /**
     * Static copy of the support fragment manager, assigned in onCreate before initScreenDirection
     * runs, because switchScreen uses it. It is null until then; refreshFragment and
     * deleteFragment return early in that case, but the other static helpers do not check.
     */
    public static FragmentManager mFragmentManager;

    /**
     * Static so that static members such as switchScreen and loadNativeAdBanner can reach
     * bottomViewBar; it is replaced on each onCreate.
     */
    private static ActivityCardUiBinding binding;

    /**
     * Gets each activity result first in onActivityResult, before the auth and location helpers.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public SweetAlertDialog sweetAlertDialog;

    /**
     * Set true in onCreate and onResume, and false in onStop and onDestroy.
     */
    public static boolean isWorking = true;

    /**
     * Last purchase dialog type handled by show; a call with the same type as the previous one is
     * ignored.
     */
    private InAppPurchaseHelper.DialogType dialogType;

    /**
     * Listener told about every touch in onUserInteraction; set through the static
     * onUserInteraction(UserInteraction), and a later registration replaces the earlier one.
     */
    public static UserInteraction mUserInteraction;

    /**
     * Set to true by onPause; nothing in this class sets it back to false.
     */
    public static boolean hasPaused = false;
    /**
     * Controlled by the back-press listener in initListener. While false, backStackControl sends a
     * "backPress" event to ListenerHelper.onBackPressCallback instead of popping fragments.
     */
    private boolean isBackPressActive = true;

    /**
     * Assigned in onStart on API levels from S_V2 up, and only while POST_NOTIFICATIONS is not
     * granted. Its result handler logs the choice and schedules notifications when permission is
     * granted.
     */
    public static ActivityResultLauncher<String> launcher;
    /**
     * This activity, stored in onCreate; the static helpers dereference it, so they need onCreate
     * to have run.
     */
    public static MainActivity activity;
    /**
     * Countdown that reloads the bottom-bar native ad when it finishes and then re-arms itself; it
     * is cancelled in onPause.
     */
    CountDownTimer nativeAdTimer;
    /**
     * Holds a fragment's simple class name, such as CardsFragment or FlutterFragment, not the
     * transaction tag. It is "" after a fragment view is destroyed, and backStackControl treats ""
     * the same as the home screen.
     */
    public String currentFragmentTag = "";

    /**
     * Detaching and re-attaching the tagged fragment in one transaction rebuilds its view while
     * the fragment instance is kept. Any exception is printed and sent to Bugsnag rather than
     * thrown.
     */
    public static void refreshFragment(String tag) {
        try {
            if (mFragmentManager == null) return;
            Fragment frg = mFragmentManager.findFragmentByTag(tag);
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.detach(frg);
            ft.attach(frg);
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
            Bugsnag.notify(e);
        }
    }


    /**
     * When false, the next interstitial-enabled switchScreen always uses replace, including for a
     * FlutterFragment, and then sets this back to true, so only one switch sees the false value.
     */
    public static boolean closeLogin = true;

    /**
     * Registers the listener that onUserInteraction() forwards touches to; passing null stops the
     * forwarding.
     */
    public static void onUserInteraction(UserInteraction userInteraction) {
        mUserInteraction = userInteraction;
    }

    /**
     * Removes the fragment in its own transaction; this does nothing before onCreate has set
     * mFragmentManager.
     */
    public static void deleteFragment(Fragment fragment) {
        if (mFragmentManager == null) return;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.remove(fragment);
        ft.commit();
    }

    /**
     * Requests for the fragment class already current are ignored; for example, asking for
     * CardsFragment while CardsFragment is resumed returns at once. Any playing adhan is stopped
     * first. The fragment is then shown on one of two paths: with an interstitial, when AdsHelper
     * allows one for the remote-config unit, or without.
     */
    public static void switchScreen(Fragment fragment, String tag, AdTriggerType adTriggerType) {
        if (Objects.equals(fragment.getClass().getSimpleName(), activity.currentFragmentTag)) {
            return;
        }
        try {
            if (ListenerHelper.mAdhanStopListener != null) {
                ListenerHelper.mAdhanStopListener.stopPlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The interstitial unit id is read from remote config on every call, so a changed config
        // value applies to the next switch.
        String interstitialId = FirebaseRemoteConfigHelper.getInstance(activity).getDatas().getString("internal_interstitial_unit_id");
        // Only the interstitial-enabled trigger together with AdsHelper.canShow takes this path.
        // The transaction is committed before AdsHelper.onUserInteraction is handed the unit id.
        if (adTriggerType == AdTriggerType.INTERSTITIAL_ENABLED && activity != null && AdsHelper.getInstance(activity).canShow(interstitialId)) {
            Log.d("MainActivity", "Interstitial Show Place");
            Log.d("MainActivity", "Interstitial Show Place Triggered");
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            if (!closeLogin) {
                fragmentTransaction.replace(R.id.screens, fragment, tag);
                if (tag != null  && !fragment.getClass().getSimpleName().equals("FlutterFragment")) {
                    fragmentTransaction.addToBackStack(tag);
                }
            } else
            if (fragment instanceof FlutterFragment) {
                // While closeLogin is true, a FlutterFragment is added on top, so the fragments
                // already in the container stay attached beneath it; every other fragment replaces
                // the container content.
                fragmentTransaction.add(R.id.screens, fragment, tag);
            } else {
                fragmentTransaction.replace(R.id.screens, fragment, tag);
            }

            // Only a non-null tag on a fragment that is not a FlutterFragment gets a back stack
            // entry named after that tag. A FlutterFragment handles back itself through
            // backStackControl and onBackPressed.
            if (closeLogin && tag != null  && !fragment.getClass().getSimpleName().equals("FlutterFragment")) {
                fragmentTransaction.addToBackStack(tag);
            }

            // commitAllowingStateLoss lets a switch go through even after state has been saved,
            // for example when it comes from ad or paywall callbacks. The cost is that the
            // transaction is not kept if the activity state is restored.
            fragmentTransaction.commitAllowingStateLoss();
            AdsHelper.getInstance(activity).onUserInteraction(interstitialId, activity);
            if (!closeLogin) {
                closeLogin = true;
            }
            return;
        }

        Log.d("MainActivity", "Interstitial Hide Place");
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // Without an interstitial, a FlutterFragment is added on top unless it is tagged
        // SPLASH_SCREEN; that one replaces the container and gets no back stack entry. A null tag,
        // as used for onboarding and the splash, also replaces without an entry.
        if (fragment instanceof FlutterFragment && !Objects.equals(tag, "SPLASH_SCREEN")) {
            fragmentTransaction.add(R.id.screens, fragment, tag);
        } else {
            fragmentTransaction.replace(R.id.screens, fragment, tag);
            if (tag != null  && !fragment.getClass().getSimpleName().equals("FlutterFragment")) {
                fragmentTransaction.addToBackStack(tag);
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
        // The bottom bar is refreshed only on this path; the interstitial path returns before
        // reaching it.
        binding.bottomViewBar.refresh();
    }

    /**
     * Stacks the fragment on top of the current ones with add instead of replace. It is skipped
     * when the tag equals currentFragmentTag, which holds a class name, or when it equals the name
     * of the top back stack entry.
     */
    public static void addScreen(Fragment fragment, String tag, AdTriggerType adTriggerType) {
        if (Objects.equals(tag, activity.currentFragmentTag)) {
            return;
        }
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        try {
            // On an empty back stack the index is -1, so getBackStackEntryAt throws; the catch
            // prints the error, which also skips stopping the adhan player, and execution
            // continues to add the fragment.
            if (Objects.equals(mFragmentManager.getBackStackEntryAt(mFragmentManager.getBackStackEntryCount() - 1).getName(), tag) ) {
                return;
            }
            if (ListenerHelper.mAdhanStopListener != null) {
                ListenerHelper.mAdhanStopListener.stopPlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String interstitialId = FirebaseRemoteConfigHelper.getInstance(activity).getDatas().getString("internal_interstitial_unit_id");
        if (adTriggerType == AdTriggerType.INTERSTITIAL_ENABLED  && activity != null && AdsHelper.getInstance(activity).canShow(interstitialId)) {
            Log.d("MainActivity", "Interstitial Show Place");
            Log.d("MainActivity", "Interstitial Show Place Triggered");
            // On the interstitial path, a fragment tagged CARDS gets no back stack entry. On the
            // path below, any non-null tag gets one.
            fragmentTransaction.add(R.id.screens, fragment, tag);
            if (tag != null && !tag.equals("CARDS")) {
                fragmentTransaction.addToBackStack(tag);
            }
            fragmentTransaction.commitAllowingStateLoss();
            AdsHelper.getInstance(activity).onUserInteraction(interstitialId, activity);
            return;
        }
        Log.d("MainActivity", "Interstitial Hide Place");
        fragmentTransaction.add(R.id.screens, fragment, tag);
        if (tag != null) fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void inAppUpdate() {
        try {
            final AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(MainActivity.this);
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                // The Play Core update flow starts only when an update is available and the
                // immediate type is allowed; otherwise nothing happens.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        // The immediate flow reports back through onActivityResult with 13579 as
                        // its request code; failure to start it is reported to Bugsnag.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, MainActivity.this, 13579);
                    } catch (IntentSender.SendIntentException e) {
                        Bugsnag.notify(new Exception(e));
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            Bugsnag.notify(new Exception(e));
        }
    }

    /**
     * Pops nothing; it only selects the bottom-bar tab that matches the screen back navigation
     * would reveal. It needs at least two fragments and two back stack entries.
     */
    public static void goBack(String tag) {
        int fragmentCount = mFragmentManager.getFragments().size();
        if (fragmentCount < 2) return;

        int count = mFragmentManager.getBackStackEntryCount();
        if (count < 2) return;

        // This is the entry below the top. For example, with a back stack of CARDS, QIBLA, DHIKR
        // it is QIBLA, which selects tab_qibla. A tag passed in by the caller overrides it.
        String backString = mFragmentManager.getBackStackEntryAt(mFragmentManager.getBackStackEntryCount() - 2).getName();
        if (tag == null) tag = backString;
        if (tag == null) return;
        // SETTING and OTHER_SCREEN both map to the all tab. Any other name, CARDS included,
        // selects the home tab.
        switch (tag) {
            case "SETTING":
            case "OTHER_SCREEN":
                BottomBarView.refresh(R.id.all);
                break;
            case "QIBLA":
                BottomBarView.refresh(R.id.tab_qibla);
                break;
            case "DHIKR":
                BottomBarView.refresh(R.id.tab_dhikr);
                break;
            case "QURAN":
                BottomBarView.refresh(R.id.tab_quran);
                break;
            default:
                BottomBarView.refresh(R.id.tab_home);

                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * A notification, widget or deep link that arrives while the activity exists goes to the
     * Flutter fragment first, if there is one, and then through the same screen selection as a
     * fresh launch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (FlutterAdapter.getInstance().flutterFragment != null) {
            FlutterAdapter.getInstance().flutterFragment.onNewIntent(intent);
        }
        initScreenDirection(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FlutterAdapter.getInstance().reGenerateEngine(this);

        // The theme is applied before super.onCreate so that the window created there picks it up.
        setTheme(R.style.WhiteCardEdition);
        super.onCreate(savedInstanceState);
        binding = ActivityCardUiBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        // The consent check runs only while the stored IS_GDPR_GRANTED flag is false;
        // checkAdStatus requests native ads only once that flag is true.
        if (!AppSettings.getInstance(activity).getBoolean(Constants.IS_GDPR_GRANTED, false)) {
            GDPR.INSTANCE.checkConsentWithCMPCap(MainActivity.this, null, null);
        }
        activity = this;
        MainActivity.this.makeFullScreen();
        // The interstitial is preloaded first. checkAdStatus with a null container only fetches a
        // native ad into NextPrayerTimeView._nativeAd for later screens.
        initAds();
        checkAdStatus(getApplicationContext(), null);
        isWorking = true;
        try {
            Utils.sendOfflineEvent(this);
        } catch (Exception ignored) {
        }

        // PurchaseService is initialised before the screen is chosen, because initScreenDirection
        // may open a paywall straight away.
        PurchaseService.getInstance().init(MainActivity.this);

        mFragmentManager = getSupportFragmentManager();

        // Screen selection must follow the mFragmentManager assignment above, since every branch
        // of it calls switchScreen.
        initScreenDirection(getIntent());
        init();
        MainActivity.this.initListener();
        // FlutterAdapter gets this activity before any Flutter module is opened by later
        // navigation.
        FlutterAdapter.getInstance().addActivity(MainActivity.this).singleCheck();
        WidgetHelper.getInstance(MainActivity.this).showPremiumAlertFirst(false);
        try {
            // The push token is requested only while no SAVED_PUSH_NOTF_ID is stored. It is saved
            // only when the task succeeds with a non-empty token, so a failed fetch is tried again
            // on the next launch.
            if (AppSettings.getInstance(getApplicationContext()).getString("SAVED_PUSH_NOTF_ID", "").isEmpty()) {
                FirebaseInstallations.getInstance().getToken(false).addOnCompleteListener(task -> {
                    if (!task.isSuccessful()) return;
                    if (task.getResult() != null && !task.getResult().getToken().isEmpty()) {
                        AppSettings.getInstance(getApplicationContext()).set("SAVED_PUSH_NOTF_ID", task.getResult().getToken());
                    }
                    Log.d(TAG, "token received");
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // When the stored purchase expiry date has already passed, PurchaseService runs its
        // first-open restore; when no date is stored, nothing happens.
        Date expireDate = Hawk.get("latest_expire_date");
        if (expireDate != null) {
            if (expireDate.before(new Date())) {
                PurchaseService.getInstance().firstOpenRestore();
            }
        }
        // Registered during onCreate because the Activity Result API only accepts registrations
        // made before the activity is started.
        registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
            System.out.println(uri.toString());
        });
        // The final true argument makes these callbacks fire for child fragments as well as for
        // the activity's own fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {

                // Resumed fragments whose class name contains zzd leave currentFragmentTag
                // unchanged.
                if (!f.getClass().getSimpleName().contains("zzd")) {
                    MainActivity.this.currentFragmentTag = f.getClass().getSimpleName();
                }

                // A resumed FlutterFragment hides the bottom view and force-hides it. It comes
                // back only when something calls forceHide(false), such as init or the message
                // editor exit listener.
                if (f instanceof FlutterFragment) {
                    BottomView.changeView(BottomView.BottomStatus.HIDE);
                    BottomView.forceHide(true);
                }
                super.onFragmentResumed(fm, f);
            }

            @Override
            public void onFragmentViewCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull View v, @Nullable Bundle savedInstanceState) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState);

                try {
                    // Set when a view is created, without the name filter used on resume, so a
                    // fragment added on top becomes current as soon as its view exists.
                    MainActivity.this.currentFragmentTag = f.getClass().getSimpleName();

                } catch (Exception ignored) {
                }
            }

            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentViewDestroyed(fm, f);
                // When the Flutter fragment's view goes away, FlutterAdapter drops its fragment,
                // so the forwarding checks elsewhere in this class find none.
                if (Objects.equals(f.getClass().getSimpleName(), "FlutterFragment")) {
                    FlutterAdapter.getInstance().setFragmentNull();
                }
                // Any fragment's view destruction clears the current name, which backStackControl
                // then treats as the home screen.
                MainActivity.this.currentFragmentTag = "";
            }

            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // The adapter's public flutterFragment field is also cleared when the fragment
                // itself is destroyed, not only when its view is destroyed.
                if (Objects.equals(f.getClass().getSimpleName(), "FlutterFragment")) {
                    FlutterAdapter.getInstance().flutterFragment = null;
                }
                super.onFragmentDestroyed(fm, f);
            }

            @Override
            public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
                super.onFragmentDetached(fm, f);
            }

        }, true);

    }

    public static void loadNativeAdBanner() {
        // Depends on both binding and activity, so it is usable only after onCreate.
        binding.bottomViewBar.with(activity).load();
    }


    private void setTimerForNativeBannerAd() {
        if (nativeAdTimer != null)
            nativeAdTimer.cancel();
        // NATIVE_AD_REFRESH_DURATION is in seconds: a remote value of 60 gives a delay of 60000
        // ms. The timer ticks every 1000 ms, but onTick does nothing.
        long delay = FirebaseRemoteConfigHelper.getInstance(activity).getDatas().getLong(Constants.NATIVE_AD_REFRESH_DURATION) * 1000 ;
        // Any earlier timer has been cancelled above, so only one refresh countdown runs at a
        // time.
        nativeAdTimer = new CountDownTimer(delay, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Reloads the bottom-bar ad and then schedules the next countdown, which repeats
                // the refresh until onPause cancels the timer.
                binding.bottomViewBar.with(MainActivity.this).loadNativeAd();
                MainActivity.this.setTimerForNativeBannerAd();

            }
        };
        nativeAdTimer.start();
    }

    public void makeFullScreen() {
        // Returns early until onCreate has stored activity; apart from that, it only sets the
        // status bar colour.
        if (activity == null) return;

        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));

    }

    @Override
    public void onResume() {
        isWorking = true;
        // onPostResume forwards onPostResume to the Flutter fragment as well, so the fragment gets
        // it twice per resume.
        if (FlutterAdapter.getInstance().flutterFragment != null) {
            FlutterAdapter.getInstance().flutterFragment.onPostResume();

        }
        // Each resume loads a fresh bottom-bar native ad at once and restarts the refresh
        // countdown.
        binding.bottomViewBar.with(MainActivity.this).loadNativeAd();
        setTimerForNativeBannerAd();
        try {
            AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
            // Below Android S, notifications are always scheduled; from S on, only when the app
            // may schedule exact alarms. Failures are reported to Bugsnag instead of stopping the
            // resume.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms()) {
                NotificationHelper.getInstance(getApplicationContext()).setNotifications();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Bugsnag.notify(new Exception(ex));
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        hasPaused = true;
        // The paywall video is paused here and restarted in onPostResume.
        if (PurchaseService.getInstance().videoView != null) {
            PurchaseService.getInstance().videoView.pause();
        }
        if (nativeAdTimer != null) {
            nativeAdTimer.cancel();
        }
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // AdsHelper is told that the activity is active; onStop and onDestroy clear that state.
        AdsHelper.getInstance(MainActivity.this).onStart();
        AdsHelper.setIsActive(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            // A result of 0 is PackageManager.PERMISSION_GRANTED. When permission is already
            // granted, the method returns here and also skips the timer restart below; onResume
            // arms the timer anyway.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS) == 0) {
                return;
            }

            // Registers the permission launcher. The grant handler logs an analytics event and
            // schedules notifications; a denial is only logged.
            launcher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    GoogleAnalyticsHelper.getInstance(MainActivity.this).sendEvent("notification_allowed", new Bundle());
                    try {
                        NotificationHelper.getInstance(getApplicationContext()).setNotifications();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Bugsnag.notify(new Exception(ex));
                    }
                } else {
                    GoogleAnalyticsHelper.getInstance(MainActivity.this).sendEvent("notification_denied", new Bundle());
                }
            });

        }
        // Calling cancel and then start restarts the countdown from its full delay.
        if (nativeAdTimer != null) {
            nativeAdTimer.cancel();
            nativeAdTimer.start();
        }
    }

    @Override
    protected void onStop() {
        // Any open SweetAlertDialog is cancelled when the activity stops, so it does not outlive
        // the visible activity.
        isWorking = false;
        try {
            AdsHelper.getInstance(MainActivity.this).onStop();
            if (sweetAlertDialog != null) sweetAlertDialog.cancel();
        } catch (Exception e) {
            e.printStackTrace();
            Bugsnag.notify(e);
        }
        AdsHelper.setIsActive(false);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        isWorking = false;
        // With screenShowCount back at 0, checkAdStatus does not show the cached native ad until
        // that count is raised again.
        NextPrayerTimeView.screenShowCount = 0;
        AdsHelper.setIsActive(false);
        FlutterAdapter.getInstance().close();
        super.onDestroy();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        try {
            if (mUserInteraction != null) {
                mUserInteraction.onUserInteraction();
            }
            // The static CardsFragment flag is set on every touch, even when no listener is
            // registered.
            CardsFragment.onUserInteraction = true;
        } catch (Exception ex) {
            Bugsnag.notify(ex);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        GoogleAnalyticsHelper.getInstance(getApplicationContext()).sendEvent("Home Hide Menu", Utils.getResourceName(getApplicationContext(), item.getItemId()), "Click");
        Bundle bundle = new Bundle();

        // Each item adds its own key with an empty value to the bundle, which is sent as
        // home_screen_hide_menu after the action; for example, the share item sends a bundle
        // holding only "share".
        switch (item.getItemId()) {
            case R.id.menu_activity_remove_ad:
                bundle.putString("upgrade_my_plan", "");
                PurchaseService.getInstance().showPaywall(PaywallActions.HIDE_MENU, MainActivity.this);
                break;
            case R.id.menu_activity_setting:
                bundle.putString("settings", "");
                switchScreen(new AllSettingsFragment().builder(CardsFragment.getInstance()), "SETTING", AdTriggerType.INTERSTITIAL_DISABLED);
                break;
            case R.id.menu_activity_feedback:
                bundle.putString("feedback", "");
                Utils.sendFeedbackMail(MainActivity.this);
                break;
            case R.id.menu_activity_share:
                bundle.putString("share", "");
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
                shareIntent.setType("text/plain");
                Utils.shareGlobal(MainActivity.this, shareIntent);
                break;
            case R.id.menu_activity_about:
                bundle.putString("about", "");
                Utils.openBrowserLink(this, "https://www.companyhome.example/#contact");

                break;
            case R.id.menu_activity_faq:
                bundle.putString("faq", "");
                Utils.openBrowserLink(this, "https://www.companyhome.example/faq/");
                break;
            case R.id.menu_activity_rate_us:
                bundle.putString("rate_us", "");
                Utils.showAppRateDialog(MainActivity.this);
                break;
            case R.id.menu_activity_report_ad:
                bundle.putString("report_ad", "");
                try {
                    GoogleAnalyticsHelper.getInstance(MainActivity.this).sendFirebaseEvent("report_an_ad", new Bundle());
                    Utils.sendFeedbackMail(MainActivity.this);
                } catch (Exception ignored) {
                }
                break;
            case R.id.menu_activity_restore:
                bundle.putString("restore", "");
                // Of the restore callbacks, only restoreSuccess does anything: it switches to the
                // cards screen with interstitials enabled.
                PurchaseService.getInstance().withCallback(new PurchaseService.PaywallCloseCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void restoreSuccess() {
                        switchScreen(CardsFragment.getInstance(), "CARDS", AdTriggerType.INTERSTITIAL_ENABLED);
                    }

                    @Override
                    public void event() {

                    }
                }).restore();
                break;
        }
        GoogleAnalyticsHelper.getInstance(MainActivity.this).sendFirebaseEvent("home_screen_hide_menu", bundle);
        // Returning false does not mark the click as consumed.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up button uses the same back logic as the hardware back key.
            case android.R.id.home: {
                return backStackControl();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled by backStackControl, and its boolean result is returned as the
        // key handling result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return backStackControl();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The same result goes in turn to the Facebook callback manager, FacebookAuthHelper, the
        // base class, GoogleAuthHelper and LocationHelper, so each helper sees every result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        FacebookAuthHelper.getInstance(MainActivity.this).onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
        GoogleAuthHelper.getInstance(MainActivity.this).onActivityResult(requestCode, resultCode, data);

        LocationHelper.getInstance(MainActivity.this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        try {

            if (FlutterAdapter.getInstance().flutterFragment != null) {
                // The Flutter fragment gets onPostResume here as well as in onResume.
                FlutterAdapter.getInstance().flutterFragment.onPostResume();
            }
            // Restarts the paywall video that onPause paused; exceptions here are only logged.
            if (PurchaseService.getInstance().videoView != null) {
                PurchaseService.getInstance().videoView.start();
            }
        } catch (Exception e) {
            Log.d("MainActivity", "OnPostResume" + e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onUserLeaveHint() {

        if (FlutterAdapter.getInstance().flutterFragment != null) {
            FlutterAdapter.getInstance().flutterFragment.onUserLeaveHint();
        }

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        if (FlutterAdapter.getInstance().flutterFragment != null) {
            FlutterAdapter.getInstance().flutterFragment.onTrimMemory(level);
        }
    }

    private void initAds() {

        // The interstitial unit is the same remote-config id that switchScreen and addScreen check
        // with canShow.
        AdsHelper.getInstance(this).initInterstitial(FirebaseRemoteConfigHelper.getInstance(this).getDatas().getString("internal_interstitial_unit_id"), true);

    }

    private boolean shortcuts() {
        try {
            // Without extras, status is "" and no case matches, so index stays -1 and the method
            // returns false. With extras but no screen_status, status is null and it returns false
            // at once.
            String status = getIntent().getExtras() != null ? getIntent().getExtras().getString("screen_status", null) : "";
            int index = -1;
            if (status == null) return false;
            switch (status) {
                case "99_names":
                    index = 0;
                    break;
                case "quran":
                    index = 1;
                    break;
                case "dhikr":
                    index = 2;
                    break;
                case "qibla":
                    index = 3;
                    break;
            }
            // Each match logs the shortcut and switches with interstitials enabled. Returning true
            // tells initScreenDirection that a screen was chosen; for example, "dhikr" gives index
            // 2 and opens DhikrListFragment tagged DHIKR.
            switch (index) {
                case 0:
                    GoogleAnalyticsHelper.getInstance(getBaseContext()).sendEvent("Application Shortcuts", "99 Names", "Click");
                    MainActivity.switchScreen(EsmaScreenFragment.newInstance(EsmaScreenFragment.ESMA), "99 Names", AdTriggerType.INTERSTITIAL_ENABLED);
                    return true;
                case 1:
                    GoogleAnalyticsHelper.getInstance(getBaseContext()).sendEvent("Application Shortcuts", "Quran", "Click");
                    // The Quran screen is a Flutter module with CardsFragment registered as the
                    // next screen.
                    MainActivity.switchScreen(FlutterAdapter.getInstance().addActivity(MainActivity.activity)
                            .nextScreen(CardsFragment.getInstance(), "CARDS").open(FlutterModule.QURAN), "QURAN", AdTriggerType.INTERSTITIAL_ENABLED);
                    return true;
                case 2:
                    GoogleAnalyticsHelper.getInstance(getBaseContext()).sendEvent("Application Shortcuts", "Dhikr", "Click");
                    MainActivity.switchScreen(new DhikrListFragment(), "DHIKR", AdTriggerType.INTERSTITIAL_ENABLED);
                    return true;
                case 3:
                    GoogleAnalyticsHelper.getInstance(getBaseContext()).sendEvent("Application Shortcuts", "Qibla", "Click");
                    MainActivity.switchScreen(new QiblaScreenFragment(), "QIBLA", AdTriggerType.INTERSTITIAL_ENABLED);
                    return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // When Flutter is current, back goes to the Flutter fragment. Otherwise goBack(null) only
        // updates the bottom-bar selection and pops nothing.
        if (FlutterAdapter.getInstance().flutterFragment != null && currentFragmentTag.equals("FlutterFragment")) {
            FlutterAdapter.getInstance().flutterFragment.onBackPressed();
        } else {
            goBack(null);
        }

    }

    private boolean backStackControl() {
        Log.d("MainActivity", "User tapped back press : " + isBackPressActive);
        // Checks run in this order: a current Flutter fragment, disabled back press, a top entry
        // of FULL_SUBS_SCREEN, and then the home or pop decision. Only the first two return false
        // without touching the back stack.
        if (FlutterAdapter.getInstance().flutterFragment != null && Objects.equals(currentFragmentTag, "FlutterFragment")) {
            FlutterAdapter.getInstance().flutterFragment.onBackPressed();
            return false;
        }

        if (!isBackPressActive) {
            if (ListenerHelper.onBackPressCallback != null) {
                ListenerHelper.onBackPressCallback.callback("backPress", new HashMap<>());
            }
            return false;
        }
        final FragmentManager fragmentManager = getSupportFragmentManager();
        try {
            // On an empty back stack this index is -1; the exception is printed and the next block
            // fails the same way, so the method ends by returning true.
            String lastStack = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
            if (lastStack == null) return false;
            // When the subscription screen is on top, back terminates the whole process.
            if (lastStack.equals("FULL_SUBS_SCREEN")) {
                System.exit(0);
                return true;
            }
        } catch (Exception e) {
            System.out.println(e);
        }

        try {
            String lastStack = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();
            boolean isHome = lastStack != null && lastStack.contains("CARDS");
            boolean isFinishedTutorial = AppSettings.getInstance(getBaseContext()).getBoolean("alarm_tutorial", false);
            boolean isCurrentHome = currentFragmentTag.equals("CardsFragment") || currentFragmentTag.isEmpty();
            // Back leaves the app only when the top entry names CARDS, the alarm tutorial is
            // finished and the current fragment is CardsFragment or none.
            if (isHome && isFinishedTutorial && isCurrentHome) {
                finishAffinity();
                return true;
            }
            int indexOfFragment = fragmentManager.getBackStackEntryCount() - 1;

            // With stack CARDS, QIBLA and QiblaScreenFragment current, indexOfFragment is 1, so
            // QIBLA is popped. With a single entry such as ONBOARDING, the index is 0 and the app
            // finishes.
            if (fragmentManager.getBackStackEntryCount() > 0 && indexOfFragment > 0) {
                //this is how you can pop a fragment from a backstack
                fragmentManager.popBackStackImmediate();
            } else {
                finishAffinity();
            }
        } catch (Exception e) {
            System.out.println(e);
        }

        return true;
    }

    public static void removeAllFragments() {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Pops one entry at a time with the immediate variant, so the count is up to date on each
        // loop test; the loop ends when the stack is empty.
        while (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        }
    }

    private void init() {
        inAppUpdate();
        BottomView.forceHide(false);
        BottomView.changeView(BottomView.BottomStatus.AUTO);
        NotificationHelper.notificationChannel(MainActivity.this);
        try {
            // Until the alarm tutorial is finished, a location lookup runs only when
            // LOCATION_MANUEL is stored as true; any exception is ignored.
            if (!AppSettings.getInstance(getApplicationContext()).getBoolean("alarm_tutorial", false)) {
                if (AppSettings.getInstance(getApplicationContext()).getBoolean("LOCATION_MANUEL")) {
                    Log.d("MainActivity", "Auto Location Active 5");
                    LocationHelper.getInstance(MainActivity.this).findLocation();
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void deepLinkLogin() {
        String token = AuthHelper.getInstance(this).getToken();
        Log.d("MainActivity", "User token exists : " + (token != null && !token.isEmpty()));
        // Without a stored auth token, the deep-link login does nothing.
        if (token == null || token.isEmpty()) return;
        Log.d("MainActivity", "User token is activated, user login process is start");
        // The callback is set before the login module opens so that it is already in place when
        // the module reports USER_ACTIVE_SESSION. It then goes to the cards screen, clears itself
        // so later events are ignored, and closes the loading spinner.
        FlutterAdapter.setOnCallback((param, args) -> {

            switch (param) {
                case "USER_ACTIVE_SESSION":
                    switchScreen(CardsFragment.getInstance(), "CARDS", AdTriggerType.INTERSTITIAL_DISABLED);
                    FlutterAdapter.setOnCallback(null);
                    FlutterAdapter.getInstance().loadingSpinner(FlutterLoading.LOADING_CLOSE, null);
                    break;

            }

        });
        // The Flutter login module opens with CardsFragment registered as its next screen, and no
        // interstitial is shown.
        switchScreen(FlutterAdapter.getInstance().addActivity(this).nextScreen(CardsFragment.getInstance(), "CARDS")
                .open(FlutterModule.LOGIN), "LOGIN", AdTriggerType.INTERSTITIAL_DISABLED);

    }


    private void initScreenDirection(Intent intent) {
        // A deep link is used only if it carries a token, which is saved. Login starts right away
        // only after the alarm tutorial; before that, the token just stays stored.
        FirebaseDeepLinkHelper.getInstance(intent, this).init((s, data) -> {
            if (data == null || !data.containsKey("token")) {
                Log.e(TAG, "Deep-link token is not exits, token not saved");
                return;
            }

            Log.d(TAG, "User token received from deep-link");
            AuthHelper.getInstance(this).setToken(data.get("token"));
            if (AppSettings.getInstance(getApplicationContext()).getBoolean("alarm_tutorial", false)) {
                deepLinkLogin();
            }
        });

        // On first runs, until onboarding is marked shown, only the onboarding or login flow is
        // chosen, and the notification and redirect handling below is skipped.
        boolean isOnboardingShowed = AppSettings.getInstance(getApplicationContext()).getBoolean(Constants.ONBOARDING_SHOWED, false);
        if (!isOnboardingShowed){
            // a new install's notification defaults (written once: the method guards itself with default_setting)
            NotificationSettingScreenFragment.setDefaultSetting(getApplicationContext());
            // The remote-config JSON is parsed with Gson and its pages are sorted by order. Only
            // published pages are kept, and showLoginDirect records whether a published login page
            // exists that has not been shown yet.
            String pages = FirebaseRemoteConfigHelper.getInstance(MainActivity.this).getDatas().getString(Constants.ANDROID_ONBOARDING);
            try {
                List<OnboardingRemoteConfigModel.Page> allPages = new Gson().fromJson(pages, OnboardingRemoteConfigModel.class).getPages();
                sortOnboardingPages(allPages);
                boolean showLoginDirect = false;
                List<OnboardingRemoteConfigModel.Page> visiblePages = new ArrayList<>();
                for (int i = 0; i < allPages.size(); i++) {
                    if (Boolean.TRUE.equals(allPages.get(i).isPublished())) {
                        visiblePages.add(allPages.get(i));
                        if (allPages.get(i).getType().equals(Constants.ONBOARDING_LOGIN) &&
                                !AppSettings.getInstance(getApplicationContext()).getBoolean(Constants.ONBOARDING_LOGIN_SHOWED, false)) {
                            showLoginDirect = true;
                        }
                    }
                }
                Fragment fragment = new OnboardingFragment();
                Bundle bundle = new Bundle();
                // Unless the first published page is a login page not yet shown,
                // OnboardingFragment opens directly, with show_login telling it whether a login
                // page still has to appear inside it.
                if (!visiblePages.get(0).getType().equals(Constants.ONBOARDING_LOGIN) ||
                        AppSettings.getInstance(getApplicationContext()).getBoolean(Constants.ONBOARDING_LOGIN_SHOWED, false) ||
                        !Boolean.TRUE.equals(visiblePages.get(0).isPublished())) {
                    bundle.putBoolean("show_login", showLoginDirect);
                    fragment.setArguments(bundle);
                    // A null tag means replace without a back stack entry, so back cannot return
                    // past onboarding.
                    switchScreen(fragment, null, AdTriggerType.INTERSTITIAL_DISABLED);
                }
                else {
                    bundle.putBoolean("show_login", false);
                    fragment.setArguments(bundle);
                    // Example: pages ordered 1:LOGIN and 2:INFO, both published, with login not
                    // yet shown. The Flutter login opens first; on its first status change the
                    // listener marks login as shown and switches to onboarding with show_login
                    // false.
                    switchScreen(FlutterAdapter.getInstance().addActivity(this).nextScreen(fragment, "ONBOARDING").withListener(new IAuthStatusListener() {
                        @Override
                        public void onStatusChanged(boolean isLoggedIn) {
                            // The listener removes itself first, and the shown flag check means a
                            // repeated status change does not open onboarding twice.
                            FlutterAdapter.getInstance().withListener(null);
                            if (!AppSettings.getInstance(activity).getBoolean(Constants.ONBOARDING_LOGIN_SHOWED, false)) {
                                AppSettings.getInstance(activity).set(Constants.ONBOARDING_LOGIN_SHOWED, true);
                                switchScreen(fragment, null, AdTriggerType.INTERSTITIAL_DISABLED);
                            }
                        }
                    }).open(FlutterModule.LOGIN), "LOGIN", AdTriggerType.INTERSTITIAL_DISABLED);
                }
            } catch (Exception er) {
                // Any failure, such as unparsable JSON or no published pages (visiblePages.get(0)
                // then throws), falls back to LocationSearchFragment.
                switchScreen(new LocationSearchFragment(), "Setup Screen", AdTriggerType.INTERSTITIAL_DISABLED);
            }
            Log.d("InAppPurchaseService", "-2");
            return;
        }

        // Every extra key is logged. The five notification keys also send their own open event
        // carrying all of the intent's extras.
        if (intent != null && intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                Bundle data = new Bundle();
                switch (key) {
                    case "NAME_NOTF_KEY":
                        data.putString("show", String.valueOf(true));
                        GoogleAnalyticsHelper.getInstance(this).sendFirebaseEvent("99_names_notification_open", intent.getExtras());
                        break;
                    case "QURAN_NOTF_KEY":
                        data.putString("show", String.valueOf(true));
                        GoogleAnalyticsHelper.getInstance(this).sendFirebaseEvent("quran_notification_open", intent.getExtras());
                        break;
                    case "NAME_DHIKR_KEY":
                        data.putString("show", String.valueOf(true));
                        GoogleAnalyticsHelper.getInstance(this).sendFirebaseEvent("dhikr_notification_open", intent.getExtras());
                        break;
                    case "FRIDAY_NOTF_KEY":
                        data.putString("show", String.valueOf(true));
                        GoogleAnalyticsHelper.getInstance(this).sendFirebaseEvent("friday_notification_open", intent.getExtras());

                        break;
                    case "DUAS_NOTF_KEY":
                        data.putString("show", String.valueOf(true));
                        GoogleAnalyticsHelper.getInstance(this).sendFirebaseEvent("dua_notification_open", intent.getExtras());

                        break;
                }

                Log.e("MainActivity", "Bundle__" + key + " : " + (intent.getExtras().get(key) != null ? intent.getExtras().get(key) : "NULL"));
            }
        }
        // Independent of the redirect chain below: a widget purchase request opens the widget
        // offer paywall one second later, whichever screen is chosen.
        if (intent != null && intent.getExtras() != null && intent.getExtras().getString("com.lanronex.qibla.widgets.BUY_PREMIUM", "passive").equals("active")) {
            (new Handler()).postDelayed(() -> {
                PurchaseService.getInstance().showPaywall(PaywallActions.WIDGET_OFFER, MainActivity.this);
            }, 1000);

        }
        // Only the first match applies: REDIRECT_SCREEN "1", REDIRECT_SCREEN "active", an intent
        // data URI, an app shortcut, the offer notification, and otherwise the default start. The
        // first three show the cards screen and pass the intent to Utils.uriToActivity.
        if (intent != null && intent.getExtras() != null && intent.getExtras().getString("REDIRECT_SCREEN", "0").equals("1")) {
            Log.d("MainActivity", "Received intent data : 2");
            switchScreen(CardsFragment.getInstance(), "CARDS", AdTriggerType.INTERSTITIAL_ENABLED);
            Utils.uriToActivity(intent, MainActivity.this);
        } else if (intent != null && intent.getExtras() != null && intent.getExtras().getString("REDIRECT_SCREEN", "passive").equals("active")) {
            Log.d("MainActivity", "Received intent data : 1");
            switchScreen(CardsFragment.getInstance(), "CARDS", AdTriggerType.INTERSTITIAL_ENABLED);
            Utils.uriToActivity(intent, MainActivity.this);
        } else if (intent != null && intent.getData() != null) {
            Log.d("MainActivity", "Received intent data");
            switchScreen(CardsFragment.getInstance(), "CARDS", AdTriggerType.INTERSTITIAL_ENABLED);
            Utils.uriToActivity(intent, MainActivity.this);
        } else if (shortcuts()) {
            Log.d("SplashOPen", "-1");
        } else if (intent != null && intent.getExtras() != null && intent.getExtras().getString("paywall_offer_notif", "passive").equals("active")
                && !AppSettings.getInstance(MainActivity.this).getBoolean(Constants.OFFER_NOTIFICATION_CLICKED, true)) {
            // This branch runs only while OFFER_NOTIFICATION_CLICKED is stored as false; a missing
            // value counts as true, so it does not run. Marking the flag and rewriting the extra
            // to passive stops the same intent from triggering it again.
            AppSettings.getInstance(MainActivity.this).set(Constants.OFFER_NOTIFICATION_CLICKED, true);
            intent.putExtra("paywall_offer_notif", "passive");
            GoogleAnalyticsHelper.getInstance(this).sendFirebaseEvent("ses_notification_open", new Bundle());

            switchScreen(CardsFragment.getInstance(), "CARDS", AdTriggerType.INTERSTITIAL_ENABLED);
            // The paywall opens one second after the cards screen, and only when RemoteDataHelper
            // enables the notification paywall; its callbacks only log analytics events.
            if (RemoteDataHelper.getInstance(this).getNotificationPaywall()) {
                (new Handler()).postDelayed(() -> {
                    GoogleAnalyticsHelper.getInstance(activity).sendFirebaseEvent("first_notification_paywall_view", new Bundle());
                    PurchaseService.getInstance().withCallback(new PurchaseService.PaywallCloseCallback() {
                        @Override
                        public void onSuccess() {
                            GoogleAnalyticsHelper.getInstance(activity).sendFirebaseEvent("first_notification_paywall_success", new Bundle());

                        }

                        @Override
                        public void onError() {
                            GoogleAnalyticsHelper.getInstance(activity).sendFirebaseEvent("first_notification_paywall_fail", new Bundle());

                        }

                        @Override
                        public void onClose() {
                            GoogleAnalyticsHelper.getInstance(activity).sendFirebaseEvent("first_notification_paywall_close", new Bundle());
                        }

                        @Override
                        public void restoreSuccess() {

                        }

                        @Override
                        public void event() {

                        }
                    }).showPaywall(PaywallActions.SES_NOTIFICATION_PAYWALL, MainActivity.this);
                }, 1000);
            }
        } else {

            // This setting defaults to 2, and the paywall event callbacks below store 1, so the
            // first-open paywall is offered only until one of those events fires.
            int usersFullWatchScreenCount = AppSettings.getInstance(this).getInt("UsersFullWatchScreen_%s", 2);
            boolean setupSubscription = FirebaseRemoteConfigHelper.getInstance(this).getDatas().getString("setup_subscription").equals("1");
            // offer_session_count is parsed before any branch; -1 disables the session paywall
            // further down.
            int sessionCount = Integer.parseInt(FirebaseRemoteConfigHelper.getInstance(this).getDatas().getString("offer_session_count"));
            // With the stored IS_PREMIUM flag, the cards screen opens without interstitials and no
            // paywall or splash ad is considered.
            if (AppSettings.getInstance(getApplicationContext()).getBoolean("IS_PREMIUM", false)) {
                switchScreen(CardsFragment.getInstance(), "CARDS", AdTriggerType.INTERSTITIAL_DISABLED);
            } else {
                if (setupSubscription && usersFullWatchScreenCount == 2) {

                    // Cards is shown on both network outcomes. Offline, the method returns before
                    // the first-open paywall, so the paywall waits for a later launch with a
                    // connection.
                    if (!Utils.isNetworkConnected(MainActivity.this)) {
                        MainActivity.this.switchScreen(CardsFragment.getInstance(), "CARDS", AdTriggerType.INTERSTITIAL_DISABLED);
                        return;
                    } else {
                        switchScreen(CardsFragment.getInstance(), "CARDS", AdTriggerType.INTERSTITIAL_DISABLED);
                    }
                    // A purchase detected by InAppPurchaseHelper also skips the paywall, even
                    // though the IS_PREMIUM setting above was false.
                    if (InAppPurchaseHelper.isPremium(MainActivity.this)) {
                        return;
                    }
                    PurchaseService.getInstance().withCallback(new PurchaseService.PaywallCloseCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onClose() {

                        }

                        @Override
                        public void restoreSuccess() {

                        }

                        @Override
                        public void event() {
                            AppSettings.getInstance(getApplicationContext()).set("UsersFullWatchScreen_%s", 1);
                        }
                    }).showPaywall(PaywallActions.FIRST_OPEN, MainActivity.this);
                } else {
                    // The current app-open count; the session paywall below uses it as the
                    // dividend.
                    int shownScreen = Utils.appOpenCount("get", getApplicationContext());

                    // A remote status of 1 shows the splash fragment and waits for the splash
                    // interstitial; any other number goes straight to cards.
                    if (Integer.parseInt(FirebaseRemoteConfigHelper.getInstance(getApplicationContext()).getDatas().getString("splash_screen_interstitial_status")) == 1) {
                        switchScreen(new SplashFragment(), null, AdTriggerType.INTERSTITIAL_DISABLED);

                        // The load listener is registered before initInterstitial starts loading,
                        // so the load event is not missed. It removes itself after showing the ad,
                        // so a later load does not show it again.
                        AdmobInterstitial.getInstance(MainActivity.this).addLoadListener(() -> {
                            AdmobInterstitial.getInstance(activity).showInterstitialWithCallback(FirebaseRemoteConfigHelper.getInstance(activity).getDatas().getString("splash_interstitial_unit_id"), activity, () -> {
                                if (setupSubscription && !MainActivity.interstitalPaywallShown) {
                                    // Example: with sessionCount 3, an open count of 6 gives 6 % 3
                                    // == 0 and the paywall is offered, while 7 gives 1 and it is
                                    // not. It is also skipped for premium users and when offline.
                                    if (sessionCount != -1 && shownScreen % sessionCount == 0) {
                                        if (InAppPurchaseHelper.isPremium(getApplicationContext())) {
                                            return;
                                        }

                                        if (!Utils.isNetworkConnected(getApplicationContext())) {
                                            return;
                                        }
                                        // The interstitial callback is removed before the paywall
                                        // opens, so closing the ad does not run this block again.
                                        AdmobInterstitial.getInstance(activity).removeCallback();
                                        PurchaseService.getInstance().withCallback(new PurchaseService.PaywallCloseCallback() {
                                            @Override
                                            public void onSuccess() {
                                                // After a successful purchase, the cards screen is
                                                // initialised again so it reflects the premium
                                                // state.
                                                CardsFragment.getInstance().init();
                                            }

                                            @Override
                                            public void onError() {

                                            }

                                            @Override
                                            public void onClose() {

                                            }

                                            @Override
                                            public void restoreSuccess() {

                                            }

                                            @Override
                                            public void event() {
                                                AppSettings.getInstance(getApplicationContext()).set("UsersFullWatchScreen_%s", 1);
                                            }
                                        }).showPaywall(PaywallActions.SESSION_START, MainActivity.this);
                                    }
                                }
                            });
                            AdmobInterstitial.getInstance(activity).removeLoadListener();

                        }).initInterstitial(FirebaseRemoteConfigHelper.getInstance(MainActivity.this).getDatas().getString("splash_interstitial_unit_id"), false);
                    } else {
                        switchScreen(CardsFragment.getInstance(), "CARDS", AdTriggerType.INTERSTITIAL_DISABLED);
                    }
                }
            }
        }

    }

    private void sortOnboardingPages(List<OnboardingRemoteConfigModel.Page> allPages) {
        Collections.sort(allPages, new Comparator<OnboardingRemoteConfigModel.Page>() {
            @Override
            public int compare(OnboardingRemoteConfigModel.Page o1, OnboardingRemoteConfigModel.Page o2) {
                // Sorts in ascending order by getOrder; Collections.sort is stable, so pages with
                // equal order keep the order they had in the remote config.
                return o1.getOrder().compareTo(o2.getOrder());
            }
        });
    }

    private void initListener() {
        ListenerHelper.MenuClickListener(MainActivity.this);
        ListenerHelper.setPurchaseDialogListener(MainActivity.this);
        // The value passed in is stored as given, so passing false sends later back presses to
        // ListenerHelper.onBackPressCallback.
        ListenerHelper.setBackPressDisableListener(isDisable -> {
            isBackPressActive = isDisable;
        });

        // When the message editor exits, the activity runs its own back press, then unforces the
        // bottom view and returns it to automatic mode; errors are ignored.
        MessageEditor.setEditorExitListener(exist -> {
            try {
                onBackPressed();
                BottomView.forceHide(false);
                BottomView.changeView(BottomView.BottomStatus.AUTO);
            } catch (Exception ignored) {
            }
        });

        // The editor's premium request opens the message editor paywall and hides the bottom view.
        // Only a successful purchase notifies the editor through checkPremiumStatusListener.
        MessageEditor.setPremiumCallback(() -> {
            try {
                PurchaseService.getInstance().withCallback(new PurchaseService.PaywallCloseCallback() {
                    @Override
                    public void onSuccess() {
                        try {
                            MessageEditor.checkPremiumStatusListener.callback();
                        } catch (Exception e) {
                            System.out.println(e);
                        }
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void restoreSuccess() {

                    }

                    @Override
                    public void event() {

                    }
                }).showPaywall(PaywallActions.MESSAGE_EDITOR_OFFER, MainActivity.this);
                BottomView.changeView(BottomView.BottomStatus.HIDE);
            } catch (Exception e) {
                e.printStackTrace();
                Bugsnag.notify(e);
            }
        });

        // Shares the view the editor supplies through Utils.shareView, with the stored activity as
        // the context.
        MessageEditor.setShareImageListener(view -> {
            Utils.shareView(MainActivity.activity, view);
        });
    }

    @Override
    public void show(InAppPurchaseHelper.DialogType type, int price) {

        // The same type twice in a row is ignored; for example, SUCCESS, SUCCESS shows one dialog,
        // but SUCCESS, FAILED, SUCCESS shows all three.
        if (dialogType == type) return;

        dialogType = type;

        // Each dialog appears after a 500 ms timer. On success, confirming it returns the bottom
        // view to automatic mode before dismissing. Other types are only stored.
        if (InAppPurchaseHelper.DialogType.PURCHASE_SUCCESS == type) {
            InAppPurchaseHelper.getInstance(getApplicationContext())
                    .withActivity(activity)
                    .addTimer(500)
                    .dialogs(InAppPurchaseHelper.DialogType.PURCHASE_SUCCESS, sweetAlertDialog -> {
                        BottomView.changeView(BottomView.BottomStatus.AUTO);
                        sweetAlertDialog.dismissWithAnimation();
                    });
        } else if (InAppPurchaseHelper.DialogType.PURCHASE_FAILED == type) {
            // The failure dialog is dismissed on confirmation, and the bottom view is left
            // unchanged.
            InAppPurchaseHelper.getInstance(getApplicationContext()).
                    withActivity(activity)
                    .addTimer(500)
                    .dialogs(InAppPurchaseHelper.DialogType.PURCHASE_FAILED, SweetAlertDialog::dismissWithAnimation);
        }
    }

    // Banner status sent by the subscription screen: 194 while it shows, 193 when it is left.
    public void adStatus(int status) {
        // Any status other than 194 selects SHOW_ADS.
        BottomView.changeView(status == 194 ? BottomView.BottomStatus.HIDE_ADS : BottomView.BottomStatus.SHOW_ADS);
    }

    static void getBackStacks(FragmentManager fragManager, String method) {

        Log.d(TAG, "Method: " + method);
        // Logs the id and name of each back stack entry, from the bottom entry (index 0) to the
        // top.
        for (int entry = 0; entry < fragManager.getBackStackEntryCount(); entry++) {
            Log.i(TAG, "Found fragment: " + fragManager.getBackStackEntryAt(entry).getId() + "-" + fragManager.getBackStackEntryAt(entry).getName());
        }
    }

    public static void checkAdStatus(Context context, RelativeLayout relativeAd) {
        if (!InAppPurchaseHelper.isPremium(context)) {
            // Without premium and without stored consent, the container is hidden and no request
            // is made; premium users get the same result in the last branch.
            if (AppSettings.getInstance(MainActivity.activity).getBoolean(Constants.IS_GDPR_GRANTED, false)) {
                @SuppressLint("InflateParams") NativeAdView adView = (NativeAdView) View.inflate(context, R.layout.view_native_ads, null);
                // Once screens have been counted, a cached ad is shown at once while a fresh one
                // loads, so the slot is not empty during the request.
                if (NextPrayerTimeView.screenShowCount != 0) {
                    if (relativeAd != null && NextPrayerTimeView._nativeAd != null) {
                        relativeAd.setVisibility(View.VISIBLE);
                        populateNativeAd(NextPrayerTimeView._nativeAd, adView);
                        adAddToView(adView, relativeAd);
                    }
                }
                // A fresh request is always made. When it loads, it fills the same view, attaches
                // it and replaces the cached ad. With a null container, it only refreshes the
                // cache.
                AdLoader adLoader = new AdLoader.Builder(context, Constants.ADMOB_NATIVE_ID)
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .setRequestCustomMuteThisAd(true)
                                .build())
                        .forNativeAd(nativeAd -> {
                            populateNativeAd(nativeAd, adView);
                            adAddToView(adView, relativeAd);
                            NextPrayerTimeView._nativeAd = nativeAd;
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                // On load, the container is made visible only once screens have
                                // been counted.
                                if (NextPrayerTimeView.screenShowCount != 0) {
                                    if (relativeAd != null)
                                        relativeAd.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                // On failure, the container keeps the ad view if a cached ad
                                // exists; otherwise it is hidden.
                                if (NextPrayerTimeView.screenShowCount != 0) {
                                    if (relativeAd != null) {
                                        if (NextPrayerTimeView._nativeAd != null) {
                                            adAddToView(adView, relativeAd);
                                        } else {
                                            relativeAd.setVisibility(View.GONE);
                                        }

                                    }
                                }
                            }
                        })
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                if (relativeAd != null)
                    relativeAd.setVisibility(View.GONE);
            }
        } else {
            if (relativeAd != null)
                relativeAd.setVisibility(View.GONE);
        }
    }

    private static void adAddToView(NativeAdView adView, RelativeLayout relativeAd) {
        if (relativeAd != null) {
            try {
                // Clearing the container first means it never holds more than one ad view. Any
                // exception from adding the view is ignored and leaves the container as it is.
                relativeAd.removeAllViews();

                relativeAd.addView(adView);

                relativeAd.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {

            }
        }
    }

    private static void populateNativeAd(@NonNull NativeAd nativeAd, @NonNull NativeAdView adView) {
        // Locate the asset views and register them with the NativeAdView so the SDK
        // can record impressions and handle click-throughs.
        MediaView mediaView = adView.findViewById(R.id.coverImage);
        ImageView iconImageView = adView.findViewById(R.id.titleIcon);
        TextView headlineTextView = adView.findViewById(R.id.cardTitle);
        TextView adLeftButton = adView.findViewById(R.id.adLeftButton);
        TextView adTextView = adView.findViewById(R.id.advertiser_name);
        TextView contentTextView = adView.findViewById(R.id.content);
        @NonNull
        TextView callToActionTextView = adView.findViewById(R.id.rightButton);
        TextView storeTextView = adView.findViewById(R.id.ad_store);
        AdChoicesView adChoicesView = adView.findViewById(R.id.advertiserView);
        RatingBar stars = adView.findViewById(R.id.ad_stars);
        // Set other ad assets.
        adView.setIconView(iconImageView);
        // Each asset view has to be registered with the NativeAdView before setNativeAd, so the
        // SDK can track impressions and clicks on it.
        adView.setHeadlineView(headlineTextView);
        adView.setMediaView(mediaView);
        adView.setBodyView(contentTextView);
        adView.setCallToActionView(callToActionTextView);
        adView.setAdChoicesView(adChoicesView);
        adView.setStarRatingView(stars);
        adView.setPriceView(adLeftButton);
        adView.setStoreView(storeTextView);
        // A missing advertiser name hides its text view with GONE, so the layout takes up no space
        // for it.
        if (nativeAd.getAdvertiser() != null) {
            adTextView.setText(nativeAd.getAdvertiser());
        } else {
            adTextView.setVisibility(View.GONE);
        }
        // The store text is hidden only if the layout has no ad_store view, since setStoreView was
        // just given that view.
        if (adView.getStoreView() != null) {
            storeTextView.setText(nativeAd.getStore());
        } else {
            storeTextView.setVisibility(View.GONE);
        }

        // A missing rating sets the stars to INVISIBLE rather than GONE, so the layout keeps their
        // space.
        if (nativeAd.getStarRating() == null) {
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            stars.setRating(nativeAd.getStarRating().floatValue());
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.VISIBLE);
        }

        // Each asset is filled in its own try, so a missing asset, such as a null icon, leaves
        // only that view unfilled and the rest are still set.
        try {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        } catch (Exception ignored) {
        }
        try {
            iconImageView.setImageDrawable(nativeAd.getIcon().getDrawable());
        } catch (Exception ignored) {
        }
        try {
            headlineTextView.setText(nativeAd.getHeadline());
        } catch (Exception ignored) {
        }
        try {
            contentTextView.setText(nativeAd.getBody());
        } catch (Exception ignored) {
        }
        try {
            callToActionTextView.setText(nativeAd.getCallToAction());
        } catch (Exception ignored) {
        }
        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
