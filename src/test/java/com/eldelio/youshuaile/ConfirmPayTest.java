/*
 * Robolectric tests of the steps after the body screen: confirming a booking by SMS code while
 * logged out, paying the deposit with or without a coupon, the success screen, and the
 * WXPayEntryActivity result screen. Each test starts a fresh process, drives the booking form with
 * BookingFormTest's helpers, and checks the shop server's users and orders maps for what was
 * stored. PayAnswer decides whether a payment answers paid, and tearDown resets it so that no test
 * inherits a paid answer.
 */
package com.eldelio.youshuaile;

import static com.eldelio.youshuaile.BookingFormTest.book;
import static com.eldelio.youshuaile.BookingFormTest.popup;
import static com.eldelio.youshuaile.BookingFormTest.start;
import static com.eldelio.youshuaile.BookingFormTest.tap;
import static com.eldelio.youshuaile.BookingFormTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alipay.sdk.pay.money.PayAnswer;
import com.base.info.MySelfInfo;
import com.eldelio.youshuaile.order.MainSureOrderActivity;
import com.eldelio.youshuaile.order.OrderListActivity;
import com.eldelio.youshuaile.order.PayDepositActivity;
import com.eldelio.youshuaile.order.SureOrderActivity;
import com.eldelio.youshuaile.order.ZhifuOkActivity;
import com.eldelio.youshuaile.selfinfo.BodyParamMainActivity;
import com.eldelio.youshuaile.selfinfo.SeleteAddressActivity;
import com.eldelio.youshuaile.wxapi.WXPayEntryActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Confirm by SMS code, pay the deposit, booking success, and the WeChat pay result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfirmPayTest {
	/**
	 * Kept in fields so that the success test can check that paying also closes these screens.
	 */
	private MainSureOrderActivity booking;
	private BodyParamMainActivity body;

	@Before
	public void setUp() throws Exception {
		AppHost.newProcess();
	}

	@After
	public void tearDown() {
		PayAnswer.paid(false);
	}

	@Test
	public void loggedOutConfirmBySmsCodeLogsInStoresTheBookingAndOpensDeposit() {
		// false means logged out, so confirmBooking fills in the address editor.
		confirmBooking(start(null), false);
		SureOrderActivity sure = AppHost.follow(SureOrderActivity.class);
		AppHost.click(sure, R.id.button_commit);
		// A commit with no phone is refused by a toast.
		assertEquals("亲！电话号码还没填啦", AppHost.toast());
		// A phone no user has, so logging in by code creates a new user.
		String phone = freshPhone();
		((EditText) sure.findViewById(R.id.editText_number)).setText(phone);
		AppHost.click(sure, R.id.button_code);
		// The code arrives asynchronously and the app fills it into the field, so wait until the
		// field is not empty.
		AppHost.waitFor(() -> text(sure, R.id.editText_code).length() > 0);
		String code = text(sure, R.id.editText_code);
		// The filled code equals the one the server issued for this phone.
		assertEquals(AppHost.SERVER.codes.get(phone), code);
		((EditText) sure.findViewById(R.id.editText_code)).setText(code.equals("000000") ? "111111" : "000000");
		// Clears earlier toasts so the wait below sees only the login result.
		ShadowToast.reset();
		AppHost.click(sure, R.id.button_commit);
		AppHost.waitFor(() -> "登录失败，请检查验证码".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(sure.isFinishing());

		((EditText) sure.findViewById(R.id.editText_code)).setText(code);
		AppHost.click(sure, R.id.button_commit);
		// The right code logs in and opens the deposit screen, which closes the confirm screen.
		PayDepositActivity deposit = AppHost.follow(PayDepositActivity.class);
		assertTrue(sure.isFinishing());
		// The logged-in profile's id is the key into the server's user map.
		Map<String, String> user = AppHost.SERVER.users.get(MySelfInfo.getInstance().getId());
		assertEquals(phone, user.get("phone"));
		assertEquals(phone, RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).getString("number", ""));
		// Body data is saved after login and asynchronously, so wait for the height before
		// checking the rest.
		AppHost.waitFor(() -> "161cm".equals(user.get("height")));
		// The address entered while logged out and the picked body values were all saved to the
		// new user.
		assertEquals("王五 13912345678 浙江省 宁波市 鄞州区 文三路1号 161cm 51kg 度假休闲",
				String.join(" ", user.get("username"), user.get("addressPhone"), user.get("province"), user.get("city"),
						user.get("area"), user.get("address"), user.get("height"), user.get("weight"), user.get("shoesize")));
		// Without a coupon the deposit is 200.
		assertEquals("200", text(deposit, R.id.text_money));
	}

	@Test
	public void loggedInDepositTakesAFriendsCouponAndCreatesTheOrderUnpaid() throws Exception {
		Map<String, String> user = BookingFormTest.newUser();
		PayDepositActivity deposit = toDeposit(user);
		assertEquals("200", text(deposit, R.id.text_money));
		EditText coupon = (EditText) deposit.findViewById(R.id.input_coupons);
		// Setting the text is enough to check the code; an unknown code is refused by a toast and
		// the field is cleared.
		coupon.setText("WRONGCODE");
		AppHost.waitFor(() -> "优惠码无效或已使用".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", coupon.getText().toString());
		coupon.setText("FRIEND123");
		// This code takes 80 off: 200 - 80 = 120, and the input hides once the code is applied.
		AppHost.waitFor(() -> "120".equals(text(deposit, R.id.text_money)));
		assertEquals("已减免80元", text(deposit, R.id.text_coupon_Money));
		assertEquals(View.INVISIBLE, coupon.getVisibility());

		// PayAnswer is unpaid here, so the order is created but the payment does not succeed.
		pay(deposit);
		// Polls the server's order list for the first order of this user.
		Map<String, String> order = AppHost.waitFor(() -> AppHost.SERVER.orders.stream()
				.filter(o -> o.get("userId").equals(user.get("id"))).findFirst().orElse(null));
		// The order carries the reduced price, tomorrow's date, the address copied from user 1 and
		// the picked body values.
		assertEquals("1 120 " + BookingFormTest.tomorrow() + " 广东省广州市天河区 体育西路100号 张三 161cm 51kg 度假休闲",
				String.join(" ", order.get("status"), order.get("suitType"), order.get("reserDate"), order.get("address"),
						order.get("detailAddress"), order.get("name"), order.get("height"), order.get("weight"), order.get("shoeSize")));
		// A second client asking the server for this user's orders sees the same order number.
		assertTrue(AppHost.post("o-Jfindorder.action", "user.id=" + user.get("id")).contains("\"orderNum\":\"" + order.get("orderNum") + "\""));
		// Once the pay dialog closes, no screen is started and the deposit screen stays open.
		AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertFalse(deposit.isFinishing());
	}

	@Test
	public void paidDepositWithOwnCouponOpensSuccessWhichClosesTheBookingAndOpensOrders() {
		Map<String, String> user = BookingFormTest.newUser();
		// With one code of their own to use, the deposit drops to 120 with no input, and the
		// coupon field is hidden.
		user.put("preferentialcodeCount", "1");
		PayDepositActivity deposit = toDeposit(user);
		AppHost.waitFor(() -> "120".equals(text(deposit, R.id.text_money)));
		assertEquals(View.INVISIBLE, deposit.findViewById(R.id.input_coupons).getVisibility());
		PayAnswer.paid(true);
		pay(deposit);
		ZhifuOkActivity ok = AppHost.follow(ZhifuOkActivity.class);
		// The success screen closes the booking, body and deposit screens.
		assertTrue(booking.isFinishing() && body.isFinishing() && deposit.isFinishing());
		AppHost.click(ok, R.id.button_order);
		// The orders button opens the order list and closes the success screen.
		AppHost.follow(OrderListActivity.class);
		assertTrue(ok.isFinishing());
	}

	@Test
	public void weChatResultClosesWhenUnpaidAndOpensSuccessWhenPaid() {
		PayDepositActivity deposit = toDeposit(BookingFormTest.newUser());
		// Choosing this method swaps the two check images.
		AppHost.click(deposit, R.id.linear_weixin);
		assertTrue(BookingFormTest.shows((ImageView) deposit.findViewById(R.id.imageView_weixin), R.drawable.btn_agree));
		assertTrue(BookingFormTest.shows((ImageView) deposit.findViewById(R.id.imageView_zhifubao), R.drawable.btn_disagree));
		pay(deposit);
		// When unpaid, the result screen finishes at once and starts nothing.
		assertTrue(AppHost.follow(WXPayEntryActivity.class).isFinishing());
		AppHost.idle();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		PayAnswer.paid(true);
		pay(deposit);
		// When paid, the result screen opens the success screen and finishes.
		WXPayEntryActivity result = AppHost.follow(WXPayEntryActivity.class);
		AppHost.follow(ZhifuOkActivity.class);
		assertTrue(result.isFinishing());
	}

	/** Books tomorrow at the first slot offered, gives body data and confirms on the body screen. */
	private void confirmBooking(GedaMainActivity main, boolean loggedIn) {
		booking = book(main);
		AppHost.click(booking, R.id.linear_data);
		tap(popup(), R.id.btn_sure);
		AppHost.click(booking, R.id.linear_start_data);
		tap(popup(), R.id.textView_sure);
		// A logged-in user already has the profile's address, so the editor is skipped.
		if (!loggedIn) {
			SeleteAddressActivity editor = BookingFormTest.openEditor(booking);
			BookingFormTest.fill(editor, "王五", "13912345678", "文三路1号");
			BookingFormTest.chooseArea(editor);
			AppHost.click(editor, R.id.button_commit);
			BookingFormTest.returnAddress(booking, editor);
			// opened again and saved as it is: the chosen region stays
			editor = BookingFormTest.openEditor(booking);
			AppHost.click(editor, R.id.button_commit);
			BookingFormTest.returnAddress(booking, editor);
		}
		AppHost.click(booking, R.id.button_next);
		body = AppHost.follow(BodyParamMainActivity.class);
		BookingFormTest.pick(body, R.id.relate_height, "请选择身高", "161cm");
		BookingFormTest.pick(body, R.id.relate_weight, "请选择体重", "51kg");
		BookingFormTest.pick(body, R.id.relate_shoeSize, "请选择场合", "度假休闲");
		// Committing complete body data asks for confirmation in a popup; OK leads to the code
		// screen when logged out and to the deposit screen when logged in.
		AppHost.click(body, R.id.button_commit);
		View sure = popup();
		assertEquals("确定预约形象顾问", AppHost.text(sure, R.id.textView_title));
		tap(sure, R.id.textView_ok);
	}

	private PayDepositActivity toDeposit(Map<String, String> user) {
		// true means the saved login supplies the address, so only the date and slot are set.
		confirmBooking(start(user.get("phone")), true);
		return AppHost.follow(PayDepositActivity.class);
	}

	private static void pay(PayDepositActivity deposit) {
		AppHost.click(deposit, R.id.button_pay);
		View sure = popup();
		// Every payment first passes this cancellation notice, and OK goes on to pay.
		assertEquals("如您需要取消预约，请至少于服务时间提前一个工作日联系客服。", AppHost.text(sure, R.id.textView_title));
		tap(sure, R.id.textView_ok);
	}

	private static String freshPhone() {
		// Starts at the user count and counts up until no user has the number, e.g. with 3 users
		// 13750000003 is tried first.
		for (int i = AppHost.SERVER.users.size();; i++) {
			String phone = String.format("1375%07d", i);
			if (AppHost.SERVER.users.values().stream().noneMatch(u -> phone.equals(u.get("phone")))) {
				return phone;
			}
		}
	}

}
