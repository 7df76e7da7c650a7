/*
 * Binding helpers that replace a view's background with gradient or rounded-shape drawables;
 * colors default to resource colors and sizes are given in dp.
 */
package com.nordadex.vcus.widget

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.miraclevision.vcus.R
import com.nordadex.uikit.dp
import com.nordadex.uikit.dpf
import com.nordadex.uikit.resColor
import com.nordadex.uikit.corner.FrameContainer
import com.nordadex.vcus.util.GradientDrawableFactory

fun fcProA(view: FrameContainer, isEnable: Boolean) {
    // Sets a fixed three-color gradient on the container's corner delegate, whatever isEnable is.
    view.cornerDelegate.gradient = intArrayOf(0xFF55C2FF.toInt(), 0xFF9779FF.toInt(), 0xFFF665AB.toInt())
}

fun gradientDrawable(
    view: View,
    color: Int,
    cornerRadius: Float = 0f,
    strokeWidth: Float = 0f,
    strokeColor: Int = resColor(R.color.gray_d)
) {
    view.background = GradientDrawable().apply {
        setColor(color)
        // cornerRadius and strokeWidth are in dp and are converted to pixels here; the default
        // width of 0 gives no visible border.
        setCornerRadius(cornerRadius.dpf)
        setStroke(strokeWidth.dp, strokeColor)
    }
}

fun proA(view: View, isEnable: Boolean) {
    view.background = GradientDrawableFactory.createProGradient()
}

fun shadowTB(
    view: View,
    startColor: Int = resColor(R.color.transparent),
    endColor: Int = resColor(com.nordadex.uikit.R.color.black),
    isHorizontal: Boolean = false
) {
    // Two-color fade, from transparent to black by default, top to bottom unless isHorizontal is
    // true.
    view.background = GradientDrawable().apply {
        colors = intArrayOf(startColor, endColor)
        orientation = if (isHorizontal) GradientDrawable.Orientation.LEFT_RIGHT else GradientDrawable.Orientation.TOP_BOTTOM
    }
}
