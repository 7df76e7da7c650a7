/*
 * Configures a MediaCodec H.264 encoder from the given size, bitrate, frame rate and key-frame
 * interval, takes its input Surface for GL drawing, and leaves draining and release to
 * AndroidEncoder.
 */
package com.renvozo.media.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import java.io.IOException;

/** H.264 encoder fed through its input Surface, writing into a Muxer. */
public class VideoEncoderCore extends AndroidEncoder {
    public static final String MIME_TYPE = "video/avc";
    private final Surface mInputSurface;

    public VideoEncoderCore(int width, int height, int bitRate, int frameRate, int iFrameInterval, Muxer muxer) throws IOException {
        mMuxer = muxer;
        mBufferInfo = new MediaCodec.BufferInfo();
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        // The surface colour format is what lets frames come in through createInputSurface instead
        // of byte buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        try {
            mEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // createInputSurface has to come after configure and before start.
            mInputSurface = mEncoder.createInputSurface();
            mEncoder.start();
        } catch (RuntimeException e) {
            mEncoder.release();
            throw e;
        }
        // Stays -1 until the output format arrives and drainEncoder adds the track.
        mTrackIndex = -1;
    }

    public Surface getInputSurface() {
        return mInputSurface;
    }

    @Override
    public boolean isSurfaceInputEncoder() {
        // True makes drainEncoder signal end of stream on the input surface.
        return true;
    }
}
