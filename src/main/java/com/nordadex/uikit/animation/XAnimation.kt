/*
 * Runs a view through a transition built with a DSL block, cancelling any XAnimationTransition
 * already held in the view's tag first. The list helper applies this per view with index-based
 * timing, and the other helpers read the tag to cancel or query it.
 */
package com.nordadex.uikit.animation

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator

/**
 * XAnimation的DSL简化版本，
 * 使用View.animationTransition开始你的第一个动画
 *
 * 例如
 * ```
 * view.animationTransition {
 *      pose {
 *           translationX = 0f
 *       }
 *       action {
 *           translationX = 480f
 *           elevation = 5f
 *       }
 *       action {
 *           translationX = 0f
 *           elevation = 10f
 *       }
 * }
 * ```
 */
fun View.animationTransition(
    duration: Long = 300L,
    interpolator: Interpolator = AccelerateDecelerateInterpolator(),
    delayed: Long = 0L,
    content: XAnimationTransition.() -> Unit
) {
    // A transition left in the tag by an earlier call is cancelled, so two transitions do not
    // drive the same view at once.
    if (tag is XAnimationTransition) {
        (tag as XAnimationTransition).cancel()
    }
    // The steps run in a fixed order: pose() before the caller's content, snapShoot() after it,
    // and start(delayed) last.
    XAnimationTransition(this, duration, interpolator).apply {
        pose()
        content()
        snapShoot()
        start(delayed)
    }
}

typealias StartState = (index: Int, view: View) -> Unit
typealias AnimationProperties = (index: Int, view: View) -> Long

inline fun List<View>.animationTransitionForEach(
    noinline startState: StartState? = null,
    noinline delayeds: AnimationProperties? = null,
    durations: AnimationProperties = { _, _ -> 300 },
    interpolators: (index: Int, view: View) -> Interpolator = { _, _ -> AccelerateDecelerateInterpolator() },
    crossinline endState: (view: View) -> Unit
) {
    // startState runs at once for each view, before its transition is built. With delayeds = { i,
    // _ -> i * 50L }, the view at index 2 waits 100 ms; with delayeds null, every delay is 0.
    forEachIndexed { index, view ->
        startState?.invoke(index, view)
        val duration = durations(index, view)
        val interpolator = interpolators(index, view)
        val delayed = delayeds?.invoke(index, view) ?: 0L
        view.animationTransition(duration, interpolator, delayed) { endState(view) }
    }
}

fun View.clearTransition() {
    if (tag is XAnimationTransition) {
        (tag as XAnimationTransition).cancel()
    }
}

/**
 * Returns false when the tag is null or holds any other object.
 */
fun View.isInTransition(): Boolean {
    if (tag is XAnimationTransition) {
        return (tag as XAnimationTransition).engineAnimator.isRunning
    }
    return false
}
