/*
 * Keeps a static reference to the running Application. At startup it records screen size and
 * density, sets up the image loader, and rewrites the default share image on external storage.
 * getInstance returns null until onCreate has run.
 */
package com.eldelio.youshuaile;

import android.app.Application;
import android.util.DisplayMetrics;

import com.custom.utils.ImageLoaderUtils;
import com.custom.utils.SDkSavaHelper;

import java.io.File;

public class GedaApplication extends Application {
	private static GedaApplication applicationInstance;
	private int mWidth;
	private int mHeight;
	private float mDensity;
	public static boolean isShow=false;

	public static GedaApplication getInstance() {
		return applicationInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		isShow=false;
		// Assigned before the image loader setup, which receives this instance.
		applicationInstance = this;
		initResolution();
		ImageLoaderUtils.getInstance().initImageLoader(applicationInstance);
		// 初始化分享出去的图片了
		initDefalutImage();
	}

	private void initDefalutImage() {
		// Deletes any earlier file, then saves share_icon again under the same directory that
		// DaPeiShowActivity uses for its share copy.
		File file = new File("/sdcard/GeDa/me/"
				+ "defalut.png");
		if (file.exists()) {
			file.delete();
		}
		SDkSavaHelper.savaAsMypicture(SDkSavaHelper.readBitMap(
				getApplicationContext(), R.drawable.share_icon),
				"defalut.png", "/sdcard/GeDa/me/");

	}

	private void initResolution() {
		// Pixel values read once at startup. Later configuration changes do not update them.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		mWidth = dm.widthPixels;
		mHeight = dm.heightPixels;
		mDensity = dm.density;
	}

	public float getDeviceDensity() {
		return mDensity;
	}

	public int getDeviceWidth() {
		return mWidth;
	}

	public int getDeviceHeight() {
		return mHeight;
	}
}
