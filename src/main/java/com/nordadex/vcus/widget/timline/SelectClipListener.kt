/*
 * Gesture callbacks for selecting a clip and dragging its edge handles: press, tap, move, release.
 */
package com.nordadex.vcus.widget.timline

import android.graphics.Rect

import com.nordadex.vcus.screen.video.edit.BaseClipInfo

interface SelectClipListener {

    fun onSelectIndicator(touchRect: Rect): Boolean

    fun onTap(touchRect: Rect): BaseClipInfo?

    fun restore()

    fun onMove(dx: Float, dy: Float)

}
