/*
 * Builds and shows the app's popups on top of an Activity. They cover an update prompt,
 * confirmations, a payment panel, a photo-source chooser, and wheel pickers for one value, a time
 * range, a three-level address and a future date. Each show method inflates a layout into a new
 * MyBasePopuWindow, anchors it to the view found by resourseId and stores it in the shared static
 * field, so dismiss() and the cancel buttons can close it. It then wires listeners that hand
 * results back through the caller's callback. Because the window, the payment choice and the
 * selected province index are static, only one popup is tracked at a time.
 */
package com.custom.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.pay.money.LaunchPay;
import com.base.info.AplicationBaseConfig;
import com.custom.myinterface.IResponseStringDate;
import com.custom.myinterface.IpayOrderResponse;
import com.custom.view.MyBasePopuWindow;
import com.eldelio.youshuaile.GedaApplication;
import com.eldelio.youshuaile.R;
import com.eldelio.youshuaile.mode.CitylistMode;
import com.eldelio.youshuaile.mode.ProvincelistMode;
import com.eldelio.youshuaile.update.DeviceInfo;

import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.ListWheelAdapter;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.StrericWheelAdapter;
import kankan.wheel.widget.WheelView;

import org.json.JSONObject;

/**
 * 弹出气泡专用类
 */
public class OpenMyPopuWindow {
	// 判断选择地址下标的全局变量
	private static int current = 0;
	/**
	 * Holds the most recently shown popup; every show method overwrites it, so dismiss() and the
	 * cancel buttons close whichever popup was opened last at the moment they run.
	 */
	private static MyBasePopuWindow basPopuWindow;
	// 判断软键盘是否弹起的判断
	private static boolean isFouse;

	/**
	 * Does nothing when no popup has been created yet.
	 */
	public static void dismiss() {
		if (basPopuWindow != null)
			basPopuWindow.dismiss();
	}

	public static boolean getIsFouse() {
		return isFouse;
	}

