/*
 * Adds on-canvas placement and attached media tracks to a timeline clip. Matrix and position
 * describe where the clip sits, and width and height hold the effect bounds. Bounds start at zero,
 * and until initBoundChange fills them, contain, offsetXY and isEnable treat the clip as not
 * placed. Edits move the matrix and are read back into position, which updateTrack then pushes to
 * the effect track.
 */
package com.nordadex.vcus.screen.video.edit

import android.graphics.PointF
import com.renvozo.media.mtmvcore.MTAudioTrack
import com.renvozo.mtmvcore.application.media.MTVFXTrack
import com.nordadex.vcus.util.MatrixBox
import com.nordadex.vcus.util.GarsaRioPosition
import kotlin.jvm.Transient

open class DecorateClipInfo(
    startTime: Long,
    endTime: Long
) : BaseClipInfo(startTime, endTime)
{
    var matrix: MatrixBox = MatrixBox()
    var position: GarsaRioPosition = GarsaRioPosition()
    var width: Int = 0
    var height: Int = 0

    /**
     * Marked transient so the native track handles are not serialized; copies also drop them.
     */
    @Transient
    var track: MTVFXTrack? = null

    @Transient
    var musicTrack: MTAudioTrack? = null
    var currentOffsetTime: Long = 0
    var decorateHorizontalFlip: Boolean = false
    var zLevel: Int = 0 // 数值越大，越在上方
    var isFromWork: Boolean = false
    /**
     * Reads the track's bounding width, or 0 when there is no track. A zero value makes
     * initBoundChange leave the bounds unset.
     */
    private val effectWidth: Int
        get() {
            if (track != null) return track!!.boundingWidth.toInt()
            return 0
        }

    private val effectHeight: Int
        get() {
            if (track != null) return track!!.boundingHeight.toInt()
            return 0
        }

    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Makes new MatrixBox and GarsaRioPosition objects from the cloned ones, so moving the copy
     * does not move this clip. Both tracks are cleared, so the copy holds no native handle.
     */
    suspend override fun copy(): DecorateClipInfo {
        val newInfo: DecorateClipInfo = super.copy() as DecorateClipInfo
        newInfo.matrix = MatrixBox(newInfo.matrix)
        newInfo.position =
            GarsaRioPosition(newInfo.position)
        newInfo.track = null
        newInfo.musicTrack = null
        return newInfo
    }

    /**
     * Sets bounds first if they are still zero. The point is compared as given against 0..width
     * and 0..height, with no matrix mapping.
     */
    fun contain(pointF: PointF, canvasWidth: Int, canvasHeight: Int): Boolean {
        if (width == 0 || height == 0) {
            initBoundChange(canvasWidth, canvasHeight)
        }
        val x: Float = pointF.x
        val y: Float = pointF.y
        return x >= 0 && x <= width && y >= 0 && y <= height
    }

    /**
     * Stores the offset even without a track, so it is kept when no track is attached.
     */
    fun offsetTime(offsetTime: Long) {
        currentOffsetTime = offsetTime
        if (track != null) {
            track!!.setTimeOffset(offsetTime)
        }
    }

    /**
     * Divides the scale by ratio; for example, scale 1.0 with ratio 2 becomes 0.5. The matrix is
     * rebuilt only once bounds are known.
     */
    fun onCanvasChange(ratio: Float, canvasWidth: Int, canvasHeight: Int) {
        position.scale = position.scale / ratio
        if (width != 0 && height != 0) {
            position.toMatrixBox(width, height, canvasWidth, canvasHeight, matrix)
        }
    }

    fun isEnable(): Boolean {
        return width != 0 && height != 0
    }

    /**
     * The defaults take bounds from the track. Returns true only when nonzero bounds differ from
     * the stored ones, and then rebuilds the matrix from position. For example, stored 0x0 with a
     * 200x100 track gives true, and a repeat call gives false.
     */
    open fun initBoundChange(
        canvasWidth: Int,
        canvasHeight: Int,
        width: Int = effectWidth,
        height: Int = effectHeight
    ): Boolean {
        if (width == 0 || height == 0) {
            return false
        }
        if (this.width != width || this.height != height) {
            this.width = width
            this.height = height
            position.toMatrixBox(width, height, canvasWidth, canvasHeight, matrix)
            return true
        }
        return false
    }

    /**
     * Skipped while any size is zero.
     */
    fun updatePosition(canvasWidth: Int, canvasHeight: Int) {
        if (width != 0 && height != 0 && canvasWidth != 0 && canvasHeight != 0) {
            position.set(matrix, canvasWidth, canvasHeight, width, height)
        }
    }

    /**
     * Does nothing unless the track exists and is not natively released. Position is refreshed
     * from the matrix before its values are sent. A selected clip gets Int.MAX_VALUE as z-order so
     * it sits above the others, while zLevel still records the given level. The center is a
     * fraction of the canvas; for example, 0.5 on a 1080-wide canvas gives 540.
     */
    open fun updateTrack(zLevel: Int, canvasWidth: Int, canvasHeight: Int, isSelect: Boolean) {
        val track = track?.takeIf { !it.isNativeReleased }
            ?: return

        track.setStartPos(startTime)
        track.setDuration(duration)
        updatePosition(canvasWidth, canvasHeight)

        this.zLevel = zLevel
        track.setZOrder(if (isSelect) Int.MAX_VALUE else zLevel)
        track.setScale(position.scale, position.scale)
        track.setCenter(
            position.centerOffset.x * canvasWidth,
            position.centerOffset.y * canvasHeight
        )
        track.setRotateAngle(position.rotate)
        track.setFlip(if (decorateHorizontalFlip) 2 else 0)
    }

    /**
     * Ignored until bounds exist. The view delta moves the matrix, and position is then read back
     * from it.
     */
    fun offsetXY(viewX: Int, viewY: Int, canvasWidth: Int, canvasHeight: Int) {
        if (!this.isEnable()) {
            return
        }
        matrix.postTranslate(viewX.toFloat(), viewY.toFloat())
        position.set(matrix, canvasWidth, canvasHeight, width, height)
    }
}
