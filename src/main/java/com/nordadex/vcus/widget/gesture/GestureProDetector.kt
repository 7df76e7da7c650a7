/*
 * Turns raw MotionEvents into tap, double tap, long press, scroll, fling, directional fling and
 * two-finger scale and rotate callbacks on an OnGestureListener. A view feeds every event to
 * onTouchEvent. It averages the active pointers into a focus point, records velocity, and routes
 * the event by action to the down, move, up, pointer-down, pointer-up and cancel handlers, which
 * share the focus, flag and saved-event fields below. Timed outcomes (show press, long press,
 * single tap) are posted to GestureHandler at ACTION_DOWN and removed when movement, a second
 * finger, an up or a cancel makes them void. SimpleOnGestureListener supplies no-op defaults, and
 * NestOnGestureListener forwards each callback to a stack of child listeners, most of them
 * stopping at the first child that reports the event handled.
 */
package com.nordadex.vcus.widget.gesture

import android.annotation.SuppressLint
import android.graphics.PointF
import android.os.Handler
import android.os.Message
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import com.nordadex.vcus.VcusApp
import com.nordadex.vcus.extension.LogUtils
import com.nordadex.vcus.util.MathUtil
import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.sqrt

/**
 * Holds the state of one gesture at a time; it must be built on a thread with a Looper, because
 * GestureHandler uses the no-argument Handler constructor.
 */
class GestureProDetector(onGestureListener: OnGestureListener?) {

    companion object {

        /**
         * Codes for the three delayed messages on mHandler: MSG_SHOW_PRESS at downTime +
         * TAP_TIMEOUT, MSG_LONG_PRESS at downTime + mLongPressTimeout, and MSG_TAP 100 ms after a
         * down that is not a double tap.
         */
        private const val MSG_SHOW_PRESS = 1
        private const val MSG_LONG_PRESS = 2
        private const val MSG_TAP = 3

        /**
         * Longest gap in ms between the first up and the second down that isConsideredDoubleTap
         * still accepts; assigned in the companion init below.
         */
        private val DOUBLE_TAP_TIMEOUT: Int

        /**
         * Squared distance in px that the focus must exceed between down and up for a fling. 2500
         * is a 50 px radius, so a 30 by 40 px move (900 + 1600 = 2500) is not enough, while 30 by
         * 41 is; setFlingSlop replaces it per instance.
         */
        private val DEFAULT_FLING_SLOP_SQUARE = 2500f

        /**
         * 默认的搜索范围角度（单位degree）值
         */
        private const val DEFAULT_VALID_DEGREE_OF_LEFT_TO_RIGHT = 45f
        /**
         * With all four set to 45, each direction range in dispatchDirectionFling is 90 degrees
         * wide and meets its neighbours at the edges, so a fling at exactly 45 degrees matches two
         * ranges.
         */
        private const val DEFAULT_VALID_DEGREE_OF_RIGHT_TO_LEFT = 45f
        private const val DEFAULT_VALID_DEGREE_OF_TOP_TO_BOTTOM = 45f
        private const val DEFAULT_VALID_DEGREE_OF_BOTTOM_TO_TOP = 45f
        /**
         * Lower bound for the up-to-down interval in isConsideredDoubleTap; with 0, only a second
         * down stamped before the first up is rejected on time.
         */
        private const val DOUBLE_TAP_MIN_TIME = 0

        private val TAP_TIMEOUT: Int

        private val LONG_PRESS_TIMEOUT: Int

        /**
         * Reads the platform timeouts once, when the companion is first used; all instances share
         * them.
         */
        init {
            LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout()
            TAP_TIMEOUT = ViewConfiguration.getTapTimeout()
            DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout()
        }
    }

    /**
     * Tag for the per-event timing log written at the end of onTouchEvent.
     */
    private val TAG = "BpGestureDetector"

    /**
     * 单指落下事件
     */
    private var mCurrentDownEvent: MotionEvent? = null

    /**
     * 单指抬起事件
     */
    private var mCurrentUpEvent: MotionEvent? = null

    /**
     * 上一个单指抬起事件
     */
    private var mPreviousUpEvent: MotionEvent? = null

    /**
     * 上一个单指落下事件
     */
    private var mPreviousDownEvent: MotionEvent? = null

    /**
     * 记录手指落下时焦点的x
     */
    private var mDownFocusX = 0f
    /**
     * Together with mDownFocusX it is reset on every down, pointer down and pointer up. Tap slop
     * in onActionMove and fling distance in onActionUp are therefore measured from the latest
     * change in finger count, not from the first touch.
     */
    private var mDownFocusY = 0f
    /**
     * Scroll deltas are last minus current focus, and the last focus advances only when a scroll
     * is reported, so tiny moves accumulate.
     */
    private var mLastFocusX = 0f//最后一次保存的焦点x的值
    private var mLastFocusY = 0f//最后一次保存的焦点y的值
    private var mCurrentFocusX = 0f
    private var mCurrentFocusY = 0f

    /**
     * Positions of pointers 0 and 1 at the previous two-finger event; onActionMove compares each
     * finger's travel direction from them to tell pinching from parallel dragging.
     */
    private var mLastTouch1: PointF = PointF()
    private var mLastTouch2: PointF = PointF()

    /**
     * 两指间距
     */
    private var mDoubleTouchDistance = 0f
    /**
     * Distance before mDoubleTouchDistance. onActionMove shifts the pair before refreshing it, and
     * a pointer down or up sets both to the same value.
     */
    private var mLastDoubleTouchDistance = 0f


    /**
     * Angle of the line from pointer 0 to pointer 1, in calculateDegree's convention (0 up, 90
     * right, -90 left, ±180 down). Its change from mLastDoubleTouchAngle is the rotation passed to
     * onDoubleGestureMove.
     */
    private var mDoubleTouchAngle = 0f
    private var mLastDoubleTouchAngle = 0f

    /**
     * True between ACTION_DOWN and ACTION_UP; a MSG_TAP that fires while it is true defers the
     * single tap to the up instead of reporting it.
     */
    private var mStillDown = false
    /**
     * Set when MSG_TAP fired while the finger was still down; onActionUp then reports onSingleTap
     * if the touch never left the tap region.
     */
    private var mDeferConfirmSingleTap = false
    /**
     * mInLongPress is cleared on up and by cancelTaps, and it gates moves and the single tap.
     * mIsInLongPress stays set until ACTION_UP or ACTION_CANCEL so that onLongPressUp can fire.
     */
    private var mInLongPress = false
    private var mIsInLongPress = false
    /**
     * True from ACTION_DOWN; a second finger sets it to mIsMultipleFlingEnabled, and onActionUp
     * tests for a fling only while it is true.
     */
    private var mCanFling = false
    /**
     * Stays true until the focus moves past touch slop, a second finger lands, a long press fires
     * or the gesture is cancelled; while it is true, onActionUp reports onTap and the deferred
     * single tap.
     */
    private var mAlwaysInTapRegion = false
    /**
     * Cleared once the focus moves past mDoubleTapTouchSlopSquare; the next ACTION_DOWN reads it,
     * before resetting it, to decide whether the previous tap can be the first half of a double
     * tap.
     */
    private var mAlwaysInBiggerTapRegion = false

