/*
 * Checks the styling tips list, push messages and the web page they open, across screen closes and
 * process restarts. Each test starts from AppHost.newProcess. It opens screens through open and
 * follow, which record every controller, and tearDown closes them all. push sends the broadcast
 * the push SDK would. msg, row, title and color read what the main screen and the tips list show.
 * To model a later start, a test calls closeAll and then newProcess. The read marks and pending
 * pushes must then survive from storage.
 */
package com.eldelio.youshuaile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Styling tips, the push message and the web page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TipsPushTest {
	/** Read after AppHost's start, which sets the property. */
	private static final String BASE = AppHost.BASE + "Baida/";
	/**
	 * Every controller opened, in opening order, so closeAll can destroy them last first.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		AppHost.newProcess();
	}

	@After
	public void tearDown() {
		closeAll();
	}

	@Test
	public void tipsListMarksReadAcrossLaunches() throws Exception {
		// On a first run the launcher waits for a tap on the enter image; the later start below
		// reaches the main screen without it.
		GedaMainActivity main = startMain(true);
		AppHost.click(main, R.id.relate_msgNum);
		DapeiMsgActivity tips = follow(DapeiMsgActivity.class);
		assertEquals("精彩搭配", AppHost.text(tips.getWindow().getDecorView(), R.id.user_title));
		ListView list = (ListView) tips.findViewById(R.id.listView_msg);
		AppHost.waitFor(() -> list.getAdapter().getCount() == 3);
		assertEquals("职场通勤指南", title(list, 1).toString());
		assertEquals("一件好衬衫，撑起一周的通勤造型。", AppHost.text(row(list, 1), R.id.textView_msg_info));
		// An unread title's text is coloured 0x222222; after a tap the tests expect 0xaeaeae.
		assertEquals(0x222222, color(list, 1));

		// Tapping row 1 both marks that tip read and opens its page.
		list.performItemClick(row(list, 1), 1, 1);
		AppHost.idle();
		assertEquals(0xaeaeae, color(list, 1));
		assertEquals(0x222222, color(list, 0));
		WebActivity web = follow(WebActivity.class);
		assertEquals("职场通勤指南", AppHost.text(web.getWindow().getDecorView(), R.id.user_title));
		assertEquals(BASE + "appweb/news2.html",
				shadowOf((WebView) web.findViewById(R.id.web_yourHearten)).getLastLoadedUrl());
		AppHost.click(web, R.id.ll_back);
		assertTrue(web.isFinishing());

		// a new launch in a new process: the read mark comes from SQLite
		closeAll();
		AppHost.newProcess();
		main = startMain(false);
		AppHost.click(main, R.id.relate_msgNum);
		ListView again = (ListView) follow(DapeiMsgActivity.class).findViewById(R.id.listView_msg);
		AppHost.waitFor(() -> again.getAdapter().getCount() == 3);
		assertEquals(0xaeaeae, color(again, 1));
		assertEquals(0x222222, color(again, 2));
	}

	@Test
	public void pushWhileMainShowsFillsBarThatHides() throws Exception {
		GedaMainActivity main = startMain(true);
		View bar = main.findViewById(R.id.relate_msgLink);
		// The bar stays invisible until a push arrives.
		assertEquals(View.INVISIBLE, bar.getVisibility());
		push("{\"title\":\"今日穿搭\",\"url\":\"" + BASE + "appweb/news1.html\"}");
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.textView_dian).getVisibility());
		assertEquals("今日穿搭", msg(main));
		long shown = System.currentTimeMillis();
		AppHost.waitFor(() -> bar.getVisibility() == View.INVISIBLE);
		// The bar hides on its own, and only after more than 2.5 seconds.
		assertTrue(System.currentTimeMillis() - shown > 2500);

		push("{\"title\":\"新品上架\",\"url\":\"" + BASE + "appweb/news3.html\"}");
		assertEquals("新品上架", msg(main));
		AppHost.click(main, R.id.relate_msgLink);
		// A tap on the bar hides it and opens the pushed page with the pushed title.
		assertEquals(View.INVISIBLE, bar.getVisibility());
		WebActivity web = follow(WebActivity.class);
		assertEquals("新品上架", AppHost.text(web.getWindow().getDecorView(), R.id.user_title));
		assertEquals(BASE + "appweb/news3.html",
				shadowOf((WebView) web.findViewById(R.id.web_yourHearten)).getLastLoadedUrl());
	}

	@Test
	public void pushWhileMainIsNotUpShowsAtNextStart() throws Exception {
		ActivityController<LoadingActivity> loading = open(LoadingActivity.class, null);
		// The push arrives while only the launcher is up. The main screen shows it once it opens.
		push("{\"title\":\"周末特惠\",\"url\":\"" + BASE + "appweb/news1.html\"}");
		AppHost.click(loading.get(), R.id.image_in);
		GedaMainActivity main = follow(GedaMainActivity.class);
		assertEquals(View.VISIBLE, main.findViewById(R.id.relate_msgLink).getVisibility());
		assertEquals("周末特惠", msg(main));
		AppHost.click(main, R.id.relate_msgLink);
		assertEquals(BASE + "appweb/news1.html", shadowOf((WebView) follow(WebActivity.class)
				.findViewById(R.id.web_yourHearten)).getLastLoadedUrl());

		// the user leaves; a push arrives; the process dies; the app starts again later
		closeAll();
		// This push arrives after every screen is closed and before the process restarts, so it
		// has to be kept for the next start.
		push("{\"title\":\"换季整理\",\"url\":\"" + BASE + "appweb/news2.html\"}");
		AppHost.newProcess();
		main = startMain(false);
		assertEquals(View.VISIBLE, main.findViewById(R.id.relate_msgLink).getVisibility());
		assertEquals("换季整理", msg(main));
		AppHost.click(main, R.id.relate_msgLink);
		assertEquals(BASE + "appweb/news2.html", shadowOf((WebView) follow(WebActivity.class)
				.findViewById(R.id.web_yourHearten)).getLastLoadedUrl());
	}

	/** A push as the push SDK delivers it (stubs/sdk/com/igexin/sdk/PushManager.java). */
	private static void push(String json) {
		// The action and the byte payload form the intent the push SDK delivers. Idling lets the
		// receiver run before the test checks the screen.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("com.igexin.sdk.action.YOUR_PUSH_APPID").putExtra("payload", json.getBytes()));
		AppHost.idle();
	}

	private GedaMainActivity startMain(boolean firstRun) {
		ActivityController<LoadingActivity> loading = open(LoadingActivity.class, null);
		if (firstRun) {
			AppHost.click(loading.get(), R.id.image_in);
		}
		return follow(GedaMainActivity.class);
	}

	private static String msg(Activity main) {
		return ((TextView) main.findViewById(R.id.textView_msgInfo)).getText().toString();
	}

	private static View row(ListView list, int position) {
		// Passing a null convertView makes the adapter build a fresh row, so each call reflects
		// the adapter's current data.
		return list.getAdapter().getView(position, null, list);
	}

	private static CharSequence title(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.textView_msg_title)).getText();
	}

	private static int color(ListView list, int position) {
		Spanned title = (Spanned) title(list, position);
		// The first foreground span gives the colour, and masking with 0xffffff drops alpha. For
		// example, 0xff222222 becomes 0x222222.
		return title.getSpans(0, title.length(), ForegroundColorSpan.class)[0].getForegroundColor() & 0xffffff;
	}

	private <T extends Activity> ActivityController<T> open(Class<T> c, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(c, intent);
		// The controller is recorded before setup so closeAll tears it down with the rest.
		screens.add(controller);
		controller.setup();
		AppHost.idle();
		return controller;
	}

	private <T extends Activity> T follow(Class<T> c) {
		// Takes the next activity the app started, checks it is the expected class, then builds
		// and records that activity from the same intent.
		Intent intent = AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return open(c, intent).get();
	}

	/** Closes every screen, last first, as the user backing out would. */
	private void closeAll() {
		// Screens are pulled down newest first, each through pause, stop and destroy, as backing
		// out would.
		for (int i = screens.size() - 1; i >= 0; i--) {
			ActivityController<?> c = screens.get(i);
			c.pause().stop().destroy();
		}
		screens.clear();
		AppHost.idle();
		// Clearing pending starts stops a later follow from picking up an intent left by a closed
		// screen.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// Once every screen is destroyed, the main screen's static handler must be null. Pushes
		// sent after this point rely on that state.
		assertNull(GedaMainActivity.handler);
	}
}
