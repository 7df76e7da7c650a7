/*
 * Creates, configures and starts an AAC-LC audio encoder in its constructor, using the given
 * channel count, bit rate and sample rate, and stores the codec and muxer in inherited fields. It
 * reports that it is not fed through a Surface, so callers pass audio to the codec directly.
 */
package com.renvozo.media.encoder;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;

public class AudioEncoderCore extends AndroidEncoder {

    private static final String TAG = "AudioEncoderCore";
    private static final boolean VERBOSE = false;

    // AAC Low Overhead Audio Transport Multiplex
    public static final String MIME_TYPE = "audio/mp4a-latm";
    /**
     * An AudioFormat CHANNEL_IN_* mask, not a channel count.
     */
    public int mChannelConfig;
    public int mSampleRate;

    /**
     * IOException from createEncoderByType is passed on; no codec exists yet at that point.
     */
    public AudioEncoderCore(int inputChannelCount, int bitRate, int sampleRate, Muxer muxer)
            throws IOException {
        // Only 1 or 2 channels are accepted, and any other count throws before a codec is created.
        switch (inputChannelCount) {
            case 1:
                mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
                break;
            case 2:
                mChannelConfig = AudioFormat.CHANNEL_IN_STEREO;
                break;
            default:
                throw new IllegalArgumentException("Invalid channel count. Must be 1 or 2");
        }

        mSampleRate = sampleRate;

        this.mMuxer = muxer;

        mBufferInfo = new MediaCodec.BufferInfo();

        MediaFormat format =
                MediaFormat.createAudioFormat(MIME_TYPE, mSampleRate, mChannelConfig);

        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, mSampleRate);
        // The channel count comes from inputChannelCount (1 or 2), while mChannelConfig holds the
        // mask.
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, inputChannelCount);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        // Each input buffer can hold at most 16384 bytes.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
        try {
            mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
            mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mEncoder.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (mEncoder != null) {
                mEncoder.release();
            }
            throw new IllegalStateException("Initalize with audio format " + format);
        } catch (RuntimeException e) {
            if (mEncoder != null) {
                mEncoder.release();
            }
            throw e;
        }

        mTrackIndex = -1;
    }

    /**
     * Returns the started codec itself, so the caller shares its state with this object.
     */
    public MediaCodec getMediaCodec() {
        return mEncoder;
    }

    @Override
    public boolean isSurfaceInputEncoder() {
        return false;
    }

}
