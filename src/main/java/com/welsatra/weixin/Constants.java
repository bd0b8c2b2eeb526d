/*
 * Holds the WeChat app ID, API key and merchant number as static string constants.
 */
package com.welsatra.weixin;

public class Constants {
	
	// APP_ID 替换为你的应用从官方网站申请到的合法appId
	public static final String APP_ID = "YOUR_APP_ID";
	// API密钥，在商户平台设置
	public static final String API_KEY = "YOUR_API_KEY";
	// 微信支付商户号
	public static final String MCH_ID = "YOUR_MCH_ID";
}
