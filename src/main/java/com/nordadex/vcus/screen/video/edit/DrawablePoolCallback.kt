/*
 * A (Drawable) -> Unit callback that ignores the drawable it receives and only marks the manager's
 * data as changed.
 */
package com.nordadex.vcus.screen.video.edit

import android.graphics.drawable.Drawable

internal class DrawablePoolCallback(val manager: TimelineInfoManager) : (Drawable) -> Unit {
    override fun invoke(it: Drawable) {
        manager.markDataChanged()
    }
}
