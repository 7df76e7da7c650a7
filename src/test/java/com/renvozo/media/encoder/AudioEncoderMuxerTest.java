/*
 * Queues three zero-filled buffers into AudioEncoderCore's MediaCodec and drains the encoder after
 * each. It then checks that the muxer from AVFormatConfig wrote at least as many bytes to the
 * output file as were queued.
 */
package com.renvozo.media.encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;

import java.io.File;
import java.nio.ByteBuffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioEncoderMuxerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void encodedAudioIsMuxedIntoTheOutputFile() throws Exception {
        File out = new File(folder.getRoot(), "save.mp4");
        AVFormatConfig config = new AVFormatConfig.Builder(out.getPath(), 1).build();
        assertEquals(out.getPath(), config.getOutputPath());
        AudioEncoderCore audio = new AudioEncoderCore(2, 128000, 44100, config.getMuxer());
        MediaCodec codec = audio.getMediaCodec();
        int size = 0;
        for (int i = 0; i < 3; i++) {
            int index = codec.dequeueInputBuffer(10000);
            ByteBuffer input = codec.getInputBuffer(index);
            size = input.remaining();
            input.put(new byte[size]);
            // Timestamps step by 5805 µs. The third buffer carries the end-of-stream flag,
            // matching the drainEncoder(true) call for it.
            codec.queueInputBuffer(index, 0, size, i * 5805L, i == 2 ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
            audio.drainEncoder(i == 2);
        }
        audio.release();
        config.getMuxer().release();
        // size holds the last buffer's length, so the file must reach 3 × that.
        assertTrue(size > 0 && out.length() >= 3L * size);
    }
}
