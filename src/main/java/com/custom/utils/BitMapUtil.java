package com.custom.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitMapUtil {

	/** Decodes the file sampled down by powers of two, keeping it at least width x height. */
	public static Bitmap createThumbnail(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height)
			sample *= 2;
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap PicZoomExact(Bitmap bitmap, int w, int h) {
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, w, h, true);
	}
}
