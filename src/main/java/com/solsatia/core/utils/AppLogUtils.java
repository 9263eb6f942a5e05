/*
 * Appends timestamped lines to a daily log file on a background task, naming the file from the
 * date and an optional device id. write schedules each line through TaskScheduler. If the date in
 * the current file name no longer matches today, write calls init to rebuild the name and prune
 * before appending. init deletes files older than seven days once the folder holds more than seven
 * entries. postAppLogLazy keeps an error counter in preferences and uploads logs on every fifth
 * call.
 */
package com.solsatia.core.utils;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.solsatia.core.app.ProjectInit;
import com.solsatia.core.task.TaskScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppLogUtils {

    private static final String TAG = "AppLogUtils：";
    /**
     * This name is used until init runs, and it fixes the date at class load, so write can later
     * detect a change of day.
     */
    private static String LOGNAME = String.format("thridApp-log-%1$s.txt", DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()));
    /**
     * 文件路径
     */
    private static final String FILE_PATH = "/solsatia/thrid";

    private static final int FILE_MAX_SIZE = 2098000;

    // 错误计数，累计5次上传日志
    private static int upCount = 0;
    //日志开关开
    protected static boolean isWrite = true;

    private static void clearOldLog() {
        String filename = getTodayLogFileName();
        if (TextUtils.isEmpty(filename))
            return;
        File file = new File(filename);
        // Example: a 2,100,000-byte file exceeds 2,098,000, so the 204,800 bytes before the seek
        // are dropped and 1,895,200 bytes remain.
        if (file.exists() && file.length() > FILE_MAX_SIZE)
            try {
                RandomAccessFile raf = new RandomAccessFile(file, "rw");
                try {
                // 丢弃前200KB
                raf.seek(204800L);
                List<byte[]> newData = new ArrayList<>();
                int len;
                byte[] lineData = new byte[1024];
                while (-1 != (len = raf.read(lineData))) {
                    // copyOf is needed because the buffer is reused and the last read may fill
                    // fewer than 1024 bytes.
                    newData.add(Arrays.copyOf(lineData, len));
                }

                // The whole remainder is read into memory before this stream opens, because
                // opening it truncates the file.
                FileOutputStream fos = new FileOutputStream(file);
                try {
                for (byte[] data : newData) {
                    fos.write(data);
                }
                } finally {
                fos.close();
                }
                } finally {
                raf.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    public static String getTodayLogFileName() {
        return FileUtils.createMkdirsAndFiles(FILE_PATH, LOGNAME);
    }

    public static String getTodayLogFileZipName() {
        String file = FileUtils.createMkdirsAndFiles(FILE_PATH, LOGNAME);
        // Swaps the .txt extension for .zip, and returns null if the name does not end in .txt.
        if (file.endsWith(".txt"))
            return file.replace(".txt", ".zip");
        else
            return null;
    }

    /**
     * 初始化日志
     *
     * @param dvcId 设备id ,截取后八位,
     */
    public static void init(String dvcId) {
        // Example: ab-cd-1234-5678-90 loses its dashes and becomes 14 characters, and then only
        // the last eight, 34567890, are kept.
        if (dvcId != null && dvcId.contains("-"))
            dvcId = dvcId.replace("-", "");
        if (dvcId != null && dvcId.length() > 8)
            dvcId = dvcId.substring((dvcId.length() - 8), dvcId.length());
        // A null id gives a name that holds only the date.
        if (dvcId != null) {
            LOGNAME = String.format("app-log-%1$s-%2$s.txt",
                    dvcId, DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()));
        } else {
            LOGNAME = String.format("app-log-%1$s.txt",
                    DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()));
        }
        String file = getTodayLogFileName();
        File dir = new File(file).getParentFile();
        if (dir.exists() && dir.isDirectory()) {
            File[] all = dir.listFiles();
            // Nothing is pruned while the folder has seven or fewer entries, however old they are.
            if (all == null || all.length <= 7)
                return;
            long time = System.currentTimeMillis();
            if (dir.listFiles() != null && dir.listFiles().length > 0)
                for (File f : dir.listFiles()) {
                    LogUtils.d("file time:" + (f.exists() ? time - f.lastModified() : "--"));
                    // Seven days is 604,800,000 ms, which still fits in an int.
                    if (f.exists() && ((time - f.lastModified()) > (7 * 24 * 60 * 60 * 1000))) {
                        LogUtils.d("file delete:" + f.getName());
                        f.delete();
                    }
                }
        }
    }

    public static void postAppLogLazy(boolean must) {
        // Example: a stored count of 4 becomes 5, triggers an upload and is saved back as 0.
        upCount = SPUtils.getPreference(ProjectInit.getApplicationContext(), "error_count", 0);
        upCount++;
        if (upCount >= 5) {
            upCount = 0;
            uploadLogFile(must);
        }
        SPUtils.putPreference(ProjectInit.getApplicationContext(), "error_count", upCount);
    }

    public static void putLog(String mark, String log) {
        if (log != null && log.length() > 0) {
            // A null mark falls back to the class tag through putMainLog, and a null or empty log
            // is dropped.
            if (mark != null)
                write(mark, log);
            else
                putMainLog(log);
        }
    }

    public static void putMainLog(String log) {
        if (log != null && log.length() > 0) {
            write(TAG, log);
        }
    }


    public static void setIsWrite(boolean isWrite) {
        AppLogUtils.isWrite = isWrite;
    }

    private static void uploadLogFile(boolean must) {
        UploadLogUtils.uploadAllLog(must);
    }

    private static void write(final String mark, final String msg) {
        // The switch is checked at scheduling time, so lines already queued are still written
        // after it is turned off.
        if (!isWrite) {
            return;
        }
        TaskScheduler.executePrint(new Runnable() {
            @Override
            public void run() {

                String file = getTodayLogFileName();
                String day = DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString();
                if (TextUtils.isEmpty(file))
                    return;
                // The file name embeds the date, so a name without today's date means the day
                // changed; init then rebuilds the name before the write.
                if (!file.contains(day)) {
                    AppLogUtils.init(StringUtils.getDeviceOneId(ProjectInit.getApplicationContext()));
                    file = getTodayLogFileName();
                    if (TextUtils.isEmpty(file))
                        return;

                }
                // Each line is the time, V, the app version, then mark@message, appended to the
                // file.
                FileUtils.write2File(file, new StringBuilder()
                        .append(StringUtils.getFormantTime4(System.currentTimeMillis()))
                        .append(" V ").append(PackageUtils.getVersionName()).append("-> ").append(mark)
                        .append("@").append(msg).toString(), true);

            }
        });

    }

}
