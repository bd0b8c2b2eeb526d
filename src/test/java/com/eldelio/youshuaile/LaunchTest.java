/*
 * Covers the splash screen and its four-page guide, launches with and without a saved phone, the
 * main screen's banners and paged outfit list, and the web page a banner opens. It also checks
 * that R's fields name the same resources as the built app. Each test starts from
 * AppHost.newProcess() and moves between activities with AppHost.launch, click and follow. touch
 * builds MotionEvents at the current uptime and dispatches them to a view. swipe and drag group
 * those events into one gesture and then idle the looper. rows and selectedDot turn list and
 * indicator state into numbers.
 */
package com.eldelio.youshuaile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.base.info.AplicationBaseConfig;
import com.base.info.MySelfInfo;
import com.eldelio.youshuaile.adapter.MainPageAdapter;
import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

/** Launch and guide, main screen, a banner, the web page; and R.java's ids. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		AppHost.newProcess();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void firstLaunchShowsGuideAndEnterOpensMain() throws Exception {
		// Device count before launch: the wait below uses it to see that this launch added one
		// registration.
		int devices = AppHost.SERVER.devices.size();
		LoadingActivity loading = AppHost.launch(LoadingActivity.class, null);
		assertEquals(View.VISIBLE, loading.findViewById(R.id.relate_loading).getVisibility());
		ViewPager guide = (ViewPager) loading.findViewById(R.id.viewpager_ads);
		ViewGroup dots = (ViewGroup) loading.findViewById(R.id.imageCountView_pager);
		assertEquals(4, guide.getAdapter().getCount());
		// The first dot is selected at start. Moving the pager to page 2 must move the selection
		// to dot 2.
		assertEquals(0, selectedDot(dots, R.drawable.dian_selected));
		guide.setCurrentItem(2);
		AppHost.idle();
		assertEquals(2, selectedDot(dots, R.drawable.dian_selected));
		// the device is registered and the areas preloaded
		AppHost.waitFor(() -> AppHost.SERVER.devices.size() > devices && !AplicationBaseConfig.provincelist.isEmpty());
		// The newest registration is the last entry of the list.
		Map<String, String> device = AppHost.SERVER.devices.get(AppHost.SERVER.devices.size() - 1);
		assertEquals(PushManager.getInstance().getClientid(app), device.get("deviceId"));
		assertEquals("android", device.get("phoneType"));
		// a first run with no saved phone waits for the user
		Thread.sleep(2500);
		AppHost.idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		// On a first run, only the enter image leaves the guide; it opens main and finishes the
		// splash.
		AppHost.click(loading, R.id.image_in);
		GedaMainActivity main = AppHost.follow(GedaMainActivity.class);
		assertTrue(loading.isFinishing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void leftSwipeOnLastGuidePageOpensMain() {
		LoadingActivity loading = AppHost.launch(LoadingActivity.class, null);
		ViewPager guide = (ViewPager) loading.findViewById(R.id.viewpager_ads);
		guide.setCurrentItem(2);
		AppHost.idle();
		// A leftward swipe from x 250 to 50. On page 2 it only turns the page, so nothing starts.
		swipe(guide, 250, 50);
		assertNull(shadowOf(app).getNextStartedActivity());
		guide.setCurrentItem(3);
		AppHost.idle();
		// The same swipe on the last page, index 3, opens main and finishes the splash.
		swipe(guide, 250, 50);
		AppHost.follow(GedaMainActivity.class);
		assertTrue(loading.isFinishing());
	}

	@Test
	public void laterLaunchSkipsGuideAndOpensMainByItself() throws Exception {
		// Marks the guide as seen, so the splash hides it and goes on to main by itself.
		app.getSharedPreferences("geda", Context.MODE_PRIVATE).edit().putBoolean("isfirst", false).commit();
		// back on the splash before the login is answered, and once it is (the requests run one
		// after another), starts nothing
		ActivityController<LoadingActivity> early = Robolectric.buildActivity(LoadingActivity.class).setup();
		early.get().onBackPressed();
		early.pause().stop().destroy();
		ActivityController<LoadingActivity> back = Robolectric.buildActivity(LoadingActivity.class).setup();
		// An empty AsyncTask on the default serial executor can only finish after the tasks queued
		// before it. Waiting up to 10 s for it means the second splash's login reply has come
		// back, and idle() delivers it before back is pressed.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... none) {
				return null;
			}
		}.execute().get(10, TimeUnit.SECONDS);
		AppHost.idle();
		back.get().onBackPressed();
		back.pause().stop().destroy();
		// Gives any start still pending from the two destroyed splashes time to fire; none may.
		Thread.sleep(2500);
		AppHost.idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		long start = System.currentTimeMillis();
		LoadingActivity loading = AppHost.launch(LoadingActivity.class, null);
		assertEquals(View.GONE, loading.findViewById(R.id.relate_loading).getVisibility());
		AppHost.follow(GedaMainActivity.class);
		// Main opens by itself, but no sooner than about 1.9 s after launch.
		assertTrue(System.currentTimeMillis() - start >= 1900);
		// No phone was saved, so nothing logged in and the profile holds no data.
		assertFalse(MySelfInfo.getInstance().isbHasData());
	}

	@Test
	public void savedPhoneLogsInSilentlyAndOpensMain() {
		// A copy of seeded user 2 under a new id and phone, so the seed is left untouched. The
		// copy itself is stored in the server map, so the device the login records is visible
		// here.
		Map<String, String> user = new LinkedHashMap<>(AppHost.SERVER.users.get("2"));
		user.put("id", "9101");
		user.put("phone", "13800009101");
		user.put("myPreferentialcode", "LAUNCH910");
		AppHost.SERVER.users.put("9101", user);
		app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("number", "13800009101").commit();
		AppHost.launch(LoadingActivity.class, null);
		AppHost.follow(GedaMainActivity.class);
		assertTrue(MySelfInfo.getInstance().isbHasData());
		assertEquals("9101", MySelfInfo.getInstance().getId());
		// The silent login records this device's id on the user.
		assertEquals("0123456789abcdef", user.get("device"));
	}

	@Test
	public void mainScreenLoadsBannersAndPagesOutfits() throws Exception {
		GedaMainActivity main = openMain();
		ListView list = (ListView) main.findViewById(R.id.listView_pull);
		ViewPager banners = (ViewPager) list.findViewById(R.id.viewpager_ads);
		ViewGroup dots = (ViewGroup) list.findViewById(R.id.imageCountView_pager);
		// The first page gives three outfit rows and three banners. rows() leaves out the banner
		// header.
		AppHost.waitFor(() -> rows(list) == 3 && banners.getAdapter().getCount() == 3);
		assertEquals(3, dots.getChildCount());
		// a row view reused before its picture arrives keeps the picture of its new row
		MainPageAdapter adapter = (MainPageAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		MemoryCache memory = ImageLoader.getInstance().getMemoryCache();
		String first = AppHost.BASE + "Baida/" + adapter.getItem(0).get("photo");
		String second = AppHost.BASE + "Baida/" + adapter.getItem(1).get("photo");
		AppHost.waitFor(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(second, memory).isEmpty());
		MemoryCacheUtils.removeFromCache(first, memory);
		ImageView reused = (ImageView) adapter.getView(1, adapter.getView(0, null, list), list).findViewById(R.id.imageView_pic);
		Bitmap shown = ((BitmapDrawable) reused.getDrawable()).getBitmap();
		AppHost.waitFor(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(first, memory).isEmpty());
		// Gives the late load of row 0's picture time to post its result to the view before the
		// bitmaps are compared.
		Thread.sleep(300);
		AppHost.idle();
		assertSame(shown, ((BitmapDrawable) reused.getDrawable()).getBitmap());
		// Exactly one banner dot is selected; selectedDot fails on two.
		assertTrue(selectedDot(dots, R.drawable.round_select) >= 0);
		View pull = main.findViewById(R.id.pull_refresh_view);
		// pull up at the end: page 2 is appended
		pullAtEnd(list, pull);
		// Page 2 adds two rows, from 3 to 5.
		AppHost.waitFor(() -> rows(list) == 5);
		// pull up again: nothing more
		pullAtEnd(list, pull);
		// A third page has nothing, so the toast appears and the row count stays at 5.
		AppHost.waitFor(() -> "到底了，亲!".equals(AppHost.toast()));
		assertEquals(5, rows(list));
		// pull down at the top: page 1 again
		while (list.canScrollList(-1)) {
			list.scrollListBy(-100);
			AppHost.idle();
		}
		drag(pull, 100, 300);
		// Refreshing reloads page 1 only, so the list drops back to 3 rows.
		AppHost.waitFor(() -> rows(list) == 3);
	}

	@Test
	public void bannerOpensWebPageWithItsUrlAndTitle() {
		GedaMainActivity main = openMain();
		ViewPager banners = (ViewPager) main.findViewById(R.id.viewpager_ads);
		AppHost.waitFor(() -> banners.getAdapter().getCount() == 3);
		banners.setCurrentItem(1);
		AppHost.idle();
		// Banner pages are fragments, and the icon that opens the link lives in page 1's own view.
		View page = ((android.support.v4.app.FragmentPagerAdapter) banners.getAdapter()).getItem(1).getView();
		page.findViewById(R.id.imageView_ads_icon).performClick();
		WebActivity web = AppHost.follow(WebActivity.class);
		assertEquals("职场通勤指南", AppHost.text(web.getWindow().getDecorView(), R.id.user_title));
		WebView webView = (WebView) web.findViewById(R.id.web_yourHearten);
		assertEquals(AppHost.BASE + "Baida/appweb/news2.html",
				shadowOf(webView).getLastLoadedUrl());
		AppHost.click(web, R.id.ll_back);
		assertTrue(web.isFinishing());
	}

	/** Every id of R.java whose resource res/ defines names that same resource in the built app. */
	@Test
	public void rJavaIdsResolveToTheirResources() throws Exception {
		// Collects the type/name pairs that public.xml defines. Dots in names are turned into
		// underscores, as R field names have them. For example, type="style" name="A.B" gives
		// style/A_B.
		String pub = new String(Files.readAllBytes(Paths.get("src/main/res/values/public.xml")), "UTF-8");
		Set<String> defined = new HashSet<>();
		Matcher m = Pattern.compile("type=\"(\\w+)\" name=\"([\\w.]+)\"").matcher(pub);
		while (m.find()) {
			defined.add(m.group(1) + "/" + m.group(2).replace('.', '_'));
		}
		Resources res = app.getResources();
		int checked = 0;
		for (Class<?> c : R.class.getDeclaredClasses()) {
			String type = c.getSimpleName();
			// Only these resource types are compared; R's other nested classes are skipped.
			if (!Set.of("layout", "drawable", "string", "color", "style", "anim", "id").contains(type)) {
				continue;
			}
			for (Field f : c.getDeclaredFields()) {
				// Fields that public.xml does not list are skipped, so only ids that res/ defines
				// are looked up.
				if (!defined.contains(type + "/" + f.getName())) {
					continue;
				}
				int id = f.getInt(null);
				assertEquals(type + "/" + f.getName(), type + "/" + f.getName(),
						res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id).replace('.', '_'));
				checked++;
			}
		}
		// Guards against a pattern that matched nothing and so passed trivially: more than 300 ids
		// must be compared, and two known entries must be present.
		assertTrue(checked > 300);
		assertTrue(defined.contains("layout/activity_main") && defined.contains("id/listView_pull"));
	}

	private GedaMainActivity openMain() {
		LoadingActivity loading = AppHost.launch(LoadingActivity.class, null);
		AppHost.click(loading, R.id.image_in);
		return AppHost.follow(GedaMainActivity.class);
	}

	private static int rows(ListView list) {
		// Counts data rows only. The list carries the banner pager as a header view, and
		// getCount() includes headers.
		return list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	/** Scrolls to the end of the list as a finger would, then pulls up. */
	private static void pullAtEnd(ListView list, View pull) {
		// Scrolls in 100 px steps, idling after each, until the list cannot move further down, as
		// a finger would.
		while (list.canScrollList(1)) {
			list.scrollListBy(100);
			AppHost.idle();
		}
		// An upward drag from y 300 to 100 on the pull view: a pull-up at the end.
		drag(pull, 300, 100);
	}

	/** The index of the dot showing the selected drawable, -1 if none. */
	private static int selectedDot(ViewGroup dots, int selected) {
		// Compares the resource each dot's drawable was built from with the selected one. More
		// than one match fails the assert at once.
		int found = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			ImageView dot = (ImageView) dots.getChildAt(i);
			if (shadowOf(dot.getDrawable()).getCreatedFromResId() == selected) {
				assertEquals(-1, found);
				found = i;
			}
		}
		return found;
	}

	private static void swipe(View v, float fromX, float toX) {
		// A one-move gesture along y 200: down at fromX, one move and up at toX.
		touch(v, MotionEvent.ACTION_DOWN, fromX, 200);
		touch(v, MotionEvent.ACTION_MOVE, toX, 200);
		touch(v, MotionEvent.ACTION_UP, toX, 200);
		AppHost.idle();
	}

	/** One finger drag, its events delivered together (no picture arriving in between moves the list). */
	private static void drag(View v, float fromY, float toY) {
		touch(v, MotionEvent.ACTION_DOWN, 100, fromY);
		// A midway point at (fromY + toY) / 2, so the drag has two moves before the up. All four
		// events are sent without idling in between.
		touch(v, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2);
		touch(v, MotionEvent.ACTION_MOVE, 100, toY);
		touch(v, MotionEvent.ACTION_UP, 100, toY);
		AppHost.idle();
	}

	private static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, with no meta keys pressed.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		// Returns the event to the platform pool once it has been dispatched.
		e.recycle();
	}
}
