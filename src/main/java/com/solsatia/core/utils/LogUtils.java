package com.solsatia.core.utils;

import android.util.Log;

/**
 * Logs to logcat and to the day's log file kept by AppLogUtils.
 */
public class LogUtils {

    private static final String TAG = "solsatia";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
        AppLogUtils.putMainLog(msg);
    }
}
