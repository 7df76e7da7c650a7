/*
 * Wraps an Android MediaCodec video decoder whose output frames go to a SurfaceTexture bound to an
 * external OES texture, and reports results as integer codes: 0 for success, -1 for failure, -11
 * for try again, -12 for end of stream, -13 for not configured or opened, and -15 for an output
 * format change. The caller first runs configure, which checks a per-MIME limit on decoders shared
 * by all instances and creates the codec, then codecOpen, which builds the texture, callback
 * thread and Surface and starts the codec. Each input step is dequeueInputBuffer, setInputBuffer,
 * then queueInputBuffer. Each output step is dequeueOutputBuffer, then releaeOutputBuffer, which
 * on render waits for onFrameAvailable and latches the image into the texture. codecClose tears
 * everything down, and the GL calls act on the EGL context current on the calling thread.
 */
package com.renvozo.media.decoder;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.Keep;

import com.renvozo.media.platform.AndroidCodecInfo;
import com.renvozo.media.statistics.AndroidCodecStatistics;

import java.nio.ByteBuffer;

@Keep
public class AndroidMediaDecoder implements SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "MTMV_AICodec_" + AndroidMediaDecoder.class.getSimpleName();
    private static final boolean VERBOSE = true;
    /**
     * Sentinel in mOutputBufferId meaning no output buffer is held, so releaseOutputBuffer is not
     * called.
     */
    private static final int INVALID_VALUE = -1000;
    /**
     * Input dequeue timeout of 10 ms used once a frame has been output; before that
     * dequeueInputBuffer waits 100 ms.
     */
    private static final long DEQUEUQ_INPUT_TIMEOUT_US = 10000L;
    private static final long DEQUEUQ_OUTPUT_TIMEOUT_US = 100L;

    /**
     * Per-MIME decoder limits; -1 means not yet queried, and configure fills them once under
     * mCodecCntLck.
     */
    private static int MAX_AVC_CODEC_NB = -1;
    private static int MAX_HEVC_CODEC_NB = -1;
    /**
     * Fallback limit used when the platform query for a MIME returns a negative value.
     */
    private static final int DEFAULT_MAX_CODEC_NB = 6;

    /**
     * Lock shared by all instances; it guards mCodecCnt, the lazy limit setup and the native
     * callback.
     */
    private static final Object mCodecCntLck = new Object();
    /**
     * Number of decoders created and not yet released, across all instances; configure compares it
     * with the limit.
     */
    private static int mCodecCnt = 0;

    /**
     * Native hook handed the started codec's name, MIME type and format; codecOpen calls it under
     * mCodecCntLck.
     */
    private static native void callNativeOpaque(String codecName, String mimeType, MediaFormat opaque);

    private String mDecoderName = null;
    private MediaCodec mDecoder = null;
    private MediaFormat mMediaFormat = null;
    private MediaCodec.BufferInfo mBufferInfo = null;
    private ByteBuffer[] mInputBuffers = null;
    private ByteBuffer[] mOutputBuffers = null;
    private boolean mCodecOpened = false;
    private boolean mOutputFirstFrame = false;
    private boolean mNeedAddCSD = false;

    private int mWidth = 0;
    private int mHeight = 0;
    private int mColorFormat =  -1;
    // MediaCodec input buffer
    private int mInputBufferId = -1;
    /**
     * Offset, size, time and flags are only recorded by setInputBuffer and then passed to
     * queueInputBuffer.
     */
    private ByteBuffer mInputBuffer = null; // set by dequeueInputBuffer, filled through setInputBuffer
    private int mInputBufferOffset = 0;
    private int mInputBufferSize = 0;
    private long mInputBufferTimeUs = 0;
    private int mInputBufferFlags = 0;

    // MediaCodec output buffer
    private int mOutputBufferId = -1;
    private ByteBuffer mOutputBuffer = null;
    private int mOutputBufferOffset = 0;
    private int mOutputBufferSize = 0;
    private long mOutputBufferTimeUs = 0;
    private int mOutputBufferFlags = 0;
    /**
     * 4x4 texture transform filled by getTransformMatrix each time awaitNewImage latches a frame.
     */
    private float[] mOutputMatrix = new float[16];

    /**
     * One-element id array so glGenTextures and glDeleteTextures can write and read the texture
     * name in place.
     */
    private int[] mCreateTexture = new int[1];
    // Output data is stored in this texture/id.
    private int mOutputTexture = 0;
    private Surface mSurface = null;
    private SurfaceTexture mSurfaceTexture = null;
    private HandlerThread mHandlerThread = null;

    /**
     * Hands frames from the callback thread to the thread that calls awaitNewImage; set by
     * onFrameAvailable, cleared when consumed.
     */
    private Object mFrameSyncObject = new Object();     // guards mFrameAvailable
    private boolean mFrameAvailable = false;

    /**
     * Generates ids.length textures and gives each the same wrap and filter, leaving the last one
     * bound to target.
     */
    static private void createTex(int[] ids, int target, int wrap, int filter) {
        GLES20.glGenTextures(ids.length, ids, 0);
        for (int id : ids) {
            GLES20.glBindTexture(target, id);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, wrap);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, wrap);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, filter);
            GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, filter);
        }
    }

    private static void codecCntAdd() {
        synchronized (mCodecCntLck) {
            ++mCodecCnt;
        }
    }

    /**
     * Clamps the count at zero and logs if more decoders are released than were counted.
     */
    private static void codecCntSubtract() {
        synchronized (mCodecCntLck) {
            --mCodecCnt;
            if (mCodecCnt < 0) {
                Log.e(TAG, "codecCntSubtract error:" + mCodecCnt);
                mCodecCnt = 0;
            }
        }
    }

    private void checkEglError(String msg) {
        int error;
        if ((error = EGL14.eglGetError()) != EGL14.EGL_SUCCESS) {
            Log.e(TAG, msg + ": EGL error: 0x" + Integer.toHexString(error));
        }
    }

    private static void mediaCodecRelease(MediaCodec codec) {
        try {
            _mediaCodecRelease(codec);
        } catch (Throwable e) {
            Log.e(TAG, "mediaCodecRelease----Throwable:" + e.toString() + " > " + e.getMessage());
        }
    }

    /**
     * release sits in finally so the codec is freed even when flush or stop throws; the exception
     * still reaches the caller.
     */
    private static void _mediaCodecRelease(MediaCodec codec) {
        try {
            codec.flush();
            codec.stop();
        } finally {
            codec.release();
        }
    }

    /**
     * Needs a current GL context: it creates the OES texture, then the callback thread, then the
     * SurfaceTexture and Surface the codec renders into. Returns 0 or -1.
     */
    private int setup() {
        createTex(mCreateTexture, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_LINEAR);

        mOutputTexture = mCreateTexture[0];
        Log.d(TAG, "createExternalOESTex " + mOutputTexture);

        mHandlerThread = new HandlerThread("android decoder surface callback handle thread");
        mHandlerThread.start();
        final Handler handler = new Handler(mHandlerThread.getLooper());

        try {
            mSurfaceTexture = new SurfaceTexture(mOutputTexture);
        } catch (Surface.OutOfResourcesException ex) {
            mSurfaceTexture = null;
            ex.printStackTrace();
            Log.e(TAG, "Surface.OutOfResourcesException");
        }

        if (mSurfaceTexture != null) {
            // Frame callbacks run on the handler thread, not on the decoding thread, so they must
            // go through mFrameSyncObject.
            mSurfaceTexture.setOnFrameAvailableListener(this, handler);
            checkEglError("new SurfaceTexture");

            mSurface = new Surface(mSurfaceTexture);

            return 0;
        }

        return -1;
    }

    /**
     * Stopping and joining the callback thread first means onFrameAvailable can no longer run
     * while the surface objects and texture are released.
     */
    public void release() {
        if (mHandlerThread != null) {
            if (mHandlerThread.quit()) {
                try {
                    mHandlerThread.join();
                } catch (InterruptedException e) {
                    Log.e(TAG, "android decoder surface callback handle thread join failed");
                    e.printStackTrace();
                }
            }
            mHandlerThread = null;
        }

        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }

        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }

        if (mCreateTexture[0] != 0) {
            Log.d(TAG, "glDeleteTextures " + mOutputTexture);
            GLES20.glDeleteTextures(1, mCreateTexture, 0);
            mCreateTexture[0] = 0;
            mOutputTexture = 0;
        }
    }

    /**
     * Must follow a successful dequeueInputBuffer, which sets mInputBuffer. It copies all
     * remaining bytes of data, whatever offset says; offset and size only go to queueInputBuffer.
     */
    public int setInputBuffer(ByteBuffer data, int offset, int size, long presentationTimeUs, int flags) {
        if (!mCodecOpened) {
            return -13;
        }

        mInputBuffer.clear();
        mInputBuffer.put(data);
        mInputBufferOffset = offset;
        mInputBufferSize = size;
        mInputBufferTimeUs = presentationTimeUs;
        mInputBufferFlags = flags;

        return 0;
    }

    /**
     * Returns -1 for a null format, a missing MIME, a full decoder quota, a size unsupported in
     * both orientations, or a failed codec creation. Returns 0 once the decoder exists and is
     * counted.
     */
    public int configure(MediaFormat format) {
        if (format == null) {
            return -1;
        }

        mMediaFormat = format;

        final String mime = mMediaFormat.getString(MediaFormat.KEY_MIME);
        if (mime == null) {
            return -1;
        }

        synchronized (mCodecCntLck) {
            if (MAX_AVC_CODEC_NB < 0) {
                MAX_AVC_CODEC_NB = AndroidCodecInfo.getMaxCodecSize(MediaFormat.MIMETYPE_VIDEO_AVC, false);
                if (MAX_AVC_CODEC_NB < 0) {
                    MAX_AVC_CODEC_NB = DEFAULT_MAX_CODEC_NB;
                }
            }
            if (MAX_HEVC_CODEC_NB < 0) {
                MAX_HEVC_CODEC_NB = AndroidCodecInfo.getMaxCodecSize(MediaFormat.MIMETYPE_VIDEO_HEVC, false);
                if (MAX_HEVC_CODEC_NB < 0) {
                    MAX_HEVC_CODEC_NB = DEFAULT_MAX_CODEC_NB;
                }
            }

            int maxSize;
            if (mime.equals(MediaFormat.MIMETYPE_VIDEO_AVC)) {
                maxSize = MAX_AVC_CODEC_NB;
            } else if (mime.equals(MediaFormat.MIMETYPE_VIDEO_HEVC)) {
                maxSize = MAX_HEVC_CODEC_NB;
            } else {
                // Any other MIME type gets the tighter limit; with AVC 8 and HEVC 4 the limit is
                // 4.
                maxSize = Math.min(MAX_AVC_CODEC_NB, MAX_HEVC_CODEC_NB);
            }

            // The count rises only at codecCntAdd after creation, so this compares against
            // decoders already created.
            if (mCodecCnt >= maxSize) {
                Log.e(TAG, "MediaCodec number:" + mCodecCnt + "|" + mime + " max number:" + maxSize + "| AVC Max:" + MAX_AVC_CODEC_NB + "| HEVC Max:" + MAX_HEVC_CODEC_NB);
                return -1;
            }
        }

        mWidth = mMediaFormat.getInteger(MediaFormat.KEY_WIDTH);
        mHeight = mMediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
        // Clearing the lowest bit rounds each side down to an even value, e.g. 1081 becomes 1080
        // and 1080 stays 1080.
        int alignedWidth = mWidth >> 1 << 1;
        int alignedHeight = mHeight >> 1 << 1;
        mWidth = alignedWidth;
        mHeight = alignedHeight;

        if (!AndroidCodecInfo.isFormatSupported(mime, false, mMediaFormat)) {
            String errorInfo = ":" + mMediaFormat.toString()+ ": isn't supported";
            Log.e(TAG, errorInfo);

            // Retries with width and height swapped, e.g. 1080x1920 tested as 1920x1080. The
            // original even sizes are written back afterwards, so the codec is still configured in
            // the source orientation.
            mMediaFormat.setInteger(MediaFormat.KEY_HEIGHT, alignedWidth);
            mMediaFormat.setInteger(MediaFormat.KEY_WIDTH, alignedHeight);
            boolean isSupportedAfterSwap = AndroidCodecInfo.isFormatSupported(mime, false, mMediaFormat);
            mMediaFormat.setInteger(MediaFormat.KEY_WIDTH, alignedWidth);
            mMediaFormat.setInteger(MediaFormat.KEY_HEIGHT, alignedHeight);

            if (!isSupportedAfterSwap) {
                final String funcStr = "Decoder.isFormatSupported(" + mMediaFormat.toString() + "):->:(swap w/h):->:isn't supported";
                AndroidCodecStatistics.addErrorInfo(funcStr);
                Log.e(TAG, funcStr);
                return -1;
            }
        }

        try {
            mDecoder = MediaCodec.createDecoderByType(mime);
        } catch (Exception e) {
            e.printStackTrace();
            final String funcStr = "Decoder.createDecoderByType(" + mime + "):->:" + e.toString() + ":->:" + e.getMessage();
            AndroidCodecStatistics.addErrorInfo(funcStr);
            Log.e(TAG, funcStr);
            return -1;
        }
        // Counted only after creation succeeds; codecOpen's start failure path and codecClose each
        // subtract it again.
        codecCntAdd();
        mDecoderName = mDecoder.getName();

        return 0;
    }

    /**
     * Requires a prior successful configure, else -13. On success the codec is started against
     * mSurface and mCodecOpened is set, which every buffer method checks.
     */
    public int codecOpen() {
        Log.d(TAG, "codecOpen");

        if (mDecoder == null) {
            return -13;
        }

        int ret = setup();
        if (ret != 0) {
            return -1;
        }

        try {
            // Passing mSurface sends decoded frames to the SurfaceTexture instead of readable byte
            // buffers; crypto is null and flag 0 opens a decoder.
            mDecoder.configure(mMediaFormat, mSurface, null, 0);
        } catch (Throwable e) {
            e.printStackTrace();
            final String funcStr = "Decoder.configure(" + mMediaFormat.toString() + "):->:" + e.toString() + ":->:" + e.getMessage();
            AndroidCodecStatistics.addErrorInfo(funcStr);
            Log.e(TAG, funcStr);
            release();

            return -1;
        }

        mBufferInfo = new MediaCodec.BufferInfo();

        try {
            mDecoder.start();
            mCodecOpened = true;
        } catch (Throwable e) {
            e.printStackTrace();
            final String funcStr = "Decoder.start(" + mMediaFormat.toString() + "):->:" + e.toString() + ":->:" + e.getMessage();
            AndroidCodecStatistics.addErrorInfo(funcStr);
            Log.e(TAG, funcStr);
            // The codec created in configure is freed and uncounted here, so a later codecClose
            // returns -13 instead of releasing it twice.
            mDecoder.release();
            codecCntSubtract();
            mDecoder = null;
            mCodecOpened = false;
            release();
            return -1;
        }
        synchronized (mCodecCntLck) {
            try {
                callNativeOpaque(mDecoder.getName(), mMediaFormat.getString(MediaFormat.KEY_MIME), mMediaFormat);
            } catch (Throwable e) {
                Log.e(TAG, "callNativeOpaque: " + e.getMessage());
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * Returns -13 if no codec exists. Otherwise it flushes, stops and releases the codec,
     * decrements the count on both paths, and frees the surface objects and texture.
     */
    public int codecClose() {
        Log.d(TAG, "codecClose");
        if (mDecoder == null) {
            return -13;
        }

        try {
            _mediaCodecRelease(mDecoder);
            mDecoder = null;
        } catch (Throwable e) {
            try {
                release();
                mCodecOpened = false;
                e.printStackTrace();
                final String funcStr = "Decoder.flush.stop.release(" + (mMediaFormat != null ? mMediaFormat.toString() : "") + "):->:" + e.toString() + ":->:" + e.getMessage();
                AndroidCodecStatistics.addErrorInfo(funcStr);
                Log.e(TAG, funcStr);
            } finally {
                // In finally so the count still drops even if the cleanup above throws.
                codecCntSubtract();
            }
            return -1;
        }

        codecCntSubtract();

        release();
        mMediaFormat = null;
        mBufferInfo = null;
        mCodecOpened = false;

        Log.d(TAG, "AndroidMediaDecoder::codecClose---END");

        return 0;
    }

    /**
     * Discards pending input and output. If no frame has been output yet, mNeedAddCSD is set.
     */
    public void flushBuffer() {
        if (mDecoder != null) {
            try {
                mDecoder.flush();

                if (!mOutputFirstFrame) {
                    mNeedAddCSD = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                final String funcStr = "Decoder.flush(" + mMediaFormat.toString() + "):->:" + e.toString() + ":->:" + e.getMessage();
                AndroidCodecStatistics.addErrorInfo(funcStr);
                Log.e(TAG, funcStr);
            }
            Log.d(TAG, "flushBuffer");
        } else {
            Log.w(TAG, "ignore flushBuffer");
        }
    }

    public int dequeueInputBuffer() {
        if (!mCodecOpened) {
            return -13;
        }

        try {
            // Waits 100 ms until the first output frame appears and DEQUEUQ_INPUT_TIMEOUT_US
            // afterwards.
            mInputBufferId = !mOutputFirstFrame ? mDecoder.dequeueInputBuffer(100000L) : mDecoder.dequeueInputBuffer(DEQUEUQ_INPUT_TIMEOUT_US);
        } catch (Exception e) {
            e.printStackTrace();
            final String funcStr = "Decoder.dequeueInputBuffer(" + mMediaFormat.toString() + "):->:" + e.toString() + ":->:" + e.getMessage();
            AndroidCodecStatistics.addErrorInfo(funcStr);
            Log.e(TAG, funcStr);
            return -1;
        }

        if (mInputBufferId >= 0) {
            mInputBuffer = mDecoder.getInputBuffer(mInputBufferId);
            // Resets position and limit so setInputBuffer writes from the start of the codec
            // buffer.
            mInputBuffer.clear();
        } else {
            if (VERBOSE) {
                Log.v(TAG, "dequeueInputBuffer failed:" + mInputBufferId);
            }
            mInputBuffer = null;
            // No input buffer was free within the timeout; the caller should retry later.
            return -11;
        }

        return 0;
    }

    public int queueInputBuffer() {
        if (!mCodecOpened) {
            return -13;
        }

        // If no input buffer is held this queues nothing and still returns 0. Either way the id is
        // reset, so a buffer is queued at most once.
        if (mInputBufferId >= 0) {
            try {
                mDecoder.queueInputBuffer(mInputBufferId, mInputBufferOffset, mInputBufferSize, mInputBufferTimeUs, mInputBufferFlags);
            } catch (Exception e) {
                e.printStackTrace();
                final String funcStr = "Decoder.queueInputBuffer(" + mMediaFormat.toString() + "):->:" + e.toString() + ":->:" + e.getMessage();
                AndroidCodecStatistics.addErrorInfo(funcStr);
                Log.e(TAG, funcStr);
                return -1;
            }
        }

        mInputBufferId = -1;
        return 0;
    }

    public int dequeueOutputBuffer() {
        if (!mCodecOpened) {
            return -13;
        }

        try {
            // Reset so the end-of-stream test below sees only flags written by this call.
            mBufferInfo.flags = 0;
            mOutputBufferId = mDecoder.dequeueOutputBuffer(mBufferInfo, DEQUEUQ_OUTPUT_TIMEOUT_US);
        } catch (Exception e) {
            e.printStackTrace();
            final String funcStr = "Decoder.dequeueOutputBuffer(" + mMediaFormat.toString() + "):->:" + e.toString() + ":->:" + e.getMessage();
            AndroidCodecStatistics.addErrorInfo(funcStr);
            Log.e(TAG, funcStr);
            return -1;
        }

        // Checked before the index. On end of stream mOutputBufferId still holds any returned
        // index, so releaeOutputBuffer can still release it.
        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            return -12;
        }

        int outputBufIndex = mOutputBufferId;
        if (outputBufIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            mOutputBuffer = null;
            mOutputBufferId = INVALID_VALUE;
            return -11;
        } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            // Subsequent data will conform to new format.
            mMediaFormat = mDecoder.getOutputFormat();
            // The output format replaces mMediaFormat, so later error messages show it; -15 tells
            // the caller the format changed.
            mColorFormat = mMediaFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);

            mOutputBuffer = null;
            mOutputBufferId = INVALID_VALUE;
            return -15;
        } else if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            mOutputBuffer = null;
            mOutputBufferId = INVALID_VALUE;
            return -11;
        }

        // An empty buffer returns -11 but mOutputBufferId keeps its index, so the caller must
        // still release it.
        if (mBufferInfo.size > 0) {
            mOutputBufferOffset = mBufferInfo.offset;
            mOutputBufferSize = mBufferInfo.size;
            mOutputBufferTimeUs = mBufferInfo.presentationTimeUs;
            mOutputBufferFlags = mBufferInfo.flags;
            // Once set, this switches dequeueInputBuffer to the shorter timeout and stops
            // flushBuffer from setting mNeedAddCSD.
            mOutputFirstFrame = true;
        } else {

            return -11;
        }

        return 0;
    }

    /**
     * With render true the buffer is sent to the Surface, and the result is whatever awaitNewImage
     * returns once the frame reaches the texture. With render false it is dropped and 0 is
     * returned.
     */
    public int releaeOutputBuffer(boolean render) {
        if (mOutputBufferId != INVALID_VALUE) {
            try {
                mDecoder.releaseOutputBuffer(mOutputBufferId, render);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                final String funcStr = "Decoder.releaseOutputBuffer(" + mMediaFormat.toString() + "):->:" + e.toString() + ":->:" + e.getMessage();
                AndroidCodecStatistics.addErrorInfo(funcStr);
                Log.e(TAG, funcStr);
                return -1;
            }

            // Cleared only after a successful release, so a failed release leaves the id set.
            mOutputBufferId = INVALID_VALUE;

            if (render) {
                return awaitNewImage();
            }
        }

        return 0;
    }

    /**
     * Waits at most one 33 ms period. If no frame arrives, or the wait wakes without one, it
     * returns -11 and does not latch.
     */
    public int awaitNewImage() {
        final int TIMEOUT_MS = 33;
        synchronized (mFrameSyncObject) {
            while (!mFrameAvailable) {
                try {
                    mFrameSyncObject.wait(TIMEOUT_MS);
                    if (!mFrameAvailable) {
                        return -11;
                    }
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                    final String funcStr = "Decoder.awaitNewImage(" + mMediaFormat.toString() + "):->:" + ie.toString() + ":->:" + ie.getMessage();
                    AndroidCodecStatistics.addErrorInfo(funcStr);
                    Log.e(TAG, funcStr);
                    return -1;
                }
            }
            // Cleared before latching so the next onFrameAvailable is counted as a new frame.
            mFrameAvailable = false;
        }

        // Latch the data.
        checkEglError("before updateTexImage");
        try {
            // Latches the newest queued image into mOutputTexture; needs the GL context that owns
            // that texture to be current.
            mSurfaceTexture.updateTexImage();
            mSurfaceTexture.getTransformMatrix(mOutputMatrix);
        } catch (Throwable e) {
            e.printStackTrace();
            final String funcStr = "Decoder.SurfaceTexture.updateTexImage.getTransformMatrix(" + mMediaFormat.toString() + "):->:" + e.toString() + ":->:" + e.getMessage();
            AndroidCodecStatistics.addErrorInfo(funcStr);
            Log.e(TAG, funcStr);
            return -1;
        }

        return 0;
    }

    /**
     * Runs on the handler thread. Setting the flag while it is still true means the consumer
     * missed the previous frame.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        synchronized (mFrameSyncObject) {
            if (mFrameAvailable) {
                Log.d(TAG, "mFrameAvailable already set, frame could be dropped");
            }
            mFrameAvailable = true;
            mFrameSyncObject.notifyAll();
        }
    }

}
