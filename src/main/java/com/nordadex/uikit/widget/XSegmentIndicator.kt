package com.nordadex.uikit.widget

import android.content.Context
import android.graphics.Canvas

/**
 * An extra mark that an XSegmentButtonGroup draws over its own indicator.
 */
abstract class XSegmentIndicator(val context: Context) {
    abstract fun onDraw(group: XSegmentButtonGroup?, canvas: Canvas?)
}
