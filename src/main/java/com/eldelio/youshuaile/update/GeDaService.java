/*
 * Bound service that starts downloads, either directly through loadApk or when the download
 * broadcast arrives. onCreate registers a receiver for that action, guarded by the permission
 * constant, and onDestroy removes it. Broadcast-started downloads, including retries from a
 * failure notification, are therefore picked up only while the service exists. Clients reach the
 * instance through LocalBinder.
 */
package com.eldelio.youshuaile.update;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import com.base.info.AplicationBaseConfig;

import java.util.List;
import java.util.Map;

public class GeDaService extends Service {

    private IBinder binder = new LocalBinder();
    private int times = 0;
    private String versionName;
    private String updataAddress;
    private String updataMesg;
    private List<Map<String, String>> version;
    private List<Object> listAll;
    public static final String DOWNLOAD_RECEIVED_ACTION = "com.centanet.liandong.DOWNLOAD_RECEIVED_ACTION";
    /** Signature permission (manifest): only this app's own broadcasts start a download. */
    public static final String DOWNLOAD_PERMISSION = "com.eldelio.youshuaile.permission.DOWNLOAD";
    private DownLoadReceiver downLoadReceiver;

    @Override
    public void onCreate() {
        super.onCreate();

        downLoadReceiver = new DownLoadReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 places this receiver ahead of lower-priority receivers for ordered
        // broadcasts of this action.
        filter.setPriority(1000);
        filter.addAction(DOWNLOAD_RECEIVED_ACTION);
        registerReceiver(downLoadReceiver, filter, DOWNLOAD_PERMISSION, null);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(downLoadReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    public class LocalBinder extends Binder {
        public GeDaService getService() {

            return GeDaService.this;
        }
    }


    public void loadApk(String apkUrl) {
        // The shared app folder is passed as the destination, and the task appends the file name
        // to it.
        new DownLoadTask(getApplicationContext()).execute(apkUrl, AplicationBaseConfig.APP_PATH);

    }

    public class DownLoadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (DOWNLOAD_RECEIVED_ACTION.equals(intent.getAction())) {
                // The extra is the string array built by UpdateNotificationHelper's retry intent,
                // with the URL first and the folder second, which matches the parameters
                // DownLoadTask expects.
                new DownLoadTask(context).execute(intent.getStringArrayExtra(UpdateNotificationHelper.PARAMS));
            }
        }
    }

}
