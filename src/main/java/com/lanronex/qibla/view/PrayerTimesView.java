/*
 * Card that lists the prayer times for whatever calendar the PrayerTimesHelper holds, titled with
 * the saved city name, with a warning line for no network or a manually chosen location. Each
 * constructor runs init in a fixed order: initViews inflates and binds the card, initPrayers
 * builds the RecyclerView adapter, and initListener wires the action button. initListener also
 * registers the view for activity lifecycle callbacks, so rebuilds start from construction, before
 * the view is attached. Tapping the action button opens the monthly screen and sends analytics
 * events.
 */
package com.lanronex.qibla.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanronex.qibla.HundredQiblaApplication;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.adapter.PrayerTimesAdapter;
import com.lanronex.qibla.data.model.PrayerTime;
import com.lanronex.qibla.databinding.ViewCardPrayertimesBinding;
import com.lanronex.qibla.enums.AdTriggerType;
import com.lanronex.qibla.fragment.MonthlyFragment;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.PrayerTimesHelper;
import com.lanronex.qibla.utils.Utils;

import java.util.List;

/**
 * Card listing the prayer times for the helper's current calendar. While attached, it rebuilds its
 * list whenever any activity in the app is created or started.
 */
public class PrayerTimesView extends BaseView implements View.OnClickListener,
        Application.ActivityLifecycleCallbacks {

    public PrayerTimesView(Context context) {
        super(context);
        init();
    }

    public PrayerTimesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PrayerTimesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Static, so every instance shares one listener. It is only read in initViews, so it must be
     * set before a card is built to reach the warning text.
     */
    private static View.OnClickListener onClickListener;
    private final RelativeLayout _relativeLayout = this;
    private List<PrayerTime> _prayerTimeList;
    private PrayerTimesAdapter _prayerAdapter;

    private PrayerTimesDaysView prayerTimesDaysView;
    /**
     * Binding of the inflated card. initPrayers and initListener use it, so initViews must run
     * first.
     */
    ViewCardPrayertimesBinding unbinder;

    public static void setClickListener(View.OnClickListener clickListener) {
        onClickListener = clickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregistering before registering keeps the application holding this view once, even
        // though initListener has usually registered it already.
        if (HundredQiblaApplication.getApplication() != null) {
            HundredQiblaApplication.getApplication().unregisterActivityLifecycleCallbacks(this);
            HundredQiblaApplication.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the application from calling initPrayers on a view that is no longer attached, and
        // drops the application's reference to it.
        if (HundredQiblaApplication.getApplication() != null)
            HundredQiblaApplication.getApplication().unregisterActivityLifecycleCallbacks(this);

    }

    public void init() {

        initViews();
        initPrayers();
        initListener();

    }

    private void initViews() {

        // Inflated without a parent. initPrayers later adds the binding's root container to this
        // view.
        mView = View.inflate(getContext(), R.layout.view_card_prayertimes, null);

        unbinder = ViewCardPrayertimesBinding.bind(mView);

        prayerTimesDaysView = new PrayerTimesDaysView(getContext());

        prayerTimesDaysView.setDayCount(7);

        try {
            // The network check runs first. When a manual location is also set, that message
            // overwrites this text.
            if (!Utils.isNetworkConnected(getContext()))
            {
                unbinder.warningMessages.setText(R.string.not_connection_correct_prayer_times);
                unbinder.warningMessages.setVisibility(View.VISIBLE);
            }

        } catch (Exception ignored) {
        }
        // The saved city name falls back to the current-location string when none is stored.
        if (AppSettings.getInstance(getContext()).getBoolean("LOCATION_MANUEL", false)) {
            unbinder.warningMessages.setText(getContext().getString(R.string.manuel_location_selected_message,
                    AppSettings.getInstance(getContext()).getString("saved_city_name",
                            getContext().getString(R.string.current_location))));
            unbinder.warningMessages.setVisibility(View.VISIBLE);

            try {
                // The click listener is attached only in the manual-location case.
                if (onClickListener != null)
                    unbinder.warningMessages.setOnClickListener(onClickListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void initListener() {

        unbinder.actionButtonContainer.setOnClickListener(this);

        // The application holds this view once as a callback, until it is detached. Every
        // activity created or started anywhere calls initPrayers again.
        if (HundredQiblaApplication.getApplication() != null) {
            HundredQiblaApplication.getApplication().unregisterActivityLifecycleCallbacks(this);
            HundredQiblaApplication.getApplication().registerActivityLifecycleCallbacks(this);
        }


    }

    private void initPrayers() {
        // Detaches the old adapter and clears the old list in place before a new one is built. On
        // the first call both are null, so nothing is cleared.
        if (_prayerAdapter == null) {
            if (_prayerTimeList != null && !_prayerTimeList.isEmpty()) {
                unbinder.recyclerViewPrayerTimes.setAdapter(null);
                _prayerTimeList.clear();
            }
        } else {
            unbinder.recyclerViewPrayerTimes.setAdapter(null);
            _prayerTimeList.clear();
        }

        unbinder.prayertimesViewTitle.setText(getContext().getString(R.string.prayer_times_city,
                AppSettings.getInstance(getContext()).getString("saved_city_name",
                        getContext().getString(R.string.current_location))));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        unbinder.recyclerViewPrayerTimes.setLayoutManager(layoutManager);
        unbinder.recyclerViewPrayerTimes.setItemAnimator(new DefaultItemAnimator());
        unbinder.recyclerViewPrayerTimes.setNestedScrollingEnabled(false);

        // Sets the helper's calendar to the one it already holds, so the list follows whatever
        // date it was last given, including a date left there by PrayerTimesDaysView.initTimes.
        _prayerTimeList = PrayerTimesHelper.getInstance(getContext())
                .setCalendar(PrayerTimesHelper.getInstance(getContext()).getCalendar()).getAllPrayerTimes();
        _prayerAdapter = new PrayerTimesAdapter(_prayerTimeList);
        unbinder.recyclerViewPrayerTimes.setAdapter(_prayerAdapter);
        // Replacing the children stops each rebuild from stacking another card.
        _relativeLayout.removeAllViews();
        _relativeLayout.addView(unbinder.relativeViewPrayertime);

    }


    @Override
    public void onClick(View v) {
        // Only the action button container is handled. It pushes the monthly prayer-times screen
        // with interstitials enabled, then sends one Google Analytics event and two Firebase
        // events.
        if (v.getId() == R.id.actionButtonContainer) {
            MainActivity.addScreen(new MonthlyFragment(),
                    "MONTH_PRAYER_TIME", AdTriggerType.INTERSTITIAL_ENABLED);
            GoogleAnalyticsHelper.getInstance(getContext()).sendEvent("Monthly Prayer Times", "Click", "");
            Bundle bundle = new Bundle();
            bundle.putString("monthly_prayer_times", "click");
            GoogleAnalyticsHelper.getInstance(v.getContext()).sendFirebaseEvent("home_screen_prayer_times", bundle);
            GoogleAnalyticsHelper.getInstance(v.getContext()).sendFirebaseEvent("monthly_prayer_times", new Bundle());
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        initPrayers();

    }

    @Override
    public void onActivityStarted(Activity activity) {
        initPrayers();
    }

    /**
     * This and the remaining callbacks do nothing. Only the created and started callbacks rebuild
     * the list.
     */
    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
