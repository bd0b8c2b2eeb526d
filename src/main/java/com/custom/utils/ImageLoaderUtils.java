/*
 * Wraps the Universal Image Loader singleton. initImageLoader must run, with a context, before any
 * display call; it makes memory and disk caching the defaults and keeps disk files in the app
 * cache directory with no size limit. The static display methods build fresh options on each call,
 * so each image view gets its own placeholder and cache choice.
 */
package com.custom.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** Universal Image Loader set up with memory and disk caches, and display shortcuts. */
public class ImageLoaderUtils {
	private static ImageLoaderUtils instance;

	public static ImageLoaderUtils getInstance() {
		if (instance == null)
			instance = new ImageLoaderUtils();
		return instance;
	}

	public void initImageLoader(Context context) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.diskCache(new UnlimitedDiskCache(context.getCacheDir()))
				.defaultDisplayImageOptions(options).build();
		// Destroying an already initialised loader first lets a later call apply the new
		// configuration.
		if (getImageLoader().isInited())
			getImageLoader().destroy();
		getImageLoader().init(config);
	}

	public static ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	public static void disPlay(String url, ImageView iv, int defaultRes) {
		disPlay(url, iv, defaultRes, true, true);
	}

	/**
	 * Neither cache is used, so the image is fetched again on every call.
	 */
	public static void disPlayNocache(String url, ImageView iv, int defaultRes) {
		disPlay(url, iv, defaultRes, false, false);
	}

	public static void disPlay(String url, ImageView iv, int defaultRes, boolean cacheInMemory,
			boolean cacheOnDisk) {
		// One resource covers the loading, failure and empty-address cases.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
				.showImageOnFail(defaultRes).showImageForEmptyUri(defaultRes)
				.cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk).build();
		getImageLoader().displayImage(url, iv, options);
	}

	public static void loadImage(String url, ImageLoadingListener listener) {
		getImageLoader().loadImage(url, listener);
	}
}
