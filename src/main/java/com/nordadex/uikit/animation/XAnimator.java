/*
 * Wraps one float ValueAnimator in a fluent builder and forwards its lifecycle and per-frame
 * events to one listener kept in a field. ofFloat builds the animator, and the constructor
 * registers both platform listeners once. Each setter returns the same instance so calls chain,
 * while start, cancel and isRunning go straight to the wrapped animator. The listener field is
 * read on every event, so setting or replacing it mid-run takes effect at the next event, and
 * while it is null events are dropped.
 */
package com.nordadex.uikit.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * A chainable float ValueAnimator that reports to one XAnimationListener.
 */
public class XAnimator {

    public interface XAnimationListener {
        void onAnimationStart(XAnimator animation);

        void onAnimationEnd(XAnimator animation);

        void onAnimationCancel(XAnimator animation);

        void onAnimationRepeat(XAnimator animator);

        void onAnimationUpdate(float fraction, float value);
    }

    /**
     * No-op base class, so callers override only the callbacks they need.
     */
    public static class SimpleAnimationListener implements XAnimationListener {
        public void onAnimationStart(XAnimator animation) {}

        public void onAnimationEnd(XAnimator animation) {}

        public void onAnimationCancel(XAnimator animation) {}

        public void onAnimationRepeat(XAnimator animator) {}

        public void onAnimationUpdate(float fraction, float value) {}
    }

    private final ValueAnimator animator;
    private XAnimationListener listener;

    private XAnimator(ValueAnimator animator) {
        this.animator = animator;
        // The cast to Float holds because the constructor is private and only ofFloat calls it, so
        // the wrapped animator always animates floats.
        animator.addUpdateListener(a -> {
            if (listener != null) listener.onAnimationUpdate(a.getAnimatedFraction(), (Float) a.getAnimatedValue());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator a) {
                if (listener != null) listener.onAnimationStart(XAnimator.this);
            }

            public void onAnimationEnd(Animator a) {
                if (listener != null) listener.onAnimationEnd(XAnimator.this);
            }

            public void onAnimationCancel(Animator a) {
                if (listener != null) listener.onAnimationCancel(XAnimator.this);
            }

            public void onAnimationRepeat(Animator a) {
                if (listener != null) listener.onAnimationRepeat(XAnimator.this);
            }
        });
    }

    public static XAnimator ofFloat(float... values) {
        return new XAnimator(ValueAnimator.ofFloat(values));
    }

    public XAnimator duration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public XAnimator repeatCount(int count) {
        animator.setRepeatCount(count);
        return this;
    }

    /**
     * RESTART is the only repeat mode offered here, and it only matters when repeatCount is above
     * zero.
     */
    public XAnimator restartMode() {
        animator.setRepeatMode(ValueAnimator.RESTART);
        return this;
    }

    public XAnimator interpolator(TimeInterpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }

    public XAnimator setAnimationListener(XAnimationListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        animator.cancel();
    }

    public boolean isRunning() {
        return animator.isRunning();
    }
}
