package com.lanronex.qibla.widgets.helper;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;

import java.util.Calendar;

/**
 * Hijri (Umm al-Qura) dates. MONTHS holds the twelve month names, Muharram first; callers load it
 * from R.array.month_names before formatting.
 */
public class DateHijriHelper {

    public static String[] MONTHS;

    /**
     * The Hijri date of the given day as "day month year", e.g. "1 Ramadan 1445".
     */
    public static String getSimpleDate(Calendar calendar) {
        UmmalquraCalendar hijri = new UmmalquraCalendar();
        hijri.setTime(calendar.getTime());
        return hijri.get(Calendar.DAY_OF_MONTH) + " " + MONTHS[hijri.get(Calendar.MONTH)] + " " + hijri.get(Calendar.YEAR);
    }
}
