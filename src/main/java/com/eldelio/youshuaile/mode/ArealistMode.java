/*
 * Lowest level of the province, city and area address tree; it holds a name.
 */
package com.eldelio.youshuaile.mode;

/** 区 */
public class ArealistMode extends BaseAddressMode {

	public ArealistMode(String name) {
		this.name = name;
	}
}
