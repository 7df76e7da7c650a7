package com.renvozo.media.encoder;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/**
 * An encoder writing into a Muxer: drainEncoder moves what the codec has output to the muxer,
 * adding the track when the output format is known.
 */
public abstract class AndroidEncoder {
    private static final long TIMEOUT_US = 10000;
    /** How many empty waits the end of the stream is given before draining stops. */
    private static final int END_OF_STREAM_WAITS = 100;

    protected Muxer mMuxer;
    protected MediaCodec mEncoder;
    protected MediaCodec.BufferInfo mBufferInfo;
    protected int mTrackIndex;

    public abstract boolean isSurfaceInputEncoder();

    /**
     * Writes the codec's output to the muxer. Without endOfStream it returns when no output is
     * ready; with it, it waits for the end-of-stream buffer.
     */
    public void drainEncoder(boolean endOfStream) {
        if (endOfStream && isSurfaceInputEncoder()) {
            mEncoder.signalEndOfInputStream();
        }
        int waits = 0;
        while (true) {
            int index = mEncoder.dequeueOutputBuffer(mBufferInfo, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream || ++waits > END_OF_STREAM_WAITS) {
                    break;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                mTrackIndex = mMuxer.addTrack(mEncoder.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer encodedData = mEncoder.getOutputBuffer(index);
                boolean last = (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                mMuxer.writeSampleData(mEncoder, mTrackIndex, index, encodedData, mBufferInfo);
                if (last) {
                    break;
                }
            }
        }
    }

    public void release() {
        if (mEncoder != null) {
            mEncoder.stop();
            mEncoder.release();
            mEncoder = null;
        }
    }
}
