/*
 * Registers a single DAO under "read_db". createInstance builds the manager only once; if
 * construction fails, the error is printed and instance stays null, so the next call tries again.
 */
package com.talvevel.utils;

import android.content.Context;

/**
 * 数据库初始管理
 * 
 * */
public class InitDataBase extends DatabaseManager {
	
	private static InitDataBase instance;
	
	public InitDataBase(Context context) throws Exception{
		super(context);
	}
	
	public static void createInstance(Context context) {
		if (instance == null) {
			try {
				instance = new InitDataBase(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void initializeDAO() throws Exception{
		registerDAO("read_db", new ReadDapeiDao());
	}
}
