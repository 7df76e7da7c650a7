package com.nordadex.vcus.util

import android.graphics.PointF
import java.io.Externalizable
import java.io.ObjectInput
import java.io.ObjectOutput

/**
 * Defines the current display [scale], [centerOffset], and rotation [rotate] of the video
 */
class GarsaRioPosition() : Externalizable {
    /**
     * the center of the media as a percentage of the actual canvas. These coordinates are normalized,
     * with (0,0) being the bottom-left corner of the canvas, and (1,1) the top-right corner of canvas
     *
     * For example, [centerOffset] of (0,0.5f) is a video centered vertically at the very left of the canvas
     */
    val centerOffset: PointF = PointF(0.5f, 0.5f)
    var scale: Float = 1f
    var rotate: Float = 0f

    /**
     * Copies x and y into this instance's own PointF, so later changes to either position do not
     * affect the other.
     */
    constructor(position: GarsaRioPosition): this() {
        centerOffset.set(position.centerOffset)
        scale = position.scale
        rotate = position.rotate
    }

    // PointF is not Serializable, so the fields are written as plain floats.
    override fun writeExternal(out: ObjectOutput) {
        out.writeFloat(centerOffset.x)
        out.writeFloat(centerOffset.y)
        out.writeFloat(scale)
        out.writeFloat(rotate)
    }

    override fun readExternal(input: ObjectInput) {
        centerOffset.set(input.readFloat(), input.readFloat())
        scale = input.readFloat()
        rotate = input.readFloat()
    }

    override fun hashCode(): Int {
        // Built from the same three fields that equals() compares.
        return (centerOffset.hashCode() * 31 + rotate.hashCode()) * 31 + scale.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GarsaRioPosition) return false

        if (this.centerOffset != other.centerOffset) {
            return false
        }

        if (this.scale != other.scale) {
            return false
        }

        if (this.rotate != other.rotate) {
            return false
        }

        return true
    }

    /**
     * Set the centerOffset to a random point in canvas
     *
     * @param scale Video scale
     * @param centerX positions the center of media. if omitted, randomly picked between 0.1f and 0.9f
     * @param centerY positions the center of media. if omitted, randomly picked between 0.1f and 0.9f
     */
    fun randomCenterOffset(scale:Float=1f, centerX:Float= MathUtil.random(0.1f, 0.9f), centerY:Float=MathUtil.random(0.1f, 0.9f)){
        // Rotation is left unchanged. The random defaults are drawn anew on each call.
        this.scale = scale
        this.centerOffset.x = centerX
        this.centerOffset.y = centerY
    }

    fun set(matrixBox: MatrixBox, canvasWidth: Int, canvasHeight: Int, imgWidth: Int, imgHeight: Int) {
        scale = matrixBox.scale
        rotate = matrixBox.rotate

        // The image centre in image pixels, mapped through the matrix, gives the media centre in
        // canvas pixels.
        val pts = floatArrayOf(imgWidth/2f, imgHeight/2f)
        matrixBox.matrix.mapPoints(pts)

        centerOffset.x = pts[0] / canvasWidth
        // The matrix maps with y growing downward, but centerOffset puts (0,0) at the bottom-left,
        // so y is flipped. Example: canvasHeight 1000, mapped y 250 gives 0.75.
        centerOffset.y = 1f - pts[1] / canvasHeight
    }

    fun toMatrixBox(imageWidth: Int, imageHeight: Int,
                    canvasWidth: Int, canvasHeight: Int, target: MatrixBox? = null
    ): MatrixBox? {
        val translateX = canvasWidth * centerOffset.x
        // Inverse of set(): y is flipped back to top-down canvas pixels. Example: y 0.75 on a
        // 1000-high canvas gives 250.
        val translateY = canvasHeight * (1-centerOffset.y)

        // Reuses target when given and returns it, so callers can avoid an allocation per frame.
        val res = target ?: MatrixBox()
        res.set(imageWidth, imageHeight, translateX, translateY,scale,rotate)

        return res
    }

    override fun toString(): String {
        return "Position(centerOffset=$centerOffset,scale=$scale,rotate=$rotate)"
    }
}
