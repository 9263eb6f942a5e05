/*
 * Static logging front for the library: every message goes to android.util.Log under one fixed
 * tag. The static debugEnable switch is shared by every caller in the process and gates only the
 * trace and debug levels.
 */
package com.dorvovan.common;

import android.util.Log;

/**
 * Logs through android.util.Log under one tag. Each "{}" in the format takes the next argument in
 * turn; debug and trace lines are dropped while debug output is off.
 */
public class LogUtils {

    private static final String TAG = "mpos";
    /**
     * Off by default, so verbose and debug lines appear only after setDebugEnable(true).
     */
    private static boolean debugEnable = false;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void trace(String format, Object... args) {
        if (debugEnable) {
            Log.v(TAG, format(format, args));
        }
    }

    public static void debug(String format, Object... args) {
        if (debugEnable) {
            Log.d(TAG, format(format, args));
        }
    }

    public static void info(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void warn(String format, Object... args) {
        Log.w(TAG, format(format, args));
    }

    public static void error(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    /**
     * Separate overload so the stack trace is logged; String.valueOf turns a null message into
     * "null".
     */
    public static void error(String message, Throwable throwable) {
        Log.e(TAG, String.valueOf(message), throwable);
    }

    private static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        StringBuilder sb = new StringBuilder();
        int argIndex = 0;
        int from = 0;
        int at;
        // Placeholders are filled left to right; extra "{}" stay as text and extra arguments are
        // dropped, e.g. ("a {} b {}", 1) gives "a 1 b {}".
        while ((at = format.indexOf("{}", from)) >= 0 && argIndex < args.length) {
            sb.append(format, from, at).append(args[argIndex++]);
            from = at + 2;
        }
        sb.append(format.substring(from));
        return sb.toString();
    }
}
