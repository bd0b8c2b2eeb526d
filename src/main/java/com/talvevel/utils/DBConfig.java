package com.talvevel.utils;

/**
 * 数据库参数配置，可作为import * 使用
 * 
 * */
public class DBConfig {
	/** 默认数据库文件名 */
	public static final String DATABASE_NAME = "geda";

	/** 数据库版本号，只在数据库更新时才能改变 */
	public static final int DATABASE_VERSION = 1;
}
