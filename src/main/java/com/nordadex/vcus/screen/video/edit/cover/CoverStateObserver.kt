/*
 * Dispatches LiveData values by kind to eight handlers. Each handler casts target and the value to
 * the types it expects. The handlers cover playback progress for a controller cover, color picking
 * for a media cover, sub-tab screens with the function fragment's offset, and toolbar button
 * states for the selected clip. The rest forward values to filter, sticker, text template and
 * transition pages. Kinds 0 to 6 select the named branches, and any other kind falls through to
 * the transition handler. A mismatched target or value type throws at the cast.
 */
package com.nordadex.vcus.screen.video.edit.cover

import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.Observer
import com.miraclevision.vcus.R
import com.nordadex.uikit.animation.animationTransition
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.resString
import com.nordadex.vcus.model.datasource.database.entity.StickerEntity
import com.nordadex.vcus.model.datasource.database.entity.TextTemplateEntity
import com.nordadex.vcus.model.datasource.database.entity.TransitionEntity
import com.nordadex.vcus.screen.video.edit.BaseClipInfo
import com.nordadex.vcus.screen.video.edit.VideoEditTabType
import com.nordadex.vcus.screen.video.edit.info.TextClipInfo
import com.nordadex.vcus.screen.video.edit.tab.filter.FilterTabPage
import com.nordadex.vcus.screen.video.edit.tab.sticker.StickerTagPage
import com.nordadex.vcus.screen.video.edit.tab.text.TextTemplateGridPage
import com.nordadex.vcus.screen.video.edit.tab.transition.TransitionsPage
import com.nordadex.vcus.widget.gesture.ColorPickView
import com.nordadex.vcus.widget.screen.Screen
import app.databinding.StudioToolbarBinding

/**
 * Observer shared by several screens; [kind] picks the handler and [target] is the object it works on.
 */
class CoverStateObserver(val target: Any, val kind: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                val cover = target as VideoControllCover
                // A null value fails this cast, so the source must emit non-null floats.
                val progress = it as Float
                // Progress is treated as a fraction of the whole. For example, 0.25 with a
                // duration of 8000 gives a start of 2000, and the seek bar gets 0.25 *
                // maxProgress truncated to Int.
                val start = progress * cover.studioViewModel.getDuration()
                cover.binding.seekBar.setProgress((progress * cover.maxProgress).toInt())
                // The timeline is auto-scrolled only while the user is not scrolling it, so
                // playback never overrides a drag in progress.
                if (!cover.binding.videoScrollGroup.inScrollControllByUser()) {
                    cover.binding.videoScrollGroup
                        .scrollToTargetX(cover.timeToScrollX(start.toLong()))
                }
                // The time label gets the truncated start time and the full duration.
                cover.updateTimeText(start.toLong(), cover.studioViewModel.getDuration())
            }
            1 -> {
                val cover = target as VideoMediaCover
                val listener = it as ColorPickView.ColorPickListener?
                if (listener == null) {
                    cover.binding.colorPickView.clear()
                } else {
                    // The frame arrives in a callback. A null frame starts no pick, and a real one
                    // is picked against the cover group's display matrix.
                    cover.studioViewModel.getCurrentFrame(1) { frame ->
                        frame?.let { cover.binding.colorPickView.startColorPick(it, cover.coverGroup.displayMatrix, listener) }
                    }
                }
            }
            2 -> {
                val cover = target as VideoSubBottomCover
                val type = it as VideoEditTabType?
                val helper = cover.subTabBottomHelper
                if (type != null) {
                    // A tab type without an fgClazz throws here, because of the non-null
                    // assertion.
                    helper.showScreen(Screen(type.tag, type.fgClazz!!))
                    val functionFragment = cover.displayModeHelper.functionFragment
                    if (functionFragment != null) {
                        val view = functionFragment.view
                        if (view != null) {
                            // Both branches animate the function fragment over 300 ms, but only
                            // when the fragment and its view both exist. Falls back to 180dp when
                            // no display mode has been set yet.
                            view.animationTransition(300L, AccelerateDecelerateInterpolator()) {
                                view.translationY = cover.pageViewModel.displayModeData.value?.limitBottom ?: getDpf(180)
                            }
                        }
                    }
                } else {
                    // A null tab hides the sub screen, and the function fragment is animated back
                    // to a translationY of 0.
                    helper.showScreen(null)
                    val functionFragment = cover.displayModeHelper.functionFragment
                    if (functionFragment != null) {
                        val view = functionFragment.view
                        if (view != null) {
                            view.animationTransition(300L, AccelerateDecelerateInterpolator()) { view.translationY = 0f }
                        }
                    }
                }
                // The background color is refreshed after either branch, whether or not any
                // animation ran.
                cover.updateBackgroundColor()
            }
            3 -> {
                val binding = target as StudioToolbarBinding
                val info = it as BaseClipInfo?
                binding.timelineView.operator.selectClip(info)
                binding.timelineView.invalidateTrackGroup()
                if (info != null) {
                    binding.iconPlay.delegate.isEnable = true
                    binding.iconRedo.delegate.isEnable = true
                    binding.iconPlay.alpha = 1.0f
                    binding.iconRedo.alpha = 1.0f
                    // The delete icon acts only for a text clip that has music. Its label then
                    // shows the mute state, sound-off when muted and sound-on otherwise.
                    if (info is TextClipInfo && info.hasMusic()) {
                        binding.iconDelete.delegate.isEnable = true
                        binding.iconDelete.alpha = 1.0f
                        binding.iconDelete.text = if (info.isMute) resString(R.string.ic_shot_sound_off) else resString(R.string.ic_shot_sound_on)
                    } else {
                        binding.iconDelete.delegate.isEnable = false
                        binding.iconDelete.text = resString(R.string.ic_shot_sound_on)
                        binding.iconDelete.alpha = 0.5f
                    }
                } else {
                    // With no selection, any running animation on the redo icon is cancelled. All
                    // three icons are then disabled, dimmed to 0.5 alpha, and the delete label is
                    // reset to sound-on.
                    binding.iconRedo.animate().cancel()
                    binding.iconDelete.delegate.isEnable = false
                    binding.iconPlay.delegate.isEnable = false
                    binding.iconRedo.delegate.isEnable = false
                    binding.iconDelete.alpha = 0.5f
                    binding.iconPlay.alpha = 0.5f
                    binding.iconRedo.alpha = 0.5f
                    binding.iconDelete.text = resString(R.string.ic_shot_sound_on)
                }
            }
            4 -> {
                // The unchecked Pair cast is suppressed at the method level, and the value goes
                // unchanged to the page's static handler.
                FilterTabPage.onAnimationInCompleted(target as FilterTabPage, it as Pair<Nothing, Nothing>)
            }
            5 -> {
                val page = target as StickerTagPage
                val entity = it as StickerEntity
                // The adapter reports -1 for an entity it does not hold. Such an entity leaves the
                // current selection unchanged.
                if (page.adapter.getEntityPosition(entity) != -1) {
                    page.adapter.setCurrentSelectEntity(entity)
                }
            }
            6 -> {
                val page = target as TextTemplateGridPage
                val entity = it as TextTemplateEntity
                (if (entity.categoryId == page.tagMid) page.textViewModel else null)?.applyTemplate(entity)
            }
            else -> {
                (target as TransitionsPage).onTransitionChanged(it as Triple<String, Int, TransitionEntity>)
            }
        }
    }
}
