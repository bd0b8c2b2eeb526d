/*
 * Top level of the address tree: a province name and its cities, so walking provinces, then
 * cities, then areas gives a full region.
 */
package com.eldelio.youshuaile.mode;

import java.util.List;

/** 省 */
public class ProvincelistMode extends BaseAddressMode {
	private List<CitylistMode> citylistModes;

	public ProvincelistMode(String name, List<CitylistMode> citylistModes) {
		this.name = name;
		this.citylistModes = citylistModes;
	}

	public List<CitylistMode> getCitylistModes() {
		return citylistModes;
	}
}
