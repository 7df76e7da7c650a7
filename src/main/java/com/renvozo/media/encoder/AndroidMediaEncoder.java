/*
 * Wraps an Android MediaCodec video encoder that takes its input from a Surface and reports every
 * step as an integer status instead of throwing. The calls run in a fixed order: configure checks
 * the format, creates and configures the codec and makes the input surface; codecOpen starts it;
 * dequeueOutputBuffer and releaseOutputBuffer are then called in pairs; signalEndOfInputStream
 * ends input; codecClose tears everything down. mCodecOpened gates every call after configure, and
 * the output fields keep the last dequeued buffer until it is released. Caught exceptions and
 * unsupported formats are logged and passed to AndroidCodecStatistics.addErrorInfo.
 */
package com.renvozo.media.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.Keep;

import com.renvozo.media.platform.AndroidCodecInfo;
import com.renvozo.media.statistics.AndroidCodecStatistics;

import java.nio.ByteBuffer;

@Keep
public class AndroidMediaEncoder {
    private static final String TAG = "MTMV_AICodec_AndroidMediaEncoder";
    private static final boolean VERBOSE = true;

    /**
     * dequeueOutputBuffer 的等待超时（微秒），0 表示立即返回。
     * <p>
     * 取到输出后改为立即返回；没有输出、出错或结束时恢复为该超时。
     */
    private static final long DEQUEUE_OUTPUT_TIMEOUT_US = 1000000;

    /**
     * 无效的outputBuffer索引
     */
    private static final int INVALID_VALUE = -1000;

    /**
     * Wait passed to the next dequeueOutputBuffer call, starting at one second (1000000 µs); an
     * output-format change or a null output buffer also leaves it at 0.
     */
    private long mDequeueTimeOut = DEQUEUE_OUTPUT_TIMEOUT_US;

    /**
     * 记录codec是否open
     */
    private boolean mCodecOpened = false;

    /**
     * 编码器所配置的MediaFormat信息
     */
    private MediaFormat mMediaFormat;

    /**
     * Set from the created codec's getName in configure and used only in the log.
     */
    private String mCodecName;

    /**
     * 编码是否结束
     */
    private boolean mbEndOfStream = false;

    // 编码器本身的数据
    private MediaCodec mCodec = null;
    // 编码得到的数据和信息保存对象
    private MediaCodec.BufferInfo mBufferInfo = null;
    // 用作Surface编码的buffer
    private Surface mSurface = null;

    // 输出的结构
    private int mOutputBufferId = INVALID_VALUE;
    /**
     * Flags of the last non-empty buffer, kept so an end-of-stream or codec-config flag on a data
     * buffer can still be seen.
     */
    private int mBufFlags = 0;
    private ByteBuffer mOutputBuffer = null;
    /**
     * Offset and size come from BufferInfo, so the valid bytes are mOutputBuffer[pos, pos + size).
     */
    private int mOutputBufferPos = 0;
    private int mOutputBufferSize = 0;
    private long mOutputBufferPts = 0;

    /**
     * Taken from remaining() of csd-0 and csd-1 on each format change; a new format without csd-1
     * leaves the old csd-1 size in place.
     */
    private int mCSD0BufferSize = 0;
    private int mCSD1BufferSize = 0;

