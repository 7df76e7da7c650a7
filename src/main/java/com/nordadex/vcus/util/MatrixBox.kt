/*
 * Pairs an android Matrix with a cached nine-value array so translation, uniform scale and
 * rotation can be read without querying the matrix, and adds two flip flags that only change the
 * sign reported by scaleX and scaleY. Each mutator changes the matrix and then copies its values
 * into the array, or writes the array and pushes it back with setValues, so the two stay equal.
 * The two animation methods share one reusable animator, cancelling it before starting, and
 * rewrite the matrix on every frame before calling updateAction, so callbacks read current values.
 */
package com.nordadex.vcus.util

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import com.nordadex.uikit.animation.XAnimator
import com.nordadex.uikit.animation.animationListener
import java.io.Serializable
import java.util.Arrays
import kotlin.math.atan2
import kotlin.math.sqrt

class MatrixBox() : Serializable {

    /**
     * Only matrixFloat, the flip flags and lastProgress are serialized; the matrix, inverse cache,
     * animator and scratch rect are transient.
     */
    @Transient
    val matrix: Matrix = Matrix()

    /**
     * Holds the values in Matrix.getValues order; writing to it without a following setValues
     * leaves the matrix out of step.
     */
    val matrixFloat = FloatArray(9)

    /**
     * Scratch target for calculateInvertMatrix, overwritten on each call.
     */
    @Transient
    private val invertMatrix = Matrix()

    @Transient
    var matrixAnimator: XAnimator? = null

    /**
     * Progress reached by the previous animateByMatrix frame, so each frame applies only the
     * change since then.
     */
    internal var lastProgress = 0.0F

    @Transient
    var tempRectF = RectF()

    /**
     * These flags affect only scaleX and scaleY; set(Matrix) clears them, set(MatrixBox) and copy
     * carry them over, and reset leaves them as they are.
     */
    var flipX = false
    var flipY = false

    val transX: Float
        get() = matrixFloat[2]
    val transY: Float
        get() = matrixFloat[5]
    /**
     * Length of the first column, so a uniform scale survives rotation: scale 2 rotated 90 degrees
     * stores 0 and 2, giving 2. The result is never negative.
     */
    val scale: Float
        get() = sqrt(matrixFloat[0] * matrixFloat[0] + matrixFloat[3] * matrixFloat[3])
    val scaleX: Float
        get() = if (flipX) -scale else scale
    val scaleY: Float
        get() = if(flipY) -scale else scale
    /**
     * After postRotate(θ) index 1 holds -sin θ, so atan2 gives -θ and the negation returns θ:
     * postRotate(90) stores -1 and 0, atan2 gives -90, result 90.
     */
    val rotate: Float
        get() = -(atan2(matrixFloat[1], matrixFloat[0]) * (180 / Math.PI)).toFloat()

    constructor(targetMatrix: Matrix) : this() {
        set(targetMatrix)
    }

    constructor(matrixBox: MatrixBox) : this() {
        set(matrixBox)
    }

    /**
     * Runs before either secondary constructor body, so their set call replaces this identity
     * state.
     */
    init {
        matrix.reset()
        matrix.getValues(matrixFloat)
    }


    fun set(matrix: Matrix) {
        this.matrix.set(matrix)
        this.matrix.getValues(matrixFloat)
        this.flipX = false
        this.flipY = false
    }

    fun set(matrixBox: MatrixBox) {
        this.matrix.set(matrixBox.matrix)
        this.matrix.getValues(matrixFloat)
        this.flipX = matrixBox.flipX
        this.flipY = matrixBox.flipY
    }

    /**
     * Scales about the origin, moves the scaled image centre onto the given point, then rotates
     * about it: a 100x50 image at scale 2 and centre (300,200) is translated by (200,150).
     */
    fun set(imageWidth: Int, imageHeight: Int, centerX: Float, centerY: Float, scale: Float, rotate: Float) {
        matrix.reset()
        postScale(scale)
        postTranslate(
            centerX - imageWidth * scale / 2,
            centerY - imageHeight * scale / 2
        )
        postRotate(rotate, centerX, centerY)
        updateMatrixFloat()
    }

    /**
     * Changes only the translation entry; scale and rotation entries stay as they are.
     */
    fun setTranslateX(x: Float) {
        matrixFloat[Matrix.MTRANS_X] = x
        matrix.setValues(matrixFloat)
    }

    fun setTranslateY(y: Float) {
        matrixFloat[Matrix.MTRANS_Y] = y
        matrix.setValues(matrixFloat)
    }

    /**
     * Writes only the two diagonal entries; skew and translation entries are left unchanged.
     */
    fun setScale(scale: Float) {
        matrixFloat[Matrix.MSCALE_X] = scale
        matrixFloat[Matrix.MSCALE_Y] = scale
        matrix.setValues(matrixFloat)
    }

    fun preTranslate(x: Float, y: Float) {
        matrix.preTranslate(x, y)
        matrix.getValues(matrixFloat)
    }

