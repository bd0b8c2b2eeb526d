/*
 * Verifies a phone number by SMS and then registers it with the server. Tapping the code button
 * posts the number to GET_CODE and fills the code field from the reply. Tapping commit runs check,
 * which validates both fields before startRegister posts the phone, device id and code to
 * REGISTER. On success, the returned user is loaded into MySelfInfo, the number is saved under the
 * login preferences, upDataSelfInfo pushes the data held in AplicationBaseConfig.tempMap, and
 * PayDepositActivity opens. createOrder is a separate path that posts an order and opens
 * ZhifuOkActivity on success.
 */
package com.eldelio.youshuaile.order;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.base.info.AplicationBaseConfig;
import com.base.info.BaseActivity;
import com.base.info.MySelfInfo;
import com.custom.myinterface.IResponseStringDate;
import com.custom.utils.InitLoginTitle;
import com.custom.utils.SPUtil;
import com.custom.utils.TakePhotoHelp;
import com.custom.utils.ToastUtil;
import com.net.utils.ApiMessage;
import com.net.utils.CreateOrder;
import com.net.utils.ServerApi;
import com.eldelio.youshuaile.R;
import com.eldelio.youshuaile.mode.TypeMode;
import com.eldelio.youshuaile.update.DeviceInfo;
import com.net.utils.ServerApiConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SureOrderActivity extends BaseActivity implements View.OnClickListener {

	private InitLoginTitle loginTitle;
	private Button button_code, button_commit;
	private EditText editText_number, editText_code;
	/**
	 * Accepts an optional 86 prefix, an optional 0, then 1 followed by ten digits, such as
	 * 13000000000 or 8613000000000. The anchors make find() test the whole input, so a 10-digit
	 * number fails.
	 */
	private Pattern pattern = Pattern.compile("^(86)?0?1\\d{10}$");
	/**
	 * Set from the inputs by getCode and check. startRegister and its callback read them later, so
	 * they hold whatever was typed at the last tap.
	 */
	private String number, code;

	public SureOrderActivity() {
		super(R.layout.activity_sure_order);
	}

	@Override
	public void initView() {
		loginTitle = InitLoginTitle.getInstance();
		loginTitle.initTitle(this, "短信验证订单");
		loginTitle.login_back.setOnClickListener(this);

		button_code = (Button) findViewById(R.id.button_code);
		button_commit = (Button) findViewById(R.id.button_commit);
		editText_number = (EditText) findViewById(R.id.editText_number);
		editText_code = (EditText) findViewById(R.id.editText_code);
		button_commit.setOnClickListener(this);
		button_code.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_commit:
			check();
			break;
		case R.id.button_code:
			getCode();
			break;
		case R.id.login_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Sends the typed number without checking it against the pattern. When errCode is 1, the
	 * reply's validateCode is written into the code field; a reply without that key only prints a
	 * stack trace.
	 */
	private void getCode() {
		number = editText_number.getText().toString();
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.phone", number));
		ServerApi.request(ServerApiConfig.GET_CODE, params, null, new ServerApi.IApiMessageHandler() {

			@Override
			public void handleMessage(ApiMessage message, Object cbData) {
				try {
					if (message != null && message.errCode == 1) {
						String codes = message.data.getString("validateCode");
						editText_code.setText(codes);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Passes TakePhotoHelp.UP_PHOTO, the current user id and the literal 200, then posts to the
	 * order action. The callback opens ZhifuOkActivity only when the reply's message is 1, and it
	 * finishes this screen in every case, including a null or unparsable reply.
	 */
	public void createOrder() {
		CreateOrder createOrder = new CreateOrder(TakePhotoHelp.UP_PHOTO, MySelfInfo.getInstance().getId(), this, "200");
		createOrder.setResponseStringDate(new IResponseStringDate() {

			@Override
			public void getStringResponse(String info) {
				if (info != null) {
					try {
						int message = new JSONObject(info).getInt("message");
						if (message == 1) {
							startActivity(ZhifuOkActivity.class, null);
						} else {
							showToast("创建订单失败！");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				SureOrderActivity.this.finish();
			}
		});
		createOrder.showDialog();
		createOrder.execute(ServerApiConfig.SERVER_HOST + "Baida/o-Jaddorder.action");
	}

	/**
	 * Checks in order for an empty number, then an empty code, then the pattern. Each failure
	 * shows its own toast, and startRegister runs only when all three checks pass.
	 */
	private void check() {
		number = editText_number.getText().toString();
		code = editText_code.getText().toString();
		if (number.equals("")) {
			ToastUtil.toastShortShow(this, "亲！电话号码还没填啦");
		} else {
			if (code.equals("")) {
				ToastUtil.toastShortShow(this, "验证码空的");
			} else {
				Matcher matcher = pattern.matcher(number);
				if (matcher.find()) {
					startRegister();
				} else {
					ToastUtil.toastShortShow(this, "亲！号码不对(⊙o⊙)哦");
				}
			}
		}
	}

	private void startRegister() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.phone", number.trim()));
		params.add(new BasicNameValuePair("user.device", DeviceInfo.getDeviceId(this)));
		params.add(new BasicNameValuePair("validate", code));
		ServerApi.request(ServerApiConfig.REGISTER, params, null, new ServerApi.IApiMessageHandler() {
			@Override
			public void handleMessage(ApiMessage message, Object cbData) {
				if (message != null) {
					try {
						// Success needs message equal to 1. Any other value, a null reply or a
						// JSONException falls through to the failure toast, which the return below
						// skips on success.
						if (message.data.getInt("message") == 1) {
							// The user is loaded first because upDataSelfInfo reads the id from
							// MySelfInfo.
							MySelfInfo.getInstance().loadDate(message.data.getJSONObject("user"));
							SPUtil.getsharedPreferencesInfo(SureOrderActivity.this, "login", null, new String[] { "number" },
									new String[] { number });
							upDataSelfInfo();
							TypeMode typeMode = new TypeMode();
							typeMode.type = 1;
							startActivity(PayDepositActivity.class, typeMode);
							SureOrderActivity.this.finish();
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				ToastUtil.toastShortShow(SureOrderActivity.this, "登录失败，请检查验证码");
			}
		});
	}

	/**
	 * Posts the stored address, name and body sizes to CHANGE_INFO for the user id just loaded.
	 * The tempMap keys size and detailAddress map to shoesize and address. The reply is only
	 * logged, so nothing reacts to a failed update.
	 */
	private void upDataSelfInfo() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("user.id", MySelfInfo.getInstance().getId()));
		params.add(new BasicNameValuePair("user.area", AplicationBaseConfig.tempMap.get("area")));
		params.add(new BasicNameValuePair("user.city", AplicationBaseConfig.tempMap.get("city")));
		params.add(new BasicNameValuePair("user.province", AplicationBaseConfig.tempMap.get("province")));
		params.add(new BasicNameValuePair("user.address", AplicationBaseConfig.tempMap.get("detailAddress")));
		params.add(new BasicNameValuePair("user.addressPhone", AplicationBaseConfig.tempMap.get("addressPhone")));
		params.add(new BasicNameValuePair("user.username", AplicationBaseConfig.tempMap.get("username")));
		params.add(new BasicNameValuePair("user.height", AplicationBaseConfig.tempMap.get("height")));
		params.add(new BasicNameValuePair("user.weight", AplicationBaseConfig.tempMap.get("weight")));
		params.add(new BasicNameValuePair("user.shoesize", AplicationBaseConfig.tempMap.get("size")));
		ServerApi.request(ServerApiConfig.CHANGE_INFO, params, null, new ServerApi.IApiMessageHandler() {
			@Override
			public void handleMessage(ApiMessage message, Object cbData) {
				if (message != null) {
					Log.d("---数据", message.data.toString());
				}
			}
		});
	}
}