    /**
     * Obtained lazily on the first event after a reset and recycled on ACTION_UP and
     * ACTION_CANCEL; the pointer-up and up handlers rely on it being non-null within a gesture.
     */
    private var mVelocityTracker: VelocityTracker? = null
    /**
     * GestureHandler, which delivers the delayed show-press, long-press and tap messages on the
     * Looper of the constructing thread.
     */
    private val mHandler: Handler
    private val mOnGestureListener: OnGestureListener

    /**
     * 焦点
     */
    private val mCurrentFocus = PointF()


    /**
     * 是否启动长按事件
     */
    private var mIsLongPressEnabled: Boolean

    /**
     * 允许长按后移动事件
     */
    private var allowLongPressMove: Boolean = true
    /**
     * Fling velocities are in px per second: onActionUp requires one component above the minimum,
     * and computeCurrentVelocity caps them at the maximum.
     */
    private val mMinimumFlingVelocity: Int
    private val mMaximumFlingVelocity: Int
    /**
     * Slops are stored squared so that distance tests compare dx*dx + dy*dy without a square root.
     * mTouchSlopSquare and mDoubleTapTouchSlopSquare both come from scaledTouchSlop in the
     * constructor, so they hold the same value.
     */
    private val mTouchSlopSquare: Int
    private val mDoubleTapTouchSlopSquare: Int
    /**
     * Squared maximum distance between the two downs of a double tap, taken from
     * scaledDoubleTapSlop.
     */
    private val mDoubleTapSlopSquare: Int
    /**
     * Long press delay in ms for this instance, at least 150 when set through setLongPressTimeout.
     * ACTION_DOWN reads it when scheduling MSG_LONG_PRESS, so a change applies from the next down.
     */
    private var mLongPressTimeout = LONG_PRESS_TIMEOUT
    /**
     * Pointer count of the event being processed, written at the start of onTouchEvent. At
     * ACTION_POINTER_DOWN it includes the new pointer, and at ACTION_POINTER_UP it still includes
     * the one lifting.
     */
    private var pointerCount: Int = 0
    /**
     * When true, the first ACTION_MOVE inside the tap region is reported as a scroll even before
     * it passes touch slop, which also cancels tap and long press.
     */
    private var mIsMoveSensitive: Boolean = false
    /**
     * Copied into mCanFling when a second finger lands.
     */
    private var mIsMultipleFlingEnabled: Boolean = false


    /**
     * Widths in degrees for the four direction ranges in dispatchDirectionFling; they are read at
     * every fling, so the setters take effect on the next ACTION_UP.
     */
    private var mValidDegreeOfLeftToRight = DEFAULT_VALID_DEGREE_OF_LEFT_TO_RIGHT
    private var mValidDegreeOfRightToLeft = DEFAULT_VALID_DEGREE_OF_RIGHT_TO_LEFT
    private var mValidDegreeOfTopToBottom = DEFAULT_VALID_DEGREE_OF_TOP_TO_BOTTOM
    private var mValidDegreeOfBottomToTop = DEFAULT_VALID_DEGREE_OF_BOTTOM_TO_TOP



    /**
     * Squared fling distance in px, default 2500; see setFlingSlop.
     */
    private var mFlingSlopSquare = DEFAULT_FLING_SLOP_SQUARE

    /**
     * Rejects a null listener, then links the listener back to this detector through
     * setGestureDetector, which SimpleOnGestureListener needs before NestOnGestureListener can add
     * children. Scaled slops and velocities come from the configuration of VcusApp.instance, so
     * that instance must exist before a detector is built.
     */
    init {
        if (onGestureListener == null) {
            throw RuntimeException("Invoke GestureDetectorPro(Context, OnGestureListener) with null OnGestureListener.")
        }
        mHandler = GestureHandler(this)
        mOnGestureListener = onGestureListener
        onGestureListener.setGestureDetector(this)
        mIsLongPressEnabled = true
        val configuration = ViewConfiguration.get(VcusApp.instance)
        val touchSlop = configuration.scaledTouchSlop
        val doubleTapTouchSlop = configuration.scaledTouchSlop
        val doubleTapSlop = configuration.scaledDoubleTapSlop
        mMinimumFlingVelocity = configuration.scaledMinimumFlingVelocity
        mMaximumFlingVelocity = configuration.scaledMaximumFlingVelocity
        mTouchSlopSquare = touchSlop * touchSlop
        mDoubleTapTouchSlopSquare = doubleTapTouchSlop * doubleTapTouchSlop
        mDoubleTapSlopSquare = doubleTapSlop * doubleTapSlop
    }

    /**
     * Entry point for every MotionEvent of a view. The focus is computed before dispatch and
     * stored for getFocusX and getFocusY, and every event goes into the velocity tracker.
     * onGestureEnd runs after each event whatever its action, and the return value is the
     * handler's result, which stays false for ACTION_CANCEL and for actions not listed.
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        var startTime = System.currentTimeMillis()
        pointerCount = event.pointerCount
        val action = event.action
        val focus = calculateFocus(action, event)
        mCurrentFocus.set(focus)
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain()
        }
        mVelocityTracker!!.addMovement(event)
        var result = false
        // Masking drops the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
        // their cases for any pointer.
        when (action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                result = onActionDown(focus, event)
            }
            MotionEvent.ACTION_MOVE -> {
                result = onActionMove(focus, event)
            }
            MotionEvent.ACTION_CANCEL -> {
                onCancel(focus, event)
            }
            MotionEvent.ACTION_UP -> {
                result = onActionUp(focus, event)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                result = onActionPointerDown(focus, event)
            }
            MotionEvent.ACTION_POINTER_UP -> {
                result = onActionPointerUp(focus, event)
            }
        }

        // Runs after every action, including cancel and unlisted actions; its result is ignored.
        mOnGestureListener.onGestureEnd(event)
        LogUtils.logDebug("检测手势耗时：" + (System.currentTimeMillis() - startTime), TAG)
        return result
    }

    /**
     * Returns the direction from (downX, downY) to (upX, upY) in degrees, with 0 pointing up the
     * screen and values growing clockwise within -180..180. Right is 90, left is -90, and straight
     * down is -180. It takes asin of the x share of the length, then maps the lower half by
     * quadrant. Example: (100, 100) to (150, 150) gives asin(0.707) = 45, then 180 - 45 = 135.
     * Equal points give 0/0, a NaN that the last line turns into 0.
     */
    private fun calculateDegree(downX: Float, downY: Float, upX: Float, upY: Float): Float {
        val deltaX = upX - downX
        val deltaY = upY - downY
        val degree: Float = if (deltaX >= 0 && deltaY <= 0) {//第一象限
            (asin(deltaX / sqrt(deltaY.toDouble() * deltaY + deltaX * deltaX))
                    * 180 / PI).toFloat()
        } else if (deltaX <= 0 && deltaY <= 0) {//第二象限
            (asin(deltaX / sqrt(deltaY.toDouble() * deltaY + deltaX * deltaX))
                    * 180 / PI).toFloat()
        } else if (deltaX <= 0 && deltaY >= 0) {//第三象限
            -180.0f - (asin(deltaX / sqrt(deltaY.toDouble() * deltaY + deltaX * deltaX))
                    * 180 / PI).toFloat()
        } else if (deltaX >= 0 && deltaY >= 0) {//第四象限
            180.0f - (asin(deltaX / sqrt(deltaY.toDouble() * deltaY + deltaX * deltaX))
                    * 180 / PI).toFloat()
        } else {//其它（出现0）
            0.0f
        }
        return if (degree.isNaN()) 0.0f else degree
    }

