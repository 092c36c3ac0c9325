/*
 * Shows a Hijri month calendar above a list of special days, plus a label with the Gregorian date
 * of the shown or selected day. On activity creation, init sets the toolbar and loads events from
 * the remote JSON string into two field lists. It then sorts the events, binds them to the list
 * adapter and marks their start and end days on the calendar. After that, date taps and month
 * swipes convert the Hijri day to Gregorian text and move the adapter's starting point. initViews
 * must run first, because every later step uses the views it looks up.
 */
package com.lanronex.qibla.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.eltohamy.materialhijricalendarview.CalendarDay;
import com.github.eltohamy.materialhijricalendarview.MaterialHijriCalendarView;
import com.github.eltohamy.materialhijricalendarview.OnDateSelectedListener;
import com.github.eltohamy.materialhijricalendarview.OnMonthChangedListener;
import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.lanronex.qibla.R;
import com.lanronex.qibla.activity.MainActivity;
import com.lanronex.qibla.data.adapter.SpecialDayAdapter;
import com.lanronex.qibla.data.model.Event;
import com.lanronex.qibla.helper.AppSettings;
import com.lanronex.qibla.helper.GoogleAnalyticsHelper;
import com.lanronex.qibla.helper.LanguageHelper;
import com.lanronex.qibla.helper.RemoteDataHelper;
import com.lanronex.qibla.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class IslamicCalendar extends Fragment implements OnDateSelectedListener, OnMonthChangedListener {

    /**
     * One entry per year and event key, holding either the user's country dates or the default
     * dates. setEventDayAdapter sorts it in place by start time.
     */
    private final ArrayList<Event> specialEventArrayList = new ArrayList<>();

    private final String TAG = "Islamic_Calendar";
    /**
     * Holds two days per event, the start and the end, for the calendar decorator. Days between
     * them are not added.
     */
    private final ArrayList<CalendarDay> calendarEventList = new ArrayList<>();
    private RecyclerView recyclerView;
    private MaterialHijriCalendarView mCalendar;
    private TextView calendarLoading, miladiCalendar;
    private ScrollView calendarScroll;
    private Toolbar toolbar;
    private SpecialDayAdapter specialDayAdapter;
    /**
     * Static, so every instance shares the last code passed to newInstance or restored from saved
     * state.
     */
    private static String userIsoTwoCode;

    private final String ISLAMIC_CALENDAR = "islamic_calendar";

    /**
     * Stores the code both in the arguments bundle and in the static field. The rest of this class
     * reads only the static field.
     */
    public static IslamicCalendar newInstance(String isoTwoCode) {
        IslamicCalendar fragment = new IslamicCalendar();
        Bundle args = new Bundle();
        args.putString("isoTwoCode", isoTwoCode);
        userIsoTwoCode = isoTwoCode;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        view.setBackgroundColor(Color.WHITE);
        return initViews(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the shared code before init runs. On first creation the bundle is null, so the
        // value from newInstance stays in place.
        onRestoreInstanceState(savedInstanceState);
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (calendarScroll != null) {
            // Resets scrolling to the top each time the fragment becomes visible again.
            calendarScroll.setScrollY(0);
        }
        GoogleAnalyticsHelper.getInstance(getActivity()).sendScreenEvent("CalendarScreen", "CalendarScreen");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("isoTwoCode", userIsoTwoCode);
        super.onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        userIsoTwoCode = savedInstanceState.getString("isoTwoCode");
    }

    /**
     * Parses day/month/year text. On a ParseException the result stays at the current time, so a
     * bad date sorts and displays as now.
     */
    private Date stringDateToDate(Object startDate) {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            date = simpleDateFormat.parse(String.valueOf(startDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Expected shape: {"islamic_calendar": {year: {eventKey: {countryCode: {start_date, end_date},
     * "ZZ": {...}}}}}. Non-object values at the year or event level are skipped. Year keys must be
     * numeric text for Integer.parseInt.
     */
    public void loadSpecialDays() {
        try {
            specialEventArrayList.clear();
            calendarEventList.clear();
            // A null string returns before the adapter is set, with both lists already cleared, so
            // the loading label stays visible.
            String _islamicCalendar = RemoteDataHelper.getInstance(getContext()).getIslamicCalendar();
            if (_islamicCalendar == null) {
                Log.d(TAG, "IslamicCalendar is null");
                return;
            }
            // A missing top-level key throws JSONException, which the outer catch handles, so the
            // adapter and decorator are skipped.
            JSONObject jsonObjectLevel0 = new JSONObject(_islamicCalendar).getJSONObject(ISLAMIC_CALENDAR);
            Iterator<String> jsonFirstKey = jsonObjectLevel0.keys();
            while (jsonFirstKey.hasNext()) {
                String firstKeyName = jsonFirstKey.next();
                if (jsonObjectLevel0.get(firstKeyName) instanceof JSONObject) {
                    JSONObject jsonObjectLevel1 = jsonObjectLevel0.getJSONObject(firstKeyName);
                    Iterator<String> jsonSecondKey = jsonObjectLevel1.keys();
                    while (jsonSecondKey.hasNext()) {
                        String secondKeyName = jsonSecondKey.next();
                        if (jsonObjectLevel1.get(secondKeyName) instanceof JSONObject) {
                            String userCountry = AppSettings.getInstance(getContext()).getString("COUNTRY_CODE");
                            // The default ZZ block is read first even when the user's country
                            // exists. An event without a ZZ entry therefore throws JSONException,
                            // which ends the whole load before the adapter is set.
                            JSONObject countryObject = jsonObjectLevel1.getJSONObject(secondKeyName).getJSONObject("ZZ");
                            if (jsonObjectLevel1.getJSONObject(secondKeyName).has(userCountry)) {
                                countryObject = jsonObjectLevel1.getJSONObject(secondKeyName).getJSONObject(userCountry);
                            } else {
                                userCountry = "ZZ";//if user country not found set the default ZZ
                            }
                            LanguageHelper.getInstance(getContext()).getCurrentLanguage();
                            String countryStartDate = countryObject.getString("start_date");
                            String countryEndDate = countryObject.getString("end_date");
                            Event eventDay = new Event();
                            // A non-numeric year key throws NumberFormatException. That is not a
                            // JSONException, so it propagates out of this method.
                            eventDay.setEventYear(Integer.parseInt(firstKeyName));
                            eventDay.setEventKey(secondKeyName);
                            eventDay.setEventCountry(userCountry);
                            eventDay.setStartDate(stringDateToDate(countryStartDate));
                            eventDay.setEndDate(stringDateToDate(countryEndDate));
                            // Epoch millis of the start date, the only key setEventDayAdapter
                            // sorts on.
                            eventDay.setStartDateLong(stringDateToDate(countryStartDate).getTime());
                            specialEventArrayList.add(eventDay);
                            calendarEventList.add(convertToCalendarDay(countryStartDate));
                            calendarEventList.add(convertToCalendarDay(countryEndDate));
                        }
                    }
                }
            }
            // Both lists are fields and are cleared at the start of each call, so every event
            // appears once.
            setEventDayAdapter(specialEventArrayList);
            try {
                // Any exception here is swallowed, for example a null context after the fragment
                // detaches. The adapter is already bound by then, so the list still shows.
                mCalendar.addDecorator(new EventDecorator(getContext().getResources().getColor(R.color.red), calendarEventList));
            } catch (Exception ignored) {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setEventDayAdapter(ArrayList<Event> specialEventArrayList) {
        // Sorts the caller's list in place, ascending by start millis. Events whose dates failed
        // to parse carry the parse time, so they land at the current date.
        Collections.sort(specialEventArrayList, (lhs, rhs) -> Double.compare(lhs.getStartDateLong(), rhs.getStartDateLong()));
        specialDayAdapter = null;
        specialDayAdapter = new SpecialDayAdapter(getContext(),
                specialEventArrayList);
        // Every load builds a new adapter, so a from-date that goDate set on the old adapter is
        // not carried over.
        recyclerView.setAdapter(specialDayAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        calendarLoading.setVisibility(View.GONE);
    }

    public void init() {
        setToolBar();
        // Runs before the layout manager is attached below. RecyclerView accepts an adapter first
        // and lays out once a manager is set.
        loadSpecialDays();
        mCalendar.setSelectedDate(CalendarDay.today());
        mCalendar.setOnDateChangedListener(this);
        mCalendar.setOnMonthChangedListener(this);
        // Gregorian text for today. hijriToMiladi replaces it on each selection or month change.
        miladiCalendar.setText(Utils.longtoSimpleDateFormat(CalendarDay.today().getDate().getTime(), "dd MMMM yyyy"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        try {
            // When offline, the loading label switches to a network message. Any exception from
            // the check is ignored.
            if (!Utils.isNetworkConnected(getContext())) {
                calendarLoading.setText(R.string.wifi_disable_content);
            }
        } catch (Exception ignored) {
        }
    }

    private View initViews(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        toolbar = view.findViewById(R.id.toolbar);
        mCalendar = view.findViewById(R.id.calendar_hijri);
        calendarLoading = view.findViewById(R.id.calendarLoading);
        miladiCalendar = view.findViewById(R.id.miladiCalendar);
        calendarScroll = view.findViewById(R.id.calendarScroll);
        initListener();
        return view;
    }

    private void initListener() {
        // Only the date listener is set here. The month listener is added in init, which also sets
        // the date listener again.
        mCalendar.setOnDateChangedListener(this);
    }

    private void setToolBar() {
        AppCompatActivity activity = ((AppCompatActivity) getActivity());
        // The cast has no type check, so the host must be an AppCompatActivity.
        activity.setSupportActionBar(toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        toolbar.setTitle(R.string.calendar);
        // Up navigation sends a synthetic back key-down to MainActivity.activity, and that
        // activity's own back handling decides what happens.
        toolbar.setNavigationOnClickListener(view ->
                MainActivity.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    /**
     * Same parsing as stringDateToDate. An unparsable string yields today's CalendarDay, which
     * then gets decorated like a real event day.
     */
    public CalendarDay convertToCalendarDay(String inputDate) {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            date = simpleDateFormat.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return CalendarDay.from(date);
    }

    public String hijriToMiladi(int hYear, int hMonth, int hDay) {
        // Builds the Umm al-Qura date from the widget's Hijri fields, then formats its epoch
        // millis with the Gregorian pattern: two-digit day, full month name, four-digit year.
        UmmalquraCalendar ummalquraCalendar = new UmmalquraCalendar(hYear, hMonth, hDay);
        return Utils.longtoSimpleDateFormat(ummalquraCalendar.getTimeInMillis(), "dd MMMM yyyy");
    }

    @Override
    public void onDateSelected(@NonNull MaterialHijriCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        miladiCalendar.setText(hijriToMiladi(date.getYear(),
                date.getMonth(),
                date.getDay()));
        // Moves the special-day list to the tapped day as well as updating the Gregorian label.
        goDate(date);
    }

    @Override
    public void onMonthChanged(MaterialHijriCalendarView widget, CalendarDay date) {

        miladiCalendar.setText(hijriToMiladi(date.getYear(),
                date.getMonth(),
                date.getDay()));
        // A month swipe reports the day the widget gives for the new page, so the label and list
        // follow the page rather than the selection.
        goDate(date);
    }


    private void goDate(CalendarDay date) {
        try {
            if (specialDayAdapter != null) {
                // The adapter receives the epoch millis of the chosen day. A null adapter means
                // loadSpecialDays has not bound one yet, and the call is skipped.
                specialDayAdapter.setFromDate(date.getCalendar().getTimeInMillis());
                specialDayAdapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {

        }
    }

}
