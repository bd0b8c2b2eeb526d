/*
 * Drives the order list from the profile against the in-process shop server that AppHost holds, as
 * a fresh copy of seeded user 1. setUp builds that user and copies user 1's orders onto it, then
 * saves its phone under the "login" preferences so the launcher signs in as it. openOrders walks
 * from the launcher through the main screen and the profile to the list, and waits for the three
 * rows. The helpers then read rows, the count label and popups, idling the main looper after each
 * tap. The tests assert on the same order maps the server holds to see what the app's requests
 * stored.
 */
package com.eldelio.youshuaile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.base.info.MySelfInfo;
import com.eldelio.youshuaile.order.MainSureOrderActivity;
import com.eldelio.youshuaile.order.OrderListActivity;
import com.eldelio.youshuaile.selfinfo.BodyParamMainActivity;
import com.eldelio.youshuaile.selfinfo.MySelfInfoActivity;
import com.eldelio.youshuaile.selfinfo.SeleteAddressActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * My orders from the profile, as a copy of the seeded user 1 with copies of
 * its orders in status 1, 2 and 3. A tall screen, so that every row of the list is laid out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h1600dp")
public class OrdersTest {
	/**
	 * The Robolectric application; its shadow records the activities started and the popup windows
	 * shown, which the helpers read.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The cloned user's map, the same object that is stored in the server's users.
	 */
	private Map<String, String> user;
	/**
	 * Keeps the first copied order of each status, keyed by status. putIfAbsent in addOrder means
	 * an order added later with a status already present does not replace the one the tests look
	 * up.
	 */
	private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
	/**
	 * Kept so a test can pause and stop the list while another screen covers it, then restart it,
	 * which makes it reload.
	 */
	private ActivityController<OrderListActivity> controller;
	private OrderListActivity screen;

	@Before
	public void setUp() throws Exception {
		AppHost.newProcess();
		// The server's users and orders are read and changed under its lock, so the new id and the
		// order count are taken and used in one step.
		synchronized (AppHost.SERVER) {
			// The new id is the largest numeric user key plus one: with keys "1" and "2" it is 3,
			// and with no users it is 1.
			int id = AppHost.SERVER.users.keySet().stream().mapToInt(Integer::parseInt).max().orElse(0) + 1;
			// The phone is "1374" plus seven digits taken from the time in microseconds mod 10^7,
			// zero-padded. For example, …0001234 gives "13740001234", which is eleven digits.
			String phone = "1374" + String.format("%07d", (System.nanoTime() / 1000) % 10000000);
			user = new LinkedHashMap<>(AppHost.SERVER.users.get("1"));
			user.put("id", "" + id);
			user.put("phone", phone);
			// The preferential code reuses the seven digits after the "1374" prefix, so it follows
			// the phone.
			user.put("myPreferentialcode", "T4" + phone.substring(4));
			AppHost.SERVER.users.put("" + id, user);
			// The loop walks a copy because addOrder appends to the same server list it would
			// otherwise be iterating.
			for (Map<String, String> seeded : new ArrayList<>(AppHost.SERVER.orders)) {
				if (seeded.get("userId").equals("1")) {
					addOrder(seeded);
				}
			}
		}
		// commit writes synchronously, so the number is stored before the launcher reads it in
		// openOrders.
		app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("number", user.get("phone")).commit();
	}

	/**
	 * Copies a seeded order onto the test user and adds it to the server. The id is "t4-" plus the
	 * list size plus one, so with 5 orders it is "t4-6". The order number is "T4", the phone and
	 * that id joined. The copy is returned, and it is recorded in orders only if its status is
	 * new.
	 */
	private Map<String, String> addOrder(Map<String, String> seeded) {
		synchronized (AppHost.SERVER) {
			Map<String, String> o = new LinkedHashMap<>(seeded);
			o.put("id", "t4-" + (AppHost.SERVER.orders.size() + 1));
			o.put("userId", user.get("id"));
			o.put("orderNum", "T4" + user.get("phone") + o.get("id"));
			AppHost.SERVER.orders.add(o);
			orders.putIfAbsent(o.get("status"), o);
			return o;
		}
	}

