package com.renvozo.media.tools.utils.debug;

/**
 * Log of the media tools: AppLogger, with the one-argument forms these tools use.
 */
public class Logger extends app.log.AppLogger {
    private static final String TAG = "MediaTools";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void v(String msg) {
        d(TAG, msg);
    }

    public static void v(String tag, String msg) {
        d(tag, msg);
    }

    public static void w(String msg) {
        w(TAG, msg);
    }
}
