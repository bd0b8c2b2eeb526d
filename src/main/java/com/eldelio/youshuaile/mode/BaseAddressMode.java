/*
 * Base for address models; toString gives only the name.
 */
package com.eldelio.youshuaile.mode;

public class BaseAddressMode {

	protected String name;

	@Override
	public String toString() {
		return name;
	}
}
