/*
 * Middle level of the address tree: a city name and the list of its areas, kept as the reference
 * passed in.
 */
package com.eldelio.youshuaile.mode;

import java.util.List;

/** 市 */
public class CitylistMode extends BaseAddressMode {
	private List<ArealistMode> arealistModes;

	public CitylistMode(String name, List<ArealistMode> arealistModes) {
		this.name = name;
		this.arealistModes = arealistModes;
	}

	public List<ArealistMode> getArealistModes() {
		return arealistModes;
	}
}
