/*
 * Callback contract for a player's playback, progress, seek, volume, view size and save events.
 * Times are given in milliseconds. A save ends in one of three callbacks: an error with a type and
 * a code, a cancel, or completion with the output path.
 */
package app.garsario.listener;

import com.renvozo.library.mtmediakit.constants.MTMediaPlayerStatus;

/**
 * 播放器事件监听
 */
public interface PlayerListener {
    void onPerformance();

    void onPlaybackTime(long positionMs, long durationMs, long startMs, long endMs);

    void onPlayStateChanged();

    void onProgress(long positionMs, long durationMs);

    void onPlayError();

    void onSaveError(int errorType, int errorCode);

    void onSaveCancel();

    void onSaveComplete(String path);

    void onPlayerStatusChanged(MTMediaPlayerStatus status);

    void onViewSizeChanged(int width, int height);

    void onVolumeChanged();

    void onTimeUpdate(long currentMs, long totalMs);

    void onRefresh();

    void onSeekComplete();
}
