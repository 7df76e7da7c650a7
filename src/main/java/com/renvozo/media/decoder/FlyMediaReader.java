/*
 * Wraps a native media reader behind one opaque handle, mNativeContext, which every public
 * instance method passes unchanged to a matching native call. open stores the handle that
 * native_open returns, and a result of 0 means failure. close releases the handle and resets the
 * field to 0. Only open and close take the lock, so getters, playback calls and frame reads are
 * not serialized against them. Durations are divided by 1000.0, the display-size getters swap
 * width and height for a 90 or 270 degree rotation, and getVideoFrame checks its basic arguments
 * before reaching native code. The two nested listener classes forward Android frame and image
 * events to a separate native callback handle.
 */
package com.renvozo.media.decoder;

import android.graphics.SurfaceTexture;
import android.media.ImageReader;
import android.util.Log;

import androidx.annotation.Keep;

import com.renvozo.media.platform.AICodecNativesLoader;

import java.nio.ByteBuffer;

/**
 * 快速解码器
 */
public class FlyMediaReader {
    /**
     * Used only by the argument-check log in getVideoFrame.
     */
    private static final String TAG = "MTMV_AICodec_FlyMediaReader";

    public FlyMediaReader() {
        // Every instance runs the loader in its constructor, so the natives loader has been called
        // before any instance method can reach native code.
        AICodecNativesLoader.load();
    }

    ///////////////////////////////////////////////////////////////////////////
    // open & close
    ///////////////////////////////////////////////////////////////////////////

    private native long native_open(long context, String path);

    private native void native_close(long context);

    ///////////////////////////////////////////////////////////////////////////
    // 播放控制
    ///////////////////////////////////////////////////////////////////////////

    private native boolean native_start(long context);

    private native void native_pause(long context);

    private native void native_resume(long context);

    private native void native_stop(long context);

    ///////////////////////////////////////////////////////////////////////////
    // set/get 接口
    ///////////////////////////////////////////////////////////////////////////

    private native double native_getDuration(long context);

    private native double native_getAudioDuration(long context);

    private native double native_getVideoDuration(long context);

    private native int native_getRotation(long context);

    private native int native_getVideoWidth(long context);

    private native int native_getVideoHeight(long context);

    private native float native_getFps(long context);

    private native int native_getFramesNumber(long context);

    private native String native_getVideoCodec(long context);

    private native long native_getVideoBitrate(long context);

    private native String native_getAudioCodec(long context);

    private native long native_getAudioBitrate(long context);

    private native long native_getAudioSampleRate(long context);

    private native long native_getSizePerSample(long context);

    private native void native_setStartTime(long context, long startTime);

    private native void native_setEnableVideo(long context, boolean enable);

    private native void native_setEnableAudio(long context, boolean enable);

    private native boolean native_hasVideo(long context);

    private native boolean native_hasAudio(long context);

    private native int native_setAudioOutParameter(long context, int sampleFmt, int channels);

    private native long native_setDuration(long context, long duration);

    private native int native_getAudioFrame(long context, ByteBuffer[] pByteBuffers, boolean[] pIsShare);

    /**
     * The Java side only passes the arrays through; the native call decides what it writes into
     * the buffers, strides, offsets, formats and share flags.
     */
    private native int native_getVideoFrame(long context, long timeUS, ByteBuffer[] pByteBuffers, int[] pStrides, long[] pPlaneOffsets, int[] pFormats, boolean[] pIsShare);


    private native boolean native_registerEGLContext(long context);

    /**
     * Static, so it takes no context handle and its effect is not tied to any one reader instance.
     */
    public static native void setEnableAdditionCodec(int enable);

    public static native void setCodecRate(int rate);

    ///////////////////////////////////////////////////////////////////////////

    /**
     * 读结果：没有指定类型
     *
     */
    public static final int PIXEL_FMT_NONE = -1;

    /**
     * 读结果：YUV420P
     */
    public static final int PIXEL_FMT_YUV420P = 0;

    /**
     * 读结果：YUV422P
     */
    public static final int PIXEL_FMT_YUV422P = 1;

    /**
     * 读结果：YUV444P
     */
    public static final int PIXEL_FMT_YUV444P = 2;

    /**
     * 读结果：NV12
     */
    public static final int PIXEL_FMT_NV12 = 3;

    /**
     * 读结果：NV21
     */
    public static final int PIXEL_FMT_NV21 = 4;

    /**
     * 读结果：ARGB
     */
    public static final int PIXEL_FMT_ARGB = 5;

    /**
     * 读结果：RGBA
     */
    public static final int PIXEL_FMT_RGBA = 6;

    /**
     * 读结果：ABGR
     */
    public static final int PIXEL_FMT_ABGR = 7;

    /**
     * 读结果：BGRA
     */
    public static final int PIXEL_FMT_BGRA = 8;

    /**
     * 读结果：TEXTURE
     */
    public static final int PIXEL_FMT_TEXTURE = 100;

