/*
 * Wraps android.util.Log; the one-argument error form logs under the fixed tag mtcore.
 */
package com.renvozo.core.types;

import android.util.Log;

/**
 * Log of the effect core.
 */
public class NDebug {
    public static final String TAG = "mtcore";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
