/*
 * Handles incoming push payloads by decoding each byte payload and appending it to a shared buffer
 * with a "*" after it. The whole buffer is saved under "msg", and the payload is forwarded to the
 * main screen's handler when that handler is set.
 */
package com.eldelio.youshuaile.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.custom.utils.SPUtil;
import com.eldelio.youshuaile.GedaMainActivity;

/**
 * 接收推送：每条消息后接 "*" 存下，主界面在时交给它显示。
 */
public class GeTuiPushReceiver extends BroadcastReceiver {
	/**
	 * Shared across receives, so after payloads a and b the saved "msg" holds "a*b*".
	 */
	public static StringBuilder payloadData = new StringBuilder();

	@Override
	public void onReceive(Context context, Intent intent) {
		byte[] payload = intent.getByteArrayExtra("payload");
		if (payload == null) {
			return;
		}
		String data = new String(payload);
		payloadData.append(data).append("*");
		SPUtil.saveObjectToShare("msg", payloadData);
		if (GedaMainActivity.handler != null) {
			GedaMainActivity.handler.obtainMessage(0, data).sendToTarget();
		}
	}
}
