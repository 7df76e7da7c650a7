/*
 * Turns Android touch events on a view into gesture calls and raw pointer calls on the inherited
 * inputProcessor. Each onTouch call makes two passes over the same event. The first pass feeds the
 * pinch and long-press detectors and tracks tap, one-finger pan and two-finger rotation. The
 * second pass forwards the raw pointer down, move, up or cancel. Pinch, pan and rotation calls
 * share one phase code: 1 starts a gesture, 2 updates it and 3 ends it. Pointer ids, reference
 * points, detectMode and the tap and pan flags persist between calls, so events must arrive in
 * order from one touch stream.
 */
package com.renvozo.library.mtmediakit.widget;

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

import com.renvozo.mtmvcore.backend.android.AbstractTouchListener;

import geometry.GeometryUtils;

import java.lang.reflect.Field;

public final class GlViewTouchEventHelper extends AbstractTouchListener {
    public GestureDetector gestureDetector;
    public MinSpanScaleDetector scaleDetector;
    public PointF lastTouchPoint = new PointF();
    public PointF downPoint = new PointF();
    /**
     * -1 means no pointer is tracked; the move handling bails out while the id it needs is -1.
     */
    public int primaryPointerId = -1;
    public int secondaryPointerId = -1;
    /**
     * Static and rewritten by every constructor, so all instances share the value from the latest
     * ViewConfiguration read; it is in milliseconds.
     */
    public static int longPressTimeout;
    /**
     * Scaled for the constructing context's density, in pixels; it is compared against the
     * distance moved from downPoint.
     */
    public static int touchSlop;

    /**
     * Snapshot taken when the second finger goes down and not updated during moves, so rotation is
     * measured against the gesture's start.
     */
    public PointF prevPrimaryPoint = new PointF();
    public PointF prevSecondaryPoint = new PointF();
    public PointF currPrimaryPoint = new PointF();
    public PointF currSecondaryPoint = new PointF();

    public TOUCH_EVENT_DETECT_MODE detectMode = TOUCH_EVENT_DETECT_MODE.NONE;

    /**
     * Cumulative angle already reported in the current rotation, kept to turn each new cumulative
     * angle into a per-move increment.
     */
    public float rotationAngle;
    public Handler handler;

    /**
     * Fires longPressTimeout ms after a down and clears tapEnabled while keeping panEnabled, so a
     * press held that long reports no tap on release.
     */
    public Runnable delayedUpdateRunnable;

    /**
     * Set from ACTION_DOWN until the timeout fires, the slop is exceeded or a second finger lands;
     * an ACTION_UP while it is set reports a tap.
     */
    public boolean tapEnabled = false;
    public boolean panEnabled = false;

    public enum TOUCH_EVENT_DETECT_MODE {
        NONE,
        SINGLE,
        MULTIPLE,
    }

