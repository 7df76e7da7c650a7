package com.renvozo.flymedia.glx.utils;

/** Loads the media core's native library, once. */
public final class GlxNativesLoader {
    private static boolean sLoaded;

    private GlxNativesLoader() {
    }

    public static synchronized void load() {
        if (sLoaded) {
            return;
        }
        System.loadLibrary("mtmvcore");
        sLoaded = true;
    }
}
