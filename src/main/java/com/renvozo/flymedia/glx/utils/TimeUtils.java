package com.renvozo.flymedia.glx.utils;

/** Time for the GL layer. */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static long nanoTime() {
        return System.nanoTime();
    }
}
