/*
 * Builds a vertical list of consecutive days of prayer times, one row per day, starting from a
 * stored start date. Each constructor reads the dayCount and bigScreen attributes and then calls
 * init, which inflates the layout and runs initTimes. initTimes points the PrayerTimesHelper at
 * each day in turn, formats that day's six times into a PrayerTimeDays row, and hands the rows to
 * a PrayerTimeDaysAdapter. The setters only store values, so their changes appear after the next
 * build() or initTimes call; the Ramadan titles need build(), because build() inflates the layout
 * again.
 */
package com.lanronex.qibla.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bugsnag.android.Bugsnag;
import com.lanronex.qibla.R;
import com.lanronex.qibla.data.adapter.PrayerTimeDaysAdapter;
import com.lanronex.qibla.data.model.PrayerTimeDays;
import com.lanronex.qibla.helper.PrayerTimesHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shows _mDayCount day rows (default 7) in a vertical RecyclerView, each holding six prayer times
 * formatted as HH:mm.
 */
public class PrayerTimesDaysView extends BaseView {

    /**
     * Alias of this view. initTimes clears its children and re-adds only the day container.
     */
    private RelativeLayout _mRelativeLayout = this;

    private LinearLayout _mPrayerTimeDaysContainer ;
    private RecyclerView _mPrayerTimesDaysRecyclerView;
    private PrayerTimeDaysAdapter _PrayerTimeDaysAdapter;

    private boolean isRamadan ;

    /**
     * Row count and loop bound in initTimes. It comes from the dayCount attribute or from
     * setDayCount, and zero or a negative value gives an empty list.
     */
    private int _mDayCount = 7;

    private boolean _mIsBigScreen = false;

    private boolean _isMarquee = false;

    private String TAG = "DaysView";

    /**
     * Rows handed to the adapter. Each initTimes call replaces this list with a fresh one, or with
     * the caller's weeklyList.
     */
    private ArrayList<PrayerTimeDays> _mPrayerTimeDays = new ArrayList<>();

    /**
     * Null until setStartDate or the first initTimes call, which sets it to the current time.
     */
    private Calendar startDate =null;

    public PrayerTimesDaysView(Context context) {
        super(context);
        init();
    }

