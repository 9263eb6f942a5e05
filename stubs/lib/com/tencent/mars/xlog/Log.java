// Stand-in for Tencent Mars xlog (native logger, not served by the registry): only the members
// this app calls. Without a logger set by setLogImp, lines go to android.util.Log.
package com.tencent.mars.xlog;

public class Log {

    private static Xlog logImp;

    public static void setLogImp(Xlog imp) {
        logImp = imp;
    }

    public static void d(String tag, String msg) {
        Xlog imp = logImp;
        if (imp != null) {
            imp.log(Xlog.LEVEL_DEBUG, tag, msg);
        } else {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Xlog imp = logImp;
        if (imp != null) {
            imp.log(Xlog.LEVEL_ERROR, tag, msg);
        } else {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }

    /** isSync is accepted for the caller's sake; the buffer is always written out before returning. */
    public static void appenderFlush(boolean isSync) {
        Xlog imp = logImp;
        if (imp != null) {
            imp.flush();
        }
    }

    public static void appenderClose() {
        Xlog imp = logImp;
        if (imp != null) {
            imp.close();
        }
    }
}
