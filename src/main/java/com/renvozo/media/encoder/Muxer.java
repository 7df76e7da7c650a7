package com.renvozo.media.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

/**
 * Writes the encoders' tracks into one output file. An encoder adds its track once it knows its
 * output format, then hands over each encoded buffer.
 */
public abstract class Muxer {

    public enum FORMAT { MPEG4, HLS }

    protected final String mOutputPath;
    protected final FORMAT mFormat;

    protected Muxer(String outputPath, FORMAT format) {
        mOutputPath = outputPath;
        mFormat = format;
    }

    public String getOutputPath() {
        return mOutputPath;
    }

    public abstract int addTrack(MediaFormat trackFormat);

    /** Writes the buffer and gives it back to the encoder. */
    public abstract void writeSampleData(MediaCodec encoder, int trackIndex, int bufferIndex, ByteBuffer encodedData, MediaCodec.BufferInfo bufferInfo);

    public abstract void release();
}