    ///////////////////////////////////////////////////////////////////////////

    /**
     * 不需要更新Texture
     */
    public static final int ERR_NOT_UPDATED = 0x0004;

    /**
     * 正常更新Texture
     */
    public static final int ERR_UPDATED = 0x0002;

    /**
     * 读取的Frame和请求的匹配
     */
    public static final int ERR_MATCH = 0x0008;

    /**
     * 请求指定时间
     */
    public static final int ERR_REQ_OUT_OF_TIME = -2;

    /**
     * 解码器未打开
     */
    public static final int ERR_CODEC_NOT_OPENED = -13;

    ///////////////////////////////////////////////////////////////////////////

    /**
     * 请求成功
     */
    public static final int ERR_OK = 0;

    /**
     * 请求失败
     */
    public static final int ERR_ERROR = -1;

    /**
     * 申请内存失败
     */
    public static final int ERR_OUT_OF_MEMORY = -5;

    /**
     * 没有解到帧
     */
    public static final int ERR_NOT_GET_FRAME = -4;

    /**
     * 音频解码：需要多次发送AVPackt
     */
    public static final int ERR_EAGAIN = -11;

    /**
     * 解码结束
     */
    public static final int ERR_END_OF_STREAM = -12;

    /**
     * 解码格式问题，切换到非ES-AVCC
     */
    public static final int ERR_CODEC_CONFIG = -17;

    ///////////////////////////////////////////////////////////////////////////

    /**
     * 状态异常
     */
    public static final int ERR_INVALID_STATE = -6;

    /**
     * 视频解码：编码格式发生变化
     */
    public static final int ERR_CODEC_CHANGED = -15;

    ///////////////////////////////////////////////////////////////////////////

    private long mNativeContext = 0L;

    /**
     * Returns the raw handle as it stands: 0 before a successful open, after a failed open and
     * after close.
     */
    public long getNativeContext() {
        return mNativeContext;
    }

    /**
     * Guards only open and close; every other method reads mNativeContext without holding it.
     */
    private final Object mLck = new Object();

    public boolean open(String path) {
        synchronized (mLck) {
            // The current handle is passed in, so native code sees any context from an earlier
            // open; whatever it returns replaces the field, and 0 reports failure.
            mNativeContext = native_open(mNativeContext, path);
            return mNativeContext != 0L;
        }
    }

