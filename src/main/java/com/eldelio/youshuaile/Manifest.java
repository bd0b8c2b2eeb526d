/*
 * Constant for the app's custom permission name used by push.
 */
package com.eldelio.youshuaile;

public final class Manifest {
	public static final class permission {
		public static final String youshuaile = "getui.permission.GetuiService.com.eldelio.youshuaile";
	}
}
