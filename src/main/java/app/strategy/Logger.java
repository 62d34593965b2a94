/*
 * Thin wrapper over android.util.Log that prints only when enabled. debug and error follow the
 * debug flag, info follows debugEnable, and setDebug sets both together. isDebug exposes the flag
 * so callers can skip extra work such as printing stack traces.
 */
package app.strategy;

import android.util.Log;

public final class Logger {
    /**
     * Both flags start false, so nothing is logged until setDebug(true) is called.
     */
    private static boolean debug = false;
    private static boolean debugEnable = false;

    public static void info(String tag, String msg) {
        printLogIf(tag, msg, Log.INFO, debugEnable);
    }

    public static void debug(String tag, String msg) {
        printLog(tag, msg, Log.DEBUG);
    }

    public static void error(String tag, String msg) {
        printLog(tag, msg, Log.ERROR);
    }

    private static void printLog(String tag, String msg, int level) {
        printLogIf(tag, msg, level, debug);
    }

    private static void printLogIf(String tag, String msg, int level, boolean condition) {
        if (condition) {
            // Maps a Log level constant to the matching Log call, and unknown levels fall back to
            // info. The null Throwable argument adds no stack trace.
            switch (level) {
                case Log.ASSERT:
                    Log.wtf(tag, msg, null);
                    break;
                case Log.DEBUG:
                    Log.d(tag, msg, null);
                    break;
                case Log.INFO:
                    Log.i(tag, msg, null);
                    break;
                case Log.VERBOSE:
                    Log.v(tag, msg, null);
                    break;
                case Log.WARN:
                    Log.w(tag, msg, null);
                    break;
                case Log.ERROR:
                    Log.e(tag, msg, null);
                    break;
                default:
                    Log.i(tag, msg, null);
                    break;
            }
        }
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
        debugEnable = isDebug;
    }

    public static boolean isDebug() {
        return debug;
    }
}
