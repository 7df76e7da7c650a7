// Stands in for the media tools' native filter (libmediaedit) as a clip's reversal drives it: opens a
// clip through the engine's media reader (whose stand-in reads the header that the muxer stand-in
// writes at a file's end), tells its duration, size, rotation and frame rate, and on process() writes
// the output clip with the same header once the work has taken the clip's length; abort() stops it.
package com.renvozo.media.tools.filter;

import android.os.SystemClock;

import com.nordadex.vcus.screen.video.record.ShadowCameraStream;
import com.renvozo.media.decoder.FlyMediaReader;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaFilter.class)
public class ShadowMediaFilter {
    private final FlyMediaReader reader = new FlyMediaReader();
    private String outFile;
    private volatile boolean aborted;

    @Implementation
    protected boolean open(String file, long callback) {
        return reader.open(file);
    }

    /** In seconds. */
    @Implementation
    protected double getMediaDuration() {
        return reader.getDuration() / 1000;
    }

    @Implementation
    protected int getMediaRealWidth() {
        return reader.getVideoWidth();
    }

    @Implementation
    protected int getMediaRealHight() {
        return reader.getVideoHeight();
    }

    @Implementation
    protected int getMediaShowWidth() {
        return reader.getVideoShowWidth();
    }

    @Implementation
    protected int getMeidaShowHight() {
        return reader.getVideoShowHeight();
    }

    @Implementation
    protected int getMediaRotate() {
        return reader.getRotation();
    }

    /** The header holds no frame rate: the rate the camera records clips at. */
    @Implementation
    protected float getAverFrameRate() {
        return ShadowCameraStream.ShadowSurfaceEncoder.FRAME_RATE;
    }

    @Implementation
    protected int setOutFileName(String file) {
        outFile = file;
        return 0;
    }

    @Implementation
    protected int process() throws IOException, InterruptedException {
        long end = SystemClock.uptimeMillis() + (long) reader.getDuration();
        while (SystemClock.uptimeMillis() < end) {
            if (aborted) return -1;
            Thread.sleep(5);
        }
        try (FileOutputStream out = new FileOutputStream(outFile)) {
            out.write(ShadowCameraStream.ShadowRecordingMuxer.header((int) reader.getDuration(), reader.getVideoWidth(), reader.getVideoHeight(), reader.getRotation()));
        }
        return 0;
    }

    @Implementation
    protected void abort() {
        aborted = true;
    }

    @Implementation
    protected boolean isAbort() {
        return aborted;
    }
}
