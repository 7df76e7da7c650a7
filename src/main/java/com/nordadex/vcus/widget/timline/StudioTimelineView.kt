/*
 * Stacks a video-editing timeline as layers: a full-size GestureScrollContent that handles touch
 * and holds the only scroll position, with a VideoTimelineView, a VideoPreviewTrack and a
 * multi-track TrackGroup placed above it. Touch gestures and calls such as timelineScrollTo and
 * scrollToVisibleClipInfo all end in scrollTo on GestureScrollContent. Its onScrollChanged then
 * pushes the new offsets to every child in scrollChild and reports progress to
 * onTimelineTrackingListener. Times and pixel offsets convert through the zoom in
 * timelineInfoManager.timelineState, so timelineInfoManager must be assigned before any scroll,
 * gesture or conversion runs.
 */
package com.nordadex.vcus.widget.timline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.OverScroller
import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.XAnimator
import com.nordadex.uikit.animation.XAnimatorFraction
import com.nordadex.uikit.animation.animationListener
import com.nordadex.uikit.getDp
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.gesture.GestureDetectorPro
import com.nordadex.uikit.resColor
import com.nordadex.vcus.screen.video.edit.BaseClipInfo
import com.nordadex.vcus.screen.video.edit.TimelineInfoManager
import com.nordadex.vcus.screen.video.edit.VideoStudioTimelineInfo
import com.nordadex.vcus.widget.shadowTB
import kotlin.math.abs

/**
 * StudioTimelineView 视频剪辑Timeline布局
 * 包含左滑，右滑，缩放
 */

class StudioTimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Must be set before any conversion, scroll or gesture; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var timelineInfoManager: TimelineInfoManager

    /**
     * Touch surface whose scrollX and scrollY are the scroll state for the whole timeline; the
     * other children only mirror it.
     */
    private val gestureScrollContent = GestureScrollContent(context)
    private val videoTimelineView = VideoTimelineView(context)
    private val videoPreviewTrack = VideoPreviewTrack(context)

    //多轨道展示
    private val trackGroup = TrackGroup(context)

    /**
     * Receivers of every scroll change; dispatchScrollChanged forwards the content's offsets to
     * each entry in this order.
     */
    private val scrollChild = arrayListOf<OnTimelineScrollChange>(
        videoTimelineView,
        videoPreviewTrack,
        trackGroup
    )

    //滚动跟踪监听
    var onTimelineTrackingListener: OnTimelineTrackingListener? = null

    //选择操作
    val operator = ClipOperator()

    //视图宽度
    var viewWidth: Int = 0

    //视图高度
    var viewHeight: Int = 0

    /**
     * X of the center line, set to half the width in onSizeChanged; the line is drawn at this x.
     */
    var initX: Int = 0

    /**
     * Paint for the center line, with a shadow offset 1 down and 1 right.
     */
    private val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = getDpf(2)
        strokeCap = Paint.Cap.ROUND
        setShadowLayer(getDpf(4), getDpf(1), getDpf(1), resColor(R.color.black_40))
        color = resColor(com.nordadex.uikit.R.color.white)
    }

    /** Clip事件监听 */
    var onClipEventListener: OnClipEventListener? = null

    /**
     * Children added later sit above gestureScrollContent. The track group starts
     * trackGroupMarginTopValue down, which calculatePointerHotArea subtracts again.
     * setWillNotDraw(false) lets this ViewGroup run draw(), and so onDrawForeground.
     */
    init {
        setWillNotDraw(false)
        addView(gestureScrollContent, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(videoTimelineView, LayoutParams(LayoutParams.MATCH_PARENT, getDp(16)))
        addView(videoPreviewTrack, LayoutParams(LayoutParams.MATCH_PARENT, getDp(54)).apply {
            topMargin = getDp(16)
        })
        addView(trackGroup, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
            topMargin = trackGroupMarginTopValue.toInt()
        })
        // Adds a 20-tall view pinned to the bottom, given a top-to-bottom colour fade by shadowTB.
        View(context).also {
            shadowTB(it,
                resColor(R.color.transparent),
                resColor(R.color.bg_a),
                false
            )
        }.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, getDp(20)).apply { gravity = Gravity.BOTTOM }) }
        // Children read zoom and scroll data back through this reference; onRestoreInstanceState
        // sets it again.
        videoTimelineView.timeline = this
        videoPreviewTrack.timeline = this
        trackGroup.timeline = this
    }


    /**
     * Same formula as calculateScrollX: pixels = zoom × value, truncated. At zoom 0.1, a value of
     * 2500 gives 250.
     */
    fun calculateDistanceX(duration: Long): Int {
        return (timelineInfoManager.timelineState.zoom * duration).toInt()
    }

    fun calculateScrollX(time: Long): Int {
        return (timelineInfoManager.timelineState.zoom * time).toInt()
    }


    /**
     * Inverse of calculateScrollX; at zoom 0.1, scrollX 500 gives time 5000. Truncation means a
     * round trip can lose part of a unit.
     */
    fun calculateTime(scrollX: Float): Long {
        return (scrollX / timelineInfoManager.timelineState.zoom).toLong()
    }


    /**
     * 使Clip显示在TrackGroup的正中间
     * @param clipInfo 需要滚动显示的ClipInfo
     * @param hGravity 水平偏移值 [Gravity.LEFT] [Gravity.RIGHT] [Gravity.CENTER]
     */
    fun scrollToVisibleClipInfo(clipInfo: BaseClipInfo, hGravity: Int? = Gravity.CENTER) {
        // Checks every track. If the clip is in more than one, each match starts timelineScrollTo
        // again, so the last match decides where the view goes.
        timelineInfoManager.timelineState.tracks.forEachIndexed { index, trackInfo ->
            if (trackInfo.clips.contains(clipInfo)) {
                val clipDuration = clipInfo.endTime - clipInfo.startTime
                // For a clip from 1000 to 3000: CENTER gives 2000, LEFT 1030, RIGHT 2970. LEFT and
                // RIGHT are capped at mediaDuration. A null or unknown gravity falls to the center
                // case.
                val targetX = when (hGravity) {
                    Gravity.LEFT, Gravity.START -> (clipInfo.startTime + 30).coerceAtMost(
                        timelineInfoManager.timelineState.mediaDuration
                    )
                    Gravity.CENTER, Gravity.CENTER_HORIZONTAL -> clipInfo.startTime + clipDuration / 2
                    Gravity.RIGHT, Gravity.END -> (clipInfo.startTime + clipDuration - 30).coerceAtMost(
                        timelineInfoManager.timelineState.mediaDuration
                    )
                    else -> {
                        clipInfo.startTime + clipDuration / 2
                    }
                }
                // Animated by default; the vertical target places the clip's track at the middle
                // of the track group.
                timelineScrollTo(
                    scrollX = calculateScrollX(targetX),
                    scrollY = calculateCenterVisibleScrollY(index)
                )
            }
        }
        trackGroup.invalidate()
    }

    /**
     * Widest horizontal scroll: the whole media duration in pixels at the current zoom.
     */
    val totalScrollX: Int
        get() = (timelineInfoManager.timelineState.zoom * timelineInfoManager.timelineState.mediaDuration).toInt()
    /**
     * With 5 tracks, a row pitch of 37, a track group 150 high and getDp(10) giving 10: 185 − 150
     * + 10 = 45. Clamped to 0 when all tracks fit.
     */
    val totalScrollY: Int
        get() = (timelineInfoManager.timelineState.tracks.size * trackIndexStartY - trackGroup.viewHeight + getDp(
            10
        )).coerceAtLeast(0)

    /**
     * Time at the current horizontal scroll offset of the gesture content.
     */
    val currentTime: Long
        get() = calculateTime(gestureScrollContent.scrollX.toFloat())

    private fun dispatchScrollChanged(scrollX: Int, scrollY: Int) {
        scrollChild.forEach { it.dispatchScrollChange(scrollX, scrollY) }
    }

    /**
     * Scroll that puts the track's middle at the track group's middle. With pitch 37, track height
     * 30 and a group 200 high, index 3 starts at 111 and has its middle at 126. The offset is 100
     * − 126 = −26, so it returns 26, limited to 0..totalScrollY.
     */
    fun calculateCenterVisibleScrollY(index: Int): Int {
        val centerVisibleOffset = trackGroup.viewHeight / 2 - (calculateTrackStartY(index) + (trackHeight / 2))
        return (-centerVisibleOffset).coerceAtLeast(0).coerceAtMost(totalScrollY)
    }

    fun calculateTrackStartY(index: Int): Int {
        return index * trackIndexStartY
    }

    /**
     * Pulls the vertical scroll back to totalScrollY when it is at or past it, for example after
     * tracks are removed.
     */
    fun checkScrollToValidPosition() {
        if (gestureScrollContent.scrollY >= totalScrollY) {
            timelineScrollTo(scrollY = totalScrollY)
        }

        trackGroup.invalidate()
    }

    fun invalidateTrackGroup() {
        trackGroup.invalidate()
    }

    fun invalidateVideoTrack() {
        videoPreviewTrack.invalidate()
    }

    /**
     * True while a finger drag is being tracked, the scroll animation runs, a select or drag
     * helper is auto-scrolling, the select indicator is pressed or a clip is being dragged.
     */
    val isInControll get() = with(gestureScrollContent) {
        startTracking || scrollAnimator.isRunning || trackGroup.selectClipHelper.isPressedAutoScroll() || trackGroup.dragClipHelper.isPressedAutoScroll() || trackGroup.selectClipHelper.isPressSelectIndicator() || trackGroup.dragClipHelper.isDragClip()
    }

    override fun getTopFadingEdgeStrength(): Float = 0.0f


    /**
     * Timeline Scroll Area
     */
    inner class GestureScrollContent @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : FrameLayout(context, attrs) {
        /**
         * Reused by every calculatePointerHotArea call, so each call overwrites the Rect that
         * earlier callers got.
         */
        val hotArea = Rect()
        /**
         * Fixed on the first onScroll of a gesture; the whole drag and the fling that follows then
         * stay on that axis.
         */
        private var isHorizontalScroll = false

        private val gestureDetectorPro = GestureDetectorPro(
            context,
            object : GestureDetectorPro.SimpleOnGestureListener() {
                private var downTime = System.currentTimeMillis()

                // A new touch cancels the scroll animation, stops both scrollers and clears the
                // tracking flags, so it takes over from any motion still running. It then lets the
                // select helper test the touched area.
                override fun onMajorFingerDown(downEvent: MotionEvent): Boolean {
                    scrollAnimator.cancel()
                    downTime = System.currentTimeMillis()
                    startTracking = false
                    fromFlingGesture = false
                    fromOverScroll = false
                    horizontalScroller.forceFinished(true)
                    verticalScroller.forceFinished(true)
                    //按下选择效果
                    trackGroup.selectClipHelper.onSelectIndicator(calculatePointerHotArea(downEvent))
                    return super.onMajorFingerDown(downEvent)
                }

                // Time at the scroll offset when the pinch started; each onPinch step scrolls back
                // to it.
                var pinchBeginTime = 0L
                override fun onPinchBegin(detector: GestureDetectorPro?): Boolean {
                    pinchBeginTime = calculateTime(scrollX.toFloat())
                    return false
                }

                // Multiplies zoom by the scale step, kept between minZoom and unitWidth. The
                // scroll is then set again so the time from pinch start stays current. At time
                // 5000, going from zoom 0.1 to 0.2 moves scrollX from 500 to 1000.
                override fun onPinch(detector: GestureDetectorPro?): Boolean {
                    detector?.run {
                        val scaleFac = detector.scaleFactor
                        timelineInfoManager.timelineState.also {
                            it.zoom = (it.zoom * scaleFac).coerceAtLeast(VideoStudioTimelineInfo.minZoom)
                                .coerceAtMost(VideoStudioTimelineInfo.unitWidth)
                        }
                    }
                    timelineScrollTo(
                        scrollX = calculateScrollX(pinchBeginTime),
                        withAnim = false
                    )
                    videoTimelineView.invalidate()
                    invalidateTrackGroup()
                    invalidateVideoTrack()
                    return true
                }

                override fun onScroll(
                    downEvent: MotionEvent,
                    moveEvent: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    // Select mode with the indicator pressed: movement goes to the select helper.
                    // Inside the auto-scroll zone, the pointer is saved and pressedAutoScroll is
                    // set, so computeScroll keeps scrolling.
                    if (trackGroup.selectClipHelper.isSelectClip() && trackGroup.selectClipHelper.isPressSelectIndicator()) {
                        //选择模式&trackGroup被按住
                        trackGroup.selectClipHelper.onMove(distanceX, distanceY)
                        if (!trackGroup.isEnablePressAutoScroll(moveEvent.x, moveEvent.y)) {
                            trackGroup.selectClipHelper.pressedAutoScroll = false
                            return true
                        } else {
                            pressPointF.set(moveEvent.x, moveEvent.y)
                            trackGroup.selectClipHelper.pressedAutoScroll = true
                        }
                    } else if (trackGroup.dragClipHelper.isDragClip()) {
                        //正在执行Drag 拖动行为
                        trackGroup.dragClipHelper.onDragMove(distanceX, distanceY)
                        if (!trackGroup.isEnablePressAutoScroll(moveEvent.x, moveEvent.y)) {
                            trackGroup.dragClipHelper.pressedAutoScroll = false
                            return true
                        } else {
                            pressPointF.set(moveEvent.x, moveEvent.y)
                            trackGroup.dragClipHelper.pressedAutoScroll = true
                        }
                    } else {
                        // onTracking is called before startTracking is set, because its start
                        // branch needs startTracking to still be false.
                        if (!startTracking) {
                            // A first step of distanceX 6 and distanceY −4 makes the gesture
                            // horizontal.
                            isHorizontalScroll = abs(distanceX) > abs(distanceY)
                            onTracking(isStart = true)
                            startTracking = true
                        }
                        if (isHorizontalScroll) {
                            // While a fling or spring-back still runs on this axis, drag steps are
                            // ignored so the two don't fight.
                            if (!horizontalScroller.isFinished) {
                                return true
                            }
                            translateDx(distanceX)
                        } else {
                            if (!verticalScroller.isFinished) {
                                return true
                            }
                            translateDy(distanceY)
                        }
                        return true
                    }
                    // Only the select and drag branches get here; the invalidate makes
                    // computeScroll run for auto-scroll.
                    postInvalidate()
                    return true
                }

                override fun onFling(
                    downEvent: MotionEvent?,
                    upEvent: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    // The scrollers work in negated coordinates (position −scrollX, range
                    // −totalScrollX..0). A positive velocity therefore lowers scrollX. Horizontal
                    // flings may overshoot by 50 and vertical ones by 30. A fling starts only when
                    // the offset is within range.
                    if (isHorizontalScroll) {
                        if (scrollX >= 0 && scrollX <= totalScrollX) {
                            fromFlingGesture = true
                            horizontalScroller.fling(
                                -scrollX,
                                0,
                                velocityX.toInt(),
                                0,
                                -totalScrollX,
                                0,
                                0,
                                0,
                                50,
                                0
                            )
                        }
                    } else {
                        if (scrollY >= 0 && scrollY <= totalScrollY) {
                            fromFlingGesture = true
                            verticalScroller.fling(
                                0,
                                -scrollY,
                                0,
                                velocityY.toInt(),
                                0,
                                0,
                                -totalScrollY,
                                0,
                                0,
                                30
                            )
                        }
                    }
                    invalidate()
                    return true
                }


                override fun onTap(downEvent: MotionEvent, upEvent: MotionEvent): Boolean {
                    trackGroup.selectClipHelper.onTap(calculatePointerHotArea(downEvent))
                    return true
                }

                override fun onSingleTap(downEvent: MotionEvent?, upEvent: MotionEvent?) {
                    super.onSingleTap(downEvent, upEvent)
                }

                // Releasing ends any press in the track group through restore before the scroll
                // state is settled.
                override fun onMajorFingerUp(upEvent: MotionEvent?): Boolean {
                    //手指抬起
                    trackGroup.restore()

                    // When both scrollers are still moving, the release leaves them to finish.
                    if (!horizontalScroller.isFinished && !verticalScroller.isFinished) {
                        return true
                    }
                    // Outside 0..totalScrollX (in negated form), springBack pulls the content back
                    // inside the range; the vertical check does the same for 0..totalScrollY.
                    if (-scrollX < -totalScrollX || -scrollX > 0) {
                        horizontalScroller.springBack(
                            -scrollX, 0, -totalScrollX,
                            0, 0, 0
                        )
                    }
                    if (-scrollY < -totalScrollY || -scrollY > 0) {
                        verticalScroller.springBack(
                            0, -scrollY, 0,
                            0, -totalScrollY, 0
                        )
                    }
                    // When a spring-back is running, the stop callback waits for computeScroll
                    // through fromOverScroll. A plain drag with no horizontal motion left stops
                    // tracking here at once.
                    if (horizontalScroller.isOverScrolled || verticalScroller.isOverScrolled) {
                        fromOverScroll = true
                    } else if (startTracking && horizontalScroller.isFinished) {
                        onTracking(isEnd = true)
                        startTracking = false
                    }
                    invalidate()
                    return true
                }

                // A non-null result from onLongPressDrag means a drag started; the select
                // indicator is then cleared so only one helper reacts.
                override fun onLongPress(downEvent: MotionEvent) {
                    trackGroup.dragClipHelper.onLongPressDrag(calculatePointerHotArea(downEvent))?.also {
                        //开启Drag
                        trackGroup.selectClipHelper.clearSelectIndicator()
                    }
                    trackGroup.invalidate()
                }
            }).apply { setAllowLongPressMove(true) }

        /**
         * Last pointer seen inside the auto-scroll zone; computeScroll reads it to size each
         * auto-scroll step.
         */
        private var pressPointF = PointF()
        /**
         * Set when a fling starts; with fromOverScroll, it tells computeScroll to send the stop
         * callback once both scrollers finish.
         */
        var fromFlingGesture = false
        var fromOverScroll = false
        var startTracking = false

        /**
         * The progress sent is scrollX / totalScrollX, with the divisor kept at least 1 so an
         * empty timeline doesn't divide by zero. Calls without isStart or isEnd, or whose flag
         * doesn't match startTracking, report progress together with whether auto or animated
         * scrolling is running.
         */
        private fun onTracking(isStart: Boolean = false, isEnd: Boolean = false) {
            if (!startTracking && isStart) {
                onTimelineTrackingListener?.onStartTracking(
                    calculateTime(scrollX.toFloat()),
                    scrollX.toFloat() / totalScrollX.coerceAtLeast(1)
                )
            } else if (startTracking && isEnd) {
                onTimelineTrackingListener?.onStopTracking(
                    calculateTime(scrollX.toFloat()),
                    scrollX.toFloat() / totalScrollX.coerceAtLeast(1)
                )
            } else {
                onTimelineTrackingListener?.onTracking(
                    calculateTime(scrollX.toFloat()),
                    scrollX.toFloat() / totalScrollX.coerceAtLeast(1),
                    startTracking,
                    scrollAnimator.isRunning || trackGroup.dragClipHelper.isPressedAutoScroll() || trackGroup.selectClipHelper.isPressedAutoScroll()
                )
            }
        }


        /**
         * 滑动距离方法
         * @param dx x轴滑动的距离
         * @param enableOverScroll overScroll是否可以显示超出滑动边界 OverScroll 根据阻尼系数进行计算
         * */
        private fun translateDx(dx: Float, enableOverScroll: Boolean = true): Float {
            // Damps only a move that pushes further past an edge. At scrollX = totalScrollX = 120,
            // dx 8 gives 8 / DAMP_VALUE = 2, while dx 3 gives 0.75, which truncates to 0. With
            // enableOverScroll false the step is 0. Any other move is applied in full.
            val dスcroll = if (scrollX * dx > 0 && (scrollX <= 0 || scrollX >= totalScrollX)) {
                if (enableOverScroll) {
                    //根据阻尼系数计算
                    dx / DAMP_VALUE
                } else {
                    //confirm cannot exist dx value
                    0f
                }
            } else {
                dx
            }.toInt()
            // Returns the step actually applied, so auto-scroll callers can move the dragged or
            // selected clip by the same amount.
            scrollBy(dスcroll, 0)
            return dスcroll.toFloat()
        }

        /**
         * Vertical twin of translateDx, checked against 0..totalScrollY.
         */
        private fun translateDy(dy: Float, enableOverScroll: Boolean = true): Float {
            val dスcroll = if (scrollY * dy > 0 && (scrollY <= 0 || scrollY >= totalScrollY)) {
                if (enableOverScroll) {
                    //根据阻尼系数计算
                    dy / DAMP_VALUE
                } else {
                    //confirm cannot exist dy value
                    0f
                }
            } else {
                dy
            }.toInt()
            scrollBy(0, dスcroll)
            return dスcroll.toFloat()
        }


        /**
         * Created on first use. Friction 0.01 with an AccelerateInterpolator; positions are the
         * negated scroll offsets, which computeScroll negates back.
         */
        val horizontalScroller by lazy {
            OverScroller(
                context,
                AccelerateInterpolator()
            ).apply { setFriction(0.01f) }
        }
        val verticalScroller by lazy {
            OverScroller(
                context,
                AccelerateInterpolator()
            ).apply { setFriction(0.01f) }
        }

        /**
         * Maps a touch into track-group content coordinates by adding the scroll and removing the
         * group's top margin, then builds a square around it. Touch (100, 150) with scroll (400,
         * 20), margin 70 and radius 5 gives (495, 95, 505, 105).
         */
        fun calculatePointerHotArea(motionEvent: MotionEvent): Rect {
            val check = PointF(
                motionEvent.x + scrollX,
                //trackGroup的Top距离
                motionEvent.y + scrollY - trackGroupMarginTopValue
            )
            hotArea.set(
                (check.x - hotAreaRadiusValue).toInt(),
                (check.y - hotAreaRadiusValue).toInt(),
                (check.x + hotAreaRadiusValue).toInt(),
                (check.y + hotAreaRadiusValue).toInt(),
            )
            return hotArea
        }

        /**
         * Runs on each invalidate. While a clip is dragged in the auto-scroll zone, the content
         * moves by the group's auto-scroll step without overscroll. The applied step is then
         * passed back negated to onDragMove, matching the sign of the onScroll distances.
         */
        override fun computeScroll() {
            if (trackGroup.dragClipHelper.isDragClip() && trackGroup.dragClipHelper.isPressedAutoScroll()) {
                //drag 自动滑动
                val dtx = trackGroup.getAutoScrollDx(pressPointF.x)
                val dy = trackGroup.getAutoScrollDy(pressPointF.y)
                //执行Drag移动 反向移动
                trackGroup.dragClipHelper.onDragMove(-translateDx(dtx, false), -translateDy(dy, false))
                postInvalidate()
            }

            // Select auto-scroll moves only horizontally.
            if (trackGroup.selectClipHelper.isSelectClip() && trackGroup.selectClipHelper.isPressedAutoScroll()) {
                //select 自动选择
                val dtx = trackGroup.getAutoScrollDx(pressPointF.x)
                trackGroup.selectClipHelper.onMove(-translateDx(dtx, false), 0f)
                postInvalidate()
            }

            // Both scrollers advance every frame, and each writes only its own axis, so a running
            // vertical spring-back doesn't reset the horizontal offset.
            val horInProgress = horizontalScroller.computeScrollOffset()
            val verInProgress = verticalScroller.computeScrollOffset()
            if (horInProgress) {
                scrollTo(-horizontalScroller.currX, scrollY)
                postInvalidate()
            }
            if (verInProgress) {
                scrollTo(scrollX, -verticalScroller.currY)
                postInvalidate()
            }
            // Tracking ends only after both scrollers stop, and only when the motion came from a
            // fling or a release outside the range.
            if (horInProgress.not() && verInProgress.not() && (fromFlingGesture || fromOverScroll) && startTracking) {
                //fling or scroll to boundary
                onTracking(isEnd = true)
                startTracking = false
                fromOverScroll = false
                fromFlingGesture = false
            }

            super.computeScroll()
        }

        /**
         * Every offset change, whether from a gesture, the animator or timelineScrollTo, reaches
         * the children and sends a progress callback.
         */
        override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
            super.onScrollChanged(l, t, oldl, oldt)
            dispatchScrollChanged(scrollX, scrollY)
            onTracking(false, false)
        }

        /**
         * All touches go to the detector; its return value decides whether this view keeps the
         * gesture.
         */
        override fun onTouchEvent(event: MotionEvent): Boolean {
            return gestureDetectorPro.onTouchEvent(event)
        }
    }


    /**
     * initX follows the width, so the center line and the time mapping stay at mid-view after a
     * resize.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
        initX = viewWidth / 2
    }



    /**
     * Hold the start and end offsets set by mark in timelineScrollTo; the animator reads values
     * between them by fraction.
     */
    private val scrollXValuer = XAnimatorFraction(0f)
    private val scrollYValuer = XAnimatorFraction(0f)


    /**
     * Drives fractions 0 to 1 linearly. timelineScrollTo sets the real duration each start, 200 by
     * default. When it ends, the manager is asked to refresh with a 200 delay.
     */
    private val scrollAnimator = XAnimator.ofFloat(0f, 1f)
        .duration(250L)
        .interpolator(LinearInterpolator())
        .animationListener {
            setOnUpdate { fraction, _ ->
                val scrollX = scrollXValuer.calculateValue(fraction).toInt()
                val scrollY = scrollYValuer.calculateValue(fraction).toInt()
                gestureScrollContent.scrollTo(scrollX, scrollY)
                gestureScrollContent.invalidate()
            }

            setOnEnd {
                timelineInfoManager.invalidateGestureDecorate(200L)
            }
        }


    /**
     * Stops both scrollers first, so computeScroll cannot overwrite the new target with a stale
     * fling. Without animation, it jumps to the valuers' value at fraction 1, which is the end
     * point.
     */
    fun timelineScrollTo(
        scrollX: Int = gestureScrollContent.scrollX,
        scrollY: Int = gestureScrollContent.scrollY,
        withAnim: Boolean = true,
        duration: Long = 200L
    ) {
        gestureScrollContent.verticalScroller.forceFinished(true)
        gestureScrollContent.horizontalScroller.forceFinished(true)
        scrollXValuer.mark(gestureScrollContent.scrollX, scrollX)
        scrollYValuer.mark(gestureScrollContent.scrollY, scrollY)
        if (withAnim) {
            scrollAnimator.cancel()
            scrollAnimator.duration(duration).start()
        } else {
            val animEndScrollX = scrollXValuer.calculateValue(1f).toInt()
            val animEndScrollY = scrollYValuer.calculateValue(1f).toInt()
            gestureScrollContent.scrollTo(animEndScrollX, animEndScrollY)
            gestureScrollContent.invalidate()
        }
    }


    /**
     * Drawn in the foreground, above every child: a vertical line at initX, inset 18 from the top
     * and bottom.
     */
    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        canvas.drawLine(
            initX.toFloat(),
            getDpf(18),
            initX.toFloat(),
            viewHeight - getDpf(18),
            centerPaint
        )
    }

    /**
     * The children's timeline references are set again after restore, so they keep pointing at
     * this view.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        super.onRestoreInstanceState(state)
        //must reset timeline reference
        videoTimelineView.timeline = this
        videoPreviewTrack.timeline = this
        trackGroup.timeline = this
    }

    /**
     * ClipOperator
     * 剪辑操作API
     */
    inner class ClipOperator {

        /**
         * 选择目标Clip - 执行选中效果
         */
        fun selectClip(clipInfo: BaseClipInfo?) {
            // Setting the helper's selected clip; null is passed through as is.
            trackGroup.selectClipHelper.selectClipInfo = clipInfo
        }
    }

    companion object {
        //OverScroll阻尼系数
        const val DAMP_VALUE = 4f
        const val EllipsisMaxText = "..."
        const val EllipsisMidumText = ".."
        const val EllipsisMinText = "."
        /**
         * Row pitch is track height plus spacing; calculateTrackStartY and totalScrollY both
         * multiply it by track counts.
         */
        val trackHeight = getDp(30)
        val TrackSpace = getDp(7)
        val trackIndexStartY = trackHeight + TrackSpace
        val autoScrollStartValue = getDp(1.5f)
        val autoScrollHorizontalIncrementValue = getDp(10)
        val autoScrollVerticalIncrementValue = getDp(1.5f)
        val autoScrollHorizontalValue = getDp(50)
        val autoScrollBottomValue = getDp(20)
        val autoScrollTopValue = getDp(5)

        /**吸附距离阈值**/
        val AdsorbValue = getDpf(3)
        /**
         * Half the side of the square calculatePointerHotArea builds around each touch.
         */
        val hotAreaRadiusValue = getDp(5)

        val clipDragIndicatorWidth = getDpf(18)

        /**trackGroup顶部距离**/
        val trackGroupMarginTopValue = getDpf(70)

        val clipCornerValue = getDpf(4)

        val minTextSize = getDpf(2)
        val maxTextSize = getDpf(12)
        val maxEmojiSize = getDpf(18)

        val musicDrawAmplitudeSpace = getDpf(3f)
        val musicDrawAmplitudeWidth = getDpf(2f)
    }
}
