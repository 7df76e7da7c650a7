/*
 * A FrameLayout that receives player events and fans each one out to every cover of every
 * CoverHostLayout in coverGroups, visiting groups and then their covers in list order. Video
 * ready, pause, play-start, end, release and size events are forwarded, as are progress, timeline,
 * seek, reverse, surface-size and player-status events. The prepared, error, reset, release,
 * frame-rendered, save/restore and cover show/hide/layout callbacks stop here. When the view
 * leaves the window, every cover gets onDetach and the group list is emptied, so later events
 * reach no cover until groups are added again.
 */
package com.nordadex.vcus.screen.video.edit.cover

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus
import app.transition.PlayerEventListener

class CoverContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), PlayerEventListener {

    /**
     * Groups are added from outside this class; with an empty list every forwarded event is a
     * no-op.
     */
    var coverGroups = ArrayList<CoverHostLayout>()

    override fun onCoverShow() {
    }

    override fun onCoverHide() {
    }

    override fun onVideoReady() {
        coverGroups.forEach {
            it.covers.forEach { it2 ->
                it2.onVideoReady()
            }
        }
    }

    override fun onVideoReverseStart() {
        forEachCover {
            it.onVideoReverseStart()
        }
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        coverGroups.forEach {
            it.covers.forEach { it2 ->
                it2.onVideoSizeChanged(width, height)
            }
        }
    }

    override fun onVideoReverseProgressUpdate(currPos: Long, totalDuration: Long) {
        forEachCover {
            it.onVideoReverseProgressUpdate(currPos, totalDuration)
        }
    }

    override fun onVideoPause() {
        coverGroups.forEach {
            it.covers.forEach { it2 ->
                it2.onVideoPause()
            }
        }
    }

    override fun onVideoReverseComplete() {
        forEachCover {
            it.onVideoReverseComplete()
        }
    }

    override fun onVideoReverseCancel() {
        forEachCover {
            it.onVideoReverseCancel()
        }
    }

    override fun onVideoProgressUpdate(currPos: Long, totalDuration: Long) {
        coverGroups.forEach {
            it.covers.forEach { it2 ->
                it2.onVideoProgressUpdate(currPos, totalDuration)
            }
        }
    }

    override fun onPlayerStatusChanged(status: MTMediaPlayerStatus) {
        coverGroups.forEach {
            it.covers.forEach { it2 ->
                it2.onPlayerStatusChanged(status)
            }
        }
    }

    override fun onPlayerPrepared() {
    }

    override fun onPlayerError() {
    }

    override fun onPlayerReset() {
    }

    override fun onPlayerRelease() {
    }

    override fun onFrameRendered() {
    }

    /**
     * For covers extending BaseCover this call, like onVideoRelease, lands on an empty final
     * method, so only other CoverView implementations can act on it.
     */
    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        coverGroups.forEach {
            it.covers.forEach { it2 ->
                it2.onSurfaceSizeChanged(width, height)
            }
        }
    }

    override fun onVideoPlayStart() {
        coverGroups.forEach {
            it.covers.forEach { it2 ->
                it2.onVideoPlayStart()
            }
        }
    }

    override fun onSeekStart() {
        coverGroups.forEach {
            it.covers.forEach { it2 ->
                it2.onSeekStart()
            }
        }
    }

    override fun onTimelineChanged(
        currentPosition: Long,
        totalDuration: Long,
        start: Long,
        end: Long
    ) {
        coverGroups.forEach {
            it.covers.forEach { it2 ->
                it2.onTimelineChanged(currentPosition, totalDuration, start, end)
            }
        }
    }

    override fun onVideoEnd() {
        coverGroups.forEach {
            it.covers.forEach { it2 ->
                it2.onVideoEnd()
            }
        }
    }

    override fun onVideoRelease() {
        coverGroups.forEach {
            it.covers.forEach { it2 ->
                it2.onVideoRelease()
            }
        }
    }

    override fun onSaveState() {
    }

    override fun onRestoreState() {
    }

    /**
     * Covers are detached before the FrameLayout's own detach handling runs, and because the list
     * is cleared, a later reattach starts with no covers.
     */
    override fun onDetachedFromWindow() {
        detachAllCovers()
        super.onDetachedFromWindow()
    }

    override fun onCoverLayoutChanged() {
    }

    /**
     * Uses the same group-then-cover traversal as the handlers written out in full; the action
     * receives each cover as a CoverView.
     */
    fun forEachCover(action: (CoverView) -> Unit) {
        coverGroups.forEach {
            it.covers.forEach(action)
        }
    }

    /**
     * Each cover in each group gets onDetach; clearing afterwards means a repeat call reaches no
     * cover.
     */
    fun detachAllCovers() {
        coverGroups.forEach {
            it.covers.forEach { cover ->
                cover.onDetach()
            }
        }
        coverGroups.clear()
    }
}
