/*
 * Acts as a Bitmap callback that starts colour picking on the cover's colorPickView, passing the
 * bitmap, the cover group's display matrix and the stored listener.
 */
package com.nordadex.vcus.screen.video.edit.cover

import android.graphics.Bitmap
import com.nordadex.vcus.widget.gesture.ColorPickView

class ColorPickStarter(
    private val cover: VideoMediaCover,
    private val listener: ColorPickView.ColorPickListener
) : (Bitmap) -> Unit {
    override fun invoke(selected: Bitmap) {
        with(cover.binding) {
            colorPickView.startColorPick(
                selected,
                cover.coverGroup.displayMatrix,
                listener
            )
        }
    }
}