    /**
     * 配置编码器并创建输入Surface
     * @param pVideoFormat 编码配置参数，跟视频宽高相关
     */
    public int configure(MediaFormat pVideoFormat) {
        // Returns -1 without touching any state.
        if (pVideoFormat == null) {
            return -1;
        }

        Log.v(TAG, "configure");

        // Stored before any check so that the error messages below can print it.
        mMediaFormat = pVideoFormat;

        String mime = mMediaFormat.getString(MediaFormat.KEY_MIME);
        if (mime == null) {
            Log.e(TAG, "configure get MediaFormat's mimeType failed");
            return -1;
        }

        if (!AndroidCodecInfo.isFormatSupported(mime, true, mMediaFormat)) {

            Log.e(TAG, ":" + mMediaFormat.toString() + ": isn't supported");

            // try swap width and height
            int w = mMediaFormat.getInteger(MediaFormat.KEY_WIDTH);
            int h = mMediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
            // Width and height are checked swapped, so 1080x1920 is retried as 1920x1080; the
            // format is accepted if either orientation is supported.
            mMediaFormat.setInteger(MediaFormat.KEY_HEIGHT, w);
            mMediaFormat.setInteger(MediaFormat.KEY_WIDTH, h);

            boolean bok = AndroidCodecInfo.isFormatSupported(mime, true, mMediaFormat);

            // restore width and height
            mMediaFormat.setInteger(MediaFormat.KEY_WIDTH, w);
            // The caller's orientation is put back, so the codec is configured with the original
            // size.
            mMediaFormat.setInteger(MediaFormat.KEY_HEIGHT, h);

            if (!bok) {
                String errInfo =
                        "Encoder" + ".isFormatSupported(" + mMediaFormat.toString()
                                + "):->:"
                                + "(swap w/h):->:" + "isn't supported";
                AndroidCodecStatistics.addErrorInfo(errInfo);
                Log.e(TAG, errInfo);
                return -1;
            }
        }


        try {
            mCodec = MediaCodec.createEncoderByType(mime);
        } catch (Exception e) {
            e.printStackTrace();
            String errInfo =
                    "Encoder" + ".createEncoderByType(" + mime +
                            "):->:" + e.toString() + ":->:" + e.getMessage();
            AndroidCodecStatistics.addErrorInfo(errInfo);
            Log.e(TAG, errInfo);
            return -1;
        }
        try {
            // No output surface or crypto, with the encode flag; input arrives through the surface
            // created below.
            mCodec.configure(mMediaFormat, null, null,
                    MediaCodec.CONFIGURE_FLAG_ENCODE);

        } catch (Throwable e) {
            e.printStackTrace();
            String errInfo =
                    "Encoder.configure(" + mMediaFormat.toString() + "):->:" +
                            e.toString() + ":->:" + e.getMessage();
            AndroidCodecStatistics.addErrorInfo(errInfo);
            Log.e(TAG, errInfo);
            // Only the codec is released here; release() then frees the surface and clears the
            // format and buffer info.
            mCodec.release();
            mCodec = null;
            release();
            return -1;
        }

        // MediaCodec requires createInputSurface after configure and before start, which is why it
        // happens here rather than in codecOpen.
        mSurface = mCodec.createInputSurface();

        // One BufferInfo is reused by every dequeueOutputBuffer call.
        mBufferInfo = new MediaCodec.BufferInfo();

        mCodecName = mCodec.getName();

        Log.v(TAG, "configure end:" + mCodecName);
        return 0;
    }