    fun postTranslate(x: Float, y: Float) {
        matrix.postTranslate(x, y)
        matrix.getValues(matrixFloat)
    }

    /**
     * @param scaleX 水平方向缩放比例
     * @param scaleY 垂直方向缩放比例
     * @param centerX scale 中心点 x
     * @param centerY scale 中心点 y
     */
    fun postScale(scaleX: Float, scaleY: Float, centerX: Float = 0F, centerY: Float = 0F) {
        matrix.postScale(scaleX, scaleY, centerX, centerY)
        matrix.getValues(matrixFloat)
    }

    fun postScale(scale: Float, centerX: Float = 0F, centerY: Float = 0F) {
        postScale(scale, scale, centerX, centerY)
    }

    fun postRotate(degree: Float, centerX: Float = 0F, centerY: Float = 0F) {
        matrix.postRotate(degree, centerX, centerY)
        matrix.getValues(matrixFloat)
    }

    fun setRotate(angle: Float) {
        matrix.setRotate(angle)
        matrix.getValues(matrixFloat)
    }

    fun setRotate(angle: Float, focusX: Float, focusY: Float) {
        matrix.setRotate(angle, focusX, focusY)
        matrix.getValues(matrixFloat)
    }

    /**
     * Pre-concatenation applies the given matrix to points before this one; the postConcat
     * variants apply it after.
     */
    fun preConcat(matrix: Matrix) {
        this.matrix.preConcat(matrix)
        this.matrix.getValues(matrixFloat)
    }

    fun preConcat(matrixBox: MatrixBox) {
        this.matrix.preConcat(matrixBox.matrix)
        this.matrix.getValues(matrixFloat)
    }

    fun postConcat(matrix: Matrix) {
        this.matrix.postConcat(matrix)
        this.matrix.getValues(matrixFloat)
    }

    fun postConcat(matrixBox: MatrixBox) {
        matrix.postConcat(matrixBox.matrix)
        matrix.getValues(matrixFloat)
    }

    /**
     * Compares only the derived scale and the translation, using exact float equality.
     */
    fun isIdentity(): Boolean {
        return scale == 1f && transX == 0f && transY == 0f
    }

    /**
     * Each inner array is read as x,y pairs and mapped in place.
     */
    fun mapRectFloatArray(rectFloatArray: Array<FloatArray>) {
        rectFloatArray.forEach {
            matrix.mapPoints(it)
        }
    }

    fun copy(): MatrixBox {
        return MatrixBox().also {
            it.matrix.set(this.matrix)
            // The inverse cache is copied too, along with the values and flip flags.
            it.invertMatrix.set(this.invertMatrix)
            System.arraycopy(this.matrixFloat, 0, it.matrixFloat, 0, this.matrixFloat.size)
            it.flipX = this.flipX
            it.flipY = this.flipY
        }
    }

    fun reset() {
        matrix.reset()
        matrix.getValues(matrixFloat)
    }

    /**
     * 用于 1：1 预览顶点的动画
     * @param targetMatrix 动画最终状态
     * @param updateAction 每次更新的回调
     */
    fun animateToMatrix(
        targetMatrix: MatrixBox,
        imageSize: PointF? = null,
        animateDuration: Long = 200L,
        interpolator: Interpolator = AccelerateDecelerateInterpolator(),
        updateAction: (() -> Unit)? = null,
        endAction: (() -> Unit)? = null
    ) {
        // Working copies, so this box and the target stay unchanged while the start and end values
        // are derived.
        val preMatrix = MatrixBox(this)
        val destMatrix = MatrixBox(targetMatrix)
        val anchorMatrix = MatrixBox()
        // 转为图片中心坐标系
        if (imageSize != null) {
            anchorMatrix.postTranslate(
                -imageSize.x / 2,
                -imageSize.y / 2
            )
            preMatrix.preConcat(anchorMatrix.calculateInvertMatrixBox())
            destMatrix.preConcat(anchorMatrix.calculateInvertMatrixBox())
        }
        // 以此为初始态
        val srcTransX = preMatrix.transX
        val srcTransY = preMatrix.transY
        val srcScaleX = preMatrix.scaleX
        val srcScaleY = preMatrix.scaleY
        val srcRotate = preMatrix.rotate

        // 动画终态
        val targetTransX = destMatrix.transX
        val targetTransY = destMatrix.transY
        val targetScaleX = destMatrix.scaleX
        val targetScaleY = destMatrix.scaleY
        val targetRotate = destMatrix.rotate
        // One animator is created lazily and reused, so a new call cancels any running animation
        // before restarting it.
        if (matrixAnimator == null) {
            matrixAnimator = XAnimator.ofFloat(0f, 1f)
        }
        matrixAnimator?.also {
            it.duration(animateDuration)
            it.cancel()
            it.interpolator(interpolator)
            it.animationListener {
                // Each frame rebuilds the matrix from the anchor, interpolating translation, scale
                // and rotation independently. Rotation moves linearly, so going from 170 to -170
                // turns 340 degrees through 0.
                onUpdate = { progress, _ ->
                    reset()
                    val currentRotate = (targetRotate - srcRotate) * progress + srcRotate
                    val currentScaleX = (targetScaleX - srcScaleX) * progress + srcScaleX
                    val currentScaleY = (targetScaleY - srcScaleY) * progress + srcScaleY
                    val currentTransX = (targetTransX - srcTransX) * progress + srcTransX
                    val currentTransY = (targetTransY - srcTransY) * progress + srcTransY
                    // 按照原点方向旋转缩放
                    matrix.set(anchorMatrix.matrix)
                    matrix.postScale(currentScaleX, currentScaleY)
                    if (imageSize != null) {
                        // The anchor centres the image on the origin and the scale is symmetric,
                        // so the mapped rect's centre is (0,0) and rotation happens about the
                        // image centre.
                        tempRectF.set(0f, 0f, imageSize.x, imageSize.y)
                        matrix.mapRect(tempRectF)
                        matrix.postRotate(currentRotate, tempRectF.centerX(), tempRectF.centerY())
                    } else {
                        matrix.postRotate(currentRotate)
                    }
                    matrix.postTranslate(currentTransX, currentTransY)
                    updateMatrixFloat()
                    updateAction?.invoke()
                }
                onEnd = {
                    endAction?.invoke()
                }
            }
            it.start()
        }
    }

