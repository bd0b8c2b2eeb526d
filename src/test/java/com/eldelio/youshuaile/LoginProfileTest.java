/*
 * Covers the login screen's input checks and SMS login, the profile and the screens its rows open,
 * the update check, and the update download service, all against AppHost.SERVER. Login is reached
 * with no saved phone, by entering from the guide and tapping the main icon. openProfile instead
 * saves a known phone and lets the launch log in silently. Helpers reset toasts before a click and
 * read back the next started intent from the application shadow, so each assertion sees only what
 * the last tap produced. Tests that change server state (the newest version, a user's presence)
 * put it back in finally blocks.
 */
package com.eldelio.youshuaile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.base.info.AplicationBaseConfig;
import com.base.info.MySelfInfo;
import com.eldelio.youshuaile.RegisterAndLogin.LoginActivity;
import com.eldelio.youshuaile.mode.TypeMode;
import com.eldelio.youshuaile.order.OrderListActivity;
import com.eldelio.youshuaile.selfinfo.BodyParamMainActivity;
import com.eldelio.youshuaile.selfinfo.CouponActivity;
import com.eldelio.youshuaile.selfinfo.FeedBackActivity;
import com.eldelio.youshuaile.selfinfo.MySelfInfoActivity;
import com.eldelio.youshuaile.selfinfo.SeleteAddressActivity;
import com.eldelio.youshuaile.update.GeDaService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Log in, the profile hub, the update check and the update download. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginProfileTest {
	/** Read after AppHost's start, which sets the property. */
	private static final String BASE = AppHost.BASE + "Baida/";
	/**
	 * The update package's URL. The download test compares the bytes saved from it with the stub
	 * file under stubs/server.
	 */
	private static final String APK = BASE + "download/youshuaile-1.1.apk";
	private Application app;

	@Before
	public void setUp() throws Exception {
		AppHost.newProcess();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void loginRefusesBadInput() {
		LoginActivity login = openLogin();
		assertEquals("登陆/注册", AppHost.text(login.getWindow().getDecorView(), R.id.login_title));
		// Each check fills in just enough to get past the one before: no number, then a ten-digit
		// number, then the code checks, and last the agreement box.
		assertEquals("亲！电话号码还没填啦", toastOf(login, R.id.button_code));
		type(login, R.id.editText_number, "1380013800");
		assertEquals("亲！号码不对(⊙o⊙)哦", toastOf(login, R.id.button_code));
		assertEquals("发送验证码", AppHost.text(login.getWindow().getDecorView(), R.id.button_code));
		// A refused number is never sent, so the server holds no code for it.
		assertFalse(AppHost.SERVER.codes.containsKey("1380013800"));
		type(login, R.id.editText_code, "123456");
		assertEquals("亲！号码不对(⊙o⊙)哦", toastOf(login, R.id.button_commit));
		type(login, R.id.editText_number, "");
		assertEquals("亲！电话号码还没填啦", toastOf(login, R.id.button_commit));
		type(login, R.id.editText_number, "13800138000");
		type(login, R.id.editText_code, "");
		assertEquals("验证码空的", toastOf(login, R.id.button_commit));
		type(login, R.id.editText_code, "123456");
		((CheckBox) login.findViewById(R.id.checkBox_rigister_checked)).setChecked(false);
		assertEquals("你没有同意本协议", toastOf(login, R.id.button_commit));
		// None of the refusals started an activity.
		assertNull(shadowOf(app).getNextStartedActivity());

		AppHost.click(login, R.id.text_Protocol);
		// The protocol link and the recruitment link both open WebActivity, with url and title in
		// its data map.
		assertWeb(BASE + "appweb/about.html", "用户协议");
		AppHost.click(login, R.id.textView_open);
		assertWeb("https://jinshuju.net/f/G7joA0", "形象顾问招募");
	}

	@Test
	public void loginWithSmsCodeThenSilentLogin() throws Exception {
		String phone = newPhone();
		LoginActivity login = openLogin();
		type(login, R.id.editText_number, phone);
		AppHost.click(login, R.id.button_code);
		TextView button = (TextView) login.findViewById(R.id.button_code);
		// After the send, the button shows a countdown in seconds and cannot be clicked. Idling
		// the main looper for 2 s must lower the count by exactly 2.
		int first = seconds(button.getText().toString());
		assertFalse(button.isClickable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(first - 2, seconds(button.getText().toString()));
		String code = AppHost.waitFor(() -> AppHost.SERVER.codes.get(phone));

		// A code that surely differs from the real one: 111111 if the real code is 000000,
		// otherwise 000000.
		type(login, R.id.editText_code, code.equals("000000") ? "111111" : "000000");
		ShadowToast.reset();
		AppHost.click(login, R.id.button_commit);
		AppHost.waitFor(() -> "登录失败，请检查验证码".equals(ShadowToast.getTextOfLatestToast()));
		// The wrong code toasts, starts nothing and leaves login open.
		assertNull("a wrong code logged in", shadowOf(app).getNextStartedActivity());
		assertFalse(login.isFinishing());
		type(login, R.id.editText_code, code);
		AppHost.click(login, R.id.button_commit);
		MySelfInfoActivity profile = AppHost.follow(MySelfInfoActivity.class);
		assertTrue(login.isFinishing());
		assertEquals(phone, app.getSharedPreferences("login", Context.MODE_PRIVATE).getString("number", null));
		// The right code saves the phone and leaves exactly one server user with it.
		assertEquals(1, phoneUsers(phone));
		assertEquals("我", AppHost.text(profile.getWindow().getDecorView(), R.id.user_title));

		// a new launch logs in with the saved phone: the profile icon opens the profile
		AppHost.newProcess();
		AppHost.launch(LoadingActivity.class, null);
		GedaMainActivity main = AppHost.follow(GedaMainActivity.class);
		AppHost.click(main, R.id.imageView_main_icon);
		AppHost.follow(MySelfInfoActivity.class);
	}

	@Test
	public void profileShowsSavedDataAndRowsOpenScreens() throws Exception {
		MySelfInfoActivity profile = openProfile();
		// The name, phone and address come from the user openProfile stored on the server.
		assertEquals("版本号：v1.0", AppHost.text(profile.getWindow().getDecorView(), R.id.textView_version));
		assertEquals("王小丫\t13911112222", AppHost.text(profile.getWindow().getDecorView(), R.id.textView_nameNum));
		assertEquals("广东省广州市天河区体育西路100号", AppHost.text(profile.getWindow().getDecorView(), R.id.textView_address));

		// Each row's click starts its screen, read from the next started intent.
		assertEquals(OrderListActivity.class.getName(), started(profile, R.id.liner_order).getComponent().getClassName());
		Intent body = started(profile, R.id.linear_body);
		assertEquals(BodyParamMainActivity.class.getName(), body.getComponent().getClassName());
		// The body row passes a TypeMode with the basic-data title as data.
		assertEquals("基本资料", ((TypeMode) body.getSerializableExtra("data")).title);
		assertEquals(CouponActivity.class.getName(), started(profile, R.id.linear_coupon).getComponent().getClassName());
		assertEquals(FeedBackActivity.class.getName(), started(profile, R.id.linear_feedback).getComponent().getClassName());
		AppHost.click(profile, R.id.linear_find);
		assertWeb("https://jinshuju.net/f/G7joA0", "形象顾问招募");
		AppHost.click(profile, R.id.liner_address);
		ShadowActivity.IntentForResult address = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(SeleteAddressActivity.class.getName(), address.intent.getComponent().getClassName());
		// The address row starts the editor for a result with request code 4.
		assertEquals(4, address.requestCode);
		// only the detail changed: the server keeps the region
		SeleteAddressActivity editor = AppHost.launch(SeleteAddressActivity.class, address.intent);
		type(editor, R.id.editText_detail, "体育西路200号");
		AppHost.click(editor, R.id.button_commit);
		AppHost.waitFor(() -> editor.isFinishing());
		Map<String, String> user = AppHost.SERVER.users.get(MySelfInfo.getInstance().getId());
		// Joined, the four fields show that the region was kept and only the detail changed.
		assertEquals("广东省广州市天河区体育西路200号", user.get("province") + user.get("city") + user.get("area") + user.get("address"));
		// a refused save keeps the editor open and the profile as it was
		SeleteAddressActivity refused = AppHost.launch(SeleteAddressActivity.class, address.intent);
		type(refused, R.id.editText_detail, "体育西路300号");
		// With the user gone from the server the save fails. finally puts the user back even if
		// the wait times out, so later tests in this process still find it.
		AppHost.SERVER.users.remove(user.get("id"));
		try {
			ShadowToast.reset();
			AppHost.click(refused, R.id.button_commit);
			AppHost.waitFor(() -> "保存失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			AppHost.SERVER.users.put(user.get("id"), user);
		}
		assertFalse(refused.isFinishing());
		// The profile keeps the saved detail, not the refused one.
		assertEquals("体育西路200号", MySelfInfo.getInstance().getDetailAddress());
		AppHost.click(profile, R.id.linear_share);
		assertEquals(BASE + "appweb/shareWeb/index.html", OnekeyShare.lastShown.getUrl());
		assertEquals("王牌先生\t上门搭配", OnekeyShare.lastShown.getTitle());
		assertEquals("/sdcard/GeDa/me/defalut.png", OnekeyShare.lastShown.getImagePath());
	}

	@Test
	public void updateRowSaysCurrentOrShowsPopup() throws Exception {
		MySelfInfoActivity profile = openProfile();
		ShadowToast.reset();
		AppHost.click(profile, R.id.linear_update);
		// At the current version the row only toasts and shows no popup.
		AppHost.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(app).getLatestPopupWindow());

		String newest = AppHost.SERVER.newestVersion;
		// Raising the server's newest version to 1.1 makes the same row show the update popup.
		AppHost.SERVER.newestVersion = "1.1";
		try {
			AppHost.click(profile, R.id.linear_update);
			PopupWindow popup = AppHost.waitFor(() -> shadowOf(app).getLatestPopupWindow());
			assertTrue(popup.isShowing());
			assertEquals("版本号：V1.1", AppHost.text(popup.getContentView(), R.id.tv_updata_version));
			assertEquals("修复已知问题，优化预约流程。", AppHost.text(popup.getContentView(), R.id.tv_updata_msg));
			// Tapping the popup's update button closes it and opens the APK URL with ACTION_VIEW.
			popup.getContentView().findViewById(R.id.tv_updata).performClick();
			AppHost.idle();
			assertFalse(popup.isShowing());
			Intent view = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(APK, view.getDataString());
		} finally {
			AppHost.SERVER.newestVersion = newest;
		}
	}

	@Test
	public void downloadSavesApkOrPostsFailure() throws Exception {
		// Entering main is what this test relies on to start the service; the wait polls
		// AplicationBaseConfig.myService until it is set.
		AppHost.launch(LoadingActivity.class, null).findViewById(R.id.image_in).performClick();
		AppHost.follow(GedaMainActivity.class);
		GeDaService service = AppHost.waitFor(() -> AplicationBaseConfig.myService);
		File apk = new File(AplicationBaseConfig.APP_PATH + "car.apk");
		byte[] served = Files.readAllBytes(Paths.get("stubs/server/shop/data/pictures/download/youshuaile-1.1.apk"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		// Deleting the file first means the byte comparison below proves this download wrote it.
		apk.delete();
		service.loadApk(APK);
		// The result of each download is posted as notification 1.
		Notification done = AppHost.waitFor(() -> shadowOf(nm).getNotification(1));
		assertEquals("下载完成，点击安装！", text(done));
		// The saved file holds exactly the bytes served from the stub.
		assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getPath(), install.getData().getPath());

		// Cancelling first makes the next wait see the new notification, not the finished one.
		nm.cancelAll();
		String missing = BASE + "download/missing.apk";
		service.loadApk(missing);
		Notification failed = AppHost.waitFor(() -> shadowOf(nm).getNotification(1));
		assertEquals("下载失败，请重试！", text(failed));
		assertNull(shadowOf(app).getNextStartedActivity());
		// The failure notification's content intent carries a broadcast that holds the URL and the
		// target folder as params.
		Intent retry = shadowOf(failed.contentIntent).getSavedIntent();
		assertEquals(GeDaService.DOWNLOAD_RECEIVED_ACTION, retry.getAction());
		assertArrayEquals(new String[] { missing, AplicationBaseConfig.APP_PATH }, retry.getStringArrayExtra("params"));

		// the retry broadcast runs a download
		nm.cancelAll();
		apk.delete();
		// Sends that retry broadcast by hand with the working URL, to show that the receiver
		// starts a download.
		app.sendBroadcast(new Intent(GeDaService.DOWNLOAD_RECEIVED_ACTION)
				.putExtra("params", new String[] { APK, AplicationBaseConfig.APP_PATH }));
		assertEquals("下载完成，点击安装！", text(AppHost.waitFor(() -> shadowOf(nm).getNotification(1))));
		assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
		// a destroyed service listens no more
		service.onDestroy();
		// onDestroy unregisters the receiver, so the retry action has no listener left.
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(GeDaService.DOWNLOAD_RECEIVED_ACTION)));
	}

	private LoginActivity openLogin() {
		AppHost.launch(LoadingActivity.class, null).findViewById(R.id.image_in).performClick();
		GedaMainActivity main = AppHost.follow(GedaMainActivity.class);
		AppHost.click(main, R.id.imageView_main_icon);
		return AppHost.follow(LoginActivity.class);
	}

	/** A user of this test only (a copy of the seeded one), who logged in before on this phone. */
	private MySelfInfoActivity openProfile() {
		// Adds the user only when no user has this phone, so a second call in one process reuses
		// it. The new id is the largest numeric id plus one: for example, ids 1, 2 and 9101 give
		// 9102.
		String phone = "13911112222";
		synchronized (AppHost.SERVER) {
			if (phoneUsers(phone) == 0) {
				Map<String, String> user = new LinkedHashMap<>(AppHost.SERVER.users.get("1"));
				String id = String.valueOf(AppHost.SERVER.users.keySet().stream().mapToInt(Integer::parseInt).max().getAsInt() + 1);
				user.put("id", id);
				user.put("phone", phone);
				user.put("username", "王小丫");
				user.put("addressPhone", phone);
				user.put("province", "广东省");
				user.put("city", "广州市");
				user.put("area", "天河区");
				user.put("address", "体育西路100号");
				user.put("myPreferentialcode", "T2PROFILE");
				AppHost.SERVER.users.put(id, user);
			}
		}
		// Saving the phone before the launch makes it log in silently as this user.
		app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("number", phone).commit();
		AppHost.launch(LoadingActivity.class, null);
		GedaMainActivity main = AppHost.follow(GedaMainActivity.class);
		AppHost.click(main, R.id.imageView_main_icon);
		return AppHost.follow(MySelfInfoActivity.class);
	}

	private static String newPhone() {
		String phone;
		do {
			// Math.random() * 1e7 cast to long lies in 0 to 9999999 and is padded to seven digits.
			// For example, 0.0423 gives 15970423000.
			phone = String.format("1597%07d", (long) (Math.random() * 1e7));
		} while (AppHost.SERVER.codes.containsKey(phone) || phoneUsers(phone) > 0);
		return phone;
	}

	private static long phoneUsers(String phone) {
		synchronized (AppHost.SERVER) {
			// Counts under the server's lock; a user without a phone entry doesn't match, because
			// the comparison starts from phone.
			return AppHost.SERVER.users.values().stream().filter(u -> phone.equals(u.get("phone"))).count();
		}
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String toastOf(Activity activity, int id) {
		ShadowToast.reset();
		AppHost.click(activity, id);
		return AppHost.toast();
	}

	private static int seconds(String text) {
		// Only digits followed by the one unit character match. Stripping that last character
		// leaves the count, for example 58.
		assertTrue(text, text.matches("\\d+秒"));
		return Integer.parseInt(text.substring(0, text.length() - 1));
	}

	private Intent started(Activity activity, int id) {
		AppHost.click(activity, id);
		// Null if the click started nothing.
		return shadowOf(app).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	private void assertWeb(String url, String title) {
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
		// The data extra is stored as a map of strings, hence the unchecked cast.
		Map<String, String> data = (Map<String, String>) intent.getSerializableExtra("data");
		assertEquals(url, data.get("url"));
		assertEquals(title, data.get("title"));
	}

	private static String text(Notification notification) {
		// The notification's body text, held in EXTRA_TEXT.
		return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}
}
