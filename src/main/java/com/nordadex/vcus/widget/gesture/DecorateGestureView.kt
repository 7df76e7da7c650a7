/*
 * Draws a selection frame and corner controls over the video canvas for the chosen decorate clip,
 * and turns touches into edits of that clip's transform. canvasMatrix maps canvas units to view
 * pixels, each clip's matrix maps clip-local units to canvas units, and displayMatrix is the two
 * combined. Gestures edit innerGestureMatrix, and updateMatrix writes it into the clip (snapped to
 * the canvas center during live gestures), rebuilds displayMatrix and the corner boxes, and tells
 * the listener. On finger up the matrix animates to a copy that is enlarged to a minimum size and
 * pulled back onto the canvas. studioViewModel and pageViewModel must be assigned before a clip is
 * selected, touched or drawn.
 */
package com.nordadex.vcus.widget.gesture

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.nordadex.uikit.R
import com.nordadex.uikit.ResourcesUtils
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.hapticVirtualKey
import com.nordadex.uikit.resColor
import com.nordadex.vcus.screen.video.edit.DecorateClipInfo
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.screen.video.edit.VideoEditTabType
import com.nordadex.vcus.screen.video.edit.VideoStudioDisplayMode
import com.nordadex.vcus.screen.video.edit.VideoStudioViewModel
import com.nordadex.vcus.screen.video.edit.info.StickerClipInfo
import com.nordadex.vcus.screen.video.edit.info.TextClipInfo
import com.nordadex.vcus.util.MathUtil
import com.nordadex.vcus.util.MatrixBox
import kotlin.math.abs

