package com.eldelio.youshuaile.mode;

import java.io.Serializable;
import java.util.Map;

/**
 * Serializable screen-mode record: type code, title, optional order map.
 */
public class TypeMode implements Serializable{

	//0是已有地址 1是新增 2是历史订单过来的
	public int type;
	
	public String title;
	
	/**
	 * Only filled when type is 2. It carries the fields of an earlier order, such as "name",
	 * "phone", "reserDate" and "orderNum".
	 */
	public Map<String, String> orderMap=null;
}
