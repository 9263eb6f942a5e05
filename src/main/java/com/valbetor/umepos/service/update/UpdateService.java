/*
 * Downloads an update package in the background, shows its progress in a notification and launches
 * the installer. onStartCommand starts work only when the static downloading flag is clear.
 * startDownload then posts the notification, creates a handler on the calling thread's looper and
 * starts a worker thread. The worker reports back through numbered messages: 3 redraws progress, 2
 * installs the file and stops, and 4 retries or gives up. The flag, progress, retry count and file
 * are fields shared between the worker thread and the handler.
 */
package com.valbetor.umepos.service.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.valbetor.baselibrary.common.BaseApplication;
import com.valbetor.umepos.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 功能: 下载更新App服务
 */
public class UpdateService extends Service {
    /**
     * Read by the worker thread on each attempt, so retries reuse the same URL.
     */
    private String downloadUrl;
    private UpdateHandler handler;
    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews remoteViews;
    private File apkFile = null;
    /**
     * Checked on each pass of the read loop; when true, the partial file is deleted and the
     * failure path is taken.
     */
    private boolean cancelled = false;
    /**
     * Last percent reported. The worker writes it and the handler reads it when redrawing; it is
     * reset to 0 before each retry and after success.
     */
    private int progress = 0;
    /**
     * Number of failed attempts; after the fourth failure the service gives up and resets it to 0.
     */
    private int retryCount = 0;

