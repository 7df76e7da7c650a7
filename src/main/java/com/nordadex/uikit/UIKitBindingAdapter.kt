/*
 * Data Binding adapters that map the ui_kit:ccCorner* layout attributes onto a FrameContainer.
 * Lengths (the radius of all corners, each single corner and the stroke width) are written in dp
 * in the layout and converted to float pixels through dpf before they reach the view. Boolean and
 * color values pass through unchanged. Shadow settings go to the view's cornerDelegate and press
 * effects to its pressDelegate, while corner and stroke settings are set on the view itself.
 */
package com.nordadex.uikit

import androidx.annotation.ColorInt
import androidx.databinding.BindingAdapter
import com.nordadex.uikit.corner.FrameContainer

@BindingAdapter("ui_kit:ccCorner")
fun ccCorner(view: FrameContainer, corner: Float) {
    // The radius arrives in dp and is converted with dpf, the same conversion the single-corner
    // adapters below use.
    view.corner(corner.dpf)
}

@BindingAdapter("ui_kit:ccCornerBL")
fun ccCornerBL(view: FrameContainer, corner: Float) {
    view.cornerBL(corner.dpf)
}

@BindingAdapter("ui_kit:ccCornerBR")
fun ccCornerBR(view: FrameContainer, corner: Float) {
    view.cornerBR(corner.dpf)
}

@BindingAdapter("ui_kit:ccCornerCircle")
fun ccCornerCircle(view: FrameContainer, isCircle: Boolean) {
    view.isCircle = isCircle
}

/**
 * An adapter with several attributes requires all of them by default, so this one runs only when
 * the layout sets all three press attributes.
 */
@BindingAdapter(value = ["ui_kit:ccCornerPressZoomIn", "ui_kit:ccCornerPressZoomOut", "ui_kit:ccCornerPressAlpha"])
fun ccCornerPressZoom(view: FrameContainer, isPressZoomIn: Boolean, isPressZoomOut: Boolean, isPressAlpha: Boolean) {
    view.pressDelegate.isAlpha = isPressAlpha
    view.pressDelegate.isZoomIn = isPressZoomIn
    view.pressDelegate.isZoomOut = isPressZoomOut
}

@BindingAdapter("ui_kit:ccCornerShadowEnable")
fun ccCornerShadow(view: FrameContainer, isShadowEnable: Boolean) {
    view.cornerDelegate.isShadowEnable = isShadowEnable
}

@BindingAdapter("ui_kit:ccCornerShadowColor")
fun ccCornerShadowColor(view: FrameContainer, @ColorInt shadowColor: Int) {
    view.cornerDelegate.shadowColor = shadowColor
}

@BindingAdapter("ui_kit:ccCornerStrokeAlign")
fun ccCornerStrokeAlign(view: FrameContainer, strokeAlign: Int) {
    // Only -1, 0 and 1 pass through; any other value, for example 2, is replaced by -1.
    view.strokeAlign = if (strokeAlign == -1 || strokeAlign == 0 || strokeAlign == 1) strokeAlign else -1
}

@BindingAdapter("ui_kit:ccCornerStrokeColor")
fun ccCornerStrokeColor(view: FrameContainer, strokeColor: Int) {
    view.strokeColor = strokeColor
}

@BindingAdapter("ui_kit:ccCornerStrokeEnable")
fun ccCornerStrokeEnable(view: FrameContainer, isStrokeEnable: Boolean) {
    view.isStrokeEnable = isStrokeEnable
}

@BindingAdapter("ui_kit:ccCornerStrokeWidth")
fun ccCornerStrokeWidth(view: FrameContainer, strokeWidth: Float) {
    // The width is converted from dp to float pixels, like the corner radii.
    view.strokeWidth = strokeWidth.dpf
}

@BindingAdapter("ui_kit:ccCornerTL")
fun ccCornerTL(view: FrameContainer, corner: Float) {
    view.cornerTL(corner.dpf)
}

@BindingAdapter("ui_kit:ccCornerTR")
fun ccCornerTR(view: FrameContainer, corner: Float) {
    view.cornerTR(corner.dpf)
}
