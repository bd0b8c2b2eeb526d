/*
 * Form for booking an image consultant: date, time slot, and address with contact name and phone.
 * initView reads the TypeMode from the "data" extra, and initData needs it. initData fills the
 * form from MySelfInfo, from the shared AplicationBaseConfig.tempMap, or from a past order when
 * the type is 2. The address screen is opened with ADDRESS_CODE and sends its choice back through
 * tempMap. onActivityResult reads it from there. checkInfo checks every field, writes them into
 * tempMap and passes the TypeMode on to BodyParamMainActivity.
 */
package com.eldelio.youshuaile.order;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.info.AplicationBaseConfig;
import com.base.info.BaseActivity;
import com.base.info.MySelfInfo;
import com.custom.myinterface.IResponseStringDate;
import com.custom.utils.CloseActivityClass;
import com.custom.utils.InitUserTitle;
import com.custom.utils.OpenMyPopuWindow;
import com.eldelio.youshuaile.R;
import com.eldelio.youshuaile.mode.TypeMode;
import com.eldelio.youshuaile.selfinfo.BodyParamMainActivity;
import com.eldelio.youshuaile.selfinfo.SeleteAddressActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainSureOrderActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout linear_address_show;
	private LinearLayout linear_data;
	private LinearLayout linear_start_data;
	private LinearLayout linear_end_data;
	private LinearLayout linear_address;
	private Button button_next;
	private TextView textView_phone;
	private TextView text_address_hint;
	private TextView textView_data;
	private TextView textView_start_data;
	private TextView textView_end_data;
	private TextView textView_nameNum;
	private TextView textView_msg;
	private TextView textView_address;
	private ImageView imageView_right;

	private InitUserTitle initUserTitle;
	private MySelfInfo mySelfInfo;
	private TypeMode typeMode;

	public MainSureOrderActivity() {
		super(R.layout.activity_main_sure_order);
	}

	/**
	 * True once any address or contact value is known. It picks the hint text between "change
	 * address" and "fill in address".
	 */
	private boolean addressShow = true;
	private String name;
	private String number;
	private String detailAddress;
	private String areaAdress;
	/**
	 * The picked date. It stays null until the user chooses one or a past order supplies it, and
	 * checkInfo blocks the next step while it is null.
	 */
	private String data;
	/**
	 * Stored with seconds, such as "14:00:00", in the same form as the order's reserStartTime.
	 * initData cuts it back to "14:00" for display.
	 */
	private String starttime;
	private String endtime;

	/**
	 * Used as both the request code and the result code that onActivityResult expects.
	 */
	private final int ADDRESS_CODE = 4;

	@Override
	public void initView() {
		typeMode = (TypeMode) getIntent().getSerializableExtra("data");
		CloseActivityClass.addActivity(this);
		initUserTitle = InitUserTitle.getInstance();
		initUserTitle.initTitle(this, "预约形象顾问");
		initUserTitle.ll_back.setOnClickListener(this);
		initUserTitle.title_right.setText("下一步");
		linear_data = (LinearLayout) findViewById(R.id.linear_data);
		linear_start_data = (LinearLayout) findViewById(R.id.linear_start_data);
		linear_end_data = (LinearLayout) findViewById(R.id.linear_end_data);
		linear_address = (LinearLayout) findViewById(R.id.linear_address);
		linear_address_show = (LinearLayout) findViewById(R.id.linear_address_show);
		button_next = (Button) findViewById(R.id.button_next);
		textView_phone = (TextView) findViewById(R.id.textView_phone);
		text_address_hint = (TextView) findViewById(R.id.text_address_hint);
		textView_data = (TextView) findViewById(R.id.textView_data);
		textView_start_data = (TextView) findViewById(R.id.textView_start_data);
		textView_end_data = (TextView) findViewById(R.id.textView_end_data);
		textView_nameNum = (TextView) findViewById(R.id.textView_nameNum);
		textView_start_data = (TextView) findViewById(R.id.textView_start_data);
		textView_msg = (TextView) findViewById(R.id.textView_msg);
		textView_address = (TextView) findViewById(R.id.textView_address);
		imageView_right = (ImageView) findViewById(R.id.imageView_right);
		button_next.setOnClickListener(this);
		linear_data.setOnClickListener(this);
		linear_start_data.setOnClickListener(this);
		linear_end_data.setOnClickListener(this);
		linear_address.setOnClickListener(this);
		linear_address_show.setOnClickListener(this);
		initUserTitle.title_right.setOnClickListener(this);
		textView_phone.setOnClickListener(this);
		textView_phone.setText(Html.fromHtml("<u>当日预约请致电客服</u>"));

	}

	/**
	 * Formats the current moment as "yyyy-MM-dd HH:mm:ss" using the device's default time zone.
	 */
	public static String getCurrentDate() {
		Date d = new Date();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sf.format(d);
	}

	@Override
	public void initData() {
		mySelfInfo = MySelfInfo.getInstance();
		if (mySelfInfo.isbHasData()) {
			name = mySelfInfo.getUsername();
			number = mySelfInfo.getAddressPhone();
			detailAddress = getData(mySelfInfo.getDetailAddress());
			areaAdress = getData(mySelfInfo.getSeleteArea());
			// A past order's fields replace the profile values just read. substring(0, 5) turns
			// "14:00:00" and "15:00:00" into the label "14:00-15:00".
			if (typeMode.type == 2) {
				name = typeMode.orderMap.get("name");
				number = typeMode.orderMap.get("phone");
				areaAdress = typeMode.orderMap.get("address");
				detailAddress = typeMode.orderMap.get("detailAddress");
				data = typeMode.orderMap.get("reserDate");
				starttime = typeMode.orderMap.get("reserStartTime");
				endtime = typeMode.orderMap.get("reserEndTime");
				textView_data.setText(data);
				textView_start_data.setText(starttime.substring(0, 5) + "-"
						+ endtime.substring(0, 5));
				// 保存下来订单编号
				AplicationBaseConfig.tempMap.put("orderNum",
						typeMode.orderMap.get("orderNum"));
			}
			// These getData results are compared with "" below. Here the section is hidden only
			// when name, number and area are all empty; the detail address does not count.
			name = getData(name);
			number = getData(number);
			areaAdress = getData(areaAdress);
			if (name.equals("") && number.equals("") && areaAdress.equals("")) {
				linear_address_show.setVisibility(View.GONE);
				imageView_right.setVisibility(View.VISIBLE);
				addressShow = false;
			} else {
				addressShow = true;
				imageView_right.setVisibility(View.INVISIBLE);
				linear_address_show.setVisibility(View.VISIBLE);
				textView_address.setText(areaAdress + detailAddress);
				textView_nameNum.setText(name + "\t" + number);
			}
		} else {
			// Without profile data, the form falls back to whatever an earlier pass of this flow
			// left in tempMap. In this branch all four values must be empty to hide the section.
			imageView_right.setVisibility(View.VISIBLE);
			addressShow = false;
			areaAdress = getData(AplicationBaseConfig.tempMap.get("address"));
			detailAddress = getData(AplicationBaseConfig.tempMap
					.get("detailAddress"));
			name = getData(AplicationBaseConfig.tempMap.get("username"));
			number = getData(AplicationBaseConfig.tempMap.get("addressPhone"));
			if (areaAdress.equals("") && detailAddress.equals("")
					&& name.equals("") && number.equals("")) {
				linear_address_show.setVisibility(View.GONE);
			} else {
				addressShow = true;
				imageView_right.setVisibility(View.INVISIBLE);
				linear_address_show.setVisibility(View.VISIBLE);
				textView_address.setText(areaAdress + detailAddress);
				textView_nameNum.setText(name + "\t" + number);
			}
		}
		// 10:00 到 20:00，每半小时一档
		time = new String[21];
		// Even indices are whole hours and odd ones half hours. For example, index 0 is "10:00", 1
		// is "10:30" and 20 is "20:00".
		int i = 0;
		for (i = 0; i < time.length; i++) {
			if (i % 2 == 0) {
				time[i] = (i / 2 + 10) + ":00";
			} else {
				time[i] = (i / 2 + 10) + ":30";
			}
		}
		Time t = new Time();
		t.setToNow();
		int minute = t.minute;
		// Picks the default slot for the picker from the current time. At 14:45 the loop stops at
		// index 8 ("14:00"), and because 45 is more than 30 it moves to 9 ("14:30"). Any hour of
		// 10 or earlier, or 20 or later, leaves the index at 0.
		for (i = 0; i < time.length; i++) {
			if (t.hour > 10
					&& t.hour < 20) {
				if (i % 2 == 0 && t.hour == i / 2 + 10) {
					curentIndex = i;
					if (minute > 30) {
						curentIndex++;
					}
					break;
				}
			} else {
				curentIndex = 0;
				break;
			}
		}
		if (addressShow) {
			text_address_hint.setHint("点击更改地址");
		} else {
			text_address_hint.setHint("点击填写地址");
		}
	}

	private String[] time;
	private int curentIndex = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_data:
			OpenMyPopuWindow.chooseTime(this, R.id.linear_data,
					new IResponseStringDate() {

						@Override
						public void getStringResponse(String info) {
							data = info;
							textView_data.setText(data);
						}
					});
			break;
		case R.id.linear_start_data:
			OpenMyPopuWindow.choseDoubleTime(this, R.id.linear_start_data,
					"选择时间段", time, curentIndex, new IResponseStringDate() {

						@Override
						public void getStringResponse(String info) {
							// The picker returns "start-end", such as "14:00-15:00". Adding ":00"
							// gives "14:00:00" and "15:00:00", the format that past orders use.
							String[] split = info.split("-");
							starttime = split[0] + ":00";
							endtime = split[1] + ":00";
							textView_start_data.setText(info);
						}
					});

			break;
		case R.id.linear_end_data:

			break;
		case R.id.linear_address:
				// Mode 0 lets the user pick from saved addresses and mode 1 creates a new one.
				// This follows whether the user profile has data.
				TypeMode type2 = new TypeMode();
				if (mySelfInfo.isbHasData()) {
					type2.type = 0;
				} else {
					type2.type = 1;
				}
				startActivityForResult(SeleteAddressActivity.class, type2,
						ADDRESS_CODE);
			break;
		case R.id.linear_address_show:
			TypeMode type = new TypeMode();
			if (mySelfInfo.isbHasData()) {
				type.type = 0;
			} else {
				type.type = 1;
			}
			// When editing a past order, the original TypeMode is passed so that its orderMap goes
			// along to the address screen.
			if (typeMode.type == 2) {
				startActivityForResult(SeleteAddressActivity.class, typeMode,
						ADDRESS_CODE);
			} else {
				startActivityForResult(SeleteAddressActivity.class, type,
						ADDRESS_CODE);
			}
			break;
		case R.id.button_next:
		case R.id.user_right:
			checkInfo();
			break;
		case R.id.textView_phone:
			// A confirmation popup. "OK" closes it and dials with ACTION_CALL, which needs the
			// CALL_PHONE permission; "Cancel" only closes it.
			OpenMyPopuWindow.orderMakeSure(this, R.id.textView_phone,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							switch (v.getId()) {
							case R.id.textView_ok:
								OpenMyPopuWindow.dismiss();
								Intent intent = new Intent(Intent.ACTION_CALL,
										Uri.parse("tel:0000-00000000"));
								startActivity(intent);
								break;
							case R.id.textView_cancle:
								OpenMyPopuWindow.dismiss();
								break;
							default:
								break;
							}
						}
					}, "确定拨打：0000-00000000", "确定", "取消");
			break;
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 检测信息是否可以下一步
	 */
	private void checkInfo() {
		// The first missing field found sets the message and stops. The order is date, start, end,
		// area, detail address, name, phone.
		if (data == null) {
			textView_msg.setText("日期不可为空");
			return;
		} else if (starttime == null) {
			textView_msg.setText("时段不可为空");
			return;
		} else if (endtime == null) {
			textView_msg.setText("时段不可为空");
			return;
		} else if (areaAdress == null || areaAdress.trim().equals("")) {
			textView_msg.setText("地址不可为空");
			return;
		} else if (detailAddress == null || detailAddress.trim().equals("")) {
			textView_msg.setText("详细地址不可为空");
			return;
		} else if (name == null || name.trim().equals("")) {
			textView_msg.setText("姓名不可为空");
			return;
		} else if (number == null || number.trim().equals("")) {
			textView_msg.setText("电话不可为空");
			return;
		} else {
			textView_msg.setText("");
			// The next screens read the booking from the shared tempMap, not from Intent extras.
			AplicationBaseConfig.tempMap.put("username", name);
			AplicationBaseConfig.tempMap.put("addressPhone", number);
			AplicationBaseConfig.tempMap.put("address", areaAdress);
			AplicationBaseConfig.tempMap.put("detailAddress", detailAddress);
			AplicationBaseConfig.tempMap.put("data", data);
			AplicationBaseConfig.tempMap.put("starttime", starttime);
			AplicationBaseConfig.tempMap.put("endtime", endtime);
			Log.d("数据--->", AplicationBaseConfig.tempMap.toString());
			// The TypeMode from the Intent is changed in place. A past order keeps type 2, and
			// every other mode becomes 1.
			if (typeMode.type != 2) {
				typeMode.type=1;
			}
			typeMode.title="预约形象顾问";
			startActivity(BodyParamMainActivity.class, typeMode);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ADDRESS_CODE:
			// Any other result code leaves the form as it was. Inside this method, data is the
			// returned Intent, which shadows the date field and is never read; the chosen address
			// comes from tempMap.
			if (resultCode == ADDRESS_CODE) {
				name = AplicationBaseConfig.tempMap.get("username");
				number = AplicationBaseConfig.tempMap.get("addressPhone");
				areaAdress = AplicationBaseConfig.tempMap.get("address");
				detailAddress = AplicationBaseConfig.tempMap
						.get("detailAddress");
				detailAddress = getData(detailAddress);
				areaAdress = getData(areaAdress);
				name = getData(name);
				number = getData(number);
				// Uses the same empty test as initData's profile branch. The hint is only changed
				// here when an address exists.
				if (name.equals("") && number.equals("")
						&& areaAdress.equals("")) {
					linear_address_show.setVisibility(View.GONE);
					imageView_right.setVisibility(View.VISIBLE);
					addressShow = false;
				} else {
					addressShow = true;
					imageView_right.setVisibility(View.INVISIBLE);
					linear_address_show.setVisibility(View.VISIBLE);
					textView_address.setText(areaAdress + detailAddress);
					textView_nameNum.setText(name + "\t" + number);
					text_address_hint.setHint("点击更改地址");
				}
			}
			break;
		default:
			break;
		}
	}
}
