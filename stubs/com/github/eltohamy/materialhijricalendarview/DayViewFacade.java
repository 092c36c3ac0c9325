// Stands in for Material Hijri Calendar View's DayViewFacade: collects the spans a decorator adds to a day's label.
package com.github.eltohamy.materialhijricalendarview;

import java.util.ArrayList;
import java.util.List;

public final class DayViewFacade {

    final List<Object> spans = new ArrayList<>();

    DayViewFacade() {
    }

    public void addSpan(Object span) {
        spans.add(span);
    }
}
