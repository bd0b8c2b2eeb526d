/*
 * Uploads a user's photo off the main thread as a multipart POST with the file and the user id.
 * The constructor fixes the path and id. showDialog and setResponseStringDate must be called
 * before execute. doInBackground posts to the URL passed as the first execute argument.
 * onPostExecute closes any progress dialog and hands the response body, or null on failure, to the
 * callback.
 */
package com.net.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.custom.myinterface.IResponseStringDate;
import com.custom.utils.DialogUtil;

import java.io.File;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 上传用户照片：multipart 的 upload 文件和 user.id。
 */
public class UpLoadFile extends AsyncTask<String, Integer, String> {
	private String imagePath, userId;
	private Context context;
	private Dialog dialog;
	/**
	 * Read only in onPreExecute, so calling showDialog() after execute() shows nothing.
	 */
	private boolean showDialog = false;
	private IResponseStringDate responseStringDate;

	public UpLoadFile(String imagePath, String userId, Context context) {
		this.imagePath = imagePath;
		this.userId = userId;
		this.context = context;
	}

	public void showDialog() {
		showDialog = true;
	}

	public void setResponseStringDate(IResponseStringDate responseStringDate) {
		this.responseStringDate = responseStringDate;
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			dialog = DialogUtil.getDialog(context, "正在上传照片...");
		}
	}

	@Override
	protected String doInBackground(String... params) {
		// params[0] is the upload URL, so execute() must be given at least one argument.
		HttpPost post = new HttpPost(params[0]);
		MultipartEntity entity = new MultipartEntity();
		entity.addPart("upload", new FileBody(new File(imagePath)));
		entity.addPart("user.id", new StringBody(userId, ContentType.TEXT_PLAIN));
		post.setEntity(entity);
		try {
			HttpResponse response = new DefaultHttpClient().execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(response.getEntity(), "utf-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A non-200 status and any exception both end here, so the callback receives null.
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		if (dialog != null) {
			dialog.dismiss();
		}
		// responseStringDate is used without a null check, so setResponseStringDate must have been
		// called before the task finishes.
		responseStringDate.getStringResponse(result);
	}
}
