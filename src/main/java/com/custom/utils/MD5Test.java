/*
 * Hashes the UTF-8 bytes with MD5 into 32 lowercase hex characters, two per byte.
 */
package com.custom.utils;

import java.security.MessageDigest;

public class MD5Test {

	/** MD5 的十六进制串，length 为 16 时取中间 16 位 */
	public static String code(String str, int length) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02x", b & 0xff));
		}
		// Length 16 keeps characters 8 to 23; any other length returns all 32.
		return length == 16 ? hex.substring(8, 24) : hex.toString();
	}
}
