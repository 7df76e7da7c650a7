/*
 * Holds one editing session's timeline: the clip and transition lists fixed at construction, plus
 * mutable studio, canvas and track settings. Zoom converts clip times to pixel positions, and
 * findFreeTrack relies on that conversion to place decoration clips. addDecorateClip appends to a
 * free track or adds a new one. Equality and hashing rest only on timestamp, which
 * refreshTimestamp renews.
 */
package com.nordadex.vcus.screen.video.edit

import android.net.Uri
import com.nordadex.uikit.getDpf
import com.nordadex.uikit.safeGet
import com.nordadex.vcus.model.datasource.database.entity.SlomoEntity
import com.nordadex.vcus.model.datasource.database.entity.TransitionTempEntity
import com.nordadex.vcus.model.repository.album.FlipMode
import com.nordadex.vcus.model.repository.album.RotateType
import com.nordadex.vcus.util.getScreenWidth
import app.transition.TransitionPosInfo

/**
 * Timeline state of the video studio: clips, transitions, canvas settings and decoration tracks.
 */
class VideoStudioTimelineInfo(videoClips: List<VideoClipInfo>, transPosInfos: List<TransitionPosInfo>) {
    companion object {
        /**
         * A thousandth of the screen width in pixels.
         */
        val unitWidth: Float = getScreenWidth().toFloat() / 1000
        /**
         * Pixels per time unit: 1000 time units span 50 dp, so at density 3 this is 150 / 1000 =
         * 0.15.
         */
        val defaultZoom: Float = getDpf(50) / 1000
        val minZoom: Float = getDpf(10) / 1000
    }

    val videoClips: List<VideoClipInfo> = videoClips
    val transitionPositions: List<TransitionPosInfo> = transPosInfos
    var subtitle: String? = null
    var caption: String? = null
    var slomo: SlomoEntity? = null
    var coverUri: Uri? = null
    /**
     * Stays 0 until a caller sets it.
     */
    var mediaDuration: Long = 0
    var transitionTemp: TransitionTempEntity? = null
    var customTransition: TransitionTempEntity? = null

    var locked: Boolean = false

    // <editor-fold defaultState="collapsed" desc="Studio">
    var label: String = ""
    var title: String = ""
    var editType: StudioEditType = StudioEditType.FREE_EDIT
    var snapEnabled: Boolean = true
    var applyToAll: Boolean = false
    // </editor-fold>

    // <editor-fold defaultState="collapsed" desc="Canvas">
    var aspectRatio: VideoAspectRatio = VideoAspectRatio.RATIO_9_16
    var flipMode: FlipMode = FlipMode.NONE
    var rotateType: RotateType = RotateType.ROTATE_0
    /**
     * The 1080 by 1920 default matches the 9:16 default aspect ratio.
     */
    var canvasWidth = 1080
    var canvasHeight = 1920
    val frameRate = 30
    /**
     * Unlike frameRate, the export rate can be changed.
     */
    var exportFrameRate = 30
    val resolution = VideoResolution.Resolution720
    // </editor-fold>

    // <editor-fold defaultState="collapsed" desc="Timeline">
    var tracks = arrayListOf<TrackInfo>()
    var zoom = defaultZoom
    var currentPosition = 0L
    /**
     * Set when the instance is created, so each new instance starts with its own timestamp.
     */
    var timestamp = System.currentTimeMillis()
    // </editor-fold>

    fun refreshTimestamp() {
        timestamp = System.currentTimeMillis()
    }

    fun applyTransitions(temp: TransitionTempEntity?) {
        // customTransition is only replaced by a custom template, so a null or non-custom template
        // keeps the last custom one.
        transitionTemp = temp
        if (temp?.isCustom() == true) {
            customTransition = temp
        }
        val size = temp?.transitions?.size ?: 0
        if (editType != StudioEditType.SLOMO) {
            // Each position takes the template entry at its own index through safeGet.
            transitionPositions.forEachIndexed { index, info ->
                info.setTransition(transitionTemp?.transitions?.safeGet(index))
            }
        } else {
            // In slomo mode the first and last positions get no transition; the rest cycle through the template
            transitionPositions.forEachIndexed { index, info ->
                info.setTransition(
                    if (index != 0 && index != transitionPositions.size - 1 && size > 0)
                        transitionTemp?.transitions?.safeGet((index - 1) % size) else null
                )
            }
        }
    }

    /**
     * Returns the first track whose clips don't overlap the given time range (compared in pixels),
     * or a new decoration track placed after the existing ones.
     */
    fun findFreeTrack(startTime: Long, endTime: Long): Pair<Int, TrackInfo> {
        // Times are truncated to whole pixels, so at zoom 0.15 a start of 2000 maps to 300.
        val start = (zoom * startTime).toInt()
        val end = (zoom * endTime).toInt()
        tracks.forEachIndexed { index, trackInfo ->
            val occupied = trackInfo.clips.any {
                val s = (zoom * it.startTime).toInt()
                val e = (zoom * it.endTime).toInt()
                // Ranges that only touch (e equal to start) don't count as overlapping.
                s < end && e > start
            }
            if (!occupied) return index to trackInfo
        }
        // The new track isn't added here; its index equals tracks.size, which tells
        // addDecorateClip to append it, and with no tracks it gets index 0.
        return tracks.size to TrackInfo(TrackType.Decoration)
    }

    fun addDecorateClip(clipInfo: DecorateClipInfo) {
        val pair = findFreeTrack(clipInfo.startTime, clipInfo.endTime)
        // An index below tracks.size means an existing track was found, so the clip joins it in
        // place.
        if (pair.first < tracks.size) {
            pair.second.clips.add(clipInfo)
        } else {
            tracks.add(pair.second.apply {
                clips.add(clipInfo)
            })
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is VideoStudioTimelineInfo) {
            // Two different instances made in the same millisecond compare equal.
            timestamp == other.timestamp
        } else {
            super.equals(other)
        }
    }

    /**
     * Based on timestamp, so refreshTimestamp changes the hash of an instance already stored in a
     * hash set.
     */
    override fun hashCode(): Int {
        return timestamp.hashCode()
    }

    override fun toString(): String {
        return "VideoStudioTimelineInfo(videoClips=$videoClips, transPosInfos=$transitionPositions)"
    }
}
