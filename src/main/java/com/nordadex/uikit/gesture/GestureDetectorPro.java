/*
 * Turns a stream of Android touch events into gesture callbacks on one listener: taps, single and
 * double taps, show-press, long press, scrolls, direction-aware flings, pinches and finger up/down
 * notices. onTouchEvent averages the down pointers into a focus point, feeds a VelocityTracker,
 * hands the event to one per-action method, then passes it to a ScaleGestureDetector whose
 * callbacks this class implements. Timed gestures are delayed messages on a GestureHandler that
 * the action methods post and remove. Flags such as mStillDown, mAlwaysInTapRegion, mInLongPress
 * and mDeferConfirmSingleTap carry state from one event to the next and from events to those
 * messages. Events must arrive in order starting with ACTION_DOWN, on the thread whose Looper the
 * handler was bound to.
 */
package com.nordadex.uikit.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

/**
 * A Better GestureDetector<br/>
 * 轻点(onTap) -- 判断以 touch_slop 为阈值<br/>
 * 按住不动(onShowPress) -- 判断以 tap_timeout 为时效，未发生轻点和单指抬起时触发<br/>
 * 长按(onLongPress) -- 判断以 long_press_timeout 为时效，未发生按住不动或者在按住不动期间手指移动时触发<br/>
 * 单指抬起(onMajorFingerUp) -- 当前按下位一指，该指抬起时触发<br/>
 * 单指按下(onMajorFingerDown) -- 当前没有按下任何指，该指按下时触发<br/>
 * 另一指抬起(onMinorFingerUp) -- 当前按下不止一指，该指抬起时触发<br/>
 * 另一指按下(onMinorFingerDown) -- 当前已按下一指，该指按下时触发<br/>
 * 双击(onDoubleTap) -- 两次单指按下判断以 double_tap_timeout 为时效<br/>
 * 滚动(onScroll) -- 判断以 touch_slop 为阈值<br/>
 * 按下后轻扫(onFling) -- 判断以 fling_slop 与最小轻扫速度为阈值<br/>
 * 缩放(onPinch) & 缩放开始(onPinchBegin) & 缩放结束(onPinchEnd) -- 两指操作时触发<br/>
 * 松手未滑动(onSingleTap) -- 在轻点期间，手指持续按下超过 double_tap_timeout 的时间触发<br/>
 * 从左向右滑动(onFlingFromLeftToRight) & 从右向左滑动(onFlingFromRightToLeft) & 从上往下滑动(onFlingFromTopToBottom) & 从下往上滑动(onFlingFromBottomToTop) -- 判断同 onFling，有效角值可通过setValidDegreeOfXXX(float)设置，标题即可理解触发条件<br/>
 */
