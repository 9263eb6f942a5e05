/*
 * Static logger that prefixes messages with the caller's thread id, file and line and sends them
 * to logcat and, when fileLogEnabled is set, to a dated file under logDir. warn goes through
 * writeLog at warning level, while debug logs at debug level and writes to file itself. Before
 * each file write, writeToFile checks the path against today's date and calls rotateLogFile on a
 * mismatch, which renames the file and prunes old ones. All state lives in unsynchronised static
 * fields.
 */
package com.valbetor.baselibrary.utils;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.solsatia.core.utils.FileUtils;

import java.io.File;

public class AppLogger {
    private static boolean fileLogEnabled = false;
    private static boolean logcatEnabled = true;

    private static String logDir = "/umePos/pos/log";
    /**
     * Built once when the class loads, so the name keeps the date of first use until rotateLogFile
     * replaces it.
     */
    private static String logFileName = String.format("log-%1$s.txt",
            DateFormat.format("yyyy-MM-dd",
                    System.currentTimeMillis()));

    public static void logWarning(String s) {
        warn(s);
    }

    /**
     * Each method logs only when logLevel is at or below the level it checks; at the default
     * Log.DEBUG both warn and debug pass.
     */
    public static int logLevel = Log.DEBUG;


    public static void warn(String msg) {
        if (logLevel <= Log.ERROR) {
            String position = getCallerLocation();
            if (position != null) {
                msg = position + " - " + msg;
            }
            writeLog(" POS ", msg);
        }
    }

    public static void debug(String msg) {
        if (logLevel <= Log.DEBUG) {
            String position = getCallerLocation();
            String line = msg;
            if (position != null) {
                line = position + " - " + msg;
            }

            Log.d(" POS ", line);
        }

        // This file write is not gated by logLevel, so raising logLevel above DEBUG silences the
        // logcat line but not the file line.
        if (fileLogEnabled) {
            String position = getCallerLocation();
            String line = msg;
            if (position != null) {
                line = position + " - " + msg;
            }

            writeToFile(" POS ", line);

        }
    }

    /**
     * 循环给 log 文件命名。平时使用时间命名方式。
     */
    public static void rotateLogFile() {
        // 默认的命名规则
        logFileName = String.format("app-log-%1$s.txt", DateFormat.format("yyyy-MM-dd",
                System.currentTimeMillis()));

        String logFilePath = getLogFilePath();
        File file = new File(logFilePath);
        // 文件超过 7 个时，清除文件夹里超过 1 周的日志文件
        File parentFile = file.getParentFile();
        if (!parentFile.exists() || !parentFile.isDirectory()) {
            return;
        }
        File[] filestamp = parentFile.listFiles();
        // Pruning starts only when the directory holds more than seven entries; then every entry
        // last modified over seven days ago (604,800,000 ms) is deleted.
        if (filestamp != null && filestamp.length > 7) {
            final long currentTime = System.currentTimeMillis();
            for (File fileItem : parentFile.listFiles()) {
                AppLogger.logDebug("file time: 時間差>>>>"+(currentTime - fileItem.lastModified()));
                if (fileItem.exists() && (currentTime - fileItem.lastModified()) > (1000 * 60 * 60 * 24 * 7)) {
                    AppLogger.logDebug("file delete:"+fileItem.getName());
                    fileItem.delete();
                }
            }
        }
    }

    public static void logDebug(String msg) {
        debug(msg);
    }

    /**
     * Takes the first non-native stack frame whose class is neither Thread nor AppLogger, i.e. the
     * caller, and gives "[threadId: File.java:line]", or null if no frame matches.
     */
    private static String getCallerLocation() {
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        StackTraceElement trace = null;
        if (stackTrace == null) {
            return null;
        }

        for (StackTraceElement stack : stackTrace) {
            if (!stack.isNativeMethod()
                    && !stack.getClassName().equals(Thread.class.getName()) &&
                    !stack.getClassName().equals(AppLogger.class.getName())) {
                trace = stack;
                break;
            }
        }

        return trace != null ?
                "[" + Thread.currentThread().getId() + ": " +
                        trace.getFileName() + ":" + trace.getLineNumber() + "]" : null;
    }

    public static void writeLog(String Name, String content) {
        if (logcatEnabled) {
            Log.w(Name, content);
        }
        if (fileLogEnabled) {
            writeToFile(Name, content);
        }
    }

    public static String getLogFilePath() {
        return FileUtils.createMkdirsAndFiles(logDir, logFileName);
    }

    public static void writeToFile(String tag, String msg) {
        String logFilePath = getLogFilePath();
        String currDateStr = DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString();
        if (TextUtils.isEmpty(logFilePath)) {
            return;
        }

        // A path without today's date string means the day has changed since the name was built,
        // so the file is rotated and the path fetched again.
        if (!logFilePath.contains(currDateStr)) {
            rotateLogFile();
            logFilePath = getLogFilePath();
            if (TextUtils.isEmpty(logFilePath)) {
                return;
            }
        }
        String nowTime=DateUtils.instance.formatNowDefault();
        String data = nowTime+tag + "---> " + msg;
        FileUtils.write2File(logFilePath, data, true);
    }


}
