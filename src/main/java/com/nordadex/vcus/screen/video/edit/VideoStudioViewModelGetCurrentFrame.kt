package com.nordadex.vcus.screen.video.edit

import android.graphics.Bitmap

/**
 * Deliver the bitmap already captured by the caller.
 */
internal fun notifyCurrentFrame(
    onLoaded: (Bitmap) -> Unit,
    frame: Bitmap
) {
    // Runs onLoaded synchronously on the caller's thread with the given bitmap.
    onLoaded(frame)
}