    /**
     * Averages the coordinates of the pointers that stay down. At ACTION_POINTER_UP the lifting
     * pointer (actionIndex) is left out of both the sum and the divisor. With pointers at x = 100,
     * 200 and 300 and the middle one lifting, the focus x is (100 + 300) / 2 = 200.
     */
    private fun calculateFocus(action: Int, event: MotionEvent): PointF {
        val focus = PointF()
        val skipIndex: Int
        val isPointerUp = action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_POINTER_UP
        skipIndex = if (isPointerUp) event.actionIndex else -1
        val pointerCount = event.pointerCount;
        var sumX = 0f;
        var sumY = 0f;
        for (i in 0 until pointerCount) {
            if (skipIndex == i) continue
            sumX += event.getX(i)
            sumY += event.getY(i)
        }
        val devider = if (isPointerUp) pointerCount - 1 else pointerCount
        focus.set(sumX / devider, sumY / devider)
        return focus
    }

    /**
     * Focus of the most recent event; listeners can read it during callbacks because onTouchEvent
     * stores it before dispatching.
     */
    fun getFocusX(): Float {
        return mCurrentFocus.x
    }

    fun getFocusY(): Float {
        return mCurrentFocus.y
    }

    /**
     * Full reset for ACTION_CANCEL: drops all pending messages, recycles the velocity tracker and
     * clears every gesture flag. Because mIsInLongPress is cleared too, a cancelled long press
     * gets no onLongPressUp.
     */
    private fun cancel() {
        mHandler.removeMessages(MSG_SHOW_PRESS)
        mHandler.removeMessages(MSG_LONG_PRESS)
        mHandler.removeMessages(MSG_TAP)
        mVelocityTracker!!.recycle()
        mVelocityTracker = null
        mStillDown = false
        mIsInLongPress = false
        mAlwaysInTapRegion = false
        mAlwaysInBiggerTapRegion = false
        mDeferConfirmSingleTap = false
        if (mInLongPress) {
            mInLongPress = false
        }
    }

    /**
     * Called when a second finger lands. It drops the pending tap, show press and long press and
     * leaves both tap regions, but keeps mStillDown, the velocity tracker and mIsInLongPress, so
     * an ongoing long press still ends with onLongPressUp.
     */
    private fun cancelTaps() {
        mHandler.removeMessages(MSG_SHOW_PRESS)
        mHandler.removeMessages(MSG_LONG_PRESS)
        mHandler.removeMessages(MSG_TAP)
        mAlwaysInTapRegion = false
        mAlwaysInBiggerTapRegion = false
        mDeferConfirmSingleTap = false
        if (mInLongPress) {
            mInLongPress = false
        }
    }

    /**
     * Replaces a stored event with a private copy, since the caller's MotionEvent may be reused
     * after dispatch. The copy is taken before the old target is recycled, so it stays valid even
     * if target and source are the same instance.
     */
    private fun copyMotionEvent(target: MotionEvent?, source: MotionEvent): MotionEvent {
        val copy = MotionEvent.obtain(source)
        target?.recycle()
        return copy
    }

    /**
     * 按不同方向快速滑动
     * @param down 按下的点
     * @param up 抬起的点
     * @param velocityX x轴方向上的移动速度，像素/秒
     * @param velocityY y轴方向上的移动速度，像素/秒
     *
     * @return true if the event is consumed, else false
     */
    private fun dispatchDirectionFling(
        down: MotionEvent,
        up: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Direction from the first pointer's down position to its up position.
        val degree: Float = calculateDegree(down.x, down.y, up.x, up.y)
        var handled = false

        // Each range is tested separately, and the results are combined with Kotlin's
        // non-short-circuit or, so every matching listener method runs. With the 45-degree
        // defaults, left to right covers 45..135, right to left covers -135..-45, top to bottom
        // covers -135 and below or 135 and above, and bottom to top covers -45..45.
        if (degree >= mValidDegreeOfLeftToRight &&
            degree <= (90 + mValidDegreeOfBottomToTop)
        ) {
            handled = mOnGestureListener.onFlingFromLeftToRight(down, up, velocityX, velocityY)
        }
        if (degree <= (-90 + mValidDegreeOfRightToLeft) &&
            degree >= (-90 - mValidDegreeOfRightToLeft)
        ) {
            handled = handled or mOnGestureListener.onFlingFromRightToLeft(
                down,
                up,
                velocityX,
                velocityY
            )
        }
        if (degree <= (-180 + mValidDegreeOfTopToBottom) ||
            degree >= (180 - mValidDegreeOfTopToBottom)
        ) {
            handled = handled or mOnGestureListener.onFlingFromTopToBottom(
                down,
                up,
                velocityX,
                velocityY
            )
        }
        if (degree <= mValidDegreeOfBottomToTop &&
            degree >= -mValidDegreeOfBottomToTop
        ) {
            handled = handled or mOnGestureListener.onFlingFromBottomToTop(
                down,
                up,
                velocityX,
                velocityY
            )
        }
        return handled
    }

    /**
     * Runs from MSG_LONG_PRESS. Clearing mAlwaysInTapRegion and the pending tap makes the coming
     * ACTION_UP skip onTap and onSingleTap. mInLongPress then blocks moves unless
     * allowLongPressMove is true, and mIsInLongPress makes onActionUp call onLongPressUp.
     */
    private fun dispatchLongPress() {
        mHandler.removeMessages(MSG_TAP)
        mDeferConfirmSingleTap = false
        mAlwaysInTapRegion = false
        mInLongPress = true
        mIsInLongPress = true

        mOnGestureListener.onLongPress(mCurrentDownEvent!!)
    }

    /**
     * Decides whether a new down completes a double tap with the previous tap. The previous
     * gesture must have stayed within the double-tap touch slop, and the second down must come no
     * later than DOUBLE_TAP_TIMEOUT after the first up. The two downs must also lie closer than
     * double-tap slop, compared in truncated whole pixels: downs 3 px and 4 px apart give 9 + 16 =
     * 25, accepted only if the squared slop is above 25.
     */
    private fun isConsideredDoubleTap(
            firstDown: MotionEvent,
            firstUp: MotionEvent, secondDown: MotionEvent
    ): Boolean {
        // Read before onActionDown resets it, so it still describes the first tap.
        if (!mAlwaysInBiggerTapRegion) {
            return false
        }
        val deltaTime = secondDown.eventTime - firstUp.eventTime
        if (deltaTime > DOUBLE_TAP_TIMEOUT || deltaTime < DOUBLE_TAP_MIN_TIME) {
            return false
        }
        val deltaX = firstDown.x.toInt() - secondDown.x.toInt()
        val deltaY = firstDown.y.toInt() - secondDown.y.toInt()
        return deltaX * deltaX + deltaY * deltaY < mDoubleTapSlopSquare
    }

