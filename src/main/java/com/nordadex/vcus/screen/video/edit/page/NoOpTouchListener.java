package com.nordadex.vcus.screen.video.edit.page;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stateless, so the single INSTANCE can be shared by every view.
 */
public final class NoOpTouchListener implements View.OnTouchListener {

    public static final NoOpTouchListener INSTANCE = new NoOpTouchListener();

    /**
     * Called when a touch event is dispatched to a view. This allows listeners to
     * get a chance to respond before the target view.
     * <p>
     * {@code true} if the listener has consumed the event, {@code false} otherwise.
     *
     * @param v     The view the touch event has been dispatched to.
     * @param event The MotionEvent object containing full information about
     *              the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Always consumes the event, so the view's own touch handling never sees it.
        return true;
    }
}
