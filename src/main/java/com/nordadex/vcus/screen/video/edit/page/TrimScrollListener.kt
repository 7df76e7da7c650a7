/*
 * Turns horizontal scrolling of the trim page's frame strip into a new start time for the selected
 * clip. When a scroll begins from idle, the clip's group is locked for editing, any speed effect
 * is cleared to speed 1.0, and the reverse state is reset. When the scroll settles back to idle,
 * the scroll offset sets the media start time, the clip, track and group are trimmed to it, speed
 * is handed back to speedOperation, the group is unlocked, and the segment plays. `scrollState`
 * holds the previous state so that each of these branches fires only on its transition.
 */
package com.nordadex.vcus.screen.video.edit.page

import androidx.recyclerview.widget.RecyclerView
import com.renvozo.library.mtmediakit.constants.MTMediaClipSpeedMode
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip
import medialog.MediaLog

class TrimScrollListener(
    private val page: SegmentTrimPage
) : RecyclerView.OnScrollListener() {
    /**
     * Starts at SCROLL_STATE_IDLE, so the first drag counts as a trim start.
     */
    private var scrollState: Int = RecyclerView.SCROLL_STATE_IDLE

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // Fires only on the move from idle to moving; a change from settling to dragging does not
        // lock again.
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_IDLE) {
            // start trim: lock the clip's group and drop its speed effect while scrolling
            val timelineInfoManager = page.studioViewModel.timelineInfoManager
            val currentClipInfo = page.studioViewModel.selectedClipInfo
            val clip = currentClipInfo?.clip
            if (clip != null) {
                val clipEditor = timelineInfoManager.studioViewModel.mediaEditor.clipEditFeature
                val clipId = clip.clipId
                // When editing is disabled, this logs and skips the locking, but resetReverse
                // below still runs.
                if (clipEditor.isEditDisabled()) {
                    MediaLog.w("MTMediaEditor", "cannot removeMediaClip, is destroy")
                } else {
                    val wrap = clipEditor.editHelper.findClipWrapByClipId(clipEditor.mediaClips, clipId)
                    if (wrap != null) {
                        val mediaClipIndex = wrap.mediaClipIndex
                        val singleClipIndex = wrap.singleClipIndex
                        // checkTrack must pass for this media clip index and single clip index
                        // before the player is locked or the group is touched.
                        if (clipEditor.editHelper.checkTrack(
                                clipEditor.mediaClips, clipEditor.mvGroups, mediaClipIndex, singleClipIndex
                            )
                        ) {
                            // Player lock and unlock bracket the speed edits, so the player does
                            // not run between them.
                            clipEditor.player.lock()
                            val singleClip = clipEditor.editHelper.findSingleClipAt(clipEditor.mediaClips[mediaClipIndex], 0)
                            val player = clipEditor.player
                            if (!player.isReleased()) {
                                // Timeline groups are indexed like mediaClips.
                                val group = clipEditor.mvGroups[mediaClipIndex]
                                // The group stays edit-locked after this method returns, until the
                                // end-trim branch unlocks it.
                                player.getPlayer().lockEditMTMVGroup(group)
                            }
                            // Only a speed clip with a mode other than NONE is changed; its track
                            // is set to speed 1.0, and the group length is set to the track's
                            // duration so the strip matches unscaled time while dragging.
                            if (singleClip is MTSpeedMediaClip &&
                                singleClip.speedMode != MTMediaClipSpeedMode.MT_MEDIA_CLIP_SPEED_MODE_NONE
                            ) {
                                val group = clipEditor.mvGroups[mediaClipIndex]
                                val track = clipEditor.mvGroups[mediaClipIndex].tracks[0]
                                track.clearSpeedEffect()
                                track.setSpeed(1.0f)
                                group.setDuration(track.duration)
                                clipEditor.editHelper.releaseTrack(track)
                            }
                            clipEditor.player.unlock()
                        } else {
                            MediaLog.w("MTMediaEditor", "cannot startTrim, data is not valid, index:$mediaClipIndex")
                        }
                    }
                }
            }
            // Runs on every trim start, even when no clip is selected.
            page.studioViewModel.resetReverse()
        }

        val scrollRange = page.frameStripOffset
        // A zero offset range, a zero media duration or a zero segment duration skips the trim and
        // leaves only the state update at the end.
        if (scrollRange > 0.0f) {
            val mediaDuration = page.mediaDuration
            if (mediaDuration > 0L) {
                val segmentDuration = page.segmentDuration
                if (segmentDuration > 0L &&
                    scrollState != RecyclerView.SCROLL_STATE_IDLE &&
                    newState == RecyclerView.SCROLL_STATE_IDLE
                ) {
                    // The slack the segment can slide over. With media 10000 and segment 4000,
                    // this is 6000; an offset of 150 over a range of 300 is 0.5, so the new start
                    // is 3000.
                    val disMillis = mediaDuration - segmentDuration
                    val disPrecent = recyclerView.computeHorizontalScrollOffset() / scrollRange * 1.0f
                    val disDuration = disMillis * disPrecent

                    val clipInfo = page.studioViewModel.selectedClipInfo

                    clipInfo?.let {
                        val speed = page.studioViewModel.selectedClipInfo?.speed ?: 1.0f
                        // The start is scaled by speed: at speed 2.0, a 3000 offset becomes a
                        // media start of 6000.
                        page.studioViewModel.selectedClipInfo?.mediaStartTime = (disDuration * speed).toLong()

                        // trim the clip to the new start time
                        val timelineInfoManager = page.studioViewModel.timelineInfoManager
                        val trimClip = it.clip
                        if (trimClip != null) {
                            val startTime = it.mediaStartTime * 1.0f
                            val segment = it.segmentDuration.toFloat()
                            val endTime = it.speed * segment + startTime
                            val clipEditor = timelineInfoManager.studioViewModel.mediaEditor.clipEditFeature
                            val clipId = trimClip.clipId
                            var trimStart = startTime.toLong()
                            var trimEnd = endTime.toLong()
                            if (!clipEditor.isEditDisabled()) {
                                val wrap = clipEditor.editHelper.findClipWrapByClipId(clipEditor.mediaClips, clipId)
                                if (wrap != null) {
                                    val mediaClipIndex = wrap.mediaClipIndex
                                    val singleClipIndex = wrap.singleClipIndex
                                    // Both this single clip index and index 0 must pass
                                    // checkTrack, and each failure is logged with its own message.
                                    if (!clipEditor.editHelper.checkTrack(
                                            clipEditor.mediaClips, clipEditor.mvGroups, mediaClipIndex, singleClipIndex
                                        )
                                    ) {
                                        MediaLog.w("MTMediaEditor", "cannot trimClip, data is not valid, index:$mediaClipIndex")
                                    } else if (!clipEditor.editHelper.checkTrack(
                                            clipEditor.mediaClips, clipEditor.mvGroups, mediaClipIndex, 0
                                        )
                                    ) {
                                        MediaLog.w("MTMediaEditor", "cannot trimInternal, data is not valid, index:$mediaClipIndex")
                                    } else {
                                        val singleClip =
                                            clipEditor.editHelper.findSingleClipAt(clipEditor.mediaClips[mediaClipIndex], 0)
                                        val group = clipEditor.mvGroups[mediaClipIndex]
                                        val track = group.tracks[0]
                                        // The start is clamped at 0 and the end at the file's
                                        // duration, so the trimmed length never goes past the
                                        // file.
                                        if (trimStart < 0L) {
                                            trimStart = 0L
                                        }
                                        if (trimEnd > singleClip.fileDuration) {
                                            trimEnd = singleClip.fileDuration
                                        }
                                        // The clip, its track and the group all take the same
                                        // start and length, keeping the timeline and the clip data
                                        // equal.
                                        singleClip.setStartTime(trimStart)
                                        singleClip.setEndTime(trimEnd)
                                        track.setFileStartTime(trimStart)
                                        val duration = trimEnd - trimStart
                                        track.setDuration(duration)
                                        group.setDuration(duration)
                                        MediaLog.d("MTMediaEditor", "trimInternal, $mediaClipIndex,$trimStart,$trimEnd")
                                        clipEditor.editHelper.releaseTrack(track)
                                    }
                                }
                            }
                        }

                        // end trim: restore speed and unlock the clip's group
                        val endTimelineInfoManager = page.studioViewModel.timelineInfoManager
                        val endClip = it.clip
                        if (endClip != null) {
                            val clipEditor = endTimelineInfoManager.studioViewModel.mediaEditor.clipEditFeature
                            val clipId = endClip.clipId
                            if (!clipEditor.isEditDisabled()) {
                                val wrap = clipEditor.editHelper.findClipWrapByClipId(clipEditor.mediaClips, clipId)
                                if (wrap != null) {
                                    val mediaClipIndex = wrap.mediaClipIndex
                                    val singleClipIndex = wrap.singleClipIndex
                                    if (clipEditor.editHelper.checkTrack(
                                            clipEditor.mediaClips, clipEditor.mvGroups, mediaClipIndex, singleClipIndex
                                        )
                                    ) {
                                        clipEditor.player.lock()
                                        if (!clipEditor.editHelper.checkTrack(
                                                clipEditor.mediaClips, clipEditor.mvGroups, mediaClipIndex, 0
                                            )
                                        ) {
                                            MediaLog.w("MTMediaEditor", "cannot endTrim, data is not valid, index:$mediaClipIndex")
                                        } else {
                                            if (clipEditor.editHelper.findSingleClipAt(
                                                    clipEditor.mediaClips[mediaClipIndex], 0
                                                ) is MTSpeedMediaClip
                                            ) {
                                                // Only speed clips are handed back to
                                                // speedOperation, which pairs with the speed reset
                                                // done at trim start.
                                                clipEditor.editorContext.speedOperation.changeClipSpeed(mediaClipIndex, 0)
                                            }
                                            val player = clipEditor.player
                                            // A refresh is posted before the group unlock, and the
                                            // unlock is skipped when the player has been released.
                                            player.postRefreshTask()
                                            if (!player.isReleased()) {
                                                player.getPlayer().unlockEditMTMVGroup(
                                                    clipEditor.mvGroups[mediaClipIndex]
                                                )
                                            }
                                        }
                                        clipEditor.player.unlock()
                                    }
                                }
                            }
                        }
                        // Plays the clip's segment after every settled trim, whether or not the
                        // editor accepted the trim.
                        page.studioViewModel.playClipSegment(it.index, true)
                    }
                }
            }
        }
        // Updated last, so both transition checks above compare against the state from before this
        // call.
        scrollState = newState
    }
}
