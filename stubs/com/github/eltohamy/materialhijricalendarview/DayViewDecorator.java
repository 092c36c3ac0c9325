// Stands in for Material Hijri Calendar View's DayViewDecorator.
package com.github.eltohamy.materialhijricalendarview;

public interface DayViewDecorator {
    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
