package app.garsario.listener;

import android.graphics.Bitmap;

/**
 * Receives a captured frame and its time; the bitmap is null when no frame could be read.
 */
public interface FrameCallback {
    void onFrame(long time, Bitmap bitmap);
}
