/*
 * Wraps a native media track that plays a video or music clip. Each static factory rejects a
 * missing path, asks native code for a handle, and wraps a nonzero handle in a new MTMVTrack; it
 * returns null when native creation yields 0. The instance methods pass this track's pointer from
 * MTITrack.getCPtr to private native methods, so they need a live native track.
 */
package com.renvozo.media.mtmvcore;

import androidx.annotation.Keep;

@Keep
public class MTMVTrack extends MTIMediaTrack {

    /**
     * Levels accepted as the mode argument of setStabilizationMode.
     */
    public static final int kMTVideoStabilizationNone = 0;
    public static final int kMTVideoStabilizationLow = 1;
    public static final int kMTVideoStabilizationMedium = 2;
    public static final int kMTVideoStabilizationHigh = 3;

    /**
     * 创建视频Track
     *
     * @param source 视频路径
     */
    static public MTMVTrack CreateVideoTrack(
            String source,
            long startPos,
            long duration,
            long blendFlag) {
        // An empty path is rejected here as well, before any native call, even though the message
        // mentions only null.
        if (source == null || source.isEmpty()) {
            throw new IllegalArgumentException("source can not be null");
        }
        long nativeContext = createVideoTrack(source, startPos, duration, blendFlag);
        return (nativeContext == 0) ? null : new MTMVTrack(nativeContext);
    }

    static public MTMVTrack CreateMusicTrack(
            String source,
            long startPos,
            long duration,
            long blendFlag) {
        if (source == null || source.isEmpty()) {
            throw new IllegalArgumentException("source can not be null");
        }
        long nativeContext = createMusicTrack(source, startPos, duration, blendFlag);
        return (nativeContext == 0) ? null : new MTMVTrack(nativeContext);
    }


    /**
     * Native code makes the duplicate, and the copy gets its own wrapper and handle; the result is
     * null if native cloning returns 0.
     */
    public MTMVTrack Clone() {
        long nativeContext = Clone(MTITrack.getCPtr(this));
        return nativeContext == 0 ? null : new MTMVTrack(nativeContext);
    }

    private native long Clone(long nativeContext);


    public MTMVTrack(long nativeContext) {
        super(nativeContext);
    }

    public MTMVTrack(long nativeContext, boolean enableWeakReference) {
        super(nativeContext, enableWeakReference);
    }

    static private native long createVideoTrack(
            String source,
            long startPos,
            long duration,
            long blendFlag);

    static private native long createMusicTrack(
            String source,
            long startPos,
            long duration,
            long blendFlag);

    /**
     * mode is expected to be one of the kMTVideoStabilization constants; minCropRatio is forwarded
     * unchanged.
     */
    public void setStabilizationMode(int mode, int minCropRatio) {
        setStabilizationMode(MTITrack.getCPtr(this), mode, minCropRatio);
    }

    private native void setStabilizationMode(long contextv, int mode, int minCropRatio);
}
