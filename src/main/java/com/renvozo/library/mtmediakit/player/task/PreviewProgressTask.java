/*
 * Reacts to the preview player's progress, keeping playback within the preview selection when one
 * exists and within the whole timeline otherwise. On each progress tick it either handles reaching
 * the end, by pausing or by looping back to the start, or, while playing, posts events. These are
 * reused notifier events for the timeline position, for the position inside the selected clip when
 * the selection is tied to a clip, and for throttled performance data. completeNotified links the
 * two cases: it is set when the end is handled and cleared by the next in-range tick while
 * playing.
 */
package com.renvozo.library.mtmediakit.player.task;

import app.editor.ClipUpdater;

import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus;
import com.renvozo.library.mtmediakit.core.MTMediaStatus;
import com.renvozo.library.mtmediakit.model.MTClipWrap;
import com.renvozo.library.mtmediakit.model.MTPreviewSelection;
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip;
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip;
import com.renvozo.media.mtmvcore.MTITrack;
import com.renvozo.media.mtmvcore.MTMVConfig;
import com.renvozo.media.mtmvcore.MTPerformanceData;

import app.garsario.player.PlayerEventHelper;

import app.player.ScreenSize;

import events.EventBus;

import media.task.BaseProgressTask;

import java.util.concurrent.atomic.AtomicBoolean;

import app.log.AppLogger;

/**
 * 在播放过程中会持续回调播放的时间及总时长
 */
public final class PreviewProgressTask extends BaseProgressTask {
    
    /**
     * Wall-clock time of the last performance check that passed the throttle, or 0 after a tick
     * taken while not playing; onProgress uses it to throttle posts.
     */
    public long lastMonitorTime;
    public AtomicBoolean completeNotified; // 避免重复响应
    
    {
        lastMonitorTime = 0;
        completeNotified = new AtomicBoolean(false);
    }
    
    public PreviewProgressTask(Object editor, ClipUpdater clipUpdater, MTMediaStatus playerStatus) {
        super(editor, clipUpdater, playerStatus, "PreviewProgressTask");
    }
    
    @Override
    public final void reset() {
    
    }
    
    @Override
    public final void onStart() {
        // Starting first marks the player as complete; seekToStartPos then decides whether to
        // rewind to the start of the window.
        player.setStatus(MTMediaPlayerStatus.MTMediaPlayerStatusOnComplete);
        seekToStartPos(SEEK_TO_START_CONDITION.ON_COMPLETE);
    }
    
    @Override
    public final void onStop() {
    
    }
    
    public enum SEEK_TO_START_CONDITION {
        ON_COMPLETE
    }
    
    private void seekToStartPos(SEEK_TO_START_CONDITION cond) {
        // The window defaults to 0 through the full duration. With a selection, the duration
        // variable is reused to hold the selection end position.
        long currPos = player.getClampedPosition(), newPos = 0, duration = player.getDuration();
        boolean needForceSeek = false;
        ScreenSize rc = editor.resourceConfig;
        // 如果存在预览选区，所有逻辑都已预览选区内为准
        boolean hasPreviewSelection = rc.hasPreviewSelection();
        if (hasPreviewSelection) {
            MTPreviewSelection selection = editor.resourceConfig.selection;
            newPos = selection.getStartPosition();
            duration = selection.getEndPosition();
        }
        switch (cond) {
            case ON_COMPLETE:
                // Rewinds only when looping and the position lies before the start or within 5 of
                // the end. Example: with a window of 1000 to 5000 and a current position of 4997,
                // 4997 + 5 >= 5000, so a looping player seeks to 1000 and starts.
                if (currPos < newPos || currPos + 5 >= duration) {
                    needForceSeek = rc.looping;
                }
                break;
            
            default:
                break;
        }
        
        if (needForceSeek) {
            player.seekTo(newPos);
            player.getPlayer().start();
            AppLogger.log("PreviewProgressTask", "seekToStartPos, force seek to startPos:" + newPos + ", endPos:" + duration);
        }
        
    }
    
