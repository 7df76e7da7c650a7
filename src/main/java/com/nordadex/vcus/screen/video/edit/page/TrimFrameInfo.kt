/*
 * Holds a trimmed frame's start and end positions, cover Uri, lens facing and an optionally cached
 * bitmap.
 */
package com.nordadex.vcus.screen.video.edit.page

import android.graphics.Bitmap
import android.net.Uri

data class TrimFrameInfo(
    val startPos: Long,
    val endPos: Long,
    val coverPath: Uri,
    val lensFacing: Int,
    var bitmap: Bitmap? = null
)