    private int notificationId = 1234;
    /**
     * Static so UpdateDialogs can see whether a download is in progress; the handler clears it on
     * success or final failure.
     */
    public static boolean downloading = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // A service started with startForegroundService must call startForeground soon after. On
        // API 26 and up it therefore posts a minimal notification on its own channel first.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationManager notificationManager1  = (NotificationManager) BaseApplication.context.getSystemService(NOTIFICATION_SERVICE);
            notificationManager1.createNotificationChannel(new NotificationChannel("UpdateService","umePOS\u5347\u7d1a\u670d\u52d9,\u8acb\u52ff\u505c\u6b62\u8a72\u670d\u52d9",NotificationManager.IMPORTANCE_HIGH));
            startForeground(902, new Notification.Builder(getApplicationContext(),"UpdateService").build());
        }
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {

        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start while downloading, or a restart with a null intent, does nothing beyond
        // the default handling.
        if (!downloading && intent != null){
            startDownload(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload(Intent intent){
        notificationManager = ContextCompat.getSystemService(BaseApplication.context, NotificationManager.class);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "update");
        builder.setSmallIcon(android.R.drawable.stat_sys_download);
        builder.setContentTitle(getString(R.string.download_service));
        // Sound is turned off both here and on the channel below, so progress updates stay silent.
        builder.setSound((Uri) null);
        builder.setAutoCancel(true);
        notification = builder.build();
        notification.icon = android.R.drawable.stat_sys_download;
        notification.tickerText = getString(R.string.download_service);
        notification.when = System.currentTimeMillis();
        notification.defaults = 8;

        remoteViews = new RemoteViews(getPackageName(), R.layout.layout_custom_update_notification);
        notification.contentView = remoteViews;

        // Tapping the notification sends the same intent back to this service; onStartCommand
        // ignores it while a download runs.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        notification.contentIntent = pendingIntent;

        // On API 26 and up the channel must exist before notify, or the notification is not shown.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel notificationChannel = new NotificationChannel("update", "umePosUpdate", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setSound(null, null);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(notificationId, notification);

        // onStartCommand runs on the main thread, so the handler and its notification updates run
        // there, not on the worker.
        handler = new UpdateHandler(Looper.myLooper(), this);
        // Shows the progress view at 0 before any bytes arrive; the handler draws from the
        // progress field, not from the message value.
        Message message = handler.obtainMessage(3, 0);
        handler.sendMessage(message);
        // Set before the worker starts, so a start command arriving meanwhile is ignored.
        downloading = true;
        downloadUrl = intent.getStringExtra("url");
        downloadApk();
    }

    private void downloadApk() {
        new Thread() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                BufferedInputStream bis = null;
                BufferedOutputStream bos = null;
                try {
                    // Only retries wait two seconds before reconnecting.
                    if(retryCount > 0){
                        Thread.sleep(2000);
                    }
                    URL url = new URL(downloadUrl);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setRequestMethod("GET");
                    // Ask for an uncompressed body so the content length can be used for progress
                    conn.setRequestProperty("Accept-Encoding", "identity");
                    conn.setDoInput(true);
                    // Any status other than 200 counts as a failed attempt and goes through the
                    // retry path.
                    if(conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        Message message1 = handler.obtainMessage(4, getString(R.string.download_error));
                        handler.sendMessage(message1);
                        return;
                    }
                    InputStream is = conn.getInputStream();
                    if (is != null) {
                        long totalLength = conn.getContentLength();
                        String directory = getFilesDir().getPath() + "/umePOSUpdate";
                        File dir = new File(directory);
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        // The file name is fixed, so each attempt replaces the previous file
                        // rather than resuming it.
                        apkFile = new File(directory, "umePOSUpdate.apk");
                        if (apkFile.exists()) {
                            apkFile.delete();
                        }
                        apkFile.createNewFile();
                        bis = new BufferedInputStream(is);
                        FileOutputStream fos = new FileOutputStream(apkFile);
                        bos = new BufferedOutputStream(fos);
                        long downloadLength = 0;
                        byte[] buffer = new byte[1024];
                        int count;
                        while ((count = bis.read(buffer)) != -1 && !cancelled) {
                            bos.write(buffer, 0, count);
                            downloadLength += count;
                            int percent = (int) (((double) downloadLength / (double) totalLength) * 100);
                            // Reports only every 8 points to limit notification updates. With
                            // 10000000 bytes in total, 800000 bytes give 8 and post; nothing more
                            // posts until 1600000 bytes give 16.
                            if(percent - progress >= 8){
                                progress = percent;
                                Message message = handler.obtainMessage(3, percent);
                                handler.sendMessage(message);
                            }
                        }
                        bos.flush();
                        bos.close();
                        fos.flush();
                        fos.close();
                        is.close();
                        bis.close();
                    }

                    if (!cancelled) {
                        // A file of 1000 bytes or less is treated as a failed download and is not
                        // installed.
                        if(apkFile.exists() && apkFile.length() > 1000){
                            Message message = handler.obtainMessage(2, apkFile);
                            handler.sendMessage(message);
                        }else{
                            Message message = handler.obtainMessage(4, getString(R.string.download_error));
                            handler.sendMessage(message);
                        }

                    } else {
                        //取消下载删除文件
                       apkFile.delete();
                       Message message1 = handler.obtainMessage(4, getString(R.string.download_error));
                        handler.sendMessage(message1);
                    }

                } catch (Exception e) {
                    // Any exception, including timeouts and file errors, also goes through the
                    // retry path.
                    e.printStackTrace();
                    Message message1 = handler.obtainMessage(4, getString(R.string.download_error));
                    handler.sendMessage(message1);
                } finally {
                    // Closes whatever was opened, on every path; on success the streams were
                    // already closed above, and errors from closing are ignored.
                    try {
                        if (bos != null) {
                            bos.close();
                        }
                    } catch (IOException ignored) {
                    }
                    try {
                        if (bis != null) {
                            bis.close();
                        }
                    } catch (IOException ignored) {
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }

    /**
     * 安装apk文件
     */
    private void installApk(File apkFile, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // From API 24 a file URI cannot be passed to another app, so the file is shared
            // through the FileProvider under this authority, with read access granted.
            Uri uri = FileProvider.getUriForFile(context, "com.valbetor.umepos.fileProvider2", apkFile);
            Log.d("uri:", uri.getPath());
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }else{
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Runs on the looper given at creation and turns worker messages into UI work: what selects
     * the action, and obj carries a toast text or the downloaded file.
     */
    class UpdateHandler extends Handler{
        private Context context;
        public UpdateHandler(Looper looper, Context context){
            super(looper);
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg == null){
                return;
            }
            // Cases 0 and 1 only clear the flag, and 0 also shows the message text; this class
            // itself posts only 2, 3 and 4.
            switch (msg.what){
                case 0:
                    Toast.makeText(context, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    downloading = false;
                    break;
                case 1:
                    downloading = false;
                    break;
                case 2:
                    // On success the notification is removed, the installer is opened and the
                    // service stops.
                    progress = 0;
                    notificationManager.cancel(notificationId);
                    File apkFile = (File) msg.obj;
                    installApk(apkFile, context);
                    downloading = false;
                    stopSelf();
                    break;
                case 3:
                    // Redraws the text and bar from the progress field, so a message's value
                    // matters only through that field.
                    remoteViews.setTextViewText(R.id.progressTV, String.format(getString(R.string.download_progress_percent), progress));
                    remoteViews.setProgressBar(R.id.downloadPB, 100, progress, false);
                    notification.contentView = remoteViews;

                    notificationManager.notify(notificationId, notification);
                    break;
                case 4:
                    // For example, the first three failures each restart downloadApk with progress
                    // reset. The fourth shows the error in the notification, resets the count and
                    // stops the service.
                    retryCount ++;
                    if(retryCount > 3){
                        remoteViews.setTextViewText(R.id.progressTV, getString(R.string.download_error));
                        remoteViews.setProgressBar(R.id.downloadPB, 100, progress, false);
                        notification.contentView = remoteViews;

                        notificationManager.notify(notificationId, notification);
                        downloading = false;
                        retryCount = 0;
                        stopSelf();
                    } else {
                        progress = 0;
                        downloadApk();
                        Log.d("eee", "\u91cd\u8bd5========");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
