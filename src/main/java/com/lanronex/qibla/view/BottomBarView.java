/*
 * Wraps the bottom tab bar widget and turns each tab selection into MainActivity.switchScreen plus
 * a footer_bar Firebase event. The bar is held in a static field, so the static changeActiveTab
 * and refresh can move the selection from elsewhere. changeActiveTab raises isBlock around its
 * selection, so tabSelected records the position without switching screens again. refresh leaves
 * isBlock false, so its selection does switch screens. The Quran tab hides ads and the bottom view
 * before opening the Flutter module, and restores both if that fails.
 */
package com.lanronex.qibla.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bugsnag.android.Bugsnag;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.flutter.FlutterAdapter;
import com.lanronex.qibla.flutter.enums.FlutterModule;
import com.lanronex.qibla.fragment.CardsFragment;
import com.lanronex.qibla.fragment.DhikrScreen.DhikrListFragment;
import com.lanronex.qibla.fragment.OtherFragment;
import com.lanronex.qibla.fragment.QiblaScreen.QiblaScreenFragment;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.ads.AdsHelper;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabReselectListener;
import com.roughike.bottombar.OnTabSelectListener;

public class BottomBarView extends BaseView implements OnTabSelectListener, OnTabReselectListener {


    // variables
    private static boolean isBlock = false;
    private final RelativeLayout _mRelativeLayout = this;
    private final String TAG = "BottomBar";
    /**
     * Updated on every attached selection, blocked or not, from the bar's current position.
     */
    public static int currentBottomPageIndex = 0;
    private boolean _isActive;
    /**
     * Each new instance overwrites this, so the static helpers act on the most recently built bar.
     */
    public static BottomBar mBottomBar;
    private int activeTab;

