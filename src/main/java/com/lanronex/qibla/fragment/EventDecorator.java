/*
 * Marks chosen days in a Hijri calendar view. The calendar asks shouldDecorate for each day it
 * shows. For the days in the set, decorate adds a DotSpan, which draws a circle of the given
 * colour under the day's text.
 */
package com.lanronex.qibla.fragment;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import com.github.eltohamy.materialhijricalendarview.CalendarDay;
import com.github.eltohamy.materialhijricalendarview.DayViewDecorator;
import com.github.eltohamy.materialhijricalendarview.DayViewFacade;

import java.util.Collection;
import java.util.HashSet;

/**
 * Puts a coloured dot under each of the given calendar days.
 */
public class EventDecorator implements DayViewDecorator {
    /**
     * Measured in canvas pixels, since the value goes straight to drawCircle.
     */
    private static final float DOT_RADIUS = 5f;

    private final int color;
    private final HashSet<CalendarDay> dates;

    public EventDecorator(int color, Collection<CalendarDay> dates) {
        this.color = color;
        // The dates are copied into a HashSet, so later changes to the caller's collection do not
        // change which days get a dot, and each lookup is a hash check.
        this.dates = new HashSet<>(dates);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new DotSpan(DOT_RADIUS, color));
    }

    /**
     * Draws a filled circle centred below the day's number.
     */
    private static class DotSpan implements LineBackgroundSpan {
        private final float radius;
        private final int color;

        DotSpan(float radius, int color) {
            this.radius = radius;
            this.color = color;
        }

        @Override
        public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline,
                                   int bottom, CharSequence text, int start, int end, int lineNumber) {
            int oldColor = paint.getColor();
            paint.setColor(color);
            // The circle's centre sits one radius below the bottom of the line, so its top edge
            // touches the bottom. For example, with left 0, right 40 and bottom 30, the centre is
            // at (20, 35) and the dot spans y 30 to 40.
            canvas.drawCircle((left + right) / 2f, bottom + radius, radius, paint);
            // The paint is shared with the text drawing, so its colour is put back or the day's
            // text would be drawn in the dot colour.
            paint.setColor(oldColor);
        }
    }
}
