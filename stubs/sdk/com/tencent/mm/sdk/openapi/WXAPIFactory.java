// Stand-in for the WeChat SDK: an IWXAPI that reads the result extras LaunchPay.weiXinPay puts.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("_wxapi_baseresp_errcode"))
					return false;
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", -1);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
