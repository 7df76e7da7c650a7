/*
 * Wraps MediaMuxer for MPEG-4 output and counts addTrack calls: when the count reaches the
 * expected number it starts the muxer, and only from then are samples written. Its methods are
 * synchronized since encoders can call in from separate threads.
 */
package com.renvozo.media.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * A Muxer on MediaMuxer. It starts once the expected number of tracks have been added; buffers
 * that come before that, and codec-config buffers, are given back unwritten.
 */
public class AndroidMuxer extends Muxer {
    private final MediaMuxer mMuxer;
    private final int mExpectedNumTracks;
    private int mNumTracks;
    private boolean mStarted;

    private AndroidMuxer(String outputPath, FORMAT format, int expectedNumTracks) {
        super(outputPath, format);
        mExpectedNumTracks = expectedNumTracks;
        try {
            // The muxer is opened for MPEG-4 whatever FORMAT is passed; an IOException is rethrown
            // unchecked, so create declares none.
            mMuxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static AndroidMuxer create(String outputPath, FORMAT format, int expectedNumTracks) {
        return new AndroidMuxer(outputPath, format, expectedNumTracks);
    }

    @Override
    public synchronized int addTrack(MediaFormat trackFormat) {
        int trackIndex = mMuxer.addTrack(trackFormat);
        // With expectedNumTracks 2, the first call only adds its track; the second makes the count
        // 2 and starts the muxer. MediaMuxer takes no new tracks once started.
        if (++mNumTracks == mExpectedNumTracks) {
            mMuxer.start();
            mStarted = true;
        }
        return trackIndex;
    }

    @Override
    public synchronized void writeSampleData(MediaCodec encoder, int trackIndex, int bufferIndex, ByteBuffer encodedData, MediaCodec.BufferInfo bufferInfo) {
        // Empty buffers and codec-config buffers are skipped, as are all buffers before start;
        // MediaMuxer gets the codec config through the track format.
        if (mStarted && bufferInfo.size > 0 && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
            encodedData.position(bufferInfo.offset);
            encodedData.limit(bufferInfo.offset + bufferInfo.size);
            mMuxer.writeSampleData(trackIndex, encodedData, bufferInfo);
        }
        // Runs whether or not the data was written, so the codec always gets its output buffer
        // back and doesn't run out of them.
        encoder.releaseOutputBuffer(bufferIndex, false);
    }

    @Override
    public synchronized void release() {
        // MediaMuxer.stop is called only after start, as it throws otherwise.
        if (mStarted) {
            mMuxer.stop();
            mStarted = false;
        }
        mMuxer.release();
    }
}