    public PrayerTimesDaysView(Context context, AttributeSet attrs) {
        super(context, attrs);

        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.PrayerTimesDaysView, 0, 0);
            try {
                // Attributes of R.styleable.PrayerTimesDaysView: dayCount is the
                // row count (default 7) and bigScreen is the big-screen flag.
                _mDayCount = typedArray.getInteger(R.styleable.PrayerTimesDaysView_dayCount, 7);
                _mIsBigScreen = typedArray.getBoolean(R.styleable.PrayerTimesDaysView_bigScreen,false);
            } finally {
                typedArray.recycle();
            }
        } catch (Exception ex) {
            // If reading the attributes fails, the error is reported and any value not yet read
            // keeps its default (7 rows, not big screen). init still runs afterwards.
            Bugsnag.notify(ex);
            ex.printStackTrace();
        }
        init();

    }

    public PrayerTimesDaysView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads the same attributes as the two-argument constructor. defStyleAttr goes to super,
        // but obtainStyledAttributes is called with 0, 0.
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.PrayerTimesDaysView, 0, 0);
            try {
                _mDayCount = typedArray.getInteger(R.styleable.PrayerTimesDaysView_dayCount, 7);
                _mIsBigScreen = typedArray.getBoolean(R.styleable.PrayerTimesDaysView_bigScreen,false);
            } finally {
                typedArray.recycle();
            }
        } catch (Exception ex) {
            Bugsnag.notify(ex);
            ex.printStackTrace();
        }
        init();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void init() {
        // Errors from inflating or filling the list are reported to Bugsnag and swallowed, so the
        // view can end up only partly built.
        try {
            initViews();
            initTimes(null);
        }catch (Exception e){

            Bugsnag.notify(e);
            e.printStackTrace();
        }

    }

    private void initViews() {

        // Passing this as root attaches the layout to this view. Each build() inflates again, and
        // initTimes then clears the children and keeps only the container.
        mView = inflate(getContext(),R.layout.view_prayertimes_days, this);

        _mPrayerTimeDaysContainer = mView.findViewById(R.id.prayerTimeDaysContainer);
        _mPrayerTimesDaysRecyclerView = mView.findViewById(R.id.prayerTimesDaysRecyclerView);

        // isRamadan is still false while the constructor runs, so the Sahari and Iftar titles only
        // appear after setRamadanStatus(true) followed by build().
        if(isRamadan){

            TextView title = mView.findViewById(R.id.titleFajr);
            title.setText(R.string.ramadan_names_sahari);

            TextView titleMaghrib = mView.findViewById(R.id.titleMaghrib);
            titleMaghrib.setText(R.string.ramadan_names_iftaree);
        }

    }

    /**
     * If weeklyList is non-null, the adapter shows weeklyList itself. The loop still runs on a copy
     * of startDate and still sets the helper's calendar.
     */
    public void initTimes(ArrayList<PrayerTimeDays> weeklyList){

        // Dropping the old adapter and creating a new list means rows from an earlier call never
        // carry over. A list taken from a caller is replaced, not cleared.
        if(_PrayerTimeDaysAdapter !=null){
            _PrayerTimeDaysAdapter = null;
        }

        if(_mPrayerTimeDays !=null){
            _mPrayerTimeDays = new ArrayList<>();
        }

        // The comma in this pattern is later swapped for a line break, so for example "05, Mar"
        // becomes "05", a newline, then " Mar" with its leading space kept.
        SimpleDateFormat sdf = new SimpleDateFormat("dd, MMM", Locale.getDefault());

        // startDate is kept between calls and only a copy is advanced, so every call lists the
        // same days from the start date.
        if(startDate==null){
            startDate = Calendar.getInstance();
        }
        Calendar startDate = (Calendar) this.startDate.clone();

        int start = startDate.get(Calendar.DAY_OF_YEAR);

        // False only during the first iteration. That row keeps the start date and gets mIsToday
        // false, and every later row gets true. With a start of 10 March and 7 rows, the dates run
        // from 10 to 16 March.
        boolean isToday = false;
        for (int i = 0; i < _mDayCount; i++) {
            // the first row keeps the start date, every following row moves one day ahead
            if (start == startDate.get(Calendar.DAY_OF_YEAR) && !isToday) {
                startDate.add(Calendar.DAY_OF_MONTH, 0);
            } else {
                startDate.add(Calendar.DAY_OF_MONTH, 1);
            }


            // prayer times
            PrayerTimesHelper mPrayerTimesHelper = PrayerTimesHelper.getInstance(getContext());
            // The getters below read the calendar set here, so this call must come before them.
            // After the loop the helper is left on the last row's date, and PrayerTimesView also
            // reads that date.
            mPrayerTimesHelper.setCalendar(startDate);

            PrayerTimeDays mPrayerDays  = new PrayerTimeDays();

            mPrayerDays.mIsToday = isToday;
            mPrayerDays.mDayName = sdf.format(startDate.getTime()).replace(",", "\n");

            // Each time has its own try block. A failing getter is reported and leaves only its
            // own field unset, while the other five are still filled.
            for(int prayerCount = 0;prayerCount<=5;prayerCount++ ){
                Log.d(TAG,"pray count : "+ prayerCount);
               switch (prayerCount){
                   case 0 : {
                       try{
                           mPrayerDays.mWeeklyFajr = calendarConvertToString(mPrayerTimesHelper.getFajr());
                       }catch (Exception e){
                           Bugsnag.notify(e);
                       }
                   }
                   break;
                   case 1 : {
                       try {
                         mPrayerDays.mWeeklySunrise = calendarConvertToString(mPrayerTimesHelper.getSunrise());
                       }catch (Exception e){
                           Bugsnag.notify(e);
                       }
                   }
                   break;
                   case 2 : {

                       try {
                           mPrayerDays.mWeeklyDhuhr = calendarConvertToString(mPrayerTimesHelper.getDhuhr());
                       }catch (Exception e){
                           Bugsnag.notify(e);
                       }
                   }
                   break;
                   case 3 : {

                       try {

                           mPrayerDays.mWeeklyAsr = calendarConvertToString(mPrayerTimesHelper.getAsr());
                       }catch (Exception e){
                           Bugsnag.notify(e);
                       }
                   }
                   break;
                   case 4 : {

                       try {
                           mPrayerDays.mWeeklyMaghrib = calendarConvertToString(mPrayerTimesHelper.getMaghrib());
                       }catch (Exception e){
                           Bugsnag.notify(e);
                       }
                   }
                   break;
                   case 5 : {
                       try {
                           mPrayerDays.mWeeklyIsha = calendarConvertToString(mPrayerTimesHelper.getIsha());
                       }catch (Exception e){
                           Bugsnag.notify(e);
                       }
                   }
                   break;

               }

            }

            if(isRamadan){
                // In Ramadan mode this replaces the flag on every row, including the first.
                // Calendar months count from 0, so month 4 is May, and the flag is false only on
                // 31 May.
                mPrayerDays.mIsToday = startDate.get(Calendar.MONTH) != 4 || startDate.get(Calendar.DAY_OF_MONTH) != 31;
            }


            // Every iteration assigns the same weeklyList. Its own length, not _mDayCount,
            // therefore decides how many rows are shown.
            if(weeklyList==null){
                _mPrayerTimeDays.add(mPrayerDays);
            }else{
                _mPrayerTimeDays = weeklyList;
            }

            isToday = true;
        }

        _PrayerTimeDaysAdapter = new PrayerTimeDaysAdapter(_mPrayerTimeDays,_mIsBigScreen);
        // The adapter is only told about marquee when the flag is true; otherwise it keeps its own
        // default.
        if(_isMarquee){
            _PrayerTimeDaysAdapter.setMarquee(_isMarquee);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        _mPrayerTimesDaysRecyclerView.setLayoutManager(layoutManager);

        _mPrayerTimesDaysRecyclerView.setItemAnimator(new DefaultItemAnimator());
        _mPrayerTimesDaysRecyclerView.setAdapter(_PrayerTimeDaysAdapter);

        // Clearing first stops repeated calls from stacking copies of the inflated layout. Only
        // the container holding the RecyclerView stays.
        _mRelativeLayout.removeAllViews();
        _mRelativeLayout.addView(_mPrayerTimeDaysContainer);
    }

    public void setMarquee(boolean status){

        _isMarquee = status;
    }

    public void setDayCount(int dayCount){
        _mDayCount = dayCount;
    }

    public void setRamadanStatus(boolean status){
        isRamadan = status;
    }

    /**
     * The Calendar is kept by reference; initTimes advances only a copy of it.
     */
    public void setStartDate(Calendar date){

        startDate = date;
    }

    /**
     * Inflates again and runs initTimes(null), so any pending Ramadan, day count, marquee and
     * start date settings all apply.
     */
    public void build(){
        init();
    }

    /**
     * Formats a Date as 24-hour time in the default locale, for example 17:05. A new
     * SimpleDateFormat is created on each call.
     */
    public String calendarConvertToString(Date time){

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        return sdf.format(time);
    }
}