    public void close() {
        synchronized (mLck) {
            // The handle is passed even when it is already 0 (never opened or closed twice), so
            // native_close must cope with 0; the field is then zeroed under the same lock.
            native_close(mNativeContext);
            mNativeContext = 0L;
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Releases the native context if the owner never called close; after an explicit close
        // this passes 0 to native_close again.
        close();//保证资源一定回收
        super.finalize();
    }

    public boolean start() {
        // Like the other forwarding methods, no check is made that open succeeded; a 0 handle goes
        // straight to native code.
        return native_start(mNativeContext);
    }

    public void pause() {
        native_pause(mNativeContext);
    }

    public void resume() {
        native_resume(mNativeContext);
    }

    public void stop() {
        native_stop(mNativeContext);
    }

    public double getDuration() {
        // The native value is scaled down by 1000, e.g. 12500 becomes 12.5; the two calls below
        // apply the same division to the audio and video durations.
        return native_getDuration(mNativeContext) / 1000.0;
    }

    public double getAudioDuration() {
        return native_getAudioDuration(mNativeContext) / 1000.0;
    }

    public double getVideoDuration() {
        return native_getVideoDuration(mNativeContext) / 1000.0;
    }

    public int getVideoWidth() {
        return native_getVideoWidth(mNativeContext);
    }

    public int getRotation() {
        return native_getRotation(mNativeContext);
    }

    public int getVideoHeight() {
        return native_getVideoHeight(mNativeContext);
    }

    /**
     * 获取视频显示高度（会被视频旋转影响）
     *
     * @return 视频显示高度
     */
    public int getVideoShowHeight() {
        // 旋转 90 或 270 度时交换宽高
        int rotation = getRotation();
        // Only exactly 90 or 270 swap the sides, so a 1920x1080 stream rotated 90 reports a
        // display height of 1920; other values such as 180, -90 or 450 keep the stored height.
        if (90 == rotation || 270 == rotation) {
            return getVideoWidth();
        }
        return getVideoHeight();
    }

    /**
     * 获取视频显示宽度（会被视频旋转影响）
     *
     * @return 视频显示宽度
     */
    public int getVideoShowWidth() {
        int rotation = getRotation();
        // Mirror of getVideoShowHeight: a 1920x1080 stream rotated 270 reports a display width of
        // 1080.
        if (90 == rotation || 270 == rotation) {
            return getVideoHeight();
        }
        return getVideoWidth();
    }

    public float getFps() {
        return native_getFps(mNativeContext);
    }

    public int getFramesNumber() {
        return native_getFramesNumber(mNativeContext);
    }

    public String getVideoCodec() {
        return native_getVideoCodec(mNativeContext);
    }

    public long getVideoBitrate() {
        return native_getVideoBitrate(mNativeContext);
    }

    public String getAudioCodec() {
        return native_getAudioCodec(mNativeContext);
    }

    public long getAudioBitrate() {
        return native_getAudioBitrate(mNativeContext);
    }

    public long getAudioSampleRate() {
        return native_getAudioSampleRate(mNativeContext);
    }

    public long getSizePerSample() {
        return native_getSizePerSample(mNativeContext);
    }

    public void setStartTime(long startTime) {
        // Passed on without scaling, unlike the duration getters, which divide the native value.
        native_setStartTime(mNativeContext, startTime);
    }


    public void setEnableVideo(boolean enable) {
        native_setEnableVideo(mNativeContext, enable);
    }

    public void setEnableAudio(boolean enable) {
        native_setEnableAudio(mNativeContext, enable);
    }

    /**
     * 设置音频输出格式
     *
     * @param sampleFormat 采样格式
     * @param channelLayout 声道布局
     *
     */
    public int setAudioOutParameter(int sampleFormat, int channelLayout) {
        // The value given as channelLayout goes into the native channels parameter; the native
        // status code is returned unchanged.
        return native_setAudioOutParameter(mNativeContext, sampleFormat, channelLayout);
    }

    /**
     * 裁剪音频长度
     *
     * @param duration 音频总时长
     *
     */
    public long setDuration(long duration) {
        // Returns whatever long the native call reports for the new duration.
        return native_setDuration(mNativeContext, duration);
    }

    public boolean hasVideo() {
        return native_hasVideo(mNativeContext);
    }

    public boolean hasAudio() {
        return native_hasAudio(mNativeContext);
    }

    /**
     * 获取PCM数据帧
     *
     * @param pByteBuffers 接收的byteBuffer数组
     * @param pFormats 返回标记
     * @return 错误码
     *
     */
    public int getAudioFrame(ByteBuffer[] pByteBuffers, boolean[] pFormats) {
        // The array named pFormats here is passed as the native pIsShare argument, so it receives
        // per-buffer boolean flags rather than formats.
        return native_getAudioFrame(mNativeContext, pByteBuffers, pFormats);
    }

    /**
     * 注册EGL上下文
     */
    public boolean registerEGLContext() {
        return native_registerEGLContext(mNativeContext);
    }


    /**
     * 获取数据帧
     * @param timeUS 指定时间戳
     * @param pByteBuffers 接收的byteBuffer数组
     * @param pStrides stride 数组
     * @param pPlaneOffsets 平面偏移
     * @param pFormats return AVPixelFormat
     * @param pIsShare return 是否共享
     *
     * @return err code surfaceUpdateMode，参数无效时返回 -1
     *
     */
    public int getVideoFrame(long timeUS, ByteBuffer[] pByteBuffers, int[] pStrides, long[] pPlaneOffsets, int[] pFormats, boolean[] pIsShare) {
        // Rejects a negative timestamp or empty buffer or stride arrays, e.g. timeUS = -1 logs and
        // returns -1 (the ERR_ERROR value) with no native call; pPlaneOffsets, pFormats and
        // pIsShare are not checked, and a null array throws NullPointerException here.
        if (timeUS < 0
                || pByteBuffers.length < 1
                || pStrides.length < 1
        ) {
            Log.e(TAG, "getVideoFrame input parameter is invalid");
            return -1;
        }
        // With valid arguments, the native result is returned as is, which may be a positive
        // update code or a negative error code.
        return native_getVideoFrame(mNativeContext, timeUS, pByteBuffers, pStrides, pPlaneOffsets, pFormats, pIsShare);
    }

    ///////////////////////////////////////////////////////////////////////////

    @Keep
    public static class SurfaceTextureCallback implements SurfaceTexture.OnFrameAvailableListener {
        /**
         * Native handle for callbacks, separate from the reader's mNativeContext; it is set only
         * in the constructor.
         */
        private long mNativeCBContext = 0;

        public SurfaceTextureCallback(long context) {
            mNativeCBContext = context;
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
            // Each frame-available event is forwarded with the stored handle; the SurfaceTexture
            // argument itself is not used.
            native_SurfaceTextureCallback(mNativeCBContext);
        }

        private native void native_SurfaceTextureCallback(long nativeCBContext);
    }

    @Keep
    public static class ImageReaderCallBack implements ImageReader.OnImageAvailableListener {

        private long mNativeCBContext = 0;

        public ImageReaderCallBack(long context) {
            mNativeCBContext = context;
        }

        @Override
        public void onImageAvailable(ImageReader reader) {
            // Only signals native code; the ImageReader argument is not read, so no image is
            // acquired on the Java side.
            native_ImageReaderCB(mNativeCBContext);
        }

        private native void native_ImageReaderCB(long nativeCBContext);
    }
}
