/*
 * Two ways into SharedPreferences: getsharedPreferencesInfo works on any named file through a
 * given context, while the other methods use the fixed file through the application instance and
 * so need no activity. Objects are stored as Base64 text of their Java serialization and read back
 * the same way.
 */
package com.custom.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.eldelio.youshuaile.GedaApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences 读写。
 */
public class SPUtil {
	private static final String SHARE = "geda";

	/**
	 * keys 不为空时写入 keys/values，再返回 key 的值（没有则为 ""）
	 */
	public static String getsharedPreferencesInfo(Context context, String fileName, String key, String[] keys, String[] values) {
		SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		if (keys != null) {
			SharedPreferences.Editor editor = sp.edit();
			// values must have at least as many entries as keys, or this loop throws.
			for (int i = 0; i < keys.length; i++) {
				editor.putString(keys[i], values[i]);
			}
			editor.commit();
		}
		// Example: with keys {"a"}, values {"1"} and key "a", the call returns "1" after the
		// synchronous commit.
		return key == null ? null : sp.getString(key, "");
	}

	private static SharedPreferences share() {
		return GedaApplication.getInstance().getSharedPreferences(SHARE, Context.MODE_PRIVATE);
	}

	/** 没有保存过时为 true */
	public static boolean getBoolean(String key) {
		return share().getBoolean(key, true);
	}

	public static void saveboolean(String key, boolean value) {
		share().edit().putBoolean(key, value).commit();
	}

	public static void saveObjectToShare(String key, Object object) {
		// Saving null removes the key, so a later read returns null.
		if (object == null) {
			share().edit().remove(key).commit();
			return;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
			share().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static Object getObjectFromShare(String key) {
		String value = share().getString(key, null);
		if (value == null) {
			return null;
		}
		try {
			// Returns null when the stored text cannot be decoded or deserialized; callers cast
			// the result themselves.
			return new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT))).readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
