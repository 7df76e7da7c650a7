/*
 * Runnable that shows a cover bitmap in the host player's cover view and then hands the same
 * bitmap and timestamp to a frame callback. The constructor captures all four values. run reads
 * them into locals and does nothing once the host reports itself disposed.
 */
package app.garsario.player;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.garsario.listener.FrameCallback;
import app.log.AppLogger;

public final class CoverImageTask implements Runnable {
    public void run() {
        GarsaRioPlayer garsaRioPlayer = this.host;
        Bitmap bitmap = this.cover;
        FrameCallback simpleFrameCallback = this.callback;
        long timestamp = this.timestamp;
        if (!garsaRioPlayer.isDisposed()) {
            ImageView imageView = garsaRioPlayer.viewHolder.coverView;
            // Without a cover view, only the display and the log are skipped; the frame callback
            // below still receives the bitmap.
            if (imageView != null) {
                // 0 is View.VISIBLE, so a previously hidden cover view becomes visible before the
                // bitmap is set.
                imageView.setVisibility(0);
                garsaRioPlayer.viewHolder.coverView.setImageBitmap(bitmap);
                AppLogger.info("PlayerViewController", "showCoverView, width:" + bitmap.getWidth() + ", height:" + bitmap.getHeight());
            }
            simpleFrameCallback.onFrame(timestamp, bitmap);
        }
    }

    public CoverImageTask(GarsaRioPlayer garsaRioPlayer, Bitmap bitmap, FrameCallback simpleFrameCallback, long timestamp) {
        this.host = garsaRioPlayer;
        this.cover = bitmap;
        this.callback = simpleFrameCallback;
        this.timestamp = timestamp;
    }

    public final GarsaRioPlayer host;
    public final Bitmap cover;
    public final FrameCallback callback;
    public final long timestamp;
}
