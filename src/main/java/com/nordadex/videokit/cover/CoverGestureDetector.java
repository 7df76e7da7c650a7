/*
 * Turns raw touch events into gesture callbacks: taps, single and double taps, show press, long
 * press, scrolls, flings with a direction, and two-finger pinches. The owner feeds each
 * MotionEvent to onTouchEvent, which tracks the focus point of all pointers, updates a
 * VelocityTracker and reports to an OnGestureListener. Timed events go through GestureHandler as
 * delayed messages that the touch code posts on down and removes once the gesture no longer
 * qualifies. The same events go to a ScaleGestureDetector, whose callbacks are forwarded as pinch
 * callbacks only for two-pointer events. State lives in public fields shared by onTouchEvent and
 * the handler, so both run on the thread whose Looper the handler uses.
 */
package com.nordadex.videokit.cover;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

public final class CoverGestureDetector implements ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Read once when the class loads, from the platform defaults, and shared by all instances.
     */
    public static final int LONGPRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    public static final int TAP_TIMEOUT       = ViewConfiguration.getTapTimeout();
    public static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();

    /**
     * Slops are stored squared so they can be compared with squared distances without a square
     * root; the constructor sets them.
     */
    public int touchSlopSquare, tapSlopSquare, doubleTapSlopSquare;
    public int minFlingVelocity, maxFlingVelocity;
    /**
     * When false, ACTION_MOVE is ignored once a long press has fired, so a long press cannot turn
     * into a scroll.
     */
    public boolean scrollAfterLongPress = false;
    /**
     * Delay from the down time to the long press message; a change takes effect at the next
     * ACTION_DOWN.
     */
    public int longPressDelay = LONGPRESS_TIMEOUT;
    /**
     * Set by the long press message and cleared on ACTION_UP or ACTION_CANCEL; it tells ACTION_UP
     * to report onLongPressUp.
     */
    public boolean longPressFired = false;
    public boolean longpressEnabled;
    /**
     * True from ACTION_DOWN until the focus leaves the tap slop, a second finger lands, a long
     * press fires or the gesture is cancelled; while true, ACTION_UP reports onTap.
     */
    public boolean mayBeTap;
    /**
     * Cleared by a second finger, so a fling is only checked for gestures that stayed
     * single-pointer from down to up.
     */
    public boolean flingPossible = false;

    public OnGestureListener listener;
    public ScaleGestureDetector scaleDetector;

    /**
     * Copy of the latest ACTION_DOWN, owned by this detector and passed to most callbacks as the
     * first event.
     */
    public MotionEvent currentDownEvent;
    /**
     * Up event of the last completed gesture, used on the next down to time a double tap.
     */
    public MotionEvent previousUpEvent;

    /**
     * Holds the previous gesture's down while the double tap check runs, then the same object as
     * currentDownEvent; it is recycled when the next down arrives.
     */
    public MotionEvent firstDownEvent;
    /**
     * Copy of the latest ACTION_UP; the old copy is recycled before each new one is taken.
     */
    public MotionEvent currentUpEvent;

    /**
     * Armed on each down. Moving beyond the touch slop, a second finger or a cancel disarms it,
     * and the next down only reports a double tap if it is still armed.
     */
    public boolean isDoubleTapArmed;
    /**
     * Lets the tap message tell whether to report the single tap at once or leave it to ACTION_UP.
     */
    public boolean isTouchDown;
    /**
     * Set when the double tap timeout passes while the finger is still down, so ACTION_UP reports
     * the single tap.
     */
    public boolean pendingSingleTap;

    /**
     * Obtained lazily on the first event of a gesture and recycled on ACTION_UP or ACTION_CANCEL.
     */
    public VelocityTracker velocityTracker;

    /**
     * lastX/lastY is the focus at the last reported scroll, and downX/downY the focus at the last
     * change of pointers; both use the averaged focus, not a single pointer.
     */
    public float lastX, lastY;
    public float downX, downY;

    /**
     * Set by the long press message and cleared on the next down, up, cancel or second finger.
     */
    public boolean longPressed;

    /**
     * Focus point of the latest event, kept so listeners can read it, for example from onPinch.
     */
    public PointF currentPoint = new PointF();

    /**
     * Pointer count of the event being handled; it is set before the scale detector sees the
     * event, so the pinch callbacks can test it.
     */
    public int lastPointerCount;

    public final GestureHandler handler;

    /**
     * No-op listener where every boolean callback returns false, so a subclass overrides only the
     * gestures it needs.
     */
    public static class SimpleGestureListener implements OnGestureListener {

        @Override
        public boolean onMinorFingerDown(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent firstEvent, MotionEvent event, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent firstEvent, MotionEvent event, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onTap(MotionEvent firstEvent, MotionEvent event) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {

        }

        @Override
        public void onSingleTap(MotionEvent firstEvent, MotionEvent event) {

        }

        @Override
        public void onLongPress(MotionEvent event) {

        }

        @Override
        public boolean onDoubleTap(MotionEvent firstEvent, MotionEvent event, MotionEvent event1) {
            return false;
        }

        @Override
        public boolean onMinorFingerUp(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onMajorFingerDown(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onMajorFingerUp(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onMajorScroll(MotionEvent firstEvent, MotionEvent event, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onLongPressUp(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onFlingFromLeftToRight(MotionEvent firstEvent, MotionEvent event, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onFlingFromRightToLeft(MotionEvent firstEvent, MotionEvent event, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onFlingFromTopToBottom(MotionEvent firstEvent, MotionEvent event, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onFlingFromBottomToTop(MotionEvent firstEvent, MotionEvent event, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onPinch(CoverGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onPinchBegin(CoverGestureDetector detector) {
            return false;
        }

        @Override
        public void onPinchEnd(CoverGestureDetector detector) {

        }
    }

    /**
     * Boolean results are ORed into the value onTouchEvent returns; onTap's result replaces what
     * came before it on ACTION_UP, and the result on ACTION_CANCEL is dropped.
     */
    public interface OnGestureListener {
        /**
         * Notified when another finger touches the screen while one is already down.
         */
        boolean onMinorFingerDown(MotionEvent event);
        /**
         * @param firstEvent  is the first event of finger pressed the screen
         * @param event       is current event.
         * @param distanceX   if > 0 :means scroll direction to left
         * @param distanceY   if > 0 :means scroll direction to top
         * @return true if the event is consumed, else false
         */
        boolean onScroll(MotionEvent firstEvent, MotionEvent event, float distanceX, float distanceY);

        /**
         * Notified when a fling event occurs.
         * @param firstEvent  is the first event of finger pressed the screen
         * @param event       is current event.
         * @param velocityX   if x velocity > 0 : means finger moves to the right
         * @param velocityY   if y velocity > 0 : means finger moves down
         * @return true if the event is consumed, else false
         */
        boolean onFling(MotionEvent firstEvent, MotionEvent event, float velocityX, float velocityY);

        /**
         * Notified when the finger has stayed down for the tap timeout, with the down
         * {@link MotionEvent}. Not sent if the finger moves or is lifted before.
         */
        void onShowPress(MotionEvent event);
        /**
         * Notified when a tap is not followed by a second tap within the double tap
         * timeout, with the down and up {@link MotionEvent}s.
         */
        void onSingleTap(MotionEvent firstEvent, MotionEvent event);

        /**
         * Notified on ACTION_UP when the finger never left the tap slop and no second finger or
         * long press intervened; it comes after any single tap reported for that up.
         */
        boolean onTap(MotionEvent firstEvent, MotionEvent event);

        /**
         * Notified when a long press occurs with the initial on down {@link MotionEvent}
         * that triggered it.
         */
        void onLongPress(MotionEvent event);

        /**
         * Notified when a second tap lands close to the previous one within the double tap timeout.
         */
        boolean onDoubleTap(MotionEvent firstEvent, MotionEvent secondEvent, MotionEvent thirdEvent);

        /**
         * Notified when a finger is lifted while other fingers stay on the screen
         */
        boolean onMinorFingerUp(MotionEvent event);

        /**
         * Notified when the first finger touches the screen
         */
        boolean onMajorFingerDown(MotionEvent event);

        /**
         * Notified when the last finger is removed from screen or the gesture is cancelled
         */
        boolean onMajorFingerUp(MotionEvent event);
        /**
         * Notified when scroll happens with only one finger touching screen
         */
        boolean onMajorScroll(MotionEvent firstEvent, MotionEvent event, float distanceX, float distanceY);
        /**
         * Notified when finger is removed from screen after long press is detected
         */
        boolean onLongPressUp(MotionEvent event);

        /**
         * Notified when left to right fling is detected
         */
        boolean onFlingFromLeftToRight(MotionEvent firstEvent, MotionEvent event, float velocityX, float velocityY);
        /**
         * Notified when right to left fling is detected
         */
        boolean onFlingFromRightToLeft(MotionEvent firstEvent, MotionEvent event, float velocityX, float velocityY);

        /**
         * Notified when top to bottom fling is detected
         */
        boolean onFlingFromTopToBottom(MotionEvent firstEvent, MotionEvent event, float velocityX, float velocityY);

        /**
         * Notified when bottom to top fling is detected
         */
        boolean onFlingFromBottomToTop(MotionEvent firstEvent, MotionEvent event, float velocityX, float velocityY);
        /**
         * Notified when two fingers are pinching the screen
         */
        boolean onPinch(CoverGestureDetector detector);

        /**
         * Notified when two fingers start pinching the screen
         */
        boolean onPinchBegin(CoverGestureDetector detector);

        /**
         * Notified when finger is removed from screen when pinching
         */
        void onPinchEnd(CoverGestureDetector detector);
    }



    /**
     * Runs the delayed show press, long press and single tap messages. It holds the detector
     * weakly, so pending messages do not keep an unreferenced detector alive; they are dropped
     * once it is gone.
     */
    public static final class GestureHandler extends Handler {

        public WeakReference<CoverGestureDetector> detectorRef;
        /**
         * The no-argument Handler constructor binds this handler to the Looper of the thread that
         * creates the detector.
         */
        public GestureHandler(CoverGestureDetector detector) {
            detectorRef = new WeakReference<CoverGestureDetector>(detector);
        }

        @Override
        public void handleMessage(Message msg) {
            final CoverGestureDetector detector = detectorRef.get();
            if (detector == null) {
                return;
            }
            switch (msg.what) {
                // Show press: due at the down time plus TAP_TIMEOUT, and removed when the focus
                // leaves the tap slop, the finger lifts or a second finger lands.
                case 1: {
                    detector.listener.onShowPress(detector.currentDownEvent);
                    break;
                }
                // Long press: cancels the pending single tap and ends tap status, so ACTION_UP
                // reports neither onSingleTap nor onTap; longPressed also keeps ACTION_UP from
                // checking a fling.
                case 2: {
                    detector.handler.removeMessages(3);

                    detector.pendingSingleTap = false;
                    detector.mayBeTap = false;
                    detector.longPressed = true;
                    detector.longPressFired = true;
                    detector.listener.onLongPress(detector.currentDownEvent);
                    break;
                }
                // Single tap: fires DOUBLE_TAP_TIMEOUT after the down unless a second down removed
                // it; if the finger is still down, ACTION_UP reports it through pendingSingleTap.
                case 3: {
                    if(detector.listener != null) {
                        if(!detector.isTouchDown) {
                            detector.listener.onSingleTap(detector.currentDownEvent, detector.currentUpEvent);
                        }
                        else {
                            detector.pendingSingleTap = true;
                        }
                    }
                    break;
                }
                default:
                    throw new RuntimeException("Unknown message " + msg);
            }
        };
    };


    /**
     * The context is needed for the scale detector and for the scaled slop and velocity values.
     */
    public CoverGestureDetector(Context context, OnGestureListener listener) {
        if (context == null) {
            throw new RuntimeException("Invoke GestureDetectorPro(Context, OnGestureListener) with null Context.");
        }
        this.handler = new GestureHandler(this);
        this.scaleDetector = new ScaleGestureDetector(context, this);
        this.listener = listener;
        this.longpressEnabled = true;

        ViewConfiguration configuration     = ViewConfiguration.get(context);
        int touchSlop                       = configuration.getScaledTouchSlop();
        int doubleTapSlop                   = configuration.getScaledDoubleTapSlop();
        minFlingVelocity                    = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity                    = configuration.getScaledMaximumFlingVelocity();
        // The tap slop is capped at 15 pixels: with a touch slop of 24 the square is min(225, 576)
        // = 225, so a move of 16 pixels already leaves the tap.
        tapSlopSquare                       = Math.min(15 * 15, touchSlop * touchSlop);
        touchSlopSquare                     = touchSlop * touchSlop;
        doubleTapSlopSquare                 = doubleTapSlop * doubleTapSlop;
    }

    /**
     * Computes the focus, feeds the velocity tracker, runs the case for the action and then the
     * scale detector, and returns whether any callback consumed the event.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        this.lastPointerCount = ev.getPointerCount();
        final int action    = ev.getAction();
        boolean retval      = false;
        final PointF middle = new PointF();
        final int count     = ev.getPointerCount();

        // A pointer going up is left out of the focus point
        final int actionCode = action & MotionEvent.ACTION_MASK;
        boolean pointerUp = actionCode == MotionEvent.ACTION_POINTER_UP;
        final int skipIndex = pointerUp ? ev.getActionIndex() : -1;

        float focusX = 0;
        float focusY = 0;
        for (int i = 0; i < count; i++) {
            if (skipIndex == i) {
                continue;
            }
            focusX += ev.getX(i);
            focusY += ev.getY(i);
        }
        // Example: pointers at (0,0) and (100,200) give a focus of (50,100); on ACTION_POINTER_UP
        // of the second, it is skipped and the divisor is 1, so the focus is (0,0).
        final int div = pointerUp ? count - 1 : count;
        middle.set(focusX / div, focusY / div);
        currentPoint.set(middle);

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        // Every action, the down included, is added, so the velocity read on ACTION_UP covers the
        // whole gesture.
        velocityTracker.addMovement(ev);

        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: {

                // Both the last and down positions start at the focus, so the first move is
                // measured from here.
                this.lastX = middle.x;
                this.downX = this.lastX;

                this.lastY = middle.y;
                this.downY = this.lastY;

                // The event passed in may be reused after dispatch, so a copy is kept. The
                // previous copy stays in firstDownEvent until the double tap check is done.
                currentDownEvent = MotionEvent.obtain(ev);

                // A pending tap message means the previous down was less than DOUBLE_TAP_TIMEOUT
                // ago and its single tap is not yet reported; removing it stops that single tap
                // whether or not this down becomes a double tap.
                boolean hasDoubleTapCallback      = handler.hasMessages(TAP);
                if(hasDoubleTapCallback)            handler.removeMessages(TAP);

                if(currentDownEvent != null && previousUpEvent != null && hasDoubleTapCallback) {

                    // isDoubleTapArmed still holds the previous gesture's state here. A double tap
                    // needs this down within DOUBLE_TAP_TIMEOUT after the previous up and within
                    // the double tap slop of the previous down; a negative duration also fails.
                    if(isDoubleTapArmed) {
                        long duration = ev.getEventTime() - previousUpEvent.getEventTime();
                        if(duration <= DOUBLE_TAP_TIMEOUT && duration >= 0) {
                            int deltaX = (int) firstDownEvent.getX() - (int) ev.getX();
                            int deltaY = (int) firstDownEvent.getY() - (int) ev.getY();
                            isDoubleTapArmed = (deltaX*deltaX + deltaY*deltaY < doubleTapSlopSquare);
                        }
                        else {
                            isDoubleTapArmed = false;
                        }
                    }
                    if(isDoubleTapArmed) {
                        // Passes the previous down, the previous up and this down; no new tap
                        // message is posted, so the second tap produces no single tap.
                        retval |= listener.onDoubleTap(firstDownEvent, previousUpEvent, currentDownEvent);
                    }
                    else {
                        // Not a double tap: this down starts its own wait for a single tap.
                        handler.sendEmptyMessageDelayed(TAP, DOUBLE_TAP_TIMEOUT);
                    }
                }
                else {
                    handler.sendEmptyMessageDelayed(TAP, DOUBLE_TAP_TIMEOUT);
                }
                // firstDownEvent is the previous down here; it is recycled only after the double
                // tap check has read it.
                if(firstDownEvent != null) {
                    firstDownEvent.recycle();
                }
                firstDownEvent   = currentDownEvent;
                // Reset for the new gesture; each flag is later cleared by whatever disqualifies
                // its gesture.
                this.mayBeTap    = true;
                isDoubleTapArmed = true;
                isTouchDown      = true;
                longPressed      = false;
                pendingSingleTap = false;
                flingPossible    = true;
                if (currentDownEvent != null) {
                    if (longpressEnabled) {
                        handler.removeMessages(LONG_PRESS);
                        // Times are absolute, from the down time, so a late dispatch shortens the
                        // remaining wait.
                        handler.sendEmptyMessageAtTime(LONG_PRESS, currentDownEvent.getDownTime() + longPressDelay);
                    }
                    handler.sendEmptyMessageAtTime(SHOW_PRESS, currentDownEvent.getDownTime() + TAP_TIMEOUT);
                }
                retval |= listener.onMajorFingerDown(ev);

                break;
            }
            // A second finger ends any tap, double tap, long press or fling for this gesture;
            // resetting the down and last positions to the new focus keeps the jump in focus from
            // being read as a scroll.
            case MotionEvent.ACTION_POINTER_DOWN: {
                lastX = middle.x;
                downX = lastX;
                lastY = middle.y;
                downY = lastY;

                retval |= listener.onMinorFingerDown(ev);

                handler.removeMessages(SHOW_PRESS);
                handler.removeMessages(LONG_PRESS);
                handler.removeMessages(TAP);
                mayBeTap         = false;
                isDoubleTapArmed = false;
                pendingSingleTap = false;
                longPressed      = false;
                flingPossible    = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if(longPressed && scrollAfterLongPress == false) {
                    break;
                }
                // Distances are last minus current, so a positive scrollX means the focus moved
                // left and a positive scrollY that it moved up.
                float scrollX = this.lastX - middle.x;
                float scrollY = this.lastY - middle.y;
                if (this.mayBeTap) {
                    int deltaX = (int) (middle.x - this.downX);
                    int deltaY = (int) (middle.y - this.downY);
                    int distance = deltaX * deltaX + deltaY * deltaY;
                    // The first scroll is reported only once the focus is more than the tap slop
                    // from the down point; it covers the whole distance from down and cancels the
                    // tap, show press and long press messages.
                    if (distance > this.tapSlopSquare) {
                        retval |= this.listener.onScroll(currentDownEvent, ev, scrollX, scrollY);
                        // onMajorScroll is the same report limited to one pointer; onScroll comes
                        // first for any pointer count.
                        if(ev.getPointerCount() == 1) {
                            retval |= this.listener.onMajorScroll(currentDownEvent, ev, scrollX, scrollY);
                        }
                        this.lastX = middle.x;
                        this.lastY = middle.y;
                        this.mayBeTap = false;

                        this.handler.removeMessages(TAP);
                        this.handler.removeMessages(SHOW_PRESS);
                        this.handler.removeMessages(LONG_PRESS);
                    }
                    // The double tap uses the larger touch slop, so a move between the two slops
                    // ends the tap but keeps the double tap armed.
                    if (distance > this.touchSlopSquare) {
                        this.isDoubleTapArmed = false;
                    }
                }
                else if ((Math.abs(scrollX) >= 1) || (Math.abs(scrollY) >= 1)) {
                    // Later moves are reported once the focus has moved at least one pixel on
                    // either axis since the last report; smaller moves add up because lastX and
                    // lastY stay put.
                    retval |= this.listener.onScroll(currentDownEvent, ev, scrollX, scrollY);
                    if(ev.getPointerCount() == 1) {
                        retval |= listener.onMajorScroll(currentDownEvent, ev, scrollX, scrollY);
                    }
                    this.lastX = middle.x;
                    this.lastY = middle.y;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {

                if(currentUpEvent != null) {
                    currentUpEvent.recycle();
                }
                currentUpEvent = MotionEvent.obtain(ev);
                isTouchDown    = false;

                // A long press ends with no single tap and no fling; the pending tap message is
                // removed.
                if(longPressed) {
                    handler.removeMessages(TAP);
                    longPressed = false;
                }
                else if(mayBeTap && pendingSingleTap) {
                    // The double tap timeout passed while the finger was down, so the single tap
                    // is reported now.
                    listener.onSingleTap(currentDownEvent, currentUpEvent);
                }
                else if(flingPossible) {

                        // A fling needs a net focus move of more than 50 pixels (squared, 2500)
                        // and a speed above the minimum on either axis; a move of (40,40) gives
                        // 3200 and passes the distance test.
                        int deltaX         = (int) (middle.x - this.downX);
                        int deltaY         = (int) (middle.y - this.downY);
                        int velocityDistanceSquare = deltaX * deltaX + deltaY * deltaY ;
                        // Velocities are in pixels per second, capped at maxFlingVelocity, for the
                        // first pointer of the up event.
                        velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                        int defaultPointID  = ev.getPointerId(0);
                        float velocityY    = velocityTracker.getYVelocity(defaultPointID);
                        float velocityX    = velocityTracker.getXVelocity(defaultPointID);

                        if(velocityDistanceSquare > 2500 && (Math.abs(velocityY) > this.minFlingVelocity || Math.abs(velocityX) > this.minFlingVelocity)) {

                            retval |= listener.onFling(currentDownEvent, ev, velocityX, velocityY);

                            // The direction comes from the first pointer of the stored down and up
                            // copies, not from the focus used above.
                            MotionEvent downEvent = currentDownEvent;
                            MotionEvent upEvent   = this.currentUpEvent;
                            float downX         = downEvent.getX();
                            float downY         = downEvent.getY();

                            float upX           = upEvent.getX();
                            float upY           = upEvent.getY();

                            float distanceX     = upX - downX;
                            float distanceY     = upY - downY;
                            double hypotenuse   = Math.sqrt(distanceX*distanceX + distanceY*distanceY);
                            // The angle is measured clockwise from straight up: asin gives -90..90
                            // for the upper half, and the corrections below map the lower half to
                            // -180..-90 and 90..180. Example: down (100,100) to up (300,100) gives
                            // dx 200 over a hypotenuse of 200, asin(1) = 90 degrees, a left to
                            // right fling.
                            double radian       = Math.asin(distanceX / hypotenuse);
                            float degree        = (float) (radian * 180 / Math.PI);

                            if(!Float.isNaN(degree)) { // Avoid 0 divide 0
                                if(distanceX >= 0 && distanceY <= 0) { // up and right
                                    // Good, just pass
                                } else if(distanceX <= 0 && distanceY <= 0) { // up and left
                                    // Good, just pass
                                } else if(distanceX <= 0 && distanceY >= 0) { // down and left
                                    degree = -180 - degree; // Change the degree to a minus degree value
                                } else if(distanceX >= 0 && distanceY >= 0) { // down and right
                                    degree = 180 - degree; // Change the degree
                                }
                            } else {
                                // No movement makes 0/0, which is NaN; the angle is then 0 and the
                                // fling counts as bottom to top.
                                degree = 0;
                            }

                            // The ranges share their bounds, so an angle of exactly 45, 135, -45
                            // or -135 reports two directions; each range is tested on its own.
                            if(degree >= 45 && degree <= 135) { // From left to right.
                                retval |= listener.onFlingFromLeftToRight(downEvent, upEvent, velocityX, velocityY);
                            }
                            if(degree <= -45 && degree >= -135) { // From Right to left.
                                retval |= listener.onFlingFromRightToLeft(downEvent, upEvent, velocityX, velocityY);
                            }
                            if(degree <= -135 || degree >= 135) { // From Top to bottom.
                                retval |= listener.onFlingFromTopToBottom(downEvent, upEvent, velocityX, velocityY);
                            }
                            // Example: down (100,300) to up (100,100) gives dx 0 and dy -200, asin
                            // 0, an angle of 0, bottom to top.
                            if(degree <= 45 && degree >= -45) { // From bottom to top.
                                retval |= listener.onFlingFromBottomToTop(downEvent, upEvent, velocityX, velocityY);
                            }
                        }
                    }
                // Kept for the double tap check on the next down.
                this.previousUpEvent = this.currentUpEvent;
                // The next event obtains a new tracker at the top of onTouchEvent.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                // A still-queued tap message is kept: if no second down removes it, it reports the
                // single tap after the up.
                pendingSingleTap = false;
                handler.removeMessages(LONG_PRESS);
                handler.removeMessages(SHOW_PRESS);
                if (mayBeTap) {
                    // A tap replaces any fling result
                    retval = listener.onTap(currentDownEvent, currentUpEvent);
                }

                // Follows the long press message even if the finger moved after it fired.
                if (longPressFired) {
                    retval |= listener.onLongPressUp(currentUpEvent);
                    longPressFired = false;
                }
                retval |= listener.onMajorFingerUp(ev);

                break;
            }
            // A cancel drops every pending message and gesture state without reporting taps,
            // flings or long press ups.
            case MotionEvent.ACTION_CANCEL: {
                handler.removeMessages(SHOW_PRESS);
                handler.removeMessages(LONG_PRESS);
                handler.removeMessages(TAP);
                velocityTracker.recycle();
                velocityTracker = null;
                isTouchDown      = false;
                mayBeTap         = false;
                isDoubleTapArmed = false;
                pendingSingleTap = false;
                longPressed      = false;
                longPressFired   = false;
                // The result is not reported for a cancelled gesture
                listener.onMajorFingerUp(ev);
                break;
            }
            // Lifting one of several fingers re-bases the positions on the remaining focus, as a
            // second finger down does.
            case MotionEvent.ACTION_POINTER_UP: {
                lastX = middle.x;
                downX = lastX;
                lastY = middle.y;
                downY = lastY;

                // Clear the velocity when a remaining finger moves against the lifted one
                velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                int upIndex = ev.getActionIndex();
                int id1 = ev.getPointerId(upIndex);
                float x1 = velocityTracker.getXVelocity(id1);
                float y1 = velocityTracker.getYVelocity(id1);
                for (int i = 0; i < ev.getPointerCount(); i++) {
                    if (i == upIndex)
                        continue;

                    int id2 = ev.getPointerId(i);
                    float x = x1 * velocityTracker.getXVelocity(id2);

                    float y = y1 * velocityTracker.getYVelocity(id2);

                    // Dot product of the lifted pointer's velocity and a remaining one; lifted
                    // (300,0) and remaining (-200,0) give -60000, opposite directions, so the
                    // tracker is cleared.
                    float dot = x + y;
                    if (dot < 0) {
                        velocityTracker.clear();
                        break;
                    }
                }

                retval |= listener.onMinorFingerUp(ev);
                break;
            }
        }
        // The scale detector sees every event after the switch, so pinch callbacks follow the
        // finger callbacks for the same event.
        retval |= scaleDetector.onTouchEvent(ev);
        return retval;
    }

    /**
     * Message codes for GestureHandler, whose switch uses the same numbers.
     */
    private static final int SHOW_PRESS  = 1;
    private static final int LONG_PRESS  = 2;
    private static final int TAP         = 3;

    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // With three or more pointers the scale is not forwarded.
        if(lastPointerCount != 2) {
            return false;
        }
        return this.listener.onPinch(this);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Returning false here means ScaleGestureDetector does not begin the scale, so no onPinch
        // follows until a later begin succeeds.
        if(lastPointerCount != 2) {
            return false;
        }
        return this.listener.onPinchBegin(this);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        // On ACTION_POINTER_UP the pointer count still includes the lifting finger, so ending a
        // two-finger pinch gives a count of 2 here.
        if(lastPointerCount == 2) {
            this.listener.onPinchEnd(this);
        }
    }
}
