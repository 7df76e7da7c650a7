/*
 * Draws a horizontal seek bar from three part objects plus a progress fill, and turns touches and
 * setProgress calls into a whole-number progress. Every change goes through changeProgress. It
 * clamps the value to the min..max range, then updateInvalidate recomputes the thumb x, has each
 * part recalculate and redraws, and then the listeners are notified. Touches map x to a progress
 * through progressAt, which the default position part may override. Animated moves share one
 * progressAnimator, which any new setProgress or touch-down cancels.
 */
package com.nordadex.uikit.seek;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nordadex.uikit.UIKitExtensionsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal seek bar drawn by its parts (background, default positions, thumb) over a progress
 * fill, reporting the progress and the thumb's x to its listeners.
 */
public class XSeekBar extends View {

    public interface OnProgressChangeListener {
        /** Called when the whole-number progress changes. */
        default void onProgressChange(int progress, float progressX, boolean fromUser) {}

        /** Called whenever the thumb moves. */
        default void onPositionChange(int progress, float progressX, boolean fromUser) {}

        default void onStartTracking(int progress, float progressX) {}

        default void onStopTracking(int progress, float progressX, boolean fromUser) {}

        /**
         * Static no-op counterparts of the four default methods, each taking the listener as its
         * first argument.
         */
        final class DefaultImpls {
            public static void onProgressChange(OnProgressChangeListener l, int progress, float progressX, boolean fromUser) {}

            public static void onPositionChange(OnProgressChangeListener l, int progress, float progressX, boolean fromUser) {}

            public static void onStartTracking(OnProgressChangeListener l, int progress, float progressX) {}

            public static void onStopTracking(OnProgressChangeListener l, int progress, float progressX, boolean fromUser) {}
        }
    }

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final XSeekBackgroundPart backgroundPart = new XSeekBackgroundPart(this);
    private final XSeekDefaultPositionPart defaultPositionPart = new XSeekDefaultPositionPart(this);
    private final XSeekThumbPart thumbPart = new XSeekThumbPart(this);
    /**
     * Listeners are notified in the order they were added.
     */
    private final List<OnProgressChangeListener> listeners = new ArrayList<>();
    /**
     * Reused by every animated setProgress, and its update listener is replaced each time.
     */
    private final ValueAnimator progressAnimator = ValueAnimator.ofFloat(0f, 1f);

    private float mSeekBarHeight = UIKitExtensionsKt.getDpf(2);
    private float strokeWidth = UIKitExtensionsKt.getDpf(0.5f);
    private boolean enableStroke = false;
    private boolean enableExpandMode = false;
    private boolean enableAutoAdsorbPosition = true;
    private boolean seekEnable = true;
    private int maxProgress = 100;
    private int minProgress = 0;
    private int intProgress = 0;
    private float progressX = 0f;

    public XSeekBar(Context context) {
        this(context, null);
    }

