/*
 * Shows the signed-in user's orders in a pull-to-refresh list with three tabs: all, ongoing
 * (status not 3) and finished (status 3). initData fetches the whole list from the server into
 * orderList and passes the subset for the current tab to the list view. The tab clicks re-filter
 * orderList into allOrderList, which backs the adapter, without a new request. Row buttons let the
 * user edit a status-1 order, view order details, place a call, or pay a status-2 order. The
 * shared flag AplicationBaseConfig.CHANGE_ORDER is cleared in initView and set after a payment,
 * which makes onResume reload the list.
 */
package com.eldelio.youshuaile.order;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.base.info.AplicationBaseConfig;
import com.base.info.BaseActivity;
import com.base.info.MySelfInfo;
import com.custom.myinterface.IReturnTrueOrFalse;
import com.custom.myinterface.IViewResponse;
import com.custom.myinterface.IpayOrderResponse;
import com.custom.utils.BaseSDKProxy;
import com.custom.utils.InitUserTitle;
import com.custom.utils.JsonUtils;
import com.custom.utils.OpenMyPopuWindow;
import com.custom.view.RefreshListView;
import com.custom.view.RefreshListView.PullEvent;
import com.net.utils.ApiMessage;
import com.net.utils.ServerApi;
import com.net.utils.ServerApiConfig;
import com.net.utils.ServerApi.IApiMessageHandler;
import com.eldelio.youshuaile.R;
import com.eldelio.youshuaile.WebActivity;
import com.eldelio.youshuaile.adapter.MyOrderAdapter;
import com.eldelio.youshuaile.mode.TypeMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 订单列表页面
 *
 */
public class OrderListActivity extends BaseActivity implements OnClickListener, PullEvent {
	private TextView textView_all_order, textView_going_order, textView_finish_order, textView_order_num;
	private RefreshListView listView_order;
	private InitUserTitle initUserTitle;
	/**
	 * Count shown in the header, recomputed from whichever list was filtered last.
	 */
	private int num = 0;
	/**
	 * orderList keeps the last full server result and allOrderList is the filtered view the
	 * adapter reads, so the tab filters rebuild allOrderList from orderList rather than from
	 * itself.
	 */
	private List<Map<String, String>> orderList, allOrderList;
	private MyOrderAdapter adapter;
	/**
	 * Request code used when opening the order-edit screen.
	 */
	private final int CHANGE_ORDER = 6;
	/**
	 * Selected tab: 0 all, 1 ongoing, 2 finished; initData reads it so a reload keeps the current
	 * filter.
	 */
	private int type = 0;

	public OrderListActivity() {
		super(R.layout.activity_order_list);
	}

