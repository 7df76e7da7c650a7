/*
 * Builds GradientDrawable backgrounds from a fill colour, an optional stroke and corner radii.
 * Every createDrawable overload fills in defaults (shape 0, which is GradientDrawable.RECTANGLE,
 * no stroke, radius 0) and ends in the five-argument vararg version, which does the work.
 * createProGradient is separate and makes a fixed three-colour linear gradient.
 */
package com.nordadex.vcus.util

import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import com.nordadex.uikit.DisplayUtils
import kotlin.jvm.JvmOverloads

object GradientDrawableFactory {

    fun createDrawable(@ColorInt solid: Int): GradientDrawable {
        return createDrawable(0, solid, 0f, 0)
    }

    fun createDrawable(@ColorInt solid: Int, @Dimension strokeWidth: Float, @ColorInt strokeColor: Int): GradientDrawable {
        return createDrawable(0, solid, strokeWidth, strokeColor)
    }

    @JvmOverloads
    fun createDrawable(shape: Int, @ColorInt solid: Int, @Dimension strokeWidth: Float = 0f, @ColorInt strokeColor: Int = 0): GradientDrawable {
        return createDrawable(shape, solid, strokeWidth, strokeColor, 0f)
    }

    fun createDrawable(shape: Int, @ColorInt solid: Int, @Dimension strokeWidth: Float, @ColorInt strokeColor: Int, vararg radius: Float): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setColor(solid)
        gradientDrawable.shape = shape
        // Only a positive width draws a stroke; the width goes through DisplayUtils.dip2px, and
        // setStroke takes the result as pixels.
        if (strokeWidth > 0) {
            gradientDrawable.setStroke(DisplayUtils.dip2px(strokeWidth), strokeColor)
        }
        // One value sets a uniform radius, e.g. 8f rounds all corners by 8 px; otherwise the array
        // goes to cornerRadii as x,y pairs for top-left, top-right, bottom-right and bottom-left.
        if (radius.size == 1) {
            gradientDrawable.cornerRadius = radius[0]
        } else {
            gradientDrawable.cornerRadii = radius
        }
        return gradientDrawable
    }

    fun createDrawable(shape: Int, @ColorInt solid: Int, vararg radius: Float): GradientDrawable {
        return createDrawable(shape, solid, 0f, 0, *radius)
    }

    fun createDrawable(@ColorInt solid: Int, vararg radius: Float): GradientDrawable {
        return createDrawable(0, solid, 0f, 0, *radius)
    }

    fun createProGradient(orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TL_BR): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.orientation = orientation
        // The fixed ARGB colours are spread evenly from the start to the end of the orientation,
        // top-left to bottom-right by default.
        gradientDrawable.colors = intArrayOf(0xFF55C2FF.toInt(), 0xFF9779FF.toInt(), 0xFFF665AB.toInt())
        return gradientDrawable
    }

}
