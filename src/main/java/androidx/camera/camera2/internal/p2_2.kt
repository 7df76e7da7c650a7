package androidx.camera.camera2.internal

import app.databinding.ClipListLayoutBinding
import com.nordadex.vcus.screen.album.page.EditMediaSelectPage

/**
 * The album slot bar after a timeline change (ActionRunnable's page kind): scrolls to the selected
 * slot and enables next while some slot holds media.
 */
class p2_2(val target: Any?, val argument: Any?, val kind: Int) : Runnable {
    override fun run() {
        (target as EditMediaSelectPage).run {
            with(argument as ClipListLayoutBinding) {
                // A negative position is never scrolled to.
                if (adapter.currentPosition >= 0 && albumViewModel.fromAlbum) {
                    clipList.smoothScrollToPosition(adapter.currentPosition)
                }
                container.run{
                    // The press state and the alpha change together: enabled at 1, disabled at
                    // 0.5.
                    if (hasSelectableMedia) {
                        pressDelegate.isEnable = true
                        alpha = 1f
                    } else {
                        pressDelegate.isEnable = false
                        alpha = 0.5f
                    }
                }
            }
        }
    }
}