    /**
     * 用于 1：1 预览叠加 matrix 的动画
     * @param animateMatrixBox 动画 matrix
     * @param updateAction 每次更新的回调
     */
    fun animateByMatrix(
        animateMatrixBox: MatrixBox,
        animateDuration: Long = 200L,
        updateAction: (() -> Unit)? = null,
        endAction: (() -> Unit)? = null
    ) {
        // An identity offset would change nothing, so no animation is started and endAction is not
        // called.
        if (animateMatrixBox.matrix.isIdentity()) {
            return
        }

        var offsetX = animateMatrixBox.transX
        var offsetY = animateMatrixBox.transY
        var offsetScale = animateMatrixBox.scale
        var offsetRotate = animateMatrixBox.rotate

        var tempMatrixBox = MatrixBox()

        if (matrixAnimator == null) {
            matrixAnimator = XAnimator.ofFloat(0f, 1f).duration(animateDuration)
        }
        matrixAnimator?.also {
            it.cancel()
            it.duration(animateDuration)
            it.animationListener {
                // Scale uses a ratio of cumulative values so that the products telescope: with
                // offset scale 2, progress 0.5 has applied 1.5, and the step to 1 multiplies by
                // 2/1.5. Rotation and scaling pivot on the translation accumulated so far. No
                // interpolator is set here, so the shared animator keeps whatever it was last
                // given.
                onUpdate = { progress, _ ->
                    // 只叠加自上次进度以来的增量
                    val translateX = (progress - lastProgress) * offsetX
                    val translateY = (progress - lastProgress) * offsetY
                    val rotate = (progress - lastProgress) * offsetRotate
                    val scale = ((offsetScale - 1f) * progress + 1f) / (1f + (offsetScale - 1f) * lastProgress)

                    tempMatrixBox.reset()
                    tempMatrixBox.matrix.postRotate(rotate, lastProgress * offsetX, lastProgress * offsetY)
                    tempMatrixBox.matrix.postScale(scale, scale, lastProgress * offsetX, lastProgress * offsetY)
                    tempMatrixBox.matrix.postTranslate(translateX, translateY)
                    tempMatrixBox.updateMatrixFloat()

                    lastProgress = progress
                    matrix.postConcat(tempMatrixBox.matrix)
                    updateMatrixFloat()
                    updateAction?.invoke()
                }
                onEnd = {
                    endAction?.invoke()
                }
            }
            // Cleared before start so the first frame measures its increment from zero.
            lastProgress = 0f
            it.start()
        }
    }

    fun cancel() {
        matrixAnimator?.cancel()
    }

    fun updateMatrixFloat() {
        matrix.getValues(matrixFloat)
    }

    /**
     * Returns the shared cache itself, which the next call overwrites.
     */
    fun calculateInvertMatrix(): Matrix {
        matrix.invert(invertMatrix)
        return invertMatrix
    }

    /**
     * Wraps a copy of the inverse so the caller does not share the cache.
     */
    fun calculateInvertMatrixBox(): MatrixBox {
        calculateInvertMatrix()
        return MatrixBox(invertMatrix)
    }

    /**
     * Returns false when no animation has been created yet.
     */
    fun isInAnimation(): Boolean {
        return matrixAnimator?.let {
            return it.isRunning()
        } ?: false
    }

    override fun hashCode(): Int {
        var result = matrix.hashCode()
        result = 31 * result + Arrays.hashCode(matrixFloat)
        return result
    }

    /**
     * The flip flags are not compared, so boxes that differ only in flipX or flipY are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatrixBox) return false

        if (matrix != other.matrix) return false
        if (!Arrays.equals(matrixFloat, other.matrixFloat)) return false

        return true
    }
}
