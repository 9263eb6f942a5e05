/*
 * Writes order, invoice and print logs through xlog into files under umePOSMars/log on external
 * storage, and zips that directory for upload. init must run first: it loads the native libraries,
 * opens the asynchronous appender and sets enabled, without which log and flushAndUpload do
 * nothing. flushAndUpload forces a flush, zips on a background task and posts a LogUploadEvent
 * with the zip path.
 */
package com.valbetor.baselibrary.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.eightbitlab.rxbus.Bus;
import com.valbetor.baselibrary.common.BaseApplication;
import com.valbetor.baselibrary.data.event.LogUploadEvent;
import com.valbetor.baselibrary.data.event.PrintMsgEvent;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;
import com.solsatia.core.task.Task;
import com.solsatia.core.task.TaskScheduler;

import java.io.File;

public class MarsLogger {
    /**
     * Built once at class load, so the zip name keeps the date of first use.
     */
    private static String logFileName = String.format("android_ume-log-%1$s.txt",
            DateFormat.format("yyyy-MM-dd",
                    System.currentTimeMillis()));
    private static boolean enabled = false;

    public static void logOrder(String orderNo, String msg) {
        String tag = "[订单日志] ==>订单号:" + orderNo;
        log(tag, msg);
    }

    public static void init() {

        System.loadLibrary("c++_shared");

        System.loadLibrary("marsxlog");

        final String logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/umePOSMars/log";


        final String cachePath = BaseApplication.context.getFilesDir() + "/xlog";

        //init xlog
        final int logLevel = Xlog.LEVEL_DEBUG;
        // In async mode entries are buffered under cachePath in app-private storage and written to
        // logPath later, which is why log flushes explicitly; files carry the marsUmePos prefix.
        Xlog.appenderOpen(logLevel, Xlog.AppednerModeAsync, cachePath, logPath, "marsUmePos", 0, "");
        Xlog.setConsoleLogOpen(false);

        Log.setLogImp(new Xlog());

        enabled = true;

    }

    public static void close() {
        Log.appenderClose();
    }

    private static int count = 0;

    private static void log(String tag, String msg) {
        if (!enabled) return;
        Log.d(tag, " ==>:" + msg);
        // flush to file every 30 entries
        count++;
        // count holds entries since the last flush; with the > 30 test the flush happens on the
        // 31st entry, and entries 1 to 30 stay buffered.
        if (count > 30) {
            Log.appenderFlush(false);
            count = 0;
        }
    }

    public static void logPrint(PrintMsgEvent event) {
        String tag = "[打印日志] ==>" + event.getPrintType() + "==>订单号:" + event.getOrderNo() + "==>发票号:" + event.getInvoiceNo();
        log(tag, event.getMsg());

    }


    public static void logInvoice(String orderNo, String invoiceNo, String msg) {
        String tag = "[发票日志] ==>订单号:" + orderNo + "==>发票号:" + invoiceNo;
        log(tag, msg);
    }

    public static void flushAndUpload() {
        if (!enabled) return;
        count = 0;
        Log.appenderFlush(true);

        TaskScheduler.execute(new Task<String>() {
            @Override
            public String doInBackground() {
                String appDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                String strLogDir = appDir + "/umePOSMars/log";
                appDir = appDir + "/umePOSMars";
                File file = new File(appDir);
                // Only loose files in umePOSMars are deleted, such as an older zip, while the log
                // subdirectory is kept to be zipped next.
                if (file.exists() && file.isDirectory()) {
                    for (File eachFile : file.listFiles()) {
                        if (!eachFile.isDirectory()) {
                            eachFile.delete();
                        }
                    }
                }
                // android_ume-log-<date>.txt becomes android_ume-log-<date>.zip; replace swaps
                // every "txt" occurrence.
                String zipFileName = appDir + "/" + logFileName.replace("txt", "zip");
                try {
                    ZipUtils.zip(strLogDir, zipFileName);

                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
                return zipFileName;
            }

            @Override
            public void onSuccess(String result) {
                // An empty result means zipping failed, so no upload event is sent.
                if (!TextUtils.isEmpty(result)) {
                    Bus.INSTANCE.send(new LogUploadEvent(result));
                }
            }
        });
    }
}
