/*
 * Keeps dhikr entries in one SQLite table and maps rows to Dhikr objects. getInstance hands out
 * one shared helper built on the application context. Each write method opens the writable
 * database, changes rows by id and closes it again, while getAllDhikr reads the five newest
 * entries into a fresh list. insertDhik stores a new entry with counting reset and reports its id
 * through getLastId. Progress lives in current_count and set_count, which updateCurrentCount,
 * updateSet and resetDhikr change without touching the text columns.
 */
package com.lanronex.qibla.widgets.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanronex.qibla.widgets.data.model.Dhikr;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which drops
     * the table, so every stored entry is lost on any version change.
     */
    private static final int DB_VERSION = 5;
    private static final String DATABASE_NAME = "DHIKR.db";
    private static final String TABLE_NAME = "dhikrs";
    /**
     * Holds the single shared helper, which getInstance creates on its first call.
     */
    private static DBHelper sInstance = null;
    /**
     * Scratch state kept on the instance; getAllDhikr and updateDhikr overwrite these fields on
     * every call.
     */
    private Cursor _cursor;
    private SQLiteDatabase _db;
    private Dhikr _dhikr;
    private List<Dhikr> _dhikrs;
    private String TAG = " DB Helper";
    private ContentValues _values = null;

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    public static DBHelper getInstance(Context context) {
        // Locking on the application context, which is the same object for every caller in the
        // process, lets concurrent first calls create only one helper. Building it on the
        // application context keeps the helper from holding an activity.
        synchronized (context.getApplicationContext()) {
            if (sInstance == null) {
                sInstance = new DBHelper(context.getApplicationContext());
            }
        }
        return sInstance;
    }


    public void onCreate(SQLiteDatabase db) {
        // Columns in creation order are id, title, date, dhikr_count, current_count, set_count,
        // read, meaning, arabic, so id is column 0 of SELECT *. current_count starts at 0 and
        // set_count at 1 when a row does not give them.
        db.execSQL("CREATE TABLE `" + TABLE_NAME + "` ( `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`title` TEXT, " +
                "`date` LONG, " +
                "`dhikr_count` INTEGER, " +
                "`current_count` INTEGER DEFAULT 0, " +
                "`set_count` INTEGER DEFAULT 1, " +
                "`read` TEXT, " +
                "`meaning` TEXT, " +
                "`arabic` TEXT );");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops rather than migrates, whatever oldVersion is, then rebuilds an empty table.
        db.execSQL("DROP TABLE IF EXISTS dhikrs");
        onCreate(db);
    }

    public List<Dhikr> getAllDhikr() {
        // Drops the references left from the previous call. A list returned earlier is not
        // cleared, because a new ArrayList is made below.
        if (this._dhikrs != null || this._dhikr != null) {
            this._dhikrs = null;
            this._dhikr = null;
        }



        this._dhikrs = new ArrayList<>();

        this._db = getWritableDatabase();
        // Only the six counting columns are fetched, newest date first and at most 5 rows, so
        // read, meaning and arabic stay unset on the returned objects. The cursor indexes below
        // follow this projection.
        this._cursor = this._db.query(TABLE_NAME, new String[]{"id", "title", "date", "dhikr_count", "current_count", "set_count"}, null, null, null, null, "date DESC", "5");
        while (this._cursor.moveToNext()) {
            this._dhikr = new Dhikr();
            this._dhikr.setDhikrId(this._cursor.getInt(0));
            this._dhikr.setDhikrTitle(this._cursor.getString(1));
            // The date is read as text and parsed back to long milliseconds.
            this._dhikr.setDhikrDate(Long.parseLong(this._cursor.getString(2)));
            this._dhikr.setDhikrCount(this._cursor.getInt(3));
            this._dhikr.setDhikrCurrentCount(this._cursor.getInt(4));
            this._dhikr.setDhikrSetCount(this._cursor.getInt(5));
            this._dhikrs.add(this._dhikr);
        }
        closeCursor(this._cursor);
        return this._dhikrs;
    }

    public int insertDhik(Dhikr dhikr) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("title", dhikr.dhikrTitle);
            contentValues.put("date", dhikr.dhikrDate);
            contentValues.put("dhikr_count", dhikr.dhikrCount);
            // A new entry always starts at count 0 in set 1, whatever current count the Dhikr
            // object carries.
            contentValues.put("current_count", 0);
            contentValues.put("set_count", 1);
            contentValues.put("read", dhikr.dhikrRead);
            contentValues.put("arabic", dhikr.dhikrArabic);
            contentValues.put("meaning", dhikr.dhikrMeaning);
            db.insert(TABLE_NAME, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb(db);
        }
        // With AUTOINCREMENT ids only grow, so after a successful insert the largest id belongs to
        // the new row.
        return getLastId();
    }

    /**
     * current_count and set_count are not touched, so counting progress survives an edit.
     */
    public void updateDhikr(Dhikr dhikr, int dhikrId) {
        this._db = getWritableDatabase();
        this._values = new ContentValues();
        this._values.put("title", dhikr.dhikrTitle);
        this._values.put("date", dhikr.dhikrDate);
        this._values.put("read", dhikr.dhikrRead);
        this._values.put("dhikr_count", dhikr.dhikrCount);
        this._values.put("meaning", dhikr.dhikrMeaning);
        this._values.put("arabic", dhikr.dhikrArabic);
        this._db.update(TABLE_NAME, this._values, "id=" + dhikrId, null);
        closeDb(this._db);
    }

    /**
     * The row id is given as text and bound as an argument.
     */
    public void deleteDhikr(String dhikrId) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        writableDatabase.delete(TABLE_NAME, "id=?", new String[]{dhikrId});
        closeDb(writableDatabase);
    }

    /**
     * Stores the tap count within the current set. updateSet stores the set number, and resetDhikr
     * puts both back to 0 and 1.
     */
    public void updateCurrentCount(int count, int dhikrId) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("current_count", count);
        writableDatabase.update(TABLE_NAME, contentValues, "id=" + dhikrId, null);
        closeDb(writableDatabase);
    }

    public void resetDhikr(int dhikrId) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("current_count", 0);
        contentValues.put("set_count", 1);
        writableDatabase.update(TABLE_NAME, contentValues, "id=" + dhikrId, null);
        closeDb(writableDatabase);
    }

    public void updateSet(int count, int dhikrId) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("set_count", count);
        writableDatabase.update(TABLE_NAME, contentValues, "id=" + dhikrId, null);
        closeDb(writableDatabase);
    }

    /**
     * Stamps the entry with the current time in milliseconds, which moves it to the top of
     * getAllDhikr's date-descending list.
     */
    public void updateDate(int dhikrId) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("date", Calendar.getInstance().getTimeInMillis());
        writableDatabase.update(TABLE_NAME, contentValues, "id=" + dhikrId, null);
        closeDb(writableDatabase);
    }

    public int getLastId() {
        // Returned when the table is empty or the query fails. On an empty table, getInt on the
        // unpositioned cursor throws, the catch logs it, and 1 comes back.
        int currentId = 1;
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().rawQuery("SELECT id from dhikrs order by id DESC limit 1", null);
            cursor.moveToFirst();
            currentId = cursor.getInt(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursor(cursor);
            closeDb(this._db);
        }
        return currentId;
    }

    /**
     * Returns the id of the first row whose title matches exactly, or -1 when none does.
     */
    public int hasDhikr(String title) {
        int hasRecord = -1;
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM dhikrs WHERE title=? ", new String[]{title});
        if (cursor.moveToFirst()) {
            hasRecord = cursor.getInt(0);
        }
        cursor.close();
        return hasRecord;
    }

    /**
     * Does nothing when given null or an already closed cursor.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    private void closeDb(SQLiteDatabase db) {
        if (db != null) {
            db.close();
        }
    }
}
