// Stand-in for Tencent Mars xlog (native logger, not served by the registry): only the members
// this app calls. Lines go as plain text to <logDir>/<namePrefix>_<yyyyMMdd>.xlog; in async mode
// they are buffered until appenderFlush, in sync mode written at once. Lines below the level
// given to appenderOpen are dropped. With the console open they also go to android.util.Log.
package com.tencent.mars.xlog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog {

    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_ERROR = 4;

    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    private static int level = LEVEL_DEBUG;
    private static int mode = AppednerModeAsync;
    private static String logDir;
    private static String namePrefix;
    private static boolean consoleLogOpen = true;
    private static BufferedWriter writer;
    private static String writerDay;

    /**
     * This stub ignores cacheDir, cacheDays and pubKey, so lines are neither kept in a cache
     * directory nor encrypted; real xlog uses pubKey to encrypt what it writes.
     */
    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir,
                                                 String namePrefix, int cacheDays, String pubKey) {
        closeWriter();
        Xlog.level = level;
        Xlog.mode = mode;
        Xlog.logDir = logDir;
        Xlog.namePrefix = namePrefix;
    }

    public static synchronized void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    void log(int lineLevel, String tag, String msg) {
        write(lineLevel, tag, msg);
    }

    void flush() {
        flushWriter();
    }

    void close() {
        closeWriter();
    }

    private static synchronized void write(int lineLevel, String tag, String msg) {
        if (lineLevel < level) {
            return;
        }
        if (consoleLogOpen) {
            android.util.Log.println(lineLevel >= LEVEL_ERROR ? android.util.Log.ERROR : android.util.Log.DEBUG, tag, String.valueOf(msg));
        }
        if (logDir == null) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        try {
            if (writer == null || !day.equals(writerDay)) {
                closeWriter();
                File dir = new File(logDir);
                dir.mkdirs();
                File file = new File(dir, namePrefix + "_" + day + ".xlog");
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8));
                writerDay = day;
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now);
            String mark = lineLevel >= LEVEL_ERROR ? "E" : lineLevel >= LEVEL_INFO ? "I" : "D";
            writer.write("[" + mark + "][" + time + "][" + tag + "] " + msg);
            writer.newLine();
            if (mode == AppednerModeSync) {
                writer.flush();
            }
        } catch (IOException e) {
            android.util.Log.e("Xlog", "cannot write log", e);
        }
    }

    private static synchronized void flushWriter() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException e) {
                android.util.Log.e("Xlog", "cannot flush log", e);
            }
        }
    }

    private static synchronized void closeWriter() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                android.util.Log.e("Xlog", "cannot close log", e);
            }
            writer = null;
        }
    }
}
