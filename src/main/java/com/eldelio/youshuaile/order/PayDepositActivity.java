/*
 * Collects a deposit of 200 less any coupon discount, lets the user choose Alipay or WeChat, then
 * creates the order on the server and starts payment. initData and the coupon field both read the
 * shared AplicationBaseConfig.count and price to lower priceNum. For type-1 entries initSelfInfo
 * logs in again with the stored phone number to reload the user profile. Pressing pay shows a
 * cancellation notice; on confirm creatOrder posts the order, takes back its id and number, and
 * launches the chosen payment SDK, opening ZhifuOkActivity on success.
 */
package com.eldelio.youshuaile.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.pay.money.LaunchPay;
import com.alipay.sdk.pay.money.LaunchPay.PayMoneyListenner;
import com.base.info.AplicationBaseConfig;
import com.base.info.BaseActivity;
import com.base.info.MySelfInfo;
import com.custom.myinterface.IResponseStringDate;
import com.custom.myinterface.IReturnTrueOrFalse;
import com.custom.utils.CloseActivityClass;
import com.custom.utils.InitUserTitle;
import com.custom.utils.OpenMyPopuWindow;
import com.custom.utils.SPUtil;
import com.custom.utils.TakePhotoHelp;
import com.net.utils.ApiMessage;
import com.net.utils.CreateOrder;
import com.net.utils.ServerApi;
import com.net.utils.ServerApi.IApiMessageHandler;
import com.eldelio.youshuaile.R;
import com.eldelio.youshuaile.mode.TypeMode;
import com.eldelio.youshuaile.update.DeviceInfo;
import com.net.utils.ServerApiConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付定金页面
 *
 */
public class PayDepositActivity extends BaseActivity implements OnClickListener {
	private LinearLayout linear_zhifubao, linear_weixin;
	private Button button_pay;
	private InitUserTitle initUserTitle;
	private ImageView imageView_zhifubao, imageView_weixin;
	/**
	 * 2 means Alipay and 1 WeChat; Alipay is the default.
	 */
	private int payType = 2;
	private LaunchPay launchPay;
	/**
	 * Deposit in whole yuan, 200 less the coupon amount; sent as a string with the order and with
	 * the payment.
	 */
	private int priceNum = 200;
	private EditText input_coupons;
	/**
	 * Read from the "data" extra; its type decides the re-login and whether a photo goes with the
	 * order.
	 */
	private TypeMode typeMode;
	private String orderId;
	private String orderNum;
	private TextView text_coupon_Money, text_money;

	public PayDepositActivity() {
		super(R.layout.activity_pay_deposit);
	}

