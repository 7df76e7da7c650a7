/*
 * Turns LiveData updates into UI refreshes for one of six targets, chosen by the kind passed at
 * construction. Each branch casts the target and the emitted value to its expected types, so a
 * mismatched kind, target or value type fails with ClassCastException. The save-page branch
 * rebuilds the adapter list and keeps the earlier selection when an equal entity is still present.
 */
package com.nordadex.vcus.screen.album.page

import androidx.lifecycle.Observer
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.vcus.model.repository.album.MediaInfo
import com.nordadex.vcus.screen.video.edit.VideoEditTabType
import com.nordadex.vcus.screen.video.edit.VideoStudioDisplayMode
import com.nordadex.vcus.screen.video.edit.VideoStudioTimelineInfo
import com.nordadex.vcus.screen.video.edit.cover.VideoControllCover
import com.nordadex.vcus.screen.video.edit.cover.VideoMediaCover
import com.nordadex.vcus.screen.video.edit.cover.VideoSubBottomCover
import com.nordadex.vcus.screen.video.edit.page.VideoSavePage
import com.nordadex.vcus.screen.video.edit.tab.text.TextFontPage
import com.nordadex.vcus.screen.video.edit.tab.text.TextSubTabType

// Shared observer; kind selects which page or cover reacts to the change.
internal class LiveDataObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                target as ImagePage
                target.adapter.setCurrentSelectEntity(data as MediaInfo)
            }

            1 -> {
                target as VideoControllCover
                data as VideoStudioTimelineInfo

                // Only rows at transition positions are refreshed, with one notify call for each.
                for (posInfo in data.transitionPositions) {
                    target.sceneList.notifyItemChange(posInfo)
                }
            }

            2 -> {
                target as VideoMediaCover

                // Gestures are accepted only in timeline display mode or while the Text or Sticker
                // tab is open.
                target.binding.gestureView.isEnabled = target.pageViewModel.isDisplayMode(VideoStudioDisplayMode.VideoTimeline) || target.pageViewModel.isEditTab(VideoEditTabType.Text) || target.pageViewModel.isEditTab(VideoEditTabType.Sticker)
                target.binding.gestureView.onCurrentPositionChange(target.studioViewModel.currentPosition())
                target.binding.gestureView.dispatchCanvasMatrixChange(target.coverGroup.displayMatrix)
                target.binding.gestureView.invalidate()
            }

            // A null display mode is passed through unchanged.
            3 -> (target as VideoSubBottomCover).onDisplayModeChanged(data as VideoStudioDisplayMode?)

            4 -> {
                target as VideoSavePage

                val temp = data as List<*>

                val preSelectedEntity = target.adapter.getCurrentSelectEntity()

                val updatedItems = AdapterDataBuilder.create()
                    .addEntities(temp, VideoSavePage.SaveViewHolder::class.java)
                    .build()

                // Matching uses equality. With A selected and a new list [A', B] where A' equals
                // A, the item for A' is marked selected and A' is returned. If nothing matches, or
                // nothing was selected, the result is null.
                val existance = preSelectedEntity?.let { selected ->
                    updatedItems.find { item -> item.entity == selected }?.apply { isSelect = true }?.entity
                }

                target.adapter.updateItemEntities(updatedItems, false)
                // Set after the list swap, so the selection points at the new list's instance or
                // is cleared.
                target.adapter.setCurrentSelectEntity(existance)
            }
            else -> (target as TextFontPage).onSubTabChanged(data as TextSubTabType)
        }
    }
}