    @Override
    public final void onProgress(long pos, long duration) {
        ScreenSize rc = editor.resourceConfig;
        final boolean hasPreviewSelection = rc.hasPreviewSelection();
        MTPreviewSelection selection = rc.selection;
        long startPos = hasPreviewSelection ? selection.getStartPosition() : 0;
        long endPos = hasPreviewSelection ? selection.getEndPosition() : duration;
        // Ticks before the start or within 5 of the end post no events. Only the end case acts,
        // and only once until completeNotified is cleared, so repeated ticks at the end do not
        // pause or seek again.
        if (pos < startPos || pos + 5 >= endPos) {
            if (pos + 5 >= endPos) {
                if (completeNotified.get()) {
                    return;
                }
                completeNotified.set(true);
                boolean looping = rc.looping;
                if (!looping) {
                    // A non-looping player pauses before the complete status is set. A looping
                    // player instead seeks to the start of the window and restarts.
                    player.pausePlayer();
                }
                player.setStatus(MTMediaPlayerStatus.MTMediaPlayerStatusOnComplete);
                if (looping) {
                    player.seekTo(startPos);
                    player.getPlayer().start();
                }
            }
            return;
        }
        // Example: a selection of 2000 to 6000 and a pos of 3000 give a previewPos of 1000 and a
        // previewDuration of 4000.
        long previewPos = pos - startPos;
        long previewDuration = endPos - startPos;
        boolean isPlaying = player.isPlaying();
        if (isPlaying) {
            boolean selectionEnabled = rc.hasPreviewSelection();
            PlayerEventHelper eventHelper = player.eventHelper;
            if (eventHelper.playbackTimeNotifier == null) {
                // Notifiers are created once and then reused, so each post sends the same object
                // with updated fields.
                eventHelper.playbackTimeNotifier = eventHelper.new PlaybackTimeNotifier();
            }
            PlayerEventHelper.PlaybackTimeNotifier timeEvent = eventHelper.playbackTimeNotifier;
            timeEvent.positionMs = pos;
            // durationMs carries the duration passed to onProgress, not the selection end, while
            // startMs and endMs are relative to the selection start.
            timeEvent.durationMs = duration;
            // 无预览选区时传 -1
            timeEvent.startMs = selectionEnabled ? previewPos : -1;
            timeEvent.endMs = selectionEnabled ? previewDuration : -1;
            EventBus.post(timeEvent);
            if (rc.selection.isValidPreviewSelectionByClip()) {
                int clipId = rc.selection.getClipId();
                MTClipWrap clipWrap = editor.editor.findClipWrapByClipId(editor.clips, clipId);
                MTSingleMediaClip clip = editor.editor.findSingleClipAt(editor.clips.get(clipWrap.getMediaClipIndex()), 0);
                MTITrack track = editor.editor.getWeakTrack(editor.getGroups().get(clipWrap.getMediaClipIndex()), 0);
                long clipPos;
                if (clip instanceof MTSpeedMediaClip) {
                    // For a speed clip, the track maps the preview position to a file position,
                    // taken relative to the track's file start time. For other clips, the clip
                    // start time is added directly.
                    clipPos = track.getFilePosition(previewPos) - track.getFileStartTime();
                } else {
                    clipPos = previewPos + clip.getStartTime();
                }
                long clipDuration = clip.getEndTime() - clip.getStartTime();
                // A clip event is posted only for a position in (0, clipDuration]. The track is
                // released afterwards in either case.
                if (clipPos > 0 && clipDuration > 0 && clipPos <= clipDuration) {
                    PlayerEventHelper clipEventHelper = player.eventHelper;
                    if (clipEventHelper.playStateNotifier == null) {
                        clipEventHelper.playStateNotifier = clipEventHelper.new PlayStateNotifier();
                    }
                    PlayerEventHelper.PlayStateNotifier clipEvent = clipEventHelper.playStateNotifier;
                    clipEvent.state = rc.selection.getClipId();
                    clipEvent.timeMs = clipPos;
                    clipEvent.durationMs = clipDuration;
                    EventBus.post(clipEvent);
                }
                editor.editor.releaseTrack(track);
            }
        }
        
        if (isPlaying) {
            // Any in-range tick while playing re-arms the end handling.
            completeNotified.set(false);
        }
        
        // 性能数据采集
        if (editor.resourceConfig.performanceEnabled && MTMVConfig.getEnablePerformanceMonitor()) {
            long monitorTime = 0;
            if (player.isPlaying()) {
                monitorTime = System.currentTimeMillis();
                // Throttle example with a threshold of 1000 and a last check at 10000. A tick at
                // 10500 returns without posting. A tick at 11200 passes, posts if performance data
                // is available, and records 11200.
                if (monitorTime - lastMonitorTime <= editor.resourceConfig.performanceThreshold) {
                    return;
                }
                MTPerformanceData performanceData = editor.application.getPerformanceData();
                if (performanceData != null) {
                    PlayerEventHelper perfEventHelper = player.eventHelper;
                    if (perfEventHelper != null) {
                        if (perfEventHelper.performanceNotifier == null) {
                            perfEventHelper.performanceNotifier = perfEventHelper.new PerformanceNotifier();
                        }
                        PlayerEventHelper.PerformanceNotifier perfEvent = perfEventHelper.performanceNotifier;
                        perfEvent.performanceData = performanceData;
                        EventBus.post(perfEvent);
                    }
                }
            }
            // When the player is not playing, monitorTime stays at 0, so the next playing tick is
            // compared against 0.
            lastMonitorTime = monitorTime;
        }
        
    }
    
}
