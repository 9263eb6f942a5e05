/*
 * Runs log packaging in the background. uploadAllLog schedules a task that pings a fixed host and
 * logs the round-trip time, then zips today's app log. When testFlag is set, it also zips the
 * day's ICER log under /ICERLog. uploadLog pauses AppLogUtils writing while it zips, and
 * afterwards deletes every other .zip in the target folder, so each folder keeps only the newest
 * archive.
 */
package com.solsatia.core.utils;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.solsatia.core.task.TaskScheduler;

import java.io.File;
import java.util.List;

public class UploadLogUtils {

    /**
     * 在后台压缩当天的日志文件
     */
    public static void uploadAllLog(boolean testFlag) {
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                PingNetEntity pingNetEntity = new PingNetEntity("203.0.113.10", 3, 5, new StringBuffer());
                LogUtils.d("當前的網絡狀況>>>>>>訪問服務器的耗時:" + PingNet.ping(pingNetEntity).getPingTime());
                File file = new File(AppLogUtils.getTodayLogFileName());
                String sendFileZipName = AppLogUtils.getTodayLogFileZipName();
                uploadLog(file, sendFileZipName);
                LogUtils.d(">>>>>>>>>LogUtils.getTodayZipLogFileName()=" + AppLogUtils.getTodayLogFileZipName());
                LogUtils.d(">>>>>>>>>LogUtils.getTodayLogFileName()=" + AppLogUtils.getTodayLogFileName());
                if (testFlag) {
                    // The file name is "ICER" plus the current date in yyyyMMdd and ".log".
                    // Replacing ".log" with ".zip" puts the archive next to the log.
                    String path = FileUtils.createMkdirsAndFiles("/ICERLog", String.format("ICER%1$s.log", DateFormat.format("yyyyMMdd", System.currentTimeMillis())));
                    uploadLog(new File(path), path.replace(".log", ".zip"));
                }
            }
        });
    }

    private static void uploadLog(File file, String zipPath) {
        // Log writing is turned off before zipping and only turned back on after the old archives
        // are removed. Any exception thrown in between leaves writing off.
        AppLogUtils.setIsWrite(false);
        FileUtils.fileZip(file, zipPath);
        LogUtils.d("---->>>>>>>zipPath的目錄" + new File(zipPath).getParent());
        if (!TextUtils.isEmpty(new File(zipPath).getParent())) {
            delFile4PathWithZip(new File(zipPath).getParent(), zipPath);
        }
        AppLogUtils.setIsWrite(true);
        LogUtils.d("---->>>>>压缩包的路径:" + zipPath);
    }

    private static void delFile4PathWithZip(String path, String file) {
        List<File> listFile = FileUtils.listFilesInDir(path, false);
        if (listFile == null || listFile.size() <= 0) {
            return;
        }
        for (File entity : listFile) {
            // The deleted set compares absolute paths against the given string, so the new archive
            // is kept only when zipPath is an absolute path spelled the same way.
            if (entity.getAbsolutePath().endsWith(".zip")) {
                if (!entity.getAbsolutePath().equals(file)) {
                    FileUtils.deleteFile(entity);
                }
            }
        }
    }
}
