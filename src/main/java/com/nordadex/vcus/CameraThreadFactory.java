package com.nordadex.vcus;

import java.util.concurrent.ThreadFactory;

/**
 * Creates threads named "CameraThread".
 */
public final class CameraThreadFactory implements ThreadFactory {
    public static final CameraThreadFactory INSTANCE = new CameraThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        // Touches VcusApp so that its class is initialized
        VcusApp.Companion companion = VcusApp.Companion;
        // Every thread gets the same name, and no daemon flag or priority is set.
        return new Thread(runnable, "CameraThread");
    }
}
