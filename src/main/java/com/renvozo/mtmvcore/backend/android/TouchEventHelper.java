/*
 * Turns Android touch events into gesture and raw pointer callbacks on the RenderCallback held in
 * the inherited inputProcessor. Each onTouch call runs two passes: first it feeds the framework
 * scale and gesture detectors and its own state machine, which report long press, pinch, rotation,
 * tap and pan, using 1, 2 and 3 for begin, update and end; then it forwards every pointer's id and
 * position as touchDown, touchUp, touchMove or touchCancel. Touch mode, pointer ids, start and
 * current points and two flags persist between events, and a main-thread Handler clears the
 * pending long-press flag when the timeout passes.
 */
package com.renvozo.mtmvcore.backend.android;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import java.lang.reflect.Field;

import geometry.GeometryUtils;
import render.RenderCallback;

public final class TouchEventHelper extends AbstractTouchListener
{
    /**
     * Scale detector that on API 28 and below lowers the framework's minimum finger span to 1 so
     * closely spaced pinches register; newer APIs keep the default.
     */
    public static final class CompatScaleGestureDetector extends ScaleGestureDetector
    {
        public CompatScaleGestureDetector(Context context, OnScaleGestureListener listener)
        {
            super(context, listener);

            // On API 28 and below, lower the private minimum span via reflection
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
            {
                try
                {
                    Field field =
                            ScaleGestureDetector.class.getDeclaredField("mMinSpan");
                    field.setAccessible(true);
                    field.set(this, 1);
                } catch (NoSuchFieldException | IllegalAccessException e)
                {
                    // If the field is missing or inaccessible the stack trace is printed and the
                    // detector keeps its default minimum span.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * SINGLE is entered on ACTION_DOWN and MULTIPLE when a second finger lands; MOVE handling
     * branches on the mode and does nothing in NONE.
     */
    public enum TOUCH_EVENT_DETECT_MODE
    {
        NONE, SINGLE, MULTIPLE
    }

    /**
     * Static, so each construction overwrites them for all instances: the system long-press
     * timeout in milliseconds and the context's scaled touch slop in pixels.
     */
    public static int longPressTimeout;
    public static int touchSlop;

    public GestureDetector gestureDetector;
    public CompatScaleGestureDetector scaleDetector;

    /**
     * Start points are captured when the second finger lands and current points on each two-finger
     * MOVE; rotation is measured between these two finger pairs.
     */
    public PointF firstStartPoint;
    public PointF secondStartPoint;
    public PointF firstCurrentPoint;
    public PointF secondCurrentPoint;

    /**
     * Angle from the previous two-finger MOVE, so each rotation callback carries only the change
     * since then; reset to 0 when a finger lifts or the touch is cancelled.
     */
    public float lastRotation;

    /**
     * singleDownPoint advances on every one-finger MOVE and gives per-event deltas, while
     * downPoint stays at the ACTION_DOWN position and gives total drift for the slop test and the
     * tap position.
     */
    public PointF singleDownPoint = new PointF();
    public PointF downPoint = new PointF();

    /**
     * -1 means no tracked pointer; the MOVE branches stop early while an id they need is -1.
     */
    public int primaryPointerId = -1;
    public int secondaryPointerId = -1;

    public TOUCH_EVENT_DETECT_MODE touchMode;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * longPressPending stays true from ACTION_DOWN until the timeout, a pan start, a second finger
     * or the end of the touch, and an ACTION_UP while it is true counts as a tap.
     */
    public boolean longPressPending = false;
    public boolean panActive = false;

    /**
     * Posted with the long-press timeout; once it runs, a finger held still past the timeout
     * neither taps on release nor starts a pan when it later moves. panActive is passed through
     * unchanged.
     */
    public Runnable resetRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            setTouchFlags(false, panActive);
        }
    };

    public TouchEventHelper(Context context)
    {
        firstStartPoint = new PointF();
        secondStartPoint = new PointF();
        firstCurrentPoint = new PointF();
        secondCurrentPoint = new PointF();
        touchMode = TOUCH_EVENT_DETECT_MODE.NONE;
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Only long press is taken from this detector, reported with phase 0 and the event
        // position.
        gestureDetector = new GestureDetector(
                context,
                new GestureDetector.SimpleOnGestureListener()
                {
                    @Override
                    public void onLongPress(MotionEvent e)
                    {
                        // inputProcessor is copied to a local and null-checked, so with no
                        // listener the callback is simply dropped; every callback below follows
                        // the same pattern.
                        RenderCallback listener = inputProcessor;
                        if (listener != null)
                        {
                            listener.handleLongPress(0, e.getX(), e.getY());
                        }
                    }
                });

        // Pinch is reported as phase 1 on begin, 2 on each update and 3 on end, each with the
        // detector's current scale factor.
        scaleDetector = new CompatScaleGestureDetector(
                context,
                new ScaleGestureDetector.OnScaleGestureListener()
                {
                    @Override
                    public boolean onScale(ScaleGestureDetector scaleGestureDetector)
                    {
                        float scale = scaleGestureDetector.getScaleFactor();

                        RenderCallback listener = inputProcessor;
                        if (listener != null)
                        {
                            listener.handlePinch(2, scale);
                        }

                        // Returning true marks the update handled, so the next factor is measured
                        // from this event rather than from the pinch start: spans 100, 110, 121
                        // give 1.1 and then 1.1.
                        return true;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector)
                    {
                        float scale = scaleGestureDetector.getScaleFactor();

                        RenderCallback listener = inputProcessor;
                        if (listener != null)
                        {
                            listener.handlePinch(1, scale);
                        }

                        // Returning false here would make the detector ignore the rest of this
                        // pinch.
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector)
                    {
                        float scale = scaleGestureDetector.getScaleFactor();

                        RenderCallback listener = inputProcessor;
                        if (listener != null)
                        {
                            listener.handlePinch(3, scale);
                        }
                    }
                });
    }

    /**
     * Arming posts resetRunnable after longPressTimeout; cancelling removes it only while the
     * window is open, so clearing twice does no harm. panActive always takes pendingPan.
     */
    public final void setTouchFlags(boolean pendingLongPress, boolean pendingPan)
    {
        if (pendingLongPress)
        {
            longPressPending = true;
            handler.postDelayed(resetRunnable, longPressTimeout);
        } else
        {
            if (longPressPending)
            {
                longPressPending = false;
                handler.removeCallbacks(resetRunnable);
            }
        }

        if (pendingPan)
        {
            panActive = true;
        } else
        {
            panActive = false;
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // Without touchPressed the event is not consumed, and neither the detectors nor any
        // callback see it.
        if (!touchPressed)
            return false;

        // Only two- or three-finger events reach the scale detector.
        if (event.getPointerCount() > 1 &&
                event.getPointerCount() <= 3)
        {
            scaleDetector.onTouchEvent(event);
        }
        // The gesture detector only receives events while no pinch is in progress.
        if (!scaleDetector.isInProgress())
        {
            gestureDetector.onTouchEvent(event);
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            // A first finger opens the long-press window, stops any pan and enters SINGLE mode,
            // with both reference points at the touch position.
            case MotionEvent.ACTION_DOWN:
                singleDownPoint.set(event.getX(), event.getY());
                downPoint.set(event.getX(), event.getY());
                primaryPointerId = event.getPointerId(event.getActionIndex());
                setTouchFlags(true, false);
                touchMode = TOUCH_EVENT_DETECT_MODE.SINGLE;
                break;
            // A further finger closes the tap window, stops any pan and starts rotation with phase
            // 1 and angle 0; a third finger overwrites secondaryPointerId and the start points.
            case MotionEvent.ACTION_POINTER_DOWN:
                setTouchFlags(false, false);
                secondaryPointerId = event.getPointerId(event.getActionIndex());

                firstStartPoint.set(event.getX(event.findPointerIndex(primaryPointerId)),
                        event.getY(event.findPointerIndex(primaryPointerId)));

                secondStartPoint.set(event.getX(event.findPointerIndex(secondaryPointerId)),
                        event.getY(event.findPointerIndex(secondaryPointerId)));

                touchMode = TOUCH_EVENT_DETECT_MODE.MULTIPLE;

                RenderCallback listener = inputProcessor;
                if (listener != null)
                {
                    listener.handleRotation(1, 0);
                }
                break;
            // Any extra finger lifting ends the two-finger gesture and clears secondaryPointerId,
            // whichever finger lifted. The mode drops to NONE, so the remaining finger's moves
            // send no pan until a new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                downPoint.set(0, 0);
                setTouchFlags(false, false);
                secondaryPointerId = -1;
                firstStartPoint.set(0, 0);
                firstCurrentPoint.set(0, 0);
                secondStartPoint.set(0, 0);
                secondCurrentPoint.set(0, 0);
                lastRotation = 0;

                // Rotation end is sent only when a two-finger gesture was running.
                if (touchMode == TOUCH_EVENT_DETECT_MODE.MULTIPLE)
                {
                    listener = inputProcessor;
                    if (listener != null)
                    {
                        listener.handleRotation(3, 0);
                    }
                }

                touchMode = TOUCH_EVENT_DETECT_MODE.NONE;
                break;
            // In SINGLE mode, a release inside the open long-press window is a tap at the
            // ACTION_DOWN position; a running pan ends with phase 3, the lift position and zero
            // deltas.
            case MotionEvent.ACTION_UP:
                if (touchMode == TOUCH_EVENT_DETECT_MODE.SINGLE)
                {
                    if (longPressPending)
                    {
                        listener = inputProcessor;
                        if (listener != null)
                        {
                            listener.handleTap(0, downPoint.x, downPoint.y);
                        }
                    }

                    if (panActive)
                    {
                        listener = inputProcessor;
                        if (listener != null)
                        {
                            listener.handlePan(3, event.getX(event.findPointerIndex(primaryPointerId)),
                                    event.getY(event.findPointerIndex(primaryPointerId)), 0, 0);
                        }
                    }
                }

                // State is cleared only after the callbacks above, because they read downPoint,
                // the flags and primaryPointerId.
                downPoint.set(0, 0);
                setTouchFlags(false, false);
                primaryPointerId = -1;
                firstStartPoint.set(0, 0);
                firstCurrentPoint.set(0, 0);
                touchMode = TOUCH_EVENT_DETECT_MODE.NONE;
                break;
            // Cancel resets all gesture state without tap, pan or rotation-end callbacks; only the
            // raw touchCancel below reports it.
            case MotionEvent.ACTION_CANCEL:
                downPoint.set(0, 0);
                setTouchFlags(false, false);
                primaryPointerId = -1;
                secondaryPointerId = -1;
                firstStartPoint.set(0, 0);
                secondStartPoint.set(0, 0);
                firstCurrentPoint.set(0, 0);
                secondCurrentPoint.set(0, 0);
                lastRotation = 0;
                touchMode = TOUCH_EVENT_DETECT_MODE.NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_EVENT_DETECT_MODE.MULTIPLE)
                {
                    if (primaryPointerId == -1 || secondaryPointerId == -1)
                        break;
                    firstCurrentPoint.set(event.getX(event.findPointerIndex(primaryPointerId)),
                            event.getY(event.findPointerIndex(primaryPointerId)));

                    secondCurrentPoint.set(event.getX(event.findPointerIndex(secondaryPointerId)),
                            event.getY(event.findPointerIndex(secondaryPointerId)));

                    // The angle is between the segment joining the start points and the segment
                    // joining the current points, so it accumulates from the moment the second
                    // finger landed.
                    float rotation = GeometryUtils.angleBetween(firstStartPoint.x, firstStartPoint.y,
                            secondStartPoint.x, secondStartPoint.y,
                            firstCurrentPoint.x, firstCurrentPoint.y,
                            secondCurrentPoint.x, secondCurrentPoint.y);

                    float deltaRotation = rotation - lastRotation;

                    listener = inputProcessor;
                    if (listener != null)
                    {
                        // The sign is flipped before sending: rotation 14 after lastRotation 10
                        // gives deltaRotation 4, sent as -4 with phase 2.
                        listener.handleRotation(2, -deltaRotation);
                    }

                    lastRotation = rotation;
                } else if (touchMode == TOUCH_EVENT_DETECT_MODE.SINGLE)
                {
                    if (primaryPointerId == -1)
                        break;

                    // deltaX and deltaY are the movement since the previous MOVE, while panX and
                    // panY are the total drift since ACTION_DOWN.
                    float deltaX =
                            event.getX(event.findPointerIndex(primaryPointerId)) -
                                    singleDownPoint.x;

                    float deltaY =
                            event.getY(event.findPointerIndex(primaryPointerId)) -
                                    singleDownPoint.y;

                    float panX =
                            event.getX(event.findPointerIndex(primaryPointerId)) -
                                    downPoint.x;

                    float panY =
                            event.getY(event.findPointerIndex(primaryPointerId)) -
                                    downPoint.y;

                    // With touchSlop 8, down at x 100, then moves to 105 and 112: the first MOVE
                    // drifts 5 and sends nothing; the second drifts 12 and starts the pan with
                    // deltaX 7.
                    if (Math.abs(panX) >= touchSlop || Math.abs(panY) >= touchSlop)
                    {
                        // A pan can only start while the long-press window is open, and starting
                        // it closes the window, so it starts once and the release is not a tap.
                        if (longPressPending)
                        {
                            setTouchFlags(false, true);

                            listener = inputProcessor;
                            if (listener != null)
                            {
                                listener.handlePan(1,
                                        event.getX(event.findPointerIndex(primaryPointerId)),
                                        event.getY(event.findPointerIndex(primaryPointerId)),
                                        deltaX, deltaY);
                            }
                        }
                    }

                    // Also runs on the event that started the pan, so that event sends phase 1 and
                    // phase 2 with the same deltas.
                    if (panActive)
                    {
                        listener = inputProcessor;
                        if (listener != null)
                        {
                            listener.handlePan(2,
                                    event.getX(event.findPointerIndex(primaryPointerId)),
                                    event.getY(event.findPointerIndex(primaryPointerId)),
                                    deltaX, deltaY);
                        }
                    }

                    // Moving the baseline keeps the next deltaX and deltaY incremental.
                    singleDownPoint.set(event.getX(event.findPointerIndex(primaryPointerId)),
                            event.getY(event.findPointerIndex(primaryPointerId)));
                }

                break;
        }

        // The second pass copies every pointer's id and position in index order for the raw
        // callbacks, apart from the gesture state above.
        int size = event.getPointerCount();
        int[] pointIds = new int[size];
        float[] x = new float[size];
        float[] y = new float[size];

        for (int index = 0; index < size; index++)
        {
            pointIds[index] = event.getPointerId(index);
            x[index] = event.getX(index);
            y[index] = event.getY(index);
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            // ACTION_DOWN and ACTION_UP involve one pointer, at index 0.
            case MotionEvent.ACTION_DOWN:
            {
                int index = 0;
                int pointId = event.getPointerId(index);
                float pointX = x[index];
                float pointY = y[index];

                RenderCallback listener = inputProcessor;
                if (listener != null)
                {
                    listener.touchDown(pointId, pointX, pointY);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            {
                int index = 0;
                int pointId = event.getPointerId(index);
                float pointX = x[index];
                float pointY = y[index];

                RenderCallback listener = inputProcessor;
                if (listener != null)
                {
                    listener.touchUp(pointId, pointX, pointY);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                RenderCallback listener = inputProcessor;
                if (listener != null)
                {
                    listener.touchMove(pointIds, x, y);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            {
                RenderCallback listener = inputProcessor;
                if (listener != null)
                {
                    listener.touchCancel(pointIds, x, y);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
            {
                // The pointer index lives in the action bits above the action code, so the shift
                // gives the pointer that went down.
                int index = event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointId = event.getPointerId(index);
                float pointX = x[index];
                float pointY = y[index];

                RenderCallback listener = inputProcessor;
                if (listener != null)
                {
                    listener.touchDown(pointId, pointX, pointY);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
            {
                int index = event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointId = event.getPointerId(index);
                float pointX = x[index];
                float pointY = y[index];

                RenderCallback listener = inputProcessor;
                if (listener != null)
                {
                    listener.touchUp(pointId, pointX, pointY);
                }
                break;
            }
        }

        // Once touchPressed is set every event is consumed, even if no callback fired.
        return true;
    }
}
