/*
 * Serves as the base for table-specific data access objects. Subclasses build and migrate their
 * tables when DatabaseManager forwards onCreate and onUpgrade to them. They share the manager's
 * reference-counted connection through open and close, which must be called in pairs. setManager,
 * which registerDAO calls, must run before open.
 */
package com.talvevel.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class BaseDAO {
	
	protected DatabaseManager mManager;
	
	public abstract void onCreate(SQLiteDatabase db);
	
	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	
	public synchronized SQLiteDatabase open() {
		return mManager.openDatabase();
	}
	
	public synchronized void close() {
		mManager.closeDatabase();
	}
	
	protected String getStringColumn(Cursor c, String columnName) {
		return c.getString(c.getColumnIndex(columnName));
	}
	
	protected int getIntColumn(Cursor c, String columnName) {
		return c.getInt(c.getColumnIndex(columnName));
	}

	protected float getFloatColumn(Cursor c, String columnName) {
		return c.getFloat(c.getColumnIndex(columnName));
	}
		
	public void setManager(DatabaseManager mgr) {
		mManager = mgr;
	}
}
