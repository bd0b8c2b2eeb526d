package com.eldelio.youshuaile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.custom.utils.JsonUtils;
import com.custom.utils.ShowBigPicUtils;
import com.eldelio.youshuaile.order.MainSureOrderActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import cn.sharesdk.onekeyshare.OnekeyShare;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import shop.ShopServer;

/** An outfit's detail from the main screen, its full-screen pictures, its share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OutfitTest {
	private String pics;

	@Before
	public void setUp() throws Exception {
		AppHost.newProcess();
		pics = AppHost.BASE + "Baida/";
	}

	@Test
	public void detailKeepsPagerAndThumbnailsInStep() throws Exception {
		// the second outfit has two pictures
		DaPeiShowActivity detail = openOutfit(2);
		assertEquals("搭配展示", AppHost.text(detail.getWindow().getDecorView(), R.id.user_title));
		ViewGroup thumbs = (ViewGroup) detail.findViewById(R.id.listview_item_icon);
		ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager_showBig);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(2, thumbs.getChildCount());
		assertEquals(thumbs.getChildAt(0).getRight(), thumbs.getChildAt(1).getLeft());
		assertTrue(thumbs.getChildAt(1).getRight() <= thumbs.getWidth());
		assertEquals(0, marked(thumbs));
		swipe(pager, -1);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(1, marked(thumbs));
		tap(thumbs, 0);
		settle(pager);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(0, marked(thumbs));
		// tapping the thumbnail already shown, then swiping, still keeps them in step
		tap(thumbs, 0);
		settle(pager);
		swipe(pager, -1);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(1, marked(thumbs));
		// a picture entry with no fields reads as an empty map
		assertEquals(List.of(Map.of()), JsonUtils.jsonArraytoListMap(new JSONArray("[{}]")));

		AppHost.click(detail, R.id.imageView_book);
		AppHost.follow(MainSureOrderActivity.class);
	}

	@Test
	public void bigPictureOpensLoopingViewerAtShownPage() {
		DaPeiShowActivity detail = openOutfit(1);
		ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager_showBig);
		swipe(pager, -1);
		swipe(pager, -1);
		assertEquals(2, pager.getCurrentItem());
		shownFragment(detail).getView().findViewById(R.id.imageView_ads_icon).performClick();
		ShowBigPicUtils viewer = AppHost.follow(ShowBigPicUtils.class);
		assertArrayEquals(new String[] { pics + "outfit/g1.jpg", pics + "outfit/g2.jpg", pics + "outfit/g3.jpg" },
				viewer.getIntent().getStringArrayExtra(ShowBigPicUtils.EXTRA_IMAGE_URLS));
		ViewPager big = (ViewPager) viewer.findViewById(R.id.viewpager_pic);
		ViewGroup dots = (ViewGroup) viewer.findViewById(R.id.imageCountView_pager);
		assertEquals(3, dots.getChildCount());
		assertEquals(2, marked(dots));
		assertEquals(pics + "outfit/g3.jpg", shownFragment(viewer).getArguments().getString("url"));
		// past the last picture comes the first again, and back
		swipe(big, -1);
		assertEquals(0, marked(dots));
		assertEquals(pics + "outfit/g1.jpg", shownFragment(viewer).getArguments().getString("url"));
		swipe(big, 1);
		swipe(big, 1);
		assertEquals(1, marked(dots));
		assertEquals(pics + "outfit/g2.jpg", shownFragment(viewer).getArguments().getString("url"));
	}

	@Test
	public void shareHandsTrimmedTextAndPictureToStandIn() throws Exception {
		String title = "二十个字以上的标题：通勤周末约会晚宴都合适的一套";
		String desc = "五十个字以上的说明：浅色外套配直筒裤，内搭白色针织衫，脚踩小白鞋，适合春天的通勤和周末出游，也适合去看展和约会";
		List<Map<String, String>> outfits = outfits();
		Map<String, String> outfit = new LinkedHashMap<>(outfits.get(0));
		outfit.put("title", title);
		outfit.put("descTitle", desc);
		outfits.add(0, outfit);
		try {
			File cached = ImageLoader.getInstance().getDiskCache().get(pics + "outfit/o1.jpg");
			DaPeiShowActivity detail = openOutfit(1);
			AppHost.waitFor(() -> cached.isFile());
			AppHost.click(detail, R.id.user_righticon);
			OnekeyShare share = OnekeyShare.lastShown;
			assertEquals(title.substring(0, 20), share.getTitle());
			assertEquals(desc.substring(0, 50), share.getText());
			assertEquals(desc.substring(0, 50), share.getComment());
			assertEquals(pics + "appweb/shareWeb/index.html", share.getUrl());
			assertEquals("/sdcard/GeDa/me/sina.png", share.getImagePath());
			assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/shop/data/pictures/outfit/o1.jpg")),
					Files.readAllBytes(Paths.get("/sdcard/GeDa/me/sina.png")));
			// Weibo gets the link after the text
			assertEquals(desc.substring(0, 50) + pics + "appweb/shareWeb/index.html", share.lastParams.getText());

			// the picture is not in the disk cache: the default image is shared, not the earlier copy
			ImageLoader.getInstance().clearDiskCache();
			AppHost.click(detail, R.id.user_righticon);
			assertTrue(OnekeyShare.lastShown != share);
			assertEquals("/sdcard/GeDa/me/defalut.png", OnekeyShare.lastShown.getImagePath());
			assertEquals(title.substring(0, 20), OnekeyShare.lastShown.getTitle());
		} finally {
			outfits.remove(outfit);
		}
	}

	/** From the app's start to the main screen, then a tap on outfit row n (1 = first). */
	private static DaPeiShowActivity openOutfit(int n) {
		LoadingActivity loading = AppHost.launch(LoadingActivity.class, null);
		AppHost.click(loading, R.id.image_in);
		GedaMainActivity main = AppHost.follow(GedaMainActivity.class);
		ListView list = (ListView) main.findViewById(R.id.listView_pull);
		AppHost.waitFor(() -> list.getAdapter().getCount() > n);
		list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getAdapter().getItemId(n));
		return AppHost.follow(DaPeiShowActivity.class);
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, String>> outfits() throws Exception {
		Field data = ShopServer.class.getDeclaredField("data");
		data.setAccessible(true);
		return ((Map<String, List<Map<String, String>>>) data.get(AppHost.SERVER)).get("outfit");
	}

	/** The pager page on screen: the fragment the adapter made primary. */
	private static Fragment shownFragment(FragmentActivity activity) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f.getUserVisibleHint() && f.isMenuVisible()) {
				return f;
			}
		}
		throw new AssertionError("no page shown");
	}

	/** The index of the one marked thumbnail (shade) or dot (round_select). */
	private static int marked(ViewGroup row) {
		int found = -1;
		for (int i = 0; i < row.getChildCount(); i++) {
			View child = row.getChildAt(i);
			ImageView mark = child instanceof ImageView ? (ImageView) child : (ImageView) child.findViewById(R.id.imageView_shape);
			int res = shadowOf(mark.getDrawable()).getCreatedFromResId();
			if (res == R.drawable.shade || res == R.drawable.round_select) {
				assertEquals(-1, found);
				found = i;
			}
		}
		return found;
	}

	/** A finger swipe over most of the pager (-1 to the next page, 1 to the previous one), then it settles. */
	private static void swipe(ViewPager pager, int direction) {
		pager.beginFakeDrag();
		pager.fakeDragBy(direction * pager.getWidth() * 0.8f);
		pager.endFakeDrag();
		settle(pager);
	}

	/** Lets a second pass and runs the pager's scroll to its end (Robolectric draws no frames to do it). */
	private static void settle(ViewPager pager) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pager.computeScroll();
		pager.computeScroll();
		AppHost.idle();
	}

	/** A finger tap in the middle of thumbnail i. */
	private static void tap(ViewGroup strip, int i) {
		View child = strip.getChildAt(i);
		float x = (child.getLeft() + child.getRight()) / 2f, y = child.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
		strip.dispatchTouchEvent(down);
		strip.dispatchTouchEvent(up);
		AppHost.idle();
	}
}
