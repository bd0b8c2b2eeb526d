/*
 * Downloads a file over HTTP on a background thread into a fixed file name under a given folder,
 * and reports whole-percent progress and the final outcome to an UpdateNotificationHelper.
 * doInBackground takes the URL and the folder, streams the body to disk and returns the saved path
 * or null. onProgressUpdate and onPostExecute run on the main thread and turn those results into
 * notification updates. The URL and folder stay in fields so a failed run can hand them back for a
 * retry.
 */
package com.eldelio.youshuaile.update;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownLoadTask extends AsyncTask<String, Integer, String> {
    private UpdateNotificationHelper updateNotificationHelper;
    private  InputStream inputStream=null;
    private OutputStream outputStream=null;
    private String url_str;
    private String apkpath_str;

    public DownLoadTask(Context context) {
        updateNotificationHelper = new UpdateNotificationHelper(context);
    }

    @Override
    protected String doInBackground(String... params) {

        // params must hold the URL first and the folder second. The folder is joined to "car.apk"
        // by plain concatenation, so it needs a trailing separator.
        url_str = params[0];
        apkpath_str = params[1];
        String apkpath =apkpath_str+ "car.apk";

        if (TextUtils.isEmpty(url_str))
            apkpath = null;
        else {
            try {

                File file = new File(apkpath);
                if (file.exists())
                    file.delete();
                long nowlength = 0;
                HttpGet httpGet = new HttpGet(url_str);
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpResponse httpResponse = httpClient.execute(httpGet);
                int notifylength = 0;

                if (httpResponse.getStatusLine().getStatusCode() == 200) {
                    inputStream = httpResponse.getEntity().getContent();
                    outputStream = new FileOutputStream(apkpath);
                    byte[] byte_b = new byte[8 * 1024];
                    long length = httpResponse.getEntity().getContentLength();
                    // A declared length from 0 to 199 bytes counts as failure, which also keeps
                    // the percentage below from dividing by zero. The finally block still closes
                    // both streams on this early return.
                    if (length >= 0 && length < 200) {
                        return null;
                    }
                    int number = 0;

                    while ((number = inputStream.read(byte_b)) != -1) {
                        outputStream.write(byte_b, 0, number);
                        nowlength += number;
                        // Progress is published only when the whole percentage rises, so there are
                        // at most about a hundred updates. For example, with a length of
                        // 1,000,000, after 106,496 bytes the percentage is 10. With an unknown
                        // length of -1 the result is negative, so nothing is published.
                        if ((int) (nowlength * 100 / length) > notifylength) {
                            notifylength = (int) (nowlength * 100 / length);
                            publishProgress(notifylength);
                        }
                        outputStream.flush();
                    }


                } else
                    apkpath = null;
            } catch (Exception e) {
                e.printStackTrace();
                apkpath = null;
            }finally {
                try {
                    if (outputStream != null)
                        outputStream.close();
                    if (inputStream != null)
                        inputStream.close();
                }catch (IOException e){
                    e.printStackTrace();
                }
            }
        }

        // Null means there was no URL, a non-200 status, a too-short body or an exception.
        // Otherwise this is the full path of the written file.
        return apkpath;
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        updateNotificationHelper.notifyDownLoading(values[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // A null or empty result shows the failure notification with the original URL and folder,
        // so tapping it can restart the same download.
        if (TextUtils.isEmpty(result))
            updateNotificationHelper.notifyFailed(url_str, apkpath_str);
        else
            updateNotificationHelper.notifyCommplete(result);

    }
}
