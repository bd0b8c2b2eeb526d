/*
 * Posts a short toast to the main looper, so it shows after the current main-thread work ends,
 * even when called from the main thread.
 */
package com.custom.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 短提示，可在任何线程调用。
 */
public class ToastUtil {

	public static void toastShortShow(final Context context, final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
