/*
 * startRecording spawns a thread that loops while both flags hold: it fills a codec input buffer
 * from the data source, stamps it with a time derived from the frames queued so far, and drains
 * the encoder. When either flag drops, the loop queues an empty end-of-stream buffer, drains to
 * the end, releases the codec and clears mRunning. reset builds a new AudioEncoderCore on the
 * config's muxer and restarts the frame count.
 */
package com.renvozo.media.encoder;

import android.media.MediaCodec;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes 16-bit PCM that its data source gives into the config's muxer, on a thread of its own
 * from startRecording until stopRecording (or stopRunning), then ends the stream.
 */
public class PCMAudioEncoder {
    private static final long TIMEOUT_US = 10000;

    /** Gives PCM: fills buffer with at most size bytes and answers how many, or less than 1 for none yet. */
    public interface AudioDataSource {
        int readAudioData(ByteBuffer buffer, int size);
    }

    private AVFormatConfig mConfig;
    private AudioEncoderCore mEncoderCore;
    private AudioDataSource mDataSource;
    private long mFramesWritten;
    /**
     * Volatile because the caller's thread sets them while the encode loop reads them.
     */
    private volatile boolean mRecording;
    private volatile boolean mRunning;

    public PCMAudioEncoder(AVFormatConfig config) throws IOException {
        reset(config);
    }

    public void reset(AVFormatConfig config) throws IOException {
        mConfig = config;
        mEncoderCore = new AudioEncoderCore(config.getNumAudioChannels(), config.getAudioBitrate(), config.getAudioSampleRate(), config.getMuxer());
        mFramesWritten = 0;
    }

    public void setDataSource(AudioDataSource dataSource) {
        mDataSource = dataSource;
    }

    public void startRecording() {
        mRecording = true;
        mRunning = true;
        // A new thread is started on each call.
        new Thread(this::encodeLoop, "PCMAudioEncoder").start();
    }

    public void stopRecording() {
        mRecording = false;
    }

    public void stopRunning() {
        mRunning = false;
    }

    public boolean isRunning() {
        return mRunning;
    }

    private void encodeLoop() {
        MediaCodec codec = mEncoderCore.getMediaCodec();
        while (mRecording && mRunning) {
            int index = codec.dequeueInputBuffer(TIMEOUT_US);
            if (index >= 0) {
                ByteBuffer buffer = codec.getInputBuffer(index);
                buffer.clear();
                // With no data source, or a negative count from it, an empty buffer is queued and
                // the loop keeps running.
                int size = mDataSource == null ? 0 : Math.max(mDataSource.readAudioData(buffer, buffer.remaining()), 0);
                // The time is taken before the frame count grows, so it marks the first sample of
                // this buffer.
                codec.queueInputBuffer(index, 0, size, presentationTimeUs(), 0);
                // A frame is one 16-bit sample per channel: 4096 bytes in stereo give 4096 / (2 ×
                // 2) = 1024 frames.
                mFramesWritten += size / (2 * mConfig.getNumAudioChannels());
            }
            mEncoderCore.drainEncoder(false);
        }
        // Waits up to ten times the usual timeout for an input buffer to carry end of stream; if
        // none frees up, the flag isn't queued.
        int index = codec.dequeueInputBuffer(TIMEOUT_US * 10);
        if (index >= 0) {
            codec.queueInputBuffer(index, 0, 0, presentationTimeUs(), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        }
        mEncoderCore.drainEncoder(true);
        mEncoderCore.release();
        // Cleared only after release, so isRunning stays true until the codec is freed.
        mRunning = false;
    }

    private long presentationTimeUs() {
        // Microseconds from frames: 22050 frames at 44100 Hz give 22050 × 1000000 / 44100 =
        // 500000.
        return mFramesWritten * 1000000L / mConfig.getAudioSampleRate();
    }
}
