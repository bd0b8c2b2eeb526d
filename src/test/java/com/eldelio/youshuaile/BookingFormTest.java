/*
 * Robolectric tests that drive the booking flow through its screens as a user would: starting the
 * app, the booking form with its date, time slot and address popups, the address editor, the
 * body-data screen and the photo upload. Each test starts from AppHost.newProcess and talks to the
 * shared shop server, whose user map is read to check what the app saved. A screen is reached by
 * clicking and then calling follow(), which launches the activity the app last started. The
 * package-visible helpers at the end are reused by ConfirmPayTest.
 */
package com.eldelio.youshuaile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.base.info.AplicationBaseConfig;
import com.base.info.MySelfInfo;
import com.eldelio.youshuaile.order.MainSureOrderActivity;
import com.eldelio.youshuaile.selfinfo.BodyParamMainActivity;
import com.eldelio.youshuaile.selfinfo.MySelfInfoActivity;
import com.eldelio.youshuaile.selfinfo.SeleteAddressActivity;
import com.eldelio.youshuaile.selfinfo.ShowBigPicActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import kankan.wheel.widget.StrericWheelAdapter;
import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The booking form, body data and photo, and the address editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookingFormTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so a login, temp map or handler left by an earlier test does not
		// carry over.
		AppHost.newProcess();
	}

	@Test
	public void bookingNamesEachMissingFieldThenOpensBodyScreen() {
		// A null phone starts logged out, so the form has no saved address and each field is
		// missing in turn.
		MainSureOrderActivity booking = book(start(null));
		// Each press of next reports the first field still missing in textView_msg, in the order
		// date, slot, address.
		AppHost.click(booking, R.id.button_next);
		assertEquals("日期不可为空", text(booking, R.id.textView_msg));
		AppHost.click(booking, R.id.linear_data);
		// Confirming without turning a wheel takes the first day offered, which is tomorrow.
		tap(popup(), R.id.btn_sure);
		assertEquals(tomorrow(), text(booking, R.id.textView_data));
		AppHost.click(booking, R.id.button_next);
		assertEquals("时段不可为空", text(booking, R.id.textView_msg));
		AppHost.click(booking, R.id.linear_start_data);
		View slot = popup();
		// The expected slot is whatever the two wheels show on opening, joined by a dash, e.g.
		// "10:00-12:00".
		String expected = wheel(slot, R.id.wheel_data).getCurrentItemValue() + "-"
				+ wheel(slot, R.id.wheel_data_end).getCurrentItemValue();
		tap(slot, R.id.textView_sure);
		assertEquals(expected, text(booking, R.id.textView_start_data));
		AppHost.click(booking, R.id.button_next);
		assertEquals("地址不可为空", text(booking, R.id.textView_msg));

		SeleteAddressActivity editor = openEditor(booking);
		fill(editor, "王五", "13912345678", "文三路1号");
		chooseArea(editor);
		AppHost.click(editor, R.id.button_commit);
		returnAddress(booking, editor);
		assertEquals(View.VISIBLE, booking.findViewById(R.id.linear_address_show).getVisibility());
		// Province, city and area are joined to the detail address with no separator.
		assertEquals("浙江省宁波市鄞州区文三路1号", text(booking, R.id.textView_address));
		// Name and phone are separated by a tab.
		assertEquals("王五\t13912345678", text(booking, R.id.textView_nameNum));

		AppHost.click(booking, R.id.button_next);
		// A complete form clears the message and starts the body screen.
		assertEquals("", text(booking, R.id.textView_msg));
		BodyParamMainActivity body = AppHost.follow(BodyParamMainActivity.class);
		assertEquals("预约形象顾问", text(body, R.id.user_title));
	}

	@Test
	public void datePopupOffersDaysFromTomorrowAndRefusesToday() {
		MainSureOrderActivity booking = book(start(null));
		AppHost.click(booking, R.id.linear_data);
		View picker = popup();
		String first = wheel(picker, R.id.wheel_year).getCurrentItemValue()
				+ wheel(picker, R.id.wheel_month).getCurrentItemValue()
				+ wheel(picker, R.id.wheel_day).getCurrentItemValue();
		// tomorrow() gives y-m-d; replacing the first two dashes with 年 and 月 and appending 日
		// gives y年m月d日, the three wheel values joined.
		assertEquals(tomorrow().replaceFirst("-", "年").replaceFirst("-", "月") + "日", first);
		// Turning the day wheel back one row leaves it on item 0, because tomorrow is the earliest
		// day.
		turn(wheel(picker, R.id.wheel_day), -1);
		assertEquals(0, wheel(picker, R.id.wheel_day).getCurrentItem());
		// Today is never on the wheels; put it there to check the confirm button's own guard.
		Calendar today = Calendar.getInstance();
		// Single-item adapters put today on the wheels so that the confirm button's check is
		// reached.
		wheel(picker, R.id.wheel_year).setAdapter(new StrericWheelAdapter(new String[] { today.get(Calendar.YEAR) + "年" }));
		wheel(picker, R.id.wheel_month).setAdapter(new StrericWheelAdapter(new String[] { (today.get(Calendar.MONTH) + 1) + "月" }));
		wheel(picker, R.id.wheel_day).setAdapter(new StrericWheelAdapter(new String[] { today.get(Calendar.DATE) + "日" }));
		tap(picker, R.id.btn_sure);
		assertEquals("时间最少的从明天开始!", AppHost.toast());
		// The refusal keeps the popup open and leaves the date empty.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertEquals("", text(booking, R.id.textView_data));
	}

	@Test
	public void timeSlotMustStartBeforeItsEnd() {
		MainSureOrderActivity booking = book(start(null));
		AppHost.click(booking, R.id.linear_start_data);
		View slot = popup();
		assertEquals("选择时间段", AppHost.text(slot, R.id.textView_pop_title));
		WheelView from = wheel(slot, R.id.wheel_data), to = wheel(slot, R.id.wheel_data_end);
		// Turning by minus the current index drags each wheel back to item 0, the earliest time.
		turn(from, -from.getCurrentItem());
		turn(to, -to.getCurrentItem());
		assertEquals("10:00", from.getCurrentItemValue());
		assertEquals("10:00", to.getCurrentItemValue());
		tap(slot, R.id.textView_sure);
		// An equal start and end is refused, and the slot text stays empty.
		assertEquals("请选择正确的时间段！", AppHost.toast());
		assertEquals("", text(booking, R.id.textView_start_data));
		// Four items on from 10:00 the end wheel shows 12:00; the confirm then accepts and closes
		// the popup.
		turn(to, 4);
		tap(slot, R.id.textView_sure);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		assertEquals("10:00-12:00", text(booking, R.id.textView_start_data));
	}

	@Test
	public void addressEditorNamesMissingFieldsAndRefusesABadPhone() {
		MainSureOrderActivity booking = book(start(null));
		SeleteAddressActivity editor = openEditor(booking);
		// Each row holds name, phone, detail, the expected inline message and the expected toast;
		// fields are checked in the order name, phone, area, so each row fills one more.
		String[][] steps = { { "", "", "", "请填写真实姓名", "亲！姓名不可为空!" },
				{ "王五", "", "", "请填写11位正确手机号", "亲！电话不可为空!" },
				{ "王五", "12345", "", "请填写所在区域", "亲！地区不可为空!" } };
		for (String[] s : steps) {
			fill(editor, s[0], s[1], s[2]);
			AppHost.click(editor, R.id.button_commit);
			assertEquals(s[3], text(editor, R.id.textView_msg));
			assertEquals(s[4], AppHost.toast());
		}
		// With an area chosen but the detail still empty, the editor asks for the detail address.
		chooseArea(editor);
		AppHost.click(editor, R.id.button_commit);
		assertEquals("请填写详细地址", text(editor, R.id.textView_msg));
		fill(editor, "王五", "12345", "文三路1号");
		AppHost.click(editor, R.id.button_commit);
		// A five-digit phone passes the empty check but fails the number check, so the editor
		// stays open.
		assertEquals("亲！号码不对(⊙o⊙)哦", AppHost.toast());
		assertFalse(editor.isFinishing());
		// A 13-digit number beginning with 86 is accepted, and the editor finishes with result
		// code 4.
		fill(editor, "王五", "8613912345678", "文三路1号");
		AppHost.click(editor, R.id.button_commit);
		assertTrue(editor.isFinishing());
		assertEquals(4, shadowOf(editor).getResultCode());
		// the next picker starts at its first province: moving only the city lists that city's areas
		SeleteAddressActivity again = openEditor(booking);
		AppHost.click(again, R.id.linear_address);
		View areas = popup();
		turn(wheel(areas, R.id.wheel_city), 1);
		assertEquals("南山区", wheel(areas, R.id.wheel_area).getCurrentItemValue());
		tap(areas, R.id.textView_sure);
		assertEquals("广东省深圳市南山区", text(again, R.id.textView_chooseaddress));
	}

	@Test
	public void bodyWheelsFillTheirRowsAndSaveToTheProfile() {
		// A fresh user with a saved address and empty body data, so the body rows start blank and
		// the server map shows exactly what gets saved.
		Map<String, String> user = newUser();
		// Logging in with this phone fills the booking address from the profile copied from user
		// 1.
		MainSureOrderActivity booking = book(start(user.get("phone")));
		assertEquals("广东省广州市天河区体育西路100号", text(booking, R.id.textView_address));
		AppHost.click(booking, R.id.linear_data);
		tap(popup(), R.id.btn_sure);
		AppHost.click(booking, R.id.linear_start_data);
		tap(popup(), R.id.textView_sure);
		AppHost.click(booking, R.id.button_next);
		BodyParamMainActivity body = AppHost.follow(BodyParamMainActivity.class);

		AppHost.click(body, R.id.button_commit);
		assertEquals("身高不能为空", text(body, R.id.textView_msgShow));
		pick(body, R.id.relate_height, "请选择身高", "161cm");
		assertEquals("161cm", text(body, R.id.textView_height));
		AppHost.click(body, R.id.button_commit);
		assertEquals("体重不能为空", text(body, R.id.textView_msgShow));
		pick(body, R.id.relate_weight, "请选择体重", "51kg");
		assertEquals("51kg", text(body, R.id.textView_weight));
		// With height and weight set, the inline message clears and the missing occasion is
		// reported by a toast instead.
		AppHost.click(body, R.id.button_commit);
		assertEquals("", text(body, R.id.textView_msgShow));
		assertEquals("请选择场合", AppHost.toast());
		pick(body, R.id.relate_shoeSize, "请选择场合", "度假休闲");
		assertEquals("度假休闲", text(body, R.id.textView_shoeSize));
		// The profile update reaches the server asynchronously, so the test polls the user map
		// until all three values arrive.
		AppHost.waitFor(() -> "161cm".equals(user.get("height")) && "51kg".equals(user.get("weight"))
				&& "度假休闲".equals(user.get("shoesize")));
	}

	@Test
	public void albumPictureIsCheckedScaledUploadedShownAndDeleted() throws Exception {
		Map<String, String> user = newUser();
		GedaMainActivity main = start(user.get("phone"));
		// The body screen is reached here from the main icon through the profile screen, not
		// through booking.
		AppHost.click(main, R.id.imageView_main_icon);
		AppHost.click(AppHost.follow(MySelfInfoActivity.class), R.id.linear_body);
		BodyParamMainActivity body = AppHost.follow(BodyParamMainActivity.class);
		ImageView photo = (ImageView) body.findViewById(R.id.imageView_openPhoto);
		assertTrue(shows(photo, R.drawable.xiangji));

		// A 400 x 440 image is refused as too small, and neither the server nor the temp map
		// records a photo.
		albumPicture(body, 400, 440);
		AppHost.waitFor(() -> "亲！尺寸太小啦！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", user.get("photo"));
		assertEquals("", AplicationBaseConfig.tempMap.get("photo"));

		// A 600 x 1000 image is accepted and uploaded, and the server and the temp map end up
		// holding the same photo value.
		albumPicture(body, 600, 1000);
		AppHost.waitFor(() -> !user.get("photo").isEmpty());
		AppHost.waitFor(() -> user.get("photo").equals(AplicationBaseConfig.tempMap.get("photo")));
		Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
		// The shown bitmap is 1.6 times the picked image on both sides: 600 x 1.6 = 960 and 1000 x
		// 1.6 = 1600.
		assertEquals(960, shown.getWidth());
		assertEquals(1600, shown.getHeight());
		assertEquals(user.get("photo"), MySelfInfo.getInstance().getPhoto());

		// Tapping the photo opens the large view, whose right title icon asks whether to delete
		// the photo.
		photo.performClick();
		ShowBigPicActivity big = AppHost.follow(ShowBigPicActivity.class);
		AppHost.click(big, R.id.user_righticon);
		View confirm = popup();
		assertEquals("是否真的删除照片", AppHost.text(confirm, R.id.textView_title));
		assertEquals("是", AppHost.text(confirm, R.id.textView_ok));
		tap(confirm, R.id.textView_ok);
		// Deletion is asynchronous, so wait for the large view to finish before checking the
		// server.
		AppHost.waitFor(() -> big.isFinishing());
		assertEquals("", user.get("photo"));
		assertEquals("删除成功", AppHost.toast());
		// The large view's result is handed to the body screen by hand, since each activity here
		// is driven on its own; the body screen then shows the camera placeholder again.
		shadowOf(body).receiveResult(big.getIntent(), shadowOf(big).getResultCode(), null);
		AppHost.idle();
		assertTrue(shows(photo, R.drawable.xiangji));
	}

	// ---- helpers ----

	/** The app from its launcher; a phone logs in as a user who did before. */
	static GedaMainActivity start(String phone) {
		if (phone != null) {
			// A phone stored under "number" in the "login" preferences makes the loading screen
			// log in as that user.
			RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("number", phone).commit();
		}
		LoadingActivity loading = AppHost.launch(LoadingActivity.class, null);
		if (phone == null) {
			// Without a saved phone the loading screen goes on only when its enter image is
			// tapped.
			AppHost.click(loading, R.id.image_in);
		} else {
			// With a saved phone the login runs by itself, so wait for the profile data before
			// following to the main screen.
			AppHost.waitFor(() -> MySelfInfo.getInstance().isbHasData());
		}
		return AppHost.follow(GedaMainActivity.class);
	}

	static MainSureOrderActivity book(GedaMainActivity main) {
		AppHost.click(main, R.id.imageView_book);
		return AppHost.follow(MainSureOrderActivity.class);
	}

	/** A user of its own with user 1's address and no body data. */
	static Map<String, String> newUser() {
		// Synchronized on the server so that reading the largest id and putting the new user
		// happen as one step for any code locking the same object.
		synchronized (AppHost.SERVER) {
			// Ids are numeric strings and the new one is the largest plus one: users 1, 2 and 7
			// give 8. getAsInt throws if the map is empty.
			int id = AppHost.SERVER.users.keySet().stream().mapToInt(Integer::parseInt).max().getAsInt() + 1;
			Map<String, String> u = new LinkedHashMap<>(AppHost.SERVER.users.get("1"));
			// The copy starts without user 1's redeemed entry.
			u.remove("redeemed");
			u.put("id", "" + id);
			// The phone is 1376 followed by the id padded to seven digits, so id 8 gives
			// 13760000008 and distinct ids give distinct phones.
			u.put("phone", String.format("1376%07d", id));
			// The user's own code is T3U followed by six digits, e.g. T3U000008.
			u.put("myPreferentialcode", String.format("T3U%06d", id));
			u.put("preferentialcodeCount", "0");
			for (String k : new String[] { "height", "weight", "shoesize", "photo" }) {
				u.put(k, "");
			}
			AppHost.SERVER.users.put("" + id, u);
			return u;
		}
	}

	static String text(Activity a, int id) {
		// Searching from the window's decor view finds ids anywhere in the activity's window.
		return AppHost.text(a.getWindow().getDecorView(), id);
	}

	static boolean shows(ImageView view, int res) {
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// sameAs compares pixels, so the shown picture matches even when it and the resource are
		// separately loaded bitmaps.
		return shown.sameAs(((BitmapDrawable) view.getContext().getDrawable(res)).getBitmap());
	}

	static View popup() {
		// Idles first so that a popup posted by the last click is already showing.
		AppHost.idle();
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Asserts the latest popup is still showing, so content from a popup dismissed in an
		// earlier step is never used.
		assertTrue(window.isShowing());
		return window.getContentView();
	}

	static void tap(View root, int id) {
		// performClick returns false when no click listener ran, so a button that does nothing
		// fails the test.
		assertTrue(root.findViewById(id).performClick());
		AppHost.idle();
	}

	static WheelView wheel(View root, int id) {
		return (WheelView) root.findViewById(id);
	}

	/** Drags the wheel by -rows row heights, which turns it by +rows items. */
	static void turn(WheelView wheel, int rows) {
		long t = SystemClock.uptimeMillis();
		// The finger starts at y = 400 and moves up by rows item heights: rows = 2 with 50 px
		// items ends at y = 300.
		float y = 400, to = y - rows * wheel.getItemHeight();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		// A move halfway between down and up makes the gesture a drag that the wheel follows.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 20, (y + to) / 2, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 20, to, 0));
		// Idles so the wheel's scroll and its change listeners settle before a value is read.
		AppHost.idle();
	}

	/** The first date the date wheels can give, as the booking screen shows it. */
	static String tomorrow() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, 1);
		// Calendar months are 0-based, hence + 1; no part is zero-padded, so the text reads like
		// y-3-5.
		return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE);
	}

	static SeleteAddressActivity openEditor(MainSureOrderActivity booking) {
		AppHost.click(booking, R.id.linear_address);
		return AppHost.follow(SeleteAddressActivity.class);
	}

	static void fill(Activity editor, String name, String phone, String detail) {
		((EditText) editor.findViewById(R.id.editText_name)).setText(name);
		((EditText) editor.findViewById(R.id.editText_num)).setText(phone);
		((EditText) editor.findViewById(R.id.editText_detail)).setText(detail);
	}

	/** Area wheel: the second province changes the cities; its second city, second area. */
	static void chooseArea(SeleteAddressActivity editor) {
		AppHost.click(editor, R.id.linear_address);
		// Polls until the latest showing popup contains a province wheel; no popup, or an earlier
		// one, yields null and keeps the wait going.
		View areas = AppHost.waitFor(() -> {
			PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return w != null && w.isShowing() && w.getContentView().findViewById(R.id.wheel_province) != null
					? w.getContentView() : null;
		});
		// The picker opens on the first province, whose first city is checked here.
		assertEquals("广州市", wheel(areas, R.id.wheel_city).getCurrentItemValue());
		// Moving the province resets the city and area wheels to the new province's first entries.
		turn(wheel(areas, R.id.wheel_province), 1);
		assertEquals("浙江省", wheel(areas, R.id.wheel_province).getCurrentItemValue());
		assertEquals("杭州市", wheel(areas, R.id.wheel_city).getCurrentItemValue());
		assertEquals("西湖区", wheel(areas, R.id.wheel_area).getCurrentItemValue());
		// One item on the city wheel and then one on the area wheel selects the second city and
		// its second area.
		turn(wheel(areas, R.id.wheel_city), 1);
		turn(wheel(areas, R.id.wheel_area), 1);
		tap(areas, R.id.textView_sure);
		assertEquals("浙江省宁波市鄞州区", text(editor, R.id.textView_chooseaddress));
	}

	static void returnAddress(MainSureOrderActivity booking, SeleteAddressActivity editor) {
		// The editor must already have finished after a successful commit.
		assertTrue(editor.isFinishing());
		// Delivers the editor's result code to the booking screen by hand, with the editor's
		// starting intent as the request.
		shadowOf(booking).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), null);
		AppHost.idle();
	}

	/** Opens a body row's wheel (starts on its fifth item), turns it by +2 and confirms. */
	static void pick(Activity body, int row, String title, String value) {
		AppHost.click(body, row);
		View p = popup();
		assertEquals(title, AppHost.text(p, R.id.textView_pop_title));
		// Starting on the fifth item, +2 lands on the seventh; the caller passes the value
		// expected there.
		turn(wheel(p, R.id.wheel_data), 2);
		assertEquals(value, wheel(p, R.id.wheel_data).getCurrentItemValue());
		tap(p, R.id.textView_sure);
	}

	/** The photo popup's album entry, answered with a w x h PNG picked from the album. */
	static void albumPicture(Activity body, int w, int h) throws Exception {
		AppHost.click(body, R.id.imageView_openPhoto);
		tap(popup(), R.id.tv_photoAlbum);
		// The album entry starts a pick intent, which is taken from the started-activity queue and
		// answered directly.
		Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A real PNG of the wanted size on disk, so the app reads its true dimensions; it is
		// deleted when the JVM exits.
		File file = File.createTempFile("album", ".png");
		file.deleteOnExit();
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file);
		// The picked file comes back as a file URI in the result's data.
		shadowOf(body).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}
}
