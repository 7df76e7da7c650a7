package com.renvozo.media.tools;

/** Loads the media tools' native library, once. */
public final class NativeLoader {
    private static boolean sLoaded;

    private NativeLoader() {
    }

    public static synchronized void load() {
        if (sLoaded) {
            return;
        }
        System.loadLibrary("mediaedit");
        sLoaded = true;
    }
}
