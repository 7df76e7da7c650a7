/*
 * Wraps a native frame track built either from a config path or from an image path with a width
 * and height. Both factories return null when the native handle is 0, and otherwise wrap it with
 * the one-argument constructor.
 */
package com.renvozo.mvar;

/** The AR engine's frame (sticker) track, made from a sticker config or from an image. */
public class MTARFrameTrack extends MTARITrack {

    public MTARFrameTrack(long ptr) {
        super(ptr);
    }

    public MTARFrameTrack(long ptr, boolean needRelease) {
        super(ptr, needRelease);
    }

    public static MTARFrameTrack create(String configPath, long startTimeUs, long durationUs) {
        long ptr = nativeCreate(configPath, startTimeUs, durationUs);
        return ptr == 0 ? null : new MTARFrameTrack(ptr);
    }

    /**
     * Width and height are passed to native code without any check.
     */
    public static MTARFrameTrack createWithImage(String imagePath, int width, int height, long startTimeUs, long durationUs) {
        long ptr = nativeCreateWithImage(imagePath, width, height, startTimeUs, durationUs);
        return ptr == 0 ? null : new MTARFrameTrack(ptr);
    }

    private static native long nativeCreate(String config, long startTime, long duration);

    private static native long nativeCreateWithImage(String image, int width, int height, long startTime, long duration);
}
