/*
 * Base for one drawable layer of a seek bar; by default, a layer never snaps progress.
 */
package com.nordadex.uikit.seek

import android.graphics.Canvas

abstract class XSeekDrawPart(val parent: XSeekBar) {
    abstract fun onDraw(canvas: Canvas)

    abstract fun calculateDrawValue(fromUser: Boolean)

    open fun findAdsorbProgress(progress: Int): Int? {
        return null
    }
}