	@Override
	public void initView() {
		CloseActivityClass.addActivity(this);
		linear_zhifubao = (LinearLayout) findViewById(R.id.linear_zhifubao);
		linear_weixin = (LinearLayout) findViewById(R.id.linear_weixin);
		imageView_zhifubao = (ImageView) findViewById(R.id.imageView_zhifubao);
		imageView_weixin = (ImageView) findViewById(R.id.imageView_weixin);
		button_pay = (Button) findViewById(R.id.button_pay);
		initUserTitle = InitUserTitle.getInstance();
		initUserTitle.initTitle(this, "支付押金");
		initUserTitle.ll_back.setOnClickListener(this);
		linear_zhifubao.setOnClickListener(this);
		linear_weixin.setOnClickListener(this);
		button_pay.setOnClickListener(this);
		typeMode = (TypeMode) getIntent().getSerializableExtra("data");
		text_coupon_Money = (TextView) findViewById(R.id.text_coupon_Money);
		text_money = (TextView) findViewById(R.id.text_money);
		input_coupons = (EditText) findViewById(R.id.input_coupons);
		input_coupons.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// a complete coupon code has 9 characters
				if (s.length() == 9) {
					// The code is checked remotely; on success a positive count applies the
					// discount in price, e.g. price "50" gives priceNum 150, and the field is
					// hidden so no second code can be entered.
					AplicationBaseConfig.setCoupons(PayDepositActivity.this, s.toString(), new IReturnTrueOrFalse() {

						@Override
						public void returnBoolean(boolean isTrue) {
							if (isTrue) {
								if (AplicationBaseConfig.count > 0) {
									priceNum = 200 - Integer.parseInt(AplicationBaseConfig.price);
									input_coupons.setVisibility(View.INVISIBLE);
									text_coupon_Money.setText("已减免" + AplicationBaseConfig.price+"元");
									text_money.setText("" + (200 - Integer.parseInt(AplicationBaseConfig.price)));
								}
							} else {
								// A rejected code clears the field; the resulting length of 0 does
								// not trigger another check.
								input_coupons.setText("");
							}
						}

					});
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		initSelfInfo();
	}

	private void initSelfInfo() {
		// Type 1 reloads the cached profile by logging in with the stored phone and this device's
		// id.
		if (typeMode.type == 1) {
			String number = SPUtil.getsharedPreferencesInfo(this, "login", "number", null, null);
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("user.phone", number));
			pairs.add(new BasicNameValuePair("user.device", DeviceInfo.getDeviceId(this)));
			ServerApi.request(ServerApiConfig.LOGIN, pairs, null, new IApiMessageHandler() {

				@Override
				public void handleMessage(ApiMessage message, Object cbData) {
					try {
						if (message != null) {
							// The profile is loaded only when the server's message field is 1.
							if (message.data.getInt("message") == 1) {
								MySelfInfo.getInstance().loadDate(message.data.getJSONObject("user"));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	@Override
	public void initData() {
		// Fetches the current coupon state; the discount applies whenever count is positive,
		// whatever isTrue says.
		AplicationBaseConfig.initPrice(new IReturnTrueOrFalse() {

			@Override
			public void returnBoolean(boolean isTrue) {
				if (AplicationBaseConfig.count > 0) {
					priceNum = 200 - Integer.parseInt(AplicationBaseConfig.price);
					input_coupons.setVisibility(View.INVISIBLE);
					text_coupon_Money.setText("已减免" + AplicationBaseConfig.price+"元");
					text_money.setText("" + (200 - Integer.parseInt(AplicationBaseConfig.price)));
				}
			}
		});
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.linear_zhifubao:
			payType = 2;
			imageView_zhifubao.setImageResource(R.drawable.btn_agree);
			imageView_weixin.setImageResource(R.drawable.btn_disagree);
			break;
		case R.id.linear_weixin:
			payType = 1;
			imageView_zhifubao.setImageResource(R.drawable.btn_disagree);
			imageView_weixin.setImageResource(R.drawable.btn_agree);
			break;
		case R.id.button_pay:
			// Payment starts only after the user confirms the cancellation-notice popup.
			OpenMyPopuWindow.orderMakeSure(this, R.id.button_pay, new OnClickListener() {

				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.textView_ok:
						OpenMyPopuWindow.dismiss();
						creatOrder();
						break;
					case R.id.textView_cancle:
						OpenMyPopuWindow.dismiss();
						break;

					default:
						break;
					}

				}
			}, "如您需要取消预约，请至少于服务时间提前一个工作日联系客服。", "确定", "取消");
			break;
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void creatOrder() {
		CreateOrder order;
		// Type 0 sends no photo; any other type attaches TakePhotoHelp.UP_PHOTO.
		if (typeMode.type == 0) {
			order = new CreateOrder(null, MySelfInfo.getInstance().getId(), this, "" + priceNum);
		} else {
			order = new CreateOrder(TakePhotoHelp.UP_PHOTO, MySelfInfo.getInstance().getId(), this,
					"" + priceNum);
		}
		order.setResponseStringDate(new IResponseStringDate() {

			@Override
			public void getStringResponse(String info) {
				if (null != info) {
					try {
						JSONObject jsonObject = new JSONObject(info);
						// message 1 means the order was created; its id becomes the payment order
						// id and orderNum is kept.
						if (jsonObject.getInt("message") == 1) {
							orderId = jsonObject.getString("id");
							orderNum = jsonObject.getString("orderNum");
							launchPay = new LaunchPay("王牌先生搭配服务费", "王牌先生搭配服务费", "" + priceNum, orderId,
									PayDepositActivity.this);
							launchPay.setPayMoneyListenner(new PayMoneyListenner() {
								
								@Override
								public void returnPayResult(boolean isTrue) {
									// Only a successful payment moves on to ZhifuOkActivity; a
									// failure leaves the user here.
									if(isTrue)
									{
										startActivity(ZhifuOkActivity.class, null);
									}
								}
							});
							if (payType == 2) {
								launchPay.zhiFuBaoPay();
							} else {
								// Only the WeChat path records the order id and a type of 0 in
								// shared config before launching.
								AplicationBaseConfig.WEIXIN_TYPE = 0;
								AplicationBaseConfig.CURRENT_ORDERID = orderId;
								launchPay.weiXinPay();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
		// The dialog stays up while the request to the order-add action runs.
		order.showDialog();
		order.execute(ServerApiConfig.SERVER_HOST + "Baida/o-Jaddorder.action");
	}
}
