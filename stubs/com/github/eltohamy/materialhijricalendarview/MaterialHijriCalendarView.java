// Stands in for Material Hijri Calendar View: a month grid of Umm al-Qura dates (header with arrows, weekday row, day cells) reporting date and month changes.
package com.github.eltohamy.materialhijricalendarview;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MaterialHijriCalendarView extends LinearLayout {

    private final TextView title;
    private final GridLayout grid;
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private OnDateSelectedListener onDateSelectedListener;
    private OnMonthChangedListener onMonthChangedListener;
    private CalendarDay selectedDate;
    private int year;
    private int month;

    public MaterialHijriCalendarView(Context context) {
        this(context, null);
    }

    public MaterialHijriCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        CalendarDay today = CalendarDay.today();
        year = today.getYear();
        month = today.getMonth();

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(arrow("\u2039", -1), new LayoutParams(dp(48), dp(48)));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(arrow("\u203A", 1), new LayoutParams(dp(48), dp(48)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showMonth();
    }

    public void setSelectedDate(CalendarDay date) {
        selectedDate = date;
        showMonth();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        onMonthChangedListener = listener;
    }

    public void addDecorator(DayViewDecorator decorator) {
        decorators.add(decorator);
        showMonth();
    }

    private TextView arrow(String text, int step) {
        TextView arrow = new TextView(getContext());
        arrow.setText(text);
        arrow.setGravity(Gravity.CENTER);
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        arrow.setOnClickListener(v -> changeMonth(step));
        return arrow;
    }

    /**
     * Months change here only through the header arrows; the library's view also pages from month
     * to month when the user swipes.
     */
    private void changeMonth(int step) {
        month += step;
        if (month < 0) {
            month = 11;
            year--;
        } else if (month > 11) {
            month = 0;
            year++;
        }
        showMonth();
        if (onMonthChangedListener != null) {
            onMonthChangedListener.onMonthChanged(this, new CalendarDay(year, month, 1));
        }
    }

    private void selectDay(int day) {
        selectedDate = new CalendarDay(year, month, day);
        showMonth();
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(this, selectedDate, true);
        }
    }

    /** Rebuilds the title, the weekday row and the day cells of the shown month. */
    private void showMonth() {
        UmmalquraCalendar first = new UmmalquraCalendar(year, month, 1);
        title.setText(first.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + year);
        grid.removeAllViews();

        int firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();
        String[] weekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            grid.addView(cell(weekdays[(firstDayOfWeek - 1 + i) % 7 + 1]), cellParams());
        }
        int offset = (first.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
        for (int i = 0; i < offset; i++) {
            grid.addView(cell(""), cellParams());
        }

        CalendarDay today = CalendarDay.today();
        int days = UmmalquraCalendar.lengthOfMonth(year, month);
        for (int d = 1; d <= days; d++) {
            CalendarDay day = new CalendarDay(year, month, d);
            SpannableString label = new SpannableString(String.valueOf(d));
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(day)) {
                    // Only spans reach the label, because this facade has nothing but addSpan; the
                    // library's facade can also set a day's background or selection drawable and
                    // disable the day.
                    DayViewFacade facade = new DayViewFacade();
                    decorator.decorate(facade);
                    for (Object span : facade.spans) {
                        label.setSpan(span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            TextView cell = cell(label);
            if (day.equals(today)) cell.setTypeface(Typeface.DEFAULT_BOLD);
            if (day.equals(selectedDate)) {
                GradientDrawable pill = new GradientDrawable();
                pill.setCornerRadius(dp(20));
                pill.setColor(accentColor());
                cell.setBackground(pill);
            }
            final int dayOfMonth = d;
            cell.setOnClickListener(v -> selectDay(dayOfMonth));
            grid.addView(cell, cellParams());
        }
    }

    private TextView cell(CharSequence text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        return cell;
    }

    private GridLayout.LayoutParams cellParams() {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        params.height = dp(40);
        return params;
    }

    private int accentColor() {
        TypedValue value = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
        return value.data;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
