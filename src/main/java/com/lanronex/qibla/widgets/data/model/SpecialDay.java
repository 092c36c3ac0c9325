/*
 * Describes a special day read from JSON, with Gson's SerializedName mapping the keys. It holds
 * the start and end as dd-MM-yyyy text, a name, two int flags and a message. The getters turn the
 * date text into Date values or epoch-millisecond strings, and they look up a localized name.
 */
package com.lanronex.qibla.widgets.data.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SpecialDay {
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("specialName")
    private String dayName;
    @SerializedName("isRamadan")
    private int isRamadan;
    @SerializedName("isCelebrate")
    private int isCelebrate;
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Date getStartRealDate() {
        // Parses to midnight in the default time zone. Locale.US keeps parsing independent of the
        // device language.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        try {
            return sdf.parse(getStartDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An unparsable start date falls back to the current moment, so callers get a value
        // instead of an exception.
        return new Date();
    }

    public String getStartDateLong() {
        return String.valueOf(getStartRealDate().getTime());
    }

    public String getEndDateLong() {
        return String.valueOf(getEndRealDate().getTime());
    }

    public Date getEndRealDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        try {
            Calendar endDate = Calendar.getInstance();
            endDate.setTime(sdf.parse(getEndDate()));
            // The parsed end date is at midnight, and setting HOUR to 23 moves it to 23:00 of that
            // day, so the end day itself counts until then.
            endDate.set(Calendar.HOUR, 23);
            return endDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public String getDayName(Context context) {
        try {
            // getIdentifier returns 0 when dayName names no string resource. getString(0) then
            // throws, and the raw dayName is returned instead.
            return context.getResources().getString(context.getResources().getIdentifier(dayName, "string", context.getPackageName()));
        } catch (Exception e) {
            return dayName;
        }
    }

    public boolean isRamadan() {
        // Only the value 1 counts as true; 0, 2 or any other number reads as false.
        return isRamadan == 1;
    }

    public void setRamadan(int ramadan) {
        isRamadan = ramadan;
    }

    public boolean isCelebrate() {
        return isCelebrate == 1;
    }

    public void setCelebrate(int celebrate) {
        isCelebrate = celebrate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