    public GlViewTouchEventHelper(Context context) {

        // Bound to the main looper, so the timeout runnable runs on the UI thread wherever this
        // object is built.
        handler = new Handler(Looper.getMainLooper());
        delayedUpdateRunnable = new Runnable() {
            @Override
            public void run() {
                updateDetectState(false, panEnabled);
            }
        };

        longPressTimeout = ViewConfiguration.getLongPressTimeout();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                if (inputProcessor != null) {
                    inputProcessor.handleLongPress(0, e.getX(), e.getY());
                }
            }
        });
        // Begin, scale and end map to phases 1, 2 and 3; returning true from onScaleBegin makes
        // the detector go on reporting the gesture.
        scaleDetector = new MinSpanScaleDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();
                if (inputProcessor != null) {
                    inputProcessor.handlePinch(2, scale);
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();
                if (inputProcessor != null) {
                    inputProcessor.handlePinch(1, scale);
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                float scale = detector.getScaleFactor();
                if (inputProcessor != null) {
                    inputProcessor.handlePinch(3, scale);
                }
            }
        });
    }

    public final void updateDetectState(boolean singleTouchDetected, boolean panDetected) {

        //tap detect
        if (singleTouchDetected) {
            tapEnabled = true;
            // Each down posts a fresh timeout; an earlier one is removed only when tapEnabled is
            // cleared through the else branch.
            handler.postDelayed(delayedUpdateRunnable, longPressTimeout);
        } else if (tapEnabled) {
            tapEnabled = false;
            handler.removeCallbacks(delayedUpdateRunnable);
        }

        //pan detect
        if (panDetected) {
            panEnabled = true;
        } else {
            panEnabled = false;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // touchPressed is inherited; while it is false the event is not consumed and neither pass
        // runs.
        if (!touchPressed) {
            return false;
        }

        // 多点手势限制在3指以内
        boolean useScaleDetector = motionEvent.getPointerCount() > 1 && motionEvent.getPointerCount() <= 3;
        if (useScaleDetector) {
            scaleDetector.onTouchEvent(motionEvent);
        }

        // Long press is detected only while no pinch is in progress, so holding two fingers still
        // does not report one.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(motionEvent);
        }

        //drag
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            // ACTION_MASK strips the pointer index bits so the pointer-down and pointer-up
            // variants match their cases.
            case MotionEvent.ACTION_DOWN:
                lastTouchPoint.set(motionEvent.getX(), motionEvent.getY());
                downPoint.set(motionEvent.getX(), motionEvent.getY());
                primaryPointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
                updateDetectState(true, false);
                detectMode = TOUCH_EVENT_DETECT_MODE.SINGLE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // An active pan is ended, with zero delta at the primary finger's position, before
                // the touch switches to two-finger rotation.
                if (panEnabled && inputProcessor != null) {
                    inputProcessor.handlePan(3,
                            motionEvent.getX(motionEvent.findPointerIndex(primaryPointerId)),
                            motionEvent.getY(motionEvent.findPointerIndex(primaryPointerId)),
                            0,
                            0
                    );
                }
                updateDetectState(false, false);
                // getActionIndex names the finger that just landed; a third finger replaces the
                // earlier secondary id.
                secondaryPointerId = motionEvent.getPointerId(motionEvent.getActionIndex());
                prevPrimaryPoint.set(
                        motionEvent.getX(motionEvent.findPointerIndex(primaryPointerId)),
                        motionEvent.getY(motionEvent.findPointerIndex(primaryPointerId))
                );
                prevSecondaryPoint.set(
                        motionEvent.getX(motionEvent.findPointerIndex(secondaryPointerId)),
                        motionEvent.getY(motionEvent.findPointerIndex(secondaryPointerId))
                );
                // A rotation already running is ended before restarting at angle 0, so every
                // phase-1 call has a matching phase-3 call.
                if (detectMode == TOUCH_EVENT_DETECT_MODE.MULTIPLE && inputProcessor != null) {
                    inputProcessor.handleRotation(3, 0);
                }
                rotationAngle = 0;
                detectMode = TOUCH_EVENT_DETECT_MODE.MULTIPLE;
                if (inputProcessor != null) {
                    inputProcessor.handleRotation(1, 0);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                if (detectMode == TOUCH_EVENT_DETECT_MODE.SINGLE) {
                    if (primaryPointerId == -1) {
                        break;
                    }
                    // dx/dy is the step since the last event and is sent to handlePan;
                    // moveDx/moveDy is the distance from the down point and is tested against the
                    // slop. With a slop of 16 and a down at (100,100), a move to (110,100) stays
                    // under it, while a move to (118,100) crosses it and sends dx 8.
                    float dx = motionEvent.getX(motionEvent.findPointerIndex(primaryPointerId)) - lastTouchPoint.x;
                    float dy = motionEvent.getY(motionEvent.findPointerIndex(primaryPointerId)) - lastTouchPoint.y;
                    float moveDx = motionEvent.getX(motionEvent.findPointerIndex(primaryPointerId)) - downPoint.x;
                    float moveDy = motionEvent.getY(motionEvent.findPointerIndex(primaryPointerId)) - downPoint.y;

                    boolean greaterThanSlop = (Math.abs(moveDx) >= touchSlop || Math.abs(moveDy) >= touchSlop);
                    // Pan can begin only while tapEnabled is set, so once the long-press timeout
                    // has cleared it, moving past the slop starts no pan for this touch.
                    if (greaterThanSlop && tapEnabled) {
                        updateDetectState(false, true);
                        if (inputProcessor != null) {
                            inputProcessor.handlePan(1,
                                    motionEvent.getX(motionEvent.findPointerIndex(primaryPointerId)),
                                    motionEvent.getY(motionEvent.findPointerIndex(primaryPointerId)),
                                    dx,
                                    dy
                            );
                        }
                    }

                    // On the event where the pan begins this also fires, so phases 1 and 2 are
                    // sent back to back with the same delta.
                    if (panEnabled) {
                        if (inputProcessor != null) {
                            inputProcessor.handlePan(2,
                                    motionEvent.getX(motionEvent.findPointerIndex(primaryPointerId)),
                                    motionEvent.getY(motionEvent.findPointerIndex(primaryPointerId)),
                                    dx,
                                    dy
                            );
                        }
                    }

                    lastTouchPoint.set(
                            motionEvent.getX(motionEvent.findPointerIndex(primaryPointerId)),
                            motionEvent.getY(motionEvent.findPointerIndex(primaryPointerId))
                    );
                } else if (detectMode == TOUCH_EVENT_DETECT_MODE.MULTIPLE) {
                    if (primaryPointerId == -1 || secondaryPointerId == -1) {
                        break;
                    }
                    currPrimaryPoint.set(
                            motionEvent.getX(motionEvent.findPointerIndex(primaryPointerId)),
                            motionEvent.getY(motionEvent.findPointerIndex(primaryPointerId))
                    );
                    currSecondaryPoint.set(
                            motionEvent.getX(motionEvent.findPointerIndex(secondaryPointerId)),
                            motionEvent.getY(motionEvent.findPointerIndex(secondaryPointerId))
                    );

                    // The angle is between the pointer pair at second-finger-down and the current
                    // pair, so it is cumulative for the whole rotation.
                    float currentRotationAngle = GeometryUtils.calculateRotationAngle(
                            prevPrimaryPoint.x, prevPrimaryPoint.y,
                            prevSecondaryPoint.x, prevSecondaryPoint.y,
                            currPrimaryPoint.x, currPrimaryPoint.y,
                            currSecondaryPoint.x, currSecondaryPoint.y
                    );
                    // Only the change since the last move is sent: cumulative angles of 10 then 15
                    // send -5 on the second move, the increment being negated.
                    float angleDiff = currentRotationAngle - rotationAngle;
                    if (inputProcessor != null) {
                        inputProcessor.handleRotation(2, -angleDiff);
                    }
                    rotationAngle = currentRotationAngle;
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                // primaryPointerId is kept while the mode becomes NONE, so the remaining finger's
                // moves produce no pan or rotation until a new ACTION_DOWN.
                downPoint.set(0, 0);
                updateDetectState(false, false);
                secondaryPointerId = -1;
                prevPrimaryPoint.set(0, 0);
                prevSecondaryPoint.set(0, 0);
                currPrimaryPoint.set(0, 0);
                currSecondaryPoint.set(0, 0);
                rotationAngle = 0;
                if (detectMode == TOUCH_EVENT_DETECT_MODE.MULTIPLE) {
                    if (inputProcessor != null) {
                        inputProcessor.handleRotation(3, 0);
                    }
                }
                detectMode = TOUCH_EVENT_DETECT_MODE.NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (inputProcessor != null) {
                    // Pan or rotation is ended with phase 3 before all tracking state is reset.
                    if (detectMode == TOUCH_EVENT_DETECT_MODE.SINGLE && panEnabled) {
                        inputProcessor.handlePan(3,
                                motionEvent.getX(motionEvent.findPointerIndex(primaryPointerId)),
                                motionEvent.getY(motionEvent.findPointerIndex(primaryPointerId)),
                                0,
                                0
                        );
                    } else if (detectMode == TOUCH_EVENT_DETECT_MODE.MULTIPLE) {
                        inputProcessor.handleRotation(3, 0);
                    }
                }
                downPoint.set(0, 0);
                updateDetectState(false, false);
                primaryPointerId = -1;
                secondaryPointerId = -1;
                prevPrimaryPoint.set(0, 0);
                prevSecondaryPoint.set(0, 0);
                currPrimaryPoint.set(0, 0);
                currSecondaryPoint.set(0, 0);
                rotationAngle = 0;
                detectMode = TOUCH_EVENT_DETECT_MODE.NONE;
                break;
            case MotionEvent.ACTION_UP:
                if (detectMode == TOUCH_EVENT_DETECT_MODE.SINGLE) {
                    // The tap is reported at the down point, not the release point.
                    if (tapEnabled) {
                        if (inputProcessor != null) {
                            inputProcessor.handleTap(0, downPoint.x, downPoint.y);
                        }
                    }

                    if (panEnabled) {
                        if (inputProcessor != null) {
                            inputProcessor.handlePan(3,
                                    motionEvent.getX(motionEvent.findPointerIndex(primaryPointerId)),
                                    motionEvent.getY(motionEvent.findPointerIndex(primaryPointerId)),
                                    0,
                                    0
                            );
                        }
                    }
                }
                downPoint.set(0, 0);
                updateDetectState(false, false);
                primaryPointerId = -1;
                prevPrimaryPoint.set(0, 0);
                currPrimaryPoint.set(0, 0);
                detectMode = TOUCH_EVENT_DETECT_MODE.NONE;
                break;
        }

        // convert motionEvent to touchParams
        int pointerCount = motionEvent.getPointerCount();
        int[] pointerIds = new int[pointerCount];
        float[] touchX = new float[pointerCount];
        float[] touchY = new float[pointerCount];
        for (int i = 0; i < pointerCount; i++) {
            pointerIds[i] = motionEvent.getPointerId(i);
            touchX[i] = motionEvent.getX(i);
            touchY[i] = motionEvent.getY(i);
        }

        // dispatch touch
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                int pointerId = motionEvent.getPointerId(0);
                float x = touchX[0];
                float y = touchY[0];
                if (inputProcessor != null) {
                    inputProcessor.touchDown(pointerId, x, y);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Shifting the action right by 8 gives the pointer index, the same value
                // getActionIndex returns.
                int pointIndex = motionEvent.getAction() >> 8;
                int pointerId = motionEvent.getPointerId(pointIndex);
                float x = motionEvent.getX(pointIndex);
                float y = motionEvent.getY(pointIndex);
                if (inputProcessor != null) {
                    inputProcessor.touchDown(pointerId, x, y);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (inputProcessor != null) {
                    inputProcessor.touchMove(pointerIds, touchX, touchY);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int pointIndex = motionEvent.getAction() >> 8;
                int pointerId = motionEvent.getPointerId(pointIndex);
                float x = motionEvent.getX(pointIndex);
                float y = motionEvent.getY(pointIndex);
                if (inputProcessor != null) {
                    inputProcessor.touchUp(pointerId, x, y);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // On ACTION_UP only the last finger remains, so index 0 is the lifted pointer.
                int pointerId = motionEvent.getPointerId(0);
                float x = touchX[0];
                float y = touchY[0];
                if (inputProcessor != null) {
                    inputProcessor.touchUp(pointerId, x, y);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (inputProcessor != null) {
                    inputProcessor.touchCancel(pointerIds, touchX, touchY);
                }
                break;
            }
            default:
                break;
        }

        // Every event is consumed once touchPressed is set, whatever the action.
        return true;
    }

    // Sets mMinSpan to 1 via reflection on API 28 and below
    public static final class MinSpanScaleDetector extends ScaleGestureDetector {

        public MinSpanScaleDetector(Context context, OnScaleGestureListener listener) {
            super(context, listener);
            // The minimum span is the smallest finger distance at which ScaleGestureDetector will
            // start a scale; 1 lets pinches start with fingers almost together. On failure the
            // stack trace is printed and the default stays.
            if (Build.VERSION.SDK_INT <= 28) {
                try {
                    Field msField = ScaleGestureDetector.class.getDeclaredField("mMinSpan");
                    msField.setAccessible(true);
                    msField.set(this, 1);
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
