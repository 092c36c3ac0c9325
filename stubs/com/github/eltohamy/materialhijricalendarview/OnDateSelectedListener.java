// Stands in for Material Hijri Calendar View's OnDateSelectedListener.
package com.github.eltohamy.materialhijricalendarview;

public interface OnDateSelectedListener {
    void onDateSelected(MaterialHijriCalendarView widget, CalendarDay date, boolean selected);
}
