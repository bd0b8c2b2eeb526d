// Stand-in for the push SDK: no push service runs. A real one delivers a payload as a broadcast
// with action com.igexin.sdk.action.<PUSH_APPID> whose byte[] extra "payload" holds the message.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
	private static final PushManager INSTANCE = new PushManager();

	public static PushManager getInstance() {
		return INSTANCE;
	}

	public void initialize(Context context) {
	}

	public boolean bindAlias(Context context, String alias) {
		return true;
	}

	public String getClientid(Context context) {
		SharedPreferences sp = context.getSharedPreferences("push_stub", Context.MODE_PRIVATE);
		String id = sp.getString("clientid", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("clientid", id).commit();
		}
		return id;
	}
}
