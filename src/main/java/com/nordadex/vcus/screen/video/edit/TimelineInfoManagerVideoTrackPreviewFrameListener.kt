/*
 * Returns a frame callback that ignores the bitmap and only calls markDataChanged.
 */
package com.nordadex.vcus.screen.video.edit

import android.graphics.Bitmap

fun TimelineInfoManager.videoTrackPreviewFrameListener(): (Bitmap?) -> Unit = {
    markDataChanged()
}
