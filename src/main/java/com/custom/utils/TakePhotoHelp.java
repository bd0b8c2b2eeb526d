/*
 * Starts the camera writing to a fixed file, starts the gallery picker, and maps a returned Uri to
 * a file path. Every photo taken overwrites the same camera file, so callers read it in
 * onActivityResult before the next capture.
 */
package com.custom.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** Camera and album pick intents, and the photo files they use. */
public class TakePhotoHelp {
	public static final String PHOTO_PATH = "/sdcard/GeDa/photo/";
	public static final String UP_PHOTO = PHOTO_PATH + "up.jpg";
	public static final String PHOTO_IMAGE = PHOTO_PATH + "camera.jpg";

	public static void takePohto(Activity activity, int requestCode) {
		// The directory must exist before the camera app tries to write into it.
		new File(PHOTO_PATH).mkdirs();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri = Uri.fromFile(new File(PHOTO_IMAGE));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// Given ClipData, the platform keeps the file Uri instead of asking the media store for one.
		intent.setClipData(ClipData.newRawUri("", uri));
		// The grants cover the Uri set as ClipData, which lets the camera app write to it.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void openAlbum(Activity activity, int unused, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, requestCode);
	}

	public static String getPath(Context context, Uri uri) {
		if ("file".equals(uri.getScheme()))
			return uri.getPath();
		// Content Uris are resolved through the media store's file path column; null comes back
		// when there is no cursor, no such column or no row.
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null)
			return null;
		int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		String path = column >= 0 && cursor.moveToFirst() ? cursor.getString(column) : null;
		cursor.close();
		return path;
	}
}
