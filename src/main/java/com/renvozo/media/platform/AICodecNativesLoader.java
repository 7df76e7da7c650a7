package com.renvozo.media.platform;

/** Loads the media codec's native library, once. */
public final class AICodecNativesLoader {
    private static boolean sLoaded;

    private AICodecNativesLoader() {
    }

    public static synchronized void load() {
        if (sLoaded) {
            return;
        }
        System.loadLibrary("aicodec");
        sLoaded = true;
    }
}
