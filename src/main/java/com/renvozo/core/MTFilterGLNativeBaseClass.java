/*
 * Loads the native libraries through MTSoloader and offers a run-once retry for native calls. Each
 * of the two C++ runtime loads has its own try, so a missing runtime only logs a warning. The last
 * four libraries share one try, so a failure stops the loads after it.
 */
package com.renvozo.core;

import android.util.Log;

import com.renvozo.mtsoloader.MTSoloader;

public class MTFilterGLNativeBaseClass {

    public static void loadFilterGLLibrary(){
        try {
            MTSoloader.loadLibrary("gnustl_shared");
        } catch (Throwable e) {
            Log.w("native", "Load error: " + e);
        }

        try {
            MTSoloader.loadLibrary("c++_shared");
        } catch (Throwable e) {
            Log.w("native", "Load error: " + e);
        }

        try {
            MTSoloader.loadLibrary("yuv");
            MTSoloader.loadLibrary("mttypes");
            MTSoloader.loadLibrary("mtimageloader");
            MTSoloader.loadLibrary("filtergl");
        } catch (Throwable e) {
            Log.w("native", "Load error: " + e);
        }
    }

    public static void trySyncRunNativeMethod(Runnable runnable) {
        try {
            runnable.run();
        } catch (UnsatisfiedLinkError e) {
            // The retry is not guarded, so a second UnsatisfiedLinkError reaches the caller.
            loadFilterGLLibrary();
            runnable.run();
        }
    }
}
