/*
 * Static logging helpers that forward to android.util.Log. Each level has several aliases, and
 * every alias ends in debug, info, warn or error. Only debug output is gated: it is written when
 * any of isDebug, debugMode or debugEnabled is true, while info, warn and error always reach
 * Logcat.
 */
package app.log;

import android.util.Log;

/**
 * The media and editor log: tagged messages to Logcat, debug output only when debugging. The
 * other logger names (logging, log, medialog, tc) extend this class.
 */
public class AppLogger {
    /**
     * These are public mutable switches, so setting any of the three flags read by debug turns
     * debug output on for the whole process.
     */
    public static boolean debugMode = false;
    public static boolean isDebug = false;
    public static boolean debugEnabled = false;
    public static boolean debuggable = false;
    public static int logLevel = 4;

    public static void debug(String tag, String msg) {
        if (isDebug || debugMode || debugEnabled) {
            Log.d(tag, msg);
        }
    }

    /**
     * Calls without a tag log under the fixed tag Logger2, and so do log(String) and
     * error(String).
     */
    public static void debug(String msg) {
        debug("Logger2", msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String msg) {
        debug("Logger2", msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String msg) {
        error("Logger2", msg);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }
}
