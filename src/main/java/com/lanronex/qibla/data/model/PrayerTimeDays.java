/*
 * Holds one day's row of prayer times as display strings, together with a color int and a flag
 * marking today.
 */
package com.lanronex.qibla.data.model;

//data class for pray time days
public class PrayerTimeDays {
    public String mDayName;
    public String mWeeklyFajr;
    public String mWeeklySunrise;
    public String mWeeklyDhuhr;
    public String mWeeklyAsr;
    public String mWeeklyMaghrib;
    public String mWeeklyIsha;
    public int mTextBoxColor;
    public boolean mIsToday;


}
