/*
 * Static file helpers for pictures: saving a bitmap, turning a drawable resource into a bitmap,
 * copying a file and opening a stream. IO errors are swallowed, so callers get no signal that a
 * write or copy failed.
 */
package com.custom.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Saving, reading and copying pictures on the SD card. */
public class SDkSavaHelper {

	public static void savaAsMypicture(Bitmap bitmap, String name, String dir) {
		if (bitmap == null)
			return;
		File folder = new File(dir);
		folder.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(folder, name))) {
			// Names ending in .png, in any case, are saved as PNG; all others are saved as JPEG at
			// quality 100.
			bitmap.compress(name.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
		}
	}

	public static Bitmap readBitMap(Context context, int resId) {
		Drawable d = context.getResources().getDrawable(resId);
		if (d instanceof BitmapDrawable)
			return ((BitmapDrawable) d).getBitmap();
		// Drawables such as colours report an intrinsic size of -1, so each side is raised to at
		// least 1 pixel.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(d.getIntrinsicWidth(), 1),
				Math.max(d.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
		d.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		d.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static void copyfile(File from, String toPath, boolean rewrite) {
		File to = new File(toPath);
		if (to.exists() && !rewrite)
			return;
		// Reached only when the target is absent or rewrite is true; a missing source then deletes
		// the target.
		if (from == null || !from.isFile()) {
			to.delete();
			return;
		}
		to.getParentFile().mkdirs();
		try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
		} catch (IOException e) {
		}
	}

	public static InputStream openFileGetInputStream(String path) {
		try {
			return new FileInputStream(path);
		} catch (IOException e) {
			return null;
		}
	}
}