	/** Launcher with the saved phone, profile icon, orders row: the order list once it has loaded. */
	private void openOrders() {
		AppHost.launch(LoadingActivity.class, null);
		GedaMainActivity main = AppHost.follow(GedaMainActivity.class);
		AppHost.click(main, R.id.imageView_main_icon);
		MySelfInfoActivity me = AppHost.follow(MySelfInfoActivity.class);
		AppHost.click(me, R.id.liner_order);
		// The profile's orders row starts the list through an intent. The test checks the target
		// class, then builds the activity from that intent itself so it keeps the controller.
		Intent intent = AppHost.waitFor(() -> shadowOf(app).getNextStartedActivity());
		assertEquals(OrderListActivity.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(OrderListActivity.class, intent).setup();
		screen = controller.get();
		// Waits until all three copied orders are laid out as rows.
		AppHost.waitFor(() -> rows().size() == 3);
	}

	private ListView list() {
		return (ListView) screen.findViewById(R.id.listView_pull);
	}

	/** The rows on screen. */
	private List<View> rows() {
		// Idling first lets pending loads and layout finish, so the children read below are
		// current.
		AppHost.idle();
		List<View> rows = new ArrayList<>();
		// Only rows the ListView has laid out are children, which is why the class asks for a tall
		// screen.
		for (int i = 0; i < list().getChildCount(); i++) {
			rows.add(list().getChildAt(i));
		}
		return rows;
	}

	/** The row of the order with that number. */
	private View row(Map<String, String> order) {
		for (View row : rows()) {
			// The order panel's tag holds lines of order text. Requiring "\n" right after the
			// number means order t4-1 cannot match the tag of t4-10.
			if ((row.findViewById(R.id.linear_order_show).getTag() + "\n").contains("订单号" + order.get("orderNum") + "\n")) {
				return row;
			}
		}
		throw new AssertionError("no row for " + order.get("orderNum"));
	}

	private String count() {
		return AppHost.text(screen.getWindow().getDecorView(), R.id.textView_order_num);
	}

	private View popup() {
		PopupWindow window = shadowOf(app).getLatestPopupWindow();
		assertTrue(window.isShowing());
		return window.getContentView();
	}

	/** The title of the popup on screen, if it has one. */
	private String popupTitle() {
		PopupWindow window = shadowOf(app).getLatestPopupWindow();
		// Null when no popup was shown, the latest one is dismissed, or it has no title view.
		View title = window == null || !window.isShowing() ? null : window.getContentView().findViewById(R.id.textView_title);
		return title == null ? null : ((TextView) title).getText().toString();
	}

	private void tap(View root, int id) {
		root.findViewById(id).performClick();
		AppHost.idle();
	}

	/**
	 * Covers the row contents, which actions each status allows, the three tabs, the info popup
	 * and pull-to-refresh.
	 */
	@Test
	public void listTabsInfoAndPullToRefresh() {
		openOrders();
		assertEquals("共 3 个订单", count());
		View first = row(orders.get("1"));
		assertEquals("2024-03-10", AppHost.text(first, R.id.textView_date));
		assertEquals("10:00-12:00", AppHost.text(first, R.id.textView_time));
		assertEquals("广东省广州市天河区体育西路100号", AppHost.text(first, R.id.textView_address));
		assertEquals("修改信息", AppHost.text(first, R.id.textView_click));
		assertEquals("王顾问为你服务", AppHost.text(row(orders.get("2")), R.id.textView_dapeiMan));
		assertEquals("服务结束，实际消费 300 元", AppHost.text(row(orders.get("3")), R.id.textView_dapeiOkMsg));
		// paying is only for status 2, changing only for status 1
		PopupWindow before = shadowOf(app).getLatestPopupWindow();
		tap(row(orders.get("1")), R.id.textView_checkpay);
		// The latest popup is unchanged, so pay on a status-1 order opened nothing.
		assertEquals(before, shadowOf(app).getLatestPopupWindow());
		tap(row(orders.get("2")), R.id.textView_click);
		// Change on a status-2 order starts no screen.
		assertNull(shadowOf(app).getNextStartedActivity());

		// The ongoing tab shows two orders, and neither is marked as paid.
		AppHost.click(screen, R.id.textView_going_order);
		assertEquals("共 2 个订单", count());
		assertEquals(2, rows().size());
		for (View row : rows()) {
			assertFalse(AppHost.text(row, R.id.textView_checkpay).equals("已支付"));
		}
		AppHost.click(screen, R.id.textView_finish_order);
		assertEquals("共 1 个订单", count());
		assertEquals("已支付", AppHost.text(rows().get(0), R.id.textView_checkpay));
		AppHost.click(screen, R.id.textView_all_order);
		assertEquals("共 3 个订单", count());

		tap(row(orders.get("2")), R.id.linear_order_show);
		assertEquals("正在分配形象顾问,订单号" + orders.get("2").get("orderNum")
				+ "\n2024-03-03 09:00:00王顾问为你服务，电话：13900000001", AppHost.text(popup(), R.id.textView_title));
		tap(popup(), R.id.textView_ok);
		assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());

		// a new order on the server shows after a pull down on the list
		addOrder(orders.get("1"));
		View pull = screen.findViewById(R.id.pull_refresh_view);
		// A synthetic drag at x 100: down at y 10, moves to 60 and then 200, and up at 200, all
		// stamped with the same time.
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 200},
				{MotionEvent.ACTION_UP, 200}}) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
		}
		AppHost.waitFor(() -> rows().size() == 4);
		assertEquals("共 4 个订单", count());
	}

	/**
	 * Reschedules a status-1 order through the booking, address, time and body screens.
	 */
	@Test
	public void changeAStatusOneOrder() {
		openOrders();
		tap(row(orders.get("1")), R.id.textView_click);
		// The list is paused and stopped, as it would be while the booking screen covers it. The
		// restart below then drives its reload.
		controller.pause().stop();
		MainSureOrderActivity booking = AppHost.follow(MainSureOrderActivity.class);
		View b = booking.getWindow().getDecorView();
		assertEquals("2024-03-10", AppHost.text(b, R.id.textView_data));
		assertEquals("10:00-12:00", AppHost.text(b, R.id.textView_start_data));
		assertEquals("广东省广州市天河区体育西路100号", AppHost.text(b, R.id.textView_address));
		// its address editor, brought back without the profile as after the process was killed,
		// shows the order's contact and address
		AppHost.click(booking, R.id.linear_address_show);
		// The booking screen starts the address editor for a result. The test launches that intent
		// itself so it can change state around the launch.
		Intent edit = shadowOf(booking).getNextStartedActivityForResult().intent;
		MySelfInfo me = MySelfInfo.getInstance();
		// With the profile singleton cleared during the launch, the editor must fill its fields
		// from the order alone. It is restored right after for the rest of the flow.
		MySelfInfo.setInstance(null);
		View e = AppHost.launch(SeleteAddressActivity.class, edit).getWindow().getDecorView();
		MySelfInfo.setInstance(me);
		assertEquals("张三 13800000001 广东省广州市天河区 体育西路100号", String.join(" ", AppHost.text(e, R.id.editText_name),
				AppHost.text(e, R.id.editText_num), AppHost.text(e, R.id.textView_chooseaddress), AppHost.text(e, R.id.editText_detail)));
		AppHost.click(booking, R.id.linear_start_data);
		((WheelView) popup().findViewById(R.id.wheel_data)).setCurrentItem(8);
		((WheelView) popup().findViewById(R.id.wheel_data_end)).setCurrentItem(12);
		tap(popup(), R.id.textView_sure);
		// Setting the wheels to items 8 and 12 yields the 14:00-16:00 slot.
		assertEquals("14:00-16:00", AppHost.text(b, R.id.textView_start_data));
		AppHost.click(booking, R.id.button_next);

		BodyParamMainActivity body = AppHost.follow(BodyParamMainActivity.class);
		assertEquals("170cm", AppHost.text(body.getWindow().getDecorView(), R.id.textView_height));
		assertEquals("商务洽谈", AppHost.text(body.getWindow().getDecorView(), R.id.textView_shoeSize));
		AppHost.click(body, R.id.button_commit);
		// Committing finishes both the body screen and the booking screen.
		AppHost.waitFor(() -> body.isFinishing() && booking.isFinishing());
		assertEquals("修改订单完成", AppHost.toast());
		// The order map is the server's own object, so these fields show what the change request
		// stored. The status stays 1.
		assertEquals("14:00:00", orders.get("1").get("reserStartTime"));
		assertEquals("16:00:00", orders.get("1").get("reserEndTime"));
		assertEquals("2024-03-10", orders.get("1").get("reserDate"));
		assertEquals("1", orders.get("1").get("status"));

		// Resuming the list reloads it, and the row then shows the new slot.
		controller.restart().start().resume();
		AppHost.waitFor(() -> AppHost.text(row(orders.get("1")), R.id.textView_time).equals("14:00-16:00"));
		assertEquals("共 3 个订单", count());
	}

	/**
	 * Pays a status-2 order on the spot with an amount small enough to settle at once.
	 */
	@Test
	public void payAStatusTwoOrder() {
		openOrders();
		Map<String, String> order = orders.get("2");
		tap(row(order), R.id.textView_checkpay);
		View pay = popup();
		tap(pay, R.id.button_pay);
		// An empty amount gives only a toast; no confirm dialog is created.
		assertEquals("亲你还没输入价格啦", AppHost.toast());
		assertNull(ShadowDialog.getLatestDialog());

		((EditText) pay.findViewById(R.id.editText_money)).setText("150");
		// For 150 the button reads 0 before the comma. The next test sees 300 for 500.
		assertEquals("0,确认支付", AppHost.text(pay, R.id.button_pay));
		tap(pay, R.id.button_pay);
		Dialog sure = ShadowDialog.getLatestDialog();
		assertEquals("请在形象顾问在场的时候现场支付", ((TextView) sure.findViewById(R.id.textView_title)).getText().toString());
		assertEquals("确定支付", ((TextView) sure.findViewById(R.id.textView_cancle)).getText().toString());
		// The view with id textView_cancle carries the confirm label, so clicking it confirms the
		// payment.
		sure.findViewById(R.id.textView_cancle).performClick();
		AppHost.waitFor(() -> "支付完成".equals(popupTitle()));
		assertEquals("3", order.get("status"));
		assertEquals("150", order.get("downOrderPrice"));

		tap(popup(), R.id.textView_cancle);
		AppHost.waitFor(() -> AppHost.text(row(order), R.id.textView_checkpay).equals("已支付"));
		AppHost.click(screen, R.id.textView_finish_order);
		assertEquals("共 2 个订单", count());
		assertEquals("服务结束，实际消费 150 元", AppHost.text(row(order), R.id.textView_dapeiOkMsg));
	}

	/**
	 * Above 200 the Alipay path leaves the order unpaid, while the card path settles it with
	 * payType 3.
	 */
	@Test
	public void aboveTwoHundredAlipayIsNotSettledButCardIs() {
		openOrders();
		Map<String, String> order = orders.get("2");
		tap(row(order), R.id.textView_checkpay);
		((EditText) popup().findViewById(R.id.editText_money)).setText("500");
		assertEquals("300,确认支付", AppHost.text(popup(), R.id.button_pay));
		tap(popup(), R.id.button_pay);
		ShadowDialog.getLatestDialog().findViewById(R.id.textView_cancle).performClick();
		AppHost.idle();
		// Alipay's stand-in answers unpaid: the popups close and nothing is settled
		assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
		assertEquals("2", order.get("status"));

		tap(row(order), R.id.textView_checkpay);
		// linear_shuaka switches the popup to card payment before the amount is entered again.
		tap(popup(), R.id.linear_shuaka);
		((EditText) popup().findViewById(R.id.editText_money)).setText("500");
		tap(popup(), R.id.button_pay);
		ShadowDialog.getLatestDialog().findViewById(R.id.textView_cancle).performClick();
		AppHost.waitFor(() -> "支付完成".equals(popupTitle()));
		assertEquals("3", order.get("status"));
		assertEquals("500", order.get("downOrderPrice"));
		assertEquals("3", order.get("payType"));
	}

	@Test
	public void callFromAnOrderAndFromTheBookingScreen() throws Exception {
		// An ACTION_CALL intent needs CALL_PHONE, so the test first checks that the manifest
		// requests it.
		assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
				.requestedPermissions).contains(Manifest.permission.CALL_PHONE));
		openOrders();
		tap(row(orders.get("2")), R.id.imageview_phone);
		assertEquals("确定拨打：0000-0000000", AppHost.text(popup(), R.id.textView_title));
		tap(popup(), R.id.textView_cancle);
		// Cancelling the call prompt starts nothing.
		assertNull(shadowOf(app).getNextStartedActivity());
		tap(row(orders.get("2")), R.id.imageview_phone);
		tap(popup(), R.id.textView_ok);
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0000-0000000", call.getDataString());

		// The booking screen reached from a status-1 order has its own call prompt, with a
		// different number.
		tap(row(orders.get("1")), R.id.textView_click);
		MainSureOrderActivity booking = AppHost.follow(MainSureOrderActivity.class);
		AppHost.click(booking, R.id.textView_phone);
		assertEquals("确定拨打：0000-00000000", AppHost.text(popup(), R.id.textView_title));
		tap(popup(), R.id.textView_ok);
		call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0000-00000000", call.getDataString());
	}
}
