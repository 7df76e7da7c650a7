/*
 * Holds one preview bitmap together with the time it belongs to.
 */
package com.nordadex.vcus.widget.timline.preview

import android.graphics.Bitmap

data class PreviewFrame(
    val time: Long,
    val bitmap: Bitmap
)
