/*
 * Stores dhikr records in a single SQLite table, dhikrs, inside DHIKR.db, and maps rows to and
 * from Dhikr objects. A shared helper comes from getInstance, but the public constructor also
 * allows separate ones, as getDetail does. Reads build Dhikr objects from cursors. Writes build
 * ContentValues and target one row by its id, and each write method closes the database handle
 * when done, so the next call reopens it. Any version change drops the table and recreates it, so
 * stored rows are lost.
 */
package com.lanronex.qibla.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanronex.qibla.data.model.Dhikr;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper{
	private String TAG = " DB Helper";

	// Database information
	private static final String DATABASE_NAME = "DHIKR.db";
	/**
	 * Raising this number runs onUpgrade on the next open, which drops every stored dhikr.
	 */
	private static final int DB_VERSION = 5;

	private SQLiteDatabase _db;
	private ContentValues _values = null;

	private List<Dhikr> _dhikrs;
	private Cursor _cursor;
	private Dhikr _dhikr;
	private static final String TABLE_NAME = "dhikrs";
	private static DBHelper sInstance;

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DB_VERSION);
	}

	public static DBHelper getInstance(Context context) {
		// Locks on the application context and keeps only that context, so the singleton does not
		// hold on to an activity passed in.
		synchronized(context.getApplicationContext()) {
			if (sInstance == null) {
				sInstance = new DBHelper(context.getApplicationContext());
			}
			return sInstance;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// current_count starts at 0 and set_count at 1 when an insert leaves them out. date is
		// declared LONG, which SQLite gives numeric affinity.
		db.execSQL(
				"CREATE TABLE `" + TABLE_NAME + "` (" +
						" `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
						"`title` TEXT, `date` LONG, `dhikr_count` INTEGER, `current_count` INTEGER DEFAULT 0, `set_count` INTEGER DEFAULT 1, `read` TEXT, `meaning` TEXT, `arabic` TEXT" +
						" );");
	}

	  @Override
	  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	   // Drops the table whatever oldVersion is, so an upgrade from 4 to 5 and one from 1 to 5
	   // both end with an empty table.
	   db.execSQL("DROP TABLE IF EXISTS dhikrs");
       onCreate(db);
	  }

	public List<Dhikr> getAllDhikr() {
		if(_dhikrs != null || _dhikr != null) {
			_dhikrs = null;
			_dhikr = null;
		}

    _dhikrs = new ArrayList<Dhikr>();
    _db = this.getWritableDatabase();
		// Only these six columns are read, so the returned Dhikr objects leave read, meaning and
		// arabic null. getDetail fills those.
		String columns[] = {"id", "title", "date", "dhikr_count","current_count","set_count"};

    // Newest first by date, so a row stamped by updateDate moves to the top of the list.
    _cursor = _db.query(TABLE_NAME, columns, null, null, null, null, "date DESC");

    while(_cursor.moveToNext()) {
      _dhikr = new Dhikr();

			// Cursor indexes follow the columns array order: 0 is id, and 5 is set_count.
			_dhikr.setDhikrId(_cursor.getInt(0));
			_dhikr.setDhikrTitle(_cursor.getString(1));
			_dhikr.setDhikrDate(Long.parseLong(_cursor.getString(2)));
			_dhikr.setDhikrCount(_cursor.getInt(3));
			_dhikr.setDhikrCurrentCount(_cursor.getInt(4));
			_dhikr.setDhikrSetCount(_cursor.getInt(5));

			_dhikrs.add(_dhikr);


    }
    _cursor.close();

    return _dhikrs;
	}

	private Cursor getDhikrSingle(int dhikrId) {
		SQLiteDatabase db = this.getReadableDatabase();

		String selectQuery = "select * from dhikrs where id=" + dhikrId;
		return db.rawQuery(selectQuery, null);
	}

	public Dhikr getDetail(Context context, int dhikrId) {
		// Reads through a new helper built on the given context rather than through this instance,
		// and closes that helper on both paths.
		DBHelper store = new DBHelper(context);
		Dhikr dhikr = new Dhikr();
		Cursor cursor = store.getDhikrSingle(dhikrId);

		// Returns null when no row has the id, so callers must check for it.
		if (cursor.moveToFirst()) {
			dhikr.setDhikrId(cursor.getInt(cursor.getColumnIndex("id")));
			dhikr.setDhikrTitle(cursor.getString(cursor.getColumnIndex("title")));
			dhikr.setDhikrDate(cursor.getLong(cursor.getColumnIndex("date")));
			dhikr.setDhikrCount(cursor.getInt(cursor.getColumnIndex("dhikr_count")));
			dhikr.setDhikrCurrentCount(cursor.getInt(cursor.getColumnIndex("current_count")));
			dhikr.setDhikrSetCount(cursor.getInt(cursor.getColumnIndex("set_count")));
			dhikr.setDhikrRead(cursor.getString(cursor.getColumnIndex("read")));
			dhikr.setDhikrArabic(cursor.getString(cursor.getColumnIndex("arabic")));
			dhikr.setDhikrMeaning(cursor.getString(cursor.getColumnIndex("meaning")));
		} else {
			cursor.close();
			store.close();
			return null;
		}

		cursor.close();
		store.close();
		return dhikr;
	}

	/**
	 * The returned value comes from getLastId, the highest id in the table, not from insert
	 * itself. If the insert throws, the exception is printed and the previous highest id is
	 * returned.
	 */
	public int insertDhik(Dhikr dhikr) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			ContentValues values = new ContentValues();

			values.put("title", dhikr.dhikrTitle);
			values.put("date", dhikr.dhikrDate);
			values.put("dhikr_count", dhikr.dhikrCount);
			// Counters always start at 0 current and 1 set, whatever the passed Dhikr holds.
			values.put("current_count", 0);
			values.put("set_count", 1);
			values.put("read", dhikr.dhikrRead);
			values.put("arabic", dhikr.dhikrArabic);
			values.put("meaning", dhikr.dhikrMeaning);

			db.insert(TABLE_NAME, null, values);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb(db);
		}

		return getLastId();
	}



	/**
	 * Overwrites the title, date, read, current_count, dhikr_count, meaning and arabic values of
	 * the row with dhikrId. set_count is left unchanged.
	 */
	public void updateDhikr(Dhikr dhikr, int dhikrId) {
		// Open database for writing
		_db = this.getWritableDatabase();

		_values = new ContentValues();

		_values.put("title", dhikr.dhikrTitle);
    	_values.put("date",dhikr.dhikrDate);
    	_values.put("read",dhikr.dhikrRead);
		_values.put("current_count",dhikr.dhikrCurrentCount);
		_values.put("dhikr_count",dhikr.dhikrCount);
		_values.put("meaning", dhikr.dhikrMeaning);
		_values.put("arabic", dhikr.dhikrArabic);

		_db.update(TABLE_NAME, _values, "id=" + dhikrId, null);
		closeDb(_db);
  	}

	public void deleteDhikr(String dhikrId) {
		SQLiteDatabase db = this.getWritableDatabase();


		// The id arrives as a string and is bound as a parameter. An id with no matching row
		// deletes nothing.
		db.delete(TABLE_NAME, "id=?", new String[] {dhikrId});
		closeDb(db);
	}

	public void updateCurrentCount(int count, int dhikrId) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("current_count", count);

		db.update(TABLE_NAME, values, "id=" + dhikrId, null);

		closeDb(db);
	}

	/**
	 * Returns the row to the counter state that insertDhik gives it: current_count 0 and set_count
	 * 1.
	 */
	public void resetDhikr(int dhikrId) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("current_count", 0);
		values.put("set_count", 1);

		db.update(TABLE_NAME, values, "id=" + dhikrId, null);

		closeDb(db);
	}

	public void updateSet(int count, int dhikrId) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("set_count", count);

		db.update(TABLE_NAME, values, "id=" + dhikrId, null);

		closeDb(db);
	}

	/**
	 * Stamps the row with the current time in milliseconds, which moves it to the front of
	 * getAllDhikr's date-descending order.
	 */
	public void updateDate(int dhikrId) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("date", Calendar.getInstance().getTimeInMillis());

		db.update(TABLE_NAME, values, "id=" + dhikrId, null);


		closeDb(db);
	}

	public int getLastId() {
		// Stays 1 when the table is empty, because moveToFirst finds no row and getInt then throws
		// into the catch.
		int currentId = 1;
		Cursor cursor = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			String sQuery = "SELECT id from dhikrs order by id DESC limit 1";
			cursor = db.rawQuery(sQuery,null);

			cursor.moveToFirst();
			currentId = cursor.getInt(0);


		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeCursor(cursor);
			closeDb(_db);
		}

		return currentId;
	}

	/**
	 * Returns the id of the first row whose title equals the given one exactly, or -1 when none
	 * matches. With duplicate titles, which row comes first depends on SQLite's scan order.
	 */
	public int hasDhikr(String title) {
		SQLiteDatabase db = this.getReadableDatabase();
		String sQuery = "SELECT " + "*"
				+ " FROM " + TABLE_NAME
				+ " WHERE " + "title" + "=?";

		Cursor cursor = db.rawQuery(sQuery, new String[] {title});

		int hasRecord = -1;
		if (cursor.moveToFirst()) {
			hasRecord = cursor.getInt(cursor.getColumnIndex("id"));
		}
		cursor.close();

		return hasRecord;
	}

	/**
	 * Null and already-closed cursors are skipped, so finally blocks can call this
	 * unconditionally.
	 */
	private void closeCursor(Cursor c) {
		if(c != null && !c.isClosed()) {
			c.close();
		}
	}

	private void closeDb(SQLiteDatabase db) {
		if(db != null) {
			db.close();
		}
	}

}
