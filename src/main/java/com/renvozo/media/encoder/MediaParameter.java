/*
 * Wraps a native encoder-settings object, held as a long handle, and forwards video and audio
 * settings to it. createInstance loads the native library, creates the handle, and returns null
 * when native creation yields zero. Each setter passes the handle and its arguments straight to a
 * native call and returns that call's int result unchanged. release frees the handle under a lock
 * and zeroes it, and finalize calls release as a fallback.
 */
package com.renvozo.media.encoder;

import androidx.annotation.Keep;

import com.renvozo.media.platform.AICodecNativesLoader;

@Keep
public class MediaParameter {
    /**
     * Zero means no native object exists, both before native_init succeeds and after release.
     */
    private long mNativeHandle = 0;
    /**
     * Guards only release, so release and finalize running together free the handle at most once.
     */
    private final Object mLck = new Object();

    /**
     * Codec codes passed to setVideoOutCodec.
     */
    public static final int CODEC_AVC = 0x0001;
    public static final int CODEC_HEVC = 0x0002;

    /**
     * Profile codes for setVideoOutProfile; AVC and HEVC profiles share one numbering from 0 to 5.
     */
    public static final int PROFILE_AVC_BASELINE = 0x0000;
    public static final int PROFILE_AVC_MAIN = 0x0001;
    public static final int PROFILE_AVC_HIGH = 0x0002;
    public static final int PROFILE_AVC_EXTENDED = 0x0003;
    public static final int PROFILE_HEVC_MAIN = 0x0004;
    public static final int PROFILE_HEVC_MAIN10 = 0x0005;

    /**
     * Sample format codes, numbered 1 to 9, passed as the format argument of the audio setters.
     */
    public static final int SAMPLE_FMT_U8 = 0x0001;
    public static final int SAMPLE_FMT_S16 = 0x0002;
    public static final int SAMPLE_FMT_S32 = 0x0003;
    public static final int SAMPLE_FMT_FLT = 0x0004;
    public static final int SAMPLE_FMT_DBL = 0x0005;
    public static final int SAMPLE_FMT_U8P = 0x0006;
    public static final int SAMPLE_FMT_S16P = 0x0007;
    public static final int SAMPLE_FMT_S32P = 0x0008;
    public static final int SAMPLE_FMT_FLTP = 0x0009;

    private native long native_init();

    private native void native_finalize(long handle);

    private native int native_setVideoInParam(long handle, int width, int height);

    private native int native_setVideoOutProfile(long handle, int profile);

    private native int native_setVideoOutCodec(long handle, int encoder);

    private native int native_setVideoOutParam(long handle, int width, int height, int bitrate, int framerate, int gop, int quality);
    
    private native int native_setAudioInParam(long handle, int sampleRate, int channel, int sampleFormat);

    private native int native_setAudioOutParam(long handle, int sampleRate, int channel, int sampleFormat);
    
    /**
     * Private, so instances come only from createInstance, which attaches the native handle.
     */
    private MediaParameter() {
    }

    public static MediaParameter createInstance() {
        // Loads the native library before the first native call below.
        AICodecNativesLoader.load();
        MediaParameter parameter = new MediaParameter();
        parameter.mNativeHandle = parameter.native_init();
        // A zero handle means native creation failed, so the object is dropped and the caller gets
        // null.
        if (parameter.mNativeHandle == 0) {
            return null;
        }
        return parameter;
    }

    @Override
    public void finalize() throws Throwable {
        release();
        super.finalize();
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    public void release() {
        synchronized (mLck) {
            // A second release sees zero and does nothing, so native_finalize runs once per
            // handle.
            if (mNativeHandle != 0) {
                native_finalize(mNativeHandle);
                mNativeHandle = 0;
            }
        }
    }

    public int setVideoInParam(int width, int height) {
        return native_setVideoInParam(mNativeHandle, width, height);
    }

    public int setVideoOutProfile(int profile) {
        return native_setVideoOutProfile(mNativeHandle, profile);
    }

    public int setVideoOutCodec(int encoder) {
        return native_setVideoOutCodec(mNativeHandle, encoder);
    }

    public int setVideoOutParam(int width, int height, int bitrate, int framerate, int gop, int quality) {
        return native_setVideoOutParam(mNativeHandle, width, height, bitrate, framerate, gop, quality);
    }
    
    public int setAudioInParam(int sampleRate, int channel, int format) {
        return native_setAudioInParam(mNativeHandle, sampleRate, channel, format);
    }

    public int setAudioOutParam(int sampleRate, int channel, int format) {
        return native_setAudioOutParam(mNativeHandle, sampleRate, channel, format);
    }
}