	@Override
	public void initView() {
		// Reset the reload flag so onResume does not refetch until a payment sets it again.
		AplicationBaseConfig.CHANGE_ORDER = 0;
		textView_all_order = (TextView) findViewById(R.id.textView_all_order);
		textView_all_order.setOnClickListener(this);
		textView_going_order = (TextView) findViewById(R.id.textView_going_order);
		textView_going_order.setOnClickListener(this);
		textView_finish_order = (TextView) findViewById(R.id.textView_finish_order);
		textView_finish_order.setOnClickListener(this);
		textView_order_num = (TextView) findViewById(R.id.textView_order_num);
		initUserTitle = InitUserTitle.getInstance();
		initUserTitle.initTitle(this, "我的预约");
		initUserTitle.ll_back.setOnClickListener(this);
		orderList = new ArrayList<Map<String, String>>();
		allOrderList = new ArrayList<Map<String, String>>();
		allOrderList.addAll(orderList);
		adapter = new MyOrderAdapter(allOrderList, this, R.layout.item_order);
		// The list view shares allOrderList and the adapter, and reports pull-to-refresh and
		// load-more back to this activity through PullEvent.
		listView_order = new RefreshListView(this, null, allOrderList, adapter, this, null);
		textView_order_num.setText(Html.fromHtml("共<font color=#ff9501> " + num + " </font>个订单"));
		// Only the all tab starts highlighted; the other two are greyed.
		textView_going_order.setTextColor(getResources().getColor(R.color.lable_line));
		textView_finish_order.setTextColor(getResources().getColor(R.color.lable_line));
		// The adapter hands each clickable row view here; its tag carries the row position, or the
		// text to show for the details view.
		adapter.setiViewResponse(new IViewResponse() {
			
			@Override
			public void reponseView(View view) {
				view.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.textView_click:
							int position = (Integer) v.getTag();
							// Only orders with status "1" can be edited; they open
							// MainSureOrderActivity with type 2 and that order's map, indexed in
							// allOrderList as the adapter shows it.
							if (allOrderList.get(position).get("status").equals("1")) {
								TypeMode typeMode = new TypeMode();
								typeMode.type = 2;
								typeMode.orderMap = allOrderList.get(position);
								startActivityForResult(MainSureOrderActivity.class, typeMode, CHANGE_ORDER);
							}
							break;
						case R.id.linear_order_show:
							// For the details view the tag is the text itself, not a position.
							String info = (String) v.getTag();
							OpenMyPopuWindow.couponsMakeSure(OrderListActivity.this, R.id.linear_order_show, null, info, null, null);
							break;
						case R.id.imageview_phone:
							OpenMyPopuWindow.orderMakeSure(OrderListActivity.this, R.id.imageview_phone,
									new OnClickListener() {
										public void onClick(View v) {
											switch (v.getId()) {
											case R.id.textView_ok:
												OpenMyPopuWindow.dismiss();
												// ACTION_CALL starts the call without going through
												// the dialer, which is why a confirm popup comes
												// first.
												Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:0000-0000000"));
												startActivity(intent);
												break;
											case R.id.textView_cancle:
												OpenMyPopuWindow.dismiss();
											default:
												break;
											}

										};
									}, "确定拨打：0000-0000000", "确定", "取消");
							break;
						case R.id.textView_checkpay:
							// Made final so the nested payment callbacks can use it; they look the
							// order up again by this index when they fire.
							final int position2 = (Integer) v.getTag();
							// Only orders with status "2" offer payment; the popup returns the
							// chosen pay type and price for this order number.
							if (allOrderList.get(position2).get("status").equals("2")) {
								OpenMyPopuWindow.payOrder(OrderListActivity.this, R.id.textView_checkpay,
										allOrderList.get(position2).get("orderNum"), new IpayOrderResponse() {

											@Override
											public void returnOrderType(boolean isTrue, int payType,
													long orderPrice) {
												if (isTrue) {
													// Price and pay type are sent as strings; the
													// outcome comes back through IReturnTrueOrFalse.
													BaseSDKProxy.changePayOrder(OrderListActivity.this,
															"" + orderPrice,
															allOrderList.get(position2).get("orderNum"),
															"" + payType, new IReturnTrueOrFalse() {

																@Override
																public void returnBoolean(boolean isTrue) {
																	if (isTrue) {
																		OpenMyPopuWindow.orderMakeSure(
																				OrderListActivity.this,
																				R.id.textView_checkpay,
																				new OnClickListener() {

																					public void onClick(View v) {
																						switch (v.getId()) {
																						case R.id.textView_ok:
																							OpenMyPopuWindow.dismiss();
																							// Set before leaving so that returning to this
																							// screen reloads the list in onResume.
																							AplicationBaseConfig.CHANGE_ORDER = 1;
																							Map<String, String> map = new HashMap<String, String>();
																							map.put("url",
																									"http://123.sogou.com/");
																							map.put("title", "看看");
																							startActivity(
																									WebActivity.class,
																									map);
																							break;
																						case R.id.textView_cancle:
																							OpenMyPopuWindow.dismiss();
																							// Staying on the page reloads at once instead of
																							// waiting for onResume.
																							initData();
																							break;
																						default:
																							break;
																						}

																					};
																				}, "支付完成", "去看看", "取消");
																	}
																}
															});
												}
											}
										});
							}
							break;
						default:
							break;
						}
					}
				});
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reload only when a payment flagged a change; any other resume keeps the current list.
		if(AplicationBaseConfig.CHANGE_ORDER == 1)
		{
			initData();
		}
	}

	@Override
	public void initData() {
		// Orders are requested by the signed-in user's id alone.
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("user.id", MySelfInfo.getInstance().getId()));
		ServerApi.request(ServerApiConfig.GET_ORDER, pairs, null, new IApiMessageHandler() {

			@Override
			public void handleMessage(ApiMessage message, Object cbData) {
				try {
					// errCode 1 marks success; any other code, or a null message, leaves the list
					// unchanged.
					if (message != null && message.errCode == 1) {
						JSONArray jsonArray = message.data.getJSONArray("orderlist");
						List<Map<String, String>> tempList = JsonUtils.jsonArraytoListMap(jsonArray);
						// orderList is refilled in place so later tab clicks filter the newest
						// data.
						orderList.clear();
						orderList.addAll(tempList);
						List<Map<String, String>> finalList = new ArrayList<Map<String, String>>();
						// Apply the current tab, for example statuses 1, 2, 3, 3 give 2 rows for
						// ongoing, 2 for finished and 4 for all.
						if (type == 1) {
							finalList.clear();
							for (int i = 0; i < tempList.size(); i++) {
								if (Integer.valueOf(tempList.get(i).get("status")) != 3) {
									finalList.add(tempList.get(i));
								}
							}
						} else if (type == 2) {
							finalList.clear();
							for (int i = 0; i < tempList.size(); i++) {
								if (Integer.valueOf(tempList.get(i).get("status")) == 3) {
									finalList.add(tempList.get(i));
								}
							}
						} else {
							finalList.addAll(tempList);
						}

						num = finalList.size();
						textView_order_num.setText(Html.fromHtml("共<font color=#222222> " + num + " </font>个订单"));
						// The filtered list goes to the list view, not straight into allOrderList.
						listView_order.initListView(finalList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

	}

	public void refresh() {
		for (int i = 0; i < 20; i++) {
			Map<String, String> map = new HashMap<String, String>();
			allOrderList.add(map);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView_all_order:
			type = 0;
			// Rebuilt from orderList, the last full result, so switching tabs needs no request.
			allOrderList.clear();
			allOrderList.addAll(orderList);
			num = allOrderList.size();
			textView_order_num.setText(Html.fromHtml("共<font color=#222222> " + num + " </font>个订单"));
			adapter.notifyDataSetChanged();
			textView_all_order.setTextColor(getResources().getColor(R.color.white));
			textView_going_order.setTextColor(getResources().getColor(R.color.lable_line));
			textView_finish_order.setTextColor(getResources().getColor(R.color.lable_line));
			break;
		case R.id.textView_going_order:
			type = 1;
			allOrderList.clear();
			for (int i = 0; i < orderList.size(); i++) {
				// Ongoing means any status other than 3.
				if (Integer.valueOf(orderList.get(i).get("status")) != 3) {
					allOrderList.add(orderList.get(i));
				}
			}
			num = allOrderList.size();
			textView_order_num.setText(Html.fromHtml("共<font color=#222222> " + num + " </font>个订单"));
			adapter.notifyDataSetChanged();
			textView_all_order.setTextColor(getResources().getColor(R.color.lable_line));
			textView_going_order.setTextColor(getResources().getColor(R.color.white));
			textView_finish_order.setTextColor(getResources().getColor(R.color.lable_line));
			break;
		case R.id.textView_finish_order:
			type = 2;
			allOrderList.clear();
			for (int i = 0; i < orderList.size(); i++) {
				// Finished means status exactly 3.
				if (Integer.valueOf(orderList.get(i).get("status")) == 3) {
					allOrderList.add(orderList.get(i));
				}
			}
			num = allOrderList.size();
			textView_order_num.setText(Html.fromHtml("共<font color=#222222> " + num + " </font>个订单"));
			adapter.notifyDataSetChanged();
			textView_all_order.setTextColor(getResources().getColor(R.color.lable_line));
			textView_going_order.setTextColor(getResources().getColor(R.color.lable_line));
			textView_finish_order.setTextColor(getResources().getColor(R.color.white));
			break;
		case R.id.ll_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void refreshEvent() {
		initData();
	}

	@Override
	public void loadMoreEvent() {
	}
}
