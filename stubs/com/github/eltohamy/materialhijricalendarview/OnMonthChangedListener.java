// Stands in for Material Hijri Calendar View's OnMonthChangedListener.
package com.github.eltohamy.materialhijricalendarview;

public interface OnMonthChangedListener {
    void onMonthChanged(MaterialHijriCalendarView widget, CalendarDay date);
}