    public XSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackgroundPaint.setColor(0x33FFFFFF);
        mProgressPaint.setColor(Color.WHITE);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(0x1A000000);
    }

    public void addOnProgressChangeListener(OnProgressChangeListener listener) {
        listeners.add(listener);
    }

    public int getCustomWidth() {
        return getWidth();
    }

    public int getCustomHeight() {
        return getHeight();
    }

    public Paint getMBackgroundPaint() {
        return mBackgroundPaint;
    }

    public Paint getMProgressPaint() {
        return mProgressPaint;
    }

    public Paint getMStrokePaint() {
        return mStrokePaint;
    }

    public XSeekThumbPart getThumbPart() {
        return thumbPart;
    }

    public XSeekDefaultPositionPart getDefaultPositionPart() {
        return defaultPositionPart;
    }

    public ValueAnimator getProgressAnimator() {
        return progressAnimator;
    }

    public float getMSeekBarHeight() {
        return mSeekBarHeight;
    }

    public void setMSeekBarHeight(float height) {
        mSeekBarHeight = height;
        updateInvalidate(false);
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public boolean isEnableStroke() {
        return enableStroke;
    }

    public void setEnableStroke(boolean enable) {
        enableStroke = enable;
        invalidate();
    }

    public boolean isEnableExpandMode() {
        return enableExpandMode;
    }

    public boolean isEnableAutoAdsorbPosition() {
        return enableAutoAdsorbPosition;
    }

    public void setSeekEnable(boolean enable) {
        seekEnable = enable;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    /**
     * Re-applies the current progress so it is clamped into the new range and reported with
     * fromUser false. If max is below min, the clamp yields min.
     */
    public void setMaxProgress(int max) {
        maxProgress = max;
        setProgress(intProgress);
    }

    public int getMinProgress() {
        return minProgress;
    }

    public void setMinProgress(int min) {
        minProgress = min;
        setProgress(intProgress);
    }

    public int getIntProgress() {
        return intProgress;
    }

    public int getProgress() {
        return intProgress;
    }

    public float getProgressX() {
        return progressX;
    }

    public void setProgress(int progress) {
        // Cancelling first keeps a running animation from overwriting this value on its next
        // frame.
        progressAnimator.cancel();
        changeProgress(progress, false, false);
    }

    /** Moves to progress, animated over duration when anim is set. */
    public void setProgress(int progress, boolean anim, long duration) {
        progressAnimator.cancel();
        if (!anim) {
            changeProgress(progress, false, false);
            return;
        }
        int from = intProgress;
        progressAnimator.removeAllUpdateListeners();
        // from is captured at the start, so the steps run from the progress at that moment. For
        // example, going from 20 to 80 at fraction 0.5 sets round(20 + 60 * 0.5) = 50. Each frame
        // clamps and notifies like a plain setProgress.
        progressAnimator.addUpdateListener(a -> changeProgress(Math.round(from + (progress - from) * a.getAnimatedFraction()), false, false));
        progressAnimator.setDuration(duration);
        progressAnimator.start();
    }

    /** The x of the centre of a progress on the track, inset by inset at both ends. */
    public float calculateProgressX(int progress, float inset) {
        // Centres start after the padding, twice the stroke width and the inset. For example,
        // width 200, padding 0, stroke 1 and inset 10 give left 12 and right 188, so progress 50
        // on 0..100 lands at 100.
        float left = getPaddingLeft() + strokeWidth * 2 + inset;
        float right = getCustomWidth() - getPaddingRight() - strokeWidth * 2 - inset;
        // An empty range puts every progress at the left end instead of dividing by zero.
        float fraction = maxProgress == minProgress ? 0f : (progress - minProgress) / (float) (maxProgress - minProgress);
        return left + (right - left) * fraction;
    }

    public void updateInvalidate(boolean fromUser) {
        // progressX is set before the parts recalculate, so they can use the new value.
        progressX = calculateProgressX(intProgress, thumbPart.getThumbRadius());
        backgroundPart.calculateDrawValue(fromUser);
        defaultPositionPart.calculateDrawValue(fromUser);
        thumbPart.calculateDrawValue(fromUser);
        invalidate();
    }

    /**
     * position is true for touch input. In that case onProgressChange fires only when the clamped
     * value changed, while programmatic calls fire it every time. onPositionChange fires on every
     * call.
     */
    private void changeProgress(int progress, boolean fromUser, boolean position) {
        int value = Math.max(minProgress, Math.min(maxProgress, progress));
        boolean changed = value != intProgress;
        intProgress = value;
        updateInvalidate(fromUser);
        // The loop walks a copy, so a listener can add another listener during a callback without
        // breaking the iteration.
        for (OnProgressChangeListener l : new ArrayList<>(listeners)) {
            if (changed || !position) l.onProgressChange(intProgress, progressX, fromUser);
            l.onPositionChange(intProgress, progressX, fromUser);
        }
    }

    private int progressAt(float x) {
        float inset = thumbPart.getThumbRadius();
        float left = calculateProgressX(minProgress, inset);
        float right = calculateProgressX(maxProgress, inset);
        // x is clamped to the track, so touches past either end give min or max. For example, left
        // 12, right 188 and x 100 on 0..100 give fraction 0.5 and progress 50.
        float fraction = right <= left ? 0f : Math.max(0f, Math.min(1f, (x - left) / (right - left)));
        int progress = Math.round(minProgress + (maxProgress - minProgress) * fraction);
        // A non-null result from the default position part replaces the computed progress.
        Integer adsorb = defaultPositionPart.findAdsorbProgress(progress);
        return adsorb != null ? adsorb : progress;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // progressX depends on the width, so it is recomputed here.
        updateInvalidate(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        backgroundPart.onDraw(canvas);
        android.graphics.RectF track = backgroundPart.getBackgroundRectF();
        // The fill runs from the track's left edge to the thumb centre. The max keeps its right
        // edge from falling left of its start.
        canvas.drawRoundRect(track.left, track.top, Math.max(track.left, progressX), track.bottom, 50f, 50f, mProgressPaint);
        defaultPositionPart.onDraw(canvas);
        thumbPart.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here also refuses ACTION_DOWN, so the rest of that gesture is not
        // delivered to this view.
        if (!seekEnable || !isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                progressAnimator.cancel();
                // Keeps a scrolling parent from taking over the drag until up or cancel releases
                // it.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                changeProgress(progressAt(event.getX()), true, true);
                for (OnProgressChangeListener l : new ArrayList<>(listeners)) l.onStartTracking(intProgress, progressX);
                return true;
            case MotionEvent.ACTION_MOVE:
                changeProgress(progressAt(event.getX()), true, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like up: it commits the progress at the event's x and reports
                // stop tracking with fromUser true.
                changeProgress(progressAt(event.getX()), true, true);
                for (OnProgressChangeListener l : new ArrayList<>(listeners)) l.onStopTracking(intProgress, progressX, true);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
