/*
 * Reads media properties on the IO dispatcher, choosing the source by media type: videos use
 * MVEditorTool clip extraction, and other media use EXIF orientation or bitmap size lookup.
 * readMediaPropertyInfo adds display-oriented dimensions to the stored ones, while readMediaSize
 * returns raw pixel dimensions as a Point and writes the video duration back onto the given
 * MediaInfo.
 */
package com.nordadex.vcus.screen.video.edit

import android.graphics.Point
import com.renvozo.library.mtmediakit.utils.MVEditorTool
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.util.BitmapUtils
import com.nordadex.vcus.util.ExifUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * width and height come from MediaInfo as stored, and realWidth and realHeight are swapped for
 * quarter-turn orientations.
 */
data class MediaPropertyInfo(
    val width: Int,
    val height: Int,
    val realWidth: Int,
    val realHeight: Int,
    val orientation: Int,
    val duration: Long,
    val frameRate: Int
) {
    companion object {
        /**
         * Values a video clip lacks default to zero, and non-video media only get an orientation,
         * so their duration and frame rate stay zero.
         */
        suspend fun readMediaPropertyInfo(info: MediaInfo) = withContext(Dispatchers.IO) {
            var orientation = 0
            var duration = 0L
            var frameRate = 0
            var width = info.width
            var height = info.height

            if (info.mediaType == MediaType.VIDEO) {
                val videoClip = MVEditorTool.extractClipInfo(info.path)
                frameRate = videoClip?.frameRate?.toInt() ?: 0
                duration = videoClip?.fileDuration ?: 0
                orientation = videoClip?.videoRotation ?: 0
            } else {
                orientation = ExifUtils.getExifOrientation(info.uri)
            }

            // A quarter turn swaps the displayed width and height
            if (orientation % 180 == 90) {
                // For example, orientation 270 gives 270 % 180 = 90, so a 1920x1080 source reports
                // realWidth 1080 and realHeight 1920, while 180 leaves both unchanged.
                width = info.height
                height = info.width
            }

            MediaPropertyInfo(
                width = info.width,
                height = info.height,
                realWidth = width,
                realHeight = height,
                orientation = orientation,
                duration = duration,
                frameRate = frameRate
            )
        }

        suspend fun readMediaSize(info: MediaInfo) = withContext(Dispatchers.IO) {
            val point = Point()

            try {
                if (info.mediaType == MediaType.VIDEO) {
                    val videoClip = MVEditorTool.extractClipInfo(info.path)
                    point.x = videoClip?.width ?: 0
                    point.y = videoClip?.height ?: 0
                    // This also changes the caller's MediaInfo.
                    info.duration = videoClip.fileDuration
                } else {
                    val size = BitmapUtils.getBitmapSize(info.uri)
                    point.x = size.x
                    point.y = size.y
                }
            } catch (e: Exception) {
                // Whatever size was read so far is returned
            }

            point
        }
    }
}
