/*
 * Drives the coupon and feedback screens that open from the profile, for a user who registers
 * fresh on AppHost.SERVER in setUp. setUp asks the server for an SMS code and sends it back, which
 * creates the user. It then saves the phone under the login preferences, so the launch logs in
 * with it, and walks from the main screen's icon to the profile. The tests hold the server's own
 * user map, so counts and feedback the app posts show up there. Reads of the server's collections
 * are made inside synchronized (AppHost.SERVER) blocks.
 */
package com.eldelio.youshuaile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.eldelio.youshuaile.selfinfo.CouponActivity;
import com.eldelio.youshuaile.selfinfo.FeedBackActivity;
import com.eldelio.youshuaile.selfinfo.MySelfInfoActivity;

import java.util.Map;

import cn.sharesdk.onekeyshare.OnekeyShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Coupons and feedback from the profile, as a user new to the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CouponFeedbackTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The server's own map for this user, taken straight from users.values(), so later reads of
	 * preferentialcodeCount see what each redemption changed on the server.
	 */
	private Map<String, String> user;
	private MySelfInfoActivity profile;

	/** A new phone registers on the server (code by SMS), then the app starts with it saved. */
	@Before
	public void setUp() throws Exception {
		AppHost.newProcess();
		// The number is 1375 plus the microsecond clock mod 10^7, zero-padded to seven digits. For
		// example, a count ending in 0042317 gives 13750042317, which keeps each run's user apart.
		String phone = "1375" + String.format("%07d", (System.nanoTime() / 1000) % 10000000);
		// The first post asks for an SMS code for this phone. The second sends back the code the
		// server stored in codes, which registers the user.
		AppHost.post("bm-backmessage.action", "user.phone=" + phone);
		AppHost.post("u-finduser.action", "user.phone=" + phone + "&validate=" + AppHost.SERVER.codes.get(phone));
		synchronized (AppHost.SERVER) {
			// findFirst().get() throws if no user with this phone exists, so a failed registration
			// stops setUp here.
			user = AppHost.SERVER.users.values().stream().filter(u -> u.get("phone").equals(phone)).findFirst().get();
		}
		// commit() writes the phone synchronously, so it is on disk before LoadingActivity starts
		// below and reads it.
		app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("number", phone).commit();
		AppHost.launch(LoadingActivity.class, null);
		AppHost.click(AppHost.follow(GedaMainActivity.class), R.id.imageView_main_icon);
		profile = AppHost.follow(MySelfInfoActivity.class);
	}



	private View popup() {
		// Fails unless the newest popup is still showing, so a tap that closed the popup or never
		// opened one is caught at the point it is read.
		PopupWindow window = shadowOf(app).getLatestPopupWindow();
		assertTrue(window.isShowing());
		return window.getContentView();
	}

	private void tap(View root, int id) {
		root.findViewById(id).performClick();
		AppHost.idle();
	}

	private String redeem(CouponActivity screen, String code) {
		// Clears earlier toasts so the text returned is the one this submit produced.
		ShadowToast.reset();
		((EditText) screen.findViewById(R.id.editText_coupon)).setText(code);
		AppHost.click(screen, R.id.button_commit);
		return AppHost.waitFor(ShadowToast::getTextOfLatestToast);
	}

	private CouponActivity openCoupons() {
		AppHost.click(profile, R.id.linear_coupon);
		CouponActivity screen = AppHost.follow(CouponActivity.class);
		// The code field showing the user's own code means the screen has its server data, so the
		// other fields are ready to assert.
		AppHost.waitFor(() -> AppHost.text(screen.getWindow().getDecorView(), R.id.text_coupon).equals(user.get("myPreferentialcode")));
		return screen;
	}

	@Test
	public void couponsShowCopyRedeemDetailAndShare() {
		CouponActivity screen = openCoupons();
		View root = screen.getWindow().getDecorView();
		String code = user.get("myPreferentialcode");
		assertEquals(9, code.length());
		// A new user starts with zero uses, and 80 is the amount per use.
		assertEquals("您共有0次优惠机会，每次优惠80元", AppHost.text(root, R.id.text_coupon_times));
		assertEquals("你也将获得造型服务优惠，价值¥80元.", AppHost.text(root, R.id.text_money_dec));

		tap(root, R.id.text_coupon);
		assertEquals("复制验证码", AppHost.text(popup(), R.id.textView_title));
		tap(popup(), R.id.textView_ok);
		assertEquals("复制成功!", AppHost.toast());
		assertEquals(code, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
		assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());

		// An empty code is refused. So is the user's own code. FRIEND123 works once and raises the
		// count from 0 to 1. The same code a second time is refused and leaves the count at 1.
		assertEquals("不可为空", redeem(screen, ""));
		assertEquals("优惠码无效或已使用", redeem(screen, code));
		assertEquals("0", user.get("preferentialcodeCount"));
		assertEquals("兑换成功", redeem(screen, "FRIEND123"));
		assertEquals("1", user.get("preferentialcodeCount"));
		assertEquals("优惠码无效或已使用", redeem(screen, "FRIEND123"));
		assertEquals("1", user.get("preferentialcodeCount"));

		tap(root, R.id.text_detail);
		assertEquals("使用您优惠券注册的朋友可立即获得¥80元的首次造型服务优惠。一旦您的朋友预约造型师上门，您还可以再获得价值¥80元的造型服务优惠机会。",
				AppHost.text(popup(), R.id.textView_title));
		tap(popup(), R.id.textView_ok);
		assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());

		tap(root, R.id.button_share);
		// The share is taken from the last OnekeyShare shown, so the tap must have opened one.
		OnekeyShare share = OnekeyShare.lastShown;
		assertTrue(share.getText(), share.getText().startsWith("我在“王牌先生”的优惠码为：" + code + ". "));
		assertEquals("穿着是一种态度，衣服表达个性", share.getTitle());
		assertEquals(AppHost.BASE + "Baida/appweb/shareWeb/index.html", share.getUrl());

		// the redeemed use shows, with its end date, when the screen opens again
		CouponActivity again = openCoupons();
		// On the second opening, the end date comes from the server's preferentialcodeTime for the
		// redeemed use.
		assertEquals("您共有1次优惠机会，每次优惠80元\n有效期至" + user.get("preferentialcodeTime"),
				AppHost.text(again.getWindow().getDecorView(), R.id.text_coupon_times));
	}

	@Test
	public void feedbackIsRequiredThenStoredWithTheUser() {
		AppHost.click(profile, R.id.linear_feedback);
		FeedBackActivity screen = AppHost.follow(FeedBackActivity.class);
		// Empty feedback only toasts: the screen stays open.
		AppHost.click(screen, R.id.button_commit);
		assertEquals("内容不可为空", AppHost.toast());
		assertFalse(screen.isFinishing());

		String text = "希望周末也能预约 " + user.get("phone");
		((EditText) screen.findViewById(R.id.editText_feedBack)).setText(text);
		AppHost.click(screen, R.id.button_commit);
		// The screen finishing is the sign the submit succeeded, so the server is checked only
		// after it.
		AppHost.waitFor(screen::isFinishing);
		synchronized (AppHost.SERVER) {
			// The match needs both the text and the user's id. The text includes this run's phone,
			// so it is unique across runs.
			assertTrue(AppHost.SERVER.feedback.stream().anyMatch(f -> f.get("feedBackInfo").equals(text) && f.get("userId").equals(user.get("id"))));
		}
	}
}
