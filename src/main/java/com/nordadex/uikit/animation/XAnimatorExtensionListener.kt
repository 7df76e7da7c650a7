/*
 * Adapts XAnimator's listener interface to optional lambdas, so callers set only the callbacks
 * they need and attach them through a builder block.
 */
package com.nordadex.uikit.animation

class XAnimatorExtensionListener() : XAnimator.XAnimationListener {

    /**
     * Each callback is null until it is set, and its matching override does nothing while it stays
     * null.
     */
    var onStart: ((animation: XAnimator) -> Unit)? = null
    var onEnd: ((animation: XAnimator) -> Unit)? = null
    var onCancel: ((animation: XAnimator) -> Unit)? = null
    var onRepeat: ((animator: XAnimator) -> Unit)? = null
    var onUpdate: ((fraction: Float, value: Float) -> Unit)? = null

    /**
     * JvmName stops this method from clashing on the JVM with the setter generated for the
     * onUpdate property, which has the same signature; endWith does the same for onEnd.
     */
    @JvmName("updateWith")
    fun setOnUpdate(onUpdate: (fraction: Float, value: Float) -> Unit) {
        this.onUpdate = onUpdate
    }

    @JvmName("endWith")
    fun setOnEnd(onEnd: (animation: XAnimator) -> Unit) {
        this.onEnd = onEnd
    }

    override fun onAnimationStart(animation: XAnimator) {
        onStart?.invoke(animation)
    }

    override fun onAnimationEnd(animation: XAnimator) {
        onEnd?.invoke(animation)
    }

    override fun onAnimationCancel(animation: XAnimator) {
        onCancel?.invoke(animation)
    }

    override fun onAnimationRepeat(animator: XAnimator) {
        onRepeat?.invoke(animator)
    }

    override fun onAnimationUpdate(fraction: Float, value: Float) {
        onUpdate?.invoke(fraction, value)
    }

}

/**
 * Builds a new listener, applies block to it and passes it to setAnimationListener, returning that
 * call's result.
 */
fun XAnimator.animationListener(block: XAnimatorExtensionListener.() -> Unit): XAnimator =
    setAnimationListener(XAnimatorExtensionListener().apply(block))

@JvmName("listenTo")
fun animationListener(animator: XAnimator, block: XAnimatorExtensionListener.() -> Unit): XAnimator =
    animator.animationListener(block)
