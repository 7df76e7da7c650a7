/*
 * Holds one timeline segment's state and turns it into a media-kit clip. buildClip picks a video
 * or photo clip, or a placeholder photo when there is no media. It fits the clip to the canvas
 * with a center-crop matrix, copies flip, rotation and speed from the BaseClipInfo fields, and
 * clamps the time window to the media's length, writing the new start back into mediaStartTime.
 * The result is stored in both clip and mediaClip. Nested holders keep per-segment filter alpha,
 * border choices and trim-feature usage flags.
 */
package com.nordadex.vcus.screen.video.edit

import com.renvozo.library.mtmediakit.model.MusicValue
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTPhotoClip
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip
import com.renvozo.mvar.MTARBorderTrack
import com.nordadex.vcus.model.datasource.database.entity.BorderEntity
import com.nordadex.vcus.model.datasource.database.entity.FilterEntity
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.model.repository.album.MediaType
import com.nordadex.vcus.model.repository.album.RotateType
import com.nordadex.vcus.model.repository.curve.CurveEntity
import com.nordadex.vcus.model.repository.video.edit.SegmentSource
import com.nordadex.vcus.util.MathUtil
import com.nordadex.vcus.util.MatrixBox
import com.nordadex.vcus.util.PathUtils

data class VideoClipInfo(
    val index: Int,
    var mediaStartTime: Long,
    val segmentDuration: Long,
    var mediaInfo: MediaInfo?,
    var slomoFlag: Boolean,
    var source: SegmentSource = SegmentSource.NONE,
    var lensFacing: Int? = null,
    var mediaPropertyInfo: MediaPropertyInfo? = null,
    var clip: MTSpeedMediaClip? = null,
    var mediaClip: MTMediaClip? = null,
    var reversed: Boolean = false
) : BaseClipInfo(0L, 0L) {

    var curve: CurveEntity? = null

    // filter data
    val filterInfo = FilterInfo()

    // border data
    val borderInfo = BorderInfo()


    // trim func analytics info
    var trimFuncAnalyticsInfo = TrimFuncAnalyticsInfo()


    /**
     * Must run before clip or mediaClip are read, since both stay null until the end of this
     * method.
     */
    suspend fun buildClip(canvasWidth: Int, canvasHeight: Int) {
        val realWidth: Int
        val realHeight: Int
        var fileDuration = 0L
        val mt: MTSpeedMediaClip
        val media = mediaInfo
        if (media == null) {
            // No media: show a placeholder image
            mt = MTPhotoClip().also {
                it.path = PathUtils.placeHolderIconPath
            }
            realWidth = 756
            realHeight = 1344
            mediaPropertyInfo = MediaPropertyInfo(756, 1344, 756, 1344, 0, 0, 0)
        } else {
            mt = if (media.mediaType == MediaType.VIDEO) {
                MTVideoClip().also { it.setOriMusic(MusicValue(0f)) }
            } else {
                MTPhotoClip()
            }
            // The reversed file is used only when reversed is set and reversePath is non-null;
            // otherwise the normal path is used.
            mt.path = ((if (this@VideoClipInfo.reversed) media.reversePath else null)
                ?: media.path)
            val info = MediaPropertyInfo.readMediaPropertyInfo(media)
            realWidth = info.realWidth
            realHeight = info.realHeight
            fileDuration = info.duration
            mediaPropertyInfo = info
        }
        val box = MatrixBox()
        // The center-crop matrix scales the media so it covers the whole canvas.
        MathUtil.generateCenterCropMatrix(
            canvasWidth,
            canvasHeight,
            realWidth,
            realHeight,
            box.matrix
        )
        // Needed before reading scaleX and scaleY, so that they reflect the matrix just generated.
        box.updateMatrixFloat()
        mt.scaleX = box.scaleX
        mt.scaleY = box.scaleY
        mt.width = realWidth
        mt.height = realHeight
        // The file rotation is pinned to zero so that the only rotation applied is the user's,
        // through mvRotation.
        mt.fileRotation = RotateType.ROTATE_0.rawValue
        mt.isHorizontalFlipped = horizontalFlip
        mt.isVerticalFlipped = verticalFlip
        mt.mvRotation = rotate.rawValue.toFloat()
        // If the segment exceeds the media length, adjust the start and end times.
        var startTime: Float = speed * mediaStartTime
        var endTime: Float = speed * (mediaStartTime + segmentDuration)
        mediaInfo?.let { item ->
            if (item.duration in 1..<endTime.toLong()) {
                endTime = item.duration.toFloat()
                startTime = endTime * 1f / speed - segmentDuration
                startTime *= speed
                mediaStartTime = (startTime / speed).toLong()
            }
        }
        mt.startTime = startTime.toLong()
        mt.endTime = endTime.toLong()
        mt.setSpeed(speed)
        mt.fileDuration = fileDuration
        clip = mt
        mediaClip = MTMediaClip(mt)
    }

    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Falls back to segmentDuration while the inherited endTime is not after startTime.
     */
    val clipDuration: Long
        get() = if (endTime > startTime) {
            endTime - startTime
        } else {
            segmentDuration
        }

    class FilterInfo {

        /**
         * Remembers an alpha for each filter id, so switching back to an earlier filter restores
         * its value.
         */
        val alphaByFilterId = hashMapOf<String?, Int>()
        var filter: FilterEntity? = null
            set(value) {
                field = value
                value?.let {
                    if (this.alphaByFilterId[value.mId] == null) {
                        this.alphaByFilterId[value.mId] = value.defaultAlpha
                    }
                }
            }

        var alpha: Int
            get() = this.alphaByFilterId[this.filter?.mId] ?: this.filter?.defaultAlpha ?: 100
            set(value) {
                this.filter?.let { this.alphaByFilterId[it.mId] = value }
            }

        fun reset() {
            history = null
            lastValue = null
        }

        var history: List<Int>? = null
        var lastValue: Int? = null
        var effectId: Int? = null
        var effectIds: List<Int>? = null
    }

    class BorderInfo {
        var arTrack: MTARBorderTrack? = null
        var selectedBorder: BorderEntity? = null
        var enabled: Boolean = false
        var colorValue: Int? = null
        var alpha: Int = 0
        val borderConfigPath: String?
            get() = selectedBorder?.let { "${PathUtils.getBorderPath(it)}${"config.lua"}" }

        var previewBorder: BorderEntity? = null
        var lastBorder: BorderEntity? = null
        var frameBorder: BorderEntity? = null
        var textureBorder: BorderEntity? = null
        var strokeType: Int = 0
    }


    /**
     * Per-segment flags recording which trim features were used on this clip.
     */
    class TrimFuncAnalyticsInfo {
        var rotateUsed = false
        var mirrorUsed = false
        var reverseUsed = false
        var replaceUsed = false
    }
}
