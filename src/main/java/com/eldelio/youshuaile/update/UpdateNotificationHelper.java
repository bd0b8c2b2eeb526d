/*
 * Drives a single status-bar notification through a download's progress, completion and failure.
 * One builder is kept and changed across calls, and every update is posted under the same id so it
 * replaces the previous one. Completion links the notification to the package installer and also
 * opens the installer at once. Failure links it to a broadcast that carries the URL and folder
 * back to GeDaService's receiver to start the download again.
 */
package com.eldelio.youshuaile.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.eldelio.youshuaile.R;

import java.io.File;

public class UpdateNotificationHelper {

    public static final String PARAMS = "params";
    private static final int NOTIFICATIONID = 1;
    private static final String LOADING = "正在下载";
    private static final String COMMPLTE = "下载完成";
    private static final String FAILED = "下载失败";
    private static final String CLICK = "下载完成，点击安装！";
    private static final String CLICKFAILED = "下载失败，请重试！";
    private NotificationCompat.Builder mBuilder;
    private NotificationManager mNotifyMgr;
    private Context context;

    public UpdateNotificationHelper(Context context) {
        this.context = context;
        mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification starts ongoing and not auto-cancelled, so the progress notification
        // cannot be swiped away. The completion and failure methods reverse both settings.
        mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setAutoCancel(false)
                .setOngoing(true);
    }

    /**
     * value is a percentage from 0 to 100, matching the fixed maximum given to setProgress.
     */
    public void notifyDownLoading(int value) {
        mBuilder.setContentText(LOADING)
                .setProgress(100, value, false)
                .setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT))
                .setContentInfo(value + "%");

        mNotifyMgr.notify(NOTIFICATIONID, mBuilder.build());
    }

    public void notifyCommplete(String apkpath) {

        mBuilder.setContentText(CLICK)
                .setProgress(0, 0, false)
                .setContentInfo(COMMPLTE)
                .setContentIntent(openApk(apkpath))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setOngoing(false);

        mNotifyMgr.notify(NOTIFICATIONID, mBuilder.build());
        // The installer is also launched directly. getIntent adds FLAG_ACTIVITY_NEW_TASK, which
        // Android requires when starting an activity from a non-Activity context such as the one
        // GeDaService passes in.
        context.startActivity(getIntent(apkpath));
    }

    public void notifyFailed(String... params) {
        mBuilder.setContentText(CLICKFAILED)
                .setProgress(0, 0, false)
                .setContentIntent(downloadFailed(params))
                .setContentInfo(FAILED)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setOngoing(false);
        mNotifyMgr.notify(NOTIFICATIONID, mBuilder.build());
    }

    /**
     * A failure while building the PendingIntent is logged and null is returned, which leaves the
     * notification without a tap action.
     */
    private PendingIntent openApk(String apkpath) {
        PendingIntent pendingIntent = null;

        try {

            pendingIntent = PendingIntent.getActivity(context, 0, getIntent(apkpath), PendingIntent.FLAG_UPDATE_CURRENT);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return pendingIntent;

    }

    private Intent getIntent(String apkpath) {
        Intent intent = null;

        try {

            File file = new File(apkpath);
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            // The file URI with the APK MIME type is what makes ACTION_VIEW resolve to the package
            // installer.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    private PendingIntent downloadFailed(String... params) {
        PendingIntent pendingIntent = null;
        try {
            Intent intent = new Intent(GeDaService.DOWNLOAD_RECEIVED_ACTION);
            intent.putExtra(PARAMS, params);
            // When tapped, the broadcast is sent under this app's identity. FLAG_UPDATE_CURRENT
            // replaces the extras of an earlier pending retry with the latest URL and folder.
            pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pendingIntent;
    }

}
