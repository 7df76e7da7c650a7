/*
 * Callback contract for a cover container to pass player and cover events on to its covers. The
 * events cover showing and laying out the cover, video readiness, play, pause and end, reverse
 * progress, player status, errors and resets, surface size, seeking, timeline changes, and saving
 * and restoring state. Every method is abstract, so an implementer must handle each event.
 */
package app.transition;

import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus;

/**
 * The player and cover events that the studio's cover container hands on to its covers.
 */
public interface PlayerEventListener {
    void onCoverShow();
    void onCoverHide();
    void onCoverLayoutChanged();
    void onVideoReady();
    void onVideoReverseStart();
    /**
     * Reverse progress reports the current position against the total duration of the reverse.
     */
    void onVideoReverseProgressUpdate(long currPos, long totalDuration);
    void onVideoReverseComplete();
    void onVideoReverseCancel();
    void onVideoSizeChanged(int width, int height);
    void onVideoPause();
    void onVideoPlayStart();
    void onVideoProgressUpdate(long currPos, long totalDuration);
    void onVideoEnd();
    void onVideoRelease();
    void onPlayerStatusChanged(MTMediaPlayerStatus status);
    void onPlayerPrepared();
    void onPlayerError();
    void onPlayerReset();
    void onPlayerRelease();
    void onFrameRendered();
    void onSurfaceSizeChanged(int width, int height);
    void onSeekStart();
    void onTimelineChanged(long currentPosition, long totalDuration, long start, long end);
    void onSaveState();
    void onRestoreState();
}
