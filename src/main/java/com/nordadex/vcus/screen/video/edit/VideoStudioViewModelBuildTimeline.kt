/*
 * Rebuilds the player timeline from the current edit state. The old clip references are cleared,
 * new media clips are assembled on the IO dispatcher, and the media editor receives them on the
 * main thread. The output size is taken from the resource config when both dimensions are set;
 * otherwise it is derived from the first clip, pushed to MTMVConfig and posted on the EventBus.
 * One group per media clip goes into a fresh MTMVTimeLine, and track and group IDs are written
 * back onto the clips before the player is prepared. The flags isFrameReady, looping and
 * isSavingLiveData are set at the start and restored at the end.
 */
package com.nordadex.vcus.screen.video.edit

import android.os.Looper
import app.garsario.listener.PlayerListener
import app.serialize.ColorParser
import app.serialize.MathUtils
import app.pip.Effect
import com.renvozo.library.mtmediakit.model.MTRatioSize
import com.renvozo.media.mtmvcore.MTMVConfig
import com.renvozo.media.mtmvcore.MTMVTimeLine
import defaults.ActionRangeDefaults as OutputDefaults
import events.EventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.log.AppLogger

/**
 * Rebuilds the player timeline from the edited clips, then restores playback and the timeline info.
 */
internal suspend fun VideoStudioViewModel.buildTimeline(
    excludeEndEmptyMedia: Boolean,
    coverVisible: Boolean,
    isAutoPlay: Boolean,
    oriSeekTo: Long
) {
    // isFrameReady stays true for the whole rebuild and is cleared again at the end or on the
    // early return just below.
    isFrameReady = true
    // isMuted holds the excludeEndEmptyMedia value of the previous build, so a second request with
    // true while the last was true returns at once; any request with false always rebuilds.
    if (isMuted && isMuted == excludeEndEmptyMedia) {
        isFrameReady = false
        return
    }
    if (coverVisible) {
        isSavingLiveData.value = true
    }
    isMuted = excludeEndEmptyMedia
    // Looping is switched off during the rebuild and switched back on near the end, after the
    // timeline info is cached.
    mediaEditor.resourceConfig.looping = false

    // Each old clip id is dropped from clipIds and the references are nulled, so clipIds ends up
    // holding only the ids added back after the new groups are committed.
    for (info in editState.videoClips) {
        info.clip?.let {
            mediaEditor.clipIds.remove(it.clipId)
        }
        info.clip = null
        info.mediaClip = null
    }

    // Only clip assembly runs on IO; execution then resumes on the caller's dispatcher, which the
    // main-thread check below requires to be the main thread.
    val mediaClips = withContext(Dispatchers.IO) {
        EditClipsAction(excludeEndEmptyMedia, this@buildTimeline).run { invoke() }
    }
    if (mediaEditor.isPlayerReleased()) {
        AppLogger.warn("MTMediaEditor", "cannot setup, is destroy")
    } else {
        val startTime = System.currentTimeMillis()
        // Setup must run on the main looper, so calling this from any other thread throws.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw RuntimeException("only allow main thread")
        } else if (!mediaEditor.isPlayerReleased()) {
            mediaEditor.player.resetTimeLine()
            // fillClipInfo runs for every clip of every media clip before setClips, and the time
            // for each media clip is logged.
            if (!mediaClips.isNullOrEmpty()) {
                if (mediaClips.isEmpty()) {
                    throw RuntimeException("mediaClips is not valid")
                }
                val editHelper = mediaEditor.editor
                for (mediaClip in mediaClips) {
                    val clips = mediaClip.clips
                    val start = System.currentTimeMillis()
                    for (clip in clips) {
                        editHelper.fillClipInfo(clip)
                    }
                    val end = System.currentTimeMillis()
                    AppLogger.debug(
                        "MTEditHelper",
                        "extractClipInfo, time:" + (end - start)
                    )
                }
            }

            mediaEditor.setClips(mediaClips)
            AppLogger.debug("MTMediaEditor", "setMediaClips")

            val outputInfo = mediaEditor.resourceConfig
            val outputWidth = outputInfo.outputWidth
            val outputSize: IntArray
            // If both output dimensions are already set, they are used as they are and the
            // derivation below is skipped.
            if (outputWidth != -1 && outputInfo.outputHeight != -1) {
                outputSize = intArrayOf(outputWidth, outputInfo.outputHeight)
            } else {
                // Max output sizes come from the defaults only when either one is unset. A default
                // of -1 or Int.MAX_VALUE is accepted, while any other value of zero or below
                // throws.
                if (outputInfo.maxOutputWidth == -1 || outputInfo.maxOutputHeight == -1) {
                    val maxWidth = OutputDefaults.maxBitmapWidth
                    if (maxWidth != -1) {
                        val kMaxOutputSize = Int.Companion.MAX_VALUE
                        if (maxWidth != kMaxOutputSize && maxWidth <= 0) {
                            throw RuntimeException("cannot set MaxOutputWidth, $maxWidth")
                        }
                    }
                    outputInfo.maxOutputWidth = maxWidth
                    val maxHeight = OutputDefaults.maxBitmapHeight
                    if (maxHeight != -1) {
                        val kMaxOutputSize = Int.Companion.MAX_VALUE
                        if (maxHeight != kMaxOutputSize && maxHeight <= 0) {
                            throw RuntimeException("cannot set MaxOutputHeight, $maxHeight")
                        }
                    }
                    outputInfo.maxOutputHeight = maxHeight
                }
                // Fit the first clip into its ratio, clamp to the max output size and round down to even values.
                val firstPath = mediaEditor.editor.findSingleClipAt(mediaEditor.clips[0], 0)
                val ratioSize = MTRatioSize(firstPath.width, firstPath.height)
                val limitInfo = mediaEditor.resourceConfig
                var sizeWidth = firstPath.width
                var sizeHeight = firstPath.height
                var ratioWidth = ratioSize.width
                var ratioHeight = ratioSize.height
                // A rotation of 90 or 270 degrees swaps width and height, so the output follows
                // the displayed orientation rather than the stored one.
                if (firstPath.fileRotation % 180 != 0) {
                    sizeWidth = firstPath.height
                    sizeHeight = firstPath.width
                    ratioWidth = ratioSize.height
                    ratioHeight = ratioSize.width
                }
                outputSize = IntArray(2)
                val videoAspectRatio = sizeWidth.toFloat() / sizeHeight.toFloat()
                val ratioAspectRatio = ratioWidth * 1.0f / ratioHeight
                if (MathUtils.approxEquals(videoAspectRatio, ratioAspectRatio)) {
                    outputSize[0] = sizeWidth
                    outputSize[1] = sizeHeight
                } else if (videoAspectRatio > ratioAspectRatio) {
                    val arg = sizeWidth.toFloat()
                    outputSize[0] = sizeWidth
                    outputSize[1] = (arg / ratioAspectRatio).toInt()
                } else {
                    val arg = sizeHeight.toFloat()
                    outputSize[1] = sizeHeight
                    outputSize[0] = (arg * ratioAspectRatio).toInt()
                }
                var w = outputSize[0]
                var h = outputSize[1]
                val maxOutputW = limitInfo.maxOutputWidth
                val maxOutputH = limitInfo.maxOutputHeight
                // Clamping happens only when both maxima are positive and either one is exceeded,
                // and it keeps the aspect ratio. For example, 3840x2160 with a 1920x1920 limit has
                // ratio 1.78 > 1.0, so it becomes 1920 and 2160*1920/3840 = 1080.
                if (maxOutputW > 0 && maxOutputH > 0 && (h > maxOutputH || w > maxOutputW)) {
                    val fromWidth = w.toFloat()
                    val fromHeight = h.toFloat()
                    val fromRatio = fromWidth / fromHeight
                    val toRatio = maxOutputW.toFloat() / maxOutputH.toFloat()
                    if (fromRatio < toRatio) {
                        val arg = (maxOutputH.toFloat() / fromHeight * fromWidth).toInt()
                        w = arg
                        h = maxOutputH
                    } else if (fromRatio > toRatio) {
                        val arg = (maxOutputW.toFloat() / fromWidth * fromHeight).toInt()
                        w = maxOutputW
                        h = arg
                    } else {
                        w = maxOutputW
                        h = maxOutputH
                    }
                }
                // For example, 1081 becomes 1080.
                outputSize[1] = h shr 1 shl 1
                outputSize[0] = w shr 1 shl 1
                // Going over the default bitmap size is only logged; the value is still used.
                if (outputSize[0] > OutputDefaults.maxBitmapWidth) {
                    AppLogger.warn(
                        "MTEditHelper",
                        "width may be too large, ${outputSize[0]}, default:${OutputDefaults.maxBitmapWidth}"
                    )
                }
                if (outputSize[1] > OutputDefaults.maxBitmapHeight) {
                    AppLogger.warn(
                        "MTEditHelper",
                        "height may be too large, ${outputSize[1]}, default:${OutputDefaults.maxBitmapHeight}"
                    )
                }
                mediaEditor.resourceConfig.setOutputWidth(outputSize[0])
                mediaEditor.resourceConfig.setOutputHeight(outputSize[1])
            }

            // outputSize is assigned in both branches above, so it is set by this point.
            val w = outputSize!![0]
            val h = outputSize[1]
            val currentInfo = mediaEditor.resourceConfig
            if (currentInfo.outputWidth != w || currentInfo.outputHeight != h) {
                currentInfo.setOutputWidth(w)
                currentInfo.setOutputHeight(h)
            }
            // The global MV size is written only when it differs from the computed size.
            if (w != MTMVConfig.getMVSizeWidth() || h != MTMVConfig.getMVSizeHeight()) {
                MTMVConfig.setMVSize(w, h)
            }
            val listenerHub = mediaEditor.player.eventHelper
            // The notifier is created once and reused, so each build posts the same object with
            // its width and height overwritten.
            if (listenerHub.viewSizeNotifier == null) {
                listenerHub.viewSizeNotifier = listenerHub.ViewSizeNotifier()
            }
            val sizeNotifier = listenerHub.viewSizeNotifier!!
            sizeNotifier.width = w
            sizeNotifier.height = h
            EventBus.post(sizeNotifier)
            AppLogger.info("MTMediaEditor", "setMVSize $w,$h")

            AppLogger.debug("MTMediaEditor", "prepare createTimeLine")
            val timeLineFactory = mediaEditor.groupFactory
            val line = MTMVTimeLine()
            // Groups that fail to be created are skipped, so line.groups can be shorter than
            // mediaClips; the index pairing below is guarded by checkDataSize.
            trackLoop@ for (mediaClip in mediaClips) {
                val group = timeLineFactory.createGroup(mediaClip, mediaEditor)
                if (group == null) {
                    AppLogger.warn("MTDefaultTimeLineFactory", "create group fail")
                    continue@trackLoop
                } else {
                    line.pushBackGroup(group)
                    group.release()
                }
            }

            val delt = System.currentTimeMillis() - startTime
            AppLogger.debug("MTMediaEditor", "createTimeLine cost time:$delt")
            val commitGroups = java.util.ArrayList(line.groups.toList())
            // Media clips and groups are paired by index. Each track's ID becomes the clip id at
            // the same track index, and the group ID becomes the media id.
            if (mediaEditor.editor.checkDataSize(mediaClips, commitGroups)) {
                for (index in 0 until commitGroups.size) {
                    val mediaClip = mediaClips[index]
                    val group = commitGroups.get(index)
                    val tracks = group.weakTracks
                    for (trackIndex in tracks.indices) {
                        val iTrack = tracks[trackIndex]
                        mediaClip.getClip(trackIndex)?.setClipId(iTrack.trackID)
                    }
                    mediaClip.setMediaId(group.groupID)
                }
            }

            mediaEditor.editor.checkTimeline(line)
            line.invalidTransition()

            mediaEditor.timeline = line
            mediaManager.callbacks.forEach { it.onTimelineChanged(line) }
            val player = mediaEditor.player
            // The background colour is split into RGB components and applied only when the player
            // is not released and its state equals 3.
            if (!player.isReleased() && player.player.state == 3) {
                val backgroundColor = ColorParser.toRgb(player.viewConfig.backgroundColor)
                player.editorManager.coreApplication.setBackgroundColor(
                    backgroundColor[0],
                    backgroundColor[1],
                    backgroundColor[2]
                )
            }

            val trackCache = mediaEditor
            // Any cached track is released and cleared so that it is not kept across timelines.
            trackCache.cachedTrack?.let {
                it.release()
                trackCache.cachedTrack = null
            }
            val editorPlayer = mediaEditor.player
            val effectManager = mediaEditor
            val playerTimeLine = mediaEditor.getTimeline()
            // Effects are rebound to the current editor reference and player weak reference only
            // when both a timeline and an editor exist.
            if (playerTimeLine != null && effectManager.editor != null) {
                for (effect in effectManager.effects) {
                    (effect as Effect).editorRef = mediaEditor.editor.editorRef
                    effect.playerRef = effectManager.playerWeakRef
                }
            }

            // Clip ids are added back for the media clips at each group index, which restores the
            // set emptied at the start.
            mediaEditor.groups.addAll(commitGroups)
            for (index in 0 until mediaEditor.groups.size) {
                val mediaClip = mediaEditor.clips[index]
                val clips = mediaClip.clips
                for (j in 0 until clips.size) {
                    mediaEditor.clipIds.add(clips[j].clipId)
                }
            }
            val finishTime = System.currentTimeMillis()
            AppLogger.info(
                "MTMediaEditor",
                "setupDataToPlayer, " + (finishTime - startTime)
            )
        }
    }

    // This runs even when setup was skipped because the player was released; in that case the
    // timeline the editor already holds is used.
    val line = mediaEditor.getTimeline()
    if (!mediaEditor.isPlayerReleased()) {
        val start = System.currentTimeMillis()
        mediaEditor.player.player.setTimeLine(line)
        // Every listener is cast to PlayerListener and refreshed before the player is invalidated
        // and prepared.
        for (listener in mediaEditor.player.eventHelper.listeners) {
            (listener as PlayerListener).onRefresh()
        }
        mediaEditor.player.player.invalidate()
        val player = mediaEditor.player
        player.prepare()
        val end = System.currentTimeMillis()
        AppLogger.info("MTMediaEditor", "setupDataToPlayer, cost time:" + (end - start))
    }

    timeLine = mediaEditor.getTimeline()
    videoPlayer = mediaEditor.player
    applyAllDefaultEffect(excludeEndEmptyMedia)
    // With isAutoPlay, the player seeks to oriSeekTo and then stopPlayer is called; nothing
    // happens if videoPlayer is null.
    if (isAutoPlay) {
        videoPlayer?.let {
            it.seekTo(oriSeekTo)
            stopPlayer()
        }
    }
    // The position and the timeline info are cached only after the player is prepared and the
    // default effects are applied.
    editState.currentPosition = currentPosition()
    timelineInfoManager.cacheTimelineInfo()
    mediaEditor.resourceConfig.looping = true
    if (coverVisible) {
        isSavingLiveData.value = false
    }
    isFrameReady = false
    // isTimelineReady is set here and is not cleared anywhere in this function, including the
    // early-return path.
    isTimelineReady = true
}
