package com.nordadex.uikit.animation

/**
 * Maps an animator fraction onto the range from startValue to endValue; value holds the last result.
 */
class XAnimatorFraction(var startValue: Float = 0f, var endValue: Float = startValue) {

    var value: Float = startValue

    fun mark(start: Number, end: Number) {
        startValue = start.toFloat()
        endValue = end.toFloat()
    }

    /** Animates from the current value to [end]. */
    fun to(end: Float) = mark(value, end)

    fun getFraction(fraction: Float): Float = startValue + (endValue - startValue) * fraction

    fun calculateValue(fraction: Float): Float {
        value = getFraction(fraction)
        return value
    }

    companion object {
        fun limit(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
    }
}
