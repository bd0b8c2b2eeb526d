// Stand-in for the payment SDK: no money moves and every payment answers unpaid; only test code
// (in this package) can set `paid` to make it answer paid.
package com.alipay.sdk.pay.money;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class LaunchPay {
	static boolean paid;
	private final Context ctx;
	private PayMoneyListenner listenner;

	public interface PayMoneyListenner {
		void returnPayResult(boolean isTrue);
	}

	public LaunchPay(String subject, String body, String price, String orderId, Context ctx) {
		this.ctx = ctx;
	}

	public void setPayMoneyListenner(PayMoneyListenner listenner) {
		this.listenner = listenner;
	}

	public void zhiFuBaoPay() {
		final boolean result = paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listenner != null)
					listenner.returnPayResult(result);
			}
		});
	}

	public void weiXinPay() {
		Intent intent = new Intent().setClassName(ctx, ctx.getPackageName() + ".wxapi.WXPayEntryActivity");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("_wxapi_command_type", 5);
		intent.putExtra("_wxapi_baseresp_errcode", paid ? 0 : -2);
		ctx.startActivity(intent);
	}
}
