/*
 * Shows prayer times for a run of days in a PrayerTimesDaysView added to the layout's container,
 * either as a 31-day table from today or as a Ramadan table. The mode comes from the title string
 * resource passed through newInstance: R.string.ramadan_table selects Ramadan, and any other value
 * selects the monthly table. onCreateView reads that argument before init builds the view, sets
 * the toolbar title from the same resource and sends two analytics events.
 */
package com.lanronex.qibla.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.databinding.FragmentMonthlyBinding;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.RamadanHelper;
import com.lanronex.qibla.view.PrayerTimesDaysView;

import java.util.Calendar;

public class MonthlyFragment extends BaseFragment {

    private static final String KEY_TITLE = "key_title";
    private final String TAG = "MonthlyFragment";
    FragmentMonthlyBinding binder;
    /**
     * This default title resource is used when there are no arguments or no KEY_TITLE entry, and
     * it selects the monthly mode.
     */
    private final int screenType = R.string.monthly_prayertimes;
    private PrayerTimesDaysView prayTimesDays;
    int pageTitle = screenType;
    RelativeLayout prayerTimesContainer;
    Toolbar toolbar;

    private Bundle savedState = null;

    /**
     * The title resource id also serves as the mode selector that onCreateView reads.
     */
    public static MonthlyFragment newInstance(int title) {
        MonthlyFragment fragment = new MonthlyFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_monthly, container, false);
        binder = FragmentMonthlyBinding.bind(mView);
        prayerTimesContainer = binder.prayerTimesContainer;

        // Must be read before init, which both picks the mode and sets the toolbar title from
        // pageTitle.
        pageTitle = getArguments() != null
                ? getArguments().getInt(KEY_TITLE, screenType)
                : screenType;

        init();
        return mView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        pageTitle = outState.getInt(KEY_TITLE, screenType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            Bundle b = new Bundle();
            b.putInt(KEY_TITLE, pageTitle);
            savedState = b;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        prayTimesDays = new PrayerTimesDaysView(getContext());
        if (pageTitle == R.string.ramadan_table) {
            // The day count is one more than RamadanHelper.ramadanDayLong returns, so a value of
            // 29 gives 30 days, and the start date comes from RamadanHelper.
            prayTimesDays.setDayCount(RamadanHelper.ramadanDayLong(getContext()) + 1);
            prayTimesDays.setRamadanStatus(true);
            prayTimesDays.setStartDate(RamadanHelper.getInstance(getContext()).withActivity(getActivity()).startDate());
            Log.d(TAG, "Ramadan");
        } else {
            // The monthly mode always covers 31 days from the current date, whatever the month's
            // length.
            prayTimesDays.setDayCount(31);
            prayTimesDays.setStartDate(Calendar.getInstance());
            prayTimesDays.setRamadanStatus(false);
            Log.d(TAG, "Monthly");
        }

        // build runs only after the day count, start date and Ramadan flag are set, and before the
        // view is added to the container.
        prayTimesDays.build();

        if (prayTimesDays != null && prayerTimesContainer != null) {
            prayerTimesContainer.addView(prayTimesDays);
        }

        setToolBar();
        GoogleAnalyticsHelper.getInstance(getContext()).sendPageViewEvent(getActivity(), "Monthly Prayer Times");
        GoogleAnalyticsHelper.getInstance(getContext()).sendScreenEvent("MonthlyPrayerTimesScreen", getClass().getName());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private void setToolBar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        toolbar = binder.getRoot().findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        // The mode-selecting resource is also the toolbar text, and Back always sends a back key
        // event to MainActivity.
        toolbar.setTitle(pageTitle);
        toolbar.setNavigationOnClickListener(view -> {
            MainActivity.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        });
    }

}
