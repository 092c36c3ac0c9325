/*
 * Holds one dhikr entry: its texts, its target count, the progress made toward it, and the date
 * used to order entries. DBHelper fills the public fields through the setters. fillData, required
 * by Model, copies a cursor row by fixed column positions into the same fields and into id.
 * newInstance keeps a process-wide cache keyed by id, so repeated requests for one id share a
 * single object.
 */
package com.lanronex.qibla.widgets.data.model;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;

public class Dhikr extends Model {

    public int dhikrCount;
    public int dhikrCurrentCount;
    public long dhikrDate;
    /**
     * Set by DBHelper.getAllDhikr. It is separate from id below, which fillData and newInstance set.
     */
    public int dhikrId;
    public int dhikrSetCount;
    public String dhikrTitle;
    public String dhikrRead;
    public String dhikrMeaning;
    public String dhikrArabic;
    protected int id;
    /**
     * Only newInstance touches this list, under the class lock, and it only ever adds entries.
     */
    private static ArrayList<Dhikr> instances = new ArrayList<>();

    public Dhikr() {
    }

    public Dhikr(String dhikrTitle, long dhikrDate, int dhikrCount, int dhikrCurrentCount) {
        this.dhikrTitle = dhikrTitle;
        this.dhikrDate = dhikrDate;
        this.dhikrCount = dhikrCount;
        this.dhikrCurrentCount = dhikrCurrentCount;
    }

    /**
     * Returns the cached object whose id equals instanceId, else caches and returns a new empty
     * one with that id.
     */
    public synchronized static Dhikr newInstance(int instanceId) {
        // Linear search: the first cached object with a matching id wins, and its other fields
        // keep whatever was set on it earlier.
        Iterator<Dhikr> it = instances.iterator();
        while (it.hasNext()) {
            Dhikr dhikr = it.next();
            if (dhikr.getId() == instanceId) {
                return dhikr;
            }
        }
        Dhikr newDhikr = new Dhikr();
        newDhikr.id = instanceId;
        instances.add(newDhikr);
        return newDhikr;
    }

    public Dhikr(String dhikrTitle, long dhikrDate, int dhikrCount, int dhikrCurrentCount, String dhikrRead, String dhikrMeaning,String dhikrArabic) {
        this.dhikrTitle = dhikrTitle;
        this.dhikrDate = dhikrDate;
        this.dhikrCount = dhikrCount;
        this.dhikrCurrentCount = dhikrCurrentCount;
        this.dhikrRead = dhikrRead;
        this.dhikrMeaning = dhikrMeaning;
        this.dhikrArabic = dhikrArabic;
    }

    /**
     * Setters return the value passed in rather than the object, so they cannot be chained.
     */
    public int setDhikrId(int dhikrId) {
        this.dhikrId = dhikrId;
        return dhikrId;
    }

    public String setDhikrTitle(String dhikrTitle) {
        this.dhikrTitle = dhikrTitle;
        return dhikrTitle;
    }

    public long setDhikrDate(long dhikrDate) {
        this.dhikrDate = dhikrDate;
        return dhikrDate;
    }

    public int setDhikrCount(int dhikrCount) {
        this.dhikrCount = dhikrCount;
        return dhikrCount;
    }

    public int setDhikrCurrentCount(int dhikrCurrentCount) {
        this.dhikrCurrentCount = dhikrCurrentCount;
        return dhikrCurrentCount;
    }

    /**
     * Expects the cursor to sit on a row with columns in this order: id, title, target count,
     * current count, date, meaning, read, set count. That is not the table's own column order, so
     * a query must project the columns this way. The Arabic text is not read.
     */
    public void fillData(Cursor cursor) {
        this.id = cursor.getInt(0);
        this.dhikrTitle = cursor.getString(1);
        this.dhikrCount = cursor.getInt(2);
        this.dhikrCurrentCount = cursor.getInt(3);
        this.dhikrDate = cursor.getLong(4);
        this.dhikrMeaning = cursor.getString(5);
        this.dhikrRead = cursor.getString(6);
        this.dhikrSetCount = cursor.getInt(7);
    }

    public String setDhikrRead(String dhikrRead) {
        this.dhikrRead = dhikrRead;
        return dhikrRead;
    }

    public String setDhikrMeaning(String dhikrMeaning) {
        this.dhikrMeaning = dhikrMeaning;
        return dhikrMeaning;
    }

    public String setDhikrArabic(String dhikrArabic) {
        this.dhikrArabic = dhikrArabic;
        return dhikrArabic;
    }

    public int setDhikrSetCount(int dhikrSetCount) {
        this.dhikrSetCount = dhikrSetCount;
        return dhikrSetCount;
    }

    public int getId() {
        return this.id;
    }

}