public class GestureDetectorPro implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Runs the delayed show-press, long-press and tap messages; the detector is held weakly, so a
     * queued message does not keep it reachable.
     */
    public static class GestureHandler extends Handler {
        private WeakReference<GestureDetectorPro> mWeakDetector;

        public GestureHandler(GestureDetectorPro detector) {
            mWeakDetector = new WeakReference<>(detector);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the detector has been collected, any message still queued is dropped here.
            GestureDetectorPro detector = mWeakDetector.get();
            if(detector == null){
                return;
            }

            switch (msg.what) {
                case MSG_SHOW_PRESS:
                    detector.mOnGestureListener.onShowPress(detector.mCurrentDownEvent);
                    break;
                case MSG_LONG_PRESS:
                    detector.dispatchLongPress();
                    break;
                case MSG_TAP:
                    if ((detector.mOnGestureListener != null)) {
                        // MSG_TAP fires DOUBLE_TAP_TIMEOUT after a down that got no qualifying
                        // second down; a lifted finger confirms the single tap now, while a held
                        // one sets the defer flag so onActionUp reports it on lift if the press
                        // stayed in the tap region.
                        if (!detector.mStillDown) {
                            detector.mOnGestureListener.onSingleTap(detector.mCurrentDownEvent,
                                    detector.mCurrentUpEvent);
                        } else {
                            detector.mDeferConfirmSingleTap = true;
                        }
                    }
                    break;
                default:
                    throw new RuntimeException("Unknown message " + msg); //never
            }
        }
    }

    /**
     * These timeouts are read once, from the static ViewConfiguration defaults, when the class
     * loads.
     */
    private static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
    /**
     * A lower bound of 0 accepts any non-negative gap between the first up and the second down.
     */
    private static final int DOUBLE_TAP_MIN_TIME = 0;

    private static final int MSG_SHOW_PRESS = 1;
    private static final int MSG_LONG_PRESS = 2;
    private static final int MSG_TAP = 3;


    /**
     * Boolean results are ORed into the value returned by onTouchEvent; the void callbacks add
     * nothing to it.
     */
    public interface OnGestureListener{
        boolean onTap(MotionEvent downEvent, MotionEvent upEvent);
        void onSingleTap(MotionEvent downEvent, MotionEvent upEvent);
        void onShowPress(MotionEvent e);
        boolean onLongPressUp(MotionEvent upEvent);
        boolean onMinorFingerUp(MotionEvent event);
        boolean onMinorFingerDown(MotionEvent event);

        boolean onMajorScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY);

        boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY);
        /**
         * @param downEvent
         * @param upEvent
         * @param xVelocityPixelsPerSecond [-maxVelocity, maxVelocity], if < -minVelocity -> toLeft, if > minVelocity -> toRight
         * @param yVelocityPixelsPerSecond [-maxVelocity, maxVelocity], if < -minVelocity -> toTop, if > minVelocity -> toBottom
         *
         */
        boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float xVelocityPixelsPerSecond, float yVelocityPixelsPerSecond);
        boolean onFlingFromLeftToRight(MotionEvent downEvent, MotionEvent upEvent, float xVelocityPixelsPerSecond, float yVelocityPixelsPerSecond);
        boolean onFlingFromRightToLeft(MotionEvent downEvent, MotionEvent upEvent, float xVelocityPixelsPerSecond, float yVelocityPixelsPerSecond);
        boolean onFlingFromTopToBottom(MotionEvent downEvent, MotionEvent upEvent, float xVelocityPixelsPerSecond, float yVelocityPixelsPerSecond);
        boolean onFlingFromBottomToTop(MotionEvent downEvent, MotionEvent upEvent, float xVelocityPixelsPerSecond, float yVelocityPixelsPerSecond);

        void onLongPress(MotionEvent e);
        boolean onPinch(GestureDetectorPro detector);
        boolean onPinchBegin(GestureDetectorPro detector);
        void onPinchEnd(GestureDetectorPro detector);
        /**
         * 也会在 ACTION_CANCEL 时触发 onMajorFingerUp
         */
        boolean onMajorFingerDown(MotionEvent e);
        boolean onMajorFingerUp(MotionEvent e);

        boolean onDoubleTap(MotionEvent lastDownEvent, MotionEvent lastUpEvent, MotionEvent currentDownEvent);
    }

    /**
     * No-op adapter: each boolean callback returns false and each void one does nothing, so a
     * subclass overrides only what it needs.
     */
    public static class SimpleOnGestureListener implements OnGestureListener{

        @Override
        public boolean onTap(MotionEvent downEvent, MotionEvent upEvent) {
            return false;
        }

        @Override
        public void onSingleTap(MotionEvent downEvent, MotionEvent upEvent) {
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onLongPressUp(MotionEvent upEvent) {
            return false;
        }

        @Override
        public boolean onMinorFingerUp(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onMinorFingerDown(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onMajorScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float xVelocityPixelsPerSecond, float yVelocityPixelsPerSecond) {
            return false;
        }

        @Override
        public boolean onFlingFromLeftToRight(MotionEvent downEvent, MotionEvent upEvent, float xVelocityPixelsPerSecond, float yVelocityPixelsPerSecond) {
            return false;
        }

        @Override
        public boolean onFlingFromRightToLeft(MotionEvent downEvent, MotionEvent upEvent, float xVelocityPixelsPerSecond, float yVelocityPixelsPerSecond) {
            return false;
        }

        @Override
        public boolean onFlingFromTopToBottom(MotionEvent downEvent, MotionEvent upEvent, float xVelocityPixelsPerSecond, float yVelocityPixelsPerSecond) {
            return false;
        }

        @Override
        public boolean onFlingFromBottomToTop(MotionEvent downEvent, MotionEvent upEvent, float xVelocityPixelsPerSecond, float yVelocityPixelsPerSecond) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onPinch(GestureDetectorPro detector) {
            return false;
        }

        @Override
        public boolean onPinchBegin(GestureDetectorPro detector) {
            return false;
        }

        @Override
        public void onPinchEnd(GestureDetectorPro detector) {

        }

        @Override
        public boolean onMajorFingerDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onMajorFingerUp(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent previousDownEvent, MotionEvent previousUpEvent, MotionEvent currentDownEvent) {
            return false;
        }
    }

    private OnGestureListener mOnGestureListener;
    private final Handler mHandler;
    /**
     * Copy owned by the detector; on the next down it moves to mPreviousDownEvent and is recycled
     * the down after that.
     */
    private MotionEvent mCurrentDownEvent;
    /**
     * The down before the current one, kept to test a new down for a double tap.
     */
    private MotionEvent mPreviousDownEvent;
    /**
     * Set from mCurrentUpEvent at the end of onActionUp; both fields then share one copy until the
     * next up.
     */
    private MotionEvent mPreviousUpEvent;
    private MotionEvent mCurrentUpEvent;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Obtained lazily by onTouchEvent and recycled at the end of each ACTION_UP or ACTION_CANCEL.
     */
    private VelocityTracker mVelocityTracker;

    // 轻点判断的移动距离阈值(平方)，超过即开始滚动
    private int mTouchSlopSquare;
    // 双击时判断第一次按下后移动距离是否太大(平方)
    private int mDoubleTapTouchSlopSquare;
    // 双击阈值，两次按下之间的移动距离(平方)
    private int mDoubleTapSlopSquare;
    /**
     * Both in pixels per second, scaled for screen density.
     */
    private int mMinimumFlingVelocity;
    private int mMaximumFlingVelocity;


    /**
     * True from ACTION_DOWN until ACTION_UP or cancel; MSG_TAP reads it to choose between
     * confirming a single tap now and deferring it.
     */
    private boolean mStillDown;
    /**
     * Blocks move handling and suppresses fling while set; a second finger clears it through
     * cancelTaps, unlike mIsInLongPress.
     */
    private boolean mInLongPress;
    /**
     * True from a down until the focus leaves the touch slop, a long press fires or a second
     * finger lands; onTap on lift needs it.
     */
    private boolean mAlwaysInTapRegion;
    /**
     * Wider region with the uncapped slop; still true at the next down means the gesture may be
     * the first tap of a double tap.
     */
    private boolean mAlwaysInBiggerTapRegion;

    /**
     * Set by MSG_TAP when the finger is still down, so the single tap is reported on lift instead.
     */
    private boolean mDeferConfirmSingleTap;

    /**
     * Refreshed at the start of every event; pinch callbacks fire only while it equals 2.
     */
    private int mPointerCount;

    /**
     * Focus at the last reported scroll; scroll distances are measured from here.
     */
    private float mLastFocusX;
    private float mLastFocusY;

    /**
     * Focus at the last down or pointer change; tap slop and fling distance are measured from
     * here.
     */
    private float mDownFocusX;
    private float mDownFocusY;

    private boolean mIsLongPressEnabled;
    /**
     * When true, moves during a long press still produce scroll callbacks.
     */
    private boolean allowLongPressMove = false;
    /**
     * Only read by onActionDown, so a new value applies from the next down.
     */
    private int mLongPressTimeout = LONG_PRESS_TIMEOUT;
    /**
     * Half-widths in degrees around each direction's center; with 45 the four sectors of 90° each
     * cover the whole circle.
     */
    private static final float DEFAULT_VALID_DEGREE_OF_LEFT_TO_RIGHT = 45;
    private static final float DEFAULT_VALID_DEGREE_OF_RIGHT_TO_LEFT = 45;
    private static final float DEFAULT_VALID_DEGREE_OF_TOP_TO_BOTTOM = 45;
    private static final float DEFAULT_VALID_DEGREE_OF_BOTTOM_TO_TOP = 45;
    private float mValidDegreeOfLeftToRight = DEFAULT_VALID_DEGREE_OF_LEFT_TO_RIGHT;
    private float mValidDegreeOfRightToLeft = DEFAULT_VALID_DEGREE_OF_RIGHT_TO_LEFT;
    private float mValidDegreeOfTopToBottom = DEFAULT_VALID_DEGREE_OF_TOP_TO_BOTTOM;
    private float mValidDegreeOfBottomToTop = DEFAULT_VALID_DEGREE_OF_BOTTOM_TO_TOP;


    /**
     * Survives a second finger going down, so onLongPressUp still fires when the last finger
     * lifts; only cancel and onActionUp clear it.
     */
    private boolean mIsInLongPress = false;
    /**
     * Set on each down; a second finger replaces it with mIsMultipleFlingEnabled.
     */
    private boolean mCanFling = false;
    private boolean mIsMultipleFlingEnabled = false;
    /**
     * Squared, so it is compared with squared distances without a square root.
     */
    private static final float DEFAULT_FLING_SLOP_SQUARE = 2500; //(50 pixels) ^ 2
    private float mFlingSlopSquare = DEFAULT_FLING_SLOP_SQUARE;
    /**
     * Copy of the focus of the latest event, returned by getFocusX and getFocusY.
     */
    private PointF mCurrentFocus = new PointF();
    /**
     * When true, the first move starts scrolling without waiting for the touch slop.
     */
    private boolean mIsMoveSensitive = false;

    /**
     * Creates a GestureDetector with the supplied listener.
     * You may only use this constructor from a UI thread (this is the usual situation).
     * @see android.os.Handler#Handler()
     *
     * @param context the application's context
     * @param listener the listener invoked for all the callbacks, this must
     * not be null.
     *
     * @throws RuntimeException if {@code context} or {@code listener} is null.
     */
    public GestureDetectorPro(Context context, OnGestureListener listener){
        if (context == null) {
            throw new RuntimeException("Invoke GestureDetectorPro(Context, OnGestureListener) with null Context.");
        }
        if (listener == null) {
            throw new RuntimeException("Invoke GestureDetectorPro(Context, OnGestureListener) with null OnGestureListener.");
        }
        // Handler() binds to the Looper of the constructing thread, so the delayed callbacks run
        // on that thread.
        mHandler = new GestureHandler(this);
        // The scale detector reports back to onScaleBegin, onScale and onScaleEnd of this object.
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
        mOnGestureListener = listener;

        // do init
        mIsLongPressEnabled = true;

        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        int touchSlop = viewConfiguration.getScaledTouchSlop();
        int doubleTapTouchSlop = viewConfiguration.getScaledTouchSlop();
        int doubleTapSlop = viewConfiguration.getScaledDoubleTapSlop();
        mMinimumFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        mMaximumFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        // tap slop is capped at 15 pixels
        mTouchSlopSquare = Math.min(225, touchSlop * touchSlop);
        // Unlike the tap slop, this square is not capped: with a touch slop of 24 px the tap slop
        // square is 225 but this one is 576, so a press can start scrolling yet still count as the
        // first tap of a double tap.
        mDoubleTapTouchSlopSquare = doubleTapTouchSlop * doubleTapTouchSlop;
        mDoubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
    }

    /**
     * Returns the direction from start to end in [-180, 180]: asin of deltaX over the length gives
     * [-90, 90] for the upper half, and the lower half is mirrored. Screen y grows downward, so
     * deltaY <= 0 means upward. Examples: (5,0) gives 90, (-5,0) gives -90, straight down (0,5)
     * gives -180, and (3,4) gives asin(0.6) = 36.87, then 180 - 36.87 = 143.13.
     */
    private float calculateDegree(float startX, float startY, float endX, float endY){
        /* angle of the movement in degrees, 0 is upwards, 90 is to the right */
        float deltaX = endX - startX;
        float deltaY = endY - startY;
        float degree = (float) (Math.asin(deltaX/Math.sqrt(deltaX * deltaX + deltaY * deltaY)) * 180 / Math.PI);
        // NaN only comes from 0/0, when the two points are the same; that case reports 0.
        if(!Float.isNaN(degree)){
            if(deltaX >= 0 && deltaY <= 0){
                return degree;
            }else if(deltaX <= 0 && deltaY <= 0){
                return degree;
            }else if(deltaX <= 0 && deltaY >= 0){
                return -180 - degree;
            }else if(deltaX >= 0 && deltaY >= 0){
                return 180 - degree;
            }else{
                // unreachable
                return 0f;
            }
        }else{
            return 0f;
        }
    }

    /**
     * Averages the x and y of the pointers that stay down. Example: pointers at (0,0), (100,0) and
     * (50,90) with the third lifting gives (50,0).
     */
    private PointF calculateFocus(int action, MotionEvent motionEvent){
        PointF focus = new PointF();
        boolean isPointerUp = (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP;
        // the pointer going up is left out of the focus
        int skippedIndex = isPointerUp ? motionEvent.getActionIndex() : -1;
        float focusX = 0f;
        float focusY = 0f;

        final int pointerCount = motionEvent.getPointerCount();
        for (int i = 0; i < pointerCount; ++i) {
            if (skippedIndex == i) continue;
            focusX += motionEvent.getX(i);
            focusY += motionEvent.getY(i);
        }

        // An ACTION_POINTER_UP event carries at least two pointers, so the divisor stays at least
        // 1.
        final int div = isPointerUp ? pointerCount - 1 : pointerCount;
        focus.set(focusX / div, focusY / div);
        return focus;
    }

    /**
     * Full reset for ACTION_CANCEL: pending messages go, the velocity tracker is released, and
     * every press flag is cleared, including mIsInLongPress, so no onLongPressUp follows; the
     * stored events are kept.
     */
    private void cancel(){
        // clean every message
        mHandler.removeMessages(MSG_SHOW_PRESS);
        mHandler.removeMessages(MSG_LONG_PRESS);
        mHandler.removeMessages(MSG_TAP);
        //clear velocity
        mVelocityTracker.recycle();
        mVelocityTracker = null;

        mStillDown = false;
        mIsInLongPress = false;
        mAlwaysInTapRegion = false;
        mAlwaysInBiggerTapRegion = false;
        mDeferConfirmSingleTap = false;
        if (mInLongPress) {
            mInLongPress = false;
        }
    }

    /**
     * Called when a second finger lands: stops pending tap, show-press and long-press work but
     * keeps the velocity tracker, mStillDown and mIsInLongPress.
     */
    private void cancelTaps(){
        // clean delays
        mHandler.removeMessages(MSG_SHOW_PRESS);
        mHandler.removeMessages(MSG_LONG_PRESS);
        mHandler.removeMessages(MSG_TAP);

        mAlwaysInTapRegion = false;
        mAlwaysInBiggerTapRegion = false;
        mDeferConfirmSingleTap = false;
        if (mInLongPress) {
            mInLongPress = false;
        }
    }

    /**
     * Recycles the earlier copy and returns a new one; the caller must store the result in the
     * same field it passed in.
     */
    private MotionEvent copyMotionEvent(MotionEvent old, MotionEvent target){
        if (old != null) {
            old.recycle();
        }
        return MotionEvent.obtain(target);
    }

    /**
     * Tests the degree against four sectors centered at 90 (right), -90 (left), ±180 (down, which
     * wraps, hence an OR test) and 0 (up). Widths above 45 make sectors overlap, so one fling can
     * fire several callbacks, their results ORed. Example with defaults: 143.13 is not in 45..135
     * but is >= 135, so only onFlingFromTopToBottom fires.
     */
    private boolean dispatchDirectionFling(MotionEvent downEvent, MotionEvent upEvent, float xVelocity, float yVelocity){
        // Direction comes from the first pointer's down and up positions, not from the focus or
        // the velocity.
        float degree = calculateDegree(downEvent.getX(), downEvent.getY(), upEvent.getX(), upEvent.getY());

        boolean flag = false;
        // left to right
        if(degree >= 90 - mValidDegreeOfLeftToRight && degree <= 90 + mValidDegreeOfLeftToRight){
            flag |= mOnGestureListener.onFlingFromLeftToRight(downEvent, upEvent, xVelocity, yVelocity);
        }
        // right to left
        if(degree <= -90 + mValidDegreeOfRightToLeft && degree >= -90 - mValidDegreeOfRightToLeft){
            flag |= mOnGestureListener.onFlingFromRightToLeft(downEvent, upEvent, xVelocity, yVelocity);
        }
        // top to bottom
        if(degree <= -180 + mValidDegreeOfTopToBottom || degree >= 180 - mValidDegreeOfTopToBottom){
            flag |= mOnGestureListener.onFlingFromTopToBottom(downEvent, upEvent, xVelocity, yVelocity);
        }
        // bottom to top
        if(degree <= mValidDegreeOfBottomToTop && degree >= -mValidDegreeOfBottomToTop){
            flag |= mOnGestureListener.onFlingFromBottomToTop(downEvent, upEvent, xVelocity, yVelocity);
        }

        return flag;
    }

    /**
     * Runs from MSG_LONG_PRESS; removing MSG_TAP and leaving the tap region ensures that lifting
     * the finger yields neither onSingleTap nor onTap.
     */
    private void dispatchLongPress() {
        mHandler.removeMessages(MSG_TAP);
        mDeferConfirmSingleTap = false;
        mAlwaysInTapRegion = false;
        mInLongPress = true;
        mIsInLongPress = true;
        mOnGestureListener.onLongPress(mCurrentDownEvent);
    }

    /**
     * Three tests must all pass: the previous gesture never left the bigger tap region, the gap
     * from its up to this down is within DOUBLE_TAP_TIMEOUT, and the two downs are closer than the
     * double-tap slop.
     */
    private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
        if (!mAlwaysInBiggerTapRegion) {
            return false;
        }

        // Checked before onActionDown resets the bigger-region flag, so it still describes the
        // previous gesture.
        final long deltaTime =  secondDown.getEventTime() - firstUp.getEventTime();
        if (deltaTime > DOUBLE_TAP_TIMEOUT || deltaTime < DOUBLE_TAP_MIN_TIME) {
            return false;
        }

        // Positions are truncated to int. Example: with a slop square of 10000, downs at (10,10)
        // and (70,80) give 3600 + 4900 = 8500, a double tap.
        int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
        int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
        return (deltaX * deltaX + deltaY * deltaY < mDoubleTapSlopSquare);
    }

    // region handle ACTIONS
    private boolean onActionDown(PointF focus, MotionEvent motionEvent){
        // Handles the first finger: records the focus, shifts the stored downs, tests for a double
        // tap, resets the press flags, schedules show-press and long-press, then calls
        // onMajorFingerDown.
        boolean handled = false;
        mDownFocusX = mLastFocusX = focus.x;
        mDownFocusY = mLastFocusY = focus.y;
        //region copy action down
        if (mPreviousDownEvent != null) {
            mPreviousDownEvent.recycle();
        }
        // Shifting the current down before copying the new one keeps the last two downs; the older
        // one was recycled just above.
        mPreviousDownEvent = mCurrentDownEvent;
        mCurrentDownEvent = MotionEvent.obtain(motionEvent);
        //endregion

        //region deal with double tap
        boolean hasUnderlyingDoubleTapEvent = mHandler.hasMessages(MSG_TAP);
        // A pending MSG_TAP means the previous down came within DOUBLE_TAP_TIMEOUT and was not
        // turned into a scroll, long press or multi-touch, since all of those remove it.
        if (hasUnderlyingDoubleTapEvent) {
            mHandler.removeMessages(MSG_TAP);
        }
        // After a double tap no new MSG_TAP is posted, so the second tap yields no onSingleTap.
        if ((mPreviousDownEvent != null) && (mPreviousUpEvent != null) && hasUnderlyingDoubleTapEvent
                && isConsideredDoubleTap(mPreviousDownEvent, mPreviousUpEvent, motionEvent)) {
            handled = mOnGestureListener.onDoubleTap(mPreviousDownEvent, mPreviousUpEvent, mCurrentDownEvent);
        } else {
            // This is a first tap
            mHandler.sendEmptyMessageDelayed(MSG_TAP, DOUBLE_TAP_TIMEOUT);
        }
        //endregion

        //region send messages
        mAlwaysInTapRegion = true;
        // These resets come after the double-tap test, which needed the previous gesture's value.
        mAlwaysInBiggerTapRegion = true;

        mStillDown = true;
        mInLongPress = false;
        mDeferConfirmSingleTap = false;
        mCanFling = true;

        if (mCurrentDownEvent != null) {
            if (mIsLongPressEnabled) {
                mHandler.removeMessages(MSG_LONG_PRESS);
                // Scheduled from the event's down time, not from now, so a late-delivered down
                // does not stretch the timeout.
                mHandler.sendEmptyMessageAtTime(MSG_LONG_PRESS,
                        mCurrentDownEvent.getDownTime() + mLongPressTimeout);
            }
            mHandler.sendEmptyMessageAtTime(MSG_SHOW_PRESS,
                    mCurrentDownEvent.getDownTime() + TAP_TIMEOUT);
        }
        //endregion

        handled |= mOnGestureListener.onMajorFingerDown(motionEvent);
        // The result ORs onDoubleTap with onMajorFingerDown.
        return handled;
    }

    /**
     * Turns focus motion into onScroll, plus onMajorScroll when one finger is down. Distances are
     * last focus minus current, so a finger moving left gives a positive distanceX.
     */
    private boolean onActionMove(PointF focus, MotionEvent motionEvent){
        // While a long press holds, moves are ignored entirely, and the focus is not updated
        // either.
        if (mInLongPress && !allowLongPressMove) {
            return false;
        }

        // Only computed from mLastFocus, which is updated just when a scroll is reported.
        final float scrollX = mLastFocusX - focus.x;
        final float scrollY = mLastFocusY - focus.y;
        boolean handled = false;
        // Inside the tap region the first scroll measures from the down focus, so it includes the
        // slop travel. Example: slop square 225 and a move of (10,12) gives 100 + 144 = 244 > 225,
        // so scrolling starts with distances (-10,-12).
        if (mAlwaysInTapRegion) {
            final int deltaX = (int) (focus.x - mDownFocusX);
            final int deltaY = (int) (focus.y - mDownFocusY);
            int distance = (deltaX * deltaX) + (deltaY * deltaY);
            // Starting a scroll ends the tap region and drops every pending message, so the press
            // can no longer become a tap, show-press or long press.
            if (distance > mTouchSlopSquare || mIsMoveSensitive) {
                handled = mOnGestureListener.onScroll(mCurrentDownEvent, motionEvent, scrollX, scrollY);
                if (motionEvent.getPointerCount() == 1) {
                    handled |= mOnGestureListener.onMajorScroll(mCurrentDownEvent, motionEvent, scrollX, scrollY);
                }
                // update
                mLastFocusX = focus.x;
                mLastFocusY = focus.y;
                // not first move
                mAlwaysInTapRegion = false;
                mHandler.removeMessages(MSG_TAP);
                mHandler.removeMessages(MSG_SHOW_PRESS);
                mHandler.removeMessages(MSG_LONG_PRESS);
            }
            // Only checked while still in the tap region, at the same move that may start a
            // scroll.
            if (distance > mDoubleTapTouchSlopSquare) {
                mAlwaysInBiggerTapRegion = false;
            }
        } else if ((Math.abs(scrollX) >= 1) || (Math.abs(scrollY) >= 1)) {
            // Past the slop, a change below 1 px on both axes is not reported; it builds up
            // because the last focus stays put.
            handled = mOnGestureListener.onScroll(mCurrentDownEvent, motionEvent, scrollX, scrollY);
            if (motionEvent.getPointerCount() == 1) {
                handled |= mOnGestureListener.onMajorScroll(mCurrentDownEvent, motionEvent, scrollX, scrollY);
            }
            // update
            mLastFocusX = focus.x;
            mLastFocusY = focus.y;
        }

        return handled;
    }

    /**
     * The focus jumps when a finger is added, so both the down focus and the last focus are reset
     * to the new average to keep that jump out of the scroll distance.
     */
    private boolean onActionPointerDown(PointF focus, MotionEvent motionEvent){
        mDownFocusX = mLastFocusX = focus.x;
        mDownFocusY = mLastFocusY = focus.y;

        // The listener sees the event before cancelTaps clears the tap state.
        boolean handled = mOnGestureListener.onMinorFingerDown(motionEvent);
        cancelTaps();
        // Multi-touch allows a later fling only when setMultipleFlingEnabled(true) was called.
        mCanFling = mIsMultipleFlingEnabled;
        return handled;
    }


    private boolean onActionPointerUp(PointF focus, MotionEvent motionEvent){
        // The focus here already leaves out the lifting pointer, so later scrolls measure from the
        // remaining fingers.
        mDownFocusX = mLastFocusX = focus.x;
        mDownFocusY = mLastFocusY = focus.y;

        // 1000 gives pixels per second, capped at the maximum fling velocity.
        mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
        final int skipIndex = motionEvent.getActionIndex();
        final int pid = motionEvent.getPointerId(skipIndex);
        final float vx = mVelocityTracker.getXVelocity(pid);
        final float vy = mVelocityTracker.getYVelocity(pid);

        for (int i = 0, c = motionEvent.getPointerCount(); i < c; i++) {
            if (i == skipIndex) {
                continue;
            }
            final int otherId = motionEvent.getPointerId(i);
            final float otherX = mVelocityTracker.getXVelocity(otherId);
            final float otherY = mVelocityTracker.getYVelocity(otherId);

            // A negative dot product means the lifting finger and another one moved in opposed
            // directions, as in a pinch. Example: (500,0) against (-300,100) gives -150000, so the
            // tracker is cleared and the last lift cannot read as a fling.
            if (otherX * vx + otherY * vy < 0) {
                // clean up velocity, to avoid fling when minor finger up
                mVelocityTracker.clear();
                break;
            }
        }

        return mOnGestureListener.onMinorFingerUp(motionEvent);
    }

    /**
     * Picks one outcome for the lift: end of a long press, a deferred single tap, or a fling
     * check. It then may add onTap and onLongPressUp, and onMajorFingerUp is called on every
     * ACTION_UP.
     */
    private boolean onActionUp(PointF focus, MotionEvent motionEvent){
        // The new copy replaces the one onActionDown's double-tap test would read as the previous
        // up.
        mCurrentUpEvent = copyMotionEvent(mCurrentUpEvent, motionEvent);

        mStillDown = false;
        boolean handled = false;
        if (mInLongPress) {
            mHandler.removeMessages(MSG_TAP);
            mInLongPress = false;
        } else if (mAlwaysInTapRegion && mDeferConfirmSingleTap) {
            // A defer set by MSG_TAP is honored only if the press never left the tap region.
            mOnGestureListener.onSingleTap(mCurrentDownEvent, mCurrentUpEvent);
        } else if (mCanFling) {
            /* fling */
            final int deltaX = (int) (focus.x - mDownFocusX);
            // Distance runs from the down focus, which pointer changes reset, so after multi-touch
            // it measures only from the last finger change.
            final int deltaY = (int) (focus.y - mDownFocusY);
            VelocityTracker velocityTracker = mVelocityTracker;
            // Velocity is read for the pointer at index 0 only.
            final int pointerId = motionEvent.getPointerId(0);
            velocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
            final float velocityY = velocityTracker.getYVelocity(pointerId);
            final float velocityX = velocityTracker.getXVelocity(pointerId);

            // Needs squared travel above mFlingSlopSquare and either axis above the minimum
            // velocity. Example: default 2500 with travel (40,35) gives 1600 + 1225 = 2825, so a
            // vx of 800 px/s above the minimum qualifies.
            if (((deltaX * deltaX + deltaY * deltaY > mFlingSlopSquare))&&((Math.abs(velocityY) > mMinimumFlingVelocity)||(Math.abs(velocityX) > mMinimumFlingVelocity))) {
                handled = mOnGestureListener.onFling(mCurrentDownEvent, motionEvent, velocityX, velocityY);
                // Directional callbacks come after onFling, and their results are ORed in.
                handled |= dispatchDirectionFling(mCurrentDownEvent, mCurrentUpEvent, velocityX, velocityY);
            }
        }
        mPreviousUpEvent = mCurrentUpEvent;
        // The tracker is released at the end of each gesture; the next event obtains a fresh one.
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        mDeferConfirmSingleTap = false;
        // Show-press and long-press are dropped, but MSG_TAP stays queued so it can still confirm
        // a single tap or let the next down detect a double tap.
        mHandler.removeMessages(MSG_SHOW_PRESS);
        mHandler.removeMessages(MSG_LONG_PRESS);

        // onTap's result is assigned, not ORed, into handled.
        if (mAlwaysInTapRegion) {
            handled = mOnGestureListener.onTap(mCurrentDownEvent, mCurrentUpEvent);
        }

        // Fires even if a second finger ended the tap region and long-press move blocking during
        // the press.
        if (mIsInLongPress) {
            handled |= mOnGestureListener.onLongPressUp(mCurrentUpEvent);
            mIsInLongPress = false;
        }

        return handled | mOnGestureListener.onMajorFingerUp(motionEvent);
    }

    /* end handle actions */
    private void onCancel(PointF focus, MotionEvent motionEvent){
        // cancel runs first so no queued message fires after the cancel, then onMajorFingerUp
        // closes the pairing with onMajorFingerDown.
        cancel();
        mOnGestureListener.onMajorFingerUp(motionEvent);
    }

    /**
     * The span and scale getters delegate to the ScaleGestureDetector and are meaningful while a
     * pinch is in progress.
     */
    public float getCurrentSpan() {
        return mScaleGestureDetector.getCurrentSpan();
    }

    public float getCurrentSpanX() {
        return mScaleGestureDetector.getCurrentSpanX();
    }

    public float getCurrentSpanY() {
        return mScaleGestureDetector.getCurrentSpanY();
    }

    /**
     * This is the average computed by calculateFocus, not the scale detector's own focus.
     */
    public float getFocusX() {
        return mCurrentFocus.x;
    }

    public float getFocusY() {
        return mCurrentFocus.y;
    }

    /**
     * Count from the latest event, including a pointer that is lifting in that event.
     */
    public int getPointerCount() {
        return mPointerCount;
    }

    public float getPreviousSpan() {
        return mScaleGestureDetector.getPreviousSpan();
    }

    public float getPreviousSpanX() {
        return mScaleGestureDetector.getPreviousSpanX();
    }

    public float getPreviousSpanY() {
        return mScaleGestureDetector.getPreviousSpanY();
    }

    public float getScaleFactor() {
        return mScaleGestureDetector.getScaleFactor();
    }

    public boolean isPinching() {
        return mScaleGestureDetector.isInProgress();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // A false return from onScaleBegin keeps the ScaleGestureDetector from starting a scale,
        // so with three fingers no pinch begins.
        return mPointerCount == 2 && mOnGestureListener.onPinch(this);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return mPointerCount == 2 && mOnGestureListener.onPinchBegin(this);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // When one of two fingers lifts, that ACTION_POINTER_UP event still reports two pointers,
        // so onPinchEnd fires.
        if (mPointerCount == 2) mOnGestureListener.onPinchEnd(this);
    }


    /**
     * Entry point for each touch event; the state it shares with the delayed messages assumes one
     * thread.
     */
    public boolean onTouchEvent(MotionEvent motionEvent){
        mPointerCount = motionEvent.getPointerCount();
        final int action = motionEvent.getAction();

        // The focus is computed before dispatch so each action method sees it and getFocusX
        // reflects this event.
        final PointF focus = calculateFocus(action, motionEvent);
        mCurrentFocus.set(focus);

        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // The sample is added before dispatch, so ACTION_UP and ACTION_POINTER_UP velocities
        // include the lift.
        mVelocityTracker.addMovement(motionEvent);

        boolean handled = false;
        // Masking strips the pointer index bits. Other actions only feed the tracker and the scale
        // detector, and the scale detector sees each event after these handlers; the
        // non-short-circuit OR makes sure it always runs.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                handled = onActionDown(focus, motionEvent);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                handled = onActionPointerDown(focus, motionEvent);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handled = onActionPointerUp(focus, motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                handled = onActionMove(focus, motionEvent);
                break;
            case MotionEvent.ACTION_UP:
                handled = onActionUp(focus, motionEvent);
                break;
            case MotionEvent.ACTION_CANCEL:
                onCancel(focus, motionEvent);
                break;
        }

        // deal with scaling
        return mScaleGestureDetector.onTouchEvent(motionEvent) | handled;
    }

    /**
     * 控制按住超过 long_press_timeout 时是否触发长按 onLongPress
     */
    public void setIsLongPressEnabled(boolean isLongPressEnabled){
        // Checked only when a down schedules the long-press message; a press already pending keeps
        // its message.
        mIsLongPressEnabled = isLongPressEnabled;
    }

    /**
     * Lets onActionMove keep scrolling after onLongPress instead of ignoring moves.
     */
    public void setAllowLongPressMove(boolean allowLongPressMove){
        this.allowLongPressMove = allowLongPressMove;
    }

    public void setLongPressTimeout(int timeout){
        // Values below 150 ms are raised to 150.
        mLongPressTimeout = timeout < 150 ? 150 : timeout;
    }

    /**
     * Half-width in degrees around the direction's center; 0 accepts only an exact line, and over
     * 45 overlaps the neighboring directions.
     */
    public void setValidDegreeOfLeftToRight(float degree){
        mValidDegreeOfLeftToRight = degree;
    }


    public void setValidDegreeOfRightToLeft(float degree){
        mValidDegreeOfRightToLeft = degree;
    }

    public void setValidDegreeOfTopToBottom(float degree){
        mValidDegreeOfTopToBottom = degree;
    }

    public void setValidDegreeOfBottomToTop(float degree){
        mValidDegreeOfBottomToTop = degree;
    }

    /**
     * When false, any gesture that had a second finger down cannot fling on its final lift.
     */
    public void setMultipleFlingEnabled(boolean enable){
        mIsMultipleFlingEnabled = enable;
    }

    /**
     * 设置 scroll 到 fling 的距离阈值，默认是 DEFAULT_FLING_SLOP_SQUARE
     */
    public void setFlingSlop(float vector){
        // Takes a distance in pixels and stores its square, so 30 becomes 900; a negative value
        // becomes 0, and then any nonzero travel passes.
        mFlingSlopSquare = vector < 0 ? 0 : (vector*vector);
    }

    /**
     * 轻微移动后即可触发 onScroll
     */
    public void setMoveSensitive(boolean sensitive){
        // Besides starting a scroll on the first move, this ends the tap region on that move, so
        // no onTap follows.
        this.mIsMoveSensitive = sensitive;
    }
}