class DecorateGestureView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Minimum on-screen side length, in pixels, that calculateValidMatrix restores when the
         * finger lifts.
         */
        val LimitSize = getDpf(20)
        /**
         * Side of each square corner icon, which is also the base of its tap target.
         */
        val CornerSize = getDpf(24)
        /**
         * Snap threshold in view pixels between the clip center and the canvas center, checked on
         * each axis separately.
         */
        val AdsorbValue = getDpf(4)
    }

    //画笔
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // This dash interval is replaced in updateMatrix by one divided by the display scale.
        this.pathEffect = DashPathEffect(floatArrayOf(getDpf(2), getDpf(2)), 0f)
        color = resColor(R.color.white)
        strokeWidth = getDpf(1)
        style = Paint.Style.STROKE
    }

    private val adsorbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Paints the center guide lines while a snap is active.
        color = resColor(com.miraclevision.vcus.R.color.sticker_subject_color)
        strokeWidth = getDpf(1)
        style = Paint.Style.STROKE
    }

    private val cornerRect = Rect()
    private val clipRectF = RectF()
    private val clipRect = Rect()
    /**
     * Reused buffer for the frame's dash intervals, rewritten on every updateMatrix.
     */
    var dashArray = FloatArray(2)

    //矩阵
    private val canvasMatrix = MatrixBox()
    /**
     * Maps clip-local units to view pixels: the clip's matrix followed by canvasMatrix, which maps
     * canvas units to view pixels and is set through dispatchCanvasMatrixChange.
     */
    private val displayMatrix = MatrixBox()

    //左上角删除按钮
    private val deleteDrawable =
        ResourcesUtils.getDrawable(com.miraclevision.vcus.R.drawable.ic_corner_operation_delete)

    //右上角编辑按钮
    private val editDrawable =
        ResourcesUtils.getDrawable(com.miraclevision.vcus.R.drawable.ic_corner_operation_edit)

    //左下角翻转按钮
    private val flipDrawable =
        ResourcesUtils.getDrawable(com.miraclevision.vcus.R.drawable.ic_corner_operation_flip)

    //右下角缩放按钮
    private val zoomDrawable =
        ResourcesUtils.getDrawable(com.miraclevision.vcus.R.drawable.ic_corner_operation_zoom)

    /**
     * Also sets the corner icon size that updateMatrix uses when it pads small frames.
     */
    private val cornerSize = CornerSize

    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * True from finger down to finger up when the page mode allows gestures; hides the corner
     * icons and enables the guide lines.
     */
    private var inGesture = false

    /**
     * Changed only by onCurrentPositionChange and read by isSelectGestureEnable, whereas hit
     * testing asks studioViewModel for the position.
     */
    private var currentPosition = 0L

    /**
     * Height in pixels at the bottom of the view where nothing is drawn.
     */
    private var limitBottom = 0

    /**
     * Recomputed whenever decorateClipInfo is assigned.
     */
    var isEnableFlip = false

    private var doubleGestureMove = true

    /**
     * Routes all touch input into transform edits on innerGestureMatrix, each followed by
     * updateMatrix(fromGesture = true).
     */
    private val gestureDetectorPro =
        GestureProDetector(object : GestureProDetector.SimpleOnGestureListener() {

            // Reused buffer for mapping the two-finger focus into canvas units.
            var tempPointf = FloatArray(2)

            // A tap first checks the corner icons, and otherwise falls through to hit testing the
            // clips.
            override fun onTap(downEvent: MotionEvent, upEvent: MotionEvent): Boolean {
                // Corners count only while the selected clip is on screen. RightBottom has no tap
                // action, so a tap on it falls through to selection.
                when (if (isSelectGestureEnable()) fetchTouchFunction(downEvent) else null) {
                    RectAlignEnum.LeftTop -> {
                        decorateClipInfo?.let {
                            onDecorateGestureListener?.deleteClipInfo(it)
                        }
                        // Cleared so the following scroll is not treated as a corner zoom.
                        align = null
                        return true
                    }

                    RectAlignEnum.RightTop -> {
                        decorateClipInfo?.let {
                            onDecorateGestureListener?.editClipInfo(it)
                        }
                        align = null
                        return true
                    }

                    RectAlignEnum.LeftBottom -> {
                        decorateClipInfo?.let {
                            if (isEnableFlip) {
                                onDecorateGestureListener?.flipClipInfo(it)
                            }
                        }
                        align = null
                        return true
                    }

                    else -> Unit
                }

                // Reports the hit clip with its canvas point and clip-local point, or null when
                // the tap missed every visible clip.
                onDecorateGestureListener?.onClipSelect(
                    fetchDecorateClipInfo(
                        downEvent.x, downEvent.y
                    )
                )
                invalidate()
                return true
            }

            // Dragging the bottom-right corner scales and rotates the clip about its center, and
            // dragging anywhere else moves it.
            override fun onScroll(
                downEvent: MotionEvent, moveEvent: MotionEvent, distanceX: Float, distanceY: Float
            ): Boolean {
                decorateClipInfo?.let {
                    if (isPressCenterZoom()) {
                        // Starts from the current view-space matrix on each move, so both scale
                        // and angle are applied relative to the frame as it is now.
                        centerZoomMatrix.set(displayMatrix)

                        //调整大小
                        var newDistance = MathUtil.getDistance(
                            clipRectBox.center.x,
                            clipRectBox.center.y,
                            centerZoomPointer.x,
                            centerZoomPointer.y
                        )

                        // Despite its name, this is the distance from the clip center to the
                        // finger, while newDistance is the distance to the corner captured at
                        // finger down.
                        var newScale = MathUtil.getDistance(
                            clipRectBox.center.x,
                            clipRectBox.center.y,
                            moveEvent.x,
                            moveEvent.y
                        )
                        // For example, with the corner 100 px from the center and the finger now
                        // 150 px away, scale is 1.5.
                        var scale = newScale / newDistance

                        var afterWidth = oriDisplayWidth * scale
                        // Turns the target width into a factor relative to the current width. With
                        // an original width of 200 px, the target is 300 px, and a current width
                        // of 250 px gives 1.2.
                        var operateScale = afterWidth / clipRectBox.getWidth()

                        centerZoomMatrix.postScale(
                            operateScale,
                            clipRectBox.center.x,
                            clipRectBox.center.y
                        )

                        //调整角度
                        var angle = MathUtil.calculateDegree(
                            lastMovePointF.x,
                            lastMovePointF.y,
                            moveEvent.x,
                            moveEvent.y,
                            clipRectBox.center.x,
                            clipRectBox.center.y
                        )

                        // The angle is only the change since the previous move event around the
                        // clip center, which is why lastMovePointF is moved forward after each
                        // step.
                        centerZoomMatrix.postRotate(
                            angle,
                            clipRectBox.center.x,
                            clipRectBox.center.y
                        )
                        // Appending the inverse canvas matrix turns the view-space result back
                        // into a clip-to-canvas matrix, the form the clip stores.
                        centerZoomMatrix.postConcat(canvasMatrix.calculateInvertMatrixBox())
                        innerGestureMatrix.set(centerZoomMatrix)
                        updateMatrix(fromGesture = true)
                        lastMovePointF.set(moveEvent.x, moveEvent.y)
                    } else {
                        // Dividing by the canvas scale converts view pixels into canvas units, so
                        // the clip moves the same screen distance as the finger.
                        innerGestureMatrix.postTranslate(
                            -distanceX / canvasMatrix.scale,
                            -distanceY / canvasMatrix.scale
                        )
                        updateMatrix(fromGesture = true)
                    }
                }
                return super.onScroll(downEvent, moveEvent, distanceX, distanceY)
            }

            // Two-finger gestures start only when the selected clip is currently selectable.
            override fun onDoubleGestureStart(
                firstDownEvent: PointF, secondDownEvent: PointF, focus: PointF
            ): Boolean {
                return isSelectGestureEnable()
            }

            // Stops any running settle animation and resyncs from the clip, so the new gesture
            // starts from the clip's current matrix.
            override fun onMajorFingerDown(downEvent: MotionEvent): Boolean {
                innerGestureMatrix.cancel()
                decorateClipInfo?.let {
                    if (it.isEnable()) {
                        innerGestureMatrix.set(it.matrix)
                    }
                }
                // Called for its side effect on align, which decides whether the following scroll
                // is a corner zoom.
                fetchTouchFunction(downEvent)
                inGesture = isGestureEnable()
                return inGesture
            }

            // On release the clip animates to the adjusted matrix from calculateValidMatrix.
            // Returns false without animating when the clip is disabled.
            override fun onMajorFingerUp(upEvent: MotionEvent?): Boolean {
                inGesture = false
                decorateClipInfo?.let {
                    if (it.isEnable()) {
                        innerGestureMatrix.set(it.matrix)
                    } else {
                        return false
                    }
                    innerGestureMatrix.animateToMatrix(calculateValidMatrix(), updateAction = {
                        updateMatrix(fromGesture = true, fromAnimation = true)
                    }) {
                        // Each animation frame uses fromAnimation, so snapping is skipped while
                        // animating. The listener is told once the animation ends.
                        onDecorateGestureListener?.onGestureEnd(it)
                    }
                }
                return super.onMajorFingerUp(upEvent)
            }

            //以双指焦点为中心缩放和旋转
            override fun onDoubleGestureMove(scale: Float, angle: Float, focus: PointF): Boolean {
                if (!doubleGestureMove) {
                    return true
                }
                decorateClipInfo?.let {
                    // Uses the detector's focus instead of the focus parameter, mapped through the
                    // inverse canvas matrix because innerGestureMatrix works in canvas units.
                    tempPointf[0] = detector.getFocusX()
                    tempPointf[1] = detector.getFocusY()
                    canvasMatrix
                        .calculateInvertMatrix()
                        .mapPoints(tempPointf)
                    innerGestureMatrix.postScale(scale, tempPointf[0], tempPointf[1])
                    innerGestureMatrix.postRotate(angle, tempPointf[0], tempPointf[1])
                    updateMatrix(fromGesture = true)
                }
                return super.onDoubleGestureMove(scale, angle, focus)
            }
        })

    /**
     * A square extending 5 dp on each side of the touch, tested against each corner icon.
     */
    private val hotArea = RectF()

    /**
     * Scratch matrix for the corner zoom, refilled from displayMatrix on every move.
     */
    private val centerZoomMatrix = MatrixBox()
    private var lastMovePointF = PointF()

    /**
     * View position of the bottom-right corner at finger down, the reference distance for the
     * corner zoom.
     */
    private var centerZoomPointer = PointF()
    /**
     * Frame width in view pixels at finger down. The zoom scales this value, not the current
     * width.
     */
    private var oriDisplayWidth = 0
    private var oriAngle = 0f

    /**
     * Whether the previous snap check locked the X or Y center. Drives the guide lines and the
     * haptic tick on each change.
     */
    private var adsorbCenterX = false
    private var adsorbCenterY = false

    /**
     * Result buffer returned by calculateValidMatrix and used as the animation target.
     */
    private val validMatrixBox = MatrixBox()
    private val tempRectF = RectF()
    private val canvasRectF = RectF()
    private val tempMatrixBox = MatrixBox()
    /**
     * Frame corners and center in view pixels after updateMatrix. caculateAdsorbMatrix refills it
     * in canvas units for its own check.
     */
    private val clipRectBox = RectBox()
    /**
     * The frame corners pushed outward when the frame is small; the corner icons are centered on
     * these points.
     */
    private val clipCornerRectBox = RectBox()
    /**
     * Working clip-to-canvas matrix that gestures edit. It is copied from the clip at selection,
     * at finger down and up, and whenever the clip's bounds change.
     */
    private val innerGestureMatrix = MatrixBox()
    private val adsorbMatrix = MatrixBox()

    /**
     * Corner under the last down or tap, set only by fetchTouchFunction and cleared after a tap
     * action.
     */
    private var align: RectAlignEnum? = null

    private val pointFMatrixBox = MatrixBox()

    /**
     * Assigning a clip refreshes the flip flag, updates its bounds for the current canvas size and
     * loads its matrix. It uses studioViewModel, so that must already be set.
     */
    var decorateClipInfo: DecorateClipInfo? = null
        set(value) {
            field = value
            // Flip is offered only for stickers that are not emoji.
            isEnableFlip = value is StickerClipInfo && !value.isEmoji
            value?.let {
                it.initBoundChange(
                    studioViewModel.editState.canvasWidth, studioViewModel.editState.canvasHeight
                )
                innerGestureMatrix.set(it.matrix)
            }
            updateMatrix()
            invalidate()
        }

    /**
     * Returns the larger side length divided by LimitSize, capped at 1. For example, with
     * LimitSize at 40 px and sides of 10 and 30 px, this gives max(0.25, 0.75) = 0.75.
     */
    private fun calculateValidScale(): Float {
        var widthDis = MathUtil.getDistance(
            clipRectBox.leftTop.x, clipRectBox.leftTop.y, clipRectBox.rightTop.x, clipRectBox.rightTop.y
        )
        var heightDis = MathUtil.getDistance(
            clipRectBox.leftTop.x,
            clipRectBox.leftTop.y,
            clipRectBox.leftBottom.x,
            clipRectBox.leftBottom.y
        )
        // The cap keeps the result at 1 or below, so frames that already reach LimitSize are left
        // unscaled.
        return (widthDis / LimitSize).coerceAtLeast(
            heightDis / LimitSize
        ).coerceAtMost(1f)
    }

    //获取当前可视空间
    private fun calculateValidMatrix(): MatrixBox {
        // Refreshes displayMatrix and clipRectBox first. Because fromGesture is true, snapping is
        // applied and the listener is notified.
        updateMatrix(true)
        decorateClipInfo?.let {
            tempRectF.set(0f, 0f, it.width.toFloat(), it.height.toFloat())
            displayMatrix.matrix.mapRect(tempRectF)

            canvasRectF.set(
                0f,
                0f,
                studioViewModel.editState.canvasWidth.toFloat(),
                studioViewModel.editState.canvasHeight.toFloat()
            )

            canvasMatrix.matrix.mapRect(canvasRectF)

            // validMatrixBox collects view-space corrections and is then rewritten into a
            // clip-to-canvas matrix.
            validMatrixBox.reset()
            val scale = calculateValidScale()
            // Enlarges about the frame's on-screen center by 1/scale, so 0.75 becomes ×1.33 and
            // the larger side reaches LimitSize. The bounds are then remapped for the checks
            // below.
            if (scale <= 1) {
                validMatrixBox.postScale(
                    1 / scale, 1 / scale, tempRectF.centerX(), tempRectF.centerY()
                )
                tempMatrixBox.set(displayMatrix)
                tempMatrixBox.postConcat(validMatrixBox)
                tempRectF.set(0f, 0f, it.width.toFloat(), it.height.toFloat())
                tempMatrixBox.matrix.mapRect(tempRectF)
            }


            // A frame lying fully off one side of the canvas is moved back just far enough for its
            // nearest edge to touch that canvas edge. A frame that overlaps the canvas at all is
            // not moved.
            if (tempRectF.left > canvasRectF.right) {
                validMatrixBox.postTranslate(canvasRectF.right - tempRectF.left, 0f)
            } else if (tempRectF.right < canvasRectF.left) {
                validMatrixBox.postTranslate(canvasRectF.left - tempRectF.right, 0f)
            }

            if (tempRectF.top > canvasRectF.bottom) {
                validMatrixBox.postTranslate(0f, canvasRectF.bottom - tempRectF.top)
            } else if (tempRectF.bottom < canvasRectF.top) {
                validMatrixBox.postTranslate(0f, canvasRectF.top - tempRectF.bottom)
            }
            // The display matrix, then the corrections, then the inverse canvas matrix give the
            // clip-to-canvas matrix to animate to.
            tempMatrixBox.set(displayMatrix)
            tempMatrixBox.postConcat(validMatrixBox)
            tempMatrixBox.postConcat(canvasMatrix.calculateInvertMatrixBox())
            validMatrixBox.set(tempMatrixBox)
        }
        return validMatrixBox
    }

    /**
     * Maps a view point into canvas units through the inverse of canvasMatrix.
     */
    private fun calculateCanvasPointF(viewX: Float, viewY: Float): PointF {
        pointFMatrixBox.reset()
        pointFMatrixBox.set(canvasMatrix.matrix)
        var tempPointf = floatArrayOf(viewX, viewY)
        pointFMatrixBox
            .calculateInvertMatrix()
            .mapPoints(tempPointf)

        return PointF(tempPointf[0], tempPointf[1])
    }

    /**
     * Maps a view point into the clip's own units through the inverse of the clip's matrix
     * followed by the canvas matrix.
     */
    private fun calculateDecoratePointF(
        decorateClipInfo: DecorateClipInfo, viewX: Float, viewY: Float
    ): PointF {
        pointFMatrixBox.reset()
        pointFMatrixBox.set(decorateClipInfo.matrix)
        pointFMatrixBox.postConcat(canvasMatrix)
        var tempPointf = floatArrayOf(viewX, viewY)
        pointFMatrixBox
            .calculateInvertMatrix()
            .mapPoints(tempPointf)

        return PointF(tempPointf[0], tempPointf[1])
    }

    /**
     * Hit tests the selected clip first, so it wins over overlapping clips, then scans every track
     * in order and returns the first visible decorate clip that contains the point.
     */
    private fun fetchDecorateClipInfo(
        viewX: Float, viewY: Float
    ): Triple<PointF, PointF, DecorateClipInfo>? {
        val decorateClipInfo = decorateClipInfo?.let {
            // A selected clip that is not shown at the current position is skipped here, but it
            // can still be found again in the track scan.
            if (!it.isShow(studioViewModel.currentPosition(), 0)) {
                return@let null
            }
            it
        }
        decorateClipInfo?.let {
            var clipPointF = calculateDecoratePointF(it, viewX, viewY)
            if (it.contain(
                    clipPointF,
                    studioViewModel.editState.canvasWidth,
                    studioViewModel.editState.canvasHeight
                )
            ) {
                var canvasPointf = calculateCanvasPointF(viewX, viewY)
                return Triple(canvasPointf, clipPointF, it)
            }
        }

        for (track in studioViewModel.editState.tracks) {
            for (clip in track.clips) {
                if (clip !is DecorateClipInfo || !clip.isShow(
                        studioViewModel.currentPosition(),
                        0
                    )
                ) {
                    continue
                }
                var clipPointF = calculateDecoratePointF(clip, viewX, viewY)
                if (clip.contain(
                        clipPointF,
                        studioViewModel.editState.canvasWidth,
                        studioViewModel.editState.canvasHeight
                    )
                ) {
                    var canvasPointf = calculateCanvasPointF(viewX, viewY)
                    return Triple(canvasPointf, clipPointF, clip)
                }
            }
        }
        return null
    }

    /**
     * Called when the canvas moves or zooms in the view. If limitBottom is left out, the earlier
     * value is kept.
     */
    fun dispatchCanvasMatrixChange(
        canvasMatrix: MatrixBox, limitBottom: Int = this.limitBottom
    ) {
        this.canvasMatrix.set(canvasMatrix)
        this.limitBottom = limitBottom
        updateMatrix()
    }

    /**
     * Writes the working matrix into the clip and rebuilds all view-space geometry. fromGesture
     * notifies the listener, and fromGesture without fromAnimation applies center snapping.
     */
    private fun updateMatrix(
        fromGesture: Boolean = false, fromAnimation: Boolean = false
    ) {
        decorateClipInfo?.let {
            //数据同步
            if (it.initBoundChange(
                    studioViewModel.editState.canvasWidth, studioViewModel.editState.canvasHeight
                )
            ) {
                // When the clip's bounds change for the canvas size, the clip's matrix is taken as
                // the source again and any unsaved gesture change is dropped.
                innerGestureMatrix.set(it.matrix)
            }
            if (it.isEnable()) {
                // A disabled clip keeps its matrix, and no geometry is rebuilt for it.
                it.matrix.set(
                    if (fromGesture && !fromAnimation) caculateAdsorbMatrix() else innerGestureMatrix
                )
            } else {
                return@let
            }

            // The clip matrix is applied first and the canvas matrix second, so clip-local points
            // end up in view pixels.
            displayMatrix.reset()
            displayMatrix.set(it.matrix)
            displayMatrix.postConcat(canvasMatrix)
            canvasRectF.set(
                0f,
                0f,
                studioViewModel.editState.canvasWidth.toFloat(),
                studioViewModel.editState.canvasHeight.toFloat()
            )
            canvasMatrix.matrix.mapRect(canvasRectF)
            clipRectBox.calculate(0f, 0f, it.width.toFloat(), it.height.toFloat(), displayMatrix.matrix)
            // When the on-screen width is below cornerSize plus 10 dp, half the shortfall is added
            // on each side, converted to clip units through the display scale. For a 102 px
            // threshold and a 60 px width at scale 2, that is 42 / 2 / 2 = 10.5 units.
            var leftOffset =
                abs((clipRectBox.getWidth() - (cornerSize + getDpf(10))).coerceAtMost(0f)) / 2 / displayMatrix.scale
            var topOffset = abs(
                (clipRectBox.getHeight() - (cornerSize + getDpf(10))).coerceAtMost(0f)
            ) / 2 / displayMatrix.scale
            clipCornerRectBox.calculate(
                -leftOffset,
                -topOffset,
                it.width + leftOffset,
                it.height + topOffset,
                displayMatrix.matrix
            )
            // The frame is drawn under displayMatrix, so the dash lengths are divided by its scale
            // to stay about 2 dp on screen.
            displayMatrix.scale.let {
                dashArray[0] = getDpf(2) / it
                dashArray[1] = getDpf(2) / it
            }
            framePaint.pathEffect = DashPathEffect(dashArray, 0f)
            // Lets the listener redraw the clip during gestures and animations.
            if (fromGesture) {
                onDecorateGestureListener?.invalidateClipInfo(it)
            }
        }
        invalidate()
    }

    /**
     * Returns a copy of innerGestureMatrix that is moved so the clip center matches the canvas
     * center on any axis within AdsorbValue. The working matrix itself is left unsnapped.
     */
    private fun caculateAdsorbMatrix(): MatrixBox {
        adsorbMatrix.set(innerGestureMatrix)
        decorateClipInfo?.let {
            val scale = canvasMatrix.scale
            canvasRectF.set(
                0f,
                0f,
                studioViewModel.editState.canvasWidth.toFloat(),
                studioViewModel.editState.canvasHeight.toFloat()
            )
            clipRectBox.calculate(0f, 0f, it.width.toFloat(), it.height.toFloat(), adsorbMatrix.matrix)
            // The distance is in canvas units and is scaled into view pixels. For example, centers
            // 6 units apart at canvas scale 0.5 are 3 px apart and snap if AdsorbValue is at least
            // 3.
            val isAdsorbCenterX =
                abs(canvasRectF.centerX() - clipRectBox.center.x) * scale <= AdsorbValue
            // True only when the snap state on this axis flips, so the haptic tick fires when a
            // snap is entered or left and not on every move.
            val isUpdateCenterX =
                (isAdsorbCenterX && !adsorbCenterX) || (!isAdsorbCenterX && adsorbCenterX)

            if (isAdsorbCenterX) {
                adsorbMatrix.postTranslate(
                    (canvasRectF.centerX() - clipRectBox.center.x), 0f
                )
            }

            adsorbCenterX = isAdsorbCenterX

            val isAdsorbCenterY =
                abs(canvasRectF.centerY() - clipRectBox.center.y) * scale <= AdsorbValue
            val isUpdateCenterY =
                (isAdsorbCenterY && !adsorbCenterY) || (!isAdsorbCenterY && adsorbCenterY)

            if (isAdsorbCenterY) {
                adsorbMatrix.postTranslate(
                    0f, (canvasRectF.centerY() - clipRectBox.center.y)
                )
            }
            adsorbCenterY = isAdsorbCenterY

            // One haptic tick covers a change on either axis.
            if (isUpdateCenterX || isUpdateCenterY) {
                hapticVirtualKey()
            }
        }
        return adsorbMatrix
    }

    /**
     * Draws only while the selected clip is selectable: guide lines, the dashed frame, text effect
     * frames, then the corner icons.
     */
    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        if (!isSelectGestureEnable()) {
            return
        }
        // Keeps every later drawing out of the bottom limitBottom pixels. This clip is not inside
        // save and restore, so it stays for the rest of the foreground drawing.
        clipRect.set(0, 0, viewWidth, viewHeight - limitBottom)
        canvas.clipRect(clipRect)
        decorateClipInfo?.let {
            clipRectF.set(0f, 0f, it.width.toFloat(), it.height.toFloat())
            framePaint.strokeWidth = getDpf(1) / displayMatrix.scale

            adsorbPaint.strokeWidth = getDpf(1) / canvasMatrix.scale

            canvas.save()
            canvas.concat(canvasMatrix.matrix)

            // Guide lines are drawn in canvas units across the full canvas, and only during a
            // gesture while snapped.
            if (inGesture && adsorbCenterX) {
                canvas.drawLine(
                    studioViewModel.editState.canvasWidth / 2f,
                    0f,
                    studioViewModel.editState.canvasWidth / 2f,
                    studioViewModel.editState.canvasHeight.toFloat(),
                    adsorbPaint
                )
            }

            if (inGesture && adsorbCenterY) {

                canvas.drawLine(
                    0f,
                    studioViewModel.editState.canvasHeight / 2f,
                    studioViewModel.editState.canvasWidth.toFloat(),
                    studioViewModel.editState.canvasHeight / 2f,
                    adsorbPaint
                )
            }

            canvas.restore()
            canvas.save()
            // setMatrix replaces the whole canvas transform with displayMatrix, so the rectangle
            // is drawn in clip units. The stroke width was divided by its scale to stay 1 dp on
            // screen.
            canvas.setMatrix(displayMatrix.matrix)
            canvas.drawRect(clipRectF, framePaint)
            canvas.restore()

            //子文本蒙层
            if (it is TextClipInfo) {
                // The main effect's frame is drawn only when it is enabled and child effects
                // exist. Inside the next let, it refers to the effect, not the clip.
                var textEffect = it.textEffect.let { effect ->
                    if (effect.isEnable && it.childTextEffects.isNotEmpty()) {
                        return@let effect
                    }
                    null
                }

                textEffect?.let {
                    canvas.save()
                    canvas.concat(canvasMatrix.matrix)
                    canvas.concat(it.matrix.matrix)
                    canvas.drawRect(it.rectF, framePaint)
                    canvas.restore()
                }
                // Each child effect frame is placed by the canvas matrix followed by its own
                // matrix.
                it.childTextEffects.forEach { childTextEffect ->
                    canvas.save()
                    canvas.concat(canvasMatrix.matrix)
                    canvas.concat(childTextEffect.matrix.matrix)
                    canvas.drawRect(childTextEffect.rectF, framePaint)
                    canvas.restore()
                }
            }

            // The corner icons are drawn with the canvas restored, so they use view pixels from
            // clipCornerRectBox.
            drawCorner(
                it, canvas
            )
        }
    }

    /**
     * Delete and zoom are always drawn, edit only for text clips, and flip only when isEnableFlip
     * is true. The choices match the tap checks in fetchTouchFunction.
     */
    private fun drawCorner(clipInfo: DecorateClipInfo, canvas: Canvas) {
        // Corner icons are hidden while a finger is down.
        if (inGesture) {
            return
        }
        //左上角删除
        var bounds =
            calculateBounds(clipCornerRectBox.leftTop.x, clipCornerRectBox.leftTop.y)
        deleteDrawable.bounds = bounds
        deleteDrawable.draw(canvas)

        if (clipInfo is TextClipInfo) {
            //右上角编辑
            bounds = calculateBounds(clipCornerRectBox.rightTop.x, clipCornerRectBox.rightTop.y)
            editDrawable.bounds = bounds
            editDrawable.draw(canvas)
        }

        if (isEnableFlip) {
            //左下角翻转
            bounds = calculateBounds(
                clipCornerRectBox.leftBottom.x,
                clipCornerRectBox.leftBottom.y
            )
            flipDrawable.bounds = bounds
            flipDrawable.draw(canvas)
        }

        //右下角放大
        bounds =
            calculateBounds(clipCornerRectBox.rightBottom.x, clipCornerRectBox.rightBottom.y)
        zoomDrawable.bounds = bounds
        zoomDrawable.draw(canvas)
    }

    /**
     * Sets align from the corner icon that the touch square overlaps, checked in the order delete,
     * flip, edit, zoom. Flip and edit count only when they are drawn.
     */
    private fun fetchTouchFunction(event: MotionEvent): RectAlignEnum? {
        decorateClipInfo?.let {
            hotArea.set(
                event.x - getDpf(5),
                event.y - getDpf(5),
                event.x + getDpf(5),
                event.y + getDpf(5)
            )
            // calculateBounds hands back the same shared Rect on every call, so each intersect
            // test has to finish before the next call.
            align = if (MathUtil.intersect(
                    hotArea, calculateBounds(
                        clipCornerRectBox.leftTop.x, clipCornerRectBox.leftTop.y
                    )
                )
            ) {
                RectAlignEnum.LeftTop
            } else if (MathUtil.intersect(
                    hotArea, calculateBounds(
                        clipCornerRectBox.leftBottom.x, clipCornerRectBox.leftBottom.y
                    )
                ) && isEnableFlip
            ) {
                RectAlignEnum.LeftBottom
            } else if (MathUtil.intersect(
                    hotArea, calculateBounds(
                        clipCornerRectBox.rightTop.x, clipCornerRectBox.rightTop.y
                    )
                ) && it is TextClipInfo
            ) {
                RectAlignEnum.RightTop
            } else if (MathUtil.intersect(
                    hotArea, calculateBounds(
                        clipCornerRectBox.rightBottom.x, clipCornerRectBox.rightBottom.y
                    )
                )
            ) {
                RectAlignEnum.RightBottom
            } else {
                null
            }

        }

        // A touch on the zoom corner records the reference corner, width and finger point that
        // onScroll scales and rotates against.
        if (align == RectAlignEnum.RightBottom) {
            centerZoomPointer.set(clipRectBox.rightBottom)
            oriDisplayWidth = clipRectBox.getWidth()
            oriAngle = displayMatrix.rotate
            lastMovePointF.set(event.x, event.y)
        }
        return align
    }

    /**
     * Centers a cornerSize square on the point, truncating to whole pixels. The returned Rect is
     * shared and is overwritten by the next call.
     */
    private fun calculateBounds(centerX: Float, centerY: Float): Rect {
        cornerRect.set(
            (centerX - cornerSize / 2f).toInt(),
            (centerY - cornerSize / 2f).toInt(),
            (centerX + cornerSize / 2f).toInt(),
            (centerY + cornerSize / 2f).toInt()
        )
        return cornerRect
    }

    fun isPressDelete(): Boolean {
        return align == RectAlignEnum.LeftTop
    }

    fun isPressEdit(): Boolean {
        return align == RectAlignEnum.RightTop
    }

    fun isPressCenterZoom(): Boolean {
        return align == RectAlignEnum.RightBottom
    }

    /**
     * The selected clip counts only when the view is enabled, currentPosition lies within
     * startTime..endTime inclusive, and both its width and height are non-zero.
     */
    fun isSelectGestureEnable(): Boolean {
        if (!isEnabled) {
            return false
        }

        var diClipInfo = decorateClipInfo ?: return false

        if (diClipInfo.startTime > currentPosition) {
            return false
        }

        if (diClipInfo.endTime < currentPosition) {
            return false
        }

        return diClipInfo.width != 0 && diClipInfo.height != 0
    }

    /**
     * Gestures are allowed only in the video timeline display mode or on the text or sticker edit
     * tab.
     */
    fun isGestureEnable(): Boolean {
        return pageViewModel.isDisplayMode(VideoStudioDisplayMode.VideoTimeline)
                || pageViewModel.isEditTab(VideoEditTabType.Text)
                || pageViewModel.isEditTab(VideoEditTabType.Sticker)
    }

    override fun isEnabled(): Boolean {
        return super.isEnabled()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
    }

    /**
     * Every touch goes to the gesture detector, and its result decides whether the view keeps the
     * event stream.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return gestureDetectorPro.onTouchEvent(event)
    }

    /**
     * Redraws so the frame appears or disappears as the position enters or leaves the clip's time
     * range.
     */
    fun onCurrentPositionChange(currentPosition: Long) {
        this.currentPosition = currentPosition
        invalidate()
    }

    /**
     * Read by the decorateClipInfo setter, the matrix updates, hit testing and drawing. Accessing
     * it before assignment throws.
     */
    lateinit var studioViewModel: VideoStudioViewModel
    lateinit var pageViewModel: PageViewModel

    var onDecorateGestureListener: OnDecorateGestureListener? = null

    /**
     * Receives the corner actions, selection results and matrix changes. The last two methods are
     * optional and default to doing nothing.
     */
    interface OnDecorateGestureListener {
        fun deleteClipInfo(decorateClipInfo: DecorateClipInfo)
        fun editClipInfo(decorateClipInfo: DecorateClipInfo)
        fun flipClipInfo(decorateClipInfo: DecorateClipInfo)

        /**
         * The triple holds the canvas point, the clip-local point and the hit clip, or is null for
         * a miss.
         */
        fun onClipSelect(decoratePair: Triple<PointF, PointF, DecorateClipInfo>?)

        fun onGestureEnd(clipInfo: DecorateClipInfo) {}
        fun invalidateClipInfo(clipInfo: DecorateClipInfo) {}
    }
}