    /**
     * True whenever two or more pointers are in the event; only pointers 0 and 1 feed scale and
     * rotation.
     */
    private fun isInDoubleTouchGesture(event: MotionEvent): Boolean {
        return event.pointerCount >= 2
    }

    /**
     * Starts a gesture. If a MSG_TAP from the previous down is still pending, the new down only
     * cancels it and is never a double tap. Otherwise a down that passes isConsideredDoubleTap
     * reports onDoubleTap, and any other down posts MSG_TAP 100 ms ahead. The down is then saved
     * as the next double tap's first down, all tap flags are reset, and long press and show press
     * are posted at absolute times based on the down time.
     */
    private fun onActionDown(focus: PointF, event: MotionEvent): Boolean {
        var handled = false
        mDownFocusX = focus.x
        mLastFocusX = focus.x
        mDownFocusY = focus.y
        mLastFocusY = focus.y

        // Keeps a private copy of this down and recycles the one stored by the previous gesture.
        var down = copyMotionEvent(mCurrentDownEvent, event);
        mCurrentDownEvent = down
        val hadTapMessage = mHandler.hasMessages(MSG_TAP)
        if (hadTapMessage) mHandler.removeMessages(MSG_TAP)
        if (mPreviousDownEvent != null && mPreviousUpEvent != null && !hadTapMessage &&
            isConsideredDoubleTap(mPreviousDownEvent!!, mPreviousUpEvent!!, mCurrentDownEvent!!)
        ) {//是分类为双击手势
            handled = mOnGestureListener.onDoubleTap(
                mPreviousDownEvent,
                mPreviousUpEvent,
                mCurrentDownEvent
            )
        } else {
            // GestureHandler reports this single tap at once if the finger is already up, and
            // otherwise defers it to ACTION_UP.
            mHandler.sendEmptyMessageDelayed(MSG_TAP, 100)
        }
        // Stored as an independent copy, so the first down of a possible double tap survives when
        // mCurrentDownEvent is recycled at the next down.
        mPreviousDownEvent = copyMotionEvent(mPreviousDownEvent, mCurrentDownEvent!!)
        val currentDown = mCurrentDownEvent
        mAlwaysInTapRegion = true//按下第一点标识不超过最小范围
        mAlwaysInBiggerTapRegion = true
        mStillDown = true
        mInLongPress = false
        mDeferConfirmSingleTap = false
        mCanFling = true//允许快速滑动的标识
        if (currentDown != null) {
            //如果可以发送长按事件，发送长按超时事件
            if (mIsLongPressEnabled) {
                mHandler.removeMessages(MSG_LONG_PRESS)
                // MotionEvent.downTime and sendEmptyMessageAtTime both use the uptimeMillis clock,
                // so the long press fires mLongPressTimeout ms after the finger landed, however
                // late this event is processed.
                mHandler.sendEmptyMessageAtTime(
                    MSG_LONG_PRESS,
                    currentDown.downTime + mLongPressTimeout
                )
            }
            //发送单击超时事件
            mHandler.sendEmptyMessageAtTime(MSG_SHOW_PRESS, currentDown.downTime + TAP_TIMEOUT)
        }
        // Combined with the double tap result by a non-short-circuit or, so onMajorFingerDown runs
        // on every down.
        handled = handled or mOnGestureListener.onMajorFingerDown(event)
        return handled;
    }

    /**
     * Reports scrolls of the focus and, when two or more pointers are down, scale and rotation.
     * Distances passed to onScroll are previous focus minus current focus, so moving right or down
     * gives negative values.
     */
    private fun onActionMove(focus: PointF, event: MotionEvent): Boolean {
        // After a long press, moves are ignored entirely unless allowLongPressMove is set; this
        // also skips two-finger tracking.
        if (mInLongPress && !allowLongPressMove) {
            return false
        }
        var handled = false
        val scrollX = mLastFocusX - focus.x
        val scrollY = mLastFocusY - focus.y
        // Inside the tap region, scrolling starts only once the squared offset from the down focus
        // passes touch slop. If touch slop were 8 (64 squared), an offset of (5, 6) gives 61 and
        // stays a tap, while (6, 6) gives 72 and starts scrolling. That first scroll carries the
        // whole offset from the down focus and cancels the pending tap, show press and long press.
        if (mAlwaysInTapRegion) {
            val deltaX = (focus.x - mDownFocusX).toInt()
            val deltaY = (focus.y - mDownFocusY).toInt()
            val distance = deltaX * deltaX + deltaY * deltaY
            if (distance > mTouchSlopSquare || mIsMoveSensitive) {
                handled =
                    mOnGestureListener.onScroll(mCurrentDownEvent!!, event, scrollX, scrollY)
                if (event.pointerCount == 1) {//只有单指滑动才可以发送主滑动事件
                    handled = handled or mOnGestureListener.onMajorScroll(
                        mCurrentDownEvent!!,
                        event,
                        scrollX,
                        scrollY
                    )
                }
                mLastFocusX = focus.x
                mLastFocusY = focus.y
                mAlwaysInTapRegion = false//关闭滑动普通区域，点击事件将被限制
                mHandler.removeMessages(MSG_TAP)
                mHandler.removeMessages(MSG_SHOW_PRESS)
                mHandler.removeMessages(MSG_LONG_PRESS)
            }

            if (distance > mDoubleTapTouchSlopSquare) {//判断双击事件是否应该禁止
                mAlwaysInBiggerTapRegion = false
            }
        } else if ((abs(scrollX) >= 1) || (abs(scrollY) >= 1)) {
            handled =
                mOnGestureListener.onScroll(mCurrentDownEvent!!, event, scrollX, scrollY)
            if (event.pointerCount == 1) {
                handled = handled or mOnGestureListener.onMajorScroll(
                    mCurrentDownEvent!!,
                    event,
                    scrollX,
                    scrollY
                )
            }
            mLastFocusX = focus.x
            mLastFocusY = focus.y
        }
        // Scale is reported only when the two fingers travel in directions more than 30 degrees
        // apart, as they do when pinching apart or together. Parallel movement keeps ratio at 1,
        // so a two-finger drag does not zoom. The ratio divides the two distances stored from
        // earlier events, and the pair is shifted and refreshed afterwards.
        if (isInDoubleTouchGesture(event)) {
            var ratio = 1f
            var currentTriangle1 = calculateDegree(
                event.getX(0),
                event.getY(0),
                mLastTouch1.x,
                mLastTouch1.y
            )
            var currentTriangle2 = calculateDegree(
                event.getX(1),
                event.getY(1),
                mLastTouch2.x,
                mLastTouch2.y
            )
            if (Math.abs(currentTriangle2 - currentTriangle1) > 30) {
                if (mLastDoubleTouchDistance > 0) {
                    ratio = mDoubleTouchDistance / mLastDoubleTouchDistance
                }
            }
            mLastDoubleTouchDistance = mDoubleTouchDistance
            mLastDoubleTouchAngle = mDoubleTouchAngle

            mDoubleTouchDistance = MathUtil.getDistance(
                event.getX(0),
                event.getY(0),
                event.getX(1),
                event.getY(1)
            );
            mDoubleTouchAngle = calculateDegree(
                event.getX(0),
                event.getY(0),
                event.getX(1),
                event.getY(1)
            )
            // Wraps the rotation into -180..180 so that crossing the ±180 seam is a small step: an
            // angle going from 170 to -170 gives -340, corrected to 20.
            var angleDelta = mDoubleTouchAngle - mLastDoubleTouchAngle
            if (angleDelta > 180) {
                angleDelta -= 360
            } else if (angleDelta < -180) {
                angleDelta += 360
            }
            // The result of this callback does not affect the returned handled value.
            mOnGestureListener.onDoubleGestureMove(
                ratio,
                angleDelta,
                focus
            )

            mLastTouch1.set(event.getX(0), event.getY(0))
            mLastTouch2.set(event.getX(1), event.getY(1))
        }
        return handled;
    }

