/*
 * Records which items, by id and title, have been read, in the read_dapei SQLite table. Each of
 * the two methods opens the database through BaseDAO and closes it before returning.
 */
package com.talvevel.utils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已读过的精彩搭配。
 */
public class ReadDapeiDao extends BaseDAO {
	private static final String TABLE = "read_dapei";

	@Override
	public void onCreate(SQLiteDatabase db) {
		// There is no key or unique constraint, so inserting the same id twice stores two rows and
		// searchById returns both.
		db.execSQL("CREATE TABLE " + TABLE + " (id TEXT, title TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns every row with this id as an id/title map, or an empty list when there is none, so
	 * isEmpty() tells whether the item was read.
	 */
	public List<Map<String, String>> searchById(String id) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = open();
		Cursor c = db.rawQuery("SELECT id, title FROM " + TABLE + " WHERE id = ?", new String[] { id });
		while (c.moveToNext()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", getStringColumn(c, "id"));
			map.put("title", getStringColumn(c, "title"));
			list.add(map);
		}
		c.close();
		close();
		return list;
	}

	public void insertRead(String id, String title) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("title", title);
		open().insert(TABLE, null, values);
		close();
	}
}