    /**
     * Leaves mCodec alone; callers release the codec themselves before calling this.
     */
    private void release() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }

        mMediaFormat = null;
        mBufferInfo = null;
    }

    // codec关闭，清空外部判断变量
    public int codecClose() {

        Log.v(TAG, "codecClose");

        // Closing an encoder that was never started is a no-op that returns 0.
        if (mCodecOpened == false) {
            Log.d(TAG, "AndroidMediaEncoder::codecClose---did't opened");
            return 0;
        }

        // -13 means no codec object exists, the same code the other methods return when called out
        // of order.
        if (mCodec == null) {
            Log.e(TAG, "AndroidMediaEncoder::codecClose---no open:");
            return -13;
        }

        try {
            // flush drops pending buffers before stop and release.
            mCodec.flush();
            mCodec.stop();
            mCodec.release();
            mCodec = null;
        } catch (Throwable e) {
            e.printStackTrace();
            String errInfo =
                    "Encoder" + ".flush.stop.release" + "(" + mMediaFormat.toString() +
                            "):->:" + e.toString() + ":->:" + e.getMessage();
            AndroidCodecStatistics.addErrorInfo(errInfo);
            Log.e(TAG, errInfo);
            return -1;
        } finally {
            // Runs even when close throws, so the encoder counts as closed and its surface is
            // freed either way.
            mCodecOpened = false;
            release();
        }

        Log.v(TAG, "AndroidMediaEncoder::codecClose---END");

        return 0;
    }

    // codec打开后，清空外部判断变量
    // 需在configure之后调用
    public int codecOpen() {
        Log.v(TAG, "codecOpen");

        // Calling it again while started returns 0 and starts nothing.
        if (mCodecOpened) {
            Log.d(TAG, "AndroidMediaEncoder::codecOpen---has opened");

            return 0;
        }

        // -13 when configure has not created a codec.
        if (mCodec == null) {
            Log.e(TAG, "AndroidMediaEncoder::codecOpen---no configure:");
            return -13;
        }

        try {
            mCodec.start();
        } catch (Throwable e) {
            e.printStackTrace();
            String errInfo =
                    "Encoder" + ".start" + "(" + mMediaFormat.toString() +
                            "):->:" + e.toString() + ":->:" + e.getMessage();
            AndroidCodecStatistics.addErrorInfo(errInfo);
            Log.e(TAG, errInfo);
            // A failed start drops the codec, so configure must run again before another open.
            mCodec.release();
            mCodec = null;
            mCodecOpened = false;
            release();
            return -1;
        }

        mCodecOpened = true;
        // Clears end of stream so the first dequeue after reopening does not report -12.
        mbEndOfStream = false;

        Log.v(TAG, "codecOpen end");

        return 0;
    }

    // 从编码器的outputBuffer队列里dequeue，并处理错误情况
    public int dequeueOutputBuffer() {

        // Returns 0 when a data buffer is held, -11 when nothing is ready, -15 on a format change
        // with codec-specific data, -17 when a codec-config buffer is held, -12 at end of stream,
        // -13 when not open and -1 on error.
        int ret = 0;

        if (mCodecOpened == false) {
            Log.e(TAG, "AndroidMediaEncoder::dequeueOutputBuffer---no open:");
            return -13;
        }

        try {
            // Cleared first so that flags from the previous call cannot reach the end-of-stream
            // check.
            mBufferInfo.flags = 0;
            // 超时为0时立即返回
            int encoderStatus =
                    mCodec.dequeueOutputBuffer(mBufferInfo, mDequeueTimeOut);

            mDequeueTimeOut = 0;

            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                mDequeueTimeOut = DEQUEUE_OUTPUT_TIMEOUT_US;
                ret = -11;
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                MediaFormat oformat = mCodec.getOutputFormat();

                ByteBuffer csd0Buf = oformat.getByteBuffer("csd-0");
                if (csd0Buf != null) {
                    mCSD0BufferSize = csd0Buf.remaining(); // csd-0.remaining
                    // If csd-0 is missing but csd-1 is present, the later check turns the -1 below
                    // into -15; only a format with neither returns -1.
                    ret = -15;

                } else {
                    Log.e(TAG, "INFO_OUTPUT_FORMAT_CHANGED:csd0Buf = null");
                    ret = -1;
                }

                ByteBuffer csd1Buf = oformat.getByteBuffer("csd-1");
                if (csd1Buf != null) {
                    mCSD1BufferSize = csd1Buf.remaining(); // csd-1.remaining
                    ret = -15;
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // Handled like "try again"; the buffer is fetched by index with getOutputBuffer,
                // so no buffer array needs refreshing.
                ret = -11;
            } else {
                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    // Stays set until codecOpen clears it.
                    mbEndOfStream = true;
                }

                // A negative unknown status or an empty buffer is not handed out; for example, a
                // final buffer of size 0 with the end flag is released and returns -12 without
                // logging an error.
                if (encoderStatus < 0 || mBufferInfo.size <= 0) {
                    if (!mbEndOfStream) {
                        // Buffer<=0 or unexpected status
                        String errInfo =
                                "Encoder" + ".dequeueOutputBuffer" + "(" + mMediaFormat.toString() +
                                        "):->:" + encoderStatus;
                        AndroidCodecStatistics.addErrorInfo(errInfo);
                        Log.e(TAG, errInfo);
                    }
                    if (encoderStatus >= 0) {
                        // The index is released at once because it is not stored for
                        // releaseOutputBuffer.
                        mCodec.releaseOutputBuffer(encoderStatus, false);
                    }
                    ret = mbEndOfStream ? -12 : -1;
                    mDequeueTimeOut = DEQUEUE_OUTPUT_TIMEOUT_US;
                } else {
                    mBufFlags = mBufferInfo.flags;

                    mOutputBuffer = mCodec.getOutputBuffer(encoderStatus);

                    if (mOutputBuffer == null) {
                        Log.e(TAG, "Android Encoder get buffer is null");
                        ret = -11;

                    } else {

                        // Stored so that releaseOutputBuffer can return this buffer; the codec
                        // does not reuse it until then.
                        mOutputBufferId = encoderStatus;
                        mOutputBufferPos = mBufferInfo.offset;
                        mOutputBufferSize = mBufferInfo.size;
                        mOutputBufferPts = mBufferInfo.presentationTimeUs;

                        // Codec-config buffers return -17 but are held like data buffers and still
                        // need releaseOutputBuffer; a non-empty buffer with the end flag returns 0
                        // and shows the flag only in mBufFlags.
                        if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            // codec Specific Data
                            ret = -17;
                        }

                        // buffer由releaseOutputBuffer释放
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            String errInfo =
                    "Encoder" + ".dequeueOutputBuffer" + "(" + mMediaFormat.toString() +
                            "):->:" + e.toString() + ":->:" + e.getMessage();
            AndroidCodecStatistics.addErrorInfo(errInfo);
            Log.e(TAG, errInfo);
            // The wait is not restored here; it is left as it was at the time of the exception.
            ret = -1;
        }
        return ret;
    }

    // 释放dequeue得到的outputBuffer，并处理错误情况
    public int releaseOutputBuffer() {
        if (mCodecOpened == false) {
            Log.e(TAG, "AndroidMediaEncoder::releaseOutputBuffer---no open:");
            return -13;
        }
        // With no buffer held, the call does nothing and returns 0.
        if (mOutputBufferId != INVALID_VALUE) {

            try {
                // render is false because encoder output goes to the caller, not to a display.
                mCodec.releaseOutputBuffer(mOutputBufferId, false);
            } catch (Exception e) {
                e.printStackTrace();
                String errInfo =
                        "Encoder" + ".releaseOutputBuffer" + "(" + mMediaFormat.toString() +
                                "):->:" + e.toString() + ":->:" + e.getMessage();
                AndroidCodecStatistics.addErrorInfo(errInfo);
                Log.e(TAG, errInfo);
                return -1;
            } finally {
                // Cleared even when the release throws, so the same index is never released twice.
                mOutputBufferId = INVALID_VALUE;
            }
            return 0;
        }

        return 0;
    }

    // 通知编码器输入结束
    public int signalEndOfInputStream() {

        if (mCodecOpened == false) {
            Log.e(TAG, "AndroidMediaEncoder::signalEndOfInputStream---no open:");
            return -13;
        }

        try {
            // With surface input, end of stream is signalled here rather than by queueing an input
            // buffer; the codec later emits a buffer with the end flag, which dequeueOutputBuffer
            // reports as -12, or in mBufFlags if that buffer is not empty.
            mCodec.signalEndOfInputStream();
        } catch (Exception e) {
            e.printStackTrace();
            String errInfo = "Encoder" + ".signalEndOfInputStream" +
                    "(" + mMediaFormat.toString() + "):->:" +
                    e.toString() + ":->:" + e.getMessage();
            AndroidCodecStatistics.addErrorInfo(errInfo);
            Log.e(TAG, errInfo);
            return -1;
        }
        return 0;
    }


}
