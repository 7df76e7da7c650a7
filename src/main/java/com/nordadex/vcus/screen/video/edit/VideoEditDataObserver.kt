/*
 * Routes each LiveData value to one of five handlers selected by kind, casting target to the
 * screen or page type that handler expects. The choice of handler is fixed at construction, so the
 * same class is registered once per target and kind pairing. The handlers start a share to a
 * platform, refresh the controller lists, toggle the cover image, load clip data into the speed
 * page, or apply a font. If kind and target don't match, the first value that arrives throws
 * ClassCastException.
 */
package com.nordadex.vcus.screen.video.edit

import androidx.lifecycle.Observer
import com.miraclevision.vcus.R
import com.nordadex.uikit.gone
import com.nordadex.uikit.resString
import com.nordadex.uikit.visible
import com.nordadex.uikit.rv.AdapterDataBuilder
import com.nordadex.vcus.model.datasource.database.entity.FontEntity
import com.nordadex.vcus.screen.video.edit.cover.VideoControllCover
import com.nordadex.vcus.screen.video.edit.cover.VideoMediaCover
import com.nordadex.vcus.screen.video.edit.tab.speed.ClipViewHolder
import com.nordadex.vcus.screen.video.edit.tab.speed.SpeedTabPage
import com.nordadex.vcus.screen.video.edit.tab.text.TextFontPage
import com.nordadex.vcus.util.ShareUtil
import util.StringUtils

/**
 * Shared observer; [kind] selects which handler runs and what [target] is.
 */
class VideoEditDataObserver(val target: Any, val kind: Int) : Observer<Any?> {
    /**
     * Each branch first casts target, and that cast smart-casts it for the rest of the branch, so
     * the fields used later resolve against that type.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                target as VideoStudioScreen
                // The value must be a non-null String naming the target platform; a null value
                // fails the cast.
                val platform = value as String

                // The shared text is the localized message joined with the fixed URL by
                // StringUtils.concat.
                val link = resString(R.string.share_vcus_content)
                val url = "https://share.example/app"
                // requireActivity needs the screen to be attached to an activity when the value
                // arrives, and the callback from shareCallback goes with the share request.
                ShareUtil.shareLinkToPlatform(
                    target.requireActivity(),
                    platform,
                    StringUtils.concat(link, url),
                    target.shareCallback()
                )
            }
            1 -> {
                target as VideoControllCover
                val timelineInfo = value as VideoStudioTimelineInfo
                // Clips feed videoList and transition positions feed sceneList, both taken from
                // the same timeline snapshot so the two lists stay in step.
                target.videoList.notifyDataChange(timelineInfo.videoClips)
                target.sceneList.notifyDataChange(timelineInfo.transitionPositions)
            }
            2 -> {
                target as VideoMediaCover
                (value as Boolean?)?.let {
                    val cover = target.binding.imageView
                    if (it) cover.visible() else cover.gone()
                }
            }
            3 -> {
                target as SpeedTabPage
                val timelineInfo = value as VideoStudioTimelineInfo
                // The original per-clip values are captured only once
                if (target.speedViewModel.curveEntities == null
                    || target.speedViewModel.selectedFlags == null
                ) {
                    // The four lists run parallel to videoClips, so index i in each belongs to
                    // clip i; with 3 clips each list has 3 entries. Only curveEntities and
                    // selectedFlags are checked, so later timeline values leave all four as first
                    // captured.
                    target.speedViewModel.curveEntities = timelineInfo.videoClips.map { it.curve }
                    target.speedViewModel.selectedFlags =
                        timelineInfo.videoClips.map { it.slomoFlag }
                    target.speedViewModel.speedValues = timelineInfo.videoClips.map { it.speed }
                    target.speedViewModel.speedClips = timelineInfo.videoClips.map { it.clip }
                    // The adapter is rebuilt from the current clips on every emission, each clip
                    // bound through ClipViewHolder.
                    target.clipAdapter.updateItemEntities(
                        AdapterDataBuilder.create()
                            .addEntities(timelineInfo.videoClips, ClipViewHolder::class.java)
                            .build()
                    )
                } else {
                    target.clipAdapter.updateItemEntities(
                        AdapterDataBuilder.create()
                            .addEntities(timelineInfo.videoClips, ClipViewHolder::class.java)
                            .build()
                    )
                }
            }
            else -> TextFontPage.applyFontIfPresent(
                target as TextFontPage,
                value as FontEntity?
            )
        }
    }
}