    /**
     * Resets the down and last focus to the new centroid so the focus jump from the added finger
     * is not read as a scroll. It also cancels all tap-type outcomes and uses
     * mIsMultipleFlingEnabled to decide whether this gesture may still fling. The distance and
     * angle baselines are set equal, so the next move starts from ratio 1 and zero rotation.
     */
    private fun onActionPointerDown(focus: PointF, event: MotionEvent): Boolean {
        mDownFocusX = focus.x
        mLastFocusX = focus.x
        mDownFocusY = focus.y
        mLastFocusY = focus.y
        val handled = mOnGestureListener.onMinorFingerDown(event)

        //取消点击事件
        cancelTaps()
        mCanFling = mIsMultipleFlingEnabled
        // this.pointerCount includes the new pointer, so 2 means the first extra finger has just
        // landed.
        if (pointerCount == 2) {
            mOnGestureListener.onDoubleGestureStart(
                PointF(event.getX(0), event.getY(0)),
                PointF(event.getX(1), event.getY(1)),
                focus
            )
        }
        if (isInDoubleTouchGesture(event)) {
            mDoubleTouchDistance = MathUtil.getDistance(
                event.getX(0),
                event.getY(0),
                event.getX(1),
                event.getY(1)
            );
            mDoubleTouchAngle = calculateDegree(
                event.getX(0),
                event.getY(0),
                event.getX(1),
                event.getY(1)
            )
            mLastDoubleTouchDistance = mDoubleTouchDistance;
            mLastDoubleTouchAngle = mDoubleTouchAngle
            mLastTouch1.set(event.getX(0), event.getY(0));
            mLastTouch2.set(event.getX(1), event.getY(1));
        }
        return handled
    }

