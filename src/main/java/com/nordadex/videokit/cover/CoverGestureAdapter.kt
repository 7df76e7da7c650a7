/*
 * Gives every gesture callback and player-event callback a default that does nothing, so a cover
 * overrides only the ones it needs. Each Boolean callback returns false and each of the others has
 * an empty body. Subclasses must still supply onAttach and onDetach. The adapter is both a
 * CoverGestureDetector listener and a VideoEventListener, so one cover object can receive touch
 * gestures and player events.
 */
package com.nordadex.videokit.cover

import android.view.MotionEvent
import com.nordadex.videokit.decoder.VideoEventListener
import com.nordadex.videokit.view.PlayerCoverContainer

abstract class CoverGestureAdapter<T> : CoverGestureDetector.OnGestureListener, VideoEventListener {

    /**
     * Receives the container the cover joins; BasePlayerCover uses it to add its stub and read the
     * player.
     */
    abstract fun onAttach(uiGroup: PlayerCoverContainer)

    abstract fun onDetach()

    /**
     * Ignores the payload by default. BasePlayerCover fixes T to its VideoKitBase type K.
     */
    open fun onEventChange(payload: Any, stateHolder: T) {

    }

    /**
     * Every finger, pinch, tap, scroll and fling handler from here on returns false unless a
     * subclass overrides it.
     */
    override fun onMajorFingerDown(event: MotionEvent?): Boolean {
        return false
    }

    override fun onMinorFingerDown(event: MotionEvent?): Boolean {
        return false
    }

    override fun onMajorFingerUp(event: MotionEvent?): Boolean {
        return false
    }

    override fun onMinorFingerUp(event: MotionEvent?): Boolean {
        return false
    }

    override fun onPinch(detector: CoverGestureDetector?): Boolean {
        return false
    }

    override fun onPinchBegin(detector: CoverGestureDetector?): Boolean {
        return false
    }

    override fun onPinchEnd(detector: CoverGestureDetector?) {

    }

    override fun onDoubleTap(e1: MotionEvent?, e2: MotionEvent?, e3: MotionEvent?): Boolean {
        return false
    }

    override fun onLongPressUp(event: MotionEvent?): Boolean {
        return false
    }

    override fun onTap(e1: MotionEvent?, e2: MotionEvent?): Boolean {
        return false
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    override fun onMajorScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return false
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return false
    }

    override fun onLongPress(event: MotionEvent?) {

    }

    override fun onShowPress(event: MotionEvent?) {
    }

    override fun onSingleTap(e1: MotionEvent?, e2: MotionEvent?) {

    }

    /**
     * The four directional fling callbacks are separate from onFling, and each must be overridden
     * on its own.
     */
    override fun onFlingFromLeftToRight(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    override fun onFlingFromRightToLeft(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    override fun onFlingFromTopToBottom(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    override fun onFlingFromBottomToTop(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    /**
     * Receives the integer codes that SysExoPlayer.dispatchPlayerEvent sends to each registered
     * listener; by default they are ignored.
     */
    override fun onPlayerEventChange(event: Int) {
    }
}
