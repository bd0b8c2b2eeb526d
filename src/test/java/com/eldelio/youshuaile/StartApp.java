/*
 * Runs the app once as a user would start it and reports what the main screen shows. A fresh
 * AppHost process serves the shop data. The launcher is built, and a tap on its enter image opens
 * the main screen. The test waits for outfit rows and banner pages, then prints the texts of each
 * screen. It ends by drawing the main screen's views into a PNG file.
 */
package com.eldelio.youshuaile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): the shop server from stubs/, the launcher activity under Robolectric, a tap on
 * the guide's enter image, then the main screen printed and drawn to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppHost.newProcess();
		System.out.println("server " + AppHost.BASE);
		LoadingActivity loading = AppHost.launch(LoadingActivity.class, null);
		show("LoadingActivity", loading.getWindow().getDecorView());
		AppHost.click(loading, R.id.image_in);
		final GedaMainActivity main = AppHost.follow(GedaMainActivity.class);
		final ListView list = (ListView) main.findViewById(R.id.listView_pull);
		// Waits until the list has at least one row beyond its headers and the banner pager has a
		// page.
		AppHost.waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount()
				&& ((ViewPager) list.findViewById(R.id.viewpager_ads)).getAdapter().getCount() > 0);
		// This gives work on other threads real time to finish before the looper is drained and
		// the screen is read.
		Thread.sleep(1500);
		AppHost.idle();
		View root = main.getWindow().getDecorView();
		show("GedaMainActivity", root);
		System.out.println("outfit rows: " + (list.getAdapter().getCount() - list.getHeaderViewsCount())
				+ ", banner pages: " + ((ViewPager) list.findViewById(R.id.viewpager_ads)).getAdapter().getCount());
		// The bitmap takes the decor view's laid-out size. A zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen drawn to target/main-screen.png");
	}

	/**
	 * Prints every text that AppHost.texts collects under the root, on one line after the screen
	 * name.
	 */
	private static void show(String name, View root) {
		StringBuilder texts = new StringBuilder();
		AppHost.texts(root, texts);
		System.out.println(name + ": " + texts);
	}
}