    public BottomBarView(Context context) {
        super(context);
        init();
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * isBlock is static so this static method can raise it. It suppresses the screen switch only
     * for listener calls made while selectTabAtPosition runs, and false asks for no animation. A
     * null bar throws here.
     */
    static void changeTapAtPosition(int position) {
        isBlock = true;
        mBottomBar.selectTabAtPosition(position, false);
        isBlock = false;
    }


    /**
     * Maps a screen tag to a tab position: all dhikr screens go to 2, and any unknown tag goes to
     * 4. A null tag throws. The other tab registers its screen as "OTHER_SCREEN", so that tag
     * selects position 4.
     */
    public static void changeActiveTab(String last_page) {
        Log.d("awesome", "Status : " + last_page);

        if (last_page.equals("CARDS"))
            changeTapAtPosition(0);
        else if (last_page.equals("QIBLA"))
            changeTapAtPosition(1);
        else if (last_page.equals("DHIKR"))
            changeTapAtPosition(2);
        else if (last_page.equals("DHIKR_DETAIL"))
            changeTapAtPosition(2);
        else if (last_page.equals("EDIT_DHIKR_SCREEN"))
            changeTapAtPosition(2);
        else if (last_page.equals("NEW_DHIKR"))
            changeTapAtPosition(2);
        else if (last_page.equals("QURAN"))
            changeTapAtPosition(3);
        else
            changeTapAtPosition(4);
    }

    /**
     * Selects by tab id and leaves isBlock false, so the listener switches the screen. It does
     * nothing when the bar already shows that tab or is detached. A null bar throws at the log
     * line, and the catch only prints it.
     */
    public static void refresh(int tabId) {
        try {
            Log.d("FlutterAdapter", mBottomBar.getCurrentTabId() + "");
            if (mBottomBar != null)
                if (mBottomBar.getCurrentTabId() != tabId) {
                    if (!mBottomBar.isAttachedToWindow())
                        return;

                    mBottomBar.selectTabWithId(tabId);

                }
        } catch (Exception e) {
            System.out.println(e);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onTabSelected(int id) {
        // While detached, selections are dropped entirely, including the position update in
        // tabSelected.
        if (!isAttachedToWindow())
            return;

        Log.d("BottomBar", "onTabSelected");
        tabSelected(id);

        if (!_isActive) {
            _isActive = true;
        }
    }


    /**
     * Reselecting the current tab only logs; no screen switch happens.
     */
    @Override
    public void onTabReSelected(int id) {
        Log.d("BottomBar", "onTabReSelected");
    }

    private void init() {
        initViews();
        initListener();
    }

    /**
     * Only the container is added to this view. mBottomBar is looked up inside it here, before
     * initListener sets listeners on it.
     */
    private void initViews() {

        mView = View.inflate(getContext(), R.layout.view_bottombar, null);
        LinearLayout onlyLayout = mView.findViewById(R.id.container);
        mBottomBar = mView.findViewById(R.id.bottomBar);
        _mRelativeLayout.addView(onlyLayout);

    }

    private void initListener() {
        mBottomBar.setOnTabSelectListener(this);
        mBottomBar.setOnTabReselectListener(this);
    }

    /**
     * activeTab and currentBottomPageIndex are set before the isBlock check, so programmatic
     * selections still record the position.
     */
    private void tabSelected(int id) {
        Log.d("BottomBar", "tabSelected");

        activeTab = id;
        currentBottomPageIndex = mBottomBar.getCurrentTabPosition();

        if (isBlock)
            return;

        // Each branch passes a tag that changeActiveTab maps back to this tab's position, which
        // keeps bar and screen in step; a new tab needs a matching tag there. Home reuses
        // CardsFragment.getInstance(), while the other tabs build new fragments.
        if (id == R.id.tab_home) {
            MainActivity.switchScreen(
                    CardsFragment.getInstance(),
                    "CARDS",
                    AdTriggerType.INTERSTITIAL_ENABLED
            );
            // Every tab sends the same footer_bar event with one key naming the tab and the value
            // "true".
            Bundle bundle = new Bundle();
            bundle.putString("home", "true");
            GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("footer_bar", bundle);
        } else if (id == R.id.tab_qibla) {
            MainActivity.switchScreen(
                    new QiblaScreenFragment(),
                    "QIBLA",
                    AdTriggerType.INTERSTITIAL_ENABLED
            );
            Bundle bundle = new Bundle();
            bundle.putString("qibla", "true");
            GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("footer_bar", bundle);
        } else if (id == R.id.tab_dhikr) {
            MainActivity.switchScreen(
                    new DhikrListFragment(),
                    "DHIKR",
                    AdTriggerType.INTERSTITIAL_ENABLED

            );
            Bundle bundle = new Bundle();
            bundle.putString("dhikr", "true");
            GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("footer_bar", bundle);
        } else if (id == R.id.tab_other) {
            MainActivity.switchScreen(
                    new OtherFragment(),
                    "OTHER_SCREEN",
                    AdTriggerType.INTERSTITIAL_ENABLED
            );
            Bundle bundle = new Bundle();
            bundle.putString("more", "true");
            GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("footer_bar", bundle);
        }

        else if (id == R.id.tab_quran) {

            // Ads and the bottom view are turned off before the switch; only the catch below turns
            // them back on.
            AdsHelper.setIsActive(false);
            BottomView.changeView(BottomView.BottomStatus.HIDE);
            BottomView.forceHide(true);

            try {
                // The builder chain records the activity and CardsFragment with tag CARDS through
                // nextScreen, and open's result is what switchScreen receives under tag QURAN.
                MainActivity.switchScreen(
                        FlutterAdapter
                                .getInstance()
                                .addActivity(MainActivity.activity)
                                .nextScreen(
                                        CardsFragment.getInstance(),
                                        "CARDS")
                                .open(FlutterModule.QURAN),
                        "QURAN",
                        AdTriggerType.INTERSTITIAL_ENABLED
                );
            }catch (Exception e){
                // A failure to open is reported to Bugsnag and not rethrown, ads and the bottom
                // view are turned back on, and the analytics event below is still sent.
                Bugsnag.notify(new Exception(e));
                AdsHelper.setIsActive(true);
                BottomView.forceHide(false);
                BottomView.changeView(BottomView.BottomStatus.SHOW);
            }

            Bundle bundle = new Bundle();
            bundle.putString("quran", "true");
            GoogleAnalyticsHelper.getInstance(getContext()).sendFirebaseEvent("footer_bar", bundle);

        }
    }

}