	/**
	 * 提示选择什么版本
	 */
	public static void checkUpdata(final Activity context, final int resourseId,
			View.OnClickListener onClickListener, JSONObject msg) {
		// The device's installed version is what the checkbox stores, while msg's current value is
		// only displayed.
		final String versionName = DeviceInfo.getVersion(context);
		basPopuWindow = new MyBasePopuWindow(context, null, R.layout.item_check_updata);
		basPopuWindow.showAtLocation((View) context.findViewById(resourseId), Gravity.CENTER, 0, 0);
		View view = basPopuWindow.getmMenuView();
		TextView textView_ok = (TextView) view.findViewById(R.id.tv_updata);
		TextView textView_cancle = (TextView) view.findViewById(R.id.tv_cancel);
		TextView textView_msg = (TextView) view.findViewById(R.id.tv_updata_version);
		TextView tv_updata_msg = (TextView) view.findViewById(R.id.tv_updata_msg);
		CheckBox checkbox_updata = (CheckBox) view.findViewById(R.id.checkbox_updata);
		// optString yields an empty string when the key is absent, so a missing field shows just
		// the prefix instead of throwing.
		textView_msg.setText("版本号：V" + msg.optString("current"));
		tv_updata_msg.setText(msg.optString("updateDesc"));
		// 设置复选框的监听
		checkbox_updata.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only the checked state writes versionName into the login preferences; unchecking
				// leaves any stored value in place.
				if (isChecked) {
					SPUtil.getsharedPreferencesInfo(context, "login", null, new String[] { "versionName" }, new String[] { versionName });
				}
			}
		});
		// 设置监听
		textView_ok.setOnClickListener(onClickListener);
		// Cancel closes the popup here, but the confirm action is left entirely to the caller's
		// listener, which has to dismiss the popup itself.
		textView_cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				basPopuWindow.dismiss();
			}
		});

	}

	/**
	 * 提示是否确定下单
	 *
	 * @param context
	 * @param resourseId
	 * @param onClickListener
	 */
	public static void orderMakeSure(final Activity context, final int resourseId,
			View.OnClickListener onClickListener, String msg, String ok, String cancle) {
		// Centered confirmation whose title and both button captions come from the caller.
		basPopuWindow = new MyBasePopuWindow(context, null, R.layout.order_make_sure);
		basPopuWindow.showAtLocation((View) context.findViewById(resourseId), Gravity.CENTER, 0, 0);
		View view = basPopuWindow.getmMenuView();
		TextView textView_ok = (TextView) view.findViewById(R.id.textView_ok);
		TextView textView_cancle = (TextView) view.findViewById(R.id.textView_cancle);
		TextView textView_title = (TextView) view.findViewById(R.id.textView_title);
		textView_title.setText(msg);
		textView_ok.setText(ok);
		textView_cancle.setText(cancle);
		//设置监听
		textView_ok.setOnClickListener(onClickListener);
		// Both buttons share one listener, so the caller tells them apart by view id (textView_ok
		// or textView_cancle) and is responsible for dismissing.
		textView_cancle.setOnClickListener(onClickListener);
	}

	/**
	 * 是wode coupons 对应的popuindow
	 * 
	 * @param context
	 * @param resourseId
	 * @param onClickListener
	 */
	public static void couponsMakeSure(final Activity context, final int resourseId,
			View.OnClickListener onClickListener, String msg, String ok, String cancle) {
		basPopuWindow = new MyBasePopuWindow(context, null, R.layout.coupons_item);
		basPopuWindow.showAtLocation((View) context.findViewById(resourseId), Gravity.CENTER, 0, 0);
		View view = basPopuWindow.getmMenuView();
		TextView textView_ok = (TextView) view.findViewById(R.id.textView_ok);
		TextView textView_title = (TextView) view.findViewById(R.id.textView_title);
		// A null msg or ok keeps the text already in the coupons_item layout.
		if (msg != null)
			textView_title.setText(msg);
		if (ok != null)
			textView_ok.setText(ok);
		// Without a caller listener the single button just closes the popup.
		if (onClickListener != null)
			textView_ok.setOnClickListener(onClickListener);
		else
			textView_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

	}

	/**
	 * 选择支付方式
	 */
	private static int payType = 2;
	/**
	 * Whole-number amount typed in the payment popup, with 0 meaning nothing entered; the
	 * pay-button listener reads it together with payType and passes both to IpayOrderResponse.
	 */
	private static long payMoney = 0;

	/**
	 * 支付气泡
	 * 
	 * @param context
	 * @param resourseId
	 * @param orderResponse
	 */
	public static void payOrder(final Activity context, final int resourseId, final String orderNum, final IpayOrderResponse orderResponse) {
		// Both statics are reset on each open so an earlier payment's amount or method does not
		// carry over; payType 2 is the linear_zhifubao choice.
		payMoney = 0;
		payType = 2;
		basPopuWindow = new MyBasePopuWindow(context, null, R.layout.item_pay_money);
		basPopuWindow.showAtLocation((View) context.findViewById(resourseId), Gravity.CENTER, 0, 0);
		// 初始化控件
		View view = basPopuWindow.getmMenuView();
		final Button button_pay = (Button) view.findViewById(R.id.button_pay);
		LinearLayout linear_shuaka = (LinearLayout) view.findViewById(R.id.linear_shuaka);
		LinearLayout linear_weixin = (LinearLayout) view.findViewById(R.id.linear_weixin);
		LinearLayout linear_zhifubao = (LinearLayout) view.findViewById(R.id.linear_zhifubao);
		EditText editText_money = (EditText) view.findViewById(R.id.editText_money);
		final ImageView imageView_zhifubao = (ImageView) view.findViewById(R.id.imageView_zhifubao);
		final ImageView imageView_weixin = (ImageView) view.findViewById(R.id.imageView_weixin);
		final ImageView imageView_shuaka = (ImageView) view.findViewById(R.id.imageView_shuaka);
		// 编辑框的监听事件
		editText_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The button caption shows the amount minus 200, floored at 0. Typing 500 shows
				// "300,确认支付", typing 150 shows "0,确认支付", and clearing the field resets payMoney to
				// 0.
				if (!(s.toString()).equals("")) {
					payMoney = Long.parseLong(s.toString());
					if ((payMoney - 200) <= 0) {
						button_pay.setText("0,确认支付");
					} else {
						button_pay.setText((payMoney - 200) + ",确认支付");
					}
				} else {
					payMoney = 0;
					button_pay.setText("确认支付");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// 选择支付方式
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each of the three method rows sets payType (2, 1 or 3) and swaps the check
				// images so exactly one row shows btn_agree.
				switch (v.getId()) {
				// 支付宝
				case R.id.linear_zhifubao:
					payType = 2;
					imageView_zhifubao.setImageResource(R.drawable.btn_agree);
					imageView_weixin.setImageResource(R.drawable.btn_disagree);
					imageView_shuaka.setImageResource(R.drawable.btn_disagree);
					break;
				// 微信
				case R.id.linear_weixin:
					payType = 1;
					imageView_zhifubao.setImageResource(R.drawable.btn_disagree);
					imageView_shuaka.setImageResource(R.drawable.btn_disagree);
					imageView_weixin.setImageResource(R.drawable.btn_agree);
					break;
				// 刷卡
				case R.id.linear_shuaka:
					payType = 3;
					imageView_zhifubao.setImageResource(R.drawable.btn_disagree);
					imageView_shuaka.setImageResource(R.drawable.btn_agree);
					imageView_weixin.setImageResource(R.drawable.btn_disagree);
					break;
				case R.id.button_pay:
					// 弹出确认支付对话框
					if (payMoney == 0) {
						ToastUtil.toastShortShow(context, "亲你还没输入价格啦");
					} else {
						// A second AlertDialog with the make_sure layout asks for confirmation.
						// Here textView_cancle carries the 确定支付 label and proceeds, while
						// textView_ok carries 取消支付 and only closes this dialog.
						LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.make_sure, null);
						final Dialog dialog = new AlertDialog.Builder(context).create();
						dialog.show();
						dialog.getWindow().setContentView(layout);
						TextView textView_title = (TextView) layout.findViewById(R.id.textView_title);
						textView_title.setText("请在形象顾问在场的时候现场支付");
						TextView btnOK = (TextView) layout.findViewById(R.id.textView_ok);
						btnOK.setText("取消支付");
						TextView btnCancel = (TextView) layout.findViewById(R.id.textView_cancle);
						btnCancel.setText("确定支付");
						// The remainder is captured as a string for LaunchPay, for example "300"
						// when 500 was typed.
						final String finalPay = "" + (payMoney - 200);
						btnCancel.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// When the typed amount is 200 or less, nothing is charged and the
								// caller is told success at once, with payType and the full typed
								// amount.
								if ((payMoney - 200) <= 0) {
									orderResponse.returnOrderType(true, payType, payMoney);
								} else {
									// Otherwise the remainder (payMoney - 200) is charged against
									// orderNum. The LaunchPay result callback forwards success or
									// failure to the caller, again with the full typed amount.
									final LaunchPay launchPay = new LaunchPay("支付形象顾问费用", "支付形象顾问费用", finalPay, orderNum, context);
									launchPay.setPayMoneyListenner(new LaunchPay.PayMoneyListenner() {

										@Override
										public void returnPayResult(boolean result) {
											orderResponse.returnOrderType(result, payType, payMoney);
										}
									});
									 // Before calling weiXinPay, the type, typed amount and order
									 // number are stored in AplicationBaseConfig static fields.
									 // payType 2 launches zhiFuBaoPay, and payType 3 makes no SDK
									 // call and reports success immediately.
									 if (payType == 1)
									{
										 AplicationBaseConfig.WEIXIN_TYPE = 1;
										 AplicationBaseConfig.DOWN_PRICE = payMoney;
										 AplicationBaseConfig.FINAL_ORDER = orderNum;
										launchPay.weiXinPay();
									}
									else if (payType == 2)
										launchPay.zhiFuBaoPay();
									else
										orderResponse.returnOrderType(true, payType, payMoney);
									// Both the confirmation dialog and the payment popup close
									// right after launching; the payment result arrives later
									// through the listener.
									dialog.dismiss();
									dismiss();
								}
							}
						});
						btnOK.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});

					}
					break;
				default:
					break;
				}
			}
		};
		// 设置监听
		button_pay.setOnClickListener(onClickListener);
		// One shared listener serves the pay button and all three method rows, dispatching on view
		// id.
		linear_shuaka.setOnClickListener(onClickListener);
		linear_weixin.setOnClickListener(onClickListener);
		linear_zhifubao.setOnClickListener(onClickListener);

	}


	/**
	 * 选择图片
	 *
	 * @param context
	 * @param resourseId
	 * @param onClickListener
	 */
	public static void takePhoto(final Activity context, final int resourseId,
			View.OnClickListener onClickListener) {
		// Slides up from the bottom. Taking a photo and picking from the album both go to the
		// caller's listener, which distinguishes tv_takePhoto from tv_photoAlbum by id; cancel
		// only dismisses.
		basPopuWindow = new MyBasePopuWindow(context, null, R.layout.popwindowtakephotos);
		basPopuWindow.setAnimationStyle(R.style.AnimBottom);
		basPopuWindow.showAtLocation((View) context.findViewById(resourseId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		View view = basPopuWindow.getmMenuView();
		TextView tv_takePhoto = (TextView) view.findViewById(R.id.tv_takePhoto);
		TextView tv_photoAlbum = (TextView) view.findViewById(R.id.tv_photoAlbum);
		TextView tv_cancelForChoosePhoto = (TextView) view.findViewById(R.id.tv_cancelForChoosePhoto);
		tv_takePhoto.setOnClickListener(onClickListener);
		tv_photoAlbum.setOnClickListener(onClickListener);
		tv_cancelForChoosePhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				basPopuWindow.dismiss();
			}
		});

	}


	/**
	 * 选择数据对话框
	 *
	 * @param context
	 * @param resourseId
	 * @param title
	 * @param data
	 */
	public static void choseItemData(final Activity context, final int resourseId, String title,
									 String[] data,int current, final IResponseStringDate getData) {
		basPopuWindow = new MyBasePopuWindow(context, null, R.layout.pop_item_data);
		basPopuWindow.setAnimationStyle(R.style.AnimBottom);
		basPopuWindow.showAtLocation((View) context.findViewById(resourseId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		View view = basPopuWindow.getmMenuView();
		TextView textView_cancel = (TextView) view.findViewById(R.id.textView_cancel);
		TextView textView_pop_title = (TextView) view.findViewById(R.id.textView_pop_title);
		textView_pop_title.setText(title);
		TextView textView_sure = (TextView) view.findViewById(R.id.textView_sure);
		final WheelView wheel_data = (WheelView) view.findViewById(R.id.wheel_data);
		// The wheel wraps around, and current is the preselected index into data. Sure closes the
		// popup first and then returns the selected string.
		wheel_data.setCyclic(true);
		wheel_data.setLineColor(context.getResources().getColor(R.color.grey_alphe_line));
		wheel_data.resetTextSise(GedaApplication.getInstance().getDeviceWidth(), GedaApplication.getInstance().getDeviceHeight());
		wheel_data.setAdapter(new StrericWheelAdapter(data));
		wheel_data.setCurrentItem(current);
		// 事件
		textView_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				basPopuWindow.dismiss();
			}
		});
		textView_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				basPopuWindow.dismiss();
				getData.getStringResponse(wheel_data.getCurrentItemValue());
			}
		});
	}

	/**
	 * 双选择对话框
	 *
	 * @param context
	 * @param resourseId
	 * @param title
	 * @param data
	 */
	public static void choseDoubleTime(final Activity context, final int resourseId, String title, final String[] data,int current,final IResponseStringDate getData) {
		// Both wheels show the same data, with the start wheel preselected at current.
		basPopuWindow = new MyBasePopuWindow(context, null, R.layout.pop_item_time);
		basPopuWindow.setAnimationStyle(R.style.AnimBottom);
		basPopuWindow.showAtLocation((View) context.findViewById(resourseId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		View view = basPopuWindow.getmMenuView();
		TextView textView_cancel = (TextView) view.findViewById(R.id.textView_cancel);
		TextView textView_pop_title = (TextView) view.findViewById(R.id.textView_pop_title);
		textView_pop_title.setText(title);
		TextView textView_sure = (TextView) view.findViewById(R.id.textView_sure);
		final WheelView wheel_data = (WheelView) view.findViewById(R.id.wheel_data);
		wheel_data.setCyclic(true);
		wheel_data.setLineColor(context.getResources().getColor(R.color.grey_alphe_line));
		wheel_data.resetTextSise(GedaApplication.getInstance().getDeviceWidth(), GedaApplication.getInstance().getDeviceHeight());
		wheel_data.setAdapter(new StrericWheelAdapter(data));
		wheel_data.setCurrentItem(current);
		final WheelView wheel_data_end = (WheelView) view.findViewById(R.id.wheel_data_end);
		wheel_data_end.setCyclic(true);
		wheel_data_end.setLineColor(context.getResources().getColor(R.color.grey_alphe_line));
		wheel_data_end.resetTextSise(GedaApplication.getInstance().getDeviceWidth(), GedaApplication.getInstance().getDeviceHeight());
		wheel_data_end.setAdapter(new StrericWheelAdapter(data));
		// The end wheel starts one entry after the start, so the default pair already forms a
		// forward range.
		wheel_data_end.setCurrentItem(current+1);
		// 事件
		textView_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				basPopuWindow.dismiss();
			}
		});
		textView_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The range must move forward by index. Equal or reversed picks show a toast and
				// keep the popup open, while start A and end B return "A-B". With cyclic wheels
				// the order is by index, not by where the entries appear while scrolling.
				if(wheel_data.getCurrentItem() >= wheel_data_end.getCurrentItem()){
					ToastUtil.toastShortShow(context, "请选择正确的时间段！");
				}else{
					basPopuWindow.dismiss();
					getData.getStringResponse(wheel_data.getCurrentItemValue()+"-"+wheel_data_end.getCurrentItemValue());
				}
			}
		});
	}

	/**
	 * 三联动地址选择器
	 *
	 * @param context
	 * @param resourseId
	 */
	public static void choseAddress(final Activity context, final int resourseId, String title,
			final List<ProvincelistMode> data, final IResponseStringDate getData) {
		// data must hold at least one province whose first city has an area list, because all
		// three wheels are filled from index 0 before any scrolling.
		basPopuWindow = new MyBasePopuWindow(context, null, R.layout.pop_item_address);
		basPopuWindow.setAnimationStyle(R.style.AnimBottom);
		basPopuWindow.showAtLocation((View) context.findViewById(resourseId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		View view = basPopuWindow.getmMenuView();
		TextView textView_cancel = (TextView) view.findViewById(R.id.textView_cancel);
		TextView textView_pop_title = (TextView) view.findViewById(R.id.textView_pop_title);
		textView_pop_title.setText(title);
		TextView textView_sure = (TextView) view.findViewById(R.id.textView_sure);
		// 初始化标签
		final WheelView wheel_province = (WheelView) view.findViewById(R.id.wheel_province);
		final WheelView wheel_city = (WheelView) view.findViewById(R.id.wheel_city);
		final WheelView wheel_area = (WheelView) view.findViewById(R.id.wheel_area);
		// 初始化值
		wheel_province.setLineColor(context.getResources().getColor(R.color.grey_alphe_line));
		wheel_province.resetTextSise(GedaApplication.getInstance().getDeviceWidth(), GedaApplication.getInstance().getDeviceHeight());
		wheel_province.setAdapter(new ListWheelAdapter<ProvincelistMode>(data));
		wheel_province.setCurrentItem(0);
		// The static province index is reset to match the wheel, because the city listener reads
		// current instead of wheel_province.
		current = 0;
		wheel_city.setLineColor(context.getResources().getColor(R.color.grey_alphe_line));
		wheel_city.resetTextSise(GedaApplication.getInstance().getDeviceWidth(), GedaApplication.getInstance().getDeviceHeight());
		wheel_city.setAdapter(new ListWheelAdapter<CitylistMode>(data.get(0).getCitylistModes()));
		wheel_city.setCurrentItem(0);
		wheel_area.setLineColor(context.getResources().getColor(R.color.grey_alphe_line));
		wheel_area.resetTextSise(GedaApplication.getInstance().getDeviceWidth(), GedaApplication.getInstance().getDeviceHeight());
		wheel_area.setAdapter(new ListWheelAdapter<>(data.get(0).getCitylistModes().get(0)
				.getArealistModes()));
		wheel_area.setCurrentItem(0);
		// 创建监听事件
		textView_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				basPopuWindow.dismiss();
			}
		});
		textView_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 输出结果
				basPopuWindow.dismiss();
				// The result joins the shown province, city and area with *, giving P*C*A for the
				// caller to split.
				getData.getStringResponse(wheel_province.getItemValue() + "*" + wheel_city.getItemValue() + "*"
						+ wheel_area.getItemValue());
			}
		});
		// 当选择省份的时候改变城市联动的值
		wheel_province.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// 将州的下标赋值给city联动器
				Log.d("数据--->", oldValue + ":" + data.get(newValue).getCitylistModes().toString());
				// Storing the new province index lets the city listener find areas later. Changing
				// province resets city and area to their first entries, so every province needs at
				// least one city.
				current = newValue;
				wheel_city.setAdapter(new ListWheelAdapter<CitylistMode>(data.get(newValue).getCitylistModes()));
				wheel_city.setCurrentItem(0);
				wheel_area.setAdapter(new ListWheelAdapter<>(data.get(current).getCitylistModes()
						.get(0).getArealistModes()));
				wheel_area.setCurrentItem(0);
			}
		});
		// 当选择了city时候改变area的值
		wheel_city.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Areas come from the city at newValue inside the province whose index is held in
				// current.
				wheel_area.setAdapter(new ListWheelAdapter<>(data.get(current).getCitylistModes()
						.get(newValue).getArealistModes()));
				wheel_area.setCurrentItem(0);
			}
		});

	}

	/**
	 * 获取年月日选择器
	 *
	 * @param context
	 * @param resourseId
	 */
	public static void chooseTime(final Activity context, final int resourseId, final IResponseStringDate getTime) {
		// Date picker that offers only dates from tomorrow on and returns year-month-day without
		// zero padding, for example Y-7-15.
		basPopuWindow = new MyBasePopuWindow(context, null, R.layout.item_timepicker);
		basPopuWindow.setAnimationStyle(R.style.AnimBottom);
		basPopuWindow.showAtLocation((View) context.findViewById(resourseId), Gravity.CENTER, 0, 0);
		View view = basPopuWindow.getmMenuView();
		TextView btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
		TextView btn_sure = (TextView) view.findViewById(R.id.btn_sure);
		final WheelView wheel_month = (WheelView) view.findViewById(R.id.wheel_month);
		final WheelView wheel_day = (WheelView) view.findViewById(R.id.wheel_day);
		final WheelView wheel_year = (WheelView) view.findViewById(R.id.wheel_year);
		// The year wheel takes a third of the device width.
		wheel_year.setLayoutParams(new LinearLayout.LayoutParams(GedaApplication.getInstance().getDeviceWidth() / 3,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// 获取当前年月日
		final Calendar calendar = Calendar.getInstance();
		final int curYear = calendar.get(Calendar.YEAR);
		final int curMonth = calendar.get(Calendar.MONTH) + 1;
		final int curDay = calendar.get(Calendar.DATE);
		// 初始化数据
		String[] str_year = null;
		// The next year is offered only in December, when tomorrow can fall in January.
		if (curMonth != 12) {
			str_year = new String[1];
			str_year[0] = curYear + "年";
		} else {
			str_year = new String[2];
			str_year[0] = curYear + "年";
			str_year[1] = curYear + 1 + "年";
		}
		wheel_year.setAdapter(new StrericWheelAdapter(str_year));
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();

			}
		});

		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					// 取得点击的数据，如果有异常弹回

					String month = wheel_month.getCurrentItemValue().replaceAll("月", "").trim();
					String day = wheel_day.getCurrentItemValue().replaceAll("日", "");
					String year = wheel_year.getCurrentItemValue().replaceAll("年", "");
					Log.d("数据--->1", month + ":" + curMonth);
					Log.d("数据--->2", day + ":" + curDay);
					// Within the current year, any pick on or before today is rejected: an earlier
					// month, or the same month with a day up to today. A parse failure lands in
					// the empty catch, and the popup stays open without a callback.
					if (Integer.parseInt(year) <= curYear) {
						if (Integer.parseInt(month) < curMonth) {
							ToastUtil.toastShortShow(context, "时间最少的从明天开始!");
							return;
						} else if (Integer.parseInt(month) == curMonth) {
							if (Integer.parseInt(day) <= curDay) {
								ToastUtil.toastShortShow(context, "时间最少的从明天开始!");
								return;
							}
						}
					}
					getTime.getStringResponse(year + "-" + month + "-" + day);
					dismiss();
				} catch (Exception e) {

				}
			}
		});

		// If today is the month's last day, the month list starts at next month. In December that
		// makes tempMonth 13, which switches the year wheel to next year alone with all twelve
		// months.
		int day = getDay(curYear, curMonth);
		// 今天是本月最后一天时从下个月开始
		int tempMonth = curMonth;
		if (day == curDay) {
			tempMonth++;
		}
		if (tempMonth == 13) {
			// 说明下一年了
			String[] str_month = new String[12];
			for (int i = 0; i < 12; i++) {
				str_month[i] = i + 1 + "月";
			}
			str_year = new String[1];
			str_year[0] = curYear + 1 + "年";
			wheel_year.setAdapter(new StrericWheelAdapter(str_year));
			wheel_month.setAdapter(new StrericWheelAdapter(str_month));
		} else {
			// Lists tempMonth through December; tempMonth 10 gives 3 entries, 10月, 11月 and 12月, at
			// indexes 0 to 2.
			String[] str_month = new String[13 - tempMonth];
			for (int i = tempMonth - 1; i < 12; i++) {
				str_month[i - tempMonth + 1] = i + 1 + "月";
			}
			wheel_month.setAdapter(new StrericWheelAdapter(str_month));
		}
		// Changing the month rebuilds the day list for the year and month now shown.
		wheel_month.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				getDayData(Integer.parseInt(wheel_year.getCurrentItemValue().replaceAll("年", "")), wheel_month,
						wheel_day);
			}
		});
		wheel_year.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year = 0;
				// Index 0 is the current year, listing curMonth through December; any other index
				// is the next year, listing all twelve months.
				if (newValue == 0) {
					year = curYear;
					String[] str_month = new String[13 - curMonth];
					for (int i = curMonth - 1; i < 12; i++) {
						str_month[i - curMonth + 1] = i + 1 + "月";
					}
					wheel_month.setAdapter(new StrericWheelAdapter(str_month));

				} else {
					year = curYear + 1;
					String[] str_month = new String[12];
					for (int i = 0; i < 12; i++) {
						str_month[i] = i + 1 + "月";
					}
					wheel_month.setAdapter(new StrericWheelAdapter(str_month));
				}
				getDayData(year, wheel_month, wheel_day);

			}
		});
		/**
		 * 初始化的时候给day赋值
		 */
		String year = wheel_year.getCurrentItemValue();
		// The day wheel is filled once at start, from the first year and first month in the lists.
		getDayData(Integer.parseInt(year.replaceAll("年", "")), wheel_month, wheel_day);
		wheel_year.resetTextSise(GedaApplication.getInstance().getDeviceWidth(),GedaApplication.getInstance().getDeviceHeight());
		wheel_month.resetTextSise(GedaApplication.getInstance().getDeviceWidth(),GedaApplication.getInstance().getDeviceHeight());
		wheel_day.resetTextSise(GedaApplication.getInstance().getDeviceWidth(),GedaApplication.getInstance().getDeviceHeight());
		wheel_year.setLineColor(0x55999999);
		wheel_month.setLineColor(0x55999999);
		wheel_day.setLineColor(0x55999999);
		wheel_month.setCurrentItem(0);
		Log.d("月-->", "数据" + curMonth);
		wheel_year.setCyclic(false);
	}

	/**
	 * 得到day数据
	 * 
	 * @param year
	 * @param wheel_month
	 * @param wheel_day
	 */
	private static void getDayData(int year, WheelView wheel_month, WheelView wheel_day) {
		// Rebuilds the day wheel for the month shown on wheel_month. Its text ends in one suffix
		// character, which is stripped before parsing.
		Calendar calendar = Calendar.getInstance();
		int curYear = calendar.get(Calendar.YEAR);
		int curMonth = calendar.get(Calendar.MONTH) + 1;
		int curDay = calendar.get(Calendar.DATE);
		int month = Integer.valueOf(wheel_month.getCurrentItemValue().substring(0,
				wheel_month.getCurrentItemValue().length() - 1));
		int day = getDay(year, Integer.valueOf(wheel_month.getCurrentItemValue().substring(0,
				wheel_month.getCurrentItemValue().length() - 1)));
		String[] str_day = null;
		// For the current month only days after today are listed. With 30 days and today the 28th,
		// the array has 2 entries, 29日 and 30日.
		if (year == curYear && month == curMonth) {
			str_day = new String[(day - curDay)];
			for (int i = 0; i < str_day.length; i++) {
				str_day[i] = (i + curDay + 1) + "日";
			}
		} else {
			str_day = new String[day];
			for (int i = 0; i < str_day.length; i++) {
				str_day[i] = (i + 1) + "日";
			}

		}
		wheel_day.setAdapter(new StrericWheelAdapter(str_day));
		// The selection resets to the first listed day every time.
		wheel_day.setCurrentItem(0);
	}

	/**
	 * 获取某年某月的天数
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	private static int getDay(int year, int month) {
		// Months 1, 3, 5, 7, 8, 10 and 12 give 31. February gives 29 when year % 4 is 0 and 28
		// otherwise. Every other value, including numbers outside 1 to 12, falls to 30.
		int day = 30;
		boolean flag = false;
		switch (year % 4) {
		case 0:
			flag = true;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

}
