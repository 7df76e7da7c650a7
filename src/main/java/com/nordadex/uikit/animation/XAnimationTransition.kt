/*
 * Records seven view properties for the view and all its descendants, first in pose() and again in
 * snapShoot(). snapShoot() keeps only the changed views and puts every view back to its start
 * values. start() then runs a 0..1 animator that interpolates each changed view between the two
 * sets. The view's tag marks the transition that is current. Detaching the view or calling
 * cancel() stops the animation without the end action.
 */
package com.nordadex.uikit.animation

import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator

/**
 * Animates a view and its descendants from the properties recorded by pose() to those that the
 * content block set before snapShoot().
 */
class XAnimationTransition(private val view: View, duration: Long, interpolator: Interpolator) {

    private val starts = HashMap<View, FloatArray>()
    private val ends = HashMap<View, FloatArray>()
    private var onTransitionEnd: (() -> Unit)? = null
    private var cancelled = false
    // A view that leaves its window (its screen closed) ends the transition without its end action.
    private val detachListener = object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) = cancel()
    }

    val engineAnimator: XAnimator = XAnimator.ofFloat(0f, 1f).duration(duration).interpolator(interpolator)
        .animationListener {
            onUpdate = { fraction, _ ->
                ends.forEach { (v, end) ->
                    val start = starts.getValue(v)
                    // Linear blend of start and end values; for example, alpha from 0 to 1 at
                    // fraction 0.25 gives 0.25.
                    apply(v, FloatArray(end.size) { start[it] + (end[it] - start[it]) * fraction })
                }
            }
            onCancel = { cancelled = true }
            // The end action runs only if onCancel was not seen, and the tag is cleared only if
            // this transition still owns it.
            onEnd = {
                view.removeOnAttachStateChangeListener(detachListener)
                if (view.tag === this@XAnimationTransition) view.tag = null
                if (!cancelled) onTransitionEnd?.invoke()
            }
        }

    fun setOnTransitionEnd(action: () -> Unit) {
        onTransitionEnd = action
    }

    fun pose() = record(view, starts)

    fun snapShoot() {
        record(view, ends)
        // Keeps views whose values changed and that were present at pose. A view added later has
        // no start values and is dropped, so getValue in onUpdate always finds one.
        ends.keys.retainAll { starts[it]?.contentEquals(ends.getValue(it)) == false }
        // Puts every view back to its start values so that nothing jumps before the first frame.
        starts.forEach { (v, start) -> apply(v, start) }
    }

    fun start(delayed: Long) {
        view.tag = this
        view.addOnAttachStateChangeListener(detachListener)
        // A delayed start fires only if no cancel or newer transition has taken the tag in the
        // meantime.
        if (delayed > 0) view.postDelayed({ if (view.tag === this) engineAnimator.start() }, delayed)
        else engineAnimator.start()
    }

    fun cancel() {
        if (view.tag === this) view.tag = null
        view.removeOnAttachStateChangeListener(detachListener)
        engineAnimator.cancel()
    }

    private fun record(v: View, into: HashMap<View, FloatArray>) {
        // The order of the values (translationX, translationY, alpha, rotation, scaleX, scaleY,
        // elevation) must match the indices used by apply.
        into[v] = floatArrayOf(v.translationX, v.translationY, v.alpha, v.rotation, v.scaleX, v.scaleY, v.elevation)
        if (v is ViewGroup) for (i in 0 until v.childCount) record(v.getChildAt(i), into)
    }

    private fun apply(v: View, p: FloatArray) {
        v.translationX = p[0]
        v.translationY = p[1]
        v.alpha = p[2]
        v.rotation = p[3]
        v.scaleX = p[4]
        v.scaleY = p[5]
        v.elevation = p[6]
    }
}
