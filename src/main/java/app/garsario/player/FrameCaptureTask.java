/*
 * Captures the player's current frame as a bitmap and passes it, with the playback position, to a
 * callback. run pauses the player and reads the position first. It then takes the frame size from
 * the requested sides or the editor's screen config and rounds it up to even sides. The core fills
 * a direct buffer of four bytes per pixel, which is copied into an ARGB_8888 bitmap.
 */
package app.garsario.player;

import android.graphics.Bitmap;

import app.garsario.listener.FrameCallback;

import app.player.ScreenSize;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.log.AppLogger;

public final class FrameCaptureTask implements Runnable {
    public final GarsaRioPlayer player;
    public final FrameCallback listener;
    public final int outputWidth;
    public final int outputHeight;

    @Override
    public final void run() {
        GarsaRioPlayer player = this.player;
        FrameCallback listener = this.listener;
        int width = this.outputWidth;
        int height = this.outputHeight;
        // Pausing first keeps playback from moving between reading the position and grabbing the
        // frame.
        player.pausePlayer();
        long time = player.getPlayer().getCurrentPosition();
        Bitmap bitmap = null;
        ByteBuffer byteBuffer;
        if (!player.isDisposed()) {
            ScreenSize screenSize = player.getEditor().resourceConfig;
            // Falls back to the editor's screen size when either requested side is zero or
            // negative.
            if (width <= 0 || height <= 0) {
                width = screenSize.width;
                height = screenSize.height;
                // If the screen config is unusable too, the callback still runs, with a null
                // bitmap, so the caller gets an answer.
                if (width <= 0 || height <= 0) {
                    AppLogger.warn("MTGarsaRioPlayer", "outputSize is not valid, outputWidth:" + width + ", outputHeight:" + height);
                    listener.onFrame(time, null);
                    return;
                }
            }
            // The frame size is rounded up to even dimensions
            if (width % 2 != 0) {
                width++;
            }
            if (height % 2 != 0) {
                height++;
            }
            // For example, 1080 by 1921 becomes 1080 by 1922 and needs 1080*1922*4 = 8 303 040
            // bytes.
            byteBuffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.LITTLE_ENDIAN);
            player.getPlayer().getCurrentFrame(byteBuffer, width, height, 4);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            ((Buffer) byteBuffer).rewind();
            bitmap.copyPixelsFromBuffer(byteBuffer);
            ((Buffer) byteBuffer).clear();
        }
        listener.onFrame(time, bitmap);
    }

    public FrameCaptureTask(GarsaRioPlayer player, FrameCallback listener, int outputWidth, int outputHeight) {
        this.player = player;
        this.listener = listener;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }
}
