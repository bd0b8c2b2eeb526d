/*
 * Extends SQLiteOpenHelper for the file "geda.db", keeps a static registry of DAOs, and hands out
 * one shared writable connection. A subclass overrides initializeDAO to register DAOs during
 * construction. Registration binds each DAO to this manager, and onCreate and onUpgrade forward to
 * every registered DAO. Because the registry is static, getDAO works from anywhere once any
 * instance has been built.
 */
package com.talvevel.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager extends SQLiteOpenHelper {

	private AtomicInteger mOpenCounter = new AtomicInteger();
	
	private SQLiteDatabase mDatabase;

	protected static Map<String, BaseDAO> mDaoList = new HashMap<String, BaseDAO>();
/**
 * 数据库管理初始化，创建数据库
 * @param context
 * @throws Exception
 */
	public DatabaseManager(Context context) throws Exception {
		super(context, DBConfig.DATABASE_NAME+ ".db", null, DBConfig.DATABASE_VERSION);
			initializeDAO();
	}
	
	
	@SuppressWarnings("unchecked")
	public static <T> T getDAO(String daoName) {
		Log.v("DBDB", "dao list "+ mDaoList.toString());
		// An unknown name returns null, and a T that does not match the stored DAO fails with
		// ClassCastException at the caller's assignment.
		return (T)mDaoList.get(daoName);
	}
	
	@SuppressWarnings("unused")
	protected void initializeDAO() throws Exception {
		throw new Exception("need to be override");
	}
	
	protected void registerDAO(String daoName, BaseDAO dao) {
		Log.v("DBDB", "register dao" );
		dao.setManager(this);
		mDaoList.put(daoName, dao);
	}
	
	/**
	 * 打开数据库连接
	 * */
	public synchronized SQLiteDatabase openDatabase() {
		// The open count decides when the connection is really opened or closed: only the first
		// open obtains the database, and only a close that brings the count back to zero closes
		// it. For example, open, open, close leaves it open at count 1, and the next close shuts
		// it.
		if (mOpenCounter.incrementAndGet() == 1) {
			mDatabase = getWritableDatabase();
		}
		return mDatabase;
	}


	/**
	 * 关闭数据库连接
	 * */
	public synchronized void closeDatabase() {
		if (mOpenCounter.decrementAndGet() == 0) {
			mDatabase.close();
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.v("DBDB", "on create..."+ mDaoList.toString());
		// DAOs run in HashMap order, not in the order they were registered.
		for (BaseDAO dao : mDaoList.values()) {
			Log.v("DBDB", "   do create");
			dao.onCreate(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (BaseDAO dao : mDaoList.values()) {
			dao.onUpgrade(db, oldVersion, newVersion);
		}
	}
}