    /**
     * Re-bases the focus on the remaining fingers, then compares the lifting finger's velocity
     * with each other finger's by dot product. A negative result, such as (100, 0) against (-50,
     * 10) giving -5000, means they move in opposing directions. The tracker is then cleared, so a
     * later fling uses only the movement after this point.
     */
    private fun onActionPointerUp(focus: PointF, event: MotionEvent): Boolean {
        mDownFocusX = focus.x
        mLastFocusX = focus.x
        mDownFocusY = focus.y
        mLastFocusY = focus.y
        // Non-null here because onTouchEvent creates the tracker before dispatching any event.
        val velocityTracker = mVelocityTracker!!
        // Units of 1000 give px per second, matching the fling thresholds.
        velocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity.toFloat())
        val pointerIndex = event.actionIndex
        val xVelocity = velocityTracker.getXVelocity(event.getPointerId(pointerIndex))
        val yVelocity = velocityTracker.getYVelocity(event.getPointerId(pointerIndex))
        val pointerCount = event.pointerCount
        for (i in 0 until pointerCount) {
            if (i == pointerIndex) continue
            val another = event.getPointerId(i)
            val vX: Float = xVelocity * velocityTracker.getXVelocity(another)
            val vY: Float = yVelocity * velocityTracker.getYVelocity(another)
            if ((vX + vY) < 0) {
                velocityTracker.clear()
                break
            }
        }
        val handled = mOnGestureListener.onMinorFingerUp(event)
        // The event still lists the lifting pointer, so a count of 2 here means one finger
        // remains; the baselines below are refreshed from pointers 0 and 1 of this event.
        if (this.pointerCount == 2) {
            mOnGestureListener.onDoubleGestureStart(
                PointF(event.getX(0), event.getY(0)),
                PointF(event.getX(1), event.getY(1)),
                focus
            )
        }
        if (isInDoubleTouchGesture(event)) {
            mDoubleTouchDistance = MathUtil.getDistance(
                event.getX(0),
                event.getY(0),
                event.getX(1),
                event.getY(1)
            );
            mDoubleTouchAngle = calculateDegree(
                event.getX(0),
                event.getY(0),
                event.getX(1),
                event.getY(1)
            )
            mLastDoubleTouchDistance = mDoubleTouchDistance;
            mLastDoubleTouchAngle = mDoubleTouchAngle
            mLastTouch1.set(event.getX(0), event.getY(0));
            mLastTouch2.set(event.getX(1), event.getY(1));
        }
        return handled
    }

    /**
     * Ends a gesture in this order: single-tap confirmation, fling test, event bookkeeping,
     * removal of pending show press and long press, then onTap, onLongPressUp and onMajorFingerUp.
     * MSG_TAP stays pending unless a long press happened, so an up within 100 ms of the down gets
     * its onSingleTap when that message fires.
     */
    private fun onActionUp(focus: PointF, event: MotionEvent): Boolean {
        var handled = false
        val up = copyMotionEvent(mCurrentUpEvent, event)
        mCurrentUpEvent = up
        mStillDown = false
        if (mInLongPress) {
            mHandler.removeMessages(MSG_TAP)
            mInLongPress = false
        } else if (mAlwaysInTapRegion && mDeferConfirmSingleTap) {//触点不能超过最小滑动范围和延迟确定布尔值
            mOnGestureListener.onSingleTap(mCurrentDownEvent!!, mCurrentUpEvent!!)
        }
        if (mCanFling) {//判断是否能执行快速滑动动作
            // Fling distance is measured in truncated pixels from mDownFocus, which the last
            // pointer up may have moved.
            val scrollX = (focus.x - mDownFocusX).toInt()//记录滑动距离
            val scrollY = (focus.y - mDownFocusY).toInt()
            //获取速度跟踪器，并设置其单位（像素/秒），设置最大的快速滑动速度
            val velocityTracker = mVelocityTracker!!
            // At ACTION_UP only one pointer remains, so index 0 is the finger being lifted.
            val pointerId = event.getPointerId(0)
            velocityTracker.computeCurrentVelocity(
                1000,
                mMaximumFlingVelocity.toFloat()
            )
            val velocityY = velocityTracker.getYVelocity(pointerId)
            val velocityX = velocityTracker.getXVelocity(pointerId)
            // Both tests must pass: squared distance above mFlingSlopSquare and at least one
            // velocity component above the platform minimum. onFling gets the live up event, while
            // the directional callbacks get the stored copies.
            if (scrollX * scrollX + scrollY * scrollY > mFlingSlopSquare &&
                (abs(velocityY) > mMinimumFlingVelocity || abs(velocityX) > mMinimumFlingVelocity)
            ) {
                handled = mOnGestureListener.onFling(
                    mCurrentDownEvent,
                    event,
                    velocityX,
                    velocityY
                )
                handled = handled or dispatchDirectionFling(
                    mCurrentDownEvent!!,
                    mCurrentUpEvent!!,
                    velocityX,
                    velocityY
                )
            }

        }
        // Shares the instance with mCurrentUpEvent; the next down's double tap check reads it.
        mPreviousUpEvent = mCurrentUpEvent
        if (mVelocityTracker != null) {
            mVelocityTracker!!.recycle()
            mVelocityTracker = null
        }
        mDeferConfirmSingleTap = false
        mHandler.removeMessages(MSG_SHOW_PRESS)
        mHandler.removeMessages(MSG_LONG_PRESS)
        // Reported for any up still inside the tap region, independently of the MSG_TAP single-tap
        // path.
        if (mAlwaysInTapRegion) {
            handled = mOnGestureListener.onTap(mCurrentDownEvent!!, mCurrentUpEvent!!)
        }
        // mIsInLongPress survives the mInLongPress reset above, so a long press ends with
        // onLongPressUp here and the flag is then cleared.
        if (mIsInLongPress) {
            handled = handled or mOnGestureListener.onLongPressUp(mCurrentUpEvent!!)
            mIsInLongPress = false
        }
        handled = handled or mOnGestureListener.onMajorFingerUp(event)
        return handled
    }

    /**
     * Resets everything through cancel and still calls onMajorFingerUp, so listeners see the
     * gesture end on cancel; onTap and onLongPressUp are not sent.
     */
    private fun onCancel(focus: PointF, event: MotionEvent) {
        cancel()
        mOnGestureListener.onMajorFingerUp(event)
    }

    /**
     * Number of pointers in the latest event, including a pointer that is lifting.
     */
    fun getPointerCount(): Int {
        return pointerCount;
    }

    /**
     * 设置 手势触发长按后 是否继续处理移动事件
     */
    fun setAllowLongPressMove(allowLongPressMove: Boolean) {
        this.allowLongPressMove = allowLongPressMove;
    }

    /**
     * 设置 触发快速滑动的最小滑动距离
     */
    fun setFlingSlop(flingSlop: Float) {
        // Stores the square so that onActionUp can compare without a root: 30 px becomes 900. A
        // negative value gives 0, so any movement of at least 1 px counts.
        mFlingSlopSquare = when {
            flingSlop < 0 -> {
                0f
            }

            else -> {
                flingSlop * flingSlop
            }
        }
    }

    /**
     * true为启动长按手势事件
     */
    fun setIsLongPressEnabled(isLongPressEnabled: Boolean) {
        mIsLongPressEnabled = isLongPressEnabled
    }

    /**
     * 长按超时时间单位为ms
     */
    fun setLongPressTimeout(timeout: Int) {
        // Values under 150 ms are raised to 150, so 100 becomes 150; the new value applies from
        // the next ACTION_DOWN.
        mLongPressTimeout = when {
            timeout < 150 -> {
                150
            }
            else -> {
                timeout
            }
        }
    }

    /**
     * Read on each ACTION_MOVE inside the tap region.
     */
    fun setMoveSensitive(isMoveSensitive: Boolean) {
        mIsMoveSensitive = isMoveSensitive
    }

    /**
     * true为支持重复响应快速滑动事件，false之后子事件中就不会响应快速滑动事件
     */
    fun setMultipleFlingEnabled(isFlingEnabled: Boolean) {
        // Read only when a second finger lands, so it affects gestures whose extra pointer goes
        // down after the call.
        mIsMultipleFlingEnabled = isFlingEnabled;
    }


    /**
     * 设置搜索快速滑动的方向范围角度（单位degree）值
     */
    fun setValidDegreeOfBottomToTop(validDegreeOfBottomToTop: Float) {
        // Values are stored as given; wider ranges overlap their neighbours, so one fling can
        // trigger several directional callbacks.
        mValidDegreeOfBottomToTop = validDegreeOfBottomToTop
    }

    /**
     * 设置搜索快速滑动的方向范围角度（单位degree）值
     */
    fun setValidDegreeOfLeftToRight(validDegreeOfLeftToRight: Float) {
        mValidDegreeOfLeftToRight = validDegreeOfLeftToRight
    }

    /**
     * 设置搜索快速滑动的方向范围角度（单位degree）值
     */
    fun setValidDegreeOfRightToLeft(validDegreeOfRightToLeft: Float) {
        mValidDegreeOfRightToLeft = validDegreeOfRightToLeft
    }

    /**
     * 设置搜索快速滑动的方向范围角度（单位degree）值
     */
    fun setValidDegreeOfTopToBottom(validDegreeOfTopToBottom: Float) {
        mValidDegreeOfTopToBottom = validDegreeOfTopToBottom
    }

    /**
     * Holds only a weak reference, so a queued message does not keep the detector alive, and
     * messages arriving after the detector is collected are dropped. The no-argument Handler
     * constructor binds it to the Looper of the thread that creates the detector.
     */
    @SuppressLint("HandlerLeak")
    class GestureHandler(gestureDetector: GestureProDetector) : Handler() {

        private val mWeakDetector: WeakReference<GestureProDetector>
        override fun handleMessage(msg: Message) {
            val mDetector = mWeakDetector.get()
            mDetector?.apply {
                when (msg.what) {
                    // Show press is posted on every down and removed by movement, a second finger,
                    // an up or a cancel, so it fires only for a finger held still past
                    // TAP_TIMEOUT.
                    MSG_SHOW_PRESS -> {
                        mOnGestureListener.onShowPress(mCurrentDownEvent)
                    }
                    MSG_LONG_PRESS -> {
                        dispatchLongPress()
                    }
                    MSG_TAP -> {
                        if (mOnGestureListener != null) {
                            // If the finger is already up, the tap is confirmed now with the
                            // stored down and up events; otherwise onActionUp confirms it if the
                            // touch stays in the tap region.
                            if (!mStillDown) {
                                mOnGestureListener!!.onSingleTap(mCurrentDownEvent!!, mCurrentUpEvent!!)
                            } else {
                                mDeferConfirmSingleTap = true
                            }
                        }
                        return
                    }
                    else -> {
                        // The detector posts only the three message codes above.
                        throw RuntimeException("Unknown message $msg")
                    }
                }
            }
        }

        init {
            mWeakDetector = WeakReference<GestureProDetector>(gestureDetector)
        }
    }

    /**
     * The detector combines the Boolean results of these callbacks into onTouchEvent's return
     * value, except for onGestureEnd, onLongPress, onSingleTap, onDoubleGestureMove and
     * onDoubleGestureStart, whose results it ignores.
     */
    interface OnGestureListener {
        /**
         * 检测手势结束(在onTouchEvent末尾回调)
         */
        fun onGestureEnd(touchEvent: MotionEvent): Boolean

        /**
         * 单指按下
         */
        fun onMajorFingerDown(downEvent: MotionEvent): Boolean

        /**
         * 多指按下
         */
        fun onMinorFingerDown(downEvent: MotionEvent?): Boolean

        /**
         * 单指抬起
         */
        fun onMajorFingerUp(upEvent: MotionEvent?): Boolean

        /**
         * 多指抬起
         */
        fun onMinorFingerUp(upEvent: MotionEvent?): Boolean

        /**
         * 手指按下并移动
         */
        fun onScroll(
            downEvent: MotionEvent,
            moveEvent: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean

        /**
         * 由主手指触发的移动事件
         */
        fun onMajorScroll(
            downEvent: MotionEvent,
            moveEvent: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean

        /**
         * 单指长按
         */
        fun onLongPress(downEvent: MotionEvent): Boolean

        /**
         * 长按后抬起手指
         */
        fun onLongPressUp(upEvent: MotionEvent): Boolean

        /**
         * 单指快速滑动
         */
        fun onFling(
            downEvent: MotionEvent?,
            upEvent: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean

        /**
         * Called from dispatchDirectionFling when the down-to-up angle lies in the left-to-right
         * range (45..135 degrees with the defaults); velocities are in px per second.
         */
        fun onFlingFromLeftToRight(
            downEvent: MotionEvent?,
            upEvent: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean

        /**
         * Called for the right-to-left range, -135..-45 degrees with the defaults.
         */
        fun onFlingFromRightToLeft(
            downEvent: MotionEvent?,
            upEvent: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean

        /**
         * Called for the top-to-bottom range, -135 and below or 135 and above with the defaults.
         */
        fun onFlingFromTopToBottom(
            downEvent: MotionEvent?,
            upEvent: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean

        /**
         * Called for the bottom-to-top range, -45..45 degrees with the defaults.
         */
        fun onFlingFromBottomToTop(
            downEvent: MotionEvent?,
            upEvent: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean

        /**
         * 用于在接下手指被轻按超时后通知应用程序。 手势不会在ACTION_DOWN事件后立即开始-尤其是按键时间小于轻击超时时间。
         *
         * 应用程序可能希望立即通过高光反射信号向用户提供反馈，即用户不必担心该手势可能是滚动而不是非滚动手势。
         *
         * 注意，此通知的提供者不能保证在ACTION_DOWN事件之后立即触发。
         *
         */
        fun onShowPress(downEvent: MotionEvent?)

        /**
         * 用于通知应用程序已发生明确确认的单击事件。
         *
         */
        fun onSingleTap(downEvent: MotionEvent, upEvent: MotionEvent): Boolean

        /**
         * 点击事件
         */
        fun onTap(downEvent: MotionEvent, upEvent: MotionEvent): Boolean

        /**
         * 双指移动时回调，scale为两指间距的缩放比例，angle为两指连线角度的变化（单位degree）
         */
        fun onDoubleGestureMove(scale: Float, angle: Float, focus: PointF): Boolean

        /**
         * 用于在将手指数更改为更多或减少手指数时通知应用程序
         */
        fun onDoubleGestureStart(firstDownEvent: PointF, secondDownEvent: PointF, focus: PointF):Boolean


        /**
         * 用于通知应用程序发生了一系列明确确认的点击或双击事件。
         *
         */
        fun onDoubleTap(
            firstDownEvent: MotionEvent?,
            firstUpEvent: MotionEvent?,
            secondDownEvent: MotionEvent?
        ): Boolean


        /**
         * Called by the GestureProDetector constructor and by
         * NestOnGestureListener.addNestGestureListener.
         */
        fun setGestureDetector(gestureDetector: GestureProDetector)

        /**
         * Only NestOnGestureListener consults this; the detector calls its own listener regardless
         * of it.
         */
        fun isEnable(): Boolean

        fun setEnable(isEnable: Boolean)

    }


    /**
     * No-op base in which every callback returns false, so a subclass overrides only the events it
     * needs.
     */
    open class SimpleOnGestureListener : OnGestureListener {

        /**
         * Assigned through setGestureDetector when this listener is passed to a
         * GestureProDetector; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var detector: GestureProDetector

        private var enabled = true

        override fun onGestureEnd(touchEvent: MotionEvent): Boolean {
            return false
        }

        override fun onMajorFingerDown(downEvent: MotionEvent): Boolean {
            return false
        }

        override fun onMinorFingerDown(downEvent: MotionEvent?): Boolean {
            return false
        }

        override fun onMajorFingerUp(upEvent: MotionEvent?): Boolean {
            return false
        }

        override fun onMinorFingerUp(upEvent: MotionEvent?): Boolean {
            return false
        }

        override fun onScroll(
            downEvent: MotionEvent,
            moveEvent: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            return false
        }

        override fun onMajorScroll(
            downEvent: MotionEvent,
            moveEvent: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            return false
        }

        override fun onLongPress(downEvent: MotionEvent): Boolean {
            return false
        }

        override fun onLongPressUp(upEvent: MotionEvent): Boolean {
            return false
        }

        override fun onFling(
            downEvent: MotionEvent?,
            upEvent: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            return false
        }

        override fun onFlingFromLeftToRight(
            downEvent: MotionEvent?,
            upEvent: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            return false
        }

        override fun onFlingFromRightToLeft(
            downEvent: MotionEvent?,
            upEvent: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            return false
        }

        override fun onFlingFromTopToBottom(
            downEvent: MotionEvent?,
            upEvent: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            return false
        }

        override fun onFlingFromBottomToTop(
            downEvent: MotionEvent?,
            upEvent: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            return false
        }

        override fun onShowPress(downEvent: MotionEvent?) {
        }

        override fun onSingleTap(downEvent: MotionEvent, upEvent: MotionEvent): Boolean {
            return false
        }

        override fun onTap(downEvent: MotionEvent, upEvent: MotionEvent): Boolean {
            return false
        }

        override fun onDoubleGestureMove(scale: Float, angle: Float, focus: PointF): Boolean {
            return false
        }

        override fun onDoubleGestureStart(firstDownEvent: PointF, secondDownEvent: PointF, focus: PointF) :Boolean{
            return false
        }


        override fun onDoubleTap(firstDownEvent: MotionEvent?, firstUpEvent: MotionEvent?, secondDownEvent: MotionEvent?) : Boolean {
            return false
        }

        override fun setGestureDetector(gestureDetector: GestureProDetector) {
            this.detector = gestureDetector
        }

        override fun isEnable(): Boolean {
            return enabled
        }

        override fun setEnable(isEnable: Boolean) {
            this.enabled = isEnable
        }
    }

    /**
     * Forwards each callback to its child listeners in list order and skips disabled ones. For
     * most callbacks, the first child returning true stops the walk and makes the result true;
     * otherwise the result is false.
     */
    open class NestOnGestureListener : SimpleOnGestureListener() {

        val nestGestureListener = LinkedList<OnGestureListener>()

        /**
         * Inserts at the head, so the child added most recently is asked first. It reads detector,
         * so this listener must already be attached to a GestureProDetector; the same child can be
         * added more than once.
         */
        fun addNestGestureListener(gestureListener: OnGestureListener) {
            gestureListener.setGestureDetector(detector)
            nestGestureListener.add(0, gestureListener)
        }

        /**
         * Removes only the first occurrence of the child.
         */
        fun removeGestureListener(gestureListener: OnGestureListener) {
            nestGestureListener.remove(gestureListener)
        }

        /**
         * Same pattern as each dispatch below: handled is reset for a disabled child and the loop
         * returns early on true, so reaching the end always yields false.
         */
        override fun onGestureEnd(touchEvent: MotionEvent): Boolean {
            var handled = false
            nestGestureListener.forEach {
                if(it.isEnable()) {
                    handled = it.onGestureEnd(touchEvent)
                } else {
                    handled = false
                }
                if(handled) {
                    return true
                }
            }
            return handled
        }

        override fun onMajorFingerDown(downEvent: MotionEvent): Boolean {
            var handled = false
            nestGestureListener.forEach {
                if(it.isEnable()) {
                    handled = it.onMajorFingerDown(downEvent)
                } else {
                    handled = false
                }
                if(handled) {
                    return true
                }
            }
            return handled
        }

        override fun onMinorFingerDown(downEvent: MotionEvent?): Boolean {
            var handled = false

            nestGestureListener.forEach {
                if(it.isEnable()) {
                    handled = it.onMinorFingerDown(downEvent)
                } else {
                    handled = false
                }
                if(handled) {
                    return true
                }
            }

            return handled
        }

        override fun onMajorFingerUp(upEvent: MotionEvent?): Boolean {
            var handled = false
            nestGestureListener.forEach {
                if(it.isEnable()) {
                    handled = it.onMajorFingerUp(upEvent)
                } else {
                    handled = false
                }
                if(handled) {
                    return true
                }
            }
            return handled
        }

        override fun onMinorFingerUp(upEvent: MotionEvent?): Boolean {
            var handled = false
            nestGestureListener.forEach {
                if(it.isEnable()) {
                    handled = it.onMinorFingerUp(upEvent)
                } else {
                    handled = false
                }
                if(handled) {
                    return true
                }
            }
            return handled
        }

        override fun onScroll(
            downEvent: MotionEvent,
            moveEvent: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            var handled = false
            nestGestureListener.forEach {
                if(it.isEnable()) {
                    handled = it.onScroll(downEvent, moveEvent, distanceX, distanceY)
                } else {
                    handled = false
                }
                if(handled) {
                    return true
                }
            }
            return handled
        }

        override fun onMajorScroll(
            downEvent: MotionEvent,
            moveEvent: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            var handled = false
            nestGestureListener.forEach {
                if(it.isEnable()) {
                    handled = it.onMajorScroll(downEvent, moveEvent, distanceX, distanceY)
                } else {
                    handled = false
                }
                if(handled) {
                    return true
                }
            }
            return handled
        }

        override fun onLongPress(downEvent: MotionEvent): Boolean {
            var handled = false
            nestGestureListener.forEach {
                if(it.isEnable()) {
                    handled = it.onLongPress(downEvent)
                } else {
                    handled = false
                }
                if(handled) {
                    return true
                }
            }
            return handled
        }

        override fun onLongPressUp(upEvent: MotionEvent): Boolean {
            var handled = false
            nestGestureListener.forEach {
                if(it.isEnable()) {
                    handled = it.onLongPressUp(upEvent)
                } else {
                    handled = false
                }
                if(handled) {
                    return true
                }
            }
            return handled
        }

        override fun onFling(
            downEvent: MotionEvent?,
            upEvent: MotionEvent?,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            var handled = false
            nestGestureListener.forEach {
                if(it.isEnable()) {
                    handled = it.onFling(downEvent, upEvent, velocityX, velocityY)
                } else {
                    handled = false
                }
                if(handled) {
                    return true
                }
            }
            return handled
        }

        override fun onFlingFromLeftToRight(
            downEvent: MotionEvent?,
            upEvent: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            var handled = false
            nestGestureListener.forEach {
                if(it.isEnable()) {
                    handled = it.onFlingFromLeftToRight(downEvent, upEvent, distanceX, distanceY)
                } else {
                    handled = false
                }
                if(handled) {
                    return true
                }
            }
            return handled
        }

        override fun onFlingFromRightToLeft(
            downEvent: MotionEvent?,
            upEvent: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            var handled = false
            nestGestureListener.forEach {
                if(it.isEnable()) {
                    handled = it.onFlingFromRightToLeft(downEvent, upEvent, distanceX, distanceY)
                } else {
                    handled = false
                }
                if(handled) {
                    return true
                }
            }
            return handled
        }

        override fun onFlingFromTopToBottom(
            downEvent: MotionEvent?,
            upEvent: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            var handled = false
            nestGestureListener.forEach {
                if(it.isEnable()) {
                    handled = it.onFlingFromTopToBottom(downEvent, upEvent, distanceX, distanceY)
                } else {
                    handled = false
                }
                if(handled) {
                    return true
                }
            }
            return handled
        }

        // 通知所有监听者，返回最后一个监听者的结果
        override fun onFlingFromBottomToTop(
            downEvent: MotionEvent?,
            upEvent: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            var handled = false
            // A true result from an earlier child is overwritten by later ones, and a disabled
            // last child makes the result false.
            nestGestureListener.forEach {
                if(it.isEnable()) {
                    handled = it.onFlingFromBottomToTop(downEvent, upEvent, distanceX, distanceY)
                } else {
                    handled = false
                }
            }
            return handled
        }

        override fun onShowPress(downEvent: MotionEvent?) {
        }

        override fun onSingleTap(
            downEvent: MotionEvent,
            upEvent: MotionEvent
        ): Boolean {
            var handled = false
            nestGestureListener.forEach {
                if(it.isEnable()) {
                    handled = it.onSingleTap(downEvent, upEvent)
                } else {
                    handled = false
                }
                if(handled) {
                    return true
                }
            }
            return handled
        }

        override fun onTap(downEvent: MotionEvent, upEvent: MotionEvent): Boolean {
            var handled = false
            nestGestureListener.forEach {
                if(it.isEnable()) {
                    handled = it.onTap(downEvent, upEvent)
                } else {
                    handled = false
                }
                if(handled) {
                    return true
                }
            }
            return handled
        }

        override fun onDoubleGestureMove(scale: Float, angle: Float, focus: PointF) :Boolean{
            var handled = false
            nestGestureListener.forEach {
                if(it.isEnable()) {
                    handled = it.onDoubleGestureMove(scale, angle, focus)
                } else {
                    handled = false
                }
                if(handled) {
                    return true
                }
            }
            return handled
        }

        // 通知所有监听者，返回最后一个监听者的结果
        override fun onDoubleGestureStart(firstDownEvent: PointF, secondDownEvent: PointF, focus: PointF) : Boolean {
            var handled = false
            // Every enabled child sees the start of a two-finger gesture; as in
            // onFlingFromBottomToTop, a disabled last child makes the result false.
            nestGestureListener.forEach {
                if(it.isEnable()) {
                    handled = it.onDoubleGestureStart(firstDownEvent, secondDownEvent, focus)
                } else {
                    handled = false
                }
            }
            return handled
        }

        override fun onDoubleTap(firstDownEvent: MotionEvent?, firstUpEvent: MotionEvent?, secondDownEvent: MotionEvent?) : Boolean {
            var handled = false
            nestGestureListener.forEach {
                if(it.isEnable()) {
                    handled = it.onDoubleTap(firstDownEvent, firstUpEvent, secondDownEvent)
                } else {
                    handled = false
                }
                if(handled) {
                    return true
                }
            }
            return handled
        }
    }
}
