/*
 * Static state that every screen shares: the booking form map, the province/city/area tree, the
 * user's coupon amount and count, and order and payment markers. initPrice and setCoupons send the
 * current user's id, taken from MySelfInfo, to the coupon endpoints. When the reply carries
 * errCode 1, they pass its data to readCoupon, which overwrites price and count, and then report
 * the outcome to the optional callback. loadAddress fetches the whole address tree and swaps it
 * into provincelist only after every level has parsed. All three methods return at once, and their
 * results arrive later through ServerApi's handler.
 */
package com.base.info;

import android.content.Context;

import com.custom.myinterface.IReturnTrueOrFalse;
import com.custom.utils.ToastUtil;
import com.eldelio.youshuaile.mode.ArealistMode;
import com.eldelio.youshuaile.mode.CitylistMode;
import com.eldelio.youshuaile.mode.ProvincelistMode;
import com.eldelio.youshuaile.update.GeDaService;
import com.net.utils.ApiMessage;
import com.net.utils.ServerApi;
import com.net.utils.ServerApiConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局数据：预约表单、地区列表、优惠信息、支付状态。
 */
public class AplicationBaseConfig {
	/** 预约表单 */
	public static Map<String, String> tempMap = new HashMap<String, String>();
	/**
	 * Filled in place by loadAddress; it stays empty until the first successful reply.
	 */
	public static List<ProvincelistMode> provincelist = new ArrayList<ProvincelistMode>();
	/** 每次优惠的金额和剩余次数 */
	public static String price = "0";
	public static int count = 0;
	public static int CHANGE_ORDER = 0;
	/** 0 支付押金，1 支付订单 */
	public static int WEIXIN_TYPE = 0;
	public static String CURRENT_ORDERID;
	public static String FINAL_ORDER;
	public static long DOWN_PRICE;
	/** 更新包的下载目录（应用启动时已建好） */
	public static String APP_PATH = "/sdcard/GeDa/me/";
	public static GeDaService myService;

	/**
	 * 取当前用户的优惠金额和次数
	 */
	public static void initPrice(final IReturnTrueOrFalse returnTrueOrFalse) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The id is null until MySelfInfo.loadDate has run for a logged-in user.
		params.add(new BasicNameValuePair("user.id", MySelfInfo.getInstance().getId()));
		ServerApi.request(ServerApiConfig.GET_COUPON, params, null, new ServerApi.IApiMessageHandler() {
			@Override
			public void handleMessage(ApiMessage message, Object cbData) {
				// Short-circuiting means readCoupon runs only on a non-null reply with errCode 1,
				// so any other reply leaves price and count as they were.
				boolean succ = message != null && message.errCode == 1 && readCoupon(message.data);
				if (returnTrueOrFalse != null) {
					returnTrueOrFalse.returnBoolean(succ);
				}
			}
		});
	}

	/**
	 * 使用别人的优惠码
	 */
	public static void setCoupons(final Context context, String code, final IReturnTrueOrFalse returnTrueOrFalse) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.id", MySelfInfo.getInstance().getId()));
		params.add(new BasicNameValuePair("code", code));
		ServerApi.request(ServerApiConfig.SET_COUPON, params, null, new ServerApi.IApiMessageHandler() {
			@Override
			public void handleMessage(ApiMessage message, Object cbData) {
				boolean succ = message != null && message.errCode == 1 && readCoupon(message.data);
				// The toast shows for both outcomes; ToastUtil posts to the main looper, so
				// calling it from this handler needs no thread switch.
				ToastUtil.toastShortShow(context, succ ? "兑换成功" : "优惠码无效或已使用");
				if (returnTrueOrFalse != null) {
					returnTrueOrFalse.returnBoolean(succ);
				}
			}
		});
	}

	/**
	 * Reads both values from one reply; price is written before count is read, so a reply with the
	 * coupon block but no user block updates price, keeps the old count and returns false.
	 */
	private static boolean readCoupon(JSONObject data) {
		try {
			price = data.getJSONObject("preferentialcode").getString("preferentialcodePrice");
			count = data.getJSONObject("user").getInt("preferentialcodeCount");
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 加载省市区三级地址
	 */
	public static void loadAddress(Context context, final IReturnTrueOrFalse returnTrueOrFalse) {
		ServerApi.request(ServerApiConfig.GET_ADDRESS, null, null, new ServerApi.IApiMessageHandler() {
			@Override
			public void handleMessage(ApiMessage message, Object cbData) {
				boolean succ = false;
				if (message != null && message.errCode == 1) {
					try {
						JSONArray provinces = message.data.getJSONArray("provincelist");
						// Parsing into a local list means a malformed reply throws before
						// provincelist is touched, which leaves the previous tree intact.
						List<ProvincelistMode> list = new ArrayList<ProvincelistMode>();
						for (int i = 0; i < provinces.length(); i++) {
							JSONObject province = provinces.getJSONObject(i);
							JSONArray cities = province.getJSONArray("citylist");
							List<CitylistMode> cityList = new ArrayList<CitylistMode>();
							for (int j = 0; j < cities.length(); j++) {
								JSONObject city = cities.getJSONObject(j);
								JSONArray areas = city.getJSONArray("arealist");
								List<ArealistMode> areaList = new ArrayList<ArealistMode>();
								for (int k = 0; k < areas.length(); k++) {
									areaList.add(new ArealistMode(areas.getJSONObject(k).getString("name")));
								}
								cityList.add(new CitylistMode(city.getString("name"), areaList));
							}
							list.add(new ProvincelistMode(province.getString("name"), cityList));
						}
						// Clearing and refilling keeps the same list object, so code holding a
						// reference to provincelist sees the new contents.
						provincelist.clear();
						provincelist.addAll(list);
						succ = true;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				if (returnTrueOrFalse != null) {
					returnTrueOrFalse.returnBoolean(succ);
				}
			}
		});
	}
}
