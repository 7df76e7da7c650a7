/*
 * Forwards values from an observed source to one of several screens: the integer given at
 * construction picks, on every onChanged call, which class the target is cast to and what is done
 * with the value. A type that does not match its target fails with ClassCastException at the first
 * value, not when the observer is built.
 */
package androidx.camera.camera2.internal

import androidx.lifecycle.Observer
import com.nordadex.vcus.model.datasource.database.entity.TextAnimEntity
import com.nordadex.vcus.screen.video.edit.PageViewModel
import com.nordadex.vcus.screen.video.edit.cover.VideoMediaCover
import com.nordadex.vcus.screen.video.edit.cover.VideoTabsCover
import com.nordadex.vcus.screen.video.edit.page.SegmentTrimPage
import com.nordadex.vcus.screen.video.edit.tab.text.TextAnimPage

/**
 * Observer that forwards each observed value to the handler selected by [type].
 */
class StudioChangeObserver(val target: Any, val type: Int) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        // Types 0 to 3 have their own branches; any other value, negatives included, goes to the
        // text-animation branch.
        when (type) {
            0 -> {
                (target as d0_2.a_2<Any?>).value = it
            }
            1 -> {
                (target as VideoMediaCover).run {
                    (it as PageViewModel.InsetAnimationPackage?)?.let {
                        updateDisplayMatrix(it.insets.left, it.insets.top, it.insets.right, it.insets.bottom)
                    }
                }
            }
            2 -> {
                (target as VideoTabsCover).showContent(it == null)
            }
            3 -> {
                (target as SegmentTrimPage).run {
                    initFrames()
                    updateTabSelection()
                }
            }
            else -> {
                (target as TextAnimPage).run {
                    val entity = (it as TextAnimEntity?)
                    val position = textAnimAdapter.getEntityPosition(entity)
                    // A position of -1 means the adapter has no entry for the entity, and nothing
                    // is applied.
                    if (position != -1) applyTextAnim(entity!!, position)
                }
            }
        }
    }
}
